package com.bratetia.module.videofeed.player.adapter.viewholder

import android.view.ViewGroup
import android.widget.ImageView
import com.bratetia.module.videofeed.databinding.ItemListPlayerUnsupportBinding

/**
 * Has no info binding, so the base class skips every overlay step. Both getters return null, so no
 * cover loads and setCoverVisible does nothing.
 */
class UnSupportViewHolder(val binding: ItemListPlayerUnsupportBinding) : BaseFeedViewHolder(binding.root) {
    override fun getContainerView(): ViewGroup? {
        return null
    }

    override fun getCoverView(): ImageView? {
        return null
    }
}
