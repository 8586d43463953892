/*
 * Reads the package name, version name and version code of an archive file. getPackageArchiveInfo
 * first tries parseArchiveInfo, which scans the archive for one entry and reads attributes of its
 * first element through ManifestReader, but only when a download switch bit is on and the SDK is
 * below 26. If that parse throws, the error is reported and the method falls back to
 * PackageManager through queryArchiveInfo. Failures go to the download monitor listener via
 * reportError. loadAppLabel points an ApplicationInfo at the archive path so its label can be
 * loaded.
 */
package com.ss.android.socialbase.appdownloader.config.manifest;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.monitor.IDownloadMonitorListener;
import com.ss.android.socialbase.downloader.utils.DownloadExpSwitchCode;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageArchiveReader {
    
    private static short[] encodedChars = {9691, 9664, 9684, 9671, 9694, 9713, 9673, 9675, 9690,
        9694, 9679, 9677, 9669, 9679, 9673, 9675, 9679, 9692, 9677, 9670, 9671, 9688, 9675,
        9671, 9664, 9672, 9665, 4086, 4071, 4069, 4077, 4071, 4065, 4067, 4043, 4071, 4072,
        4071, 4065, 4067, 4084, 4006, 4027, 4027, 4006, 4072, 4083, 4074, 4074, 9895, 9914,
        9977, 9904, 9906, 9891, 9863, 9910, 9908, 9916, 9910, 9904, 9906, 9878, 9893, 9908,
        9919, 9918, 9889, 9906, 9886, 9913, 9905, 9912, 9975, 9905, 9910, 9918, 9915, 9906,
        9907, 9965, 9975, 6060, 6062, 6079, 6043, 6058, 6056, 6048, 6058, 6060, 6062, 6018,
        6053, 6061, 6052, 6129, 6129, 6078, 6053, 6065, 6050, 6075, 6036, 6060, 6062, 6079,
        6075, 6058, 6056, 6048, 6058, 6060, 6062, 6058, 6073, 6056, 6051, 6050, 6077, 6062,
        6050, 6053, 6061, 6052, 9002, 8965, 8975, 8985, 8964, 8962, 8975, 8998, 8970, 8965,
        8962, 8973, 8974, 8984, 8991, 9029, 8979, 8966, 8967, 6340, 6359, 6336, 6337, 6363,
        6365, 6364, 6396, 6355, 6367, 6359, 8911, 8924, 8907, 8906, 8912, 8918, 8919, 8954,
        8918, 8925, 8924, 4886, 4871, 4869, 4877, 4871, 4865, 4867, 574, 557, 570, 571, 545,
        551, 550, 523, 551, 556, 557, -32257, 20894, 23417, -28819, 626, 616, 30975, -21837,
        30525, 9544, 9539, 9545, 9554, 9545, 9538, 9550, 9560, 9536, 9544, 9539, 9561, 19608,
        18224, 16967, 29193, 8312, 8279, 8285, 8267, 8278, 8272, 8285, 8308, 8280, 8279, 8272,
        8287, 8284, 8266, 8269, 8215, 8257, 8276, 8277, 8217, 8284, 8279, 8269, 8267, 8256,
        4902, 4922, 4896, 4925, 4901, 4915, 4912, 4926, 4919, 4968, 4978, 7373, 7362, 7368,
        7390, 7363, 7365, 7368, 7318, 8277, 8279, 8262, 8290, 8275, 8273, 8281, 8275, 8277,
        8279, 8315, 8284, 8276, 8285, 8200, 8200, 8276, 8275, 8283, 8286, 8301, 8286, 8285,
        8275, 8278, 8301, 8286, 8275, 8272, 8279, 8286, 7457, 7483, 7533, 7483, 7470, 7462,
        7494, 7336, 7332, 7404, 7345, 7372, 7352, 7348, 7392, 7405, 7396, 7409, 7348, 7332,
        7404, 7345, 7332, 7334, 7372, 7338, 2416, 2424, 2414, 2414, 2428, 2426, 2424};
    
    // Each stored value is XORed with the key to recover one character.
    private static String decodeString(int start, int end, int key) {
        char[] decoded = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            decoded[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(decoded);
    }

    /**
     * Returns null and reports an event in both failure cases: a missing PackageManager, or an
     * exception whose message is appended to the report. A null result from PackageManager itself
     * is returned without a report.
     */
    private static PackageInfo queryArchiveInfo(Context context, File file, int i) {
        PackageManager packageManager = context.getPackageManager();
        String decodeString = decodeString(0, 27, 9646);
        String str;
        if (packageManager != null) {
            try {
                return packageManager.getPackageArchiveInfo(file.getPath(), i);
            } catch (Throwable th) {
                StringBuilder sb = new StringBuilder();
                sb.append(decodeString(49, 82, 9943));
                sb.append(th.getMessage());
                str = sb.toString();
            }
        } else {
            str = decodeString(27, 49, 3974);
        }
        reportError(decodeString, str);
        return null;
    }

    public static PackageInfo getPackageArchiveInfo(Context context, File file, int i) {
        if (DownloadExpSwitchCode.isSwitchEnable(268435456) && Build.VERSION.SDK_INT < 26) {
            try {
                return parseArchiveInfo(file);
            } catch (Throwable th) {
                String message = th.getMessage();
                reportError(decodeString(82, 125, 6091), message);
            }
        }
        return queryArchiveInfo(context, file, i);
    }

    /**
     * SDK 24 and above scan the archive sequentially with ZipInputStream; older versions use
     * ZipFile random access. ManifestException must be unchecked, since this method declares no
     * throws. Every failure, including the ManifestExceptions raised inside the try, is rewrapped
     * in the catch with a fixed prefix plus the cause's message and toString.
     */
    public static PackageInfo parseArchiveInfo(File file) {
        ZipFile zipFile = null;
        FileInputStream fileInputStream = null;
        ZipInputStream zipInputStream = null;
        InputStream inputStream = null;
        ManifestReader manifestReader = null;
        try {
            String entryName = decodeString(125, 144, 9067);
            ZipEntry zipEntry = null;
            if (Build.VERSION.SDK_INT >= 24) {
                fileInputStream = new FileInputStream(file);
                zipInputStream = new ZipInputStream(fileInputStream);
                inputStream = zipInputStream;
                while (true) {
                    zipEntry = zipInputStream.getNextEntry();
                    if (zipEntry == null) {
                        // Clearing inputStream here keeps the cleanup code from closing an
                        // exhausted stream as if it held the entry; zipEntry is null, so the check
                        // below throws.
                        inputStream = null;
                        break;
                    } else if (zipEntry.isDirectory() || !entryName.equals(zipEntry.getName())) {
                        try {
                            zipInputStream.closeEntry();
                        } catch (Throwable unused) {
                        }
                    } else {
                        break;
                    }
                }
            } else {
                zipFile = new ZipFile(file);
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    zipEntry = entries.nextElement();
                    if (!zipEntry.isDirectory() && entryName.equals(zipEntry.getName())) {
                        inputStream = zipFile.getInputStream(zipEntry);
                        break;
                    }
                }
            }
            // After the ZipFile loop finds nothing, zipEntry still holds the last entry scanned,
            // so the name is compared again rather than only testing for null. An empty archive
            // leaves it null.
            if (zipEntry == null || !entryName.equals(zipEntry.getName())) {
                throw new ManifestException(decodeString(205, 234, 8249));
            }
            manifestReader = new ManifestReader();
            manifestReader.open(inputStream);
            int eventType;
            // Events are skipped until one of type 2, whose attributes are then read. Reaching
            // type 1 first means no such element exists and throws.
            do {
                eventType = manifestReader.next();
                if (eventType == 1) {
                    throw new ManifestException(decodeString(190, 205, 9485));
                }
            } while (eventType != 2);
            int attributeCount = manifestReader.getAttributeCount();
            String versionName = null;
            String versionCodeText = null;
            String packageName = null;
            // Only three attribute names are recognised; any of them that is absent stays null.
            for (int i = 0; i != attributeCount; i++) {
                if (decodeString(144, 155, 6322).equals(manifestReader.getAttributeName(i))) {
                    versionName = readEntryValue(manifestReader, i);
                } else if (decodeString(155, 166, 8889).equals(manifestReader.getAttributeName(i))) {
                    versionCodeText = readEntryValue(manifestReader, i);
                } else if (decodeString(166, 173, 4966).equals(manifestReader.getAttributeName(i))) {
                    packageName = readEntryValue(manifestReader, i);
                }
            }
            // A missing attribute makes Long.parseLong throw NumberFormatException, which leaves
            // -1 and triggers the error below. A literal code of -1 is rejected the same way.
            long versionCode = -1L;
            try {
                versionCode = Long.parseLong(versionCodeText);
            } catch (NumberFormatException unused2) {
            }
            if (versionCode == -1L) {
                throw new ManifestException(decodeString(173, 190, 584).concat(String.valueOf(versionCodeText)));
            }
            PackageInfo packageInfo = new PackageInfo();
            packageInfo.versionName = versionName;
            // The long is narrowed to int, so only the low 32 bits are kept.
            packageInfo.versionCode = (int) versionCode;
            packageInfo.packageName = packageName;
            // On success, resources are closed in order: entry, reader, stream, zip file, file
            // stream. Each close swallows its own failure so one bad close cannot hide the result.
            if (zipInputStream != null) {
                try {
                    zipInputStream.closeEntry();
                } catch (Throwable unused3) {
                }
            }
            try {
                manifestReader.close();
            } catch (Throwable unused4) {
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable unused5) {
                }
            }
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Throwable unused6) {
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Throwable unused7) {
                }
            }
            return packageInfo;
        } catch (Throwable th) {
            try {
                throw new ManifestException(new StringBuilder(decodeString(234, 245, 4946)).append(th.getMessage()).append(th.toString()).toString());
            } finally {
                if (manifestReader != null) {
                    try {
                        manifestReader.close();
                    } catch (Throwable unused8) {
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable unused9) {
                    }
                }
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (Throwable unused10) {
                    }
                }
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Throwable unused11) {
                    }
                }
            }
        }
    }

    /**
     * Only the top byte is tested. For example, 0x01010003 >>> 24 is 1 and gets the decoded
     * prefix; every other value gets an empty string.
     */
    private static String getPackageFlag(int i) {
        return i >>> 24 == 1 ? decodeString(245, 253, 7340) : "";
    }

    /**
     * The passed PackageInfo is modified: both source paths are set to str so PackageManager
     * resolves the label from that file. Only OutOfMemoryError is caught, reported and turned into
     * null; other exceptions reach the caller.
     */
    public static String loadAppLabel(Context context, PackageInfo packageInfo, String str) {
        if (packageInfo == null || packageInfo.applicationInfo == null) {
            return null;
        }
        packageInfo.applicationInfo.sourceDir = str;
        packageInfo.applicationInfo.publicSourceDir = str;
        try {
            return packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
        } catch (OutOfMemoryError e) {
            reportError(decodeString(253, 284, 8242), e.getMessage());
            return null;
        }
    }

    /**
     * Type 3 returns the attribute's string value, and types 16 to 31 return the raw data in
     * decimal. Type 2 is formatted with the getPackageFlag prefix and the data, and any other type
     * is formatted with data and type.
     */
    private static String readEntryValue(ManifestReader manifestReader, int i) {
        int type = manifestReader.getAttributeValueType(i);
        int data = manifestReader.getAttributeValueData(i);
        if (type == 3) {
            return manifestReader.getAttributeValue(i);
        }
        if (type == 2) {
            Object[] objArr = new Object[2];
            objArr[0] = getPackageFlag(data);
            objArr[1] = Integer.valueOf(data);
            return String.format(decodeString(284, 291, 7454), objArr);
        } else if (type < 16 || type > 31) {
            Object[] objArr2 = new Object[2];
            objArr2[0] = data;
            objArr2[1] = type;
            return String.format(decodeString(291, 310, 7316), objArr2);
        } else {
            return String.valueOf(data);
        }
    }

    /**
     * Does nothing if no listener is registered. The message is stored under one key, a
     * JSONException is ignored, and the event is sent with null for the other two arguments.
     */
    private static void reportError(String str, String str2) {
        IDownloadMonitorListener downloadMonitorListener = DownloadComponentManager.getDownloadMonitorListener();
        if (downloadMonitorListener != null) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put(decodeString(310, 317, 2333), str2);
            } catch (JSONException unused) {
            }
            downloadMonitorListener.monitorEvent(str, jSONObject, null, null);
        }
    }
}
