/*
 * Provides file, process and text helpers for the crash code, plus a one-time probe that runs two
 * external commands and caches what they print. init stores the application context and directory
 * paths from ApplicationInfo and reads one more ApplicationInfo field by reflection. The read and
 * write helpers catch their own failures, pass them to logThrowable, and return null, an empty
 * value, false or zero instead of throwing. loadDetectedPath fills detectedPath and
 * detectedPathInfo once under a lock, on the first getter call or when task 800 runs after
 * scheduleCheck's delay, then passes both to native code through JNIBridge when native mode is on.
 */
package com.uc.crashsdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.bytedance.pangle.dex.FileChecks;
import com.uc.crashsdk.CrashConfig;
import com.uc.crashsdk.CrashStateManager;
import com.uc.crashsdk.JNIBridge;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.ArrayList;

public class FileUtils {
   /**
    * Set by init and null before it; a later init call replaces it.
    */
   private static Context appContext;
   private static String dataDir;
   private static String sourceDir;
   /**
    * Set only when the reflected field holds a String; otherwise it stays null.
    */
   private static String reflectedInfo;
   /**
    * Guards the one-time command probe in loadDetectedPath.
    */
   private static final Object lock = new Object();
   private static String detectedPath;
   private static String detectedPathInfo;
   /**
    * volatile so the unlocked first check in loadDetectedPath sees the true written inside the
    * lock by another thread.
    */
   private static volatile boolean initialized;
   /**
    * Each decodeString call reads a fixed index range of this array with its own key, so every
    * range used below must stay within its length.
    */
   private static short[] encodedChars;

   static {
      encodedChars = new short[]{4295, 4315, 4315, 4319, 91, 117, 89, 88, 66, 83, 78, 66, 22, 95, 69, 22, 83, 78, 95, 69, 66, 83,
              82, 5991, 5989, 6014, 6010, 6006, 5989, 5998, 5972, 5991, 5986, 5974, 6005, 6014, 9306, 9307, 9289,
              9218, 9239, 530, 539, 618, 9945, 9928, 9947, 9929, 9938, 9929, 9950, 9937, 8637, 8639, 8622, 8599, 8606,
              8687, 8672, 8698, 7238, 7255, 7233, 7238, 7199, 7257, 7255, 7243, 7233, 6992, 6914, 6943, 6943, 6916,
              6992, 6566, 3181, 3761, 3754, 6994, 6940, 6684, 6673, 6680, 6669, 6728, 6683, 6685, 4088, 4004, 4002,
              5427, 5420, 3410, 3347};
   }

   // Builds a string from encodedChars[start..end), each value XOR-ed with key.
   private static String decodeString(int start, int end, int key) {
      char[] chars = new char[end - start];
      for (int index = 0; index < end - start; index++) {
         chars[index] = (char) (encodedChars[start + index] ^ key);
      }
      return new String(chars);
   }

   public static Context getContextForCrash() {
      return appContext;
   }

   /**
    * Does a single read into a buffer of maxBytes, so the text holds at most maxBytes bytes and
    * can be shorter if the stream hands back fewer; bytes decode with the platform default
    * charset. An empty or missing file, or any error, gives null; logFailure only decides whether
    * the error goes to logThrowable.
    */
   public static String readFileText(File file, int maxBytes, boolean logFailure) {
      FileInputStream in = null;

      String result;
      try {
         in = new FileInputStream(file);
         byte[] buf = new byte[maxBytes];
         int read = in.read(buf);
         if (read > 0) {
            String text = new String(buf, 0, read);
            return text;
         }

         result = null;
      } catch (Throwable t) {
         if (logFailure) {
            logThrowable(t, false);
            return null;
         }

         return null;
      } finally {
         // Runs on all three return paths, including the early return of the text.
         closeQuietly(in);
      }

      return result;
   }

   /**
    * Returns fallback unless FileChecks.exists accepts key and PathResolver yields a non-blank
    * value. With findKeyword, the trimmed value is kept only when its lowercased form starts with
    * the decoded four-character prefix; without it, the value is returned untrimmed.
    */
   public static String resolveOrDefault(String key, String fallback, boolean findKeyword) {
      String resolved = null;
      if (FileChecks.exists(key)) {
         String val = PathResolver.Resolve(key);
         if (!isBlank(val)) {
            if (findKeyword) {
               String trimmed = val.trim();
               if (trimmed.toLowerCase().startsWith(decodeString(0, 4, 4271))) {
                  resolved = trimmed;
               }
            } else {
               resolved = val;
            }
         }
      }

      return resolved != null ? resolved : fallback;
   }

