/*
 * Sends a signed JSON POST on a background thread to the host named in the device-authorization
 * params. The raw response text, or null after any error, goes to the listener on the UI thread.
 * doInBackground builds and signs the headers, writes the body and reads the reply; onPostExecute
 * delivers it. The String arguments passed to execute are ignored.
 */
package com.ixdario.fido.client.core;

import android.os.AsyncTask;

import com.tencent.aai.capture.QCloudSignUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class LicenseFetchTask extends AsyncTask<String, Void, String> {
    public static final String TAG = "tj2";
    public AuthorizeDeviceParams params;
    public LicenseListener listener;

    public LicenseFetchTask(AuthorizeDeviceParams params, LicenseListener listener){
        this.params = params;
        this.listener = listener;
    }

    @Override
    public String doInBackground(String... strings) {
        Map<String, String> commonParams = params.commonParamsForV3Authentication();
        String postDataJsonString = params.toJson2();

        // A TreeMap keeps the headers sorted by key, so signing and sending see them in a fixed
        // order.
        TreeMap<String, String> headers = new TreeMap<>();
        headers.put("Host", params.getHost());
        headers.put("Content-Type", "application/json; charset=utf-8");
        // The signature is computed while the map holds only Host and Content-Type. The common
        // params and Authorization are added afterwards, outside what sign received.
        String sign = QCloudSignUtil.sign(headers,params);
        headers.putAll(commonParams);
        headers.put("Authorization",
                sign);
        String urls = "https://" + params.getHost();
        final StringBuilder builder = new StringBuilder();
        System.currentTimeMillis();
        HttpURLConnection httpUrlConnection = null;

        try {
            URL url = new URL(urls);
            httpUrlConnection = (HttpURLConnection) url.openConnection();
            httpUrlConnection.setRequestMethod("POST");
            httpUrlConnection.setConnectTimeout(3 * 1000);
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setDoInput(true);
            Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                httpUrlConnection.setRequestProperty(next.getKey().toString(), next.getValue() + "");
            }

            OutputStream os = httpUrlConnection.getOutputStream();
            // getBytes() uses the platform default charset, which is UTF-8 on Android and matches
            // the declared Content-Type.
            byte[] bodyBytes = postDataJsonString.getBytes();
            os.write(bodyBytes);
            os.flush();
            InputStream is = httpUrlConnection.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
            String line;
            // Lines are joined with no separator, so newlines in the response body are dropped.
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            return builder.toString();
        } catch (Exception e) {
            // Any failure lands here and falls through to return null. This includes an HTTP
            // status of 400 or above, for which getInputStream throws.
            e.printStackTrace();
        } finally {
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }
        }

        return null;
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);
        // With no listener the result is discarded.
        if(listener!=null){
            listener.onGetLicense(s);
        }
    }
}
