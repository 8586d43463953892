/*
 * Identifies the device ROM by probing system properties, the manufacturer and the display string,
 * and caches the result in static fields. matchRomType runs the detection once, filling romType,
 * romVersion and romVersionName, and in one branch platformProp too. After that, each isRomFlag
 * method and isOppo only compares against the cached type. getRomType, getRomVersion and
 * getRomVersionName start detection lazily by calling matchRomType with an empty name. Property
 * reads go through getRomPropValue, which tries reflection and falls back to a shell command, and
 * initRomInfo must run first because some probes use the prefix and key it builds.
 */
package com.ss.android.socialbase.appdownloader.config;

import android.os.Build;
import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.AppPackageUtils;
import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;

public class RomUtils {
   /**
    * Null until detection runs. Afterwards it is never null, because every detection branch
    * assigns it, and it is never reset.
    */
   private static String romType;
   private static String romVersion;
   /**
    * Label chosen together with the type; it is empty for the manufacturer fallback.
    */
   public static String romVersionName;
   /**
    * Cache for the isPlatformType checks: null until initPlatform or detection sets it, and an
    * empty string when the read gave nothing.
    */
   private static String platformProp;
   /**
    * Boxed so that null means not computed yet.
    */
   private static Boolean cachedBrandMatch;
   /**
    * Both fields stay empty until initRomInfo fills them. matchRomType calls initRomInfo first, so
    * its probes see the built values.
    */
   private static String oppoPropPrefix = "";
   public static String oppoPropKey = "";
   /**
    * Also the guard for initRomInfo: while it is null or empty, initialisation has not run.
    */
   public static String oppoBrand;

   // Decodes an XOR-obfuscated string from the encoded table.
   private static String decodeString(int startIndex, int endIndex, int xorKey) {
      char[] result = new char[endIndex - startIndex];
      for (int i = 0; i < endIndex - startIndex; i++) {
         result[i] = (char) (encodedStrings[startIndex + i] ^ xorKey);
      }
      return new String(result);
   }

