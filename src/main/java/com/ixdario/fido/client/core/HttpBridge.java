/*
 * HttpBridge declares page operations: load or post a URL, load data with a base URL, reload,
 * clear, and add or replace request headers. Its nested HttpHeaders class stores those headers per
 * origin. Each mutating call first reduces the URL to scheme plus authority with toOrigin, so
 * every page on one origin shares a single header map. addHeader creates that map on demand,
 * putHeaders replaces it outright, and removeHeader only edits a map that already exists.
 */
package com.ixdario.fido.client.core;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import java.util.Map;

/**
 * 功能描述：WebView 桥接
 */
public interface HttpBridge {

    void reload();

    void clearAll();

    void putHeaders(String url, Map<String, String> headers);

    void addHeader(String url, String key, String value);

    void loadUrl(String url);

    HttpHeaders getHeaders();

    void postUrl(String url, byte[] postData);

    void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    class HttpHeaders {

        /**
         * Outer key is the origin string from toOrigin, and the inner map holds header names to
         * values; getHeadersMap returns this same instance.
         */
        public final Map<String, Map<String, String>> headers;

        public HttpHeaders() {
            headers = new ArrayMap<>();
        }

        public static HttpHeaders create() {
            return new HttpHeaders();
        }

        /**
         * 添加请求头
         *
         * @param url   请求头所在的Url
         * @param key   key
         * @param value value
         */
        public void addHeader(String url, String key, String value) {
            if (null == url) {
                return;
            }
            url = toOrigin(url);
            Map<String, Map<String, String>> headersMap = this.getHeadersMap();
            Map<String, String> map = headersMap.get(toOrigin(url));
            if (map == null) {
                map = new ArrayMap<>();
            }
            map.put(key, value);
            // Needed for a newly created map, which is not in headersMap until this put; for an
            // existing map it just stores the same object again.
            headersMap.put(url, map);
        }

        /**
         * 为指定的 url 保存一份请求头
         *
         * @param url     url
         * @param headers headers
         */
        public void putHeaders(String url, Map<String, String> headers) {
            if (null == url) {
                return;
            }
            url = toOrigin(url);
            // Replaces any earlier map for this origin as a whole, storing the caller's map as
            // given; a null map becomes a fresh empty one.
            this.getHeadersMap().put(url, null == headers ? new ArrayMap<>() : headers);
        }

        /**
         * 获取当前url 的请求头
         *
         * @param url url
         * @return 请求头
         */
        public Map<String, String> getOrCreateHeaders(String url) {
            // Unlike the other methods, there is no null guard here, and a null url stays null
            // through toOrigin.
            url = toOrigin(url);
            if (null == headers.get(url)) {
                Map<String, String> map = new ArrayMap<>();
                headers.put(url, map);
                return map;
            } else {
                return headers.get(url);
            }
        }

        public boolean isEmptyFor(String url) {
            // Because it goes through getOrCreateHeaders, asking about an origin also leaves an
            // empty map stored for it.
            Map<String, String> headers = getOrCreateHeaders(toOrigin(url));
            return null == headers || headers.isEmpty();
        }


        /**
         * 移除请求头
         *
         * @param url url
         * @param key key
         */
        public void removeHeader(String url, String key) {
            if (null == url) {
                return;
            }
            url = toOrigin(url);
            // Only edits an existing map, so removing a header from an unknown origin creates
            // nothing.
            Map<String, String> map = this.getHeadersMap().get(url);
            if (null != map) {
                map.remove(key);
            }
        }

        public final String toOrigin(String url) {
            if (TextUtils.isEmpty(url)) return url;
            Uri uri;
            try {
                uri = Uri.parse(url);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                return "";
            }
            if (TextUtils.isEmpty(uri.getScheme()) || TextUtils.isEmpty(uri.getAuthority())) {
                return "";
            }
            return uri.getScheme() + "://" + uri.getAuthority();
        }

        public Map<String, Map<String, String>> getHeadersMap() {
            return headers;
        }

        @NonNull
        @Override
        public String toString() {
            return "HttpHeaders{" + "mHeaders=" + headers + '}';
        }
    }
}
