// Replacement of the diary app's backend, for tests and local runs; not the real server.
// DiaryServer is the HTTP side: the JDK's HttpServer on 127.0.0.1, routing to Store for the
// /data/... endpoints, plus file upload and serving, weather readings, the payment notice and
// the pages and images whose URLs the app loads.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DiaryServer {
    private static final int MAX_BODY = 20 * 1024 * 1024;

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(8);
    private final Store store;
    private final JSONObject data;
    private final Map<String, String[]> weather = new ConcurrentHashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    private DiaryServer(int port) throws IOException {
        data = loadData();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        store = new Store(data, baseUrl());
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on 127.0.0.1 at the given port (0 = any free port). */
    public static DiaryServer start(int port) {
        try {
            return new DiaryServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT", without a trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The reading that GET /weather/now?location=... answers for exactly this location. */
    public void setWeather(String location, String placeName, String text, String temperature, String code) {
        if (code == null || !code.matches("\\d+")) {
            throw new IllegalArgumentException("weather code must be numeric: " + code);
        }
        weather.put(location, new String[]{placeName, text, temperature, code});
    }

    /** The feedback that contactForHelp took, oldest first. */
    public List<JSONObject> feedback() {
        return store.feedback();
    }

    /** Publishes a release: appConfig offers it from now on ("Y" in isForceUp when forced). */
    public void publishRelease(int versionCode, String updateContent, boolean forced) {
        synchronized (store) {
            data.getJSONObject("appConfig").fluentPut("versionCode", versionCode)
                    .fluentPut("updateContent", updateContent).fluentPut("isForceUp", forced ? "Y" : "N");
        }
    }

    /** Runs the server alone: port from args[0] (default 8080); prints its base URL and runs until killed. */
    public static void main(String[] args) throws InterruptedException {
        DiaryServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
        Thread.sleep(Long.MAX_VALUE);
    }

    private static JSONObject loadData() throws IOException {
        InputStream in = DiaryServer.class.getResourceAsStream("/stubserver/data.json");
        if (in == null) {
            in = DiaryServer.class.getResourceAsStream("data.json");
        }
        if (in == null) {
            throw new IOException("stubserver/data.json is not on the class path");
        }
        try (InputStream s = in) {
            return JSON.parseObject(new String(s.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    // --- routing

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/data/")) {
                JSONObject params = params(ex);
                JSONObject reply = params == null ? Store.fail("请求格式不正确")
                        : store.call(path.substring(6), params, ex.getRequestHeaders().getFirst("Api-Token"));
                json(ex, reply == null ? 404 : 200, reply == null ? Store.fail("接口不存在") : reply);
            } else if (path.equals("/upload")) {
                upload(ex);
            } else if (path.startsWith("/files/")) {
                byte[] file = store.getFile(path.substring(7));
                send(ex, file == null ? 404 : 200, type(path), file == null ? new byte[0] : file);
            } else if (path.equals("/weather/now")) {
                weather(ex);
            } else if (path.equals("/pay/notify")) {
                JSONObject params = params(ex);
                json(ex, 200, params == null ? Store.fail("请求格式不正确") : store.payNotify(params));
            } else if (path.startsWith("/pages/")) {
                page(ex, path.substring(7));
            } else {
                json(ex, 404, Store.fail("接口不存在"));
            }
        } catch (Exception e) {
            try {
                json(ex, 500, Store.fail("服务器错误：" + e));
            } catch (IOException ignored) {
                // the client has gone
            }
        } finally {
            ex.close();
        }
    }

    /** Query params plus a JSON or form-urlencoded body; null when the body cannot be read. */
    private static JSONObject params(HttpExchange ex) throws IOException {
        JSONObject p = new JSONObject();
        form(ex.getRequestURI().getRawQuery(), p);
        String body = new String(body(ex), StandardCharsets.UTF_8).trim();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (body.isEmpty()) {
            return p;
        }
        if (type.contains("json") || (body.startsWith("{") && !type.contains("form"))) {
            try {
                p.putAll(JSON.parseObject(body));
                return p;
            } catch (RuntimeException e) {
                return null;
            }
        }
        form(body, p);
        return p;
    }

    private static void form(String text, JSONObject p) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (!key.isEmpty()) {
                p.put(decode(key), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] body(HttpExchange ex) throws IOException {
        byte[] b = ex.getRequestBody().readNBytes(MAX_BODY + 1);
        if (b.length > MAX_BODY) {
            throw new IOException("body too large");
        }
        return b;
    }

    private static void json(HttpExchange ex, int status, Object body) throws IOException {
        String text = JSON.toJSONString(body, SerializerFeature.DisableCircularReferenceDetect);
        send(ex, status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }

    private static String type(String name) {
        return Map.of("jpg", "image/jpeg", "jpeg", "image/jpeg", "png", "image/png", "gif", "image/gif", "webp", "image/webp")
                .getOrDefault(name.substring(name.lastIndexOf('.') + 1).toLowerCase(), "application/octet-stream");
    }

    // --- upload, weather, pages

    /** POST /upload?key=K&token=T with the raw bytes; the token is one that saveFileToken issued. */
    private void upload(HttpExchange ex) throws IOException {
        JSONObject q = new JSONObject();
        form(ex.getRequestURI().getRawQuery(), q);
        String key = Store.str(q, "key");
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        if (!ex.getRequestMethod().equals("POST")) {
            json(ex, 405, Store.obj("error", "use POST"));
        } else if (!store.uploadTokenValid(Store.str(q, "token"))) {
            json(ex, 401, Store.obj("error", "bad or expired upload token"));
        } else if (!key.matches("[A-Za-z0-9._-]{1,200}") || key.startsWith(".")) {
            json(ex, 400, Store.obj("error", "bad key"));
        } else if (!store.putFile(key, body(ex))) {
            json(ex, 409, Store.obj("error", "file exists"));
        } else {
            json(ex, 200, Store.obj("key", key, "url", baseUrl() + "/files/" + key));
        }
    }

    /** GET /weather/now?location=lat:lon, answered from the readings given by setWeather. */
    private void weather(HttpExchange ex) throws IOException {
        JSONObject q = new JSONObject();
        form(ex.getRequestURI().getRawQuery(), q);
        String[] w = weather.get(Store.str(q, "location"));
        if (w == null) {
            json(ex, 404, Store.obj("status", "没有这个位置的天气数据", "status_code", "AP010010"));
            return;
        }
        JSONObject now = Store.obj("text", w[1], "code", w[3], "temperature", w[2]);
        json(ex, 200, Store.obj("results", List.of(Store.obj("location", Store.obj("name", w[0]), "now", now))));
    }

    /** /pages/NAME.html from data.json "pages"; /pages/NAME.png a plain image in the colour data.json "images" gives. */
    private void page(HttpExchange ex, String file) throws IOException {
        String name = file.substring(0, Math.max(0, file.lastIndexOf('.')));
        String html = data.getJSONObject("pages").getString(name);
        String color = data.getJSONObject("images").getString(name);
        if (file.endsWith(".html") && html != null) {
            String doc = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                    + "content=\"width=device-width, initial-scale=1\"></head><body>" + html + "</body></html>";
            send(ex, 200, "text/html; charset=utf-8", doc.getBytes(StandardCharsets.UTF_8));
        } else if (file.endsWith(".png") && color != null) {
            send(ex, 200, "image/png", images.computeIfAbsent(name, k -> png(Color.decode(color))));
        } else {
            json(ex, 404, Store.fail("页面不存在"));
        }
    }

    private static byte[] png(Color color) {
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 300, 300);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
