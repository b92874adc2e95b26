package app.liveness.camera;

public interface FrameSource {

    void start();

    void stop();

    void finish();

    FrameData getVideoFrame();

    void clearBuffers();

    void setRectInfo(float[] rectInfo);

    /**
     * Width, height, angle and scale are fixed at construction, while data and end can change.
     */
    class FrameData {
        public final int width;
        public final int height;
        public final int angle;
        public final float scale;
        public byte[] data;
        public boolean end;

        public FrameData(boolean needBuffer) {
            // Gives a 0x0 frame with angle 0, scale 0, null data and end true: the end marker.
            this(0, 0, 0, 0, null, true);
        }

        public FrameData(int width, int height, int angle, float scale, byte[] buffer, boolean end) {
            this.width = width;
            this.height = height;
            this.angle = angle;
            this.scale = scale;
            // A null buffer leaves data null. A non-null buffer is stored by reference, so later
            // writes to it show through getData().
            if (buffer != null)
                this.data = buffer;
            this.end = end;
        }

        public int getAngle() {
            return angle;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public float getScale() {
            return scale;
        }

        public byte[] getData() {
            return data;
        }

        public boolean isEnd() {
            return end;
        }
    }
}
