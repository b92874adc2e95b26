/*
 * Plays a looping ringtone with an optional repeating vibration and manages audio focus for call
 * audio, through one shared instance that owns a reusable MediaPlayer. syncRingerMode sets the
 * ring and vibrate flags from the device ringer mode and per-account preferences, and play and
 * stop read those flags. loadAndGetDuration swaps in a newly created player, which pause and
 * resume then act on. DGHWLinkManager.instance and its context must exist when the instance is
 * first built.
 */
package com.ixdario.fido.client.core;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;

import androidx.annotation.RequiresApi;

import com.bratetia.module.hwlink.DGHWLinkManager;
import com.bratetia.module.hwlink.utils.Constant;

public class MediaManager {

    public static final String TAG = "MediaUtil";
    public Vibrator vibrator;
    public boolean vibrateEnabled = true;
    public boolean ringEnabled = true;
    public volatile static MediaManager instance;
    public MediaPlayer mediaPlayer;
    public OnStopListener stopListener;
    public AudioManager audioManager;
    /**
     * Gives focus back after a one-shot playback ends; a looping player keeps focus here.
     */
    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (!mp.isLooping()) {
                // 单曲播放结束，归还焦点
                audioManager.abandonAudioFocus(audioFocusListener);
            }
        }
    };

    /**
     * Only a permanent loss gives focus back; a transient loss or regained focus is only logged.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                //短暂性丢失焦点，如来电、报警等意外事件
                LogUtil.logMessage(TAG, " AudioManager.AUDIOFOCUS_LOSS_TRANSIENT");
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                //获得焦点
                LogUtil.logMessage(TAG, " AudioManager.AUDIOFOCUS_GAIN");
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                //永久丢失焦点，归还焦点
                LogUtil.logMessage(TAG, " AudioManager.AUDIOFOCUS_LOSS");
                audioManager.abandonAudioFocus(audioFocusListener);
            }
        }
    };

    public MediaManager() {
        audioManager = (AudioManager) DGHWLinkManager.instance.getContext().getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();
        vibrator = (Vibrator) DGHWLinkManager.instance.getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the lock stops two threads from both creating one.
     */
    public static MediaManager getInstance() {
        if (instance == null) {
            synchronized (MediaManager.class) {
                if (instance == null) {
                    instance = new MediaManager();
                }
            }
        }
        return instance;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * 请求焦点
     *
     * @return : true 焦点获取成功，false，焦点获取失败
     */
    public boolean requestAudioFocus() {
        // Requests lasting focus on the voice-call stream and returns false for any result other
        // than granted.
        int ret = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
        return ret == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * 释放焦点
     */
    public void abandonAudioFocus() {
        audioManager.abandonAudioFocus(audioFocusListener);
    }

    public long loadAndGetDuration(String path) {
        Uri uri = Uri.parse(path);
        // MediaPlayer.create returns an already prepared player, or null when the source cannot be
        // opened.
        MediaPlayer created = MediaPlayer.create(DGHWLinkManager.instance.getContext(), uri);
        // On failure the current player is kept and -1 is returned.
        if (created == null) {
            return -1;
        }
        // The old player is released before it is replaced. The new one has none of its listeners,
        // so a listener from setStopListener must be set again.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = created;
        // The duration is in milliseconds.
        return mediaPlayer.getDuration();
    }

    public final void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public final void resume() {
        if (mediaPlayer != null) {
            // Calls start without checking state, so the player must already be prepared or
            // paused.
            mediaPlayer.start();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void syncRingerMode() {
        AudioManager audioManager = (AudioManager) DGHWLinkManager.instance.getContext().getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();
        // Normal mode reads both flags from preferences keyed by the login account, defaulting to
        // true; account "u1" gives the keys "u1is_vibration" and "u1is_receiving_ring". Vibrate
        // mode turns ring off, silent mode turns both off, and any other mode leaves the flags
        // unchanged.
        switch (ringerMode) {
            case AudioManager.RINGER_MODE_NORMAL:
                setVibrateEnabled(PrefsHelper.getBooleanOrDefault(PrefsHelper.getStringSimple(Constant.LOGIN_ACCOUNT) + "is_vibration", true));
                setRingEnabled(PrefsHelper.getBooleanOrDefault(PrefsHelper.getStringSimple(Constant.LOGIN_ACCOUNT) + "is_receiving_ring", true));
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                setVibrateEnabled(PrefsHelper.getBooleanOrDefault(PrefsHelper.getStringSimple(Constant.LOGIN_ACCOUNT) + "is_vibration", true));
                setRingEnabled(false);
                break;
            case AudioManager.RINGER_MODE_SILENT:
                setVibrateEnabled(false);
                setRingEnabled(false);
                break;
        }
    }

    public void play(String path) {
        // Four 1000 ms steps make a 4 s cycle, and its first entry is the delay before the first
        // buzz.
        long[] pattern = {1000, 1000, 1000, 1000};// 停止 开启 停止 开启
        if (isVibrateEnabled()) {
            vibrator.vibrate(pattern, 0);// 从下标0开始循环振动
        }
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setLegacyStreamType(AudioManager.STREAM_RING)
                .build();
        try {
            // With ringing disabled the player is untouched, though the vibration above may
            // already be running.
            if (isRingEnabled()) {
                if (stopListener != null) {
                    stopListener.onStop();
                }
                // reset returns the shared player to idle so a new data source can be set. prepare
                // then runs synchronously on the calling thread.
                mediaPlayer.reset();
                mediaPlayer.setAudioAttributes(audioAttributes);
                mediaPlayer.setDataSource(path);
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();
                mediaPlayer.start();
            }
        } catch (Exception ex) {
            // Loading and prepare errors are logged and swallowed, and any vibration already
            // started keeps going.
            LogUtil.logMessage(TAG, "play error:" + ex);
        }
    }

    public void stop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        // Cancelling also turns vibrateEnabled off, so later plays skip vibration until
        // setVibrateEnabled or syncRingerMode turns it back on. If the flag was already off,
        // cancel is not called.
        if (isVibrateEnabled()) {
            setVibrateEnabled(false);
            vibrator.cancel();
        }
    }

    public boolean isVibrateEnabled() {
        return vibrateEnabled;
    }

    public void setVibrateEnabled(boolean vibrateEnabled) {
        this.vibrateEnabled = vibrateEnabled;
    }

    public boolean isRingEnabled() {
        return ringEnabled;
    }

    public void setRingEnabled(boolean ringEnabled) {
        this.ringEnabled = ringEnabled;
    }

    public void setStopListener(OnStopListener stopListener) {
        if (mediaPlayer != null) {
            // The forwarding completion listener is attached only to the current player, and play
            // also calls the listener directly before each new ring.
            mediaPlayer.setOnCompletionListener((mp) -> {
                stopListener.onStop();
            });
        }
        this.stopListener = stopListener;
    }

    public interface OnStopListener {
        void onStop();
    }
}