   /**
    * Joins the command's standard output lines with no separator and trims the result, so lines "a
    * b" and "c" give "a bc". A failure in exec or reading gives null, and destroy in finally ends
    * the process either way.
    */
   private static String execForOutput(String[] cmd) {
      InputStreamReader ir = null;
      BufferedReader br = null;
      Process p = null;

      String result;
      try {
         p = Runtime.getRuntime().exec(cmd);
         ir = new InputStreamReader(p.getInputStream());
         br = new BufferedReader(ir, 512);
         StringBuilder sb = new StringBuilder();

         while(true) {
            String line;
            if ((line = br.readLine()) == null) {
               result = sb.toString().trim();
               return result;
            }

            sb.append(line);
         }
      } catch (Throwable t) {
         logThrowable(t, false);
      } finally {
         closeQuietly(br);
         closeQuietly(ir);
         if (p != null) {
            p.destroy();
         }
      }

      result = null;
      return result;
   }

   /**
    * maxLines of zero or less means no limit; maxLines 3 on a ten-line file returns the first
    * three. A missing file gives an empty list, and lines read before an error are kept.
    */
   public static ArrayList<String> readLines(File file, int maxLines) {
      ArrayList<String> lines = new ArrayList<>();
      FileReader fr = null;
      BufferedReader br = null;

      try {
         fr = new FileReader(file);
         br = new BufferedReader(fr, 512);
         int count = 0;

         String line;
         while((line = br.readLine()) != null) {
            lines.add(line);
            ++count;
            if (maxLines > 0 && count >= maxLines) {
               break;
            }
         }
      } catch (Throwable t) {
         logThrowable(t, false);
      } finally {
         closeQuietly(fr);
         closeQuietly(br);
      }

      return lines;
   }

   /**
    * Task 800 is the id that scheduleCheck posts; any other id reaches assert false, which fails
    * only when assertions are enabled.
    */
   public static void handleTask(int taskId) {
      switch(taskId) {
      case 800:
         loadDetectedPath();
         break;
      default:
         assert false;
      }

   }

   /**
    * A second call logs a warning but still overwrites the context and both paths.
    */
   public static void init(Context context) {
      if (appContext != null) {
         FormatUtils.logWarning(decodeString(4, 23, 54));
      }

      appContext = context;
      ApplicationInfo appInfo = context.getApplicationInfo();
      dataDir = appInfo.dataDir;
      sourceDir = appInfo.sourceDir;

      try {
         // A failed lookup or access is logged and leaves reflectedInfo as it was.
         Field field = ApplicationInfo.class.getDeclaredField(decodeString(23, 36, 5911));
         field.setAccessible(true);
         Object value = field.get(appInfo);
         if (value != null && value instanceof String) {
            reflectedInfo = (String)value;
         }
      } catch (Throwable t) {
         logThrowable(t, false);
      }

   }

   /**
    * Close errors are always printed, since force is true, unlike the read and write errors
    * elsewhere.
    */
   public static void closeQuietly(Closeable closeable) {
      if (closeable != null) {
         try {
            closeable.close();
         } catch (Throwable t) {
            logThrowable(t, true);
         }
      }

   }

   /**
    * Copies in 512 KiB chunks. If dst is an existing directory, the copy goes inside it under
    * src's name. Open, read and write errors reach the caller as IOException, while close errors
    * are only logged.
    */
   public static void copyFile(File src, File dst) throws IOException {
      File target = dst;
      byte[] buffer = new byte[524288];
      FileInputStream fin = null;
      OutputStream fout = null;

      try {
         File parent = dst.getParentFile();
         if (!parent.exists()) {
            parent.mkdirs();
         }

         if (dst.isDirectory()) {
            target = new File(dst, src.getName());
         }

         fin = new FileInputStream(src);
         fout = new FileOutputStream(target);

         int readCount;
         while((readCount = fin.read(buffer)) != -1) {
            fout.write(buffer, 0, readCount);
         }
      } finally {
         closeQuietly(fin);
         closeQuietly(fout);
      }

   }

   public static void logError(Throwable t) {
      logThrowable(t, false);
   }

   /**
    * Prints only when force is set or CrashConfig reports debug mode; anything thrown while
    * checking or printing is swallowed, so logging never throws.
    */
   private static void logThrowable(Throwable t, boolean force) {
      try {
         if (force || CrashConfig.isDebugEnabled()) {
            t.printStackTrace();
         }
      } catch (Throwable ignored) {
         ;
      }

   }

