package com.ixdario.fido.client.core;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A thumbnail given by URL; its bytes are fetched when a share request is built (off the main
 * thread), and are empty when the image can't be had.
 */
public class ShareImage {
    private static final int MAX_BYTES = 32 * 1024;

    private final Context context;
    private final String url;
    private byte[] data;

    public ShareImage(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public synchronized byte[] getData() {
        if (data == null) {
            data = load();
        }
        return data;
    }

    private byte[] load() {
        if (url == null || !url.startsWith("http")) {
            return new byte[0];
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            try (InputStream in = conn.getInputStream(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0 && out.size() < MAX_BYTES) {
                    out.write(buf, 0, n);
                }
                return out.size() <= MAX_BYTES ? out.toByteArray() : new byte[0];
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
