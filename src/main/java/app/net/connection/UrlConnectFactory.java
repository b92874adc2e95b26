/*
 * Opens an HttpURLConnection for a library Request. It applies the proxy, timeouts, TLS settings,
 * method, body streaming mode and headers, then connects and returns an HttpConnection wrapping
 * it. The Builder carries no settings, so every factory built from it behaves the same.
 */
package app.net.connection;

import app.liveness.core.net.HttpMethod2;
import app.liveness.core.net.connect.Response2;

import com.belnenix.lib.network.Headers;
import com.belnenix.lib.network.Request;
import com.belnenix.lib.network.connect.ConnectFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class UrlConnectFactory implements ConnectFactory {

    public UrlConnectFactory(Builder builder) {

    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public final boolean allowsBody(HttpMethod2 method) {
        return method.hasBody();
    }

    @Override
    public Response2 connect(Request request) throws IOException {
        HttpURLConnection connection;
        URL url = new URL(request.url().build(true));
        Proxy proxy = request.proxy();
        if (proxy == null) {
            connection = (HttpURLConnection) url.openConnection();
        } else {
            connection = (HttpURLConnection) url.openConnection(proxy);
        }
        connection.setConnectTimeout(request.connectTimeout());
        connection.setReadTimeout(request.readTimeout());
        // Redirects are not followed, so a 3xx response reaches the caller as is.
        connection.setInstanceFollowRedirects(false);

        // The TLS socket factory and hostname verifier are replaced only when the request supplies
        // them; otherwise the connection's defaults stay.
        if (connection instanceof HttpsURLConnection) {
            SSLSocketFactory sslSocketFactory = request.sslSocketFactory();
            if (sslSocketFactory != null) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
            }
            HostnameVerifier hostnameVerifier = request.hostnameVerifier();
            if (hostnameVerifier != null) {
                ((HttpsURLConnection) connection).setHostnameVerifier(hostnameVerifier);
            }
        }

        HttpMethod2 method = request.method();
        connection.setRequestMethod(method.toString());
        connection.setDoInput(true);
        boolean requiresBody = allowsBody(method);
        connection.setDoOutput(requiresBody);

        Headers headers = request.headers();
        if (requiresBody) {
            long contentLength = headers.getContentLength();
            // Fixed-length mode streams the body without buffering it. The int overload is used up
            // to Integer.MAX_VALUE and the long one above that. The length must be non-negative,
            // since HttpURLConnection rejects a negative value.
            if (contentLength <= Integer.MAX_VALUE) {
                connection.setFixedLengthStreamingMode((int) contentLength);
            } else {
                connection.setFixedLengthStreamingMode(contentLength);
            }
        }

        // Collapses any list of Connection values to its first entry before the headers are
        // flattened.
        headers.set("Connection", headers.get("Connection").get(0));
        Map<String, String> requestHeaders = Headers.getRequestHeaders(headers);
        for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
            connection.setRequestProperty(entry.getKey(), entry.getValue());
        }
        // The body is not written here; callers write it through HttpConnection.openOutput.
        connection.connect();
        return new HttpConnection(connection);
    }

    public static class Builder {

        public UrlConnectFactory build(){
            return new UrlConnectFactory(this);
        }


    }

}
