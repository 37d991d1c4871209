/*
 * A ViewPager that lets ExtendedWebView children keep horizontal drags they can still scroll,
 * instead of turning the page.
 */
package ixmevio.physics.ixnotes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WebViewPager extends ViewPager {

    public WebViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View view, boolean checkV, int dx, int x, int y) {
        // The pager does not take the drag while the web view reports it can scroll by -dx; other
        // views use the default check.
        if (view instanceof ExtendedWebView) {
            return ((ExtendedWebView) view).canScrollHorizontal(-dx);
        }
        return super.canScroll(view, checkV, dx, x, y);
    }
}
