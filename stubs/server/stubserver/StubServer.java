package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Server replacement for the app's API server (HTTP, see shared notes server.md) and its chat
 * websocket (wss on /json). State lives in memory, seeded from stubs/server/seed.json.
 */
public class StubServer {

    static final String APP_KEY = "YOUR_APP_KEY";
    static final String APP_SECRET = "YOUR_APP_SECRET";
    static final String STORE_PASS = "changeit";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    private final Path seedFile;
    private HttpServer http;
    private java.util.concurrent.ExecutorService pool;
    private ChatServer chat;
    Api api;
    String host = System.getProperty("stubserver.host", "localhost");

    public StubServer() {
        this(Paths.get(System.getProperty("stubserver.seed", "stubs/server/seed.json")));
    }

    public StubServer(Path seedFile) {
        this.seedFile = seedFile;
    }

    /** Starts HTTP and wss; a port of 0 takes any free port. */
    public synchronized StubServer start(int httpPort, int wsPort) throws Exception {
        api = new Api(this, new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8));
        Path[] tls = ensureTls();
        if (System.getProperty("javax.net.ssl.trustStore") == null) {
            System.setProperty("javax.net.ssl.trustStore", tls[1].toString());
            System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASS);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        chat = new ChatServer(new InetSocketAddress(wsPort), api, sslContext(tls[0]));
        chat.startAndWait();
        http = HttpServer.create(new InetSocketAddress(httpPort), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool = Executors.newCachedThreadPool());
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        if (chat != null) {
            try {
                chat.stop(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        http = null;
        chat = null;
    }

    public int getHttpPort() {
        return http.getAddress().getPort();
    }

    public int getWsPort() {
        return chat.boundPort();
    }

    /** The value for RetrofitManager.baseUrl / -Dtadpolelive.baseUrl. */
    public String getBaseUrl() {
        return "http://" + host + ":" + getHttpPort() + "/";
    }

    /** The trust store holding this server's certificate (javax.net.ssl.trustStore, password changeit, PKCS12). */
    public static Path trustStorePath() {
        return tlsDir().resolve("truststore.p12");
    }

    /** The last SMS code sent to this phone, or null. */
    public String lastSmsCode(String phone) {
        return api.lastSmsCode(phone);
    }

    /** Pays an order created by recharge/order or recharge/goodsOrder; false if unknown or already paid. */
    public boolean payOrder(String orderId) {
        return api.payOrder(orderId);
    }

    /** Makes the server take this date as today (null: the machine's date again); a test's own call only. */
    public void setToday(LocalDate today) {
        api.setToday(today);
    }

    /** The id of the last order created, or null. */
    public String lastOrderId() {
        return api.lastOrderId();
    }

    public long coins(int userId) {
        return api.coins(userId);
    }

    /** The device number the user's last user/bindDevice sent, "" if none. */
    public String deviceNumber(int userId) {
        return api.deviceNumber(userId);
    }

    /** The user id of a session, or null when there is no such session (e.g. after user/logout). */
    public Integer sessionUser(String sessionId) {
        return api.sessionUser(sessionId);
    }

    /** Makes room/getProgramPkInfo of the program answer this PK state (null: no PK running). */
    public void setPk(int programId, Map<String, Object> pk) {
        api.setPk(programId, pk);
    }

    /** Pushes a frame (a JSON array) to every socket joined to the program's room. */
    public void pushToRoom(int programId, String frame) {
        chat.toRoom(programId, frame);
    }

    /** Sets the Android upgrade policy that version/version answers. */
    @SuppressWarnings("unchecked")
    public void setUpgrade(String versionName, int isUpdate) {
        Map<String, Object> phone = (Map<String, Object>) ((Map<String, Object>) api.seed.upgrade.get("android")).get("phone");
        phone.put("versionName", versionName);
        phone.put("isUpdate", isUpdate);
    }

    private static StubServer shared;

    /** The one server of this JVM on free ports, started on first use; the tests and the start share it. */
    public static synchronized StubServer shared() throws Exception {
        if (shared == null) {
            shared = new StubServer().start(0, 0);
        }
        return shared;
    }

    public static void main(String[] args) throws Exception {
        StubServer s = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("http port " + s.getHttpPort());
        System.out.println("wss port " + s.getWsPort());
        System.out.println("baseUrl " + s.getBaseUrl());
        System.out.println("trustStore " + trustStorePath() + " (PKCS12, password " + STORE_PASS + ")");
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                serveFile(ex, path);
                return;
            }
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> form;
            byte[][] file = new byte[1][];
            if (ct != null && ct.startsWith("multipart/form-data")) {
                form = parseMultipart(body, ct, file);
            } else {
                form = parseForm(new String(body, StandardCharsets.UTF_8));
            }
            Map<String, Object> out;
            if (!path.endsWith("/index.php") || !"api/index".equals(query.get("r"))) {
                out = Api.envelope(-404, "not found", null);
            } else {
                out = api.call(query.get("action"), form, file[0]);
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("/img/")) {
            byte[] b = api.file(path.substring(5));
            send(ex, 200, b != null ? "image/jpeg" : "image/png", b != null ? b : PNG);
        } else if (path.startsWith("/download/")) {
            send(ex, 200, "application/vnd.android.package-archive", ("placeholder " + path).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/h5/")) {
            String page = "<html><head><meta charset=\"utf-8\"></head><body><h3>" + path.substring(4) + "</h3></body></html>";
            send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static Map<String, String> parseForm(String s) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return m;
    }

    /** Text parts go into the map; the bytes of the part that carries a filename go to file[0]. */
    static Map<String, String> parseMultipart(byte[] body, String ct, byte[][] file) {
        Map<String, String> m = new LinkedHashMap<>();
        String boundary = ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h);
            String content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] raw = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                file[0] = raw;
            } else {
                m.put(name.group(1), new String(raw, StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    /** The app's signature (ApiRequestManager.getSign): md5 of the URL-encoded, key-sorted k=v list with appsecret. */
    static String sign(Map<String, String> fields) {
        Map<String, String> p = new LinkedHashMap<>(fields);
        p.remove("sign");
        p.put("appsecret", APP_SECRET);
        List<String> keys = new ArrayList<>(p.keySet());
        Collections.sort(keys);
        StringBuilder raw = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            if (i > 0) raw.append('&');
            raw.append(keys.get(i)).append('=').append(p.get(keys.get(i)));
        }
        try {
            return md5(URLEncoder.encode(raw.toString(), "UTF-8").replaceAll("%7E", "~"));
        } catch (IOException e) {
            return "";
        }
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ TLS

    static Path tlsDir() {
        return Paths.get(System.getProperty("stubserver.tlsDir", "target/stubserver-tls")).toAbsolutePath();
    }

    /** Makes a self-signed key pair and a trust store with its certificate once; returns {keystore, truststore}. */
    static synchronized Path[] ensureTls() throws Exception {
        Path dir = tlsDir();
        Path ks = dir.resolve("server.p12");
        Path ts = dir.resolve("truststore.p12");
        if (!Files.exists(ks) || !Files.exists(ts)) {
            Files.createDirectories(dir);
            Files.deleteIfExists(ks);
            Files.deleteIfExists(ts);
            Path cer = dir.resolve("server.cer");
            Files.deleteIfExists(cer);
            keytool("-genkeypair", "-alias", "stubserver", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-keystore", ks.toString(),
                    "-storetype", "PKCS12", "-storepass", STORE_PASS, "-keypass", STORE_PASS);
            keytool("-exportcert", "-alias", "stubserver", "-keystore", ks.toString(), "-storepass", STORE_PASS,
                    "-file", cer.toString());
            keytool("-importcert", "-noprompt", "-alias", "stubserver", "-file", cer.toString(), "-keystore",
                    ts.toString(), "-storetype", "PKCS12", "-storepass", STORE_PASS);
        }
        return new Path[]{ks, ts};
    }

    private static void keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>();
        cmd.add(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString());
        Collections.addAll(cmd, args);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
    }

    private static SSLContext sslContext(Path keystore) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore.toFile())) {
            ks.load(in, STORE_PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASS.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLSv1.2");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }
}
