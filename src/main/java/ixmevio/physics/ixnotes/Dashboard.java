/*
 * Runs the app's home screen, which shows a rotating featured-app card, a list of linked apps and
 * menu cards that open other screens, and also handles ads, in-app updates and review prompts. On
 * creation it reads cached links, content and featured items from DataStore and fetches over
 * ApiClient only what is missing. Each fetch shows the shared progress dialog and saves its result
 * back to DataStore. The featured card picks one of the first two stored items by a stored index
 * of "1" or "2", which flips whenever DataStore reports its interval has elapsed. A cached native
 * ad in AppUtils.nativeAd fills the exit dialog opened by the back button, and a rewarded ad can
 * store a two-hour window in AppPreferences during which onResume skips interstitial loading.
 */
package ixmevio.physics.ixnotes;

import helpers.AppPreferences;
import helpers.AppUtils;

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

import api.ApiClient;

import com.bumptech.glide.Glide;
import com.google.android.ads.nativetemplates.TemplateView;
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

import model.ContentResponse;
import model.FeaturedItem;
import model.FeaturedResponse;
import model.LinksResponse;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import storage.DataStore;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * The activity itself is the click listener for every view wired in setClickListeners, and onClick
 * dispatches on the clicked view's id.
 */
public class Dashboard extends AppCompatActivity implements View.OnClickListener {
    private AppBarLayout appBarLayout;
    private AppListAdapter adapter;
    private TextView appNameText, nameText, descText1, descText2, descText3, homeText;
    private NestedScrollView scrollView;
    private CardView upCard, refreshCard, webCard, adsFreeCard, ads1Card, ads2Card, ads3Card, mainMenuCard, qrCodeCard, shareCard;
    private ImageView item1Image, adImage, itemHandleImage;
    private RecyclerView linksRecycler;
    private RewardedAd rewardedAd;
    /**
     * Assigned from the application context in onCreate before any click handler can reach
     * isPackageInstalled, which uses it.
     */
    PackageManager packageManager;
    private Animation slideAnimation;
    private ProgressDialog progressDialog;

    /**
     * Reassigned from the newly inflated layout each time the exit dialog opens.
     */
    TemplateView adTemplate;
    /**
     * Passed to startUpdateFlowForResult so that onActivityResult can tell the update flow's
     * result apart from other results.
     */
    private int requestCode = 11;
    /**
     * Static so a loaded interstitial outlives this instance; onResume replaces it on each
     * successful load and sets it to null on a failed one.
     */
    public static InterstitialAd interstitialAd;
    private AppPreferences prefs;
    /**
     * Static, so it is shared by every Dashboard instance; loadNativeAdInto counts exit-dialog
     * displays with it and resets it at 3.
     */
    public static int nativeAdCounter;

    private DataStore dataStore;
    /**
     * Handler for the exit dialog's negative button; it closes only the dialog and leaves the
     * screen open.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }
    /**
     * Must run after setContentView, since findViewById searches the inflated layout; the fields
     * it fills are used by every later step of onCreate.
     */
    private void bindViews() {
        webCard = findViewById(R.id.cvWeb);
        ads1Card = findViewById(R.id.cvAds1);
        homeText = findViewById(R.id.texthome);
        adImage = findViewById(R.id.ivAdImage);
        mainMenuCard = findViewById(R.id.mainMenu);
        shareCard = findViewById(R.id.cvShare);
        adsFreeCard = findViewById(R.id.cvAdsFree);
        qrCodeCard = findViewById(R.id.qrCode);
        appBarLayout = findViewById(R.id.app_bar);
        appNameText = findViewById(R.id.tvAppName);
        linksRecycler = findViewById(R.id.rvLinks);
        upCard = findViewById(R.id.cvUp);
        refreshCard = findViewById(R.id.cvRefresh);
        scrollView = findViewById(R.id.nsView);
        nameText = findViewById(R.id.tvName);
        descText1 = findViewById(R.id.tvDesc1);
        descText2 = findViewById(R.id.tvDesc2);
        descText3 = findViewById(R.id.tvDesc3);
        itemHandleImage = findViewById(R.id.ivItemHandle);
        item1Image = findViewById(R.id.ivItem1);
        ads2Card = findViewById(R.id.cvAds2);
        ads3Card = findViewById(R.id.cvAds3);
    }

