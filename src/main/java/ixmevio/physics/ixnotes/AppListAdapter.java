package ixmevio.physics.ixnotes;

import android.content.Context;
import android.view.ViewGroup;

import adapter.BaseListAdapter;
import adapter.OnItemClickListener;
import model.AppItem;

class AppListAdapter extends BaseListAdapter<AppItem, OnItemClickListener, AppViewHolder> {
    private final Context context;

    public AppListAdapter(Context context1, OnItemClickListener listener) {
        super(context1, listener);
        this.context = context1;
    }

    public AppViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new AppViewHolder(this.context, inflate(R.layout.list_item_apps, viewGroup), getListener());
    }
}
