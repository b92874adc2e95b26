package com.belnenix.lib.network.simple;

import app.liveness.core.net.HttpMethod2;
import app.liveness.core.net.connect.Response2;
import app.util.core.IoUtils;

import com.belnenix.lib.network.JsonBody;
import com.belnenix.lib.network.NetUtil;
import com.belnenix.lib.network.Request;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * A request with a body, sent through the configured ConnectFactory.
 */
public class FormRequest extends Request {
    private JsonBody body;

    public FormRequest(String url) {
        super(url, HttpMethod2.POST);
    }

    public static class Api {
        private final FormRequest request;

        public Api(String url) {
            request = new FormRequest(url);
        }

        public Api connectTimeout(long time, TimeUnit unit) {
            request.setConnectTimeout((int) unit.toMillis(time));
            return this;
        }

        public Api body(JsonBody body) {
            request.body = body;
            request.headers().set("Content-Type", body.contentType());
            request.headers().set("Content-Length", String.valueOf(body.bytes().length));
            return this;
        }

        /** Sends the request and returns the response text; a status other than 200 throws. */
        public String perform() throws IOException {
            Response2 response = NetUtil.config().connectFactory.connect(request);
            try {
                if (request.body != null) {
                    try (OutputStream out = response.openOutput()) {
                        IoUtils.writeBytes(out, request.body.bytes());
                    }
                }
                int code = response.responseCode();
                try (InputStream in = response.readBody()) {
                    String text = IoUtils.readString(in, "UTF-8");
                    if (code != 200) {
                        throw new IOException("HTTP " + code + ": " + text);
                    }
                    return text;
                }
            } finally {
                response.close();
            }
        }
    }
}
