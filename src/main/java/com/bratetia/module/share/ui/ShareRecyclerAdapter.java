/*
 * Adapts one row of share items to a RecyclerView: each position inflates an item view and binds
 * its icon, label and click handler. Icons come from an item's icon string through Glide, which
 * loads URLs, file paths and data URIs; with no icon string the item's drawable id is used. A tap
 * sends the item's tag name to the listener shared by the panel.
 */
package com.bratetia.module.share.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bratetia.library.share.R;
import com.bratetia.module.share.model.item.BaseShareItem;
import com.bratetia.module.share.model.row.BaseShareRow;
import com.ixdario.fido.client.core.ShareClickListener;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;

import java.io.File;

public class ShareRecyclerAdapter extends RecyclerView.Adapter<ShareRecyclerAdapter.ViewHolder> {

    /**
     * May be null; getItemCount then reports zero, so no position is ever bound.
     */
    public final BaseShareRow shareRow;
    public final ShareClickListener listener;

    public ShareRecyclerAdapter(BaseShareRow row, ShareClickListener clickListener) {
        this.shareRow = row;
        this.listener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.share_layout_item_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemCount() >= position) {
            holder.bind(shareRow.getAll().get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null row counts as zero items; otherwise the size of the row's current list is read on
        // each call.
        return shareRow == null ? 0 : shareRow.getAll().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
        }

        /**
         * Does nothing when no listener was given or the item is null.
         */
        private void onItemClick(BaseShareItem item, View view) {
            if (listener != null && item != null) {
                listener.onShareClick(item.getTagName());
            }
        }

        /**
         * A null item leaves the recycled view's old icon and label in place, and the click
         * listener installed below then does nothing on tap.
         */
        public void bind(BaseShareItem item) {
            if (item != null) {
                String icon = item.getIcon();
                if (!TextUtils.isEmpty(icon)) {
                    // Example: a string that is not an http or https URL, not an existing file
                    // path and not a data URI, such as raw base64 text, becomes
                    // "data:image/png;base64," followed by that string.
                    if (!icon.startsWith("http") && !new File(icon).exists() && !icon.startsWith("data")) {
                        icon = "data:image/png;base64," + icon;
                    }
                    //glide支持webp显示动图
                    FitCenter transformation = new FitCenter();
                    // The same FitCenter scales static images and, wrapped for WebpDrawable,
                    // animated WebP frames, so both fit the view the same way.
                    Glide.with(this.icon.getContext())
                            .load(icon)
                            .optionalTransform(transformation)
                            .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformation))
                            .into(this.icon);
                } else {
                    // Clears any pending Glide load from an earlier bind, so a recycled view does
                    // not later show another item's icon.
                    Glide.with(this.icon.getContext()).clear(this.icon);
                    //添加默认的图标
                    this.icon.setBackgroundResource(item.getImageRes());
                }
                this.name.setText(item.getText() == null ? "" : item.getText());
            }
            // Set on every bind, replacing the recycled view's earlier listener, so a tap always
            // reports the item currently shown.
            itemView.setOnClickListener(v -> onItemClick(item, v));
        }
    }
}
