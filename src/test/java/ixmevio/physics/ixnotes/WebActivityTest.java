/*
 * Tests the web screen by reading ShadowWebView state, such as the last loaded URL and the
 * installed clients, rather than rendering pages. It covers which start URL the region selects,
 * how the WebViewClient sends links out as intents or loads them in place, the error page, and the
 * file chooser's results. It also covers the JavaScript bridge's toast, snackbar, vibration and
 * notification, the ads and dashboard buttons, back navigation, the native ad, and the loader
 * preference. Each case launches a fresh activity, and Robolectric resets preferences and
 * qualifiers between tests.
 */
package ixmevio.physics.ixnotes;

import static ixmevio.physics.ixnotes.TestSupport.idle;
import static ixmevio.physics.ixnotes.TestSupport.lastToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.android.ads.nativetemplates.TemplateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import helpers.AppPreferences;
import util.Urls;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    @Test
    public void anEligibleRegionLoadsThePrimaryPageAndAnyOtherTheFallback() {
        assertEquals(Urls.fallbackUrl, web(launch()).getLastLoadedUrl());
        // The qualifier applies to activities created after it, so the next launch runs with an
        // English locale in the India region.
        RuntimeEnvironment.setQualifiers("en-rIN");
        assertEquals(Urls.primaryUrl, web(launch()).getLastLoadedUrl());
    }

    @Test
    public void phoneSmsExternalAndOtherHostsLinksLeaveAsIntentsWhileTheAppsOwnLoadInPlace() {
        WebActivity activity = launch();
        WebViewClient client = web(activity).getWebViewClient();
        // Each row holds the link, the expected action and the expected data. "[external]" is
        // stripped whether it comes first or follows the asset prefix, and mailto and other-host
        // https links are sent out unchanged.
        String[][] leaving = {{"tel:123", Intent.ACTION_DIAL, "tel:123"}, {"sms:123", Intent.ACTION_SENDTO, "sms:123"},
                {"[external]https://example.org/a", Intent.ACTION_VIEW, "https://example.org/a"},
                {"file:///android_asset/[external]https://example.org/b", Intent.ACTION_VIEW, "https://example.org/b"},
                {"https://example.org/c", Intent.ACTION_VIEW, "https://example.org/c"},
                {"mailto:notes@example.org", Intent.ACTION_VIEW, "mailto:notes@example.org"}};
        for (String[] link : leaving) {
            // True means the WebView does not load the link itself, and exactly one intent has
            // been started in its place.
            assertTrue(client.shouldOverrideUrlLoading(activity.webView, link[0]));
            Intent out = shadowOf(activity).getNextStartedActivity();
            assertEquals(link[1], out.getAction());
            assertEquals(link[2], out.getDataString());
        }
        // A URL on the primary page's own address is also claimed, but the client loads it itself,
        // so no intent is started and it becomes the last loaded URL.
        String own = Urls.primaryUrl + "?page=2";
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, own));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(own, web(activity).getLastLoadedUrl());
    }

    @Test
    public void aLoadErrorShowsTheErrorPage() throws Exception {
        WebActivity activity = launch();
        // Whatever the error code and description, the client must switch to the bundled error
        // page.
        web(activity).getWebViewClient().onReceivedError(activity.webView, -2, "offline", Urls.fallbackUrl);
        assertEquals("file:///android_asset/error.html", web(activity).getLastLoadedUrl());
        // Opening the asset named by R.string.error_page throws if it is missing, which fails the
        // test.
        activity.getAssets().open(activity.getString(R.string.error_page)).close();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theFileChooserHandsBackThePickedFileOrTheCameraPhotoOrNull() {
        WebActivity activity = launch();
        // A one-element holder lets the callback lambda store what the page would receive.
        Uri[][] received = new Uri[1][];
        ValueCallback<Uri[]> page = value -> received[0] = value;

        choose(activity, page);
        // Request code 1 carries the chooser's result, and a returned data URI is passed back as
        // the only element.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/images/7")));
        assertArrayEquals(new Uri[]{Uri.parse("content://media/images/7")}, received[0]);

        choose(activity, page);
        // The camera path is set after the chooser opens. With no data intent, that path becomes
        // the answer.
        WebActivity.setCameraPhotoPath(activity, "file:/pictures/photo.jpg");
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{Uri.parse("file:/pictures/photo.jpg")}, received[0]);

        choose(activity, page);
        WebActivity.setCameraPhotoPath(activity, "file:/pictures/photo2.jpg");
        // An intent without data also falls back to the camera path.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent());
        assertArrayEquals(new Uri[]{Uri.parse("file:/pictures/photo2.jpg")}, received[0]);

        choose(activity, page);
        // choose cleared the camera path, so an empty result with no photo hands the page null.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent());
        assertNull(received[0]);

        choose(activity, page);
        // Presetting a non-null value proves that a cancel actually calls the callback with null
        // rather than skipping it.
        received[0] = new Uri[0];
        activity.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertNull(received[0]);
    }

    @Test
    public void theBridgeToastsShowsASnackbarVibratesAndPostsANotificationOpeningDashboard() {
        WebActivity activity = launch();
        // WebAppInterface is an inner class, so it needs the activity as its enclosing instance as
        // well as the argument.
        WebActivity.WebAppInterface bridge = activity.new WebAppInterface(activity);
        bridge.showToast("Saved");
        assertEquals("Saved", lastToast());
        bridge.snakBar("Welcome back");
        // The snackbar appears through posted main-thread work, so the looper is idled before the
        // view tree is searched.
        idle();
        assertTrue(shows(activity.getWindow().getDecorView(), "Welcome back"));
        bridge.vibrate(200);
        assertEquals(200, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        bridge.newNotification("Notes", "A new chapter");
        // The notification is posted with id 1, and its content intent must open Dashboard.
        Notification notification = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("Notes", shadowOf(notification).getContentTitle().toString());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Dashboard.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void theAdsButtonRunsTheAdFreeRewardAndTheDashboardButtonCloses() {
        WebActivity activity = launch();
        activity.findViewById(R.id.ll_ads).performClick();
        // Confirming the dialog starts the ad-free reward; idling lets its callback store
        // "Disabled" as true.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(new AppPreferences(activity).getBoolean("Disabled"));
        activity.findViewById(R.id.ll_ads).performClick();
        // With ads already off, a second tap only toasts the enjoy-full-app message.
        assertEquals(activity.getString(R.string.enjoy_full_app), lastToast());
        activity.findViewById(R.id.ll_dahboard).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backStepsBackInTheWebHistoryBeforeClosing() {
        WebActivity activity = launch();
        // On the first back press the shadow reports history, so goBack runs once and the activity
        // stays open.
        web(activity).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, web(activity).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        web(activity).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theNativeAdShowsUnlessAdsAreOff() {
        // Idling lets the native ad load before its visibility and text are checked.
        TemplateView ad = launch().findViewById(R.id.my_template);
        idle();
        assertEquals(View.VISIBLE, ad.getVisibility());
        // The placeholder text must appear somewhere inside the template's view tree.
        assertTrue(shows(ad, "Placeholder ad"));
        new AppPreferences(RuntimeEnvironment.getApplication()).putBoolean("Disabled", true);
        assertEquals(View.GONE, launch().findViewById(R.id.my_template).getVisibility());
    }

    @Test
    public void theLoaderIsThePullIndicatorTheDialogOrNothingUntilThePageHasLoaded() {
        for (String loader : new String[]{"pull", "dialog", "never"}) {
            // commit writes synchronously, so the launch below reads the loader choice just
            // stored.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("pref_webview_loader_list", loader).commit();
            WebActivity activity = launch();
            // "pull" turns on only the swipe indicator, "dialog" only the progress dialog, and
            // "never" neither.
            assertEquals(loader.equals("pull"), activity.swipeRefresh.isRefreshing());
            assertEquals(loader.equals("dialog"), activity.progressDialog.isShowing());
            // Finishing the page load must clear whichever indicator was shown.
            web(activity).getWebViewClient().onPageFinished(activity.webView, Urls.fallbackUrl);
            assertFalse(activity.swipeRefresh.isRefreshing());
            assertFalse(activity.progressDialog.isShowing());
            // A link that leaves the app must not turn either indicator back on.
            web(activity).getWebViewClient().shouldOverrideUrlLoading(activity.webView, "[external]https://example.org/a");
            assertFalse(activity.swipeRefresh.isRefreshing());
            assertFalse(activity.progressDialog.isShowing());
        }
    }

    /**
     * setupActivity takes the activity through create, start, resume and visible before any test
     * touches it.
     */
    private static WebActivity launch() {
        return Robolectric.setupActivity(WebActivity.class);
    }

    private static ShadowWebView web(WebActivity activity) {
        return shadowOf(activity.webView);
    }

    /**
     * Clearing the camera path first keeps a photo from an earlier round from leaking into the
     * next result. The started chooser intent is consumed here, so later rounds see only their
     * own.
     */
    private static void choose(WebActivity activity, ValueCallback<Uri[]> page) {
        WebActivity.setCameraPhotoPath(activity, null);
        assertTrue(web(activity).getWebChromeClient().onShowFileChooser(activity.webView, page, null));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    /**
     * A depth-first search of the view tree for a TextView whose text equals the given string
     * exactly.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
