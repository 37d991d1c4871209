/*
 * Slides a BottomNavigationView off the bottom edge and back as content inside a CoordinatorLayout
 * scrolls vertically. CoordinatorLayout asks onStartNestedScroll whether to follow a scroll, then
 * passes each scroll step to onNestedPreScroll, which animates the bar's translation.
 */
package ixmevio.physics.ixnotes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class ScrollHandler extends CoordinatorLayout.Behavior<BottomNavigationView> {
	// Called by CoordinatorLayout for the app:layout_behavior that names this class.
	public ScrollHandler(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean layoutDependsOn(CoordinatorLayout parent, BottomNavigationView child, View dependency) {
		return (dependency instanceof FrameLayout);
	}
	
	@Override
	public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View directTargetChild, View target, int nestedScrollAxes) {
		// Accepts only when the axes equal the vertical flag exactly, so a scroll that reports
		// both axes is not followed.
		return nestedScrollAxes == View.SCROLL_AXIS_VERTICAL;
	}
	
	// Hides the child while scrolling down and shows it again while scrolling up
	@Override
	public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View target, int dx, int dy, int[] consumed) {
		// The consumed array is left untouched, so the content still scrolls the full dy while the
		// bar moves.
		if (dy < 0) {
			show(child);
		} else if (dy > 0) {
			hide(child);
		}
	}
	
	private void hide(BottomNavigationView view) {
		// Translating by the bar's own height moves it just below its laid-out position.
		view.animate().translationY(view.getHeight());
	}

	private void show(BottomNavigationView view) {
		view.animate().translationY(0);
	}
}
