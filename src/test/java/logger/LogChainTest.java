package logger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogChainTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static List<File> files(File dir) {
        List<File> out = new ArrayList<>();
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    out.addAll(files(child));
                } else {
                    out.add(child);
                }
            }
        }
        return out;
    }

    private static void waitForFiles(File dir, int count) throws InterruptedException {
        for (int i = 0; i < 200 && files(dir).size() < count; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
    }

    @Test
    public void enabledLoggerWritesThroughTheChainToItsFileAndRotates() throws Exception {
        File dir = folder.getRoot();
        FileLogTarget file = new FileLogTarget();
        LogTarget chain = new LogcatTarget();
        chain.next = new AsyncLogTarget(file);
        Logger.defaultTarget = chain;
        chain.open(dir.getPath(), "app");

        Logger logger = new Logger();
        logger.tag = "Words";
        logger.log(Log.ERROR, "Words", "nothing yet");
        logger.enabled = true;
        logger.log(Log.DEBUG, "Words", "below the level");
        logger.log(Log.ERROR, "Words", "first line");
        waitForFiles(dir, 1);
        List<File> written = files(dir);
        assertEquals(1, written.size());
        String text = new String(Files.readAllBytes(written.get(0).toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("first line"));
        assertFalse(text.contains("nothing yet"));
        assertFalse(text.contains("below the level"));

        // a file about to pass 4 MB is moved aside and a new one started
        byte[] big = new byte[4194300];
        Arrays.fill(big, (byte) 'x');
        Files.write(written.get(0).toPath(), big);
        logger.log(Log.ERROR, "Words", "after rotation");
        waitForFiles(dir, 2);
        assertEquals(2, files(dir).size());
        String fresh = new String(Files.readAllBytes(file.logFile.toPath()), StandardCharsets.UTF_8);
        assertTrue(fresh.contains("after rotation"));
        assertTrue(fresh.length() < 1000);
    }

    @Test
    public void digestIsStableAndTellsInputsApart() {
        byte[] one = Digests.digest2("word".getBytes(StandardCharsets.UTF_8));
        assertTrue(one.length > 0);
        assertArrayEquals(one, Digests.digest2("word".getBytes(StandardCharsets.UTF_8)));
        assertFalse(Arrays.equals(one, Digests.digest2("words".getBytes(StandardCharsets.UTF_8))));
    }
}
