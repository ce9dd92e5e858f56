// Stand-in for the app's server, which cannot be had: the DD video API (AES-encrypted answers),
// the wallpaper API, the ad switch and placeholder images, on the JDK's built-in HTTP server.
// State lives in memory (see Store), seeded from /standin/seed.json on the class path.
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Serves every request on a pool of four threads through one handler that routes by method and
 * path. Video API calls are wrapped as code and data by answer, written as JSON by Jackson,
 * encrypted with AES/ECB/PKCS5Padding under a key built as AESpkcs7paddingUtil builds it (UTF-8
 * bytes zero-padded to 16), and sent as Base64. Wallpaper and ad routes send the same wrapper
 * unencrypted. Any exception thrown inside a call becomes code 0 with a message, so a non-numeric
 * page or a body that is not a JSON object reaches the app as a refused answer rather than a
 * failed request. Unmatched paths get 404.
 */
public class StandInServer {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    // An empty but well-formed MP4 "ftyp" box: enough for anything that peeks at /media/*.mp4.
    private static final byte[] MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '2'};

    static {
        System.setProperty("java.awt.headless", "true");
    }

    private interface Call {
        Object run() throws Exception;
    }

    private final HttpServer server;
    private final ExecutorService pool;
    private final Store store;
    private final SecretKeySpec key;

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        store = new Store("http://127.0.0.1:" + server.getAddress().getPort());
        key = new SecretKeySpec(Arrays.copyOf(System.getProperty("standin.aesKey", "YOUR_ONLY_KEY")
                .getBytes(StandardCharsets.UTF_8), 16), "AES");
        pool = Executors.newFixedThreadPool(4);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8002);
        System.out.println(s.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            boolean get = "GET".equals(ex.getRequestMethod());
            boolean post = "POST".equals(ex.getRequestMethod());
            final Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (get && path.equals("/api/api/index")) {
                dd(ex, () -> store.page(number(q, "page")));
            } else if (post && path.matches("/api/(user/(login|follow)|video/(play|comment|addcomment|reply))")) {
                final String op = path.substring("/api/".length());
                final byte[] body = readAll(ex.getRequestBody());
                dd(ex, () -> store.post(op, parse(body)));
            } else if (get && path.equals("/wallpaper/api/getcategorys")) {
                plain(ex, () -> store.categories());
            } else if (get && path.equals("/wallpaper/api/getcontents")) {
                plain(ex, () -> store.contents(number(q, "catId"), number(q, "page"), number(q, "size")));
            } else if (get && path.equals("/wallpaper/api/vcheck")) {
                plain(ex, () -> store.version(false));
            } else if (get && path.equals("/wallpaper/api/vcheckengine")) {
                plain(ex, () -> store.version(true));
            } else if (get && path.startsWith("/appi/")) {
                plain(ex, () -> store.ad());
            } else if (get && path.matches("/img/[A-Za-z0-9_.-]+\\.png")) {
                send(ex, "image/png", png(path.substring("/img/".length())));
            } else if (get && path.matches("/media/[A-Za-z0-9_.-]+\\.mp4")) {
                send(ex, "video/mp4", MP4);
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        } finally {
            ex.close();
        }
    }

    // DD API: {"code":1,"data":...} or {"code":0,"data":null,"msg":...}, AES-encrypted, Base64.
    private void dd(HttpExchange ex, Call call) throws IOException {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, key);
            byte[] enc = c.doFinal(MAPPER.writeValueAsBytes(answer(call)));
            send(ex, "text/plain; charset=utf-8", Base64.getEncoder().encode(enc));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private void plain(HttpExchange ex, Call call) throws IOException {
        send(ex, "application/json; charset=utf-8", MAPPER.writeValueAsBytes(answer(call)));
    }

    private static Map<String, Object> answer(Call call) {
        try {
            return Store.map("code", 1, "data", call.run());
        } catch (Exception e) {
            return Store.map("code", 0, "data", null, "msg", e instanceof Store.Bad ? e.getMessage() : e.toString());
        }
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // The app posts the JSON text written by Jackson.
    private static JsonNode parse(byte[] body) {
        try {
            JsonNode n = MAPPER.readTree(body);
            if (n == null || !n.isObject()) {
                throw new Store.Bad("body is not a JSON object");
            }
            return n;
        } catch (IOException e) {
            throw new Store.Bad("body is not JSON");
        }
    }

    private static Integer number(Map<String, String> q, String name) {
        String v = q.get(name);
        if (v == null || v.isEmpty()) {
            return null;
        }
        try {
            return Integer.valueOf(v.trim());
        } catch (NumberFormatException e) {
            throw new Store.Bad(name + " is not a number");
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                q.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // A 64x64 solid square whose colour comes from a hash of the name.
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, rgb);
        img.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
