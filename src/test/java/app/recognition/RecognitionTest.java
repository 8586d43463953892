package app.recognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LifecycleOwner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import host.AppDriver;
import stark.common.apis.base.ImgPlantRet;
import standin.RecognitionStandInServer;
import y9.ApiConfig;

/** Plant recognition against the stand-in services: key, token, recognition, then the cache; the error replies. */
@RunWith(RobolectricTestRunner.class)
public class RecognitionTest {
    /** One server a JVM: the clients keep the address they were first made with. */
    private static RecognitionStandInServer server;
    private String previousServer;
    private AppDriver driver;
    private final List<Object[]> results = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        if (server == null) {
            server = new RecognitionStandInServer("app-1");
        }
        previousServer = System.getProperty("stark.api.server");
        System.setProperty("stark.api.server", server.baseUrl());
        driver = new AppDriver(RuntimeEnvironment.getApplication()).launch().waitMillis(1500);
    }

    @After
    public void restoreSetting() {
        if (previousServer == null) {
            System.clearProperty("stark.api.server");
        } else {
            System.setProperty("stark.api.server", previousServer);
        }
    }

    private static String png(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 4; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private void identify(RecognitionApiImpl api, String image) {
        int before = results.size();
        api.identifyPlant((LifecycleOwner) driver.current(), image, (success, msg, list) -> results.add(new Object[]{success, msg, list}));
        for (int i = 0; i < 100 && results.size() == before; i++) {
            driver.waitMillis(100);
        }
        assertEquals(before + 1, results.size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void plantIsRecognisedThenServedFromTheCache() throws IOException {
        RecognitionApiImpl api = new RecognitionApiImpl(new ApiConfig("app-1"));
        int recognitions = server.recognitions.get();
        String leaf = png(0x22AA33);
        identify(api, leaf);
        assertEquals(true, results.get(0)[0]);
        List<ImgPlantRet> plants = (List<ImgPlantRet>) results.get(0)[2];
        assertEquals("green", plants.get(0).getName());
        assertEquals(1.0, plants.get(0).getScore(), 0.001);

        identify(api, leaf);
        assertEquals(true, results.get(1)[0]);
        assertEquals("green", ((List<ImgPlantRet>) results.get(1)[2]).get(0).getName());
        assertEquals(recognitions + 1, server.recognitions.get());
    }

    @Test
    public void badImageAndUnknownAppAreReportedAsFailures() {
        identify(new RecognitionApiImpl(new ApiConfig("app-1")), Base64.getEncoder().encodeToString("not an image".getBytes()));
        assertFalse((Boolean) results.get(0)[0]);
        assertEquals("image format error", results.get(0)[1]);
        assertNull(results.get(0)[2]);

        identify(new RecognitionApiImpl(new ApiConfig("someone-else")), "aGVsbG8=");
        assertFalse((Boolean) results.get(1)[0]);
        assertTrue(String.valueOf(results.get(1)[1]).contains("403"));
    }

    @Test
    public void anUnsetServerFailsWithItsMessage() {
        System.clearProperty("stark.api.server");
        identify(new RecognitionApiImpl(new ApiConfig("app-1")), "aGVsbG8=");
        assertFalse((Boolean) results.get(0)[0]);
        assertEquals("no server set in stark.api.server", results.get(0)[1]);
    }
}
