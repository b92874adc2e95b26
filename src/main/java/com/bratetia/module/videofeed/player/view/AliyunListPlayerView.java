/*
 * Runs one shared list player and one inflated player layout (texture view, seek bar, loading and
 * error views) over a paged RecyclerView feed. Whenever a page is selected, the layout is moved
 * into that item's container and the player switches source by the item's uuid. Construction sets
 * up the player, inflates the layout, installs the page listener and wires the recycler, in that
 * order. From then on the page listener drives attaching, detaching, watch-time reporting and
 * load-more requests. The fields currentPosition, lastPosition, paused, onBackground, loading and
 * noMoreData are shared state that links the page callbacks, the player callbacks and the public
 * data methods.
 */
package com.bratetia.module.videofeed.player.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.AliPlayerGlobalSettings;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.bratetia.module.videofeed.R;
import com.bratetia.module.videofeed.bean.MediaInfo;
import com.bratetia.module.videofeed.bean.MediaVideoExtra;
import com.bratetia.module.videofeed.databinding.LayoutListPlayerViewBinding;
import com.bratetia.module.videofeed.player.adapter.FeedRecyclerViewAdapter;
import com.bratetia.module.videofeed.player.adapter.PagerLayoutManager;
import com.bratetia.module.videofeed.player.adapter.viewholder.BaseFeedViewHolder;
import com.bratetia.module.videofeed.player.refresh.DGSwipeRefreshLayout;
import com.blankj.utilcode.util.ColorUtils;
import com.ixdario.fido.client.core.VideoReporter;
import com.ixdario.fido.client.core.PageChangeListener;
import com.ixdario.fido.client.core.AppLog;
import com.ixdario.fido.client.core.EventBusPlugin;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 基于阿里播放SDK的列表播放器
 * </pre>
 */
public class AliyunListPlayerView extends FrameLayout {
    // 触发加载下一页的阈值
    public static final int LOAD_MORE_THRESHOLD = 5;

    /**
     * Implemented by the host that supplies items: onRefresh comes from pull-to-refresh or the
     * empty view's action, and onLoadMore comes when fewer than LOAD_MORE_THRESHOLD items remain
     * after the selected page.
     */
    public interface OnRefreshDataListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Called from applyBottomMargin with the item of each page that becomes current, before the
     * player is attached to it.
     */
    public interface OnMediaInfoSelectedListener {
        void onMediaInfoSelected(@NonNull MediaInfo mediaInfo);
    }

    /**
     * Used by attachPlayerAt for the bounds check and uuid lookup; setData stores the caller's
     * list itself, so appendData and updateItems later change that same list object.
     */
    public List<MediaInfo> mediaList;
    public RecyclerViewEmptySupport recyclerView;
    public PagerLayoutManager layoutManager;
    public FeedRecyclerViewAdapter adapter;
    public GestureDetector gestureDetector;
    /**
     * A single instance serves every page; pages switch between sources added with addUrl by
     * calling moveTo, never by creating new players.
     */
    public AliListPlayer player;
    public OnRefreshDataListener refreshDataListener;
    public OnMediaInfoSelectedListener mediaInfoSelectedListener;
    public DGSwipeRefreshLayout refreshLayout;
    public MediaStateView emptyView;
    public LayoutListPlayerViewBinding binding;

    /**
     * Root of the player layout; it has no fixed parent and is moved into whichever item container
     * is current, so at most one item holds the video surface.
     */
    public View rootView;
    /**
     * Adapter position of the active page; onRenderingStart, reportError and the error retry all
     * read it to find the active item.
     */
    public int currentPosition;
    public boolean loading;
    public boolean noMoreData;
    /**
     * -1 means no page has been released since the initial attach; onPageRelease sets it to the
     * released current page, and onPageSelected reports watch time for that item.
     */
    public int lastPosition = -1;
    /**
     * Set by pausePlayback and cleared by resumePlayback or attachPlayerAt; it makes pause and
     * resume idempotent and also blocks auto-start in onPrepared.
     */
    public boolean paused;
    /**
     * While true, attachPlayerAt still moves the view but skips moveTo, and onPrepared does not
     * start playback.
     */
    public boolean onBackground;
    /**
     * Wraps the texture view's current SurfaceTexture; it is released whenever it is replaced or
     * the texture is destroyed, so only one Surface is held at a time.
     */
    private Surface surface;

