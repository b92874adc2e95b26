/*
 * Short-video holder that mirrors the livestream one: it passes its overlay to the base class and
 * returns non-null container and cover views.
 */
package com.bratetia.module.videofeed.player.adapter.viewholder

import android.view.ViewGroup
import android.widget.ImageView
import com.bratetia.module.videofeed.bean.MediaInfo
import com.bratetia.module.videofeed.databinding.ItemListPlayerVideoBinding

/**
 * 短视频 ViewHolder
 */
class VideoViewHolder(val binding: ItemListPlayerVideoBinding) : BaseFeedViewHolder(binding.root, binding.mediaInfo) {
    /**
     * Only delegates to the base binding of text, listeners and cover.
     */
    override fun bindMediaInfo(info: MediaInfo) {
        super.bindMediaInfo(info)
    }

    override fun getContainerView(): ViewGroup = binding.rlRootView

    override fun getCoverView(): ImageView = binding.ivCoverView
}