   private static short[] encodedStrings = {4875, 4866, 4881, 4878, 4876, 4877, 4890, 3978, 3991, 4054, 3994, 3981, 3985, 3988, 3996, 4054, 3982, 3997, 3978, 3979, 3985, 3991, 3990, 4054, 6015, 5986, 5984, 2415, 2403, 2401, 2338, 646, 709, 713, 730, 707, 717, 732, 1240, 1247, 1246, 1247, 1218, 3724, 3819, 3819, 5689, 5726, 5727, 5253, 5263, 5274, 5262, 5254, 8231, 8232, 8226, 8244, 8233, 8239, 8226, 8296, 8233, 8245, 8296, 8213, 8255, 8245, 8242, 8227, 8235, 8214, 8244, 8233, 8246, 8227, 8244, 8242, 8239, 8227, 8245, 925, 927, 910, 4451, 4455, 4475, 4455, 11514, 11421, 11422, 1133, 1126, 1129, 1130, 1124, 1133, 1111, 1146, 1133, 1134, 1124, 1133, 1131, 1148, 1111, 1147, 1137, 1147, 1148, 1133, 1125, 1111, 1144, 1146, 1127, 1144, 1133, 1146, 1148, 1121, 1133, 1147, 4989, 4962, 4989, 4964, 2216, 2234, 2230, 2216, 2222, 2229, 2236, 5389, 5392, 5457, 5394, 5398, 5386, 5398, 5457, 5386, 5398, 5457, 5385, 5402, 5389, 5388, 5398, 5392, 5393, 5457, 5393, 5406, 5394, 5402, 6138, 6136, 6121, 6125, 6127, 6130, 6125, 6077, 2749, 2737, 2743, 2745, 2739, 2725, 2745, 4507, 4499, 4491, 4503, 7892, 7896, 7902, 7888, 7898, 7884, 7888, 9441, 9468, 9405, 9470, 9466, 9446, 9466, 9405, 9446, 9466, 9405, 9445, 9462, 9441, 9440, 9466, 9468, 9469, 9405, 9469, 9458, 9470, 9462, 4244, 4240, 4236, 4240, 5901, 5889, 5891, 5952, 5910, 5895, 5903, 5889, 5891, 5895, 5952, 5891, 5903, 5916, 5893, 5899, 5914, 9215, 9186, 9123, 9199, 9208, 9188, 9185, 9193, 9123, 9211, 9192, 9215, 9214, 9188, 9186, 9187, 9123, 9192, 9184, 9208, 9188, 2800, 2812, 2810, 2804, 2814, 2792, 2804, 9362, 9370, 9346, 9374, 5697, 5709, 5711, 5644, 5706, 5719, 5699, 5717, 5703, 5707, 5644, 5699, 5714, 5714, 5711, 5699, 5712, 5705, 5703, 5718, 5095, 5099, 5097, 5034, 5100, 5089, 5117, 5104, 5093, 5108, 5034, 5097, 5093, 5110, 5103, 5089, 5104, 8764, 8737, 8800, 8760, 8743, 8760, 8737, 8800, 8737, 8765, 8800, 8760, 8747, 8764, 8765, 8743, 8737, 8736, 4962, 4989, 4962, 4987, 1232, 1244, 1246, 1181, 1233, 1233, 1240, 1181, 1234, 1219, 1219, 1216, 1223, 1244, 1217, 1238, 2949, 2968, 3033, 2948, 2970, 2966, 2949, 2947, 2974, 2948, 2966, 2969, 3033, 2945, 2962, 2949, 2948, 2974, 2968, 2969, 1112, 1094, 1098, 1113, 1119, 1090, 1112, 1098, 1093, 6395, 6391, 6389, 6326, 6379, 6389, 6393, 6378, 6380, 6385, 6379, 6393, 6390, 6391, 6379, 6326, 6393, 6376, 6376, 6379, 6380, 6391, 6378, 6397, 8156, 8129, 8064, 8137, 8128, 8064, 8157, 8152, 8064, 8152, 8139, 8156, 8157, 8135, 8129, 8128, 4652, 4660, 4658, 4659, 4664, 4664, 3507, 3519, 3517, 3582, 3511, 3513, 3519, 3518, 3509, 3509, 3582, 3505, 3519, 3490, 3505, 3582, 3517, 3505, 3490, 3515, 3509, 3492, 8474, 8455, 8518, 8452, 8461, 8454, 8455, 8478, 8455, 8518, 8452, 8478, 8472, 8518, 8478, 8461, 8474, 8475, 8449, 8455, 8454, 5773, 5764, 5775, 5774, 5783, 5774, 178, 190, 188, 255, 189, 180, 191, 190, 167, 190, 255, 189, 180, 190, 162, 255, 176, 161, 161, 162, 165, 190, 163, 180, 7380, 7366, 7370, 7380, 7378, 7369, 7360, 4235, 4231, 4229, 4294, 4251, 4237, 4235, 4294, 4233, 4230, 4236, 4250, 4231, 4225, 4236, 4294, 4233, 4248, 4248, 4294, 4251, 4233, 4229, 4251, 4253, 4230, 4239, 4233, 4248, 4248, 4251, 9045, 9051, 9034, 8348, 8338, 8323, 8392, 8325, 8329, 8331, 8392, 8331, 8327, 8340, 8333, 8323, 8338, 3140, 3167, 3144, 3139, 3147, 4971, 4966, 4902, 4966, 4989, 4970, 4961, 4969, 4902, 4966, 4973, 4967, 4987, 4988, 4967, 4986, 4973, 3450, 3440, 3429, 3441, 3449, 4375, 4379, 4377, 4442, 4377, 4369, 4381, 4366, 4353, 4442, 4377, 4359, 4352, 4379, 4358, 4369, 1794, 1795, 1800, 1821, 1793, 1816, 1822, 4510, 4483, 4546, 4510, 4483, 4481, 4546, 4506, 4489, 4510, 4511, 4485, 4483, 4482};

   /**
    * The body runs only while oppoBrand is empty. DownloadComponentManager.ensureOPPO is called
    * before the DownloadConstants values are read.
    */
   private static void initRomInfo() {
      if (TextUtils.isEmpty(oppoBrand)) {
         DownloadComponentManager.ensureOPPO();
         oppoBrand = DownloadConstants.UPPER_OPPO;
         oppoPropPrefix = decodeString(7, 24, 4088) + DownloadConstants.LOWER_OPPO + decodeString(24, 27, 5901);
         oppoPropKey = decodeString(27, 31, 2316) + DownloadConstants.LOWER_OPPO + decodeString(31, 38, 680);
      }
   }

   /**
    * Whether openUriIntent may open any uri scheme, not only the market one: the global setting
    * "open_any_uri_scheme" equal to 1 (off when absent).
    */
   public static boolean allowsAnyUriScheme() {
      return DownloadSetting.obtainGlobal().optInt("open_any_uri_scheme", 0) == 1;
   }

   /**
    * Each isRomFlag method compares against the cached type, and the first call to any of them
    * runs full detection.
    */
   public static boolean isRomFlagA() {
      return matchRomType(decodeString(49, 54, 5315));
   }

   public static boolean isRomFlagB() {
      return matchRomType(decodeString(84, 88, 4398));
   }