    /**
     * Relies on bindViews having run first; otherwise each call here would be made on a null
     * field.
     */
    private void setClickListeners() {

        webCard.setOnClickListener(this);
        upCard.setOnClickListener(this);
        refreshCard.setOnClickListener(this);
        adsFreeCard.setOnClickListener(this);
        itemHandleImage.setOnClickListener(this);
        item1Image.setOnClickListener(this);
        mainMenuCard.setOnClickListener(this);
        shareCard.setOnClickListener(this);
        qrCodeCard.setOnClickListener(this);
        ads1Card.setOnClickListener(this);
        ads2Card.setOnClickListener(this);
        ads3Card.setOnClickListener(this);
    }
    /**
     * pos is an adapter position used directly as an index into the stored links, so the adapter
     * and DataStore must hold the same list in the same order, as onCreate and loadLinks set both
     * from one list. Installed apps are launched; any other app opens its store page.
     */
    private void onAppClicked(int pos) {
        if (isPackageInstalled(dataStore.getLinks().get(pos).getPackageName())) {
            launchApp(dataStore.getLinks().get(pos).getPackageName());
        } else {
            openPlayStore(dataStore.getLinks().get(pos).getPackageName());
        }
    }

    /**
     * Tries the market: scheme first, which a store app handles; when no activity handles it,
     * startActivity throws ActivityNotFoundException and the same page is opened as a web URL
     * instead.
     */
    private void openPlayStore(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException ex) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
    /**
     * Opened by onBackPressed, so closing the screen with the back key has to go through this
     * dialog's positive button.
     */
    private void showExitDialog() {

        Dialog dialog = new Dialog(Dashboard.this, R.style.UploadDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_layout);
        dialog.setCancelable(true);
        dialog.show();

        adTemplate = dialog.findViewById(R.id.my_template);

        TextView txBtnNegative = (TextView) dialog.findViewById(R.id.btnNegative);
        TextView txBtnPositive = (TextView) dialog.findViewById(R.id.btnPositive);
        LinearLayout adContainer = dialog.findViewById(R.id.linearAdsBanner);

        // Fills the banner container with the ad cached in AppUtils.nativeAd, if one is loaded.
        loadNativeAdInto(adContainer, Dashboard.this);

        // The positive button dismisses the dialog and then finishes the activity.
        txBtnPositive.setOnClickListener(view -> dismissAndFinish(dialog, view));

        txBtnNegative.setOnClickListener(view -> dismissDialog(dialog, view));

    }


