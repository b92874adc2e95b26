// Stand-in for the vendor document-reader engine (not served; a renderer is not rebuilt): it shows text files
// as text and pictures as images in the given parent view, and refuses other types with the engine's codes.
package com.ixdario.fido.client.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public final class ReaderEngine {
    /** Event id of an asynchronous init result; param1 is the result code (0 = ready). */
    public static final int EVENT_INIT_RESULT = 7002;
    public static final int ERROR_NO_PATH = -3, ERROR_NO_EXTENSION = -4, ERROR_NO_FILE = -6, ERROR_UNSUPPORTED = -7;

    private static final List<String> TEXT = Arrays.asList("txt", "log", "json", "xml", "csv", "md", "html", "htm");
    private static final List<String> IMAGE = Arrays.asList("png", "jpg", "jpeg", "gif", "bmp", "webp");
    private static final ReaderEngine INSTANCE = new ReaderEngine();
    private static String licenseKey;
    private static boolean initialized;

    private FrameLayout parent;

    private ReaderEngine() {}

    public static ReaderEngine getInstance() {
        return INSTANCE;
    }

    public static void configure(String key) {
        licenseKey = key;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** 0 when the engine is ready. */
    public static int init(Context context) {
        initialized = true;
        return 0;
    }

    public static void initAsync(Context context, FileReaderCallback callback) {
        int result = init(context);
        new Handler(Looper.getMainLooper()).post(() -> callback.onEvent(EVENT_INIT_RESULT, result, null));
    }

    /** Opens bundle's filePath (of type fileExt) in parent: 0, or a negative error code. */
    public int openFileReader(Context context, Bundle bundle, FileReaderCallback callback, FrameLayout parent) {
        String path = bundle.getString("filePath");
        String ext = bundle.getString("fileExt", "").toLowerCase();
        if (path == null || path.isEmpty()) {
            return ERROR_NO_PATH;
        }
        if (ext.isEmpty()) {
            return ERROR_NO_EXTENSION;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return ERROR_NO_FILE;
        }
        try {
            if (TEXT.contains(ext)) {
                TextView text = new TextView(context);
                text.setTextColor(Color.rgb(0x21, 0x21, 0x21));
                text.setPadding(32, 32, 32, 32);
                text.setText(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                ScrollView scroll = new ScrollView(context);
                scroll.addView(text);
                parent.addView(scroll, new FrameLayout.LayoutParams(-1, -1));
            } else if (IMAGE.contains(ext)) {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap == null) {
                    return ERROR_UNSUPPORTED;
                }
                ImageView image = new ImageView(context);
                image.setImageBitmap(bitmap);
                parent.addView(image, new FrameLayout.LayoutParams(-1, -1));
            } else {
                return ERROR_UNSUPPORTED;
            }
        } catch (Exception e) {
            return ERROR_NO_FILE;
        }
        this.parent = parent;
        return 0;
    }

    public void closeFileReader() {
        if (parent != null) {
            parent.removeAllViews();
            parent = null;
        }
    }

    public void onDisplaySizeChanged(int width, int height) {}
}
