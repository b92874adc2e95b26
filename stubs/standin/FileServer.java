// Stand-in for the file server the pages upload to and download from: a small local JDK HTTP server on 127.0.0.1.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * POST /upload takes a multipart form and keeps each file part by its file name; it answers the files
 * it took ({@code {"files":[{"name","fileName","size","url"}],"fields":{...}}}). GET /files/NAME gives a
 * file back (404 when it holds none). {@link #put} publishes a file for a download.
 */
public class FileServer {
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private HttpServer server;

    /** @return the server's address, http://127.0.0.1:PORT/ (port 0: a free one) */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/upload", exchange -> {
            try {
                upload(exchange);
            } catch (org.json.JSONException e) {
                throw new IOException(e);
            }
        });
        server.createContext("/files/", exchange -> {
            try {
                download(exchange);
            } catch (org.json.JSONException e) {
                throw new IOException(e);
            }
        });
        server.start();
        return address();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void put(String name, byte[] content) {
        files.put(name, content);
    }

    /** The content of a file the server holds, or null. */
    public byte[] get(String name) {
        return files.get(name);
    }

    public void stop() {
        server.stop(0);
    }

    private void upload(HttpExchange exchange) throws IOException, org.json.JSONException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (!type.startsWith("multipart/form-data") || !type.contains("boundary=")) {
            answer(exchange, 400, new JSONObject().put("msg", "not a multipart form"));
            return;
        }
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        JSONArray taken = new JSONArray();
        JSONObject fields = new JSONObject();
        for (int start = indexOf(body, boundary, 0); start >= 0; ) {
            int next = indexOf(body, boundary, start + boundary.length);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = param(head, "name");
            String fileName = param(head, "filename");
            if (fileName != null) {
                files.put(fileName, content);
                taken.put(new JSONObject().put("name", name).put("fileName", fileName).put("size", content.length)
                        .put("url", address() + "files/" + fileName));
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
        answer(exchange, 200, new JSONObject().put("files", taken).put("fields", fields));
    }

    private void download(HttpExchange exchange) throws IOException, org.json.JSONException {
        byte[] content = files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
        if (content == null) {
            answer(exchange, 404, new JSONObject().put("msg", "no such file"));
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, content.length);
        exchange.getResponseBody().write(content);
        exchange.close();
    }

    private static String param(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void answer(HttpExchange exchange, int status, JSONObject json) throws IOException, org.json.JSONException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
