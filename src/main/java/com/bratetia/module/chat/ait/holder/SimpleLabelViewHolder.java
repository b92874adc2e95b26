/*
 * Binds a letter title row by finding its single text view and setting it to the header item's
 * index letter.
 */
package com.bratetia.module.chat.ait.holder;

import android.widget.TextView;

import com.bratetia.module.chat.R;
import com.bratetia.module.chat.ait.adapter.AitGroupMemberAdapter;
import com.bratetia.module.chat.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.bratetia.module.chat.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.ixdario.fido.client.core.LetterHeaderItem;

public class SimpleLabelViewHolder extends RecyclerViewHolder<AitGroupMemberAdapter, BaseViewHolder, LetterHeaderItem> {


    private TextView textView;

    public SimpleLabelViewHolder(AitGroupMemberAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(BaseViewHolder holder, LetterHeaderItem data, int position, boolean isScrolling) {
        // The view is looked up on each bind, so refresh writes to the text view of the holder
        // currently being bound.
        inflate(holder);
        refresh(data.getIndexLetter());
    }

    public void inflate(BaseViewHolder holder) {
        textView = holder.getView(R.id.tv_title);
    }

    public void refresh(String title) {
        textView.setText(title);
    }

}
