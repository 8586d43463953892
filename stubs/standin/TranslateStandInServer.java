// Stand-in servers for services that cannot be had here (loopback only); see the class comment.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in of the translation service. The client's form field names are encoded in its code, so
 * the stand-in takes the fields by the order the client sends them: text, source language, target
 * language, app id, salt, sign (MD5 of app id + text + salt + key). It answers on any path,
 * translates word by word with a small table, detects the source language from the table when
 * asked for "auto", and answers with the service's reply or error form.
 */
public class TranslateStandInServer {
    /** Languages of the table's columns. */
    private static final List<String> LANGS = Arrays.asList("en", "zh", "cht", "jp", "kor", "fra", "spa", "de", "ru", "pt", "th", "ara", "vie");
    private static final String[][] TABLE = {
            {"hello", "你好", "你好", "こんにちは", "안녕하세요", "bonjour", "hola", "hallo", "привет", "olá", "สวัสดี", "مرحبا", "xin chào"},
            {"world", "世界", "世界", "世界", "세계", "monde", "mundo", "welt", "мир", "mundo", "โลก", "عالم", "thế giới"},
            {"apple", "苹果", "蘋果", "りんご", "사과", "pomme", "manzana", "apfel", "яблоко", "maçã", "แอปเปิ้ล", "تفاحة", "táo"},
            {"book", "书", "書", "本", "책", "livre", "libro", "buch", "книга", "livro", "หนังสือ", "كتاب", "sách"},
            {"water", "水", "水", "水", "물", "eau", "agua", "wasser", "вода", "água", "น้ำ", "ماء", "nước"},
            {"cat", "猫", "貓", "猫", "고양이", "chat", "gato", "katze", "кошка", "gato", "แมว", "قطة", "mèo"},
            {"good", "好", "好", "良い", "좋은", "bon", "bueno", "gut", "хороший", "bom", "ดี", "جيد", "tốt"},
            {"thank you", "谢谢", "謝謝", "ありがとう", "감사합니다", "merci", "gracias", "danke", "спасибо", "obrigado", "ขอบคุณ", "شكرا", "cảm ơn"},
    };

    private final String appId;
    private final String secretKey;
    private final FormServer server;

    public TranslateStandInServer(String appId, String secretKey) throws IOException {
        this.appId = appId;
        this.secretKey = secretKey;
        server = new FormServer("/", this::answer);
    }

    public String baseUrl() {
        return server.baseUrl();
    }

    public void stop() {
        server.stop();
    }

    String answer(Map<String, String> form) {
        List<String> fields = new ArrayList<>(form.values());
        while (fields.size() < 6) {
            fields.add(null);
        }
        String q = fields.get(0);
        String from = fields.get(1);
        String to = fields.get(2);
        if (q == null || q.isEmpty() || from == null || from.isEmpty() || to == null || to.isEmpty()) {
            return error("54000", "PARAM_FROM_TO_OR_Q_EMPTY");
        }
        if (!appId.equals(fields.get(3))) {
            return error("52003", "UNAUTHORIZED USER");
        }
        String salt = fields.get(4);
        if (salt == null || !md5(appId + q + salt + secretKey).equals(fields.get(5))) {
            return error("54001", "Invalid Sign");
        }
        if (!LANGS.contains(to)) {
            return error("58001", "INVALID_TO_PARAM");
        }
        if (!from.equals("auto") && !LANGS.contains(from)) {
            return error("58001", "INVALID_FROM_PARAM");
        }
        String source = from.equals("auto") ? detect(q) : from;
        JsonArray segments = new JsonArray();
        for (String line : q.split("\n")) {
            JsonObject segment = new JsonObject();
            segment.addProperty("src", line);
            segment.addProperty("dst", translateLine(line, source, to));
            segments.add(segment);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("from", source);
        reply.addProperty("to", to);
        reply.add("trans_result", segments);
        return reply.toString();
    }

    private static String detect(String q) {
        for (String word : words(q)) {
            for (String lang : LANGS) {
                if (lookup(word, lang) != null) {
                    return lang;
                }
            }
        }
        return "en";
    }

    private static String translateLine(String line, String from, String to) {
        String whole = lookup(line.trim(), from);
        if (whole != null) {
            return matchCase(line.trim(), TABLE[Integer.parseInt(whole)][LANGS.indexOf(to)]);
        }
        List<String> out = new ArrayList<>();
        for (String word : words(line)) {
            String row = lookup(word, from);
            out.add(row == null ? word : matchCase(word, TABLE[Integer.parseInt(row)][LANGS.indexOf(to)]));
        }
        boolean noSpaces = to.equals("zh") || to.equals("cht") || to.equals("jp");
        return String.join(noSpaces ? "" : " ", out);
    }

    /** The table row (as text) holding the word in the language's column, or null. */
    private static String lookup(String word, String lang) {
        int column = LANGS.indexOf(lang);
        String key = word.toLowerCase(Locale.ROOT).replaceAll("[\\p{Punct}！？。，]+$", "");
        for (int row = 0; row < TABLE.length; row++) {
            if (column >= 0 && TABLE[row][column].equals(key)) {
                return String.valueOf(row);
            }
        }
        return null;
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        for (String word : text.trim().split("\\s+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }

    private static String matchCase(String source, String translated) {
        if (!source.isEmpty() && Character.isUpperCase(source.charAt(0)) && !translated.isEmpty()) {
            return Character.toUpperCase(translated.charAt(0)) + translated.substring(1);
        }
        return translated;
    }

    private static String error(String code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error_code", code);
        reply.addProperty("error_msg", msg);
        return reply.toString();
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
