/*
 * Binds one feed item's MediaInfo into a shared info overlay (group name, expandable excerpt,
 * subscribe, like, favorite, share and avatar) and loads the item's cover into the cover view that
 * the subclass supplies. bindMediaInfo runs bindContent, then bindClickListeners, then the cover
 * load. Subclasses only provide the player container and the cover view, and either may be null.
 * Taps are forwarded to the FeedItemListener of the FeedRecyclerViewAdapter that currently owns
 * the holder, and each tap is then announced for accessibility. Every overlay step is skipped when
 * infoBinding is null, and the cover step is skipped when getCoverView returns null.
 */
package com.bratetia.module.videofeed.player.adapter.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bratetia.module.common.applyButtonAccessibility
import com.bratetia.module.videofeed.R
import com.bratetia.module.videofeed.bean.MediaInfo
import com.bratetia.module.videofeed.databinding.DialogListPalyerMediaInfoBinding
import com.bratetia.module.videofeed.databinding.LayoutListPlayerMediaInfoBinding
import com.bratetia.module.videofeed.player.adapter.FeedRecyclerViewAdapter
import com.bratetia.module.videofeed.utils.image.ImageLoader
import com.bratetia.module.videofeed.utils.image.ImageOptions
import com.ixdario.fido.client.core.FeedItemListener
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.ixdario.fido.client.core.TextFormatter
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * 列表播放页RecyclerView的ViewHolder基类
 */
