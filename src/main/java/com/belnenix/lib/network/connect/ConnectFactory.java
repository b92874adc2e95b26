package com.belnenix.lib.network.connect;

import app.liveness.core.net.connect.Response2;

import com.belnenix.lib.network.Request;

import java.io.IOException;

/**
 * Opens the connection for a request.
 */
public interface ConnectFactory {
    Response2 connect(Request request) throws IOException;
}