    public AliyunListPlayerView(Context context) {
        super(context);

        init();
    }

    public AliyunListPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public AliyunListPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public FeedRecyclerViewAdapter getRecyclerViewAdapter() {
        return adapter;
    }

    public void setOnMediaInfoSelectedListener(OnMediaInfoSelectedListener mediaInfoSelectedListener) {
        this.mediaInfoSelectedListener = mediaInfoSelectedListener;
    }

    public void setOnRefreshDataListener(OnRefreshDataListener refreshDataListener) {
        this.refreshDataListener = refreshDataListener;
    }

    /**
     * Order matters: initPager must run before initRecyclerView, because the recycler is given
     * layoutManager there and would otherwise get null.
     */
    public final void init() {
        initPlayer();

        initView();

        initPager();

        initRecyclerView();
    }

    public final void initPlayer() {
        player = AliPlayerFactory.createAliListPlayer(getContext());
        // Looping keeps the current item repeating instead of stopping at its end.
        player.setLoop(true);

        // 本地缓存目录设置
        String path = getContext().getCacheDir().getAbsolutePath() + File.separator + "ali_player_cache";
        // 开启HttpDns
        AliPlayerGlobalSettings.enableHttpDns(true);
        // 开启本地缓存功能
        AliPlayerGlobalSettings.enableLocalCache(true, 1024 * 1024, path);
        // The per-player cache uses the same directory as the global local cache set just above.
        CacheConfig cacheConfig = new CacheConfig();
        cacheConfig.mEnable = true;
        // 能够缓存的单个文件最大时长，单位秒
        cacheConfig.mMaxDurationS = 3600;
        cacheConfig.mDir = path;
        // 能够缓存的单个文件大小限制，单位MB
        cacheConfig.mMaxSizeMB = 1024;
        player.setCacheConfig(cacheConfig);

        PlayerConfig playerConfig = player.getConfig();
        // 停止播放时清空画面
        playerConfig.mClearFrameWhenStop = true;
        // 开启本地缓存
        playerConfig.mEnableLocalCache = true;
        // 网络超时时间
        playerConfig.mNetworkTimeout = 7500;
        // 网络超时重试次数
        playerConfig.mNetworkRetryCount = 1;
        player.setConfig(playerConfig);

        // 设置预加载实例个数
        player.setPreloadCount(10);

        // onPrepared starts playback and sets the real duration; onRenderingStart hides the
        // loading bar and the item's cover once frames appear.
        player.setOnPreparedListener(this::onPrepared);
        player.setOnRenderingStartListener(this::onRenderingStart);
        // Buffering shows the shared loading bar, and while it is visible a single tap does not
        // toggle playback.
        player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                binding.loadingBar.setVisibility(VISIBLE);
            }

            @Override
            public void onLoadingProgress(int percent, float kbps) {
                // do nothing
            }

