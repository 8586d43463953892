package app.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import callback.ResultCallback;
import standin.ApiStandInServer;

/** The chat (card text), subscribe (foreground) and upload chains against their stand-in, each after its token step. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApiChainsTest {
    /** One server a JVM: the clients keep the address they were first made with. */
    private static ApiStandInServer server;
    private String previousServer;
    private final List<Object[]> results = new ArrayList<>();
    private final ResultCallback recorder = (success, msg, data) -> results.add(new Object[]{success, msg, data});

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new ApiStandInServer("app-1");
        }
        previousServer = System.getProperty("stark.api.server");
        System.setProperty("stark.api.server", server.baseUrl());
    }

    @After
    public void restoreSetting() {
        if (previousServer == null) {
            System.clearProperty("stark.api.server");
        } else {
            System.setProperty("stark.api.server", previousServer);
        }
    }

    /** Runs the step after the token step (or with a forged token); gives the step's reply. */
    private JSONObject reply(ResultCallback step, boolean forged) throws Exception {
        int before = results.size();
        if (forged) {
            step.onResult(true, "", "forged");
        } else {
            TokenClient tokens = new TokenClient();
            tokens.setKeySecret("key-API", "secret-API");
            tokens.getToken(null, step);
        }
        for (int i = 0; i < 1000 && results.size() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(before + 1, results.size());
        return new JSONObject((String) results.get(before)[2]);
    }

    private static String png(String... lines) {
        Bitmap bitmap = Bitmap.createBitmap(900, 80 + 70 * lines.length, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(44);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], 40, 80 + 70 * i, paint);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    @Test
    public void cardTextIsReadFieldByFieldAndErrorsComeInTheServiceForm() throws Exception {
        String card = png("Name LI MING", "Sex M", "ID No 110101199001011234");
        JSONObject front = reply(new ChatPostCallback(null, recorder, null, card), false);
        assertEquals("normal", front.getString("image_status"));
        JSONObject fields = front.getJSONObject("words_result");
        assertEquals("LI MING", fields.getJSONObject("姓名").getString("words"));
        assertEquals("110101199001011234", fields.getJSONObject("公民身份号码").getString("words"));

        String notAnImage = Base64.getEncoder().encodeToString("plain text".getBytes());
        assertEquals(216201, reply(new ChatPostCallback(null, recorder, null, notAnImage), false).getInt("error_code"));
        assertEquals(110, reply(new ChatPostCallback(null, recorder, null, card), true).getInt("error_code"));
    }

    @Test
    public void foregroundIsCutFromTheBackground() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int x = 2; x < 6; x++) {
            bitmap.setPixel(x, 4, Color.RED);
            bitmap.setPixel(x + 10, 4, Color.BLUE);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        JSONObject reply = reply(new TextPostCallback(null, recorder, null, Base64.getEncoder().encodeToString(out.toByteArray())), false);
        assertEquals(2, reply.getInt("person_num"));
        byte[] cut = Base64.getDecoder().decode(reply.getString("foreground"));
        Bitmap foreground = android.graphics.BitmapFactory.decodeByteArray(cut, 0, cut.length);
        assertEquals(Color.RED, foreground.getPixel(3, 4));
        assertEquals(0, Color.alpha(foreground.getPixel(0, 0)));
    }

    @Test
    public void audioIsUploadedWithItsSizeAndLength() throws Exception {
        File pcm = File.createTempFile("speech", ".pcm");
        pcm.deleteOnExit();
        Files.write(pcm.toPath(), new byte[32000]);
        JSONObject reply = reply(new FileUploadCallback(null, recorder, null, "lesson", 2, pcm.getPath()), false);
        JSONObject result = reply.getJSONObject("result");
        assertEquals(32000, result.getInt("size"));
        assertEquals(1000, result.getInt("duration_ms"));
        assertTrue(result.getString("name").endsWith("2"));

        Files.write(pcm.toPath(), new byte[0]);
        assertEquals(216101, reply(new FileUploadCallback(null, recorder, null, "lesson", 3, pcm.getPath()), false).getInt("error_code"));
    }
}
