// Stand-in servers for services that cannot be had here (loopback only); see the class comment.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Stand-in for the image recognition services (key service, token service, recognition), which
 * can't be had here; loopback only. Key info: GET /stk/key/info?app_id=..&type=.. gives a key and
 * secret per type for the known app id (else HTTP 403). Token: POST /oauth/2.0/token with a key and
 * its secret gives an access token (else an "invalid_client" error). Recognition: any other POST
 * with a valid access_token and a Base64 image in its form (the first field that holds one) answers
 * {"log_id":..,"result":[{"name":<the image's main colour>,"score":<its share of the pixels>}]}, or
 * {"error_code":..,"error_msg":..} for a bad token or an image that is not one. ApiStandInServer
 * adds the other services on the same address.
 */
public class RecognitionStandInServer {
    private final HttpServer server;
    private final String appId;
    public final AtomicInteger recognitions = new AtomicInteger();

    public RecognitionStandInServer(String appId) throws IOException {
        this.appId = appId;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/stk/key/info", this::keyInfo);
        server.createContext("/oauth/2.0/token", this::token);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void keyInfo(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String type = query.get("type");
        if (!appId.equals(query.get("app_id")) || type == null || !type.startsWith("BD_IMG_RECOG_")) {
            reply(exchange, 403, "{\"error\":\"unknown app or key type\"}");
            return;
        }
        reply(exchange, 200, "{\"api_key\":\"key-" + type + "\",\"api_secret\":\"secret-" + type + "\"}");
    }

    private void token(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String id = query.getOrDefault("client_id", "");
        String secret = query.getOrDefault("client_secret", "");
        if (!id.startsWith("key-") || !secret.equals("secret-" + id.substring(4))) {
            reply(exchange, 200, "{\"error\":\"invalid_client\",\"error_description\":\"unknown client id\"}");
            return;
        }
        reply(exchange, 200, "{\"access_token\":\"token-" + id.substring(4) + "\",\"expires_in\":2592000}");
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String reply;
        try {
            reply = answer(exchange.getRequestURI().getPath(), parse(exchange.getRequestURI().getRawQuery()),
                    exchange.getRequestHeaders().getFirst("token"), body);
        } catch (IOException | RuntimeException e) {
            reply = error(282000, "internal error");
        }
        reply(exchange, 200, reply);
    }

    /** The JSON reply to a service request: the path, its query, the upload token header and the body. */
    protected String answer(String path, Map<String, String> query, String uploadToken, byte[] body) throws IOException {
        if (!query.getOrDefault("access_token", "").startsWith("token-")) {
            return error(110, "Access token invalid or no longer valid");
        }
        recognitions.incrementAndGet();
        byte[] bytes = imageBytes(parse(new String(body, StandardCharsets.UTF_8)));
        BufferedImage image = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) {
            return error(216201, "image format error");
        }
        String[] names = {"red", "green", "blue"};
        int[] counts = new int[3];
        int total = image.getWidth() * image.getHeight();
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                int[] c = {(rgb >> 16) & 0xff, (rgb >> 8) & 0xff, rgb & 0xff};
                int max = c[0] >= c[1] && c[0] >= c[2] ? 0 : c[1] >= c[2] ? 1 : 2;
                counts[max]++;
            }
        }
        int best = counts[0] >= counts[1] && counts[0] >= counts[2] ? 0 : counts[1] >= counts[2] ? 1 : 2;
        return "{\"log_id\":" + recognitions.get() + ",\"result\":[{\"name\":\"" + names[best]
                + "\",\"score\":" + (counts[best] / (double) total) + "}]}";
    }

    /** The bytes of the form's first field that holds a Base64 image, or null. */
    static byte[] imageBytes(Map<String, String> form) {
        for (String value : form.values()) {
            try {
                byte[] bytes = Base64.getMimeDecoder().decode(value);
                if (bytes.length > 0 && ImageIO.read(new ByteArrayInputStream(bytes)) != null) {
                    return bytes;
                }
            } catch (IllegalArgumentException | IOException notAnImage) {
                // a plain field
            }
        }
        return null;
    }

    static String error(int code, String msg) {
        return "{\"error_code\":" + code + ",\"error_msg\":\"" + msg + "\"}";
    }

    static Map<String, String> parse(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null) {
            return map;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void reply(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
