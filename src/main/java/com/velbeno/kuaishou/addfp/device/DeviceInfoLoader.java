/*
 * Gathers device facts: it runs a shell command and captures its output, maps the manufacturer and
 * brand to a one-character code, and reads values from the platform settings tables or from system
 * properties. getDeviceInfo keeps one settings value and a file-store copy in step, then turns the
 * stored map into a JSON string. Every non-empty string literal is kept XOR-encoded in one shared
 * array and decoded on use by decodeString. All methods are static, and the only shared state is
 * that array; getSettingValue also needs the KWEGIDDFP instance to hold a context.
 */
package com.velbeno.kuaishou.addfp.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.velbeno.kuaishou.addfp.KWEGIDDFP;
import com.velbeno.kuaishou.addfp.android.collect.DeviceInfoStore;
import com.velbeno.kuaishou.addfp.android.device.DeviceIdentity;
import com.velbeno.kuaishou.addfp.android.device.CommonUtils;
import com.velbeno.kuaishou.addfp.android.device.ReflectSettings;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.json.JSONObject;

public final class DeviceInfoLoader {

    /**
     * Shared encoded text for every decodeString call. Each call reads its own index range with
     * its own key, so inserting or removing entries here shifts every later range and breaks those
     * call sites.
     */
    private static short[] encodedChars = {7836,7834,32,59,709,9944,9925,9940,9929,9911,7890,6798,6815,6807,6809,6811,6815,2120,2143,2142,2135,2131,1810,1818,1814,1803,1802,6272,6301,6364,6303,6299,6279,6299,6364,6279,6299,6364,6276,6295,6272,6273,6299,6301,6300,6364,6300,6291,6303,6295,1545,1543,1546,1544,1536,1560,1539,1546,1561,1536,5643,5657,5653,5643,5645,5654,5663,4188,5088,5119,5088,5113,7345,7337,7351,7351,789,776,841,785,782,785,776,841,776,788,841,785,770,789,788,782,776,777,2835,3174,3195,3183,3193,3179,3175,9396,8009,8022,8022,8009,610,629,625,636,637,629,6674,6671,6734,6658,6677,6665,6668,6660,6734,6678,6661,6674,6675,6665,6671,6670,6734,6671,6672,6672,6671,6674,6671,6669,8622,8623,8612,8625,8621,8628,8626,9520,9527,9526,9527,9514,3073,7191,4891,322,5424,5462,5385,5407,5377,5410,5427,5393,5428,5411,5419,5385,5436,5462,5427,5404,5439,5424,5415,5421,5383,5410,5468,5388,5436,5426,5394,5464,7154,2103,2051,2091,2051,2099,2051,2104,2051,2099,2089,2088,2051,2104,2088,2088,1953,1981,1967,1973,1956,4409,4376,4428,4420,4372,4423,4391,4421,4399,4379,4388,4424,4952,4951,4957,4939,4950,4944,4957,4887,4937,4956,4939,4948,4944,4938,4938,4944,4950,4951,4887,4974,4971,4976,4973,4988,4966,4988,4961,4973,4988,4971,4983,4984,4981,4966,4970,4973,4982,4971,4984,4990,4988,1687,1688,1682,1668,1689,1695,1682,1752,1670,1683,1668,1691,1695,1669,1669,1695,1689,1688,1752,1700,1715,1719,1714,1705,1715,1710,1698,1715,1700,1720,1719,1722,1705,1701,1698,1721,1700,1719,1713,1715,1483,1495,1477,1503,1488,1486,7648,7676,7662,7668,7675,7662,5222,5225,5219,5237,5224,5230,5219,5161,5224,5236,5161,5204,5246,5236,5235,5218,5226,5207,5237,5224,5239,5218,5237,5235,5230,5218,5236,1615,1613,1628};

