package com.efs.sdk.base.core.util;

import com.efs.sdk.base.core.model.LogRecord;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * File helpers of the cache. A cache file name carries its record's header:
 * type _ protocol _ sendMode _ fileName _ creation time (epoch ms).
 */
public final class FileHelper {
    private static final String SEP = "_";

    private FileHelper() {
    }

    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }

    public static void delete(File file) {
        deleteFile(file);
    }

    public static String fileNameOf(LogRecord record) {
        return record.header.logType + SEP + record.header.logProtocol + SEP + record.header.sendMode + SEP
                + record.header.fileName + SEP + System.currentTimeMillis();
    }

    /** The record a cache file name describes, or null if the name does not parse. */
    public static LogRecord parseRecord(String name) {
        try {
            // read from the right: the type may itself hold the separator
            int last = name.lastIndexOf(SEP);
            int nameAt = name.lastIndexOf(SEP, last - 1);
            int modeAt = name.lastIndexOf(SEP, nameAt - 1);
            int protocolAt = name.lastIndexOf(SEP, modeAt - 1);
            if (protocolAt <= 0) {
                return null;
            }
            Long.parseLong(name.substring(last + 1));
            LogRecord record = new LogRecord(name.substring(0, protocolAt), Byte.parseByte(name.substring(protocolAt + 1, modeAt)));
            record.header.sendMode = Integer.parseInt(name.substring(modeAt + 1, nameAt));
            record.setFileName(name.substring(nameAt + 1, last));
            // a named (packed) file holds a gzipped body
            record.state.compressed = record.hasFileName();
            return record;
        } catch (Throwable t) {
            return null;
        }
    }

    public static List<File> listFiles(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        return files == null ? new ArrayList<File>() : new ArrayList<>(Arrays.asList(files));
    }

    public static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0L;
        for (File child : listFiles(file)) {
            size += getSize(child);
        }
        return size;
    }

    public static void writeFile(File file, byte[] data) {
        FileOutputStream out = null;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
        } catch (Throwable t) {
            Log.e("efs.file", "write", t);
        } finally {
            closeQuietly(out);
        }
    }

    public static byte[] readBytes(String path) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Throwable t) {
            Log.e("efs.file", "read", t);
            return new byte[0];
        } finally {
            closeQuietly(in);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }
}
