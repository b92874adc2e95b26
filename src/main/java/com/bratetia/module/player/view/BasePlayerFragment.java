/*
 * Base fragment that holds the video bean, orientation and listener used by player fragments, and
 * ties the fragment lifecycle to the player methods that subclasses implement. The bean comes from
 * saved state when present and otherwise from the arguments, both under KEY_VIDEO_PLAYER.
 * onSaveInstanceState writes it back under the same key so it survives recreation.
 */
package com.bratetia.module.player.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bratetia.module.player.bean.VideoPlayerBean;
import com.ixdario.fido.client.core.AudioPlayer;
import com.blankj.utilcode.util.ScreenUtils;

public abstract class BasePlayerFragment extends Fragment implements AudioPlayer {
    public static final String KEY_VIDEO_PLAYER = "key_video_player";
    public static final String KEY_ORIENTATION = "key_orientation";
    public PlayerListener listener;
    public VideoPlayerBean videoBean;
    /**
     * Holds -1 until onCreateView sets 1 for landscape or 0 otherwise, replacing any value
     * setOrientation stored earlier.
     */
    public int orientation = -1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            videoBean = (VideoPlayerBean) savedInstanceState.getSerializable(KEY_VIDEO_PLAYER);
        } else {
            Bundle arguments = this.getArguments();
            videoBean = arguments == null ?
                    null : (VideoPlayerBean) arguments.getSerializable(KEY_VIDEO_PLAYER);
        }
        orientation = ScreenUtils.isLandscape() ? 1 : 0;
        // AliPlayerFragment calls this first to fill these fields, then inflates its own view
        // instead.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release() is the teardown call for subclasses.
        release();
    }

    @Override
    public void onPause() {
        super.onPause();
        pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        play();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putSerializable(KEY_VIDEO_PLAYER, videoBean);
        super.onSaveInstanceState(outState);
    }

    /**
     * Empty by default; AliPlayerFragment calls it before seeking its player.
     */
    @Override
    public void seekTo(long ms) {

    }

    @Override
    public void setPlayerListener(PlayerListener listener) {
        // Every listener call in AliPlayerFragment checks for null, so this may stay unset.
        this.listener = listener;
    }
}
