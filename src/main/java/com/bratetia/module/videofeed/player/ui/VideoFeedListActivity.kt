package com.bratetia.module.videofeed.player.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ToastUtils
import com.bratetia.module.videofeed.bean.MediaInfo
import com.bratetia.module.videofeed.bean.YSSVideoFeed
import com.bratetia.module.videofeed.databinding.ActivityVideoFeedListBinding
import com.bratetia.module.videofeed.player.view.AliyunListPlayerView
import com.ixdario.fido.client.core.FeedItemListener

/**
 * 视频流页 (route videofeed/activity_video_feed_list): the feed of extra "video_feed_list_param"
 * (YSSVideoFeed) one video per screen, with paging and the like, favorite, subscribe, share,
 * detail and service actions of its view model.
 */
class VideoFeedListActivity : AppCompatActivity() {
    lateinit var binding: ActivityVideoFeedListBinding
    lateinit var viewModel: VideoFeedListViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        binding = ActivityVideoFeedListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(VideoFeedListViewModel::class.java)
        binding.ivBack.setOnClickListener { finish() }

        val player = binding.listPlayerView
        player.setOnMediaInfoSelectedListener(viewModel)
        player.setOnRefreshDataListener(object : AliyunListPlayerView.OnRefreshDataListener {
            override fun onRefresh() = viewModel.loadFirstPage()

            override fun onLoadMore() = viewModel.loadMore()
        })
        player.recyclerViewAdapter.listener = object : FeedItemListener {
            override fun onGroupClick(info: MediaInfo) = viewModel.openDetail(info)

            override fun onShareClick(info: MediaInfo) = viewModel.share(info)

            override fun onFavoriteClick(info: MediaInfo) = viewModel.toggleFavorite(info)

            override fun onLikeClick(info: MediaInfo) = viewModel.toggleLike(info)

            override fun onSubscribeClick(info: MediaInfo) = viewModel.toggleSubscribe(info)

            override fun onTransactClick(info: MediaInfo) = viewModel.openService(info)
        }

        viewModel.listResult.observe(this) { (append, list) ->
            val items = list ?: emptyList()
            if (append) player.appendData(items) else player.setData(items.toMutableList())
            player.finishLoading()
            items.forEach { player.addUrl(it.contentUrl, it.uuid) }
        }
        viewModel.position.observe(this) { it?.let(player::scrollToPosition) }
        viewModel.mediaInfoLiveData.observe(this) { it?.let(player::updateItems) }
        viewModel.error.observe(this) { (_, msg) ->
            player.finishLoading()
            ToastUtils.showShort(msg)
        }

        val feed = intent.getSerializableExtra("video_feed_list_param") as? YSSVideoFeed
        if (feed == null) {
            finish()
            return
        }
        viewModel.bindFeed(feed)
    }

    override fun onResume() {
        super.onResume()
        binding.listPlayerView.setOnBackground(false)
        viewModel.syncCurrentInfoActions()
    }

    override fun onPause() {
        super.onPause()
        binding.listPlayerView.setOnBackground(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.listPlayerView.release()
    }
}
