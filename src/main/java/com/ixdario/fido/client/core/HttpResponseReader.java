/*
 * Turns a finished HttpURLConnection into a success or failure callback, passing the status,
 * headers and body. A 2xx status reads the body from the input stream; any other status reads it
 * from the error stream. readStream collects a stream into a byte array and reports progress after
 * each chunk.
 */
package com.ixdario.fido.client.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public final class HttpResponseReader {
    public static void handleResponse(com.netease.yunxin.artemis.Network.a_2 callback, HttpURLConnection connection) throws IOException {
        final int httpCode = connection.getResponseCode();
        final long contentLength = connection.getContentLength();
        final URL url = connection.getURL();
        final Map<String, List<String>> headers = connection.getHeaderFields();

        // Only codes 200 to 299 count as success, so a 304 or a 3xx redirect that was not followed
        // takes the failure path.
        if (httpCode >= 200 && httpCode < 300) {
            try (InputStream stream = connection.getInputStream()) {
                callback.onSuccess(httpCode, url, headers, callback.a(stream, contentLength));
            }
        } else {
            // getErrorStream can return null when there is no error body; try-with-resources skips
            // close on a null resource.
            try (InputStream stream = connection.getErrorStream()) {
                callback.onFailure(httpCode, headers, callback.a(stream, contentLength));
            }
        }
    }

    /**
     * contentLength is only passed on to the progress callback; getContentLength gives -1 when the
     * length is unknown. A null stream returns an empty array and reports no progress.
     */
    public static byte[] readStream(com.netease.yunxin.artemis.Network.a_2 callback, InputStream stream, long contentLength) throws IOException {
        if (stream == null) {
            return new byte[0];
        }
        int readLen = 0;

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while ((readLen = stream.read(buf, 0, buf.length)) != -1) {
            bos.write(buf, 0, readLen);
            // Reports the running total of bytes read so far; with full reads, 20000 bytes report
            // 8192, 16384 and 20000.
            callback.onProgressChanged(bos.size(), contentLength);
        }
        bos.flush();
        bos.close();
        return bos.toByteArray();
    }
}
