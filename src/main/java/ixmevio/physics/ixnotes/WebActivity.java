/*
 * Hosts the app's web content in a WebView and adds loading indicators, image upload, ads and a
 * JavaScript bridge around it. onCreate wires the views, loads a native ad, applies WebView
 * settings from the default preferences, picks one of two start URLs by region and installs the
 * chrome and web clients. LoaderWebViewClient shows the loader chosen in preferences on each
 * navigation and clears it in onPageFinished, while links outside the app's two hosts are handed
 * to other apps. A page's file input opens a chooser with request code 1, and onActivityResult
 * returns the chosen or photographed image through the stored filePathCallback. An earned rewarded
 * ad writes an expiry time and a "Disabled" flag to AppPreferences, which loadNativeAd and the
 * reward dialog both check.
 */
package ixmevio.physics.ixnotes;

import helpers.AppPreferences;
import helpers.AppUtils;
import util.PathUtils;
import util.RegionChecker;
import util.Urls;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WebActivity extends AppCompatActivity implements View.OnClickListener {
    public WebView webView;
    public NotificationManager notificationManager;
    /**
     * One of "pull", "dialog" or "never", read once in onCreate and used again on every navigation
     * in shouldOverrideUrlLoading.
     */
    public String loaderType;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressDialog progressDialog;
    LinearLayout dashboardLayout, adsLayout;
    TemplateView nativeAdView;
    AppPreferences adPrefs;
    private RewardedAd rewardedAd;
    private SharedPreferences preferences;
    /**
     * Callback of the page's pending file input; it is held between onShowFileChooser and
     * onActivityResult and must be answered exactly once so the input works again.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Set with a "file:" prefix when a camera capture is offered, so onActivityResult can parse it
     * straight into a file URI.
     */
    private String cameraPhotoPath;
    private ValueCallback<Uri> uploadMessage;

    /**
     * These static accessors are how the anonymous chrome client and ad callbacks read and write
     * the activity's private upload and ad state.
     */
    static String getCameraPhotoPath(WebActivity activity) {
        return activity.cameraPhotoPath;
    }

    static ValueCallback getFilePathCallback(WebActivity activity) {
        return activity.filePathCallback;
    }

    static RewardedAd getRewardedAd(WebActivity activity) {
        return activity.rewardedAd;
    }

    static void setCameraPhotoPath(WebActivity activity, String path) {
        activity.cameraPhotoPath = path;
    }

    static void setFilePathCallback(WebActivity activity, ValueCallback callback) {
        activity.filePathCallback = callback;
    }

    static void setRewardedAd(WebActivity activity, RewardedAd ad) {
        activity.rewardedAd = ad;
    }

    static File getCameraImageFile(WebActivity activity) throws IOException {
        return activity.createImageFile();
    }

    /**
     * Creates an empty .jpg in the public Pictures directory for the camera to write into; the
     * prefix is "JPEG_", a yyyyMMdd_HHmmss timestamp and "_", and createTempFile appends its own
     * unique part before ".jpg".
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // Throws IOException when the file cannot be created, which createCameraIntents catches to
        // drop the camera option.
        return File.createTempFile(imageFileName, ".jpg", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
    }

    /**
     * Handles three cases: offline shows a connect message, ads already disabled shows the enjoy
     * message, otherwise asks the user whether to watch a rewarded ad.
     */
    private void showRewardAdDialog() {
        if (AppUtils.isNetworkAvailable(this)) {
            if (!adPrefs.getBoolean("Disabled")) {
                new AlertDialog.Builder(this)
                        .setTitle("Watch a video ad and disable ads for 2 hours").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dlg, int which) {
                        // The progress dialog covers the ad load and is dismissed in both load
                        // callbacks, so a failed load never leaves it on screen.
                        progressDialog.show();
                        RewardedAd.load(WebActivity.this, getString(R.string.rewards_ad_unit_id),
                                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError adError) {
                                        Log.e("SIDADMOB", "onAdFailedToLoad");
                                        progressDialog.dismiss();
                                    }

                                    @Override
                                    public void onAdLoaded(RewardedAd ad) {
                                        progressDialog.dismiss();
                                        // The loaded ad is stored in the field first and then
                                        // shown through the getter, so it stays reachable from the
                                        // activity while it plays.
                                        setRewardedAd(WebActivity.this, ad);
                                        Log.e("SIDADMOB", "onAdLoaded");
                                        getRewardedAd(WebActivity.this).show(WebActivity.this, new OnUserEarnedRewardListener() {
                                            @Override
                                            public void onUserEarnedReward(RewardItem rewardItem) {
                                                // Only this reward callback turns ads off; closing
                                                // the ad early does not reach it.
                                                long currentTime = new java.util.Date().getTime();
                                                // The stored value is the moment ads come back, not
                                                // the start: 7200000 ms is 2 hours, so a current
                                                // time of 1000000 stores 7201000 under "startTime".
                                                long timeleft = currentTime + 7200000;
                                                adPrefs.putLong("startTime", timeleft);
                                                adPrefs.putBoolean("Disabled", true);
                                                Toast.makeText(WebActivity.this, "great You got 2 hour adsfree", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                });
                    }
                }).setNegativeButton("No", null).show();

            } else {
                Toast.makeText(WebActivity.this, getResources().getString(R.string.enjoy_full_app), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(WebActivity.this, getResources().getString(R.string.connect_to_internet), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Both cache modes are set in sequence, and the later call wins, so the WebView ends up with
     * LOAD_DEFAULT, using cache or network by normal HTTP rules.
     */
    private void configureWebCache() {
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * The template is made visible before the checks and hidden again at the end unless an ad
     * request was actually sent.
     */
    private void loadNativeAd() {
        if (AppUtils.isNetworkAvailable(this)) {
            nativeAdView.setVisibility(View.VISIBLE);
            AdLoader adLoader = new AdLoader.Builder(this, getResources().getString(R.string.native_ad_unit_id))
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            nativeAdView.setNativeAd(nativeAd);
                        }
                    })
                    .build();
            // The loader is built even when ads are disabled, but loadAd runs only when the
            // "Disabled" flag is false.
            if (!adPrefs.getBoolean("Disabled")) {
                adLoader.loadAd(new AdRequest.Builder().build());
                // Returning here keeps the template visible while the ad loads; every other path
                // falls through to hide it.
                return;
            }

        }
        nativeAdView.setVisibility(View.GONE);

    }

    /**
     * Only OK results are delivered to the page here; a cancelled or failed result is answered in
     * the else branch below.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Request code 2 answers uploadMessage with a single file URI, built from the
            // filesystem path that PathUtils resolves for the picked content.
            if (requestCode == 2) {
                if (null == data.getData()) {
                    uploadMessage.onReceiveValue(null);
                } else {
                    String filePath = PathUtils.getPath(this, data.getData());
                    File file = new File(filePath);
                    Uri result = Uri.fromFile(file);
                    uploadMessage.onReceiveValue(result);
                }
            } else if (requestCode == 1) {
                // Null stays the answer when neither a picked URI nor a camera path is available,
                // which the WebView reads as no file chosen.
                Uri[] results = null;
                // Check that the response is a good one
                if (resultCode == Activity.RESULT_OK) {
                    // A camera app that wrote to EXTRA_OUTPUT returns no data URI, so an empty
                    // result is read as a photo saved at cameraPhotoPath.
                    if (data == null || data.getDataString() == null) {
                        // If there is not data, then we may have taken a photo
                        if (cameraPhotoPath != null) {
                            results = new Uri[]{Uri.parse(cameraPhotoPath)};
                        }
                    } else {
                        // A picked file arrives as a content URI string, which is passed to the
                        // page unchanged.
                        String dataString = data.getDataString();
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                }
                // Request code 1 comes only from onShowFileChooser, which stores filePathCallback
                // before starting the chooser.
                filePathCallback.onReceiveValue(results);

            }
            // Both callbacks are cleared after answering so the next chooser starts fresh and
            // onShowFileChooser finds no stale callback.
            uploadMessage = null;
            filePathCallback = null;
        } else {
            // A cancelled chooser still answers the page, so its file input can be used again.
            if (requestCode == 1 && filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The back key walks back through the WebView history first and leaves the activity only when
     * there is no earlier page.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Only the two layouts registered in onCreate send clicks here; ll_ads opens the reward dialog
     * and ll_dahboard closes this screen.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.ll_ads) {
            if (id == R.id.ll_dahboard) {
                finish();
            }
        } else {
            showRewardAdDialog();
        }
    }

    /**
     * The order matters: views and adPrefs are looked up before loadNativeAd reads them, and the
     * page is loaded before the clients and click listeners are attached.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_web);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);

        nativeAdView = findViewById(R.id.my_template);
        dashboardLayout = findViewById(R.id.ll_dahboard);
        adsLayout = findViewById(R.id.ll_ads);
        // adPrefs must exist before loadNativeAd and showRewardAdDialog read the "Disabled" flag.
        adPrefs = new AppPreferences(this);


        loadNativeAd();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading");

        //initialize the webview
        webView = (WebView) findViewById(R.id.webView);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        // A pull to refresh reloads the current page; onPageFinished then stops the refresh
        // spinner.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                WebActivity.this.webView.reload();
            }
        });
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);


        //apply the webview settings
        WebSettings webSettings = webView.getSettings();
        // Both WebView preferences default to true when unset, so a fresh install has caching and
        // JavaScript on.
        if (this.preferences.getBoolean("pref_webview_cache", true)) {
            configureWebCache();
        }
        if (this.preferences.getBoolean("pref_webview_javascript", true)) {
            webSettings.setJavaScriptEnabled(true);
            // Page scripts reach the WebAppInterface methods through a global object of that name,
            // and only while JavaScript is enabled.
            webView.addJavascriptInterface(new WebAppInterface(this), "WebAppInterface");
        }
        //show the progress dialog
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Please wait Loading...");
        // An unknown value matches none of the branches and shows no loader, the same as "never".
        this.loaderType = this.preferences.getString("pref_webview_loader_list", "dialog");
        if (this.loaderType.equals("pull")) {
            this.swipeRefresh.setRefreshing(true);
        } else if (this.loaderType.equals("dialog")) {
            this.progressDialog.show();
        } else if (this.loaderType.equals("never")) {
            Log.d("WebView", "No Loader selected");
        }
        // Downloads are not handled inside the WebView; the URL is passed to whichever app handles
        // ACTION_VIEW for it.
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
        webView.setScrollBarStyle(0x02000000);
        webSettings.setAllowFileAccess(true);
        //display the page
        if (RegionChecker.isEligible(this)) {
            // RegionChecker picks which of the two base URLs to open; isAppUrl later treats both
            // hosts as part of the app.
            webView.loadUrl(Urls.primaryUrl);
        } else {
            webView.loadUrl(Urls.fallbackUrl);
        }
        // The chrome client handles the page's file inputs, offering a gallery picker and, when
        // possible, a camera capture, and it silences JavaScript alerts.
        webView.setWebChromeClient(new WebChromeClient() {
            /*
             * File Upload Support
             */


            private Intent[] createCameraIntents() {

                // Returns an empty array when no app can take photos or the image file cannot be
                // created, so the chooser then offers only the content picker.
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                    // Create the File where the photo should go
                    File photoFile = null;
                    try {
                        photoFile = getCameraImageFile(WebActivity.this);
                        cameraIntent.putExtra("PhotoPath", getCameraPhotoPath(WebActivity.this));
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                        Log.e("FragmentWeb", "Unable to create Image File", ex);
                    }
                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // The path is stored before the camera runs because the camera result
                        // carries no URI and onActivityResult rebuilds it from this field.
                        setCameraPhotoPath(WebActivity.this, "file:" + photoFile.getAbsolutePath());
                        // EXTRA_OUTPUT tells the camera app to write the full image into the file
                        // created above.
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    } else {
                        cameraIntent = null;
                    }
                }
                return cameraIntent != null ? new Intent[]{cameraIntent} : new Intent[0];
            }

            // Returning true tells the WebView the app owns this request and will answer
            // filePathCallback later, in onActivityResult.
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Double check that we don't have any existing callbacks
                if (getFilePathCallback(WebActivity.this) != null) {
                    getFilePathCallback(WebActivity.this).onReceiveValue(null);
                }
                // Only one callback is kept; an older pending one is answered with null first so
                // its page input is not left waiting.
                setFilePathCallback(WebActivity.this, filePathCallback);
                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                // The content picker is limited to image types.
                contentSelectionIntent.setType("image/*");
                Intent[] intentArray;
                intentArray = createCameraIntents();

                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Select Fuente");
                // The camera intent, if any, is listed next to the content picker in the same
                // chooser.
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
                // Request code 1 routes the result to the branch of onActivityResult that answers
                // filePathCallback.
                startActivityForResult(chooserIntent, 1);
                return true;
            }

            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
            }

            // The alert text goes only to the log; confirming at once and returning true means no
            // dialog appears and the page's alert call returns immediately.
            public boolean onJsAlert(WebView paramWebView, String url, String message, JsResult jsResult) {
                Log.d("LogTag", message);
                jsResult.confirm();
                return true;
            }
        });
        // Every navigation inside the page passes through LoaderWebViewClient, which decides
        // between in-app loading and handing the link to another app.
        webView.setWebViewClient(new LoaderWebViewClient());


        dashboardLayout.setOnClickListener(this);
        adsLayout.setOnClickListener(this);
    }

    public void onPause() {
        super.onPause();
        this.webView.onPause();
    }

    public void onResume() {
        super.onResume();
        this.webView.onResume();
    }

    public class WebAppInterface {
        Context context;

        WebAppInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void vibrate(int time) {
            // The time argument is in milliseconds, as Vibrator.vibrate expects.
            Vibrator v = (Vibrator) WebActivity.this.getSystemService(
                    Context.VIBRATOR_SERVICE);
            v.vibrate(time);
        }

        @JavascriptInterface
        public void showToast(String toast) {
            Toast.makeText(this.context, toast, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void playSound() {
        }

        @JavascriptInterface
        public void stopSound() {
        }

        /**
         * Tapping the notification opens Dashboard.
         */
        @JavascriptInterface
        public void newNotification(String title, String message) {
            Intent intent = new Intent(WebActivity.this, Dashboard.class);
            WebActivity.this.notificationManager = (NotificationManager) WebActivity.this.getSystemService(Context.NOTIFICATION_SERVICE);
            PendingIntent pendingIntent = PendingIntent.getActivity(WebActivity.this, 0, intent, 0);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(WebActivity.this).setSmallIcon(R.drawable.default_icon).setContentTitle(title).setStyle(new NotificationCompat.BigTextStyle().bigText(message)).setContentText(message);
            builder.setContentIntent(pendingIntent);
            // The id is fixed at 1, so each new notification replaces the one shown before it.
            WebActivity.this.notificationManager.notify(1, builder.build());
        }

        /**
         * The Snackbar is anchored to the WebView.
         */
        @JavascriptInterface
        public void snakBar(String message) {
            Snackbar.make(WebActivity.this.webView, message, Snackbar.LENGTH_LONG).setAction("Action", null).show();
        }
    }

    /**
     * Shows the loader on every navigation and hides it when a page finishes or the link leaves
     * the app.
     */
    private class LoaderWebViewClient extends WebViewClient {
        /**
         * Decides whether a URL stays in the WebView: non-web schemes pass only when there is no
         * scheme or it is "file", and http/https pass only on the host of Urls.primaryUrl or
         * Urls.fallbackUrl.
         */
        private boolean isAppUrl(String url) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (scheme == null || !(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
                // For example "page.html" has no scheme and stays in the app, while "mailto:x" has
                // a scheme other than file and goes to another app.
                return scheme == null || scheme.equalsIgnoreCase("file");
            }
            String host = uri.getHost();
            return host != null && (host.equalsIgnoreCase(Uri.parse(Urls.primaryUrl).getHost())
                    || host.equalsIgnoreCase(Uri.parse(Urls.fallbackUrl).getHost()));
        }

        /**
         * Any load error replaces the page with a bundled asset whose file name comes from the
         * error_page string.
         */
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            WebActivity.this.webView.loadUrl("file:///android_asset/" + WebActivity.this.getString(R.string.error_page));
        }

        /**
         * Clears whichever loader is active; shouldOverrideUrlLoading also calls this directly
         * when a link leaves the app, since no page finishes then.
         */
        public void onPageFinished(WebView webView, String str) {
            if (WebActivity.this.progressDialog.isShowing()) {
                WebActivity.this.progressDialog.dismiss();
            }
            if (WebActivity.this.swipeRefresh.isRefreshing()) {
                WebActivity.this.swipeRefresh.setRefreshing(false);
            }
        }

        /**
         * Every branch returns true, so the WebView never follows a link on its own; in-app URLs
         * are loaded explicitly through loadUrl.
         */
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            // The loader is shown before the URL is checked, so every branch that hands the link
            // elsewhere must end in a reload or an onPageFinished call to clear it.
            if (WebActivity.this.loaderType.equals("pull")) {
                WebActivity.this.swipeRefresh.setRefreshing(true);
            } else if (WebActivity.this.loaderType.equals("dialog")) {
                if (!WebActivity.this.progressDialog.isShowing()) {
                    WebActivity.this.progressDialog.show();
                }
            } else if (WebActivity.this.loaderType.equals("never")) {
                Log.d("WebView", "No Loader selected");
            }
            // Phone links open the dialer; the reload then ends in onPageFinished, which clears
            // the loader shown above.
            if (str != null && str.startsWith("tel:")) {
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(str));
                WebActivity.this.startActivity(intent);
                // Without this reload nothing would finish loading and the loader shown above
                // would stay up.
                webView.reload();
                return true;
            } else if (str != null && str.startsWith("sms:")) {
                Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse(str));
                WebActivity.this.startActivity(intent);
                webView.reload();
                return true;
            } else if (str != null && str.startsWith("[external]http")) {
                str = str.replace("[external]", "");
                webView.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                // No page loads here, so the loader is hidden at once.
                onPageFinished(webView, str);
                return true;
            } else if (str == null || !str.startsWith("file:///android_asset/[external]http")) {
                // Links to other hosts or schemes are opened by another app, and the loader is
                // cleared since the WebView loads nothing.
                if (str != null && !isAppUrl(str)) {
                    webView.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                    onPageFinished(webView, str);
                    return true;
                }
                webView.loadUrl(str);
                return true;
            } else {
                str = str.replace("file:///android_asset/[external]", "");
                webView.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                onPageFinished(webView, str);
                return true;
            }
        }
    }
}
