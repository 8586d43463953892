// Stand-in servers for services that cannot be had here (loopback only); see the class comment.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.Base64;
import java.util.Deque;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the services the app.api2 clients call (the chat, subscribe and upload chains), on
 * one loopback address with the key, token and recognition services of RecognitionStandInServer.
 * Every request needs an access_token the token service gave (else error 110). Answers, in the
 * services' reply forms, computed from the request:
 * - a path under /ocr/ (ChatService): the form's image read by Debian's tesseract; with
 *   id_card_side=front or back, the card's labelled lines ("Name ...", "Sex ...", "Ethnicity ...",
 *   "Birth ...", "Address ...", "ID No ..." on the front; "Authority ...", "Issued ...",
 *   "Expiry ..." on the back) as {"log_id","words_result":{<field>:{"words":..}},
 *   "words_result_num","image_status"} ("non_idcard" when none is found); without a side, each line
 *   as {"words_result":[{"words":..}]};
 * - a form with "type" (the subscribe client's image-classify post): the image's foreground, the
 *   pixels unlike its corners' colour, as a PNG with the rest transparent ("foreground") or as a 0/1
 *   label map ("labelmap"), with "person_num", the count of separate foreground regions;
 * - a path under /audio/ (FileUploadService): the uploaded bytes, as {"log_id","result":{"name",
 *   "size","md5","duration_ms"}} (a WAV header's length, else 16 kHz 16-bit mono PCM); it needs the
 *   upload token header;
 * and {"error_code":..,"error_msg":..} for a missing or bad image, side or type, or an empty upload.
 */
public class ApiStandInServer extends RecognitionStandInServer {
    private static final String[][] FRONT = {{"姓名", "Name"}, {"性别", "Sex"}, {"民族", "Ethnicity"},
            {"出生", "Birth"}, {"住址", "Address"}, {"公民身份号码", "ID No"}};
    private static final String[][] BACK = {{"签发机关", "Authority"}, {"签发日期", "Issued"}, {"失效日期", "Expiry"}};
    private long logId = 1;

    public ApiStandInServer(String appId) throws IOException {
        super(appId);
    }

    @Override
    protected synchronized String answer(String path, Map<String, String> query, String uploadToken, byte[] body) throws IOException {
        if (!query.getOrDefault("access_token", "").startsWith("token-")) {
            return error(110, "Access token invalid or no longer valid");
        }
        if (path.contains("/audio/")) {
            return upload(path, uploadToken, body);
        }
        Map<String, String> form = parse(new String(body, StandardCharsets.UTF_8));
        if (path.contains("/ocr/")) {
            return ocr(form);
        }
        if (form.containsKey("type")) {
            return segment(form);
        }
        return super.answer(path, query, uploadToken, body);
    }

    private String ocr(Map<String, String> form) throws IOException {
        byte[] image = imageBytes(form);
        if (image == null) {
            return error(216201, "image format error");
        }
        String side = form.get("id_card_side");
        if (side != null && !side.equals("front") && !side.equals("back")) {
            return error(216100, "invalid param: id_card_side");
        }
        String text;
        try {
            text = OcrStandInServer.recognise(image);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("log_id", logId++);
        if (side == null) {
            JsonArray words = OcrStandInServer.wordsResult(text);
            reply.addProperty("words_result_num", words.size());
            reply.add("words_result", words);
            return reply.toString();
        }
        JsonObject fields = new JsonObject();
        for (String line : text.split("\n")) {
            for (String[] label : side.equals("front") ? FRONT : BACK) {
                String trimmed = line.trim();
                if (trimmed.regionMatches(true, 0, label[1], 0, label[1].length())) {
                    JsonObject words = new JsonObject();
                    words.addProperty("words", trimmed.substring(label[1].length()).replaceFirst("^[\\s:.]+", ""));
                    fields.add(label[0], words);
                }
            }
        }
        reply.add("words_result", fields);
        reply.addProperty("words_result_num", fields.size());
        reply.addProperty("image_status", fields.size() == 0 ? "non_idcard" : "normal");
        return reply.toString();
    }

    private String segment(Map<String, String> form) throws IOException {
        byte[] bytes = imageBytes(form);
        if (bytes == null) {
            return error(216201, "image format error");
        }
        String type = form.get("type");
        if (!type.equals("foreground") && !type.equals("labelmap")) {
            return error(216100, "invalid param: type");
        }
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        int w = image.getWidth();
        int h = image.getHeight();
        int[] corners = {image.getRGB(0, 0), image.getRGB(w - 1, 0), image.getRGB(0, h - 1), image.getRGB(w - 1, h - 1)};
        int background = corners[0];
        for (int c : corners) {
            int same = 0;
            for (int d : corners) {
                same += c == d ? 1 : 0;
            }
            background = same >= 2 ? c : background;
        }
        boolean[] mask = new boolean[w * h];
        for (int i = 0; i < mask.length; i++) {
            int rgb = image.getRGB(i % w, i / w);
            int diff = 0;
            for (int shift = 0; shift <= 16; shift += 8) {
                diff += Math.abs(((rgb >> shift) & 0xff) - ((background >> shift) & 0xff));
            }
            mask[i] = diff > 48;
        }
        BufferedImage out = new BufferedImage(w, h, type.equals("foreground") ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_BYTE_GRAY);
        for (int i = 0; i < mask.length; i++) {
            int x = i % w;
            int y = i / w;
            out.setRGB(x, y, type.equals("foreground") ? (mask[i] ? image.getRGB(x, y) | 0xff000000 : 0) : (mask[i] ? 0xff010101 : 0xff000000));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(out, "png", png);
        JsonObject reply = new JsonObject();
        reply.addProperty("log_id", logId++);
        reply.addProperty(type, Base64.getEncoder().encodeToString(png.toByteArray()));
        reply.addProperty("person_num", regions(mask, w));
        return reply.toString();
    }

    /** The number of separate (4-connected) regions of the mask. */
    private static int regions(boolean[] mask, int w) {
        boolean[] seen = new boolean[mask.length];
        int count = 0;
        for (int start = 0; start < mask.length; start++) {
            if (!mask[start] || seen[start]) {
                continue;
            }
            count++;
            Deque<Integer> todo = new ArrayDeque<>();
            todo.push(start);
            seen[start] = true;
            while (!todo.isEmpty()) {
                int i = todo.pop();
                int[] next = {i % w > 0 ? i - 1 : -1, i % w < w - 1 ? i + 1 : -1, i - w, i + w};
                for (int n : next) {
                    if (n >= 0 && n < mask.length && mask[n] && !seen[n]) {
                        seen[n] = true;
                        todo.push(n);
                    }
                }
            }
        }
        return count;
    }

    private String upload(String path, String uploadToken, byte[] body) {
        if (uploadToken == null || uploadToken.isEmpty()) {
            return error(111, "upload token missing");
        }
        if (body.length == 0) {
            return error(216101, "param file is empty");
        }
        long durationMs = body.length / 32;
        if (body.length >= 44 && new String(body, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")) {
            int byteRate = (body[28] & 0xff) | (body[29] & 0xff) << 8 | (body[30] & 0xff) << 16 | (body[31] & 0xff) << 24;
            durationMs = byteRate > 0 ? (body.length - 44) * 1000L / byteRate : 0;
        }
        JsonObject result = new JsonObject();
        result.addProperty("name", path.substring(path.lastIndexOf('/') + 1));
        result.addProperty("size", body.length);
        try {
            result.addProperty("md5", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(body))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        result.addProperty("duration_ms", durationMs);
        JsonObject reply = new JsonObject();
        reply.addProperty("log_id", logId++);
        reply.add("result", result);
        return reply.toString();
    }
}