    /**
     * With a network, each call counts one use of the cached ad and shows it if one exists. Trace:
     * calls 1 and 2 raise the counter to 1 and 2; call 3 raises it to 3, so it is reset to 0 and a
     * fresh ad is requested. Without a network nothing is shown or counted.
     */
    private void loadNativeAdInto(LinearLayout linearLayout, final Context context) {

        if (AppUtils.isNetworkAvailable(context)) {
                // The count goes up even when no ad is cached, so the reload can still fire after
                // three displays with nothing shown.
                nativeAdCounter++;
                if (AppUtils.nativeAd != null) {
                    try {
                        NativeAdView adView = (NativeAdView) getLayoutInflater()
                                .inflate(R.layout.ad_unified, null);

                        populateAdView(AppUtils.nativeAd, adView);
                        // Clears whatever the container held before, so reopening the dialog shows
                        // exactly one ad view.
                        linearLayout.removeAllViews();
                        linearLayout.addView(adView);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
              // reload the cached native ad after every third use
              if (nativeAdCounter == 3) {
                    nativeAdCounter = 0;
                    if (AppUtils.isNetworkAvailable(Dashboard.this)) {
                        loadNativeAd();
                    }
                }

        }
    }


    /**
     * Dismisses first so the dialog's window is gone before the activity finishes.
     */
    private void dismissAndFinish(Dialog dialog, View view) {
        dialog.dismiss();
        finish();
    }

    /**
     * Offers the reward only with a network and while the stored "Disabled" flag is false;
     * otherwise a toast explains why no offer appears.
     */
    private void showRewardAdDialog() {
        if(AppUtils.isNetworkAvailable(Dashboard.this)) {
            if (!prefs.getBoolean("Disabled")) {
                new AlertDialog.Builder(Dashboard.this)
                        .setTitle("Watch a video ad and disable ads for 2 hours")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Set and Load Rewarded Ad
                                progressDialog.show();
                                RewardedAd.load(Dashboard.this,
                                        getString(R.string.rewards_ad_unit_id),
                                        new AdRequest.Builder().build(),
                                        new RewardedAdLoadCallback() {
                                            @Override
                                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                                Log.e("DEVADMOB", "onAdFailedToLoad");
                                                progressDialog.dismiss();
                                            }

                                            @Override
                                            public void onAdLoaded(RewardedAd ad) {
                                                progressDialog.dismiss();

                                                // The ad is shown as soon as it loads, inside the
                                                // load callback, so it appears only after the user
                                                // has already said yes.
                                                rewardedAd = ad;
                                                Log.e("DEVADMOB", "onAdLoaded");
                                                rewardedAd.show(Dashboard.this, new OnUserEarnedRewardListener() {
                                                    @Override
                                                    public void onUserEarnedReward(RewardItem rewardItem) {
                                                        long mMillisecond = new Date().getTime(); // Return number subsequent milliseconds from January 1, 1970
                                                        // Stores the end of the ad-free window, not its
                                                        // start: 2 * 60 * 60 * 1000 = 7,200,000 ms, so a
                                                        // reward earned at time T writes T + 7,200,000 under
                                                        // "startTime".
                                                        prefs.putLong("startTime", mMillisecond + 2 * 60 * 60 * 1000);
                                                        prefs.putBoolean("Disabled", true);
                                                        Toast.makeText(Dashboard.this, "great You got 2 hour adsfree", Toast.LENGTH_SHORT).show();
                                                        // Handle the reward.
                                                    }
                                                });
                                            }


                                        });
                            }
                        })

                        .setNegativeButton("No", null)
                        .show();
            } else {
                // Shown when "Disabled" is already true, meaning an ad-free window is active.
                Toast.makeText(this, getResources().getString(R.string.enjoy_full_app), Toast.LENGTH_LONG).show();

            }
        }
        else {

            Toast.makeText(this, getResources().getString(R.string.connect_to_internet), Toast.LENGTH_LONG).show();

        }
    }


    @Override
    public void onBackPressed() {

        // Does not call super, so back never finishes the screen directly; showExitDialog asks
        // first.
        showExitDialog();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cvUp) {

            // Scrolls the content to the top and expands the app bar, so the whole header is back
            // in view.
            scrollView.fullScroll(NestedScrollView.FOCUS_UP);
            appBarLayout.setExpanded(true, true);

        }   else if (v.getId() == R.id.cvWeb) {

            // Picks the same item showItem displays: index "1" maps to position 0 and any other
            // value to position 1, so the card's click opens the app it shows.
            int pos = 0;
            if (dataStore.getCurrentIndex().equals("1")) {

                if (isPackageInstalled(dataStore.getFeaturedItems().get(0).getPackageName())) {
                    pos = 0;
                    launchApp(dataStore.getFeaturedItems().get(pos).getPackageName());
                } else {
                    openPlayStore(dataStore.getFeaturedItems().get(pos).getPackageName());

                }

            } else {

                pos = 1;
                if (isPackageInstalled(dataStore.getFeaturedItems().get(pos).getPackageName())) {

                    launchApp(dataStore.getFeaturedItems().get(pos).getPackageName());
                } else {
                    openPlayStore(dataStore.getFeaturedItems().get(pos).getPackageName());

                }
            }

        } else if (v.getId() == R.id.cvRefresh) {
            // Reloads all three datasets; the card stays hidden until the featured items arrive
            // again.
            refreshAll();

        } else if (v.getId() == R.id.ivItem1 || v.getId() == R.id.ivItemHandle) {
            startActivity(new Intent(Dashboard.this, OnlineEdu.class));
        } else if (v.getId() == R.id.cvAds1) {
            startActivity(new Intent(Dashboard.this, ClassTrial.class));
        } else if (v.getId() == R.id.cvAds2) {
            startActivity(new Intent(Dashboard.this, AptitudeTest.class));
        }else if (v.getId() == R.id.cvAds3) {
            startActivity(new Intent(Dashboard.this, EducationCorner.class));
        } else if (v.getId() == R.id.mainMenu) {
            startActivity(new Intent(Dashboard.this, NewChapters.class));
        } else if (v.getId() == R.id.cvShare) {
            // Sends plain text through the system share chooser; the text is fixed and carries
            // this app's store address.
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=ixmevio.physics.ixnotes");
            shareIntent.setType("text/plain");
            startActivity(shareIntent);
        } else if (v.getId() == R.id.cvAdsFree){
            // Opens the reward offer, which may turn off interstitial ads for two hours.
            showRewardAdDialog();
        }
        else if (v.getId() == R.id.qrCode) {
            startActivity(new Intent(Dashboard.this, WebActivity.class));
        }

    }


    /**
     * Called after the links load successfully, re-enabling the five entry views that
     * disableButtons turns off.
     */
    void enableButtons() {
        itemHandleImage.setEnabled(true);
        item1Image.setEnabled(true);
        ads1Card.setEnabled(true);
        ads2Card.setEnabled(true);
        ads3Card.setEnabled(true);

    }

    /**
     * Called when loading links fails, so these entry views cannot be tapped until a later load
     * succeeds.
     */
    void disableButtons() {
        itemHandleImage.setEnabled(false);
        item1Image.setEnabled(false);
        ads1Card.setEnabled(false);
        ads2Card.setEnabled(false);
        ads3Card.setEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // From API 21 the window draws its own system bar background, which makes the transparent
        // status bar colour take effect.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

        }
        // dark status bar icons on a light background
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        }
        bindViews();
        setClickListeners();
        // DataStore is keyed by the app name plus "pref"; it must exist before the click handlers
        // and cache checks below read it.
        dataStore = new DataStore(getApplicationContext(), getString(R.string.app_name) + "pref");

        packageManager = getApplicationContext().getPackageManager();
        // The screen uses its own AppBarLayout header in place of the action bar.
        getSupportActionBar().hide();


        // Runtime permission requests exist only from API 23, and any exception from the request
        // is only logged, so onCreate continues.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                requestStoragePermission();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        slideAnimation = AnimationUtils.loadAnimation(this, R.anim.frombottom);


        // The update check is asynchronous; startUpdateFlow runs only when the info query
        // succeeds.
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> startUpdateFlow(appUpdateManager, appUpdateInfo));



        // prefs has to be assigned here because onResume, which the lifecycle runs after onCreate,
        // reads it.
        prefs = new AppPreferences(Dashboard.this);
        // Holds the end of the ad-free window; -1 when none was ever stored.
        long mStartMillisecond = prefs.getLong("startTime", -1);

        long mMillisecond = new Date().getTime(); // Return number subsequent milliseconds from January 1, 1970
        // Ends an expired ad-free window: with no stored value the default -1 is below any current
        // time, so the flag is cleared; with a stored end of T + 7,200,000 the flag stays set
        // until that moment passes.
        if (mMillisecond > mStartMillisecond) {
            prefs.putBoolean("Disabled", false);
        }
        // The system decides whether the review dialog is actually shown; this only asks for it on
        // every creation.
        requestReview();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);

        // The adapter reports a clicked position, which onAppClicked maps back to the stored
        // links.
        adapter = new AppListAdapter(Dashboard.this, pos -> onAppClicked(pos));
        linksRecycler.setAdapter(adapter);

        // First of two offset listeners on the same app bar; this one fades the title in as the
        // bar collapses.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> updateTitleAlpha(appBarLayout, verticalOffset));

        // Cached links are shown without a network request; links are fetched only when none are
        // stored.
        if (dataStore.getLinks() != null) {

            adapter.setItems(dataStore.getLinks());

        } else {
            if (AppUtils.isNetworkAvailable(Dashboard.this)) {
                loadLinks();
            } else {
                Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_LONG).show();
            }

        }
        // Content is fetched only when none is cached; it is saved, not displayed, on this screen.
        if (dataStore.getContent() == null) {
            if (AppUtils.isNetworkAvailable(Dashboard.this)) {

                loadContent();
            } else {
                Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_LONG).show();
            }

        }

        // Makes sure a rotation index exists before the interval check below compares it with "1".
        if (dataStore.getCurrentIndex() == null) {

            dataStore.setCurrentIndex("1");
        }

        // Starts the rotation timer the first time the screen runs; the current time is stored as
        // a decimal string.
        if (dataStore.getStartTime() == null) {
            //Start timer
           long time =  System.currentTimeMillis();
            dataStore.setStartTime(Long.toString(time));

        }

        if (dataStore.getCurrentIndex().equals("")) {

            dataStore.setCurrentIndex("1");
        }



        // When DataStore reports the interval has elapsed, the timer restarts from now and the
        // index flips "1" to "2" or "2" to "1", so the featured card alternates between the first
        // two items.
        if (dataStore.isIntervalElapsed()) {
              // set the current timer time

          long time =  System.currentTimeMillis();
            dataStore.setStartTime(Long.toString(time));
            if (dataStore.getCurrentIndex().equals("1")) {
                //change to two
                dataStore.setCurrentIndex("2");
            } else {
                dataStore.setCurrentIndex("1");
            }

        }
        // Runs after the rotation step so the item shown uses the index just updated; the card is
        // hidden when there are no cached items and no network.
        if (dataStore.getFeaturedItems() != null) {
            showItem((dataStore.getCurrentIndex().equals("1")) ? dataStore.getFeaturedItems().get(0) : dataStore.getFeaturedItems().get(1));

        } else {
            if (AppUtils.isNetworkAvailable(Dashboard.this)) {
                loadFeaturedItem();
            } else {
                webCard.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_LONG).show();
            }

        }
        // dark status bar icons on a light background
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        }


        // Second offset listener: FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen
        // edges while the bar is expanded and is cleared once it collapses.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // draw behind the system bars only while the app bar is expanded
                if (state == State.COLLAPSED) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                } else if (state == State.EXPANDED) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    );
                }

            }
        });
        // Loads the first native ad in advance, so the exit dialog can show it without waiting.
        loadNativeAd();


    }
    /**
     * Asks the review manager for review info and, only on success, launches the review flow on
     * this activity; the outcome of the flow is not acted upon.
     */
    private void requestReview() {
        final ReviewManager reviewManager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object
                    ReviewInfo reviewInfo = task.getResult();
                    Task<Void> flow = reviewManager.launchReviewFlow(Dashboard.this, reviewInfo);
                    flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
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

    /**
     * The title's opacity follows how far the app bar has collapsed. Example: with a total scroll
     * range of 300 and an offset of -150, the fraction is |-150 / 300| = 0.5; fully collapsed at
     * -300 gives 1.0, fully expanded at 0 gives 0.
     */
    private void updateTitleAlpha(AppBarLayout appBarLayout, int offset) {
        float fraction = Math.abs((float) offset / appBarLayout.getTotalScrollRange());
        appNameText.setAlpha(fraction);
    }

    /**
     * Clears the list and the cached items, then starts all three requests. They share one progress
     * dialog, which is dismissed by whichever response arrives first.
     */
    void refreshAll() {
        adapter.clearItems();
        dataStore.clear();
        // The card's click handler reads the stored items, so it stays hidden until they load.
        webCard.setVisibility(View.GONE);

        loadFeaturedItem();
        loadLinks();
        loadContent();
    }

    /**
     * getLaunchIntentForPackage returns null for a package with no launchable activity, and then
     * the click does nothing.
     */
    void launchApp(String packageName) {
        Intent LaunchIntent = getPackageManager()
                .getLaunchIntentForPackage(packageName);
        if (LaunchIntent != null) {
            startActivity(LaunchIntent);
        }
    }


    /**
     * Shows the shared progress dialog and fetches the link list asynchronously; callbacks run on
     * the main thread, so they can touch views directly.
     */
    void loadLinks() {
        progressDialog.show();
        Call<LinksResponse> call = ApiClient.getService().getLinks();
        call.enqueue(new Callback<LinksResponse>() {

            @Override
            public void onResponse(Call<LinksResponse> call, Response<LinksResponse> response) {

                if ( progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The body feeds both the visible list and the cache, keeping adapter positions
                // and stored indexes aligned for onAppClicked.
                LinksResponse content = response.body();

                adapter.setItems(content.getLinks());


                dataStore.saveLinks(content.getLinks());

                enableButtons();
                Log.d("Response: ", "> " + content);
            }

            @Override
            public void onFailure(Call<LinksResponse> call, Throwable t) {
                if ( progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                disableButtons();
                Toast.makeText(getApplicationContext(), "An error has occurred", Toast.LENGTH_LONG).show();

            }
        });
    }


    /**
     * Caches the content returned by the service; on failure nothing is saved, so a later onCreate
     * finds no content and fetches again.
     */
    void loadContent() {
        progressDialog.show();
        Call<ContentResponse> call = ApiClient.getService().getContent();
        call.enqueue(new Callback<ContentResponse>() {

            @Override
            public void onResponse(Call<ContentResponse> call, Response<ContentResponse> response) {

                if ( progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ContentResponse content = response.body();

                dataStore.saveContent(content.getContent());
                Log.d("Response: ", "> " + content);
            }

            @Override
            public void onFailure(Call<ContentResponse> call, Throwable t) {
                if ( progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                Toast.makeText(getApplicationContext(), "An error has occurred", Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Glide loads the image asynchronously into adImage, while the text fields are set at once.
     */
    void showItem(FeaturedItem item) {
        Glide.with(Dashboard.this).load(item.getImageUrl()).into(adImage);
        nameText.setText(item.getName());
        descText1.setText(item.getDescription1());
        descText2.setText(item.getDescription2());
        descText3.setText(item.getDescription3());

    }


    /**
     * Fetches the featured items; only a response with at least two items is cached and shown.
     */
    void loadFeaturedItem() {
        progressDialog.show();
        Call<FeaturedResponse> call = ApiClient.getService().getFeaturedItems();
        call.enqueue(new Callback<FeaturedResponse>() {

            @Override
            public void onResponse(Call<FeaturedResponse> call, Response<FeaturedResponse> response) {
                // Made visible first, and then hidden again by onFailure if the body turns out to
                // be unusable.
                webCard.setVisibility(View.VISIBLE);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                FeaturedResponse content = response.body();
                // Without a body, or with fewer than the two items that the rotation picks from,
                // nothing is saved and the card is hidden as on a failure.
                if (content == null || content.getItems() == null || content.getItems().size() < 2) {
                    onFailure(call, new IOException("Fewer than two featured items"));
                    return;
                }

                // Saved before showItem, which reads the items back from DataStore, chosen by the
                // current rotation index.
                dataStore.saveFeaturedItems(content.getItems());
                showItem((dataStore.getCurrentIndex().equals("1")) ? dataStore.getFeaturedItems().get(0) : dataStore.getFeaturedItems().get(1));
                Log.d("Response: ", "> " + content);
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

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not present, which is
     * taken to mean not installed.
     */
    private boolean isPackageInstalled(String packagename) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * AppUtils.nativeAd holds one ad at a time. destroy() is called on the previous ad before the new
     * one replaces it.
     */
    private static void setStaticNativeAd(NativeAd nativeAd) {

        // The static field is shared across instances, so destroying the old ad here releases it
        // no matter which screen loaded it.
        NativeAd previousAd = AppUtils.nativeAd;
        if (previousAd != null) {
            previousAd.destroy();
        }
        AppUtils.nativeAd = nativeAd;

    }

    /**
     * Both listener callbacks call loadNativeAd again: a click at once, a failed load after
     * AppUtils.NATIVE_AD_RETRY_MILLIS, while this screen lives and the network is available.
     */
    public void loadNativeAd() {


        if (AppUtils.isNetworkAvailable(this)) {
            try {

                // Each loaded ad replaces the cached one through setStaticNativeAd, so the exit
                // dialog shows the most recent ad.
                AdLoader adLoader = new AdLoader.Builder(this, getResources().getString(R.string.native_ad_unit_id))
                        .forNativeAd(ad -> setStaticNativeAd(ad))
                        .withAdListener(new AdListener() {

                            @Override
                            public void onAdClicked() {
                                loadNativeAd();
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {

                                // The retry is posted on the main looper, and the isDestroyed
                                // check stops it from loading ads for a screen that is already
                                // gone.
                                new Handler(Looper.getMainLooper()).postDelayed(() -> { if (!isDestroyed()) loadNativeAd(); }, AppUtils.NATIVE_AD_RETRY_MILLIS);
                            }
                        })

                        .build();
                // Any exception while building or starting the request is only logged, so no ad is
                // cached and the next attempt comes from a later call.
                adLoader.loadAd(new AdRequest.Builder().build());


            } catch (Exception e) {

                e.printStackTrace();
            }
        }


    }

    /**
     * Registers each asset view with the ad view first, so the getXxxView calls below return them;
     * each optional asset is then filled or hidden by whether the ad supplies it.
     */
    public void populateAdView(NativeAd nativeAd, NativeAdView adView) {


        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());


        if (nativeAd.getBody() == null) {
            // Missing text assets use INVISIBLE, which keeps their space in the layout; only the
            // icon uses GONE and gives its space up.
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

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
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

        // Called last, after every asset view is set and filled, linking this ad to the view.
        adView.setNativeAd(nativeAd);

    }

    /**
     * Checks only the read permission, but when it is missing requests both read and write in one
     * prompt with request code 1234.
     */
    private void requestStoragePermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        Log.d("System out", "permission check " + permissionCheck);

        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            Log.i("System out", "location permission granted..");
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1234);
        }
    }




    /**
     * Starts an immediate update only when one is available and the immediate type is allowed;
     * otherwise nothing happens.
     */
    private void startUpdateFlow(AppUpdateManager appUpdateManager, AppUpdateInfo appUpdateInfo) {
        // 2: an update is available, 1: immediate update type
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                // The result of the update flow comes back through onActivityResult under
                // requestCode.
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, requestCode);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The toast appears only for RESULT_OK under this request code. Any other result is only
        // logged.
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "Start Download", Toast.LENGTH_SHORT).show();
            } else {
                Log.d("mmm", "Updating Failed");
            }
        }
    }



    @Override
    protected void onResume() {
        super.onResume();

        // While the ad-free window is active, no interstitial is loaded; the flag is cleared in
        // onCreate once the stored end time has passed.
        if (!prefs.getBoolean("Disabled")) {
            InterstitialAd.load(
                    Dashboard.this,
                    getResources().getString(R.string.interstitial_ad_unit_id),
                    new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.i("ADMOBDEV", loadAdError.getMessage());
                            // Cleared on failure so that no earlier ad is kept in the static field
                            // after a failed load.
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd loadedAd) {
                            interstitialAd = loadedAd;
                            Log.i("ADMOBDEV", "onAdLoaded");
                        }

                    });
        }

    }
}