abstract class BaseFeedViewHolder(
    itemView: View,
    open val infoBinding: LayoutListPlayerMediaInfoBinding? = null
) : RecyclerView.ViewHolder(itemView) {

    /**
     * 获取播放器容器View
     */
    abstract fun getContainerView(): ViewGroup?

    /**
     * 获取封面View
     */
    abstract fun getCoverView(): ImageView?

    open fun bindMediaInfo(info: MediaInfo) {
        // Text and icon state is set before the listeners, and the cover is loaded only when the
        // subclass returns a non-null cover view.
        bindContent(info)
        bindClickListeners(info)
        getCoverView()?.let { loadCover(info.cover, it) }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden cover takes no layout space; nothing happens when
     * the subclass has no cover view.
     */
    fun setCoverVisible(visible: Boolean) {
        getCoverView()?.visibility = if (visible) View.VISIBLE else View.GONE
    }




    /**
     * Reads the overlay root's current laid-out height in pixels, so it is 0 before the first
     * layout pass and -1 when there is no info binding.
     */
    val rootHeight: Int
        get():Int{
        return infoBinding?.root?.height ?: -1
    }

    /**
     * Resolved on every call instead of being cached, so it gives null when the holder is not
     * bound or is bound to another adapter type, and each click then does nothing.
     */
    fun getCallback(): FeedItemListener? {
        return (bindingAdapter as? FeedRecyclerViewAdapter)?.listener
    }

    /**
     * Each listener captures this MediaInfo, and binding again replaces the listeners, so a
     * recycled holder reports only its current item.
     */
    open fun bindClickListeners(info: MediaInfo) {
        infoBinding?.apply {
            headName.setOnClickListener {
                getCallback()?.onGroupClick(info)
            }

            tvShare.setOnClickListener {
                getCallback()?.onShareClick(info)
            }

            tvFavorite.setOnClickListener {
                getCallback()?.onFavoriteClick(info)
                // isFavorite is read after the callback, so the announcement reflects whatever
                // state onFavoriteClick left in info by the time it returns.
                val contentDesc = if (info.isFavorite) {
                    tvFavorite.context.getString(R.string.video_feed_add_favorite_toast)
                } else {
                    tvFavorite.context.getString(R.string.video_feed_remove_favorite_toast)
                }
                tvFavorite.announceForAccessibility(contentDesc)
            }

            tvLike.setOnClickListener {
                getCallback()?.onLikeClick(info)
                // Like the favorite case, isLiked and likeCount are read after onLikeClick
                // returns, and likeCount fills the format argument.
                val contentDesc = if(info.isLiked){
                    tvLike.context.getString(R.string.video_feed_content_desc_like, info.likeCount)
                } else {
                    tvLike.context.getString(R.string.video_feed_content_desc_un_like, info.likeCount)
                }
                tvLike.announceForAccessibility(contentDesc)
            }

            subscribeImage.setOnClickListener {
                getCallback()?.onSubscribeClick(info)
                // Reads isSubscribe after onSubscribeClick returns, in the same way as the like
                // and favorite handlers.
                val contentDesc = if(info.isSubscribe){
                    subscribeImage.context.getString(R.string.video_feed_content_desc_subscribe)
                } else {
                    subscribeImage.context.getString(R.string.video_feed_content_desc_no_subscribe)
                }
                subscribeImage.announceForAccessibility(contentDesc)
            }

            transactImage.setOnClickListener {
                getCallback()?.onTransactClick(info)
            }
        }
    }

    /**
     * Every view is set for both cases of its flag, so a recycled holder keeps nothing from its
     * previous item. The action row is hidden while the bound adapter reports paused, and it is
     * left unchanged when no FeedRecyclerViewAdapter is bound.
     */
    fun bindContent(info: MediaInfo) {
        infoBinding?.apply {

            titleText.apply {
                text = info.groupName
            }

            descText.apply {
                // Collapses the excerpt to 2 lines, measured against the screen width minus 20dp
                // on each side. For example, a 1080px screen at density 3 leaves 1080 - 60 * 2 =
                // 960px.
                TextFormatter.setExpandableText(
                    this,
                    2,
                    ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20f) * 2,
                    info.excerpt,
                    "展开",
                    R.color.video_feed_white_opacity_60,
                    R.drawable.icon_expand_arrow_up
                )
                // Opens the full-text sheet, which appears only for the post types that
                // showDetailSheet recognises.
                setOnClickListener {
                    showDetailSheet(it.context,info)
                }
                // TextUtils.isEmpty treats null as empty, so a missing excerpt hides the text as
                // well.
                visibility = if (TextUtils.isEmpty(info.excerpt)) View.GONE else View.VISIBLE
            }

            subscribeImage.apply {
                setImageResource(if (info.isSubscribe) R.drawable.icon_control_subscribed else R.drawable.icon_control_subscribe)
                contentDescription = if(info.isSubscribe){
                    subscribeImage.context.getString(R.string.video_feed_content_desc_subscribe)
                } else {
                    subscribeImage.context.getString(R.string.video_feed_content_desc_no_subscribe)
                }
            }

            // Shown only when mediaExtra exists and its items text is non-empty; a null mediaExtra
            // gives null, which counts as empty.
            transactImage.visibility = if(TextUtils.isEmpty(info.mediaExtra?.items)) View.GONE else View.VISIBLE

            tvShare.applyButtonAccessibility()

            tvLike.apply {
                val likeResId = if(info.isLiked) R.drawable.icon_control_like_checked else R.drawable.icon_control_like
                // The second slot of the relative compound drawables is top, so the icon sits
                // above the count.
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, likeResId, 0, 0)
                text = TextFormatter.formatCount(info.likeCount)
                applyButtonAccessibility()
                contentDescription = if(info.isLiked){
                    tvLike.context.getString(R.string.video_feed_content_desc_like, info.likeCount)
                } else {
                    tvLike.context.getString(R.string.video_feed_content_desc_un_like, info.likeCount)
                }
            }

            tvFavorite.apply {
                contentDescription = if(info.isFavorite){
                    tvFavorite.context.getString(R.string.video_feed_content_desc_favorite)
                } else {
                    tvFavorite.context.getString(R.string.video_feed_content_desc_un_favorite)
                }
                val favoriteResId = if(info.isFavorite) R.drawable.icon_control_favorite_checked else R.drawable.icon_control_favorite
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, favoriteResId, 0, 0)
                applyButtonAccessibility()
            }

            (bindingAdapter as? FeedRecyclerViewAdapter)?.let { adapter ->
                actionLayout.visibility = if(adapter.paused) View.GONE else View.VISIBLE
            }

            // Each bind creates a new ImageLoader and requests the avatar with a circle
            // placeholder, rounded corners and a cross-fade.
            ImageLoader().load(
                headImage.context, info.groupAvatar, ImageOptions.Builder()
                    .enableCrossFade()
                    .enableRoundCorners()
                    .setPlaceholderResId(R.drawable.shape_circle_avatar)
                    .setAspectRatio(0.1f).build()
            ).into(headImage)
            // The group name is spoken when the head name is focused.
            headName.contentDescription = info.groupName
        }
    }

    /**
     * Uses a black placeholder, and the attached CoverLoadListener resizes imageView to the
     * bitmap's proportions once it loads.
     */
    fun loadCover(cover: String, imageView: ImageView) {
        ImageLoader().load(
            imageView.context,
            cover,
            ImageOptions.Builder()
                .enableCrossFade()
                .setPlaceholderResId(android.R.color.black)
                .setAspectRatio(0.1f)
                .build()
        )
            .listener(CoverLoadListener(imageView))
            .into(imageView)
    }

    /**
     * Only "livestream" and "vclip" produce a sheet; any other post type returns before a dialog
     * is created. Each call inflates a new dialog, and tapping pickUpText dismisses it.
     */
    public fun showDetailSheet(context: Context, info: MediaInfo) {
        val titleResId: Int
        when(info.postType){
            "livestream" -> {
                titleResId = R.string.video_feed_live_detail
            }
            "vclip" -> {
                titleResId = R.string.video_feed_video_detail
            }
            else -> return
        }

        val dialog = BottomSheetDialog(context, R.style.VideoFeedBottomSheet)

        // Inflated with no parent, because setContentView on the dialog attaches the root.
        val binding = DialogListPalyerMediaInfoBinding.inflate(LayoutInflater.from(context), null, false)
        dialog.setContentView(binding.root)

        binding.apply {
            titleText.setText(titleResId)
            descText.text = info.excerpt
            pickUpText.setOnClickListener {
                dialog.dismiss()
            }
        }


        dialog.show()
    }
}
