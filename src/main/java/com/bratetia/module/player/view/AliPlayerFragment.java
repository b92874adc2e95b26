/*
 * Plays one video in a fragment and relays AliPlayer events to the inherited PlayerListener.
 * onCreateView releases any earlier player and creates a new one with autoplay on. It then sizes
 * the TextureView, binds its Surface to the player and registers callbacks through initListener.
 * onViewCreated calls prepare() to set the URL source, and handlePrepared starts playback once
 * preparation completes. The player field is the shared state: release() nulls it, and the public
 * control methods and surface callbacks check it, so after an error or destroy they only update
 * paused and notify the listener.
 */
package com.bratetia.module.player.view;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;
import com.bratetia.library.uikit.DGUIKit;
import com.bratetia.module.player.R;
import com.blankj.utilcode.util.ScreenUtils;

/**
 * Plays the bean's video URL with AliPlayer on a TextureView. The cover image stays visible until
 * the first frame renders. BasePlayerFragment routes onResume to play(), onPause to pause() and
 * onDestroy to release().
 */
public class AliPlayerFragment extends BasePlayerFragment {
    public ImageView coverView;
    public TextureView textureView;
    /**
     * Null before onCreateView and after release(). The surface callbacks read it at call time, so
     * they skip a released player.
     */
    public AliPlayer player;
    /**
     * Set by pause() and cleared by play() and prepare(). togglePlay() reads it, and since it
     * starts false the first toggle pauses.
     */
    public boolean paused;

    /**
     * Every error is reported first and then passed to release(), which stops and releases the
     * player. This fragment creates a player only in onCreateView.
     */
    private void handleError(ErrorInfo errorInfo) {
        if (null != listener) {
            listener.onError(errorInfo.getCode().getValue(), errorInfo.getMsg());
        }
        release();
    }

    private void handleCompletion() {
        if (null != listener) {
            listener.onComplete();
        }
    }

    private void handleRenderingStart() {
        coverView.setVisibility(View.GONE);
        if (null != listener) {
            listener.onPlaying();
        }
    }

    /**
     * Only position, buffered position and the four listed codes reach the listener. The listed
     * codes are reported as errors with ExtraMsg but, unlike handleError, leave the player
     * running. For position updates ExtraValue holds the position, which is sent together with the
     * player's total duration.
     */
    private void handleInfo(InfoBean infoBean) {
        if(listener != null){
            if (infoBean.getCode() == InfoCode.CurrentPosition) {
                listener.onProgress(infoBean.getExtraValue(), player.getDuration());
            } else if (infoBean.getCode() == InfoCode.BufferedPosition) {
                listener.onBufferedPosition(infoBean.getExtraValue());
            } else if (infoBean.getCode() == InfoCode.NetworkRetry ||
                    infoBean.getCode() == InfoCode.VideoRenderInitError ||
                    infoBean.getCode() == InfoCode.VideoDecoderDeviceError ||
                    infoBean.getCode() == InfoCode.VideoCodecNotSupport) {
                listener.onError(infoBean.getCode().getValue(), infoBean.getExtraMsg());
            }
        }
    }

    private void handlePrepared() {
        // Does not consult paused, so playback starts even if pause() ran before preparation
        // finished.
        this.player.start();
    }

    /**
     * Starts playback and clears paused. The listener hears onPlaying even when there is no
     * player, but not without a URL (prepare() reported that as an error).
     */
    @Override
    public void play() {
        if (null != this.player) {
            this.player.start();
        }
        paused = false;
        if (null != this.listener && null != this.videoBean && !TextUtils.isEmpty(this.videoBean.getVideoUrl())) {
            this.listener.onPlaying();
        }
    }

    /**
     * Sizes the TextureView to full screen width and a height from the bean's preview ratio; the
     * orientation value is only stored. With no bean or a non-positive preview size it uses 16:9,
     * so a 1080-pixel-wide screen gives a height of 1080 * 9 / 16 = 607 by integer division.
     */
    @Override
    public void setOrientation(int orientation) {
        // Before onCreateView has found the view, not even the orientation is stored.
        if (null == textureView){
            return;
        }
        int widthCap = 16;
        int heightCap = 9;
        this.orientation = orientation;
        int width = this.videoBean == null ? widthCap : this.videoBean .getPreviewWidth();
        int height = this.videoBean == null ? heightCap : this.videoBean.getPreviewHeight();
        if(width <= 0 || height <= 0) {
            width = widthCap;
            height = heightCap;
        }

        // Only the layout params are changed, with no requestLayout() call, so the new size
        // applies on the next layout pass.
        this.textureView.getLayoutParams().width = ScreenUtils.getScreenWidth();
        this.textureView.getLayoutParams().height = ScreenUtils.getScreenWidth() * height / width;
    }

