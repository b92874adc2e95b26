// Stand-in for the conference portal and its meeting server (a remote service, not rebuilt): anonymous-join info over HTTP on 127.0.0.1, and the rooms that the SDK stand-in joins.
package standin.meeting;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MeetingPortal {
    /** The port the app's hwlink_portal_base setting names. */
    public static final int PORT = 18443;
    private static final Pattern SIMPLE_PARAM = Pattern.compile("/conf-portal/online/conferences/([^/]+)/simpleParam");
    private static final Map<String, Room> ROOMS = new ConcurrentHashMap<>();
    private static final Map<String, Room> TOKENS = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static HttpServer server;

    private MeetingPortal() {
    }

    /** A conference: its id, guest and chairman passwords, subject, and the people already in it. */
    public static final class Room {
        public final String confId;
        public final String password;
        public final String chairmanPassword;
        public final String subject;
        public final List<String> participants = new ArrayList<>();

        Room(String confId, String password, String chairmanPassword, String subject) {
            this.confId = confId;
            this.password = password;
            this.chairmanPassword = chairmanPassword;
            this.subject = subject;
        }
    }

    /**
     * Starts the portal on 127.0.0.1. Rooms come from addConference, or from the system property
     * meeting.rooms: "id:password:chairmanPassword:subject:name,name;..." (the start command's way).
     */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        String rooms = System.getProperty("meeting.rooms", "");
        for (String room : rooms.split(";")) {
            String[] f = room.split(":", -1);
            if (f.length == 5) {
                addConference(f[0], f[1], f[2], f[3], f[4].isEmpty() ? new String[0] : f[4].split(","));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/conf-portal/online/conferences/", exchange -> {
            Matcher m = SIMPLE_PARAM.matcher(exchange.getRequestURI().getPath());
            String query = exchange.getRequestURI().getQuery();
            int status;
            String body;
            Room room = m.matches() ? ROOMS.get(m.group(1)) : null;
            if (!m.matches()) {
                status = 400;
                body = "{\"errorNo\":\"0x20001\",\"errorDesc\":\"PARAM_INVALID\"}";
            } else if (room == null) {
                status = 404;
                body = "{\"errorNo\":\"0x20002\",\"errorDesc\":\"CONFERENCE_NOT_EXIST\"}";
            } else if (query == null || !query.contains("uuid=" + room.confId + room.password + "&")) {
                status = 403;
                body = "{\"errorNo\":\"0x2003d\"}";
            } else {
                byte[] bytes = new byte[16];
                RANDOM.nextBytes(bytes);
                StringBuilder token = new StringBuilder();
                for (byte b : bytes) {
                    token.append(String.format("%02x", b));
                }
                TOKENS.put(token.toString(), room);
                status = 200;
                body = "{\"random\":\"" + token + "\",\"accessCode\":\"" + room.confId + "\"}";
            }
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        ROOMS.clear();
        TOKENS.clear();
    }

    public static Room addConference(String confId, String password, String chairmanPassword, String subject, String... participants) {
        Room room = new Room(confId, password, chairmanPassword, subject);
        for (String p : participants) {
            room.participants.add(p);
        }
        ROOMS.put(confId, room);
        return room;
    }

    /** The meeting server's check of an anonymous join: the one-time random must have been issued for this conference. */
    public static Room admit(String confId, String random) {
        Room room = random == null ? null : TOKENS.remove(random);
        return room != null && room.confId.equals(confId) ? room : null;
    }
}
