// Stand-in for the app's backend (written for this app from its callers): a JDK HttpServer bound to
// 127.0.0.1 that answers the app's form POSTs and multipart uploads under /qssd/ and /app/ from an
// in-memory store (Store) loaded at start from stubs/server/seed.json, and serves uploaded and seeded
// images by GET under /qssd/uploadFile/.
// Run: java -cp <classes>:gson.jar qssd.server.QssdServer [port]   (default 8399; system property
// qssd.seed overrides the seed file path, relative to the working directory = the project root).
// Tests: int port = QssdServer.start(0); ... QssdServer.store() ...; QssdServer.stop();
package qssd.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QssdServer {

    public static final int DEFAULT_PORT = 8399;
    private static HttpServer server;
    private static Store store;
    private static Path uploads;

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("qssd backend stand-in on http://127.0.0.1:" + port + "/qssd/ and /app/");
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free port) with a fresh store; returns the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        int bound = s.getAddress().getPort();
        uploads = Files.createTempDirectory("qssd-upload");
        store = new Store(Paths.get(System.getProperty("qssd.seed", "stubs/server/seed.json")),
                "http://127.0.0.1:" + bound + "/qssd/");
        final Api api = new Api(store);
        s.createContext("/", ex -> handle(api, ex));
        s.start();
        server = s;
        return bound;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The running server's store, for tests that check what was stored. */
    public static Store store() {
        return store;
    }

    private static void handle(Api api, HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String rel = path.startsWith("/qssd/") ? path.substring(6) : path.startsWith("/app/") ? path.substring(5) : null;
            if (rel == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && rel.startsWith("uploadFile/")) {
                serveFile(ex, rel.substring("uploadFile/".length()));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            List<String> files = new ArrayList<>();
            decodeForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, params, files);
            } else {
                decodeForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Api.Req req = new Api.Req(params, files, ex.getRequestHeaders().getFirst("Cookie"));
            JsonObject answer = api.call(rel, req);
            if (req.newSession != null) {
                ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + req.newSession + "; Path=/");
            }
            send(ex, 200, "application/json;charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject err = new JsonObject();
            err.addProperty("flag", "500");
            err.addProperty("msg", "服务器错误：" + e);
            send(ex, 500, "application/json;charset=UTF-8", err.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void decodeForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** Text fields go into params; each file part is saved in the upload directory under a new name. */
    private static void parseMultipart(byte[] body, String type, Map<String, String> params, List<String> files)
            throws IOException {
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = NAME.matcher(headers);
            Matcher file = FILENAME.matcher(headers);
            if (file.find() && !file.group(1).isEmpty()) {
                String original = file.group(1);
                int dot = original.lastIndexOf('.');
                String stored = "f" + System.nanoTime() + (dot < 0 ? ".png" : original.substring(dot));
                Files.write(uploads.resolve(stored), bytes);
                files.add(stored);
            } else if (name.find()) {
                params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /** Uploaded files by their stored name; seeded images (seed/NAME.png) are drawn as a small solid PNG. */
    private static void serveFile(HttpExchange ex, String name) throws IOException {
        Path p = uploads.resolve(name).normalize();
        if (!name.contains("..") && p.startsWith(uploads) && Files.isRegularFile(p)) {
            String type = Files.probeContentType(p);
            send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(p));
        } else if (name.startsWith("seed/") && name.endsWith(".png")) {
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            int rgb = (name.hashCode() & 0x7f7f7f) | 0x404040;
            for (int y = 0; y < 96; y++) {
                for (int x = 0; x < 96; x++) {
                    img.setRGB(x, y, x < 4 || y < 4 || x > 91 || y > 91 ? 0xffffff : rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            send(ex, 200, "image/png", out.toByteArray());
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }
}