   public static boolean isRomFlagC() {
      return matchRomType(decodeString(123, 127, 4907));
   }

   public static boolean isRomFlagD() {
      return matchRomType(decodeString(127, 134, 2299));
   }

   public static boolean isRomFlagE() {
      return matchRomType(decodeString(165, 172, 2800));
   }

   public static boolean isRomFlagF() {
      // True if the cached type equals either of two names.
      return matchRomType(decodeString(172, 176, 4574)) || matchRomType(decodeString(176, 183, 7833));
   }

   public static boolean isPlatformTypeA() {
      // The platform property is read once; later calls only compare against the cache.
      initPlatform();
      return decodeString(43, 46, 3802).equals(platformProp);
   }

   public static boolean isPlatformTypeB() {
      initPlatform();
      return decodeString(46, 49, 5743).equals(platformProp);
   }

   public static boolean isPlatformTypeC() {
      initPlatform();
      return decodeString(88, 91, 11436).equals(platformProp);
   }

   public static boolean isDeviceBrandMatch() {
      if(cachedBrandMatch == null) {
         // Computed once. getVersionViaReflection returns an empty string on failure, which never
         // equals the 7-character name, so a failed lookup caches false and is not retried.
         cachedBrandMatch = SystemSecurityHelper.getVersionViaReflection().equals(decodeString(0, 7, 4963));
      }
      return cachedBrandMatch;
   }

   public static boolean isBrandOrManufacturerMatch() {
      String brand = Build.BRAND;
      // The brand is tested first. The manufacturer is tested only when the brand is empty or
      // lacks the prefix, and both are lowercased with the default locale before the prefix test.
      return !TextUtils.isEmpty(brand) && brand.toLowerCase().startsWith(decodeString(38, 43, 1200))?true: (TextUtils.isEmpty(Build.MANUFACTURER) ? false:Build.MANUFACTURER.toLowerCase().startsWith(decodeString(38, 43, 1200)));
   }

   public static String getDisplayVersion() {
      // Null fields become empty strings, so callers can uppercase the result without a null
      // check.
      return Build.DISPLAY == null?"":Build.DISPLAY.trim();
   }

   public static String getManufacturer() {
      return Build.MANUFACTURER == null?"":Build.MANUFACTURER.trim();
   }

   public static String getRomType() {
      if(romType == null) {
         // An empty name only forces detection; the boolean result is discarded.
         matchRomType("");
      }

      return romType;
   }

   private static void initPlatform() {
      if(platformProp == null) {
         try {
            // If nothing is read, the field is set to an empty string just below, so the read is
            // never repeated.
            platformProp = getRomPropValue(decodeString(134, 157, 5503));
         } catch (Exception e) {
            e.printStackTrace();
         }

         if(platformProp == null) {
            platformProp = "";
         }
      }

   }

   public static boolean isOppo() {
      initRomInfo();
      // initRomInfo has to run before the argument is evaluated. The call inside matchRomType
      // would come too late, and oppoBrand would still be null on the first call.
      return matchRomType(oppoBrand);
   }

