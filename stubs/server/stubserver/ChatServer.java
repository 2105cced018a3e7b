package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.channels.ServerSocketChannel;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

/** The chat websocket (server.md §3): JSON-array frames on wss://host:port/json. */
class ChatServer extends WebSocketServer {

    static class Member {
        int programId;
        int userId;
        String nickname;
    }

    private final Api api;
    private final Map<WebSocket, Member> members = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception failure;

    // wss: Java-WebSocket 1.3.9's non-blocking SSL channel stalls now and then in the handshake, so TLS ends at a
    // blocking SSLServerSocket on the given address that pipes each connection to the plain websocket
    private final InetSocketAddress tlsAddress;
    private final SSLContext ssl;
    private ServerSocket front;

    ChatServer(InetSocketAddress address, Api api, SSLContext ssl) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.api = api;
        api.chat = this;
        setReuseAddr(true);
        this.tlsAddress = address;
        this.ssl = ssl;
    }

    void startAndWait() throws Exception {
        start();
        if (!started.await(10, TimeUnit.SECONDS) || failure != null) {
            throw new IllegalStateException("websocket server did not start", failure);
        }
        front = ssl.getServerSocketFactory().createServerSocket(tlsAddress.getPort(), 50, tlsAddress.getAddress());
        daemon(() -> {
            while (!front.isClosed()) {
                try {
                    Socket in = front.accept();
                    Socket out = new Socket("127.0.0.1", plainPort());
                    daemon(() -> pipe(in, out));
                    daemon(() -> pipe(out, in));
                } catch (IOException e) {
                    // closed
                }
            }
        });
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    private static void pipe(Socket from, Socket to) {
        byte[] b = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(b)) != -1; ) {
                out.write(b, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        } finally {
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void stop(int timeout) throws InterruptedException {
        try {
            if (front != null) front.close();
        } catch (IOException ignored) {
        }
        super.stop(timeout);
    }

    /** The wss port clients are given. */
    int boundPort() {
        return front.getLocalPort();
    }

    /** The port the plain websocket bound (its address says 0). */
    private int plainPort() {
        if (getAddress().getPort() != 0) return getAddress().getPort();
        try {
            java.lang.reflect.Field f = WebSocketServer.class.getDeclaredField("server");
            f.setAccessible(true);
            return ((ServerSocketChannel) f.get(this)).socket().getLocalPort();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        if (!"/json".equals(handshake.getResourceDescriptor())) conn.close(1008, "path");
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Member m = members.remove(conn);
        if (m != null && m.userId != 0 && members.values().stream()
                .noneMatch(o -> o.programId == m.programId && o.userId == m.userId)) {
            api.leave(m.programId, m.userId);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        JsonArray a;
        String cmd;
        try {
            a = JsonParser.parseString(message).getAsJsonArray();
            cmd = a.get(1).getAsString();
        } catch (Exception e) {
            conn.send(frame(9999, "bad frame"));
            return;
        }
        try {
            switch (cmd) {
                case "101": {
                    Member m = new Member();
                    m.programId = Integer.parseInt(a.get(3).getAsString());
                    m.userId = Integer.parseInt(a.get(5).getAsString());
                    Map<String, Object> welcome = api.join(m.programId, m.userId, a.get(6).getAsString());
                    m.nickname = String.valueOf(welcome.get("nickname"));
                    members.put(conn, m);
                    toRoom(m.programId, frame(1102, "0", "2", "localroom", Api.event("WELCOME", welcome)));
                    break;
                }
                case "104":
                    conn.send("[1104]");
                    break;
                case "102": {
                    Member m = members.get(conn);
                    if (m == null) {
                        conn.send(frame(9999, "join first"));
                        break;
                    }
                    String channel = a.get(10).getAsString();
                    int to = Integer.parseInt(a.get(7).getAsString());
                    Map<String, Object> payload = api.chat(m.programId, m.userId, to, a.get(8).getAsString(),
                            a.get(9).getAsString(), channel);
                    String f = frame(1102, "0", "2", channel, payload);
                    if ("private".equals(channel)) {
                        conn.send(f);
                        toUser(m.programId, to, f);
                    } else {
                        toRoom(m.programId, f);
                    }
                    break;
                }
                default:
                    conn.send(frame(9999, "unknown command " + cmd));
            }
        } catch (Api.ApiError e) {
            // a refusal (bad token, muted...) comes back as a system line
            conn.send(frame(1102, "0", "2", "broadcast", Api.event("SEND_SYSTEM_MESSAGE", Api.m("message", e.getMessage()))));
            if ("101".equals(cmd)) conn.close(1008, e.getMessage());
        } catch (Exception e) {
            conn.send(frame(9999, String.valueOf(e)));
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            failure = ex;
            started.countDown();
        }
    }

    static String frame(Object... items) {
        return StubServer.GSON.toJson(Arrays.asList(items));
    }

    void toRoom(int programId, String frame) {
        members.forEach((c, m) -> {
            if (m.programId == programId && c.isOpen()) c.send(frame);
        });
    }

    void toUser(int programId, int userId, String frame) {
        members.forEach((c, m) -> {
            if (m.programId == programId && m.userId == userId && c.isOpen()) c.send(frame);
        });
    }

    void toAll(String frame) {
        members.forEach((c, m) -> {
            if (c.isOpen()) c.send(frame);
        });
    }
}
