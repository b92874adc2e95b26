package app.liveness.core.net.connect;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

/**
 * One open connection: the request body goes out through openOutput, the answer comes back.
 */
public interface Response2 extends Closeable {
    int responseCode() throws IOException;

    Map<String, List<String>> headers();

    InputStream readBody() throws IOException;

    OutputStream openOutput() throws IOException;

    @Override
    void close();

    void disconnect();
}