   /**
    * Deletes children depth-first and stops at the first failure, returning false and leaving the
    * remaining entries in place. A plain file, or a directory whose list is null, goes straight to
    * delete, which also returns false for a path that does not exist.
    */
   public static boolean deleteRecursively(File root) {
      if (root.isDirectory()) {
         String[] children = root.list();
         if (children != null) {
            String[] names = children;
            int count = children.length;

            for(int index = 0; index < count; ++index) {
               String child = names[index];
               if (!deleteRecursively(new File(root, child))) {
                  return false;
               }
            }
         }
      }

      return root.delete();
   }

   public static boolean writeString(File file, String content) {
      boolean ok = false;
      FileWriter fw = null;

      try {
         // FileWriter truncates an existing file before writing with the default charset;
         // clearFile depends on this when it writes an empty string.
         fw = new FileWriter(file);
         fw.write(content, 0, content.length());
         ok = true;
      } catch (Throwable t) {
         logThrowable(t, false);
      } finally {
         closeQuietly(fw);
      }

      return ok;
   }

   public static boolean writeBytes(File file, byte[] data) {
      boolean ok = false;
      FileOutputStream fos = null;

      try {
         fos = new FileOutputStream(file);
         fos.write(data);
         // ok turns true only after the whole array is written and flushed.
         fos.flush();
         ok = true;
      } catch (Throwable t) {
         logThrowable(t, false);
      } finally {
         closeQuietly(fos);
      }

      return ok;
   }

   public static boolean isBlank(String str) {
      // Whitespace-only text counts as blank here, whereas the StringBuffer overload below does
      // not trim, so a buffer holding " " is not blank.
      return str == null || str.trim().length() == 0;
   }

   public static boolean isBlank(StringBuffer buffer) {
      return buffer == null || buffer.length() == 0;
   }

   public static String getDataDir() {
      return dataDir;
   }

   public static void clearFile(File file) {
      writeString(file, "");
   }

   public static void logErrorForce(Throwable t) {
      logThrowable(t, true);
   }

   public static boolean notBlank(String str) {
      return !isBlank(str);
   }

   /**
    * Trims, then parses; blank, non-numeric, negative or overflowing input all give 0. For
    * example, " 42 " gives 42, "-5" gives 0 and "9223372036854775808" gives 0.
    */
   public static long parseLongOrZero(String num) {
      if (!isBlank(num)) {
         try {
            long parsed = Long.parseLong(num.trim());
            if (parsed >= 0L) {
               return parsed;
            }
         } catch (NumberFormatException ignored) {
            ;
         }
      }

      return 0L;
   }

   public static String getSourceDir() {
      return sourceDir;
   }

   /**
    * Gives "" for a missing file or on any error. Reads 256-byte chunks and decodes each chunk on
    * its own with the default charset.
    */
   public static String readFileString(File file) {
      String result = "";
      if (!file.exists()) {
         return result;
      } else {
         FileInputStream input = null;

         try {
            input = new FileInputStream(file);
            byte[] buf = new byte[256];
            StringBuilder sb = new StringBuilder();

            int read;
            while((read = input.read(buf)) > 0) {
               sb.append(new String(buf, 0, read));
            }

            result = sb.toString();
         } catch (Throwable t) {
            logThrowable(t, false);
         } finally {
            closeQuietly(input);
         }

         return result;
      }
   }

   public static String getReflectedInfo() {
      // Empty when init has not run, reflection failed or the field was not a String.
      return reflectedInfo != null ? reflectedInfo : "";
   }

   public static String readFileHeader(File file) {
      return readFileText(file, 64, true);
   }

   /**
    * Hashes text with the decoded charset and algorithm names and writes each digest byte as two
    * lowercase hex digits. Masking with 240 before the shift keeps sign bits out: byte 0x3A gives
    * '3' then 'a', and byte -1 gives 'f' then 'f'. Any exception, including null text, is logged
    * and gives null.
    */
   public static String digestHex(String text) {
      String resultHex = null;

      try {
         byte[] data = text.getBytes(decodeString(36, 41, 9263));
         MessageDigest digest = MessageDigest.getInstance(decodeString(41, 44, 607));
         digest.update(data);
         byte[] digestBytes = digest.digest();
         char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
         int byteLen = digestBytes.length;
         StringBuilder sb = new StringBuilder(byteLen * 2);
         int end = byteLen + 0;

         for(int index = 0; index < end; ++index) {
            byte octet = digestBytes[index];
            sb.append(hexDigits[(octet & 240) >> 4]);
            sb.append(hexDigits[octet & 15]);
         }

         resultHex = sb.toString();
         return resultHex;
      } catch (Exception e) {
         FormatUtils.logError(decodeString(44, 52, 9914), decodeString(52, 60, 8666), e);
         return resultHex;
      }
   }

