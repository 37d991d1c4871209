/*
 * Home screen that shows a rotating pair of featured items from a server, a list of linked apps,
 * and cards that open other screens, while it manages native, interstitial and rewarded ads.
 * onCreate binds the views, wires the listeners, prepares AppPreferences and a DataStore, and
 * starts the Play update and review checks. It then shows links, content and featured items cached
 * in the DataStore, or fetches them through ApiClient with Retrofit callbacks that save into the
 * store. A static native ad in AppUtils is loaded by loadNativeAd, replaced through setNativeAd
 * and shown in the exit dialog by showNativeAd. The "Disabled" flag, set by a rewarded ad and
 * cleared in onCreate once its time has passed, decides whether onResume loads an interstitial.
 */
package ixmevio.physics.ixnotes;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;

import ixmevio.physics.ixnotes.ui.AptitudeTest;
import ixmevio.physics.ixnotes.ui.ClassTrial;
import ixmevio.physics.ixnotes.ui.EducationCorner;
import ixmevio.physics.ixnotes.ui.OnlineEdu;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.io.IOException;
import java.util.Date;

import listener.AppBarStateChangeListener;
import model.FeaturedItem;
import model.FeaturedResponse;
import model.LinksResponse;
import model.ContentResponse;
import api.ApiClient;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import storage.DataStore;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import helpers.AppUtils;
import helpers.AppPreferences;

/**
 * Implements View.OnClickListener so that every view registered in setClickListeners is routed
 * through the single onClick, which tells them apart by view id.
 */
public class NewChapters extends AppCompatActivity implements View.OnClickListener {
    /**
     * Taken from the application context in onCreate and used only by isPackageInstalled, so that
     * method must not run before onCreate.
     */
    PackageManager packageManager;
    private TextView appNameText;
    private AppBarLayout appBarLayout;
    private Animation bottomAnimation;
    TemplateView templateView;
    /**
     * Cards found by id in bindViews; all but qrCard-style extras are also registered as click
     * targets, and the three ads cards can be switched off by disableButtons.
     */
    private CardView upCard, webCard, mainMenuCard, shareCard, qrCard, refreshCard, ads1Card,ads2Card,ads3Card,adsFreeCard;
    private TextView nameText, descText1, descText2, descText3, homeText;
    private ImageView itemImage, handleImage, adImage;
    private NestedScrollView scrollView;
    private RecyclerView linksList;
    private DataStore contentStore;
    private AppListAdapter adapter;
    private ProgressDialog progressDialog;
    private AppPreferences prefs;
    /**
     * Request code passed to startUpdateFlowForResult and matched again in onActivityResult; both
     * places must use this same value for the update result to be recognised.
     */
    private int updateRequestCode = 11;
    /**
     * Static and public, so it outlives this instance; onResume's load callback stores each newly
     * loaded ad here and sets it to null when a load fails.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Holds the last rewarded ad loaded by showRewardedAdDialog.
     */
    private RewardedAd rewardedAd;
    /**
     * Static counter of native ad displays while online, shared by every instance; showNativeAd
     * resets it to 0 on the third display and starts a reload.
     */
    public static int adLoadCount = 0;

///////here initial view are declared
    private void bindViews() {
        // Must run after setContentView in onCreate and before setClickListeners, which calls
        // methods on these fields; an id absent from the inflated layout would leave its field
        // null.
        webCard = findViewById(R.id.cvWeb);
        ads1Card = findViewById(R.id.cvAds1);
        homeText = findViewById(R.id.texthome);
        adImage = findViewById(R.id.ivAdImage);
        mainMenuCard =findViewById(R.id.mainMenu);
        shareCard = findViewById(R.id.cvShare);
        adsFreeCard = findViewById(R.id.cvAdsFree);
        qrCard = findViewById(R.id.qrCode);
        appBarLayout = findViewById(R.id.app_bar);
        appNameText = findViewById(R.id.tvAppName);
        linksList = findViewById(R.id.rvLinks);
        upCard = findViewById(R.id.cvUp);
        refreshCard = findViewById(R.id.cvRefresh);
        scrollView = findViewById(R.id.nsView);
        nameText = findViewById(R.id.tvName);
        descText1 = findViewById(R.id.tvDesc1);
        descText2 = findViewById(R.id.tvDesc2);
        descText3 = findViewById(R.id.tvDesc3);
        handleImage = findViewById(R.id.ivItemHandle);
        itemImage = findViewById(R.id.ivItem1);
        ads2Card = findViewById(R.id.cvAds2);
        ads3Card = findViewById(R.id.cvAds3);

    }
    ////intialized on click listener////
    private void setClickListeners(){
        // All listeners point at this activity; views not registered here, such as homeText, get
        // no click handling.
        webCard.setOnClickListener(this);
        upCard.setOnClickListener(this);
        refreshCard.setOnClickListener(this);
        adsFreeCard.setOnClickListener(this);
        handleImage.setOnClickListener(this);
        itemImage.setOnClickListener(this);
        mainMenuCard.setOnClickListener(this);
        shareCard.setOnClickListener(this);
        qrCard.setOnClickListener(this);
        ads1Card.setOnClickListener(this);
        ads2Card.setOnClickListener(this);
        ads3Card.setOnClickListener(this);

    }

