/*
 * Shows a flat list of index-letter items as either letter title rows or member rows, registering
 * one layout and holder class per view type. Items are classified by their runtime type. Each
 * item's key combines its view type with its hash code. A shared checkbox flag is read by
 * GroupMemberViewHolder during binding.
 */
package com.bratetia.module.chat.ait.adapter;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetia.module.chat.R;
import com.bratetia.module.chat.ait.holder.GroupMemberViewHolder;
import com.bratetia.module.chat.ait.holder.SimpleLabelViewHolder;
import com.bratetia.module.chat.uikit.common.ui.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.bratetia.module.chat.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.ixdario.fido.client.core.IndexLetterItem;
import com.ixdario.fido.client.core.LetterHeaderItem;

import java.util.List;

public class AitGroupMemberAdapter extends BaseMultiItemQuickAdapter<IndexLetterItem, BaseViewHolder> {


    /**
     * Both view types are negative ids. GroupMemberViewHolder compares the next row's type with
     * TYPE_TITLE to decide whether to hide its divider.
     */
    public final static int TYPE_TITLE = -1;
    public final static int TYPE_MEMBER = -2;

    public boolean showCheckBox;

    public AitGroupMemberAdapter(RecyclerView recyclerView, List<IndexLetterItem> data) {
        super(recyclerView, data);

        addItemType(TYPE_TITLE, R.layout.chat_adapter_ait_group_member_item_title, SimpleLabelViewHolder.class);
        addItemType(TYPE_MEMBER, R.layout.chat_adapter_ait_group_member_item, GroupMemberViewHolder.class);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setShowCheckBox(boolean showCheckBox) {
        // Rows are rebound only when the flag actually changes. Assigning the public field
        // directly skips this refresh.
        if (this.showCheckBox != showCheckBox) {
            this.showCheckBox = showCheckBox;
            notifyDataSetChanged();
        }
    }

    public boolean isShowCheckBox() {
        return showCheckBox;
    }

    @Override
    public String getItemKey(IndexLetterItem item) {
        // A title whose hash code is 42 gets the key "-142". Equal items share a hash code and
        // therefore a key.
        return "" + getViewType(item) + item.hashCode();
    }

    @Override
    public int getViewType(IndexLetterItem item) {
        // Only instances of LetterHeaderItem are treated as titles; every other item is bound as a member row.
        if (item instanceof LetterHeaderItem) {
            return TYPE_TITLE;
        }
        return TYPE_MEMBER;
    }
}