   // Detects the ROM once, caches type/version/name, then compares the cached type.
   public static boolean matchRomType(String romName) {
      initRomInfo();
      // Once detection has run, later calls only compare against the cached type.
      if(romType != null) {
         return romType.equals(romName);
      } else {
         // Probes in a fixed order and stops at the first hit: two properties, the prefix
         // property, four more properties, then manufacturer and display substrings, and finally
         // the uppercased manufacturer as the type. Reordering changes the type given to a device
         // that matches several probes.
         romVersion = getRomPropValue(decodeString(183, 206, 9363));
         if (!TextUtils.isEmpty(romVersion)) {
            romType = decodeString(206, 210, 4313);
            romVersionName = decodeString(210, 227, 5998);
            // Only this branch also fills platformProp, with the version value. initPlatform then
            // skips its own read, and the platform checks compare against this value.
            platformProp = romVersion;
         } else if (!TextUtils.isEmpty(romVersion = getRomPropValue(decodeString(227, 248, 9101)))) {
            // The same property maps to one of two types, depending on the brand or manufacturer
            // prefix check.
            romType = isBrandOrManufacturerMatch() ? decodeString(248, 255, 2749) : decodeString(255, 259, 9431);
            romVersionName = decodeString(259, 279, 5666);
         } else if (TextUtils.isEmpty(romVersion = getRomPropValue(oppoPropPrefix))) {
            if (!TextUtils.isEmpty(romVersion = getRomPropValue(decodeString(296, 314, 8782)))) {
               romType = decodeString(314, 318, 4916);
               romVersionName = decodeString(318, 334, 1203);
            } else if (!TextUtils.isEmpty(romVersion = getRomPropValue(decodeString(334, 354, 3063)))) {
               romType = decodeString(354, 363, 1035);
               romVersionName = decodeString(363, 387, 6296);
            } else if (!TextUtils.isEmpty(romVersion = getRomPropValue(decodeString(387, 403, 8110)))) {
               romType = decodeString(403, 409, 4733);
               romVersionName = decodeString(409, 431, 3536);
            } else if (!TextUtils.isEmpty(romVersion = getRomPropValue(decodeString(431, 452, 8552)))) {
               romType = decodeString(452, 458, 5825);
               romVersionName = decodeString(458, 482, 209);
            } else if (getManufacturer().toUpperCase().contains(decodeString(482, 489, 7303))) {
               romType = decodeString(482, 489, 7303);
               romVersionName = decodeString(489, 520, 4328);
            } else if (getManufacturer().toUpperCase().contains(decodeString(520, 523, 8975))) {
               romType = decodeString(520, 523, 8975);
               romVersionName = decodeString(523, 537, 8422);
            } else if (getManufacturer().toUpperCase().contains(decodeString(537, 542, 3082))) {
               romType = decodeString(537, 542, 3082);
               romVersionName = decodeString(542, 559, 4872);
            } else if (getDisplayVersion().toUpperCase().contains(decodeString(559, 564, 3388))) {
               romType = decodeString(559, 564, 3388);
               romVersionName = decodeString(564, 580, 4468);
               // For a display match, the version is the whole trimmed display string.
               romVersion = getDisplayVersion();
            } else if (getManufacturer().toUpperCase().contains(decodeString(580, 587, 1869))) {
               romType = decodeString(580, 587, 1869);
               romVersion = getRomPropValue(decodeString(587, 601, 4588));
               // The version name is oppoPropKey when AppPackageUtils.getVersionCode gives a
               // non-negative code for it; otherwise it is a fixed label.
               romVersionName = AppPackageUtils.getVersionCode(oppoPropKey) < 0 ? decodeString(279, 296, 4996) : oppoPropKey;
            } else {
               // Fallback: the uppercased manufacturer becomes the type. Example: a null
               // Build.MANUFACTURER gives an empty romType, so matchRomType("") returns true.
               romType = getManufacturer().toUpperCase();
               romVersionName = "";
               romVersion = "";
            }
         } else {
            romType = oppoBrand;
            romVersionName = AppPackageUtils.getVersionCode(oppoPropKey) < 0 ? decodeString(279, 296, 4996) : oppoPropKey;
         }

         return romType.equals(romName);
      }
   }

   public static String getRomVersion() {
      // Detection can leave romVersion null when a property read for it returns null. Each later
      // call then re-enters matchRomType, which returns early and leaves the field null.
      if(romVersion == null) {
         matchRomType("");
      }

      return romVersion;
   }

   public static String getRomVersionName() {
      if(romVersionName == null) {
         matchRomType("");
      }

      return romVersionName;
   }

   // Reads via reflection when enabled, falling back to the shell.
   public static String getRomPropValue(String propName) {
      // The reflective path runs unless the global setting turns it off (default true). A throw is
      // printed and the shell path runs instead, but a null return is passed through with no shell
      // attempt.
      if (DownloadSetting.getGlobalSettings().optBoolean(decodeString(91, 123, 1032), true)) {
         try {
            return invokeStringMethodReflect(propName);
         } catch (Throwable e) {
            e.printStackTrace();
         }
      }
      return execShellGetLine(propName);
   }

   public static String invokeStringMethodReflect(String propName) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      // Looks up a class and a static one-String method by name and invokes the method with a null
      // receiver. If the result is not a String, the cast throws, and getRomPropValue catches
      // that.
      Class<?> targetClass = Class.forName(decodeString(54, 81, 8262));
      Class[] paramTypes = new Class[]{String.class};
      return (String)targetClass.getMethod(decodeString(81, 84, 1018), paramTypes).invoke((Object)null, new Object[]{propName});
   }

   public static String execShellGetLine(String propName) {
      BufferedReader reader = null;
      String line;

      try {
         // Runs a command made of a fixed prefix plus the property name and returns only the first
         // line of its output. The result is null if the output is empty or anything throws.
         Process process = Runtime.getRuntime().exec(decodeString(157, 165, 6045) + propName);
         reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
         line = reader.readLine();
         reader.close();
      } catch (Throwable e) {
         DownloadUtils.safeClose(reader);
         return null;
      }

      DownloadUtils.safeClose(reader);
      return line;
   }
}