    ////here we are creating dialog while pressing the back button to close the app////

    private void showExitDialog() {
        // The dialog is cancelable, so back or a touch outside closes it like the negative button,
        // without finishing the activity.
        Dialog mDialog = new Dialog(this, R.style.UploadDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.custom_dialog_layout);
        mDialog.setCancelable(true);
        mDialog.show();
        // The dialog's views are looked up on mDialog, not on the activity, because they belong to
        // custom_dialog_layout.
        templateView=mDialog.findViewById(R.id.my_template);
        TextView negative = mDialog.findViewById(R.id.btnNegative);
        TextView positive = mDialog.findViewById(R.id.btnPositive);

        LinearLayout linearLayout = mDialog.findViewById(R.id.linearAdsBanner);
       // Fills the banner area with the cached native ad when one exists; without one the banner
       // keeps its layout content.
       showNativeAd(linearLayout,NewChapters.this);

        // Dismissing before finish keeps the dialog window from staying attached to an activity
        // that is going away.
        positive.setOnClickListener(view -> {
            mDialog.dismiss();
            finish();

        });

        negative.setOnClickListener(view -> mDialog.dismiss());



    }

    /**
     * Does nothing offline, so offline calls are neither shown nor counted. Online, each call
     * counts even when no ad is cached yet. Example: calls one and two show the cached ad; call
     * three shows it, resets the count to 0 and starts loadNativeAd, whose result reaches later
     * calls through setNativeAd.
     */
    private void showNativeAd(LinearLayout linearLayout, Context context) {
        if (AppUtils.isNetworkAvailable(context)) {
            adLoadCount++;
            NativeAdView adView = null;
            try {
                if (AppUtils.nativeAd != null) {
                    // Inflated without a parent, then added to the banner after removeAllViews, so
                    // the ad view is the only child left in linearAdsBanner.
                    adView = (NativeAdView) getLayoutInflater()
                            .inflate(R.layout.ad_unified, null);
                    NewChapters.this.populateNativeAdView(AppUtils.nativeAd, adView);
                    linearLayout.removeAllViews();
                    linearLayout.addView(adView);
                }


            }
            catch (Exception e){
                // Any failure while inflating or binding the ad is printed and the banner is left
                // as it was; the display count still goes on to the reload check below.
                e.printStackTrace();
            }
            // Reload the native ad after every third display
            if(adLoadCount==3) {
                adLoadCount = 0;
                if(AppUtils.isNetworkAvailable(this)) {
                    loadNativeAd();
                }
            }

        }

    }




