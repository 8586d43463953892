/*
 * Unpacks selected entries of a zip archive into a directory and moves an ABI-specific native
 * library out of an unpacked tree into a library directory. extractEntries writes only entries
 * under a decoded top-level prefix, syncing each file to storage, and returns the base names it
 * wrote. relocateLib looks under a given directory for a decoded-prefix/ABI/fileName path, with
 * the ABI taken from AbiUtils.getAbi, and renames that file into libDir.
 */
package com.kwai.sodler.lib.util;

import android.text.TextUtils;

import com.kwad.sdk.crash.utils.IoUtils;
import com.kwad.sdk.utils.FileStreamUtils;
import com.kwai.sodler.lib.PluginLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipExtractor {
    private static short[] encoded = {3466, 3471, 3460, 460, 507, 496, 511, 499, 507, 446, 493, 497, 466, 503, 508, 446, 504,
            511, 503, 498, 432, 5384, 5396, 5389, 5407, 5393, 5398, 5462, 5387, 5399, 970, 1017, 1020, 937, 1000, 1003,
            992, 1018, 937, 992, 1018, 937, 999, 1020, 997, 997, 935, 7860, 7860, 7861, 6174, 6171, 6160, 515, 543, 518,
            532, 538, 541, 605, 512, 540, 4880, 4907, 4927, 4908, 4917, 4965, 4918, 4906, 4873, 4908, 4903, 4918, 4965,
            4899, 4900, 4908, 4905, 4991, 2422, 2375, 2396, 2327, 2385, 2398, 2395, 2386, 2327, 2393, 2392, 2371, 2327,
            2385, 2392, 2370, 2393, 2387, 2329};

    // XOR-decodes the characters in [start, end) of the encoded table with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    public static File relocateLib(File tempFile, String fileName, File libDir) throws IOException {
        String abi = AbiUtils.getAbi();
        File libFile = null;
        if (!TextUtils.isEmpty(abi)) {
            // The path is a decoded prefix, separator, ABI string, separator and fileName,
            // resolved under tempFile; if nothing is there, the method returns null rather than
            // throwing.
            String soPath = new StringBuilder(decode(0, 3, 3558)).append(File.separator).append(abi).append(File.separator).append(fileName).toString();
            File originFile = new File(tempFile, soPath);
            if (originFile.exists()) {
                libFile = new File(libDir, fileName);
                // renameTo moves rather than copies, so the source leaves tempFile; a false result
                // becomes an IOException.
                boolean r = originFile.renameTo(libFile);

                if (!r) {
                    throw new IOException(decode(3, 21, 414));
                }

                originFile.getAbsolutePath();
                libFile.getAbsolutePath();
            }

        } else {
            // With an empty ABI, only a warning is logged and null is returned.
            PluginLog.w(decode(21, 30, 5496), decode(30, 47, 905));
        }
        return libFile;
    }

    public static Set<String> extractEntries(File zip, File outputDir) throws IOException {
        // A null or missing archive fails at once with an IOException, before the output directory
        // is created.
        if (zip == null || !zip.exists()) {
            throw new IOException(decode(80, 99, 2359));
        }

        // Holds only base names of written files, so two entries with the same name in different
        // subdirectories produce one element.
        final HashSet<String> names = new HashSet<String>(4);
        FileStreamUtils.ensureDirectory(outputDir);
        outputDir.getAbsolutePath();
        zip.getName();
        ZipFile zipFile = null;
        BufferedInputStream bis = null;
        OutputStream bos = null;
        FileDescriptor fd = null;
        try {
            zipFile = new ZipFile(zip);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                String name = zipEntry.getName();
                // Entries are skipped when the name is null, contains a decoded three-character
                // sequence, or does not start with a decoded prefix followed by File.separator;
                // only entries that pass are written under outputDir.
                if (name == null ||
                        name.contains(decode(47, 50, 7834)) ||
                        !name.startsWith(new StringBuilder(decode(50, 53, 6258)).append(File.separator).toString())) {
                    continue;
                }

                if (zipEntry.isDirectory()) {
                    File directory = new File(outputDir, name);
                    directory.getAbsolutePath();
                    FileStreamUtils.ensureDirectory(directory);
                } else {
                    File outputFile = new File(outputDir, name);
                    outputFile.getAbsolutePath();
                    FileStreamUtils.ensureFile(outputFile);
                    // Copies in 4096-byte chunks until read returns -1.
                    byte[] buffer = new byte[4096];
                    int bytesRead;
                    FileOutputStream fos = new FileOutputStream(outputFile);
                    fd = fos.getFD();
                    bos = new BufferedOutputStream(fos);

                    bis = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                    while ((bytesRead = bis.read(buffer)) != -1) {
                        bos.write(buffer, 0, bytesRead);
                    }

                    // flush pushes buffered bytes into the FileOutputStream before fd.sync asks
                    // the OS to commit them to the device; syncing first could leave data still in
                    // the buffer.
                    bos.flush();
                    fd.sync();
                    // This entry's streams are closed here, so each file is released before the
                    // next entry opens new ones; the finally block closes the last pair again
                    // along with the archive.
                    IoUtils.closeQuietly(bis);
                    IoUtils.closeQuietly(bos);
                    names.add(outputFile.getName());
                }
            }
        } catch (IOException e) {
            PluginLog.e(decode(53, 62, 627), e);
            // Any I/O failure is logged and rethrown with the cause attached, under a decoded
            // message plus the original message, which String.valueOf renders as "null" when
            // absent.
            throw new IOException(decode(62, 80, 4933).concat(String.valueOf(e.getMessage())), e);
        } finally {
            IoUtils.closeQuietly(bis);
            IoUtils.closeQuietly(bos);
            IoUtils.closeQuietly(zipFile);
        }
        return names;
    }
}
