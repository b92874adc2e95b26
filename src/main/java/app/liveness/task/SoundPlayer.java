/*
 * Plays short prompt clips from app assets through a SoundPool and tells a callback when a clip
 * should have ended. The static SOUNDS table maps each asset name to an internal id and a length
 * in milliseconds. The constructor loads every asset and records the pool's sample id under that
 * internal id, and play resolves a name through both maps. Completion is a Handler delay of the
 * table length, not a playback event, and the last stream id is kept for stop.
 */
package app.liveness.task;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;

import com.belnenix.lib.util.AWLogger;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class SoundPlayer {
    private static final int BLINK = 1;
    private static final int GOOD = 2;
    private static final int OPEN_MOUTH = 3;
    private static final int SLOW_NOD = 4;
    private static final int LEFT_RIGHT_SHAKE = 5;

    public static final Map<String, SoundResource> SOUNDS = new HashMap<>();
    /**
     * This field is static, so all instances share it, and each play overwrites it.
     */
    public static int streamId;

    static {
        SOUNDS.put("blink.mp3", new SoundResource("blink.mp3", BLINK, 1300));
        SOUNDS.put("good.mp3", new SoundResource("good.mp3", GOOD, 700));
        SOUNDS.put("open_mouth.mp3", new SoundResource("open_mouth.mp3", OPEN_MOUTH, 1200));
        SOUNDS.put("slow_node.mp3", new SoundResource("slow_node.mp3", SLOW_NOD, 1500));
        SOUNDS.put("left_right_shake.mp3", new SoundResource("left_right_shake.mp3", LEFT_RIGHT_SHAKE, 2900));
    }

    /**
     * Created on the constructing thread's looper, so finish callbacks run on that thread.
     */
    public final Handler handler = new Handler();
    public SoundPool soundPool;
    public final HashMap<Integer, Integer> soundIds = new HashMap<>();
    public final WeakReference<Context> contextRef;

    /**
     * Maps an action code to a file: 0 is blink, 1 and 2 are the shake clip, 3 is slow_node, and
     * anything else is open_mouth. good.mp3 is never chosen here.
     */
    public static String fileNameFor(int action) {
        switch (action) {
            case 0:
                return "blink.mp3";
            case 1:
            case 2:
                return "left_right_shake.mp3";
            case 3:
                return "slow_node.mp3";
            default:
                return "open_mouth.mp3";
        }
    }

    public SoundPlayer(Context context) {
        // Allows up to 10 simultaneous streams on the music stream type.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        contextRef = new WeakReference<>(context);
        loadSounds();
    }

    public void loadSounds() {
        try {
            // The try wraps the whole loop, so the first asset that fails to open skips those
            // after it in map order.
            for (Map.Entry<String, SoundResource> entry : SOUNDS.entrySet()) {
                Context context = contextRef.get();
                AssetFileDescriptor afd = context.getResources().getAssets().openFd(entry.getKey());
                // SoundPool.load returns a sample id at once while decoding continues in the
                // background.
                soundIds.put(entry.getValue().getId(), soundPool.load(afd, 1));
                afd.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            AWLogger.e(" Exception:" + e.getMessage());
        }
    }

    public void play(String name, Callback2 callback) {
        AWLogger.d("playSound");
        SoundResource soundResource = SOUNDS.get(name);
        // Plays at full volume on both channels, priority 1, no loop, normal rate. SoundPool
        // returns 0 when it cannot play, and that 0 is stored and later reported.
        streamId = soundPool.play(soundIds.get(SOUNDS.get(name).getId()), 1.0f, 1.0f,
                1, 0, 1.0f);
        // The callback fires after the table duration (for example 1300 ms for blink.mp3) and
        // receives streamId as it stands then, which a later play may have replaced.
        handler.postDelayed(() -> notifyFinished(callback), soundResource.getDuration());
        AWLogger.d(" streamID:" + streamId);
    }

    private void notifyFinished(Callback2 callback) {
        callback.onFinished(streamId);
    }

    public void release() {
        AWLogger.d("release");
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    public void stop() {
        AWLogger.d("stopSound:" + streamId);
        soundPool.stop(streamId);
    }

    public interface Callback2 {
        void onFinished(int streamId);
    }

    public static class SoundResource {

        public int duration;
        public int id;

        /**
         * Only the id and duration are kept; the name serves as the SOUNDS map key.
         */
        public SoundResource(String name, int id, int duration) {
            this.duration = duration;
            this.id = id;
        }

        public int getDuration() {
            return duration;
        }

        public int getId() {
            return id;
        }
    }

}
