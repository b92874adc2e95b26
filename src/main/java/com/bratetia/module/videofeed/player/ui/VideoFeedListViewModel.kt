/*
 * Drives a vertical video feed list: it seeds or fetches pages of MediaInfo posts, keeps them in
 * one shared list, and handles the player's share, detail, like, favorite, subscribe and service
 * actions. bindFeed must run first, because it stores the feed and builds the repository that
 * every network call goes through. Page results reach the UI through listResult as a pair whose
 * first value marks an appended page. Like, favorite and subscribe changes are applied at once to
 * every matching entry and posted through mediaInfoLiveData, and the nested callbacks undo them
 * when the request fails.
 */
package com.bratetia.module.videofeed.player.ui

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ToastUtils
import com.bratetia.library.base.BaseViewModel
import com.bratetia.library.router.impl.DGRouter
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.library.share.code.SharePlatform
import com.bratetia.library.uikit.dialog.DGDialogConfig
import com.bratetia.library.uikit.dialog.DGDialogFragment
import com.bratetia.module.base.service.IDGAuthService
import com.bratetia.module.base.service.IDGShareService
import com.bratetia.module.network.biz.BizCallback
import com.bratetia.module.videofeed.R
import com.bratetia.module.videofeed.bean.MediaInfo
import com.bratetia.module.videofeed.bean.RespInfoActionBean
import com.bratetia.module.videofeed.bean.RespPostListBean
import com.bratetia.module.videofeed.bean.YSSVideoFeed
import com.bratetia.module.videofeed.player.view.AliyunListPlayerView
import com.bratetia.module.videofeed.service.VideoFeedRepository
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.ClipboardUtils
import com.ixdario.fido.client.core.ShareBuilder
import com.ixdario.fido.client.core.ShareContent
import com.ixdario.fido.client.core.ShareImage
import com.ixdario.fido.client.core.VideoFeedActions
import com.ixdario.fido.client.core.VideoReporter
import java.net.URL

