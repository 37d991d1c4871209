/*
 * Supplies list rows for AppItem data: each row inflates list_item_apps and gets an AppViewHolder
 * that shares this adapter's context and click listener.
 */
package ixmevio.physics.ixnotes;

import android.content.Context;
import android.view.ViewGroup;

import adapter.BaseListAdapter;
import adapter.OnItemClickListener;
import model.AppItem;

class AppListAdapter extends BaseListAdapter<AppItem, OnItemClickListener, AppViewHolder> {
    private final Context context;

    public AppListAdapter(Context context, OnItemClickListener listener) {
        super(context, listener);
        this.context = context;
    }

    /**
     * The view type argument is ignored, so every row uses the same layout and holder class.
     */
    public AppViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new AppViewHolder(this.context, inflate(R.layout.list_item_apps, viewGroup), getListener());
    }
}
