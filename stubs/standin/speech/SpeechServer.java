// Stand-in for the speech recognition server, which can't be had here. It listens on this machine
// only, takes 16-bit mono PCM posted to /speech/short?format=pcm&rate=16000, recognises it with
// Debian's pocketsphinx (pocketsphinx_continuous, US English model) and answers
// {"code":0,"msg":"ok","text":"..."}, or {"code":<n>,"msg":"..."} for a bad request.
package standin.speech;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

public class SpeechServer {
    private final HttpServer server;

    public SpeechServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/speech/short", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The address to give the app as its "speech.server" setting. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        byte[] pcm = readAll(exchange.getRequestBody());
        int rate = 0;
        String format = null;
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2 && kv[0].equals("rate")) {
                    rate = parseInt(kv[1]);
                } else if (kv.length == 2 && kv[0].equals("format")) {
                    format = kv[1];
                }
            }
        }
        if (!"POST".equals(exchange.getRequestMethod()) || !"pcm".equalsIgnoreCase(format) || rate != 16000) {
            reply(exchange, 400, "{\"code\":1,\"msg\":\"only 16000 Hz pcm is accepted\"}");
            return;
        }
        if (pcm.length < 3200) {
            reply(exchange, 400, "{\"code\":2,\"msg\":\"audio too short\"}");
            return;
        }
        try {
            String text = recognise(pcm, rate);
            reply(exchange, 200, "{\"code\":0,\"msg\":\"ok\",\"text\":\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
        } catch (IOException | InterruptedException e) {
            reply(exchange, 500, "{\"code\":3,\"msg\":\"recognition failed\"}");
        }
    }

    private static String recognise(byte[] pcm, int rate) throws IOException, InterruptedException {
        File wav = File.createTempFile("speech", ".wav");
        try {
            Files.write(wav.toPath(), wav(pcm, rate));
            Process process = new ProcessBuilder("pocketsphinx_continuous", "-infile", wav.getPath(), "-logfn", "/dev/null")
                    .redirectErrorStream(false).start();
            String out = new String(readAll(process.getInputStream()), StandardCharsets.UTF_8).trim();
            if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0) {
                throw new IOException("pocketsphinx failed");
            }
            return out.replace('\n', ' ');
        } finally {
            wav.delete();
        }
    }

    private static byte[] wav(byte[] pcm, int rate) {
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + pcm.length)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(pcm.length);
        byte[] all = new byte[44 + pcm.length];
        System.arraycopy(header.array(), 0, all, 0, 44);
        System.arraycopy(pcm, 0, all, 44, pcm.length);
        return all;
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
