// Stand-in for the Aliyun player SDK (not served): the player interface the app's player views call.
package com.aliyun.player;

import android.view.Surface;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.PlayerConfig;

public interface IPlayer {
    enum SeekMode { Accurate, Inaccurate }

    interface OnPreparedListener { void onPrepared(); }
    interface OnRenderingStartListener { void onRenderingStart(); }
    interface OnCompletionListener { void onCompletion(); }
    interface OnInfoListener { void onInfo(InfoBean infoBean); }
    interface OnErrorListener { void onError(ErrorInfo errorInfo); }
    interface OnStateChangedListener { void onStateChanged(int newState); }
    interface OnLoadingStatusListener {
        void onLoadingBegin();
        void onLoadingProgress(int percent, float netSpeed);
        void onLoadingEnd();
    }

    void prepare();
    void start();
    void pause();
    void stop();
    void release();
    void seekTo(long position, SeekMode mode);
    long getDuration();
    void setSurface(Surface surface);
    void surfaceChanged();
    void setAutoPlay(boolean autoPlay);
    void setLoop(boolean loop);
    PlayerConfig getConfig();
    void setConfig(PlayerConfig config);
    void setCacheConfig(CacheConfig config);
    void setOnPreparedListener(OnPreparedListener l);
    void setOnRenderingStartListener(OnRenderingStartListener l);
    void setOnCompletionListener(OnCompletionListener l);
    void setOnInfoListener(OnInfoListener l);
    void setOnErrorListener(OnErrorListener l);
    void setOnStateChangedListener(OnStateChangedListener l);
    void setOnLoadingStatusListener(OnLoadingStatusListener l);
}