    /**
     * Must run after the player is created and before prepare() sets a source, so prepared and error
     * events are not missed.
     */
    public final void initListener() {
        this.player.setOnErrorListener(errorInfo -> {
            handleError(errorInfo);
        });
        this.player.setOnPreparedListener(this::handlePrepared);

        this.player.setOnCompletionListener(this::handleCompletion);

        this.player.setOnRenderingStartListener(this::handleRenderingStart);

        this.player.setOnInfoListener(infoBean -> {
            handleInfo(infoBean);
        });

        // Buffering start and end reach the listener as the View visibility constants VISIBLE and
        // GONE; loading progress is not forwarded.
        this.player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                if (null != listener) {
                    listener.onBuffering(View.VISIBLE);
                }
            }

            @Override
            public void onLoadingProgress(int i, float v) {}

            @Override
            public void onLoadingEnd() {
                if (null != listener) {
                    listener.onBuffering(View.GONE);
                }
            }
        });
    }

    /**
     * An empty or missing URL is reported with code 0 and leaves paused unchanged. Otherwise the
     * source is set and preparation starts, finishing in handlePrepared or handleError. Without a
     * player nothing is prepared, but paused is still cleared.
     */
    @Override
    public void prepare() {
        String videoUrl = this.videoBean == null ? null : this.videoBean.getVideoUrl();
        if (TextUtils.isEmpty(videoUrl)) {
            if (null != listener) {
                listener.onError(0, "url is empty");
            }
            return;
        }
        if (player != null) {
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(videoUrl);
            player.setDataSource(urlSource);
            player.prepare();
        }
        paused = false;
    }

    /**
     * The super call comes first because it loads videoBean and orientation, which the cover
     * image, setOrientation and prepare() read. Calling release() before creation keeps a repeat
     * call from leaving the previous player running.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.player_fragment_ali_video, container, false);
        coverView = contentView.findViewById(R.id.iv_video_bg);
        DGUIKit.getInstance().getImageEngine().loadImage(this.coverView, this.videoBean == null ? null : this.videoBean.getPreviewImage());
        release();
        player = AliPlayerFactory.createAliPlayer(contentView.getContext());
        player.setAutoPlay(true);
        textureView = contentView.findViewById(R.id.texture_view);
        // Runs after textureView is assigned, so setOrientation passes its null guard.
        setOrientation(orientation);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            // Owned by this listener: created when the texture becomes available and released when
            // it is destroyed.
            private Surface surface;

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                surface = new Surface(surfaceTexture);
                if (player != null) {
                    player.setSurface(surface);
                }
                // Resizes again from the texture's own size, replacing the ratio that
                // setOrientation took from the bean; a zero size falls back to 16:9.
                if(width <= 0 || height <= 0) {
                    width = 16;
                    height = 9;
                }
                textureView.getLayoutParams().width = ScreenUtils.getScreenWidth();
                textureView.getLayoutParams().height = ScreenUtils.getScreenWidth() * height / width;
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
                    // The player is detached before the Surface is released, so it never holds a
                    // released Surface.
                    player.setSurface(null);
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                // Returning true lets TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {}
        });
        initListener();
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prepare();

    }

    /**
     * Stops and releases the player. Called from onDestroy, after every reported error, and before
     * onCreateView creates a new player.
     */
    @Override
    public void release() {
        if (null != this.player) {
            // Nulling the field makes a second call a no-op and makes the guarded methods skip the
            // player.
            this.player.stop();
            this.player.release();
            this.player = null;
        }
    }

    @Override
    public void seekTo(long ms) {
        super.seekTo(ms);
        if (null != this.player) {
            this.player.seekTo(ms, IPlayer.SeekMode.Accurate);
        }
    }

    @Override
    public void togglePlay() {
        // Unlike play() and pause(), this sends no listener callbacks once the player is gone.
        if (player == null) {
            return;
        }
        if (paused) {
            play();
        } else {
            pause();
        }
    }

    /**
     * Sets paused and notifies onPaused even when there is no player.
     */
    @Override
    public void pause() {
        if (null != this.player) {
            this.player.pause();
        }
        paused = true;
        if (null != this.listener) {
            this.listener.onPaused();
        }
    }
}
