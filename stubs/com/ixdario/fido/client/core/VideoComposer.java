// Stand-in for the MediaCodec video composer (a library, absent and not served): no codec runs here, so a start
// writes the input's bytes to the output unchanged (no new size, bit rate or watermark) and then reports it finished.
package com.ixdario.fido.client.core;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class VideoComposer {
    private final String srcPath;
    private final String destPath;
    private ComposerListener listener;

    public VideoComposer(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    public VideoComposer setWatermark(WatermarkLayer watermark) {
        return this;
    }

    public VideoComposer setAudioBitRate(int bitRate) {
        return this;
    }

    public VideoComposer setSize(int width, int height) {
        return this;
    }

    public VideoComposer setListener(ComposerListener listener) {
        this.listener = listener;
        return this;
    }

    /** The result comes on the main thread after this returns, as the composer's own thread would send it. */
    public VideoComposer start() {
        Exception failure = null;
        try {
            Files.copy(new File(srcPath).toPath(), new File(destPath).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            failure = e;
        }
        Exception result = failure;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (result != null) {
                listener.onFailure(result);
            } else {
                listener.onProgress(1.0);
                listener.onFinished();
            }
        });
        return this;
    }

    public interface ComposerListener {
        void onProgress(double progress);

        void onDuration(long duration);

        void onFinished();

        void onCanceled();

        void onFailure(Exception exception);
    }
}