    /**
     * Builds a string of end - start characters by XOR-ing each array entry in [start, end) with
     * key. For example, (0, 2, key) gives two characters and (4, 5, key) gives one. The key is
     * applied per call, so the same range decoded with another key gives other text.
     */
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * Returns result -1 when exec or any later step throws, with the messages not yet read left
     * null, because those fields are only set as each step succeeds. Streams are closed and the
     * process destroyed on every path.
     */
    public static DeviceIdentity runCommand(String command, boolean sudo) {
        Process process = null;
        DataOutputStream os = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        int result = -1;
        String resultMsg = null;
        String errorMsg = null;
        // Wraps the single command in an array so the write loop below can skip a null command
        // instead of writing it.
        String[] commands = new String[]{command};
        try {
            // 执行命令
            process = Runtime.getRuntime().exec(sudo ? decodeString(0, 2, 7919) : decodeString(2, 4, 83));
            os = new DataOutputStream(process.getOutputStream());
            for (String command2 : commands) {
                if (command2 != null) {
                    os.write(command2.getBytes());
                    // Each command is followed by a one-character separator so the shell sees it
                    // as a complete line before the next write.
                    os.writeBytes(decodeString(4, 5, 719));
                    os.flush();
                }
            }
            // This five-character sequence is written after all commands and is the last input
            // sent. Without it the reads below would not reach end of stream.
            os.writeBytes(decodeString(5, 10, 9917));
            os.flush();
            // 获取返回结果
            StringBuilder successMsg = new StringBuilder();
            StringBuilder errorMsg2 = new StringBuilder();
            successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
            errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            // Output lines are joined with this one-character separator. Because it is one
            // character long, cutting one trailing character below removes exactly the separator
            // added after the last line.
            String lineBreak = decodeString(10, 11, 7854);
            String s;
            while ((s = successResult.readLine()) != null) {
                successMsg.append(s).append(lineBreak);
            }
            resultMsg = successMsg.toString();
            if (resultMsg.length() > 0) {
                // Drops the trailing separator, so lines a and b give "a", separator, "b". Empty
                // output stays empty.
                resultMsg = resultMsg.substring(0, resultMsg.length() - 1);
            }
            while ((s = errorResult.readLine()) != null) {
                errorMsg2.append(s).append(lineBreak);
            }
            errorMsg = errorMsg2.toString();
            if (errorMsg.length() > 0) {
                errorMsg = errorMsg.substring(0, errorMsg.length() - 1);
            }
            // The exit code is taken after both streams are read, so a full pipe cannot stall
            // the command.
            result = process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeProcess(os, successResult, errorResult, process);
        }
        return new DeviceIdentity(result, resultMsg, errorMsg);
    }

