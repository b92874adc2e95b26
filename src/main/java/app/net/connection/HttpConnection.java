/*
 * Adapts an open HttpURLConnection to Response2, exposing the status, headers, request output
 * stream and a response body that is gzip-decoded when the server declares it. close and
 * disconnect both end the connection.
 */
package app.net.connection;

import android.text.TextUtils;

import app.liveness.core.net.connect.Response2;
import app.liveness.core.net.connect.stream.ResponseStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class HttpConnection implements Response2 {
    public HttpURLConnection connection;

    public HttpConnection(HttpURLConnection connection) {
        this.connection = connection;
    }

    public static InputStream wrapGzipStream(String contentEncoding, InputStream in) throws IOException {
        // Matches any Content-Encoding containing "gzip", such as "x-gzip"; a null or empty value
        // leaves the stream unchanged.
        if (!TextUtils.isEmpty(contentEncoding) && contentEncoding.contains("gzip")) {
            return new GZIPInputStream(in);
        }
        return in;
    }

    @Override
    public int responseCode() throws IOException {
        return connection.getResponseCode();
    }

    @Override
    public Map<String, List<String>> headers() {
        return connection.getHeaderFields();
    }

    @Override
    public InputStream readBody() throws IOException {
        ResponseStream body;
        String encoding;
        // Statuses of 400 and above are read from the error stream.
        if (connection.getResponseCode() >= 400) {
            encoding = connection.getContentEncoding();
            // Error statuses use getErrorStream because getInputStream throws for them.
            body = new ResponseStream(this, connection.getErrorStream());
        } else {
            encoding = connection.getContentEncoding();
            body = new ResponseStream(this, connection.getInputStream());
        }
        // The gzip wrapper sits outside the ResponseStream, so callers read decompressed bytes.
        return wrapGzipStream(encoding, body);
    }

    @Override
    public OutputStream openOutput() throws IOException {
        return connection.getOutputStream();
    }

    @Override
    public void close() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    @Override
    public void disconnect() {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
