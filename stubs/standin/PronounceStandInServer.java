// Stand-in servers for services that cannot be had here (loopback only); see the class comment.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in of the word pronunciation server, on 127.0.0.1: GET /pronounce?voice=en-gb|en-us&word=...
 * answers the word spoken by Debian's espeak-ng in that voice as a WAV file; an empty word is answered
 * 404 (no recording), another voice 400, a failed synthesis 500, each with a JSON message.
 */
public class PronounceStandInServer {
    private final HttpServer server;

    public PronounceStandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/pronounce", this::answer);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = FormServer.parseForm(query == null ? "" : query);
        String voice = params.getOrDefault("voice", "");
        String word = params.getOrDefault("word", "").trim();
        if (!voice.equals("en-gb") && !voice.equals("en-us")) {
            reply(exchange, 400, "application/json", "{\"msg\":\"unknown voice\"}".getBytes(StandardCharsets.UTF_8));
        } else if (word.isEmpty()) {
            reply(exchange, 404, "application/json", "{\"msg\":\"no recording of an empty word\"}".getBytes(StandardCharsets.UTF_8));
        } else {
            try {
                reply(exchange, 200, "audio/wav", speak(word, voice));
            } catch (IOException | InterruptedException e) {
                reply(exchange, 500, "application/json", "{\"msg\":\"synthesis failed\"}".getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] speak(String word, String voice) throws IOException, InterruptedException {
        File wav = File.createTempFile("pronounce", ".wav");
        try {
            Process process = new ProcessBuilder("espeak-ng", "-v", voice, "-w", wav.getPath(), "--stdin")
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            try (OutputStream in = process.getOutputStream()) {
                in.write(word.getBytes(StandardCharsets.UTF_8));
            }
            if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0) {
                throw new IOException("espeak-ng failed");
            }
            return Files.readAllBytes(wav.toPath());
        } finally {
            wav.delete();
        }
    }

    private static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
