/*
 * Feeds MediaInfo items into RecyclerView rows: getItemViewType picks a type from each item's
 * postType, onCreateViewHolder inflates a video or unsupported holder for that type, and
 * onBindViewHolder passes the item to the holder's bindMediaInfo. appendData, replaceData and
 * updateData all edit the same items list.
 */
package com.bratetia.module.videofeed.player.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratetia.module.videofeed.bean.MediaInfo
import com.bratetia.module.videofeed.databinding.ItemListPlayerUnsupportBinding
import com.bratetia.module.videofeed.databinding.ItemListPlayerVideoBinding
import com.bratetia.module.videofeed.player.adapter.viewholder.BaseFeedViewHolder
import com.bratetia.module.videofeed.player.adapter.viewholder.UnSupportViewHolder
import com.bratetia.module.videofeed.player.adapter.viewholder.VideoViewHolder
import com.ixdario.fido.client.core.FeedItemListener

open class FeedRecyclerViewAdapter : RecyclerView.Adapter<BaseFeedViewHolder>() {

    val items: MutableList<MediaInfo> = ArrayList()
    var paused = false
    var listener: FeedItemListener? = null

    /**
     * Adds after the existing rows and notifies only the new range: with 5 items and 3 appended,
     * size becomes 8, so the inserted range starts at 8 - 3 = 5 with count 3.
     */
    fun appendData(videoListBeanItems: List<MediaInfo>) {
        items.addAll(videoListBeanItems)
        notifyItemRangeInserted(items.size - videoListBeanItems.size, videoListBeanItems.size)
    }

    /**
     * Swaps the whole list without any notify call, so views that are already bound keep their old
     * content until the adapter is refreshed.
     */
    fun replaceData(videoListBeanItems: List<MediaInfo>) {
        items.clear()
        items.addAll(videoListBeanItems)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    open fun getItem(position: Int): MediaInfo? {
        return items.getOrNull(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseFeedViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_VIDEO) {
            VideoViewHolder(
                ItemListPlayerVideoBinding.inflate(inflater, parent, false),
            )
        } else {
            UnSupportViewHolder(
                ItemListPlayerUnsupportBinding.inflate(inflater, parent, false),
            )
        }
    }

    override fun onBindViewHolder(holder: BaseFeedViewHolder, position: Int) {
        getItem(position)?.let { holder.bindMediaInfo(it) }
    }

    /**
     * Only postType "vclip" or "post" gives VIEW_TYPE_VIDEO; any other value, or a position with
     * no item, falls back to the base type 0, which onCreateViewHolder builds as an
     * UnSupportViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.let {
            when (it.postType) {
                "vclip", "post" -> VIEW_TYPE_VIDEO
                else -> super.getItemViewType(position)
            }
        } ?: super.getItemViewType(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    companion object {
        const val VIEW_TYPE_VIDEO = 1
        const val VIEW_TYPE_UNSUPPORTED = 2
        const val VIEW_TYPE_FOOTER = 3
    }

    /**
     * Replaces every item with a matching id (TextUtils.equals treats two null ids as equal) and
     * notifies each such row only when updateUI is true; with no match nothing changes.
     */
    fun updateData(mediaInfo: MediaInfo, updateUI: Boolean = false) {
        items.forEachIndexed { index, feed ->
            if (TextUtils.equals(mediaInfo.id, feed.id)) {
                items[index] = mediaInfo
                if (updateUI) {
                    notifyItemChanged(index)
                }
            }
        }
    }
}
