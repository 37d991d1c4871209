/*
 * Holds its own copy of the items and binds the item at each position to a holder that a subclass
 * creates, using inflate for the row and getListener for the callback that every row shares. Each
 * change replaces or empties the whole list and then refreshes every row.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A list of items, each shown by a BaseViewHolder that reports to the listener L. */
public abstract class BaseListAdapter<T, L, VH extends BaseViewHolder<T, L>> extends RecyclerView.Adapter<VH> {
    private final LayoutInflater inflater;
    private final L listener;
    private final List<T> items = new ArrayList<>();

    public BaseListAdapter(Context context, L listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    protected View inflate(int layout, ViewGroup parent) {
        // Passing the parent without attaching gives the row its layout params, while RecyclerView
        // adds the row itself.
        return inflater.inflate(layout, parent, false);
    }

    protected L getListener() {
        return listener;
    }

    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.onBind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
