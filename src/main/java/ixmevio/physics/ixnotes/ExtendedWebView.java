package ixmevio.physics.ixnotes;

import android.content.Context;
import android.webkit.WebView;

/** A book page, which tells WebViewPager whether it can still scroll sideways itself. */
public class ExtendedWebView extends WebView {
    public ExtendedWebView(Context context) {
        super(context);
    }

    /** Whether the page can scroll further left (direction below 0) or right (above 0). */
    public boolean canScrollHorizontal(int direction) {
        return canScrollHorizontally(direction);
    }
}
