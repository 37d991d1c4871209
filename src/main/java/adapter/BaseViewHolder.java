package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of a BaseListAdapter: it shows one item and reports to the adapter's listener. */
public abstract class BaseViewHolder<T, L> extends RecyclerView.ViewHolder {
    private final L listener;

    public BaseViewHolder(View itemView, L listener) {
        super(itemView);
        this.listener = listener;
    }

    protected L getListener() {
        return listener;
    }

    public abstract void onBind(T item);
}
