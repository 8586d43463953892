package com.ss.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInfo;

import com.ss.android.socialbase.appdownloader.config.manifest.PackageArchiveReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Job 9: the pure-Java manifest reader gets the package of a built apk, and refuses an archive without one. */
@RunWith(RobolectricTestRunner.class)
public class ManifestParserTest {
    /** Builds a small apk with aapt, the tool the build uses for resources. */
    static File buildApk(String manifest) throws Exception {
        File dir = java.nio.file.Files.createTempDirectory("apk").toFile();
        File manifestFile = new File(dir, "AndroidManifest.xml");
        java.nio.file.Files.write(manifestFile.toPath(), manifest.getBytes("UTF-8"));
        File apk = new File(dir, "game.apk");
        Process process = new ProcessBuilder("aapt", "package", "-f", "-M", manifestFile.getPath(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath())
                .redirectErrorStream(true).start();
        assertEquals(0, process.waitFor());
        return apk;
    }

    @Test
    public void readsPackageAndVersionOfAnApk() throws Exception {
        File apk = buildApk("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" "
                + "package=\"com.example.game\" android:versionCode=\"57\" android:versionName=\"5.7.1\"/>");
        PackageInfo info = PackageArchiveReader.parseArchiveInfo(apk);
        assertEquals("com.example.game", info.packageName);
        assertEquals(57, info.versionCode);
        assertEquals("5.7.1", info.versionName);
    }

    @Test
    public void archiveWithoutManifestIsRefused() throws Exception {
        File zip = File.createTempFile("empty", ".apk");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(new byte[]{1, 2, 3});
            out.closeEntry();
        }
        boolean refused = false;
        try {
            PackageArchiveReader.parseArchiveInfo(zip);
        } catch (Exception e) {
            refused = true;
        }
        assertTrue(refused);
    }
}
