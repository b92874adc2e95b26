package com.belnenix.lib.network;

import app.liveness.core.net.HttpMethod2;

import java.net.Proxy;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * What a ConnectFactory needs to open one connection.
 */
public class Request {
    private final Url url;
    private final HttpMethod2 method;
    private final Headers headers = new Headers();
    private int connectTimeout;
    private int readTimeout;

    public Request(String url, HttpMethod2 method) {
        this.url = new Url(url);
        this.method = method;
        headers.set("Connection", "close");
        connectTimeout = NetUtil.config().connectTimeout;
        readTimeout = NetUtil.config().readTimeout;
    }

    public static class Url {
        private final String url;

        Url(String url) {
            this.url = url;
        }

        /** The address as given: its query, if any, is already encoded. */
        public String build(boolean encode) {
            return url;
        }
    }

    public Url url() {
        return url;
    }

    public HttpMethod2 method() {
        return method;
    }

    public Headers headers() {
        return headers;
    }

    public Proxy proxy() {
        return null;
    }

    public int connectTimeout() {
        return connectTimeout;
    }

    public int readTimeout() {
        return readTimeout;
    }

    public void setConnectTimeout(int millis) {
        connectTimeout = millis;
    }

    public SSLSocketFactory sslSocketFactory() {
        return null;
    }

    public HostnameVerifier hostnameVerifier() {
        return null;
    }
}
