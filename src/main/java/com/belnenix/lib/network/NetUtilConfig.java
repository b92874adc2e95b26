package com.belnenix.lib.network;

import app.net.connection.UrlConnectFactory;

import com.belnenix.lib.network.connect.ConnectFactory;

import java.util.concurrent.TimeUnit;

/**
 * Timeouts and the connection factory NetUtil uses.
 */
public class NetUtilConfig {
    public final int connectTimeout;
    public final int readTimeout;
    public final ConnectFactory connectFactory;

    private NetUtilConfig(Builder builder) {
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        connectFactory = UrlConnectFactory.newBuilder().build();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private int connectTimeout = 10000;
        private int readTimeout = 10000;

        public Builder connectionTimeout(long time, TimeUnit unit) {
            connectTimeout = (int) unit.toMillis(time);
            return this;
        }

        public Builder readTimeout(long time, TimeUnit unit) {
            readTimeout = (int) unit.toMillis(time);
            return this;
        }

        public NetUtilConfig build() {
            return new NetUtilConfig(this);
        }
    }
}
