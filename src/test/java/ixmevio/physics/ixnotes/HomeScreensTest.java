/*
 * Runs every case twice through Robolectric, once on Dashboard and once on NewChapters, to check
 * the behaviour both home screens share. This covers loading the featured item and links from a
 * stub backend and caching them in DataStore, and rotating the featured item. It also covers taps,
 * refreshes, failed or offline loads, the scroll and app-bar controls, the cards, the ad-free
 * reward and the ads. A case that needs the backend keeps its server in backend, so the @After
 * step stops it.
 */
package ixmevio.physics.ixnotes;

import static ixmevio.physics.ixnotes.TestSupport.idle;
import static ixmevio.physics.ixnotes.TestSupport.lastToast;
import static ixmevio.physics.ixnotes.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.appbar.AppBarLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import helpers.AppPreferences;
import helpers.AppUtils;
import ixmevio.physics.ixnotes.ui.AptitudeTest;
import ixmevio.physics.ixnotes.ui.ClassTrial;
import ixmevio.physics.ixnotes.ui.EducationCorner;
import ixmevio.physics.ixnotes.ui.OnlineEdu;
import storage.DataStore;

/** What Dashboard and NewChapters have in common, each case run on both screens. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class HomeScreensTest {
    /**
     * The ad-free period the reward must grant, in milliseconds.
     */
    private static final long TWO_HOURS = 2 * 60 * 60 * 1000;
    private final Class<? extends Activity> screen;
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer backend;

    public HomeScreensTest(Class<? extends Activity> screen) {
        this.screen = screen;
    }

    /**
     * Names each run after the screen class it tests.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() {
        return Arrays.asList(new Object[][]{{Dashboard.class}, {NewChapters.class}});
    }

    /**
     * These fields are static and outlive an activity, so an ad or a count left by one case can
     * change the next; the native-ad reload case depends on the counts starting at zero.
     */
    @Before
    public void resetSharedAds() {
        AppUtils.nativeAd = null;
        Dashboard.interstitialAd = null;
        NewChapters.interstitialAd = null;
        Dashboard.nativeAdCounter = 0;
        NewChapters.adLoadCount = 0;
    }

    @After
    public void stopBackend() {
        // Cases that never start a backend, or that stop it themselves, leave this null.
        if (backend != null) {
            backend.stop(0);
        }
    }

    @Test
    public void showsTheFeaturedItemAndTheLinksFromTheBackendAndCachesThem() throws Exception {
        // The stub backend's first featured item fills the card and its links fill the rows; the
        // cache then holds 3 links, both featured items and the content text.
        Activity home = launchLoaded();
        assertEquals("Physics X Notes", text(home, R.id.tvName));
        assertEquals("The class X physics notes", text(home, R.id.tvDesc1));
        assertEquals("Every chapter, page by page", text(home, R.id.tvDesc2));
        assertEquals("Free to read", text(home, R.id.tvDesc3));
        assertEquals("Chemistry IX Notes", text(row(home, 0), R.id.tvName));
        assertEquals("Maths IX Notes", text(row(home, 2), R.id.tvName));
        assertEquals(3, store().getLinks().size());
        assertEquals(2, store().getFeaturedItems().size());
        assertEquals("Nine sessions of class IX physics notes.", store().getContent());
    }

    @Test
    public void cachedContentIsShownWithoutTheBackend() throws Exception {
        launchLoaded();
        // Setting the field to null keeps the @After step from stopping the server a second time.
        backend.stop(0);
        backend = null;
        // A fresh screen with no server must fill the rows and the card from the cache alone.
        Activity home = Robolectric.setupActivity(screen);
        assertEquals(3, links(home).getAdapter().getItemCount());
        assertEquals("Physics X Notes", text(home, R.id.tvName));
    }

    @Test
    public void aTapOnALinkOrTheFeaturedCardLaunchesTheAppWhenInstalledElseOpensItsStorePage() throws Exception {
        Activity home = launchLoaded();
        // Nothing is installed yet, so a tap must open the market details page for the row's
        // package; once a package is installed, a tap must start that app instead.
        row(home, 0).performClick();
        assertEquals("market://details?id=ixmevio.chemistry.notes", started(home).getDataString());
        install("ixmevio.biology.notes");
        row(home, 1).performClick();
        assertEquals("ixmevio.biology.notes", started(home).getComponent().getPackageName());
        home.findViewById(R.id.cvWeb).performClick();
        assertEquals("market://details?id=ixmevio.physics.xnotes", started(home).getDataString());
        install("ixmevio.physics.xnotes");
        home.findViewById(R.id.cvWeb).performClick();
        assertEquals("ixmevio.physics.xnotes", started(home).getComponent().getPackageName());
    }

    @Test
    public void theFeaturedItemAlternatesOnceTheIntervalHasElapsedAndAnEmptyIndexBecomesTheFirst() throws Exception {
        launchLoaded();
        DataStore store = store();
        assertEquals("1", store.getCurrentIndex());
        // Moving the start time back by exactly the interval is enough, since the elapsed check
        // uses at least, not more than.
        store.setStartTime(Long.toString(System.currentTimeMillis() - DataStore.ROTATION_INTERVAL_MILLIS));
        Activity home = Robolectric.setupActivity(screen);
        assertEquals("2", store.getCurrentIndex());
        assertEquals("Physics XI Notes", text(home, R.id.tvName));
        home.findViewById(R.id.cvWeb).performClick();
        assertEquals("market://details?id=ixmevio.physics.xinotes", started(home).getDataString());
        // A further launch still shows the second item, so the switch also restarted the interval.
        assertEquals("Physics XI Notes", text(Robolectric.setupActivity(screen), R.id.tvName));
        // An empty index must be treated as the first item and stored back as "1".
        store.setCurrentIndex("");
        assertEquals("Physics X Notes", text(Robolectric.setupActivity(screen), R.id.tvName));
        assertEquals("1", store.getCurrentIndex());
    }

    @Test
    public void refreshClearsTheListAndTheCacheAndFetchesAgain() throws Exception {
        Activity home = launchLoaded();
        home.findViewById(R.id.cvRefresh).performClick();
        // Checked right after the click, before any refetched reply is handled: the rows, the card
        // and the cached links and items are already gone.
        assertEquals(0, links(home).getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.cvWeb).getVisibility());
        assertNull(store().getLinks());
        assertNull(store().getFeaturedItems());
        // The refetch must refill all three: rows, featured items and content.
        waitFor(() -> links(home).getAdapter().getItemCount() == 3 && store().getFeaturedItems() != null && store().getContent() != null);
        assertEquals("Physics X Notes", text(home, R.id.tvName));
    }

    @Test
    public void aFailedLinksLoadDisablesTheItemAndAdsButtonsAndASuccessfulOneEnablesThem() throws Exception {
        // No backend is running yet, so every request fails.
        Activity home = Robolectric.setupActivity(screen);
        waitFor(() -> !home.findViewById(R.id.ivItem1).isEnabled() && home.findViewById(R.id.cvWeb).getVisibility() == View.GONE);
        assertEquals("An error has occurred", lastToast());
        // The four cards besides ivItem1 must follow its state: disabled after the failure, and
        // enabled again once a refresh succeeds.
        for (int id : new int[]{R.id.ivItemHandle, R.id.cvAds1, R.id.cvAds2, R.id.cvAds3}) {
            assertFalse(home.findViewById(id).isEnabled());
        }
        backend = BackendServer.start();
        home.findViewById(R.id.cvRefresh).performClick();
        waitFor(() -> home.findViewById(R.id.ivItem1).isEnabled() && home.findViewById(R.id.cvWeb).getVisibility() == View.VISIBLE);
        for (int id : new int[]{R.id.ivItemHandle, R.id.cvAds1, R.id.cvAds2, R.id.cvAds3}) {
            assertTrue(home.findViewById(id).isEnabled());
        }
    }

    @Test
    public void anErrorStatusOrASingleFeaturedItemIsAFailedLoadAndNothingIsCached() throws Exception {
        // A hand-made server on the stub's address: featured.json answers 200 with a single item,
        // and every other path answers 500 with no body.
        backend = HttpServer.create(BackendServer.address(), 0);
        byte[] oneItem = "{\"items\":[{\"name\":\"Physics X Notes\"}]}".getBytes(StandardCharsets.UTF_8);
        backend.createContext("/", exchange -> {
            boolean featured = exchange.getRequestURI().getPath().equals("/featured.json");
            // A length of -1 tells HttpServer to send no body, and ApiClient turns any error
            // status into a failure.
            exchange.sendResponseHeaders(featured ? 200 : 500, featured ? oneItem.length : -1);
            exchange.getResponseBody().write(featured ? oneItem : new byte[0]);
            exchange.close();
        });
        backend.start();
        // Index "2" with a fresh start time keeps the rotation on the second featured item, which
        // a one-item reply does not have.
        store().setCurrentIndex("2");
        store().setStartTime(Long.toString(System.currentTimeMillis()));
        Activity home = Robolectric.setupActivity(screen);
        // Three toasts, one for each request: the two error statuses and the one-item featured
        // list all count as failed loads.
        waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("An error has occurred", lastToast());
        assertFalse(home.findViewById(R.id.ivItem1).isEnabled());
        assertEquals(View.GONE, home.findViewById(R.id.cvWeb).getVisibility());
        // Nothing from a failed load may reach the cache.
        assertNull(store().getLinks());
        assertNull(store().getContent());
        assertNull(store().getFeaturedItems());
    }

    @Test
    public void anOfflineStartToastsAndLoadsNothing() {
        // With no active network, AppUtils.isNetworkAvailable returns false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity home = Robolectric.setupActivity(screen);
        idle();
        assertEquals("No internet connection", lastToast());
        assertEquals(0, links(home).getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.cvWeb).getVisibility());
        // An offline start must not even load the native ad.
        assertNull(AppUtils.nativeAd);
        // The ad-free card also refuses to act offline, with its own message.
        home.findViewById(R.id.cvAdsFree).performClick();
        assertEquals(app.getString(R.string.connect_to_internet), lastToast());
    }

    @Test
    public void upScrollsToTheTopAndExpandsTheAppBarWhoseOffsetFadesTheTitleAndSetsTheWindowFlag() throws Exception {
        Activity home = launchLoaded();
        AppBarLayout appBar = home.findViewById(R.id.app_bar);
        NestedScrollView content = home.findViewById(R.id.nsView);
        View title = home.findViewById(R.id.tvAppName);
        // Collapses the bar and scrolls the content so the up button has both to undo; a collapsed
        // bar shows the title fully and leaves the no-limits flag off.
        appBar.setExpanded(false, false);
        content.scrollTo(0, 100);
        TestSupport.idleFor(1000);
        assertTrue(content.getScrollY() > 0);
        assertEquals(1f, title.getAlpha(), 0.01f);
        assertFalse(noLimits(home));
        home.findViewById(R.id.cvUp).performClick();
        TestSupport.idleFor(1000);
        content.computeScroll(); // the frame that a phone would draw once the smooth scroll is over
        assertEquals(0, content.getScrollY());
        assertEquals(0f, title.getAlpha(), 0.01f);
        assertTrue(noLimits(home));
    }

    @Test
    public void theCardsOpenTheirScreensAndShareSendsTheAppsStorePage() {
        Activity home = Robolectric.setupActivity(screen);
        // The menu card leads to different screens: Dashboard opens NewChapters, and NewChapters
        // opens IndexActivity.
        Class<?> menu = screen == Dashboard.class ? NewChapters.class : IndexActivity.class;
        Object[][] cards = {{R.id.ivItem1, OnlineEdu.class}, {R.id.ivItemHandle, OnlineEdu.class}, {R.id.cvAds1, ClassTrial.class},
                {R.id.cvAds2, AptitudeTest.class}, {R.id.cvAds3, EducationCorner.class}, {R.id.mainMenu, menu}, {R.id.qrCode, WebActivity.class}};
        for (Object[] card : cards) {
            home.findViewById((Integer) card[0]).performClick();
            assertEquals(((Class<?>) card[1]).getName(), started(home).getComponent().getClassName());
        }
        home.findViewById(R.id.cvShare).performClick();
        Intent share = started(home);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the tail is compared, so the link may start in any way but must end with this app's
        // own package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=ixmevio.physics.ixnotes"));
    }

    @Test
    public void theRewardTurnsAdsOffForTwoHoursAndSaysSoWhenTheyAlreadyAre() {
        Activity home = Robolectric.setupActivity(screen);
        home.findViewById(R.id.cvAdsFree).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        AppPreferences prefs = new AppPreferences(app);
        assertTrue(prefs.getBoolean("Disabled"));
        // "startTime" holds the end of the ad-free period, and now is read after it is stored. The
        // gap must therefore be at most two hours, with a minute allowed for the time the case
        // itself takes.
        long left = prefs.getLong("startTime", 0) - TestSupport.now();
        assertTrue(left > TWO_HOURS - 60_000 && left <= TWO_HOURS);
        assertEquals("great You got 2 hour adsfree", lastToast());
        // Clearing the shadow's record means the next check can only see a dialog that the second
        // click opens.
        ShadowAlertDialog.reset();
        home.findViewById(R.id.cvAdsFree).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(app.getString(R.string.enjoy_full_app), lastToast());
    }

    @Test
    public void anExpiredRewardTurnsAdsBackOnAndOnlyThenIsAnInterstitialLoaded() throws Exception {
        AppPreferences prefs = new AppPreferences(app);
        // An end time a minute ahead must keep ads off and leave the interstitial unloaded; an end
        // one millisecond past must turn ads on and load it.
        prefs.putBoolean("Disabled", true);
        prefs.putLong("startTime", TestSupport.now() + 60_000);
        Robolectric.setupActivity(screen);
        idle();
        assertTrue(prefs.getBoolean("Disabled"));
        // getField reads the public static field of whichever screen runs, as both declare
        // interstitialAd.
        assertNull(screen.getField("interstitialAd").get(null));
        prefs.putLong("startTime", TestSupport.now() - 1);
        Robolectric.setupActivity(screen);
        idle();
        assertFalse(prefs.getBoolean("Disabled"));
        assertNotNull(screen.getField("interstitialAd").get(null));
    }

    @Test
    public void backShowsTheExitDialogWithTheNativeAdWhoseButtonsDismissOrFinish() {
        Activity home = Robolectric.setupActivity(screen);
        // The native ad must have loaded before back is pressed, because the dialog's ad view is
        // compared with it.
        idle();
        NativeAd ad = AppUtils.nativeAd;
        Dialog dialog = exitDialog(home);
        LinearLayout banner = dialog.findViewById(R.id.linearAdsBanner);
        NativeAdView adView = (NativeAdView) banner.getChildAt(0);
        assertEquals(ad.getHeadline(), ((TextView) adView.getHeadlineView()).getText().toString());
        // The negative button only dismisses the dialog; the positive one, on a new dialog,
        // finishes the screen.
        dialog.findViewById(R.id.btnNegative).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        exitDialog(home).findViewById(R.id.btnPositive).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void theNativeAdIsReloadedAfterEveryThirdShow() {
        Activity home = Robolectric.setupActivity(screen);
        idle();
        NativeAd ad = AppUtils.nativeAd;
        // The first two shows keep the same ad, and the third must replace it with a newly loaded
        // one, so the shows are counted from the zero set in @Before.
        exitDialog(home);
        exitDialog(home);
        idle();
        assertSame(ad, AppUtils.nativeAd);
        exitDialog(home);
        idle();
        assertNotSame(ad, AppUtils.nativeAd);
    }

    @Test
    public void onCreateAsksForStorageAndPreloadsAdsAndAnUpdateResultToasts() throws Exception {
        Activity home = Robolectric.setupActivity(screen);
        idle();
        // Read and write storage permissions must be requested together, in this order.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
        assertNotNull(AppUtils.nativeAd);
        assertNotNull(screen.getField("interstitialAd").get(null));
        // Request code 11 with RESULT_OK must produce the download toast.
        shadowOf(home).callOnActivityResult(11, Activity.RESULT_OK, null);
        assertEquals("Start Download", lastToast());
    }

    /**
     * Starts the stub backend and a screen, then waits until 3 rows, the featured name and the
     * cached content have all arrived, since each comes from its own request.
     */
    private Activity launchLoaded() throws Exception {
        backend = BackendServer.start();
        Activity home = Robolectric.setupActivity(screen);
        waitFor(() -> links(home).getAdapter().getItemCount() == 3 && text(home, R.id.tvName).length() > 0 && store().getContent() != null);
        return home;
    }

    /**
     * Opens the preferences file named app_name plus "pref"; the screens' cache must use that name
     * for these checks to see it.
     */
    private DataStore store() {
        return new DataStore(app, app.getString(R.string.app_name) + "pref");
    }

    private static Dialog exitDialog(Activity home) {
        // Back must open a dialog rather than finish; the latest dialog is returned once it is
        // showing.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static RecyclerView links(Activity home) {
        return home.findViewById(R.id.rvLinks);
    }

    private static View row(Activity home, int position) {
        // Idling first lets the list lay out its rows; a row that is not laid out has no holder,
        // and the lookup returns null.
        idle();
        return links(home).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Object parent, int id) {
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static Intent started(Activity home) {
        // Each call removes the intent it returns, so consecutive calls see consecutive launches.
        return shadowOf(home).getNextStartedActivity();
    }

    private static boolean noLimits(Activity home) {
        return (home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0;
    }

    private void install(String packageName) {
        // Registers a MAIN and LAUNCHER activity for the package in the shadow package manager, so
        // a launch intent resolves and a tap starts the app instead of opening the store page.
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
    }
}
