// Stand-in for the Aliyun player SDK (not served): no decoder or renderer; it walks the player states
// (prepared, rendering, paused, stopped) for an http(s)/rtsp/rtmp/file URL and reports any other source as an error.
package com.aliyun.player;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

import java.util.LinkedHashMap;
import java.util.Map;

final class StandInPlayer implements AliPlayer, AliListPlayer {
    static final int IDLE = 0, PREPARED = 2, STARTED = 3, PAUSED = 4, STOPPED = 5, ERROR = 7;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> urls = new LinkedHashMap<>();
    private PlayerConfig config = new PlayerConfig();
    private CacheConfig cacheConfig;
    private String url;
    private int state = IDLE;
    private boolean autoPlay;
    private boolean loop;
    private long position;
    private Surface surface;
    private OnPreparedListener onPrepared;
    private OnRenderingStartListener onRenderingStart;
    private OnCompletionListener onCompletion;
    private OnInfoListener onInfo;
    private OnErrorListener onError;
    private OnStateChangedListener onStateChanged;
    private OnLoadingStatusListener onLoading;

    @Override public void setDataSource(UrlSource source) { url = source == null ? null : source.getUri(); }
    @Override public void addUrl(String url, String uid) { urls.put(uid, url); }
    @Override public void setPreloadCount(int count) {}

    @Override
    public boolean moveTo(String uid) {
        if (!urls.containsKey(uid)) {
            return false;
        }
        url = urls.get(uid);
        position = 0;
        prepare();
        if (state == PREPARED || autoPlay) {
            handler.post(this::start);
        }
        return true;
    }

    @Override
    public void prepare() {
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        if (scheme == null || !scheme.matches("https?|rtsp|rtmp|file|artp")) {
            setState(ERROR);
            ErrorInfo info = new ErrorInfo(ErrorCode.ERROR_DATASOURCE_EMPTY, "unsupported source: " + url);
            handler.post(() -> { if (onError != null) onError.onError(info); });
            return;
        }
        if (onLoading != null) onLoading.onLoadingBegin();
        setState(PREPARED);
        handler.post(() -> {
            if (onLoading != null) onLoading.onLoadingEnd();
            if (onPrepared != null) onPrepared.onPrepared();
            if (autoPlay && state == PREPARED) start();
        });
    }

    @Override
    public void start() {
        if (state != PREPARED && state != PAUSED) {
            return;
        }
        boolean first = state == PREPARED;
        setState(STARTED);
        if (first && onRenderingStart != null) onRenderingStart.onRenderingStart();
    }

    @Override public void pause() { if (state == STARTED) setState(PAUSED); }
    @Override public void stop() { if (state != IDLE) setState(STOPPED); }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = IDLE;
        urls.clear();
    }

    @Override public void seekTo(long position, SeekMode mode) { this.position = Math.max(0, position); }
    @Override public long getDuration() { return 0; }
    @Override public void setSurface(Surface surface) { this.surface = surface; }
    @Override public void surfaceChanged() {}
    @Override public void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }
    @Override public void setLoop(boolean loop) { this.loop = loop; }
    @Override public PlayerConfig getConfig() { return config; }
    @Override public void setConfig(PlayerConfig config) { this.config = config; }
    @Override public void setCacheConfig(CacheConfig config) { this.cacheConfig = config; }
    @Override public void setOnPreparedListener(OnPreparedListener l) { onPrepared = l; }
    @Override public void setOnRenderingStartListener(OnRenderingStartListener l) { onRenderingStart = l; }
    @Override public void setOnCompletionListener(OnCompletionListener l) { onCompletion = l; }
    @Override public void setOnInfoListener(OnInfoListener l) { onInfo = l; }
    @Override public void setOnErrorListener(OnErrorListener l) { onError = l; }
    @Override public void setOnStateChangedListener(OnStateChangedListener l) { onStateChanged = l; }
    @Override public void setOnLoadingStatusListener(OnLoadingStatusListener l) { onLoading = l; }

    private void setState(int newState) {
        state = newState;
        if (onStateChanged != null) onStateChanged.onStateChanged(newState);
    }
}
