package com.bratetia.module.player.view;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bratetia.module.player.R;
import com.bratetia.module.player.bean.VideoPlayerBean;
import com.bratetia.module.player.databinding.PlayerActivityVideoPlayerBinding;
import com.ixdario.fido.client.core.AudioPlayer;
import com.ixdario.fido.client.core.VideoPlayerManager;

/**
 * 视频播放页 (route player/activity_live_rtsp_player): plays extra "player_params" (VideoPlayerBean)
 * in an AliPlayerFragment, with play/pause, seek, full screen and a lock for the controls. The end
 * or failure of the video is reported to the page that opened it.
 */
public class VideoPlayerActivity extends AppCompatActivity {
    public static final String EXTRA_PLAYER_PARAMS = "player_params";

    public PlayerActivityVideoPlayerBinding binding;
    public VideoPlayerBean videoBean;
    public AliPlayerFragment playerFragment;
    public boolean playing;
    public boolean locked;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        binding = PlayerActivityVideoPlayerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        videoBean = (VideoPlayerBean) getIntent().getSerializableExtra(EXTRA_PLAYER_PARAMS);
        if (videoBean != null && videoBean.getFirstShowOrientation() != null
                && videoBean.getFirstShowOrientation().startsWith("landscape")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        try {
            binding.rootContainer.setBackgroundColor(Color.parseColor(videoBean == null ? "#000000" : videoBean.getBackgroundColor()));
        } catch (IllegalArgumentException e) {
            binding.rootContainer.setBackgroundColor(Color.BLACK);
        }
        binding.navBar.setTitleText(videoBean == null || videoBean.getTitle() == null ? "" : videoBean.getTitle())
                .setOnBackClickListener(view -> finish());
        binding.ivStopPause.setOnClickListener(this::onPlayPauseClick);
        binding.ivFullScreen.setOnClickListener(this::onFullScreenClick);
        binding.ivLock.setOnClickListener(this::onLockClick);
        binding.videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (playerFragment != null) {
                    playerFragment.seekTo(seekBar.getProgress());
                }
            }
        });

        playerFragment = (AliPlayerFragment) getSupportFragmentManager().findFragmentById(R.id.fl_video);
        if (playerFragment == null) {
            playerFragment = new AliPlayerFragment();
            Bundle args = new Bundle();
            args.putSerializable(BasePlayerFragment.KEY_VIDEO_PLAYER, videoBean);
            playerFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_video, playerFragment).commitNow();
        }
        playerFragment.setPlayerListener(new PlayerEvents());
    }

    private void onPlayPauseClick(View view) {
        // togglePlay() toggles between paused and playing.
        playerFragment.togglePlay();
    }

    private void onFullScreenClick(View view) {
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void onLockClick(View view) {
        locked = !locked;
        binding.ivLock.setImageResource(locked ? R.drawable.player_icon_lock : R.drawable.player_icon_unlock);
        binding.llControl.setVisibility(locked ? View.GONE : View.VISIBLE);
        binding.navBar.setVisibility(locked ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        playerFragment.setOrientation(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0);
    }

    private void showPlaying(boolean playing) {
        this.playing = playing;
        binding.ivStopPause.setImageResource(playing ? R.drawable.player_icon_pause : R.drawable.player_icon_play);
        binding.ivStopPause.setContentDescription(getString(playing ? R.string.player_pause : R.string.player_play));
    }

    /** The player's events, shown on this page. */
    public class PlayerEvents implements AudioPlayer.PlayerListener {
        @Override
        public void onPrepared() {
            binding.playLoading.setVisibility(View.GONE);
        }

        @Override
        public void onPlaying() {
            binding.playLoading.setVisibility(View.GONE);
            binding.tvError.setVisibility(View.GONE);
            showPlaying(true);
        }

        @Override
        public void onBuffering(int visibility) {
            binding.playLoading.setVisibility(visibility);
        }

        @Override
        public void onProgress(long progress, long total) {
            binding.videoSeekBar.setTotalDuration(total);
            binding.videoSeekBar.setCurrentDuration(progress);
        }

        @Override
        public void onComplete() {
            showPlaying(false);
            VideoPlayerManager.notifyComplete(videoBean);
        }

        @Override
        public void onBufferedPosition(long position) {
            binding.videoSeekBar.setSecondaryProgress(position);
        }

        @Override
        public void onError(int code, String msg) {
            binding.playLoading.setVisibility(View.GONE);
            binding.tvError.setText(msg);
            binding.tvError.setVisibility(View.VISIBLE);
            showPlaying(false);
            VideoPlayerManager.notifyError(videoBean, code, msg);
        }

        @Override
        public void onPaused() {
            showPlaying(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && videoBean != null) {
            VideoPlayerManager.removeListener(videoBean.getGuid());
        }
    }
}
