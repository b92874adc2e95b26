/*
 * Builds and sends one HTTPS request and keeps its outcome for later reads. Callers configure the
 * request through chained setters for headers, cookies, body, redirect policy and TLS protocols,
 * then call sendRequest. That call opens the connection, writes the body, stores status, headers
 * and body in fields, and disconnects. The getters only return what the last sendRequest stored:
 * before any call completes, response is an empty string, the status code is 0 and the response
 * headers are null.
 */
package com.ixdario.android.client.utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * This is an HTTP Client utility class for sending HTTP requests with get, post or delete method
 */
public class HttpClient {
    private static final String TAG = "HttpClient";
    private URL mURL;
    private SSLSocketFactory sslSocketFactory = null;
    private String response = "";
    private Map<String, List<String>> responseHeaders;
    private Map<String, String> headers;
    private String message;
    private boolean followRedirects = true;
    public enum HttpMethod {
        GET, POST, DELETE;
    }

    private HttpMethod method;
    private int statusCode;

    /**
     * Constructor
     *
     * @param url    string of server URL
     * @param method http method (get, post or delete)
     * @throws MalformedURLException
     */
    public HttpClient(String url, HttpMethod method) throws MalformedURLException {
        this.mURL = new URL(url);
        this.method = method;
    }

    public HttpClient addHeader(String key, String value) {
        if (this.headers == null) {
            this.headers = new HashMap<>();
        }
        // The map is created on first use; adding a key that is already present replaces its
        // earlier value.
        this.headers.put(key, value);
        return this;
    }

    public HttpClient setFollowRedirects(boolean redirect) {
        this.followRedirects = redirect;
        return this;
    }

    /**
     * Returns null if no response headers are stored, the header is absent, or idx is past the
     * end; a negative idx passes the size check and makes get throw IndexOutOfBoundsException.
     */
    public String getHeader(String key, int idx) {
        if (responseHeaders != null) {
            List<String> vals = responseHeaders.get(key);
            if (vals != null && vals.size() > idx) {
                return vals.get(idx);
            }
        }
        return null;
    }

    public List<String> getHeader(String key) {
        if (responseHeaders != null)
            return responseHeaders.get(key);
        return null;
    }

    /**
     * Goes through addHeader, so a second call replaces the earlier Cookie value instead of adding
     * to it.
     */
    public HttpClient setCookies(String cookies) {
        addHeader("Cookie", cookies);
        return this;
    }

    public HttpClient setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * A null array leaves any factory from an earlier call in place.
     */
    public HttpClient setAllowedSSLProtocols(String[] protocols) {
        if (protocols != null) {
            sslSocketFactory = new TlsSocketFactory(protocols);
        }
        return this;
    }

    /**
     * Method used to send an HTTP request
     *
     * @return this pointer
     * @throws IOException
     */
    public HttpClient sendRequest() throws IOException {
        HttpsURLConnection connection = null;
        try {
            // The cast requires an https URL; an http URL gives a connection that is not an
            // HttpsURLConnection, and the cast throws ClassCastException.
            connection = (HttpsURLConnection) mURL.openConnection();
            if (sslSocketFactory != null) {
                connection.setSSLSocketFactory(sslSocketFactory);
            }
            connection.setDoInput(true);
            // Connecting and reading each time out after 3000 ms, which surfaces as an IOException
            // from this method.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);

            connection.setRequestMethod(method.name());
            connection.setInstanceFollowRedirects(followRedirects);
            if (headers != null) {
                for (String name : headers.keySet()) {
                    connection.setRequestProperty(name, headers.get(name));
                }
            }
            Logger.d(TAG, "The request headers: " + connection.getRequestMethod() + " "
                    + connection.getURL() + " "
                    + connection.getRequestProperties());
            if (message != null)
                Logger.d(TAG, "The request message: " + message);

            // The body is written only when it is non-empty and the method is not GET, and it is
            // encoded as UTF-8.
            if (message != null && message.length() > 0 && method != HttpMethod.GET) {
                connection.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                wr.write(message.getBytes(Charsets.utf8Charset));
                wr.flush();
                wr.close();
            }
            // receive the HTTP response
            statusCode = connection.getResponseCode();
            responseHeaders = connection.getHeaderFields();
            // Only status 200 reads the body; any other code, including 201 or 204, stores an
            // empty response.
            if (statusCode == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), Charsets.utf8Charset));
                String line;
                StringBuffer buf = new StringBuffer();
                // readLine drops line terminators, so a body of "a\nb" is stored as "ab".
                while ((line = reader.readLine()) != null) {
                    buf.append(line);
                }
                reader.close();
                response = buf.toString();
            } else {
                Logger.e(TAG, "HTTPs request failed with error code: " + statusCode + " : " + mURL.toString());
                response = "";
            }
            Logger.d(TAG, "The response headers: " + connection.getHeaderFields());
            if (response != null)
                Logger.d(TAG, "The response message: " + response);
        } catch (IOException e) {
           // Rethrown unchanged; the finally block still disconnects, and fields set before the
           // failure keep their new values.
           throw e;
        } finally {
            if (connection != null)
                connection.disconnect();
        }   // end try{}catch{}finally{} block
        return this;
    }// end method sendRequest()

    /**
     * Method used to return the received HTTP response
     *
     * @return received HTTP response
     */
    public String getResponse() {
        return response;
    }

    public int getStatusCode() {
        return statusCode;
    }



}// end class HttpClient
