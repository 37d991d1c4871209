/*
 * Checks two home-screen parts by calling them directly. The first is the ScrollHandler attached
 * to Dashboard's bottom bar, driven through its nested-scroll callbacks; the second is an
 * AppBarStateChangeListener fed a list of offsets. The bar must take only vertical scrolls, slide
 * down by its own height on a downward scroll and come back on an upward one. The listener must
 * report each change of state once.
 */
package ixmevio.physics.ixnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listener.AppBarStateChangeListener;
import listener.AppBarStateChangeListener.State;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenPartsTest {
    @Test
    public void theBottomBarHidesWhileTheContentScrollsDownAndShowsOnScrollUp() {
        Dashboard home = Robolectric.setupActivity(Dashboard.class);
        BottomNavigationView bar = home.findViewById(R.id.bottomBar);
        CoordinatorLayout parent = (CoordinatorLayout) bar.getParent();
        View content = home.findViewById(R.id.nsView);
        // Takes the behaviour from the bar's CoordinatorLayout params, so the instance under test
        // is the one the layout uses.
        ScrollHandler handler = (ScrollHandler) ((CoordinatorLayout.LayoutParams) bar.getLayoutParams()).getBehavior();
        assertTrue(handler.onStartNestedScroll(parent, bar, content, content, View.SCROLL_AXIS_VERTICAL));
        assertFalse(handler.onStartNestedScroll(parent, bar, content, content, View.SCROLL_AXIS_HORIZONTAL));

        handler.onNestedPreScroll(parent, bar, content, 0, 30, new int[2]);
        TestSupport.idleFor(1000);
        // With a zero-height bar, the next check would pass with no movement at all.
        assertTrue(bar.getHeight() > 0);
        assertEquals(bar.getHeight(), bar.getTranslationY(), 0.5f);
        handler.onNestedPreScroll(parent, bar, content, 0, -30, new int[2]);
        TestSupport.idleFor(1000);
        assertEquals(0f, bar.getTranslationY(), 0.5f);
    }

    @Test
    public void theAppBarListenerReportsEachChangeOfStateOnce() {
        AppBarLayout appBar = Robolectric.setupActivity(Dashboard.class).findViewById(R.id.app_bar);
        int range = appBar.getTotalScrollRange();
        List<State> states = new ArrayList<>();
        AppBarStateChangeListener listener = new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                states.add(state);
            }
        };
        // With a range of 300 the offsets are 0, 0, -150, -300, -300, -100, 0; the repeated 0 and
        // -300 add nothing, which leaves five reports.
        for (int offset : new int[]{0, 0, -range / 2, -range, -range, -range / 3, 0}) {
            listener.onOffsetChanged(appBar, offset);
        }
        assertEquals(Arrays.asList(State.EXPANDED, State.IDLE, State.COLLAPSED, State.IDLE, State.EXPANDED), states);
    }
}
