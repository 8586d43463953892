package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import android.Manifest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.image.NetworkUtil2;
import app.permission.ActivityResultContract;
import app.permission.PermissionsContract;
import app.sort.NaturalOrderComparator;
import app.math.Fraction;
import app.math.IntPair;
import app.util2.FileUtils;

/** The library utilities: APK signing-block metadata, host canonicalisation, directory repair, crop. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** An APK-like file: a signing block holding the metadata entry, then an empty central directory. */
    private File apkWithMetadata(String metadata) throws IOException {
        byte[] value = metadata.getBytes(StandardCharsets.UTF_8);
        int pairs = 8 + 4 + value.length;
        long blockSize = pairs + 8 + 16;
        ByteBuffer b = ByteBuffer.allocate((int) blockSize + 8 + 22).order(ByteOrder.LITTLE_ENDIAN);
        b.putLong(blockSize).putLong(4 + value.length).putInt(0x71777777).put(value);
        b.putLong(blockSize).putLong(2334950737559900225L).putLong(3617552046287187010L);
        int cdOffset = b.position();
        b.putInt(0x06054b50).putShort((short) 0).putShort((short) 0).putShort((short) 0).putShort((short) 0)
                .putInt(0).putInt(cdOffset).putShort((short) 0);
        File apk = tmp.newFile("app.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(b.array());
        }
        return apk;
    }

    @Test
    public void signingBlockMetadataIsRead() throws IOException {
        assertEquals("channel=test", DrawUtils.readMetadataString(apkWithMetadata("channel=test")));
        File notApk = tmp.newFile("plain.txt");
        try (FileOutputStream out = new FileOutputStream(notApk)) {
            out.write(new byte[64]);
        }
        assertNull(DrawUtils.readMetadataString(notApk));
    }

    @Test
    public void hostsAreCanonicalised() {
        assertEquals("example.com", NetworkUtil2.canonicalizeHost("Example.COM"));
        assertEquals("::1", NetworkUtil2.canonicalizeHost("[0:0:0:0:0:0:0:1]"));
        assertEquals("2001:db8::1", NetworkUtil2.canonicalizeHost("2001:DB8:0:0:0:0:0:1"));
        assertEquals("192.168.0.1", NetworkUtil2.canonicalizeHost("192.168.0.1"));
        assertNull(NetworkUtil2.canonicalizeHost("[1::2::3]"));
    }

    @Test
    public void aFileInThePathIsClearedForTheDirectory() throws IOException {
        File blocker = tmp.newFile("logs");
        File dir = new File(blocker, "app/today");
        assertTrue(FileUtils.ensureDirectory(dir));
        assertTrue(dir.isDirectory());
    }

    @Test
    public void cropKeepsTheCentreAtTheAspectRatio() {
        assertEquals(new Rect(0, 0, 400, 300), AppUtils.cropToAspectRatio(new IntPair(400, 300), Fraction.of(4, 3)));
        assertEquals(new Rect(50, 0, 350, 300), AppUtils.cropToAspectRatio(new IntPair(400, 300), Fraction.of(1, 1)));
        assertEquals(new Rect(0, 50, 300, 350), AppUtils.cropToAspectRatio(new IntPair(300, 400), Fraction.of(1, 1)));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void permissionsAreAnsweredAtOnceOnlyWhenAllAreGranted() {
        PermissionsContract contract = new PermissionsContract();
        String[] both = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertNull(contract.getSynchronousResult(RuntimeEnvironment.getApplication(), both));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityResultContract.SynchronousResult<Map<String, Boolean>> granted =
                (ActivityResultContract.SynchronousResult<Map<String, Boolean>>) contract.getSynchronousResult(RuntimeEnvironment.getApplication(), both);
        assertEquals(Boolean.TRUE, granted.getValue().get(Manifest.permission.RECORD_AUDIO));
        assertEquals(2, granted.getValue().size());
        assertTrue(contract.parseResult(android.app.Activity.RESULT_CANCELED, null).isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void comparatorsSortBothWays() {
        List<String> words = Arrays.asList("pear", "apple", "fig");
        words.sort(NaturalOrderComparator.INSTANCE);
        assertEquals(Arrays.asList("apple", "fig", "pear"), words);
        words.sort((java.util.Comparator) NaturalOrderComparator.INSTANCE.reversed());
        assertEquals(Arrays.asList("pear", "fig", "apple"), words);
    }
}