    ///dialog function for showing a rewarded ad that disables ads for 2 hours////
    private void showRewardedAdDialog() {


        // Offline shows a connect toast; with ads already disabled shows the enjoy toast;
        // otherwise asks for confirmation before loading a rewarded ad.
        if(AppUtils.isNetworkAvailable(this)) {
            if (!prefs.getBoolean("Disabled")) {


                // Not cancelable, so only Yes or No closes this dialog; No has no listener and
                // just dismisses it.
                new AlertDialog.Builder(this)
                        .setTitle("Watch a video ad and disable ads for 2 hours")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Uses the same progress dialog as the server fetches; both load
                                // outcomes below dismiss it.
                                progressDialog.show();
                                RewardedAd.load(NewChapters.this, getString(R.string.rewards_ad_unit_id), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        // A failed load only logs and hides the progress dialog;
                                        // there is no retry and ads stay enabled.
                                        Log.e("SIDADMOB", "onAdFailedToLoad");
                                        progressDialog.dismiss();


                                    }

                                    @Override
                                    public void onAdLoaded(RewardedAd rewardedAd) {
                                        progressDialog.dismiss();
                                        NewChapters.this.rewardedAd = rewardedAd;
                                        Log.e("SIDADMOB", "onAdLoaded");
                                        // The ad is shown as soon as it loads; prefs change only
                                        // inside onUserEarnedReward, so closing the ad before the
                                        // reward leaves ads enabled.
                                        rewardedAd.show(NewChapters.this, new OnUserEarnedRewardListener() {
                                            @Override
                                            public void onUserEarnedReward(RewardItem rewardItem) {
                                                Date currentTime = new Date();
                                                // 7200000 ms is two hours. Example: a reward earned
                                                // at time 1,000,000 stores 8,200,000, and onCreate
                                                // turns "Disabled" back off once the clock passes
                                                // that value. The key "startTime" here holds the end
                                                // of the ad-free period.
                                                final long time = currentTime.getTime() + 7200000;

                                                prefs.putLong("startTime", time);
                                                prefs.putBoolean("Disabled", true);
                                                Toast.makeText(NewChapters.this, "great You got 2 hour adsfree", Toast.LENGTH_SHORT).show();


                                            }
                                        });
                                    }
                                });
                            }
                        })
                        .setNegativeButton("No", null)
                        .show();
            } else {
                Toast.makeText(this, getResources().getString(R.string.enjoy_full_app), Toast.LENGTH_LONG).show();
            }
        }
        else{
            Toast.makeText(this, getResources().getString(R.string.connect_to_internet), Toast.LENGTH_LONG).show();
        }



    }
    ////This function help to call for storage permission for android 6 or above///

    private void requestStoragePermission(){


        // Only the read permission is checked; when it is missing, read and write are requested
        // together with code 1234. The request is asynchronous, so onCreate goes on without
        // waiting for the answer.
        int permissionCheck = ContextCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE);
        Log.d("System out", "permission check "+permissionCheck);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED ){
            Log.i("System out", "location permission granted..");
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1234);
        }

    }
    //this function help to check the app if its is installed in the user device//

    private boolean isPackageInstalled(String packagename) {
        try {
            // Flags 0 asks for basic info only; the lookup throws NameNotFoundException when the
            // package is not found, which turns into false and sends callers to openPlayStore
            // instead of launchApp.
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    ////destroys the previous native ad and keeps the new one////

    private static void setNativeAd(NativeAd ad) {
        // The old ad's destroy() is called before the static field is overwritten, so only the newest ad
        // stays referenced.
        if (AppUtils.nativeAd != null) {
            AppUtils.nativeAd.destroy();
        }
        AppUtils.nativeAd = ad;
    }

    /**
     * Loads one native ad for the unit id and hands it to setNativeAd, so it becomes visible to
     * showNativeAd only on that method's next call. Offline it returns at once without scheduling
     * anything.
     */
    public void loadNativeAd() {
        if(AppUtils.isNetworkAvailable(this)) {
            try {
                AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.native_ad_unit_id));
                // Both callbacks start a new load: a click at once, a failed load after
                // AppUtils.NATIVE_AD_RETRY_MILLIS, while this screen lives and the network is up.
                builder.forNativeAd(NewChapters::setNativeAd).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // The isDestroyed check stops the retry chain once the screen is gone; a
                        // retry that finds no network also does nothing, which ends the chain.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> { if (!isDestroyed()) loadNativeAd(); }, AppUtils.NATIVE_AD_RETRY_MILLIS);
                    }

                    @Override
                    public void onAdClicked() {
                        // After a click the current ad has been used, so a fresh one is requested
                        // right away.
                        loadNativeAd();
                    }
                }).build().loadAd(new AdRequest.Builder().build());
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Registers each asset view with adView, fills or hides it from the ad's data, and attaches
     * the ad last. The headline is set without a null check, while every other asset is checked.
     */
    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {

        // Each view must be registered with the NativeAdView before setNativeAd, so the ads SDK
        // knows which views belong to which asset.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // Missing text assets become INVISIBLE, which keeps their space so the template layout
        // does not shift.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // A missing icon is GONE instead, so its space collapses.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        // The rating comes as a Double and RatingBar takes a float, hence floatValue.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Attaching the ad after all views are registered and filled lets the SDK track
        // impressions and clicks on the registered views.
        adView.setNativeAd(nativeAd);
    }

    /////starts an immediate in-app update from the Play Store when one is available////
    private void startAppUpdate(AppUpdateManager appUpdateManager, AppUpdateInfo appUpdateInfo) {


        // Only an available update that allows the IMMEDIATE type starts the flow; any other
        // availability state or update type does nothing.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                try {
                    // The flow's outcome comes back to onActivityResult with updateRequestCode; a
                    // failure to start it is only printed.
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, NewChapters.this, updateRequestCode);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /////handles the result of the update flow/////
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with any other request code are left to the superclass call above.
        if (requestCode == updateRequestCode) {
            // The toast appears only for OK. Any other result is logged as a
            // failure.
            if (resultCode == RESULT_OK) {
                Toast.makeText(NewChapters.this, "Start Download", Toast.LENGTH_SHORT).show();
            } else {
                Log.d("mmm", "Updating Failed");
            }
        }
    }

    ////if user open app store incase app not install////
    private void openPlayStore(String myId) {
        try {
            // The market scheme opens the Play Store app; when no app handles it,
            // ActivityNotFoundException leads to the web address for the same package id instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + myId)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + myId)));
        }
    }


    private void updateTitleAlpha(AppBarLayout appBarLayout, int verticalOffset) {
        // The title fades in as the app bar collapses. Example: a scroll range of 300 and an
        // offset of -150 give alpha 0.5; an expanded bar, offset 0, gives 0, and a fully collapsed
        // bar, offset -300, gives 1.
        float alpha = (Math.abs(verticalOffset / (float) appBarLayout.getTotalScrollRange()));
        appNameText.setAlpha(alpha);
    }

    @Override
    public void onBackPressed() {
        // The default behaviour is replaced, so back only opens the exit dialog; only its positive
        // button finishes the activity.
        showExitDialog();
    }
     ////activity for asking for update and rating////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to come before bindViews, and prefs must be created here because
        // onResume, which runs after onCreate, reads it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newchap);
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set,
            // which makes the transparent status bar work from Lollipop on.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (currentapiVersion >= Build.VERSION_CODES.M) {


            // From Marshmallow on, the light-status-bar flag draws dark status bar icons over the
            // light background.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        bindViews();
        setClickListeners();
        // The store's name is the app name followed by "pref".
        contentStore = new DataStore(getApplicationContext(), getString(R.string.app_name) + "pref");
        packageManager = getApplicationContext().getPackageManager();
        // The support action bar is hidden because the layout brings its own app bar.
        getSupportActionBar().hide();
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            try {
                // Wrapped in try so that a failure here cannot stop the rest of onCreate.
                requestStoragePermission();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        bottomAnimation = AnimationUtils.loadAnimation(this, R.anim.frombottom);

        // The update check is asynchronous; startAppUpdate runs whenever the info arrives,
        // possibly after the steps below.
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(NewChapters.this);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            startAppUpdate(appUpdateManager, appUpdateInfo);
        });
        prefs = new AppPreferences(this);
        // With no stored value the default is -1, so any current time is greater and "Disabled" is
        // set to false; otherwise it is cleared once the stored end time has passed.
        long time = prefs.getLong("startTime", -1L);
        Date currentTime = new Date();
        if (currentTime.getTime() > time) {
            prefs.putBoolean("Disabled", false);

        }

        // Requested on each creation; the review flow itself may show nothing to the user.
        requestReview();

        // Shared by every fetch and by the rewarded ad load; not cancelable, so the user waits
        // until a callback dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);



        // Each click reads the package name from contentStore by position, which matches the
        // adapter because both are filled from the same list, either from the store or in
        // fetchLinks.
        adapter = new AppListAdapter(this, position1 -> {

            if (isPackageInstalled(contentStore.getLinks().get(position1).getPackageName())) {
                launchApp(contentStore.getLinks().get(position1).getPackageName());
            } else {
                openPlayStore(contentStore.getLinks().get(position1).getPackageName());
            }
        });
        linksList.setAdapter(adapter);


        // Drives the title fade; a second listener below handles the window flags, and both stay
        // registered.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> updateTitleAlpha(appBarLayout, verticalOffset));


        // Cached links are shown without a network; with no cache and no network the list stays
        // empty and only a toast appears.
        if (contentStore.getLinks() != null) {
            adapter.setItems(contentStore.getLinks());
        } else {
            if(AppUtils.isNetworkAvailable(this)) {
                fetchLinks();
            }
            else{
                Toast.makeText(getApplicationContext(),"No internet connection", Toast.LENGTH_LONG).show();
            }
        }

        // Content is fetched only when nothing is cached, and fetchSettings only saves it.
        if (contentStore.getContent() == null) {
            if(AppUtils.isNetworkAvailable(this)) {
                fetchSettings();
            }
            else{
                Toast.makeText(getApplicationContext(),"No internet connection",Toast.LENGTH_LONG).show();
            }
        }
        // A null or an empty index both fall back to "1", so the rotation below always has a value
        // to compare.
        if (contentStore.getCurrentIndex() == null) {
            contentStore.setCurrentIndex("1");
        }



        // The first run records a start time, so that isIntervalElapsed has a value to compare
        // against.
        if (contentStore.getStartTime() == null) {
            long milis = System.currentTimeMillis();
            contentStore.setStartTime(Long.toString(milis));
        }

        if (contentStore.getCurrentIndex().equals("")) {
            contentStore.setCurrentIndex("1");
        }

        // Switch between the two header items once the stored time has run out
        if (contentStore.isIntervalElapsed()) {
            long milis = System.currentTimeMillis();
            contentStore.setStartTime(Long.toString(milis));

            // Each elapsed interval restarts the timer and flips the index. Example: index "1" and
            // an elapsed interval give index "2", so the second featured item is shown until the
            // next interval ends.
            if (contentStore.getCurrentIndex().equals("1")) {
                contentStore.setCurrentIndex("2");
            } else {
                contentStore.setCurrentIndex("1");
            }
        }

        // Indexes 0 and 1 are safe here because fetchHeader saves the items only when there are at
        // least two.
        if (contentStore.getFeaturedItems() != null) {
            if (contentStore.getCurrentIndex().equals("1")) {
                showItem(contentStore.getFeaturedItems().get(0));
            } else {
                showItem(contentStore.getFeaturedItems().get(1));
            }
        } else {
            if(AppUtils.isNetworkAvailable(this)) {
                fetchHeader();
            } else{
                // The web card's click handler reads the stored featured items, so it is hidden
                // while none exist.
                webCard.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),"No internet connection",Toast.LENGTH_LONG).show();
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {


            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        }
  ///let the layout reach under the status bar only while the app bar is expanded///
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
                // States other than COLLAPSED and EXPANDED leave the window flag as it was.
                if (state == AppBarStateChangeListener.State.COLLAPSED) {
                    NewChapters.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                } else if (state == AppBarStateChangeListener.State.EXPANDED) {
                    NewChapters.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                }
            }
        });
        // Started at the end of setup so that an ad may be cached before the exit dialog first
        // asks for one.
        loadNativeAd();
    }

    ////preloads an interstitial ad unless ads are disabled////////
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so a new interstitial is requested each time while
        // ads are enabled; when disabled, the static field keeps whatever it held before.
        if (!prefs.getBoolean("Disabled")) {

            InterstitialAd.load(this, getResources().getString(R.string.interstitial_ad_unit_id), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.i("ADMOBSID", loadAdError.getMessage());

                    NewChapters.interstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    NewChapters.interstitialAd = interstitialAd;
                    Log.i("ADMOBSID", "onAdLoaded");
                }
            });
        }

    }
     ////to launch input app////
    void launchApp(String packagename) {
        // A package with no launcher activity gives a null intent, and then nothing happens.
        Intent intent = getPackageManager().getLaunchIntentForPackage(packagename);
        if (intent != null) {
            startActivity(intent);
        }

    }
  ///clears the cached data and fetches everything again////

    void refreshData(){
        // The adapter and the store are emptied before the fetches; the fetches do not check the
        // network, so offline they end in their failure toasts.
        adapter.clearItems();
        contentStore.clear();
        // The web card's click handler reads the stored headers, so it stays hidden until they load.
        webCard.setVisibility(View.GONE);
        fetchHeader();
        fetchLinks();
        fetchSettings();
    }
   ////disable button ////
    void disableButtons(){
        // Called when the links fetch fails; enableButtons undoes it after a later successful
        // fetch.
        handleImage.setEnabled(false);
        itemImage.setEnabled(false);

        ads1Card.setEnabled(false);
        ads2Card.setEnabled(false);
        ads3Card.setEnabled(false);


    }
    //enables the buttons again////
    void enableButtons(){
        handleImage.setEnabled(true);
        itemImage.setEnabled(true);

        ads1Card.setEnabled(true);
        ads2Card.setEnabled(true);
        ads3Card.setEnabled(true);

    }
    //shows a header item from the server////
    void showItem(FeaturedItem item) {
        // Glide loads the image asynchronously, while the texts are set at once.
        Glide.with(this).load(item.getImageUrl()).into(adImage);
        nameText.setText(item.getName());
        descText1.setText(item.getDescription1());
        descText2.setText(item.getDescription2());
        descText3.setText(item.getDescription3());

    }
    //here we call to server//
    void fetchLinks() {
        // Retrofit delivers Android callbacks on the main thread, so the adapter and views can be
        // updated inside them.
        progressDialog.show();

        ApiClient.getService().getLinks().enqueue(new Callback<LinksResponse>() {
            @Override
            public void onResponse(Call<LinksResponse> call, Response<LinksResponse> response) {

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                LinksResponse linkResp = response.body();
                // The adapter and the store get the same list, which keeps the adapter's click
                // positions in step with contentStore.getLinks().
                adapter.setItems(linkResp.getLinks());
                contentStore.saveLinks(linkResp.getLinks());
                enableButtons();
                Log.d("Response: ", "> " + linkResp);
            }

            @Override
            public void onFailure(Call<LinksResponse> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                disableButtons();
                Toast.makeText(getApplicationContext(), "An error has occurred", Toast.LENGTH_LONG).show();
            }
        });
    }
    //fetches the settings from the server///
    void fetchSettings() {
        progressDialog.show();
        ApiClient.getService().getContent().enqueue(new Callback<ContentResponse>() {
            @Override
            public void onResponse(Call<ContentResponse> call, Response<ContentResponse> response) {

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                ContentResponse settingsResp = response.body();


                // The content is only stored; nothing on this screen is refreshed from it here.
                contentStore.saveContent(settingsResp.getContent());
                Log.d("Response: ", "> " + settingsResp);
            }

            @Override
            public void onFailure(Call<ContentResponse> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(), "An error has occurred", Toast.LENGTH_LONG).show();
            }
        });
    }
      /////fetches the header items from the server////
    void fetchHeader() {


        progressDialog.show();
        ApiClient.getService().getFeaturedItems().enqueue(new Callback<FeaturedResponse>() {
            @Override
            public void onResponse(Call<FeaturedResponse> call, Response<FeaturedResponse> response) {
                // The card is made visible before the body is checked; the check below routes a
                // short or missing body to onFailure, which hides it again.
                webCard.setVisibility(View.VISIBLE);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                FeaturedResponse headerResp = response.body();
                // Without a body, or with fewer than the two headers that the rotation picks from,
                // nothing is saved and the card is hidden as on a failure.
                if (headerResp == null || headerResp.getItems() == null || headerResp.getItems().size() < 2) {
                    onFailure(call, new IOException("Fewer than two featured items"));
                    return;
                }


                // Saved before choosing, so the header shown and the item the web card opens come
                // from the same stored list.
                contentStore.saveFeaturedItems(headerResp.getItems());

                if (contentStore.getCurrentIndex().equals("1")) {
                    showItem(contentStore.getFeaturedItems().get(0));
                } else {
                    showItem(contentStore.getFeaturedItems().get(1));
                }


                Log.d("Response: ", "> " + headerResp);
            }

            @Override
            public void onFailure(Call<FeaturedResponse> call, Throwable t) {
                webCard.setVisibility(View.GONE);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(), "An error has occurred", Toast.LENGTH_LONG).show();
            }
        });
    }

    ///button on click refere to layouts callings to different activities/////
    @Override
    public void onClick(View v) {
        Intent i ;
        if (v.getId() == R.id.cvUp) {

            // Scrolls the content to the top and expands the app bar with animation, which also
            // brings the title alpha back to 0.
            scrollView.fullScroll(NestedScrollView.FOCUS_UP);
            appBarLayout.setExpanded(true, true);

        } else if (v.getId() == R.id.cvWeb) {
            // Opens the featured item that matches the current index, the same one showItem put on
            // the header.
            if (contentStore.getCurrentIndex().equals("1")) {
                if (isPackageInstalled(contentStore.getFeaturedItems().get(0).getPackageName())) {
                    launchApp(contentStore.getFeaturedItems().get(0).getPackageName());
                } else {
                    openPlayStore(contentStore.getFeaturedItems().get(0).getPackageName());
                }

            } else {
                if (isPackageInstalled(contentStore.getFeaturedItems().get(1).getPackageName())) {
                    launchApp(contentStore.getFeaturedItems().get(1).getPackageName());
                } else {
                    openPlayStore(contentStore.getFeaturedItems().get(1).getPackageName());
                }

            }
        } else if (v.getId() == R.id.cvRefresh) {

            refreshData();

        } else if (v.getId() == R.id.ivItem1 || v.getId() == R.id.ivItemHandle) {
            i= new Intent(NewChapters.this, OnlineEdu.class);
            startActivity(i);

        }
        else if(v.getId()==R.id.cvAds1){
            i= new Intent(NewChapters.this, ClassTrial.class);
            startActivity(i);
        }
        else if(v.getId()==R.id.cvAds2){
            i= new Intent(NewChapters.this, AptitudeTest.class);
            startActivity(i);
        }
        else if(v.getId()==R.id.cvAds3){
            i= new Intent(NewChapters.this, EducationCorner.class);
            startActivity(i);
        }
        else if(v.getId()==R.id.mainMenu){

            i= new Intent(NewChapters.this, IndexActivity.class);
            startActivity(i);
        }
        else if(v.getId()==R.id.cvShare){

            // A plain-text send intent; the system decides which app receives the text.
            i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=ixmevio.physics.ixnotes");
            i.setType("text/plain");
            startActivity(i);
        }
        else if(v.getId()==R.id.cvAdsFree){
            showRewardedAdDialog();
        }
        else if(v.getId()==R.id.qrCode){
            i= new Intent(NewChapters.this, WebActivity.class);
            startActivity(i);
        }

    }
     ////asks the user for a Play Store review////
    private void requestReview(){
        ReviewManager manager = ReviewManagerFactory.create(this);
        // Only a successful request launches the review flow; a failed request is dropped with
        // nothing shown to the user.
        manager.requestReviewFlow().addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object
                    ReviewInfo reviewInfo = task.getResult();
                    // The result of the flow and any failure are both ignored, and the screen goes
                    // on as before.
                    manager.launchReviewFlow(NewChapters.this, reviewInfo).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            // The result of the review flow is not used.
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {

                        }
                    });

                }
            }
        });
    }
}
