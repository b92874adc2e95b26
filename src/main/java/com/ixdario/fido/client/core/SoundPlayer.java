/*
 * Plays one short bundled sound through a lazily created shared instance. loadSound or init must
 * run before play, which does nothing without a loaded pool. release frees the pool and drops the
 * shared instance, so the next getInstance builds a fresh one that must be loaded again.
 */
package com.ixdario.fido.client.core;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.bratetia.library.media.R;

/**
 * 播放提示音
 */
public class SoundPlayer {
    public static SoundPlayer instance;
    public SoundPool soundPool;
    public int soundId;

    public static SoundPlayer getInstance() {
        if (instance == null) {
            synchronized (SoundPlayer.class) {
                if (instance == null) {
                    instance = new SoundPlayer();
                }
            }
        }
        return instance;
    }

    public SoundPlayer() {

    }

    /**
     * 加载声音
     * @param context
     */
    public final void loadSound(Context context) {
        // Loads only once; repeat calls while the pool exists do nothing.
        if (soundPool == null) {
            int priority = 1;
            // 声音的类型
            int streamType = AudioManager.STREAM_MUSIC;
            // The first SoundPool argument is the maximum number of simultaneous streams, so only
            // one sound plays at a time.
            soundPool = new SoundPool(priority, streamType, 0);
            soundId = soundPool.load(context.getApplicationContext(), R.raw.picture_music, 1);
        }

    }

    /**
     * 播放声音
     */
    public void play() {
        if (soundPool == null) {
            return;
        }
        int doLoop = 1; //重复播放的次数
//        0表示不重复播放，-1表示重复播放
        float volume = 0.5f; //右声道音量
        // Left volume 0.1, right volume 0.5, lowest priority, normal rate, and loop 1, which with
        // SoundPool means two plays in total.
        soundPool.play(soundId, 0.1F, volume, 0, doLoop, 1.0f);

    }

    /**
     * 释放声音资源
     */
    public void release() {
        try {
            if (soundPool != null) {
                soundPool.release();
                soundPool = null;
            }
           // The shared instance is cleared even when no pool exists.
           instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化加载声音资源
     * @param context
     */
    public void init(Context context) {
        loadSound(context);
    }
}
