// Stand-in for the FOS face engine's per-frame result (native engine, not served).
package com.belnenix.lib.engine;

public class FaceInfo {
    /** x, y, width, height in frame pixels. */
    public float[] face_rect = new float[4];
    public float[] land_mark = new float[0];
    public int land_mark_count;
    /** Bits: 0x08 too large, 0x10 too small, 0x20 dark, 0x40 bright, 0x80 covered. */
    public short face_status;
    public float[] debug = new float[0];
    public int multi_face;
    /** Index of the current action: 0 blink, 1 and 2 shake, 3 nod, 4 open mouth. */
    public int alive_action;
    public int collected_image_count;

    public float[] getFace_rect() {
        return face_rect;
    }

    public float[] getLand_mark() {
        return land_mark;
    }

    public short getFace_status() {
        return face_status;
    }

    public float[] getDebug() {
        return debug;
    }

    public int getCollected_image_count() {
        return collected_image_count;
    }
}
