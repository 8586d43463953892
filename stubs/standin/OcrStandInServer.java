// Stand-in servers for services that cannot be had here (loopback only); see the class comment.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in of the text recognition service: recognises the Base64 image of the form field "image"
 * with Debian's tesseract (run with one thread, OMP_THREAD_LIMIT=1) and answers one words entry a line, or the
 * service's error form.
 */
public class OcrStandInServer {
    public static final String PATH = "/rest/2.0/ocr/v1/general_basic";

    private final FormServer server;
    private long logId = 1;

    public OcrStandInServer() throws IOException {
        server = new FormServer(PATH, this::answer);
    }

    public String baseUrl() {
        return server.baseUrl();
    }

    public void stop() {
        server.stop();
    }

    synchronized String answer(Map<String, String> form) {
        String appId = form.get("app_id");
        String appKey = form.get("app_key");
        if (appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) {
            return error("110", "Access token invalid or no longer valid");
        }
        String image = form.get("image");
        if (image == null || image.isEmpty()) {
            return error("216101", "param image not exist");
        }
        String text;
        try {
            text = recognise(Base64.getDecoder().decode(image));
        } catch (IllegalArgumentException e) {
            return error("216201", "image format error");
        } catch (IOException | InterruptedException e) {
            return error("282000", "internal error");
        }
        JsonArray words = wordsResult(text);
        JsonObject reply = new JsonObject();
        reply.addProperty("log_id", logId++);
        reply.addProperty("words_result_num", words.size());
        reply.add("words_result", words);
        return reply.toString();
    }

    /** The recognised text's non-empty lines, each as {"words": line}. */
    static JsonArray wordsResult(String text) {
        JsonArray words = new JsonArray();
        for (String line : text.split("\n")) {
            if (!line.trim().isEmpty()) {
                JsonObject word = new JsonObject();
                word.addProperty("words", line.trim());
                words.add(word);
            }
        }
        return words;
    }

    static String recognise(byte[] png) throws IOException, InterruptedException {
        File in = File.createTempFile("ocr", ".png");
        try {
            Files.write(in.toPath(), png);
            ProcessBuilder tesseract = new ProcessBuilder("tesseract", in.getAbsolutePath(), "stdout")
                    .redirectError(ProcessBuilder.Redirect.DISCARD);
            // one thread: on a busy machine tesseract's threads make one line take seconds
            tesseract.environment().put("OMP_THREAD_LIMIT", "1");
            Process process = tesseract.start();
            byte[] out = process.getInputStream().readAllBytes();
            if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0) {
                throw new IOException("tesseract failed");
            }
            return new String(out, StandardCharsets.UTF_8);
        } finally {
            in.delete();
        }
    }

    private static String error(String code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error_code", code);
        reply.addProperty("error_msg", msg);
        return reply.toString();
    }
}
