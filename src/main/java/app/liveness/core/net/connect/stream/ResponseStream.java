package app.liveness.core.net.connect.stream;

import app.liveness.core.net.connect.Response2;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A response body that closes its connection with it.
 */
public class ResponseStream extends FilterInputStream {
    private final Response2 response;

    public ResponseStream(Response2 response, InputStream in) {
        super(in);
        this.response = response;
    }

    @Override
    public void close() throws IOException {
        try {
            super.close();
        } finally {
            response.close();
        }
    }
}
