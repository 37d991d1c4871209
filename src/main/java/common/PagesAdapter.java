/*
 * Pages through the HTML files in the assets' pages folder, with one new ExtendedWebView per
 * position. Each view is added to the pager's container when created and removed when the pager
 * drops it. The count is read once, so the adapter sees a fixed set of pages for its whole life.
 */
package common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.io.IOException;

import ixmevio.physics.ixnotes.ExtendedWebView;

/** The book's pages, assets pages/1.html, pages/2.html and on, each in its own web view. */
public class PagesAdapter extends PagerAdapter {
    private static final String PAGES = "pages";
    private final Context context;
    private final int count;

    public PagesAdapter(Context context) {
        this.context = context;
        try {
            // Counts every entry in the folder, so this holds only when the folder has just 1.html
            // to n.html; with 70 entries, positions 0 to 69 load 1.html to 70.html.
            count = context.getAssets().list(PAGES).length;
        } catch (IOException e) {
            throw new IllegalStateException("The book's pages cannot be read", e);
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ExtendedWebView page = new ExtendedWebView(context);
        page.loadUrl("file:///android_asset/" + PAGES + "/" + (position + 1) + ".html");
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