   public static boolean hasAnyMarker() {
      // The path-info check runs first and can start the blocking command probe; Build.TAGS is
      // checked only if it finds nothing.
      return pathInfoHasMarker() ? true : buildTagsHaveMarker();
   }

   public static byte[] readFileBytes(File file) {
      byte[] result = null;
      if (!file.exists()) {
         return result;
      } else {
         FileInputStream fis = null;

         try {
            // Sizes the array from file.length() and does one read, so any bytes that read does
            // not deliver stay zero; a missing file or an error gives null.
            result = new byte[(int)file.length()];
            fis = new FileInputStream(file);
            fis.read(result);
         } catch (Throwable e) {
            logThrowable(e, false);
            result = null;
         } finally {
            closeQuietly(fis);
         }

         return result;
      }
   }

   public static boolean buildTagsHaveMarker() {
      String tags = Build.TAGS;
      return tags != null && tags.contains(decodeString(60, 69, 7218));
   }

   public static boolean pathInfoHasMarker() {
      String info = getDetectedPathInfo();
      if (!isBlank(info)) {
         // index must be above zero, so a separator at the very start does not count; if it first
         // appears at index 10, only characters 0 to 9 are searched for either one-character
         // marker.
         int index = info.indexOf(decodeString(69, 75, 7024));
         if (index > 0) {
            String prefix = info.substring(0, index);
            if (prefix.contains(decodeString(75, 76, 6622)) || prefix.contains(decodeString(76, 77, 3102))) {
               return true;
            }
         }
      }

      return false;
   }

   public static String getDetectedPath() {
      // The first call may run both external commands and block until they finish; the result is
      // "" rather than null when nothing was found.
      loadDetectedPath();
      return isBlank(detectedPath) ? "" : detectedPath;
   }

   public static String getDetectedPathInfo() {
      loadDetectedPath();
      return isBlank(detectedPathInfo) ? "" : detectedPathInfo;
   }

   public static void scheduleCheck() {
      // Posts task 800 to handler 0 after 15000 ms, so the probe can run in the background before
      // a getter needs it.
      HandlerDispatcher.postTaskDelayed(0, new TaskRunnable(800), 15000L);
   }

   public static void syncToJni() {
      // Sends nothing until the probe has finished; the values can still be null if the commands
      // found nothing.
      if (CrashStateManager.useNative && initialized) {
         JNIBridge.set(123, detectedPath);
         JNIBridge.set(124, detectedPathInfo);
      }

   }

   // Runs a command once, takes the path after the first space from its output,
   // then runs a second command on that path and keeps its output.
   private static void loadDetectedPath() {
      // Double-checked locking: initialized becomes true even when the commands fail, so the probe
      // runs at most once per process.
      if (!initialized) {
         synchronized(lock) {
            if (initialized) {
               return;
            }

            String firstOutput = execForOutput(new String[]{decodeString(77, 79, 3778), decodeString(79, 81, 7039), decodeString(81, 88, 6760)});
            if (!isBlank(firstOutput)) {
               String normalized = firstOutput.trim();
               // 32 is the space character; the output must hold a space after its first character
               // and contain the decoded marker.
               int space = normalized.indexOf(32);
               if (space > 0 && normalized.contains(decodeString(88, 91, 4055))) {
                  // The path runs from the first '/' after that space to the end of the trimmed
                  // output; for "abc /x/y", the space is at 3, the slash at 4, and the path is
                  // "/x/y".
                  int slash = normalized.indexOf('/', space + 1);
                  if (slash > 0) {
                     detectedPath = normalized.substring(slash);
                     String secondOutput = execForOutput(new String[]{decodeString(91, 93, 5471), decodeString(93, 95, 3455), detectedPath});
                     if (!isBlank(secondOutput)) {
                        detectedPathInfo = secondOutput.trim();
                     }
                  }
               }
            }

            initialized = true;
         }

         // Only the thread that ran the probe gets here, because threads that find initialized set
         // inside the lock return without syncing.
         syncToJni();
      }
   }
}