    /**
     * Closes stdin, stdout and stderr in that order, then destroys the process. The destroy call
     * sits outside the try, so it still runs if a close throws.
     */
    private static void closeProcess(DataOutputStream os, BufferedReader reader, BufferedReader reader2, Process process) {
        try {
            if (os != null) {
                os.close();
            }
            if (reader != null) {
                reader.close();
            }
            if (reader2 != null) {
                reader2.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (process != null) {
            process.destroy();
        }
    }

    /**
     * Returns a one-character vendor code. The checks run in a fixed order and the first match
     * wins, so reordering them changes the result for devices that match more than one rule.
     */
    public static String getDeviceBrand() {
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;
        // This rule also matches when the decoded system property is non-empty, whatever the brand
        // strings say. getSystemProperty returns "" on failure, so a failed lookup counts as no
        // match.
        if (manufacturer.equalsIgnoreCase(decodeString(11, 17, 6870)) || brand.equalsIgnoreCase(decodeString(11, 17, 6870)) || brand.equalsIgnoreCase(decodeString(17, 22, 2074)) || brand.equalsIgnoreCase(decodeString(22, 27, 1887)) || !TextUtils.isEmpty(getSystemProperty(decodeString(27, 50, 6386), ""))) {
            return decodeString(151, 152, 374);
        }
        if (manufacturer.equalsIgnoreCase(decodeString(50, 60, 1611)) || brand.equalsIgnoreCase(decodeString(50, 60, 1611))) {
            return decodeString(151, 152, 374);
        }
        if (manufacturer.equalsIgnoreCase(decodeString(60, 67, 5720)) || brand.equalsIgnoreCase(decodeString(60, 67, 5720))) {
            return decodeString(67, 68, 4207);
        }
        if (manufacturer.equalsIgnoreCase(decodeString(68, 72, 5046)) || brand.equalsIgnoreCase(decodeString(68, 72, 5046)) || brand.equalsIgnoreCase(decodeString(72, 76, 7416)) || !TextUtils.isEmpty(getSystemProperty(decodeString(76, 94, 871), ""))) {
            return decodeString(94, 95, 2849);
        }
        if (manufacturer.equalsIgnoreCase(decodeString(95, 101, 3118)) || brand.equalsIgnoreCase(decodeString(95, 101, 3118))) {
            return decodeString(101, 102, 9349);
        }
        if (manufacturer.equalsIgnoreCase(decodeString(102, 106, 7942)) || brand.equalsIgnoreCase(decodeString(102, 106, 7942)) || brand.equalsIgnoreCase(decodeString(106, 112, 560)) || !TextUtils.isEmpty(getSystemProperty(decodeString(112, 136, 6752), ""))) {
            return decodeString(150, 151, 4910);
        }
        // Manufacturer and brand that both differ from this name fall through to a last test on
        // brand alone, which picks one of two codes. A match on this name returns the same code as
        // the rule above.
        if (!manufacturer.equalsIgnoreCase(decodeString(136, 143, 8673)) && !brand.equalsIgnoreCase(decodeString(136, 143, 8673))) {
            return brand.equalsIgnoreCase(decodeString(143, 148, 9592)) ? decodeString(148, 149, 3126) : decodeString(149, 150, 7207);
        }
        return decodeString(150, 151, 4910);
    }

    /**
     * type selects a table: 0, 1 or 2. Any other value skips the switch and returns "". Without a
     * context from the KWEGIDDFP instance, it returns "" at once.
     */
    public static String getSettingValue(int type, String name) {
        Context context = KWEGIDDFP.instance().getParamContext();
        if (context == null) {
            return "";
        }
        // The decoded Base64 text is split into table names. Indexes 0 to 2 are read, so the split
        // must give at least three parts.
        String[] settingsKeys = new String(Base64.decode(decodeString(152, 180, 5477), 0)).split(decodeString(180, 181, 7090));
        String ITEM_SYSTEMKEY = settingsKeys[0];
        String ITEM_SECUREKEY = settingsKeys[1];
        String ITEM_GLOBALKEY = settingsKeys[2];
        String result = "";
        // Each case first tries ReflectSettings with the matching table name. Only an empty result
        // falls back to the public Settings API for that table.
        switch (type) {
            case 0:
                result = ReflectSettings.readSetting(context, settingsKeys[0], name);
                if (TextUtils.isEmpty(result)) {
                    result = Settings.System.getString(context.getContentResolver(), name);
                    break;
                }
                break;
            case 1:
                result = ReflectSettings.readSetting(context, settingsKeys[1], name);
                if (TextUtils.isEmpty(result)) {
                    result = Settings.Secure.getString(context.getContentResolver(), name);
                    break;
                }
                break;
            case 2:
                result = ReflectSettings.readSetting(context, settingsKeys[2], name);
                if (TextUtils.isEmpty(result)) {
                    result = Settings.Global.getString(context.getContentResolver(), name);
                    break;
                }
                break;
        }
        // The Settings getters can return null for a missing name. Mapping null to "" lets callers
        // test the result without a null check.
        if (result == null) {
            return "";
        }
        return result;
    }

    /**
     * The settings value and the file copy mirror each other: whichever is empty is filled from
     * the other. With both empty, the fixed default code is returned, or the no-permission code
     * when the app lacks the storage permissions.
     */
    public static String getDeviceInfo(Context context) {
        // The first decoded string is the settings name for the stored value. The second is the
        // default code returned when no usable data is found.
        String readGsfID = decodeString(181, 196, 2140);
        String deviceInfo = decodeString(196, 201, 2026);
        try {
            String readDeviceID = getSystemSetting(context, readGsfID);
            String PERMISSION_READ = decodeString(213, 254, 4921);
            String PERMISSION_WRITE = decodeString(254, 294, 1782);
            String readFileContent = "";
            // TextUtils.isEmpty covers both the null that Settings returns for a missing name and
            // the "" that getSystemSetting returns on failure.
            if (!TextUtils.isEmpty(readDeviceID)) {
                if (CommonUtils.hasPermission(context, new String[]{PERMISSION_WRITE, PERMISSION_READ})) {
                    readFileContent = DeviceInfoStore.getInstance(context).readFile(decodeString(201, 213, 4469));
                    if (TextUtils.isEmpty(readFileContent)) {
                        // back up the settings value into the file store
                        DeviceInfoStore.writeFile(context, readDeviceID);
                    }
                }
            } else if (CommonUtils.hasPermission(context, new String[]{PERMISSION_WRITE, PERMISSION_READ})) {
                // The settings value is empty here, so the file copy is read and written back into
                // Settings.System. A failed write is ignored, and the file content is still used
                // below.
                readFileContent = DeviceInfoStore.getInstance(context).readFile(decodeString(201, 213, 4469));
                if (!TextUtils.isEmpty(readFileContent)) {
                    try {
                        Settings.System.putString(context.getContentResolver(), readGsfID, readFileContent);
                    } catch (Throwable th) {
                    }
                }
            } else {
                // The no-permission code is set only when the settings value is empty. With a
                // settings value but no permission, the default code is kept.
                deviceInfo = decodeString(294, 300, 1408);
            }
            // With neither source present, the method returns the default or no-permission code
            // chosen above.
            if (TextUtils.isEmpty(readDeviceID) && TextUtils.isEmpty(readFileContent)) {
                return deviceInfo;
            }
            // The settings value is decoded first. The file content is tried only when that gives
            // a null or empty map.
            LinkedHashMap hashMap = DeviceInfoStore.getInstance(context).decodeMap(readDeviceID);
            if (hashMap == null || hashMap.size() == 0) {
                hashMap = DeviceInfoStore.getInstance(context).decodeMap(readFileContent);
            }
            if (hashMap != null && hashMap.size() > 0) {
                List listData = new ArrayList(hashMap.entrySet());
                // The iterator starts past the last entry, so previous() walks backward from the
                // newest entry. For example, with 15 entries only the last 10 are copied.
                ListIterator listIterator = listData.listIterator(hashMap.size());
                int i = 0;
                JSONObject jSONObject = new JSONObject();
                // newest entries last; take up to ten from the end
                while (listIterator.hasPrevious() && i < 10) {
                    try {
                        Map.Entry entry = (Map.Entry) listIterator.previous();
                        if (entry != null) {
                            jSONObject.put((String) entry.getKey(), entry.getValue());
                        }
                        i++;
                    } catch (Throwable th2) {
                    }
                }
                // If no entry could be copied, the default code is returned instead of "{}".
                if (jSONObject.length() > 0) {
                    return jSONObject.toString();
                }
            }
            return deviceInfo;
        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure in the steps above returns this separate error code, which callers can
            // tell apart from the default and no-permission codes.
            return decodeString(300, 306, 7595);
        }
    }

    /**
     * Returns "" when the lookup throws, but passes on null when the name is not set, so callers
     * must handle both.
     */
    public static String getSystemSetting(Context context, String str) {
        try {
            return Settings.System.getString(context.getContentResolver(), str);
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }

    public static String getSystemProperty(String name, String defaultValue) {
        String result = null;
        try {
            Class<?> clazz = Class.forName(decodeString(306, 333, 5127));
            try {
                // Looks up a decoded method name taking two Strings on the reflectively loaded
                // class and calls it with name and defaultValue.
                result = (String) clazz.getMethod(decodeString(333, 336, 1576), String.class, String.class).invoke(clazz, new Object[]{name, defaultValue});
            } catch (Exception e) {
            }
        } catch (Exception e2) {
        }
        // On any lookup or invoke failure the result stays null and "" is returned, not
        // defaultValue.
        if (result == null) {
            return "";
        }
        return result;
    }

}
