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
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Stand-in for the image recognition services (key service, token service, recognition), which
 * can't be had here; loopback only. Key info: GET /stk/key/info?app_id=..&type=.. gives a key and
 * secret per type for the known app id (else HTTP 403). Token: POST /oauth/2.0/token with a key and
 * its secret gives an access token (else an "invalid_client" error). Recognition: any other POST
 * with a valid access_token and a Base64 image in its form answers
 * {"log_id":..,"result":[{"name":<the image's main colour>,"score":<its share of the pixels>}]}, or
 * {"error_code":..,"error_msg":..} for a bad token or an image that is not one.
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
        server.createContext("/", this::recognise);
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

    private void recognise(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        if (!query.getOrDefault("access_token", "").startsWith("token-")) {
            reply(exchange, 200, "{\"error_code\":110,\"error_msg\":\"Access token invalid or no longer valid\"}");
            return;
        }
        recognitions.incrementAndGet();
        BufferedImage image = null;
        for (String value : parse(body).values()) {
            if (value.length() > 1) {
                try {
                    image = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(value)));
                } catch (IllegalArgumentException | IOException notAnImage) {
                    image = null;
                }
            }
        }
        if (image == null) {
            reply(exchange, 200, "{\"error_code\":216201,\"error_msg\":\"image format error\"}");
            return;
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
        reply(exchange, 200, "{\"log_id\":" + recognitions.get() + ",\"result\":[{\"name\":\"" + names[best]
                + "\",\"score\":" + (counts[best] / (double) total) + "}]}");
    }

    private static Map<String, String> parse(String text) {
        Map<String, String> map = new HashMap<>();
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
