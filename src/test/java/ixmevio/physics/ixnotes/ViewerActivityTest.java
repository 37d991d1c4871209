/*
 * Drives the note viewer and the screens around it through Robolectric shadows. It clicks menu
 * items and list or grid items, reads the intents each activity starts, and feeds results back
 * into the viewer, where the WebViewPager's current item shows which page is open. It also checks
 * that the banner and interstitial ads follow the "Disabled" preference and the page counter. A
 * final test checks how ExtendedWebView's horizontal scroll range decides whether a drag stays on
 * the page or goes to the pager.
 */
package ixmevio.physics.ixnotes;

import static ixmevio.physics.ixnotes.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import helpers.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class ViewerActivityTest {
    @Test
    public void aChapterTapInTheIndexOpensTheViewerAtThatChaptersPage() {
        // IndexActivity's content view is the chapter ListView itself, which is why it can be cast
        // directly.
        IndexActivity index = Robolectric.setupActivity(IndexActivity.class);
        ListView chapters = (ListView) shadowOf(index).getContentView();
        assertEquals(9, chapters.getCount());
        assertEquals("Chapter 2", chapters.getItemAtPosition(1));
        // The clicked view is null, so the index's item handler must work from the position and id
        // alone.
        chapters.performItemClick(null, 1, 1);
        Intent open = shadowOf(index).getNextStartedActivity();
        assertEquals(ViewerActivity.class.getName(), open.getComponent().getClassName());
        // The viewer is built from the very intent the index started, so its extras reach
        // onCreate; chapter 2 must land on page 13.
        ViewerActivity viewer = Robolectric.buildActivity(ViewerActivity.class, open).setup().get();
        assertEquals(13, pager(viewer).getCurrentItem());
    }

    @Test
    public void theSessionsItemListsTheNineSessionsAndJumpsToTheChosenOnesPage() {
        ViewerActivity viewer = Robolectric.setupActivity(ViewerActivity.class);
        shadowOf(viewer).clickMenuItem(R.id.sessions);
        AlertDialog sessions = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(9, sessions.getListView().getCount());
        assertEquals("Session 9", sessions.getListView().getItemAtPosition(8));
        // Item 8 is "Session 9", and the pager must move to page 64 without any further idling.
        shadowOf(sessions).clickOnItem(8);
        assertEquals(64, pager(viewer).getCurrentItem());
    }

    @Test
    public void thePageGridReturnsAPageThatThePagerShowsWhileAResultWithoutOneLeavesItBe() {
        ViewerActivity viewer = Robolectric.setupActivity(ViewerActivity.class);
        shadowOf(viewer).clickMenuItem(R.id.page_grid);
        // The request keeps the intent and its request code, which receiveResult later uses to
        // route the answer back to the viewer.
        ShadowActivity.IntentForResult request = shadowOf(viewer).getNextStartedActivityForResult();
        assertEquals(PagesThumbsActivity.class.getName(), request.intent.getComponent().getClassName());

        // Building the grid from the request intent gives it the same extras the viewer sent.
        PagesThumbsActivity grid = Robolectric.buildActivity(PagesThumbsActivity.class, request.intent).setup().get();
        GridView pages = (GridView) shadowOf(grid).getContentView();
        assertEquals(70, pages.getCount());
        // Tapping position 29 must finish the grid with RESULT_OK and a result intent carrying
        // that page.
        pages.performItemClick(null, 29, 29);
        assertTrue(grid.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(grid).getResultCode());

        // receiveResult calls the viewer's onActivityResult with the grid's own result intent, so
        // the pager ends on page 29.
        shadowOf(viewer).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(grid).getResultIntent());
        assertEquals(29, pager(viewer).getCurrentItem());
        // An OK result whose intent holds only an unrelated "other" extra must leave the pager
        // where it is.
        shadowOf(viewer).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("other", 3));
        assertEquals(29, pager(viewer).getCurrentItem());
    }

    @Test
    public void aboutOpensTheAboutScreenAndHomeFinishes() {
        ViewerActivity viewer = Robolectric.setupActivity(ViewerActivity.class);
        shadowOf(viewer).clickMenuItem(R.id.about);
        assertEquals(AboutActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        assertFalse(viewer.isFinishing());
        // android.R.id.home is the action bar's up button, and it closes the viewer.
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void theBannerIsAddedAndLoadedUnlessAdsAreOff() {
        // One child means an AdView was added to adRelative. Once the preference is set, a fresh
        // viewer adds none, and the preference lasts until Robolectric resets app state for the
        // next test.
        assertEquals(1, banner(Robolectric.setupActivity(ViewerActivity.class)).getChildCount());
        new AppPreferences(RuntimeEnvironment.getApplication()).putBoolean("Disabled", true);
        assertEquals(0, banner(Robolectric.setupActivity(ViewerActivity.class)).getChildCount());
    }

    @Test
    public void everyTenthPageLoadsANewInterstitial() {
        ViewerActivity viewer = Robolectric.setupActivity(ViewerActivity.class);
        // Idling first lets the initial interstitial load run, so that first holds the instance
        // made on opening.
        idle();
        // Dashboard.interstitialAd is a static field shared across activities, so identity checks
        // show whether a new ad replaced it.
        InterstitialAd first = Dashboard.interstitialAd;
        pager(viewer).setCurrentItem(8);
        idle();
        // Moving to page 8 must keep the same instance.
        assertSame(first, Dashboard.interstitialAd);
        pager(viewer).setCurrentItem(9);
        idle();
        // Page 9, the tenth page counting from zero, must replace it.
        assertNotSame(first, Dashboard.interstitialAd);
    }

    @Test
    public void aPageScrollsSidewaysUntilItsEdgeAndThePagerLeavesItTheDragUntilThen() {
        ViewerActivity viewer = Robolectric.setupActivity(ViewerActivity.class);
        // A one-element array lets the anonymous subclass read an offset that the test changes
        // between assertions.
        int[] offset = {0};
        // With a range of 1000 and an extent of 300, the offset runs from 0 to 700; at 0 only
        // rightward scrolling is possible, and at 700 only leftward.
        ExtendedWebView page = new ExtendedWebView(viewer) {
            @Override
            protected int computeHorizontalScrollRange() {
                return 1000;
            }

            @Override
            protected int computeHorizontalScrollExtent() {
                return 300;
            }

            @Override
            protected int computeHorizontalScrollOffset() {
                return offset[0];
            }
        };
        assertFalse(page.canScrollHorizontal(-1));
        assertTrue(page.canScrollHorizontal(1));
        // With dx -20 the pager's answer follows page.canScrollHorizontal(1): true while the page
        // still has room to the right, so the page keeps the drag.
        assertTrue(pager(viewer).canScroll(page, false, -20, 0, 0));
        offset[0] = 700;
        assertTrue(page.canScrollHorizontal(-1));
        assertFalse(page.canScrollHorizontal(1));
        // At offset 700 the right edge is reached, canScroll turns false, and the pager takes the
        // swipe.
        assertFalse(pager(viewer).canScroll(page, false, -20, 0, 0));
    }

    private static WebViewPager pager(ViewerActivity viewer) {
        return viewer.findViewById(R.id.viewpager);
    }

    private static AdView banner(ViewerActivity viewer) {
        // Idling first runs the tasks that add the AdView, which is expected as the first child of
        // adRelative.
        idle();
        return (AdView) ((RelativeLayout) viewer.findViewById(R.id.adRelative)).getChildAt(0);
    }
}
