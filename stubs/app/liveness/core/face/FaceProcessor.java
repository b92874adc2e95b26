// Stand-in for the FOS native face engine (a device-bound library, not served): finds a "face" where the preview's luma is not flat and counts an action done when the picture moves.
package app.liveness.core.face;

import com.belnenix.lib.engine.FaceInfo;
import com.belnenix.lib.engine.Image;

import java.util.ArrayList;

public abstract class FaceProcessor {
    private static final int MOTION_THRESHOLD = 12;

    private int[] actions = {0, 4};
    private int step;
    private long timeoutMillis = 10000;
    private long lostSince;
    private boolean begun;
    private byte[] lastLuma;
    private byte[] lastFrame;
    private int collected;

    public synchronized void reset() {
        step = 0;
        begun = false;
        lastLuma = null;
        lastFrame = null;
        lostSince = 0;
        collected = 0;
    }

    /** The action type's id picks the sequence of actions to ask for. */
    public int setAliveType(int actionId) {
        switch (actionId) {
            case 3:
                actions = new int[]{0, 4};
                break;
            case 9:
                actions = new int[]{1, 3};
                break;
            default:
                actions = new int[]{0, 4, 3};
                break;
        }
        return 0;
    }

    public int setAliveTimeout(int seconds) {
        timeoutMillis = seconds * 1000L;
        return 0;
    }

    public int setFacePercent(float min, float max) {
        return 0;
    }

    /**
     * Returns 0 when every action is done, 1 while a face is seen and an action is asked for, 2
     * when the face is seen but the action not yet shown, -1 without a face, -4 when the face was
     * lost longer than the timeout after the actions began.
     */
    public synchronized int detectAlive(int width, int height, byte[] data, float[] faceRect, int angle, FaceInfo info) {
        int frameWidth = (int) (width / 1.5f);
        int lumaSize = Math.min(data.length, frameWidth * height);
        byte[] luma = new byte[lumaSize];
        System.arraycopy(data, 0, luma, 0, lumaSize);
        long sum = 0;
        for (byte b : luma) {
            sum += b & 0xff;
        }
        int mean = lumaSize == 0 ? 0 : (int) (sum / lumaSize);
        long spread = 0;
        for (byte b : luma) {
            spread += Math.abs((b & 0xff) - mean);
        }
        int deviation = lumaSize == 0 ? 0 : (int) (spread / lumaSize);
        info.face_status = 0;
        if (mean < 40) {
            info.face_status |= 0x20;
        } else if (mean > 220) {
            info.face_status |= 0x40;
        }
        info.alive_action = actions[Math.min(step, actions.length - 1)];
        if (deviation < 8) {
            if (begun && lostSince == 0) {
                lostSince = System.currentTimeMillis();
            }
            lastLuma = null;
            return begun && System.currentTimeMillis() - lostSince > timeoutMillis ? -4 : -1;
        }
        lostSince = 0;
        info.face_rect = new float[]{frameWidth / 4f, height / 4f, frameWidth / 2f, height / 2f};
        info.land_mark_count = 5;
        lastFrame = data.clone();
        info.collected_image_count = ++collected;
        boolean moved = false;
        if (lastLuma != null && lastLuma.length == luma.length) {
            long diff = 0;
            for (int i = 0; i < luma.length; i++) {
                diff += Math.abs((luma[i] & 0xff) - (lastLuma[i] & 0xff));
            }
            moved = diff / Math.max(1, luma.length) > MOTION_THRESHOLD;
        }
        lastLuma = luma;
        if (!begun) {
            begun = true;
            return 1;
        }
        if (!moved) {
            return 2;
        }
        step++;
        if (step >= actions.length) {
            return 0;
        }
        info.alive_action = actions[step];
        return 1;
    }

    public synchronized ArrayList<Image> takeImages(int targetWidth, int count) {
        ArrayList<Image> images = new ArrayList<>();
        if (lastFrame != null) {
            images.add(new Image(lastFrame));
        }
        return images;
    }

    public ArrayList<Image> takeAllImages(int targetWidth, int count) {
        return takeImages(targetWidth, count);
    }
}
