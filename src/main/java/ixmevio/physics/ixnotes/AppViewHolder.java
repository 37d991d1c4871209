/*
 * Shows one AppItem as a row, with its name in a text view and its image loaded through Glide, and
 * reports taps to the listener as the row's adapter position.
 */
package ixmevio.physics.ixnotes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import adapter.BaseViewHolder;
import adapter.OnItemClickListener;
import model.AppItem;

class AppViewHolder extends BaseViewHolder<AppItem, OnItemClickListener> {
    private Context context;
    private TextView nameView;
    private ImageView imageView;

    public AppViewHolder(Context context, View view, OnItemClickListener listener) {
        super(view, listener);
        // bindViews does not read context, so running it before the field is set is harmless;
        // onBind is the first method that uses context.
        bindViews();
        this.context = context;
    }

    private void bindViews() {
        this.nameView = (TextView) this.itemView.findViewById(R.id.tvName);
        this.imageView = (ImageView) this.itemView.findViewById(R.id.ivImage);
        // The click handler is attached only when a listener exists, so onItemClick can call
        // getListener() without a null check.
        if (getListener() != null) {
            this.itemView.setOnClickListener(view -> onItemClick(view));
        }
    }

    private void onItemClick(View view) {
        getListener().onItemClick(getAdapterPosition());
    }

    public void onBind(AppItem item) {
        this.nameView.setText(item.getName());
        Glide.with(this.context).load(item.getImage()).into(this.imageView);
    }
}
