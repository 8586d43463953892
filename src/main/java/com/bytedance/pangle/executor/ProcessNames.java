/*
 * Finds the current process's name and derives facts from it. getProcessName first tries
 * Application.getProcessName on API 28 and above, then a static method on a class named in the
 * encoded table, then reading a file whose path is built from decoded pieces around the pid. A
 * non-empty result is cached in processName and returned on later calls. extractProcessSuffix and
 * isMainProcess work on that name using decoded separator strings.
 */
package com.bytedance.pangle.executor;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.util.MethodUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ProcessNames {
    private static String processName;
    private static short[] encodedChars = {4279, 4280, 4274, 4260, 4281, 4287, 4274, 4344, 4279, 4262, 4262, 4344, 4247, 4277,
            4258, 4287, 4256, 4287, 4258, 4271, 4226, 4286, 4260, 4275, 4279, 4274, 7949, 7963, 7964, 7964, 7947, 7936,
            7962, 7998, 7964, 7937, 7949, 7947, 7965, 7965, 7968, 7951, 7939, 7947, 7354, 8925, 8913, 8921, 8926, 859,
            7572, 7627, 7625, 7636, 7640, 7572, 2323, 2399, 2385, 2392, 2384, 2389, 2386, 2393, 7404, 7414, 7402, 7336,
            7357, 7357, 7344, 7356, 7336, 7348, 7137, 7107, 7134, 7122, 7124, 7106, 7106, 9688, 9690, 9675, 9631, 9679,
            9677, 9680, 9692, 9690, 9676, 9676, 9713, 9694, 9682, 9690, 9631, 9602, 9631};
    private static List<String> processNames = new CopyOnWriteArrayList<>();

    // XOR-decodes the slice [start, end) of the encoded table with the given key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    public static String getProcessName() {
        // After one non-empty result, no further lookups are made.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                String currentProcessName = Application.getProcessName();
                if (!TextUtils.isEmpty(currentProcessName)) {
                    processName = currentProcessName;
                }
                // On API 28 and above it returns here even when the name was empty; only a thrown
                // error falls through to the reflective path.
                return processName;
            } catch (Throwable t) {
            }
        }
        try {
            Class holderClass = Class.forName(decode(0, 26, 4310));
            // The local name shadows the field, so the field is written through the class name.
            String processName = (String) MethodUtils.invokeStaticMethod(holderClass, decode(26, 44, 8046));
            if (!TextUtils.isEmpty(processName)) {
                ProcessNames.processName = processName;
            }
            return ProcessNames.processName;
        } catch (Exception e) {
            e.printStackTrace();
            // The file read is used only when reflection throws, and its result is cached even if
            // null or empty.
            processName = readProcessNameFromFile();
        }
        return processName;
    }

    public static String extractProcessSuffix(String processName) {
        // Default returned when the name is empty or has no separator.
        String suffix = decode(45, 49, 8880);
        String splitSymbols = decode(44, 45, 7296);
        if (!TextUtils.isEmpty(processName)) {
            if (processName.contains(splitSymbols)) {
                // split treats the separator as a regular expression; for a name A<sep>B<sep>C the
                // result is B, the second piece.
                String[] process = processName.split(splitSymbols);
                suffix = process[1];
            }
        }
        return suffix;
    }

    //是否是主进程
    public static boolean isMainProcess(Context context) {
        // A name containing the separator is never main; otherwise it must equal the package name
        // exactly, and null gives false.
        String currentProcessName = getProcessName();
        String splitSymbols = decode(49, 50, 865);
        if (currentProcessName != null && currentProcessName.contains(splitSymbols)) {
            return false;
        } else if (currentProcessName != null && currentProcessName.equals(context.getPackageName())) {
            return true;
        } else {
            return false;
        }
    }

    private static String readProcessNameFromFile() {
        BufferedReader cmdlineReader = null;
        try {
            cmdlineReader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(decode(50, 56, 7611) + android.os.Process.myPid() + decode(56, 64, 2364)),
                    decode(64, 74, 7301)));
            StringBuilder processNameBuilder = new StringBuilder();
            int c;
            // Reading stops at end of stream (-1) or at the first zero char, so only the text
            // before the first NUL is kept.
            while ((c = cmdlineReader.read()) > 0) {
                processNameBuilder.append((char) c);
            }
            if (ZeusLogger.isDebug()) {
                ZeusLogger.d(decode(74, 81, 7089), decode(81, 99, 9663) + processNameBuilder.toString());
            }
            // Any error while opening or reading is swallowed and leads to null.
            return processNameBuilder.toString();
        } catch (Throwable e) {

        } finally {
            // Closed in finally; errors on close are ignored.
            if (cmdlineReader != null) {
                try {
                    cmdlineReader.close();
                } catch (Exception e) {
                }

            }

        }
        return null;
    }
}
