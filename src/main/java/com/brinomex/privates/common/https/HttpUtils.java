/*
 * Sends one POST request over HttpURLConnection and returns the status code paired with the
 * response bytes. Headers from the map are copied onto the connection, and the body is written
 * before connect() and getResponseCode(). The response is read only when returnValue is true. Any
 * exception is logged and its message is returned in the byte slot instead of a body.
 */
package com.brinomex.privates.common.https;

import android.content.Context;
import android.util.Pair;

import com.brinomex.privates.common.log.MTCommonLog;
import com.brinomex.privates.common.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpUtils {
  private static final String TAG = "HttpClients";

  public static Pair<Integer, byte[]> postPair(Context ctx, String url, Map<String, String> headers, byte[] data, boolean returnValue) {
    HttpURLConnection httpURLConnection = null;
    // -1 reaches the returned pair when an exception occurs before getResponseCode() returns.
    int code = -1;
    byte[] response = null;
    InputStream inputStream = null;
    ByteArrayOutputStream byteArrayOutputStream = null;
    OutputStream outputStream = null;

    try {
      URL postUrl = new URL(url);
      httpURLConnection = (HttpURLConnection) postUrl.openConnection();
      httpURLConnection.setRequestMethod("POST");
      // Connecting and reading each time out after 6000 ms, and a timeout ends in the
      // SocketTimeoutException branch.
      httpURLConnection.setConnectTimeout(6 * 1000);
      httpURLConnection.setReadTimeout(6 * 1000);

      for (Map.Entry<String, String> stringEntry : headers.entrySet()) {
        httpURLConnection.setRequestProperty(stringEntry.getKey(), stringEntry.getValue());
      }
      
      // Only HTTPS connections get a verifier, built from the host of the requested URL.
      if (httpURLConnection instanceof HttpsURLConnection) {
        ((HttpsURLConnection) httpURLConnection).setHostnameVerifier(
            new HostVerifier(httpURLConnection.getURL().getHost()));
      }
      httpURLConnection.setDoInput(true);
      httpURLConnection.setDoOutput(true);
      httpURLConnection.setUseCaches(false);

      outputStream = httpURLConnection.getOutputStream();
      outputStream.write(data);
      outputStream.flush();
      
      httpURLConnection.connect();
      code = httpURLConnection.getResponseCode();

      if (returnValue) {
        // Any status other than 200, including other 2xx codes, is read from the error stream.
        if (code == HttpURLConnection.HTTP_OK) {
          inputStream = httpURLConnection.getInputStream();
        } else {
          inputStream = httpURLConnection.getErrorStream();
        }

        byteArrayOutputStream = new ByteArrayOutputStream();

        // Copies in 4096-byte chunks until read returns -1 at end of stream.
        byte[] rsp = new byte[4096];
        int len = 0;

        while ((len = inputStream.read(rsp)) != -1) {
          byteArrayOutputStream.write(rsp, 0, len);
        }

        response = byteArrayOutputStream.toByteArray();
      }
    } catch (SocketTimeoutException socketTimeoutException) {
      String err = "post socketTimeoutException:" + socketTimeoutException.getMessage();
      MTCommonLog.w(TAG, err);
      response = err.getBytes();
    } catch (Throwable e) {
      String err = "post failed: " + e.getMessage();
      MTCommonLog.w(TAG, err);
      response = err.getBytes();
    } finally {
      // Streams are closed before disconnect on both the success and the exception paths.
      Utils.closeQuietly(outputStream);
      Utils.closeQuietly(byteArrayOutputStream);
      Utils.closeQuietly(inputStream);
      Utils.closeQuietly(null);
      if (httpURLConnection != null) {
        httpURLConnection.disconnect();
      }
    }
    return new Pair<>(code, response);
  }
}