            @Override
            public void onLoadingEnd() {
                binding.loadingBar.setVisibility(GONE);
            }
        });

        player.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int newState) {
                AppLog.logObject("----Player onStateChanged: " + newState);
            }
        });

        player.setOnInfoListener(this::onInfo);
        player.setOnErrorListener(this::onError);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initView() {
        // Inflated with no parent so attachPlayerAt can later add rootView to an item's container.
        binding = LayoutListPlayerViewBinding.inflate(LayoutInflater.from(getContext()), null, false);
        rootView = binding.getRoot();
        // Retry after an error re-runs attachPlayerAt for the current page, which hides the error
        // container and calls moveTo again.
        binding.errorRefreshText.setOnClickListener(this::onPlayClick);
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // do nothing
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dragging pauses playback; on release the progress value is passed straight to
                // seekTo, so the bar must use the same units as the positions onInfo feeds it.
                pausePlayback();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (player != null) {
                    player.seekTo(seekBar.getProgress(), IPlayer.SeekMode.Accurate);
                    resumePlayback();
                }
            }
        });

        binding.textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                if (player != null) {
                    // The previous Surface is released before a new one wraps the fresh texture,
                    // so it does not leak.
                    if (surface != null) {
                        surface.release();
                    }
                    surface = new Surface(surfaceTexture);
                    player.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                if (player != null) {
                    player.surfaceChanged();
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                if (player != null) {
                    // The player is unbound before the Surface is released so it never renders
                    // into a released Surface; returning true lets the TextureView release the
                    // SurfaceTexture itself.
                    player.setSurface(null);
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
                // do nothing

            }
        });

        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Taps are consumed but ignored while the error or loading UI shows; for example,
                // a tap during buffering does nothing.
                if (binding.errorContainer.getVisibility() != VISIBLE && binding.loadingBar.getVisibility() != VISIBLE) {
                    togglePlay();
                }

                return true;
            }
        });

        // Touches on the player layout are consumed whenever the detector reports them as handled.
        rootView.setOnTouchListener(this::onTouch);
    }

    /**
     * The manager and its page listener are each created only once, so repeated calls don't stack
     * listeners.
     */
    public final void initPager() {
        if (layoutManager == null) {
            layoutManager = new PagerLayoutManager(getContext());
            layoutManager.setItemPrefetchEnabled(true);
        }

        if (layoutManager.isPageListenerNull()) {
            layoutManager.setOnPageListener(new PageChangeListener() {
                @Override
                public void onInitComplete() {
                    // 列表首次初始化完成
                    int index = layoutManager.findFirstVisibleItemPosition();
                    // -1 means nothing is laid out yet; currentPosition then keeps its earlier
                    // value, such as one set by scrollToPosition.
                    if (index != -1) {
                        currentPosition = index;
                    }
                    // Example: with 12 items and index 8, 12 - 8 = 4 < 5, so onLoadMore fires;
                    // loading then stays true until setData, appendData or finishLoading clears
                    // it.
                    if (adapter.getItemCount() - index < LOAD_MORE_THRESHOLD && !loading && !noMoreData) {
                        loading = true;
                        loadMoreData();
                    }

                    attachPlayerAt(currentPosition);

                    applyBottomMargin(currentPosition);

                    reportVideoPlay(adapter.getItem(currentPosition));

                    // Reset so that the next release of this page only records lastPosition and
                    // does not detach the player.
                    lastPosition = -1;
                }

                @Override
                public void onPageRelease(boolean isNext, int position, @NonNull View itemView) {
                    // Releases of pages other than the active one are ignored.
                    int index = currentPosition;
                    if (index == position) {
                        // On the first release after onInitComplete, lastPosition is -1, so the
                        // view is not detached here; attachPlayerAt still removes it from its old
                        // parent.
                        if (lastPosition >= 0) {
                            detachPlayerView();
                            // 显示封面
                            BaseFeedViewHolder holder = (BaseFeedViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
                            if (holder != null) {
                                holder.setCoverVisible(true);
                            }
                        }
                        // Recorded so onPageSelected can report watch time for the page that was
                        // just left.
                        lastPosition = position;
                    }
                }

                @Override
                public void onPageSelected(int position, boolean isBottom, @NonNull View itemView) {
                    //Note：position表示索引值，isBottom表示是否滑动到底部
                    AppLog.logDebug("video onPageSelected " + position + ", isBottom " + isBottom + ", cur = " + currentPosition + ", last = " + lastPosition);
                    // Re-selecting the current page that was not released only refreshes the
                    // listener and margin. Example: after init, currentPosition = 0 and
                    // lastPosition = -1, so onPageSelected(0) returns here. If page 0 was released
                    // and then selected again, lastPosition = 0 and it reattaches.
                    if (currentPosition == position && lastPosition != position) {
                        // 第一页在 onInitComplete 里上报
                        applyBottomMargin(position);
                        return;
                    }

                    try {
                        if (lastPosition != -1) {
                            // A value of -1 from the seek bar skips the watch-time report.
                            long currentPlayDuration = binding.seekBar.getCurrentDuration();
                            if (currentPlayDuration != -1) {
                                VideoReporter.reportVideoTime(adapter.getItem(lastPosition), currentPlayDuration);
                            }
                        }
                    } catch (Exception e) {
                        // A reporting failure is logged and does not stop the page switch.
                        AppLog.logException(e, "track video time fail");
                    }

                    MediaInfo mediaInfo = adapter.getItem(position);
                    // The seek bar is reset and given the item's duration string; a missing extra
                    // passes null. onPrepared later overwrites this with the player's duration.
                    binding.seekBar.setCurrentDuration(0L);
                    if (mediaInfo != null) {
                        MediaVideoExtra mediaVideo = mediaInfo.getMediaExtra(MediaVideoExtra.class);
                        String duration = mediaVideo == null ? null : mediaVideo.getDuration();
                        binding.seekBar.setTotalDuration(duration);
                        reportVideoPlay(mediaInfo);
                    }

                    applyBottomMargin(position);

                    // currentPosition is updated after attaching; the async player callbacks read
                    // it to find the active item.
                    attachPlayerAt(position);

                    currentPosition = position;

                    if (adapter.getItemCount() - position < LOAD_MORE_THRESHOLD && !loading && !noMoreData) {
                        loading = true;
                        loadMoreData();
                    }
                }

                // Notifies the selection listener, then sets the seek bar's bottom margin to
                // holder.getRootHeight(). It does nothing more when the holder isn't laid out yet
                // or the height is 0. The new margin takes effect on the next layout pass, such as
                // the one that follows attachPlayerAt adding rootView.
                public final void applyBottomMargin(int position) {
                    MediaInfo info = adapter.getItem(position);
                    if (mediaInfoSelectedListener != null && info != null) {
                        mediaInfoSelectedListener.onMediaInfoSelected(info);
                    }

                    BaseFeedViewHolder holder = (BaseFeedViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
                    if (holder == null) {
                        return;
                    }

                    int rootHeight = holder.getRootHeight();
                    if (rootHeight > 0) {
                        ((ViewGroup.MarginLayoutParams) binding.seekBar.getLayoutParams()).bottomMargin = rootHeight;
                    }
                }

                // Sends a "video-report" event on the event bus with fixed eid and exp1 values and
                // the item id as exp2; a null item sends nothing.
                public final void reportVideoPlay(MediaInfo info) {
                    if (info == null) {
                        return;
                    }

                    Map<String, Object> map = new HashMap<>();
                    map.put("eid", "news_details");
                    map.put("exp1", "video");
                    map.put("exp2", info.getId());
                    EventBusPlugin.getInstance().dispatchEvent("video-report", new JSONObject(map));
                }
            });
        }
    }

    public final void initRecyclerView() {
        // Passing true attaches the inflated layout to this view, so the returned view is this
        // FrameLayout and findViewById searches its new children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_list_player_recyclerview, this, true);
        recyclerView = view.findViewById(R.id.list_player_recyclerview);
        refreshLayout = view.findViewById(R.id.refresh_view);
        emptyView = view.findViewById(R.id.empty_view);
        // Pull-to-refresh stays off until setRefreshEnable(true) is called.
        refreshLayout.setEnabled(false);

        emptyView.setActionText(R.string.video_feed_refresh);
        refreshLayout.setColorSchemeColors(ColorUtils.getColor(R.color.video_feed_button_light_bg));
        refreshLayout.setOnRefreshListener(this::requestRefresh);
        emptyView.setActionClickListener(this::onEmptyActionClick);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setEmptyView(emptyView);
        adapter = new FeedRecyclerViewAdapter();
        recyclerView.setAdapter(adapter);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Change animations are turned off so items updated through updateItems rebind without the
        // default cross-fade between the old and new views.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }

    /**
     * Because resumePlayback only acts when paused, a video the user had paused before going to
     * the background also resumes on return.
     */
    public void setOnBackground(boolean onBackground) {
        this.onBackground = onBackground;
        if (onBackground) {
            pausePlayback();
        } else {
            resumePlayback();
        }
    }

    private void onPlayClick(View view) {
        attachPlayerAt(currentPosition);
    }

    /**
     * Only switches the player's source; it neither moves the view nor changes currentPosition.
     */
    public void moveTo(String id) {
        if (player != null) {
            player.moveTo(id);
        }
    }

    /**
     * currentPosition is set before scrolling so onInitComplete keeps it when no item is visible
     * yet.
     */
    public void scrollToPosition(int position) {
        currentPosition = position;
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
    }

    /**
     * Registers a source under an id; attachPlayerAt selects it later with MediaInfo.getUuid(), so
     * the two must match for a page to play.
     */
    public void addUrl(String url, String id) {
        if (player != null) {
            player.addUrl(url, id);
        }
    }

    public void updateData(List<MediaInfo> data, boolean isAppend) {
        if (isAppend) {
            appendData(data);
        } else {
            setData(data);
        }
    }

    /**
     * Every entry whose id equals an incoming item's id is replaced, and the adapter is told once
     * per match, so duplicate ids are all updated. TextUtils.equals treats two null ids as equal.
     */
    public void updateItems(List<MediaInfo> items) {
        if (adapter != null) {
            for (MediaInfo item : items) {
                int size = mediaList.size();
                for (int i = 0; i < size; i++) {
                    if (TextUtils.equals(mediaList.get(i).getId(), item.getId())) {
                        mediaList.set(i, item);
                        adapter.updateData(item, true);
                    }
                }
            }
        }
    }

    /**
     * Clears loading and noMoreData and stops the spinner before swapping the data, so load-more
     * can trigger again on the new list.
     */
    public void setData(List<MediaInfo> data) {
        noMoreData = false;
        loading = false;
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (adapter != null) {
            adapter.replaceData(data);
            adapter.notifyDataSetChanged();
            mediaList = data;
        }
    }

    /**
     * An empty or null page sets noMoreData, which stops further load-more requests; loading is
     * left as it was here, and setData or finishLoading clear it.
     */
    public void appendData(List<MediaInfo> data) {
        if (data == null || data.isEmpty()) {
            noMoreData = true;
            return;
        }
        noMoreData = false;
        loading = false;
        if (adapter != null) {
            adapter.appendData(data);
            mediaList.addAll(data);
        }
        stopRefreshing();
    }

    public void setRefreshEnable(boolean enable) {
        if (refreshLayout != null) {
            refreshLayout.setEnabled(enable);
        }
    }

    public void release() {
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    /**
     * Switches between pause and resume based on paused alone.
     */
    public void togglePlay() {
        if (paused) {
            resumePlayback();
        } else {
            pausePlayback();
        }
    }

    public void startRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }

    public void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Resets paused and shows the loading bar, then moves rootView to index 0 of the item's
     * container so it sits below the item's other children. If the holder isn't laid out yet,
     * rootView stays detached, but the source still switches unless the view is in the background.
     */
    public final void attachPlayerAt(int position) {
        // 指针越界判断
        if (position < 0 || position >= mediaList.size()) {
            return;
        }

        paused = false;
        binding.playIconView.setVisibility(GONE);
        binding.errorContainer.setVisibility(GONE);
        binding.loadingBar.setVisibility(VISIBLE);
        // 先移除播放器视图防止重复添加
        ViewParent parent = rootView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(rootView);
        }
        //Item视频区域
        ViewGroup container = null;
        BaseFeedViewHolder holder = (BaseFeedViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        if (holder != null && holder.getContainerView() != null) {
            container = holder.getContainerView();
        }
        if (container != null) {
            container.addView(rootView, 0);
        }

        MediaInfo info = mediaList.get(position);
        // 设置播放器源
        if (!onBackground) {
            player.moveTo(info.getUuid());
        }
    }

    /**
     * Stops the player and unbinds its surface; a Surface is bound again in
     * onSurfaceTextureAvailable when the texture view gets a new SurfaceTexture.
     */
    public final void detachPlayerView() {
        ViewParent parent = rootView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(rootView);
        }
        player.stop();
        player.setSurface(null);
    }

    /**
     * Idempotent through paused; it shows the play icon and controls and updates the accessibility
     * description of the texture view.
     */
    public final void pausePlayback() {
        if (paused) {
            return;
        }
        paused = true;
        binding.playIconView.setVisibility(VISIBLE);
        binding.seekBar.showControls();
        player.pause();
        binding.textureView.setContentDescription(getContext().getString(R.string.video_feed_content_desc_player, "\u64ad\u653e"));
    }

    public final void resumePlayback() {
        if (!paused) {
            return;
        }
        paused = false;
        binding.playIconView.setVisibility(GONE);
        binding.seekBar.resetAutoHide();
        player.start();
        binding.textureView.setContentDescription(getContext().getString(R.string.video_feed_content_desc_player, "\u6682\u505c"));
    }

    /**
     * Playback does not auto-start when paused or in the background; a later resumePlayback calls
     * start instead.
     */
    private void onPrepared() {
        AppLog.logDebug("setOnPreparedListener, is pause = " + paused + ", isOnBackground = " + onBackground);
        if (paused || onBackground) {
            return;
        }
        player.start();
        // 设置当前视屏总时长
        long duration = player.getDuration();
        binding.seekBar.setTotalDuration(duration);

        // 当前播放
        binding.textureView.setContentDescription(getContext().getString(R.string.video_feed_content_desc_player, "\u6682\u505c"));
    }

    /**
     * Hides the cover of the holder at currentPosition so the first rendered frame shows through.
     */
    private void onRenderingStart() {
        // 开始渲染后关闭loading
        binding.loadingBar.setVisibility(GONE);
        binding.seekBar.resetAutoHide();

        if (recyclerView != null) {
            BaseFeedViewHolder holder = (BaseFeedViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
            if (holder != null) {
                holder.setCoverVisible(false);
            }
        }
    }

    /**
     * Position codes update the seek bar. The four listed codes are treated like errors: playback
     * stops, the error UI shows and the code is reported. All other codes are ignored.
     */
    private void onInfo(InfoBean infoBean) {
        if (infoBean.getCode() == InfoCode.CurrentPosition) {
            binding.seekBar.setCurrentDuration(infoBean.getExtraValue());
        } else if (infoBean.getCode() == InfoCode.BufferedPosition) {
            binding.seekBar.setSecondaryProgress(infoBean.getExtraValue());
        } else if (infoBean.getCode() == InfoCode.NetworkRetry || infoBean.getCode() == InfoCode.VideoRenderInitError || infoBean.getCode() == InfoCode.VideoDecoderDeviceError || infoBean.getCode() == InfoCode.VideoCodecNotSupport) {
            AppLog.logWarn("onInfo code:" + infoBean.getCode().getValue() + ", msg:" + infoBean.getExtraMsg());
            showErrorState();
            reportError(infoBean.getCode().getValue(), infoBean.getExtraMsg());
        }
    }

    private void onError(ErrorInfo errorInfo) {
        AppLog.logObject("OnError code:" + errorInfo.getCode() + ", msg:" + errorInfo.getMsg());
        showErrorState();
        reportError(errorInfo.getCode().getValue(), errorInfo.getMsg());
    }

    /**
     * Playback stays stopped until the retry text calls attachPlayerAt again.
     */
    public final void showErrorState() {
        player.stop();
        binding.errorContainer.setVisibility(VISIBLE);
        binding.playIconView.setVisibility(GONE);
        binding.loadingBar.setVisibility(GONE);
    }

    /**
     * Errors are attributed to the item at currentPosition.
     */
    public final void reportError(int code, String msg) {
        VideoReporter.reportVideoError(adapter.getItem(currentPosition), code, msg);
    }

    /**
     * loading is set only when a listener exists, which blocks load-more requests while the
     * refresh runs.
     */
    private void requestRefresh() {
        if (refreshDataListener != null) {
            loading = true;
            refreshDataListener.onRefresh();
        }
    }

    /**
     * The empty view's loading state and the spinner show even when no listener is set.
     */
    private void onEmptyActionClick(View view) {
        emptyView.showLoading();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        if (refreshDataListener != null) {
            loading = true;
            refreshDataListener.onRefresh();
        }
    }

    /**
     * Does not check loading itself; callers set loading before calling it.
     */
    public final void loadMoreData() {
        if (refreshDataListener != null) {
            refreshDataListener.onLoadMore();
        }
    }

    /**
     * Clears loading, stops the spinner and switches the empty view back to its content.
     */
    public void finishLoading() {
        loading = false;
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }
        if (emptyView != null) {
            emptyView.showContent();
        }
    }

    /**
     * The touch counts as handled whenever the gesture detector reports it handled; with onDown
     * returning true, that is every down event.
     */
    private boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