class VideoFeedListViewModel : BaseViewModel(), VideoFeedActions,
    AliyunListPlayerView.OnMediaInfoSelectedListener {


    /**
     * Created by bindFeed from the feed's base URL and headers. Every load, query and toggle
     * request is skipped while it is still null.
     */
    @JvmField
    var repository: VideoFeedRepository? = null


    /**
     * Index of the next page to request. It is 0 before the first load, goes up by one after each
     * successful page, and stays the same when a request fails.
     */
    private var page = 0

    /**
     * Source of the request path and params, the load-more flag, and the share, detail, service
     * and login URLs.
     */
    var feed: YSSVideoFeed? = null

    /**
     * Last item reported by the player, kept so syncCurrentInfoActions can query it again later.
     */
    private var currentInfo: MediaInfo? = null

    /**
     * Both page loads post (false, "code message") here on failure. A null message leaves just the
     * code and a trailing space.
     */
    private val errorLiveData = MutableLiveData<Pair<Boolean, String>>()

    val error: MutableLiveData<Pair<Boolean, String>>
        get() = errorLiveData

    /**
     * The first value is true only for a loadMore result, which carries just the new page.
     * Otherwise the second value is the whole mediaInfos list. It starts as (false, empty list).
     */
    private val listResultLiveData = MutableLiveData<Pair<Boolean, List<MediaInfo>?>>(Pair(false, ArrayList()))

    val listResult: MutableLiveData<Pair<Boolean, List<MediaInfo>?>>
        get() = listResultLiveData

    /**
     * Backing list shared by all loads and state updates. Both loadFirstPage and bindFeed post
     * this same instance rather than a copy.
     */
    private val mediaInfos = mutableListOf<MediaInfo>()

    /**
     * Receives only the entries whose state just changed, so the view can refresh those rows. The
     * list is empty when nothing matched.
     */
    val mediaInfoLiveData = MutableLiveData<List<MediaInfo>?>()

    /**
     * Index of feed.currentItem in the bound list, or null when there is no current item or it is
     * not found.
     */
    private val positionLiveData = MutableLiveData<Int?>()
    val position: MutableLiveData<Int?>
        get() = positionLiveData


    /**
     * Resets page to 0 and requests it. On success the shared list is replaced only when the
     * response holds a list, but the result is posted and page moves to 1 in either case.
     */
    fun loadFirstPage() {
        page = 0
        repository?.loadPostList(feed?.listRequestPath, page, feed?.listRequestParams, object : BizCallback<RespPostListBean>() {
            override fun onSuccess(bean: RespPostListBean?) {
                bean?.mediaInfoList?.let {
                    mediaInfos.clear()
                    mediaInfos.addAll(it)
                }
                listResultLiveData.postValue(Pair(false, mediaInfos))
                page += 1
            }

            override fun onFailed(code: Int, msg: String?) {
                super.onFailed(code, msg)
                errorLiveData.postValue(Pair(false, "$code ${msg?:""}"))
            }
            
            })
    }

    /**
     * Collects the matches first and then assigns, so every entry with the same id takes the new
     * favorite value. This includes the passed object itself when it is one of the entries.
     */
    fun updateFavoriteState(mediaInfo: MediaInfo) {
        val list = mutableListOf<MediaInfo>()
        for (mi in mediaInfos) {
            // 根据id匹配
            if (TextUtils.equals(mi.id, mediaInfo.id)) {
                list.add(mi)
            }
        }
        for (mi in list) {
            mi.favorite = mediaInfo.favorite
        }
        mediaInfoLiveData.postValue(list)
    }

    /**
     * Copies both the like flag and the like count onto each entry with the same id, then posts
     * those entries.
     */
    fun updateLikeState(mediaInfo: MediaInfo) {
        val list = mutableListOf<MediaInfo>()
        for (mi in mediaInfos) {
            // 根据id匹配
            if (TextUtils.equals(mi.id, mediaInfo.id)) {
                list.add(mi)
            }
        }
        for (mi in list) {
            mi.like = mediaInfo.like
            mi.likeCount = mediaInfo.likeCount
        }
        mediaInfoLiveData.postValue(list)
    }

    /**
     * Matches on groupId rather than id, so one subscribe change reaches every post of the same
     * group in the list.
     */
    fun updateSubscribeState(mediaInfo: MediaInfo) {
        val list = mutableListOf<MediaInfo>()
        for (mi in mediaInfos) {
            // 根据groupId匹配
            if (TextUtils.equals(mi.groupId, mediaInfo.groupId)) {
                list.add(mi)
            }
        }
        for (mi in list) {
            mi.subscribe = mediaInfo.subscribe
        }
        mediaInfoLiveData.postValue(list)
    }

    /**
     * Opens a three-entry share menu on the top activity. All the work happens in the menu
     * callback, which returns early without reporting when the feed yields no share URL for this
     * id.
     */
    override fun share(mediaInfo: MediaInfo) {
        val context = ActivityUtils.getTopActivity()
        val shareService = DGServiceManager.get(IDGShareService::class.java)
        shareService?.showShare(context, arrayOf(
            "menu.share.wxsession",
            "menu.share.wxtimeline",
            "menu.copyurl")) { menuId: String? ->
            val shareUrl = feed?.action?.getShareUrl(mediaInfo.id) ?: return@showShare
            // The copy entry copies the URL, shows a toast and yields null, so no platform share
            // follows. Unknown menu ids also yield null.
            val platform: SharePlatform? = when (menuId) {
                "menu.share.wxsession" -> {
                    VideoReporter.reportShare(mediaInfo ,"wechat" )
                    SharePlatform.WX_SESSION
                }
                "menu.share.wxtimeline" -> {
                    VideoReporter.reportShare(mediaInfo, "moment")
                    SharePlatform.WX_TIME_LINE
                }
                "menu.copyurl" -> {
                    ClipboardUtils.copy(shareUrl)
                    ToastUtils.showShort("已复制到剪切板")
                    VideoReporter.reportShare(mediaInfo, "copy")
                    null
                }
                else -> null
            }
            if (platform != null) {
                // Before sharing, the cover host is swapped for the value of a query item
                // containing "cos". With host h1 and item cos=h2, each h1 in the cover string
                // becomes h2, and the last such item wins. The result is written back to
                // mediaInfo.cover, so the change persists.
                try {
                    mediaInfo.cover?.let {
                        val url = URL(it)
                        val host = url.host
                        val query = url.query
                        val split = query.split("&")
                        var target = ""
                        for (item in split) {
                            // 用 cos 参数中的域名替换封面地址的域名
                            if (item.contains("cos")) {
                                target = item.split("=")[1]
                                target = it.replace(url.host, target)
                            }
                        }
                        if (target.isNotEmpty()) {
                            mediaInfo.cover = target
                        }
                    }
                } catch (e: Exception) {
                    AppLog.logException(e, "替换url域名失败, ${e.message}")
                }
                // The title falls back to the excerpt. The image URL gets thumbnail parameters
                // appended after an "&", and stays null when there is no cover.
                val content = ShareContent(
                    shareUrl,
                    mediaInfo.title ?: mediaInfo.excerpt,
                    "", ShareImage(context, mediaInfo.cover?.let {
                        "$it&imageView2/1/w/100/h/100/q/85"
                    })
                )
                ShareBuilder.create(context).setPlatform(platform).setMedia(content).setListener(null)
            }
        }
    }

    /**
     * Entry point for player selection: remembers the item and refreshes its server-side action
     * state.
     */
    override fun onMediaInfoSelected(mediaInfo: MediaInfo) {
        currentInfo = mediaInfo
        syncMediaActions(mediaInfo)
    }

    /**
     * Sends three independent queries whose replies may arrive in any order. Each reply writes its
     * field onto mediaInfo and spreads it through the matching update method. A null reply or a
     * failure leaves the current state as it is.
     */
    fun syncMediaActions(mediaInfo: MediaInfo) {
        repository?.queryLike(mediaInfo, object : BizCallback<RespInfoActionBean>() {
            override fun onSuccess(data: RespInfoActionBean?) {
                data?.let {
                    mediaInfo.like = data.like
                    mediaInfo.likeCount = data.count
                    updateLikeState(mediaInfo)
                }
            }
        })
        repository?.querySubscription(mediaInfo, object : BizCallback<RespInfoActionBean>() {
            override fun onSuccess(data: RespInfoActionBean?) {
                data?.let {
                    mediaInfo.subscribe = it.subscribe
                    updateSubscribeState(mediaInfo)
                }
            }
        })
        repository?.queryFavorite(mediaInfo, object : BizCallback<RespInfoActionBean>() {
            override fun onSuccess(data: RespInfoActionBean?) {
                data?.let {
                    mediaInfo.favorite = it.favorite
                    updateFavoriteState(mediaInfo)
                }
            }
        })
    }

    /**
     * Runs the three queries again for the last selected item. Does nothing before any item has
     * been selected.
     */
    fun syncCurrentInfoActions() {
        this.currentInfo?.let {
            syncMediaActions(it)
        }
    }

    /**
     * Routes to the detail page for the post's group. Nothing happens when the feed yields no URL.
     */
    override fun openDetail(mediaInfo: MediaInfo) {
        val url = feed?.action?.getDetailUrl(mediaInfo.groupId) ?: return
        DGRouter.with(ActivityUtils.getTopActivity()).url(url).forward()
    }

    override fun toggleLike(mediaInfo: MediaInfo) {
        // The report is sent with the intended state before the login check, so it also goes out
        // when the user is not logged in and nothing changes.
        VideoReporter.reportLike(mediaInfo, !mediaInfo.isLiked)
        if (checkLoginOrPrompt()) {
            return;
        }
        val likeCount: Int
        // The like flag is flipped first, and the count then follows isLiked as read after the
        // flip. When isLiked reads true, a count of 5 becomes 6; otherwise it becomes 4.
        mediaInfo.like = if (mediaInfo.isLiked) 0 else 1
        if (mediaInfo.isLiked) {
            likeCount = mediaInfo.likeCount + 1
        } else {
            likeCount = mediaInfo.likeCount - 1
        }
        mediaInfo.likeCount = likeCount
        updateLikeState(mediaInfo)
        // The request carries the new state, and LikeCallback reverses both the flag and the count
        // if it fails.
        repository?.likePost(mediaInfo, mediaInfo.isLiked, LikeCallback(mediaInfo, this))
    }

    /**
     * Same flow as toggleLike without a count: report, login check, immediate flip, then a request
     * that FavoriteCallback undoes on failure.
     */
    override fun toggleFavorite(mediaInfo: MediaInfo) {
        VideoReporter.reportCollect(mediaInfo, !mediaInfo.isFavorite)
        if (checkLoginOrPrompt()) {
            return;
        }
        mediaInfo.favorite = if (mediaInfo.isFavorite) 0 else 1
        updateFavoriteState(mediaInfo)
        repository?.addFavorite(
            mediaInfo,
            mediaInfo.isFavorite,
            FavoriteCallback(mediaInfo, this)
        )
    }

    /**
     * Builds the service URL from the post's extra items and returns silently when the feed yields
     * no URL.
     */
    override fun openService(mediaInfo: MediaInfo) {
        val url = feed?.action?.getServiceUrl(mediaInfo.mediaExtra?.items) ?: return
        DGRouter.with(ActivityUtils.getTopActivity()).url(url).forward()
    }

    /**
     * Unlike like and favorite, no report is sent. The flip is applied to every post of the same
     * group before the request is made.
     */
    override fun toggleSubscribe(mediaInfo: MediaInfo) {
        if (checkLoginOrPrompt()) {
            return;
        }
        mediaInfo.subscribe = if (mediaInfo.isSubscribe) 0 else 1
        updateSubscribeState(mediaInfo)
        repository?.subscribe(mediaInfo, mediaInfo.isSubscribe, SubscribeCallback(mediaInfo, this))
    }

    /**
     * Returns true when the caller must stop, meaning the user is not logged in and a prompt was
     * raised. The dialog is shown only when the top activity is a FragmentActivity, but true is
     * returned either way.
     */
    fun checkLoginOrPrompt(): Boolean {
        val authService = DGServiceManager.get(IDGAuthService::class.java)
        if (authService?.isLogin() == true) {
            return false
        }
        val context = ActivityUtils.getTopActivity()
        // Confirming routes to the feed's login URL when one is set. Cancelling only closes the
        // dialog.
        DGDialogFragment.create()
            .setTitle(R.string.video_feed_tip_title)
            .setContent(R.string.video_feed_need_auth)
            .setContentColor("#656C74")
            .setPositiveButton(R.string.video_feed_sure) { _: Int, _: DGDialogConfig.Button, _: DGDialogFragment ->
                feed?.action?.loginUrl?.let {
                    DGRouter.with(ActivityUtils.getTopActivity()).url(it).forward()
                }
            }
            .setNegativeButton(R.string.video_feed_cancel, ColorUtils.getColor(R.color.video_feed_color_gray), null)
            .build().also {
                if (context is FragmentActivity) {
                    it.showDialog(context.supportFragmentManager, "handlerLoginFirst")
                }
            }
        return true
    }

    /**
     * Must be called before any load or action, since it sets both feed and repository.
     */
    fun bindFeed(feed: YSSVideoFeed) {
        this.feed = feed
        repository = VideoFeedRepository(feed.baseUrl ?: "", feed.headers)
        // 下一页为参数中的 page + 1，无法解析时为 0
        page = feed.listRequestParams?.get("page")?.toString()?.let {
            // For example, page "3" gives 4. "abc" fails to parse and gives 0, as does a missing
            // key.
            try { it.toInt() + 1 } catch (e: Exception) { null }
        } ?: 0
        val mediaInfoList = feed.mediaInfoList
        // An empty seed list loads page 0 from the server, which discards the page parsed above.
        if (mediaInfoList.isEmpty()) {
            page = 0
            loadFirstPage()
        } else {
           // A match needs both postType and id to be equal, and the first match wins.
           var position: Int? = null
            val currentInfo = feed.currentItem
           if (currentInfo != null) {
               for (i in mediaInfoList.indices) {
                   if (TextUtils.equals(mediaInfoList[i].postType, currentInfo.postType) && TextUtils.equals(mediaInfoList[i].id, currentInfo.id)) {
                        position = i
                       break
                    }
                }
           }
           // The seed list replaces the shared list and is posted as a fresh list, followed by the
           // start position.
           mediaInfos.clear()
           mediaInfos.addAll(mediaInfoList)
           listResultLiveData.postValue(Pair(false, mediaInfos))
           positionLiveData.postValue(position)
        }
    }

    /**
     * Runs only when the feed asks for more pages. It appends the response to the shared list but
     * posts only the new page, marked true.
     */
    fun loadMore() {
        if (feed?.isNeedLoadMore != true) {
            return;
        }
        feed?.let { feed ->
            repository?.loadPostList(feed.listRequestPath, page, feed.listRequestParams, object :
                BizCallback<RespPostListBean>() {
                override fun onSuccess(data: RespPostListBean?) {
                    data?.mediaInfoList?.let {
                        mediaInfos.addAll(it)
                    }
                    // Posted even when the response holds no list, in which case the second value
                    // is null. Page still advances.
                    listResultLiveData.postValue(Pair(true, data?.mediaInfoList))
                    page += 1
                    page
                }

                override fun onFailed(code: Int, msg: String?) {
                    super.onFailed(code, msg)
                    errorLiveData.postValue(Pair(false, "$code ${msg?:""}"))
                }
            })
        }
    }

    /**
     * Undoes an immediate like when the request fails: it flips like back, moves the count the
     * opposite way, and spreads the restored state. Success needs no action, because the state was
     * already applied.
     */
    internal class LikeCallback(
        private val mediaInfo: MediaInfo,
        private val model: VideoFeedListViewModel
    ) : BizCallback<Any>() {
        override fun onSuccess(data: Any?) {
        }

        override fun onFailed(code: Int, msg: String?) {
            super.onFailed(code, msg)
            mediaInfo.like = if (mediaInfo.isLiked) 0 else 1
            mediaInfo.likeCount = if (mediaInfo.isLiked) mediaInfo.likeCount + 1 else mediaInfo.likeCount - 1
            model.updateLikeState(mediaInfo)
        }
    }

    /**
     * Success only shows a toast chosen by the current favorite state. Failure flips the flag back
     * and spreads it.
     */
    internal class FavoriteCallback(
        private val mediaInfo: MediaInfo,
        private val model: VideoFeedListViewModel
    ) : BizCallback<Any>() {
        override fun onSuccess(data: Any?) {
            if (mediaInfo.isFavorite) {
                ToastUtils.showShort(R.string.video_feed_add_favorite_toast)
            } else {
                ToastUtils.showShort(R.string.video_feed_remove_favorite_toast)
            }
        }

        override fun onFailed(code: Int, msg: String?) {
            super.onFailed(code, msg)
            mediaInfo.favorite = if (mediaInfo.isFavorite) 0 else 1
            model.updateFavoriteState(mediaInfo)
        }
    }

    /**
     * Failure flips subscribe back and spreads it across the group. Success does nothing.
     */
    internal class SubscribeCallback(
        private val mediaInfo: MediaInfo,
        private val model: VideoFeedListViewModel
    ) : BizCallback<Any>() {
        override fun onSuccess(data: Any?) {
        }

        override fun onFailed(code: Int, msg: String?) {
            super.onFailed(code, msg)
            mediaInfo.subscribe = if (mediaInfo.isSubscribe) 0 else 1
            model.updateSubscribeState(mediaInfo)
        }
    }

    override fun onCleared() {
        super.onCleared()
    }
}
