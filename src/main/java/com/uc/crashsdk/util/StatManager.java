/*
 * Collects crash-SDK counters and event records as StatEntry objects, stores them as text lines in
 * files under the stat directory, and uploads them to a stat server. The schedule methods post
 * TaskRunnable ids 301 to 303, whose numbers match the cases of handleMessage. File-backed work
 * goes through CrashStateManager.withFileLock with ids 351 to 354, which match the cases of
 * handleTask. The static entries map is shared between recordEvent, which fills it, and flushFile,
 * which merges file records into it and clears it. Values set by addCustomValue are copied into
 * each newly created entry. Each file is read into entries, changed, and then uploaded through
 * sendChecked or sendPayload, or written back so a later run can retry.
 */
package com.uc.crashsdk.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.uc.crashsdk.CrashBridge;
import com.uc.crashsdk.CrashConfig;
import com.uc.crashsdk.CrashInfoCache;
import com.uc.crashsdk.CrashStateManager;
import com.uc.crashsdk.JNIBridge;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class StatManager {
  /**
   * Character source for decode: each string used by this class is a slice of this array, XOR-ed
   * with the key passed at the call site.
   */
  private static short[] encoded = new short[] {8259, 8263, 8260, 8251, 1861, 1796, 1831, 8784, 8769, 8786, 8768, 8795, 8723, 8769, 8786, 8775,
      8790, 3474, 3459, 3551, 3462, 3472, 2060, 2064, 2062, 1049, 1055, 548, 546, 9699, 9711, 9715, 762, 738,
      740, 1000, 1006, 24, 6, 0, 970, 972, 6147, 6167, 6152, 6164, 9833, 9849, 9854, 1747, 1749, 9001, 9009,
      9015, 1290, 1287, 1287, 2609, 2614, 2615, 1559, 1556, 1553, 3507, 3519, 3518, 5781, 5789, 5784, 7081,
      7073, 7072, 890, 886, 883, 9683, 9692, 9691, 9690, 5038, 5025, 5026, 5031, 3131, 3133, 3130, 7266, 7286,
      7269, 9190, 9215, 9214, 7070, 7040, 7071, 902, 918, 903, 4719, 4712, 4713, 4811, 4824, 4825, 3521, 3542,
      3539, 675, 684, 676, 6416, 6431, 6419, 4772, 4779, 4774, 4771, 6129, 6142, 6131, 6130, 7358, 7335, 7330,
      6672, 6665, 6682, 2142, 2135, 2132, 1686, 1678, 1692, 3362, 3375, 3368, 5592, 5589, 5591, 4686, 4675,
      4695, 1216, 1216, 1226, 9823, 9798, 9823, 1127, 1150, 1129, 5867, 5874, 5860, 7773, 7748, 7748, 7159,
      7137, 7160, 9191, 9198, 9192, 8559, 8561, 8544, 3951, 3952, 3952, 6952, 6948, 6965, 7013, 6958, 6944,
      6972, 7013, 6956, 6966, 7013, 6955, 6954, 6961, 7013, 6966, 6944, 6961, 7013, 6962, 6956, 6961, 6957,
      7039, 7013, 5256, 5273, 5258, 5272, 5251, 5272, 5263, 5248, 3788, 3790, 3807, 9116, 9120, 9351, 9346,
      9452, 9457, 9445, 9405, 9457, 9382, 9373, 9457, 9350, 9457, 9347, 9345, 4606, 6237, 6246, 6203, 6235,
      7748, 5085, 5106, 5095, 5114, 5093, 5110, 5043, 5114, 5088, 5043, 5104, 5089, 5106, 5088, 5115, 5114,
      5117, 5108, 5055, 5043, 5088, 5112, 5114, 5091, 5043, 5088, 5095, 5106, 5095, 5043, 5109, 5116, 5089,
      5043, 9676, 9693, 9678, 9692, 9671, 9692, 9675, 9668, 8777, 7855, 3730, 8359, 8374, 8357, 8375, 8364,
      8420, 8352, 8353, 8368, 8357, 8365, 8360, 8420, 8369, 8372, 8360, 8363, 8357, 8352, 9009, 8993, 9083,
      8994, 9012, 836, 852, 851, 3567, 3582, 3580, 3029, 3012, 3029, 9041, 9024, 6545, 7814, 7838, 7832, 7301,
      7303, 7318, 6902, 3921, 3925, 3912, 2569, 2616, 2616, 2571, 2592, 2595, 2667, 2682, 2680, 2681, 2684,
      3384, 3446, 3431, 3454, 3384, 3425, 3366, 3384, 3444, 3429, 3446, 3428, 3455, 3427, 3429, 3446, 3444,
      3452, 3384, 3426, 3431, 3451, 3448, 3446, 3443, 3368, 3444, 3455, 3452, 3370, 613, 565, 557, 556, 638,
      6557, 6606, 6606, 6610, 6623, 6534, 6775, 6704, 6689, 6689, 6764, 8102, 8165, 8174, 8163, 8125, 8161,
      8165, 8179, 8421, 8434, 8419, 8436, 8440, 8435, 8434, 8362, 8359, 2264, 2248, 2255, 5231, 5218, 5227,
      4564, 4566, 4551, 6401, 6412, 6422, 785, 788, 784, 9098, 9088, 9100, 6518, 9906, 8600, 8579, 8582, 8579,
      8578, 8602, 8579, 5167, 5246, 5242, 5167, 5246, 5167, 5162, 5242, 5160, 5154, 5154, 5160, 1175, 1181,
      1216, 1219, 1172, 1170, 1172, 1174, 1174, 1169, 1170, 1217, 5051, 5002, 5002, 5049, 5010, 5009, 5081,
      5064, 5066, 5067, 5070, 6508, 6448, 6459, 6456, 6510, 6434, 6514, 6506, 6507, 6457, 299, 376, 376, 356,
      361, 304, 3910, 3841, 3856, 3856, 3933, 5754, 5689, 5682, 5695, 5729, 5693, 5689, 5679, 8467, 8452,
      8469, 8450, 8462, 8453, 8452, 8540, 8529, 7404, 7420, 7419, 9919, 9917, 9900, 4427, 4429, 4373, 4428,
      4442, 8004, 8003, 8019, 7945, 8016, 8006, 7789, 7730, 7728, 7725, 7713, 7789, 7727, 7719, 7727, 7723,
      7724, 7716, 7725, 7826, 7866, 7858, 7819, 7856, 7851, 7870, 7859, 7909, 2462, 2438, 2537};
  /**
   * Custom key/value pairs copied into every StatEntry created after they are added; guarded by
   * its own monitor.
   */
  private static final Map<String, String> pendingValues = new HashMap<>();
  /**
   * In-memory records keyed by extraParam in recordEvent or by the event-key field in flushFile;
   * emptied by flushFile once the data is sent or written back.
   */
  private static final Map<String, StatEntry> entries = new HashMap<>();
  /**
   * Maps a numeric statKey to the field name recordEvent stores its value under; filled lazily on
   * first use.
   */
  private static final SparseArray<String> eventNames = new SparseArray<>();
  /**
   * Guards the stat file: held by handleMessage case 302 and incrementCount, and passed to
   * withFileLock by reportEventOnce.
   */
  private static final Object fileLock = new Object();
  /**
   * Passed to withFileLock for the flushFile task and held by recordEvent while it changes
   * entries.
   */
  private static final Object entriesLock = new Object();
  /**
   * Passed to withFileLock for every task that reads or rewrites the session file (353 and 354).
   */
  private static final Object reportLock = new Object();
  /**
   * Keeps setPendingTag and clearPendingTag from interleaving.
   */
  private static final Object pathLock = new Object();
  /**
   * Number of distinct keys in pendingValues; it only grows, so the cap in addCustomValue holds
   * for the life of the process.
   */
  private static int pendingCount = 0;
  /**
   * Makes the startup branch (event type 0) of case 302 run at most once per process.
   */
  private static boolean startupHandled = false;
  /**
   * Set by task 351 on the first event of type 1, so the crash status goes out at most once per
   * process.
   */
  private static boolean firstReported = false;
  private static String pendingTag = null;

  /**
   * Builds a string of length end - start by XOR-ing each short in encoded[start..end-1] with key
   * and keeping its low 16 bits as a char; requires start <= end <= encoded.length.
   */
  private static String decode(int start, int end, int key) {
    char[] chars = new char[end - start];
    for (int index = 0; index < end - start; index++) {
      chars[index] = (char) (encoded[start + index] ^ key);
    }
    return new String(chars);
  }

  public static boolean isFirstReported() {
    return firstReported;
  }

  /**
   * Stores the tag and writes it, followed by a one-character suffix, through PathResolver into
   * the tmp directory, both under pathLock.
   */
  public static void setPendingTag(String tag) {
    synchronized (pathLock) {
      pendingTag = tag;
      PathResolver.write(CrashStateManager.getTmpDirPath(), tag + decode(269, 270, 8771));
    }
  }

  public static void clearPendingTag() {
    synchronized (pathLock) {
      pendingTag = null;
    }
  }

  /**
   * Posts startup event 0 after 70 s, or after 700 s when the special flag is set; case 302
   * ignores any repeat through startupHandled.
   */
  public static void scheduleStartupFlush() {
    long delay = CrashStateManager.isSpecialFlagSet() ? 700000L : 70000L;
    postEvent(0, delay);
  }

  public static byte[] getKey() {
    return new byte[] {0, 0, 0, 0};
  }

  /**
   * Only the main process posts; the event type travels as args[0] of TaskRunnable 302 on
   * dispatcher queue 0 and is handled by handleMessage case 302.
   */
  private static void postEvent(int what, long delay) {
    if (!CrashStateManager.isMainProcess()) {
      return;
    }
    HandlerDispatcher.postTaskDelayed(
        0, new TaskRunnable(302, new Object[] {Integer.valueOf(what)}), delay);
  }

  /**
   * Posts nothing when stats are disabled; otherwise TaskRunnable 301 on queue 1 carries the event
   * type, and case 301 turns it into reportEventOnce(type, false).
   */
  private static void postTask(int what, long delay) {
    if (!CrashConfig.isStatEnabled()) {
      return;
    }
    HandlerDispatcher.postTaskDelayed(
        1, new TaskRunnable(301, new Object[] {Integer.valueOf(what)}), delay);
  }

  /**
   * Event type 1: task 351 records the crash type fields and, through firstReported, sends them
   * only once.
   */
  public static void reportCrashStatus(boolean bundle) {
    reportEventOnce(1, bundle);
  }

  /**
   * Bails out while a native crash is in progress (unless bundle is set); otherwise task 351 runs
   * on the record file in the stat directory, with fileLock passed as the lock.
   */
  private static void reportEventOnce(final int eventType, boolean bundle) {
    if (skipIfCrashing(bundle, decode(7, 17, 8755))) {
      return;
    }
    final String completeTag = CrashConfig.getStatDir() + decode(17, 22, 3569);
    CrashStateManager.withFileLock(
        fileLock,
        completeTag,
        new TaskRunnable(351, new Object[] {completeTag, Integer.valueOf(eventType)}));
  }

  /**
   * Runs in two steps: task 352 merges one stat-dir file into entries and uploads it, then task
   * 354 uploads up to 30 session-file lines and clears the file only if that send succeeds.
   */
  public static void flushFullStats(final boolean bundle) {
    if (skipIfCrashing(bundle, decode(272, 291, 8388))) {
      return;
    }
    String completeTag = CrashConfig.getStatDir() + decode(291, 296, 9045);
    CrashStateManager.withFileLock(entriesLock, completeTag, new TaskRunnable(352, new Object[] {completeTag}));
    String filePath = getSessionFilePath();
    CrashStateManager.withFileLock(reportLock, filePath, new TaskRunnable(354, new Object[] {filePath}));
  }

  /**
   * Returns true only when the native layer is in use, bundle is false and the JNI side reports a
   * crash in progress; it then logs the skipped operation name. Passing bundle = true always
   * bypasses the check.
   */
  public static boolean skipIfCrashing(boolean bundle, String operationName) {
    if (CrashStateManager.useNative && !bundle && JNIBridge.nativeIsCrashing()) {
      CrashLogger.info(decode(261, 269, 9647), decode(227, 261, 5011) + operationName);
      return true;
    }
    return false;
  }

  /**
   * Posts event type 2 with no delay; case 302 then counts it under its two keys.
   */
  public static void scheduleQuickSync() {
    postEvent(2, 0L);
  }

  /**
   * Runs the posted tasks. The asserts check args only when assertions are enabled; otherwise a
   * null args array fails at the cast with a NullPointerException.
   */
  public static void handleMessage(int what, Object[] args) {
    switch (what) {
      case 301:
        assert args != null;
        reportEventOnce(((Integer) args[0]).intValue(), false);
        return;
      case 302:
        assert args != null;
        // The whole read-modify-write of the stat file stays under fileLock, so incrementCount
        // cannot overwrite an update made here.
        synchronized (fileLock) {
          int eventType = ((Integer) args[0]).intValue();
          if (eventType == 0) {
            if (startupHandled) return;
            startupHandled = true;
          }
          // The stat file is skipped only when the session id equals a fixed value and flag bit
          // 268435456 (0x10000000) is set; if either test fails, the update goes ahead.
          if (!CrashInfoCache.sessionId.equals(decode(22, 25, 2110))
              || !CrashStateManager.hasFlag(268435456)) {
            File statFile = new File(getStatFilePath());
            String rawContent = FileUtils.readFileString(statFile);
            // Persistent and writable, so loadFrom keeps the stored timestamp and pid apart from
            // the counters.
            StatEntry entry = new StatEntry(decode(25, 27, 1129), true, true);
            if (!FileUtils.isBlank(rawContent)) {
              entry.loadFrom(rawContent);
            }
            // A startup event is dropped when the stored pid equals this process's pid, which
            // means this process already wrote the file; every other event type is always counted.
            if (eventType != 0 || entry.pid != android.os.Process.myPid()) {
              if (eventType == 0) {
                entry.addToValue(decode(27, 29, 596), 1L);
                entry.addToValue(decode(29, 32, 9605), 1L);
              } else if (eventType == 1) {
                entry.addToValue(decode(32, 35, 658), 1L);
              } else if (eventType == 2) {
                entry.addToValue(decode(35, 37, 920), 1L);
                entry.addToValue(decode(37, 40, 118), 1L);
              }
              String sessionId = CrashBridge.getUuid();
              long ts = entry.timestamp;
              // Uploads when no timestamp is stored yet or at least 28,800,000 ms (8 h) have
              // passed; e.g. a timestamp stored at 09:00 allows a send from 17:00. Only a
              // successful send resets the counters and restamps time and pid; after a failure the
              // counters are kept and sent later.
              if (ts == 0 || System.currentTimeMillis() - ts >= 28800000L) {
                String payload = entry.serialize(true, true, false);
                if (sendChecked(sessionId, payload)) {
                  entry.values = new HashMap<>();
                  entry.timestamp = System.currentTimeMillis();
                  entry.pid = android.os.Process.myPid();
                }
              }
              // busyFile false keeps the timestamp, and localProcess true stores this process's
              // pid, which the pid test above compares on the next startup.
              FileUtils.writeString(statFile, entry.serialize(false, false, true));
            }
          }
        }
        return;
      case 303:
        flushFullStats(false);
        return;
      default:
        assert false;
        return;
    }
  }

  /**
   * Runs file-bound tasks; the boolean is the task's result: send or write status, or false for an
   * unknown id or a suppressed report.
   */
  public static boolean handleTask(int what, Object[] args) {
    switch (what) {
      case 351: {
        assert args != null;
        String filePath = (String) args[0];
        int eventType = ((Integer) args[1]).intValue();
        if (eventType == 1) {
          // Only the first type 1 event goes through; a repeat returns false before the file is
          // touched.
          if (firstReported) return false;
          firstReported = true;
        }
        if (!CrashConfig.isStatReportEnabled()) return false;
        File sourceFile = new File(filePath);
        String entryName = decode(299, 302, 3468);
        // Picks up to 100 earlier unsent lines of this entry type, so they are resent together
        // with the new entry.
        ArrayList<StatEntry> statEntries = readEntries(sourceFile, entryName, 100);
        // Type 4 adds no new entry; it only resends what the file already holds.
        if (eventType != 4) {
          StatEntry statEntry = new StatEntry(entryName, false, false);
          String detailKey = decode(302, 305, 2992);
          String typeKey = decode(305, 307, 9012);
          String flagValue = decode(307, 308, 6560);
          // Type 1 records the current crash type and detailed type, type 3 puts flagValue in both
          // fields, type 2 marks a separate field, and any other type gets only the common fields
          // below.
          if (eventType == 1) {
            statEntry.putValue(typeKey, String.valueOf(CrashStateManager.getCrashType()));
            statEntry.putValue(detailKey, String.valueOf(CrashStateManager.getCrashTypeDetailed()));
          } else if (eventType == 3) {
            statEntry.putValue(typeKey, flagValue);
            statEntry.putValue(detailKey, flagValue);
          } else if (eventType == 2) {
            statEntry.putValue(decode(308, 311, 7918), flagValue);
          }
          String payload = CrashBridge.getProcessState();
          statEntry.putValue(decode(311, 314, 7413), payload);
          // flagValue is stored in the main process and a different one-character value in other
          // processes.
          String mode = !CrashStateManager.isMainProcess()
                  ? decode(314, 315, 6854) : flagValue;
          statEntry.putValue(decode(315, 318, 3896), mode);
          applyPendingValues(statEntry);
          // Inserted at index 0 so joinEntries gives the new entry the header.
          statEntries.add(0, statEntry);
        }
        if (!statEntries.isEmpty()) {
          StringBuilder serialized = joinEntries(statEntries, true, false);
          boolean sendResult = sendChecked(CrashBridge.getUuid(), serialized.toString());
          // The file is cleared before the result is checked; on failure, the whole list,
          // including the new entry, is written back without a header for the next attempt.
          FileUtils.clearFile(sourceFile);
          if (!sendResult) {
            StringBuilder retryData = joinEntries(statEntries, false, true);
            FileUtils.writeString(sourceFile, retryData.toString());
          }
        }
        return true;
      }
      case 352:
        assert args != null;
        return flushFile((String) args[0]);
      case 353:
        assert args != null;
        return updateEntry((String) args[0], (String) args[1],
                ((Boolean) args[2]).booleanValue(),
                ((Boolean) args[3]).booleanValue());
      case 354: {
        assert args != null;
        String filePath = (String) args[0];
        File targetFile = new File(filePath);
        // Unlike case 351, the file is cleared only after a successful send, so a failure leaves
        // the session file as it was.
        StringBuilder remainingData = joinEntries(readEntries(targetFile, decode(296, 299, 807), 30), true, false);
        boolean sendStatus = sendChecked(CrashBridge.getUuid(), remainingData.toString());
        if (sendStatus) {
          FileUtils.clearFile(targetFile);
        }
        return sendStatus;
      }
      default:
        return false;
    }
  }

  /**
   * Merges records from the file into entries by event key: a key already in memory absorbs the
   * record through mergeFrom, and a new key stores the record itself. All entries are then sent
   * and the file is cleared. The map is emptied if either the send or the rewrite succeeds; if
   * both fail, the data stays in memory for the next flush.
   */
  private static boolean flushFile(String filePath) {
    File target = new File(filePath);
    ArrayList<StatEntry> records = readEntries(target, decode(492, 495, 7311), 30);
    for (StatEntry record : records) {
      String eventKey = record.getValue(decode(495, 498, 9935));
      // Records with no event key cannot be matched and are dropped.
      if (FileUtils.isBlank(eventKey)) continue;
      StatEntry prev = entries.get(eventKey);
      if (prev != null) {
        prev.mergeFrom(record);
        continue;
      }
      entries.put(eventKey, record);
    }
    StringBuilder serialized = joinEntries(entries.values(), true, false);
    // The config chooses the upload path: sendPayload derives its key from the SDK version and a
    // digest, and sendChecked builds a fixed 16-byte key.
    boolean sendResult = CrashConfig.useDerivedKeyUpload()
            ? sendPayload(CrashBridge.getUuid(), serialized.toString())
            : sendChecked(CrashBridge.getUuid(), serialized.toString());
    FileUtils.clearFile(target);
    // The rewrite is attempted only when the send failed, because || skips the second operand
    // after a success.
    if (sendResult || FileUtils.writeString(target,
            joinEntries(entries.values(), false, true).toString())) {
      entries.clear();
    }
    return true;
  }

  /**
   * Finds the session-file entry whose two stored parts, joined, equal
   * FileNameUtils.combine(firstPart, secondPart). If none matches, it appends a new entry with
   * those parts and the pending custom values. It then bumps the total counter and the optional
   * per-part counters and rewrites the whole list without a header.
   */
  private static boolean updateEntry(String firstPart, String secondPart, boolean countFirst, boolean countSecond) {
    String path = getSessionFilePath();
    File file = new File(path);
    String entryName = decode(392, 395, 2235);
    ArrayList<StatEntry> list = readEntries(file, entryName, 30);
    String key = naming.FileNameUtils.combine(firstPart, secondPart);
    String secondKey = decode(395, 398, 5147);
    String firstKey = decode(398, 401, 4516);
    StatEntry match = null;
    Iterator<StatEntry> it = list.iterator();
    while (it.hasNext()) {
      StatEntry candidate = it.next();
      // getStringValue turns a missing part into an empty string, so the concatenation never
      // contains "null".
      if (key.equals(candidate.getStringValue(firstKey) + candidate.getStringValue(secondKey))) {
        match = candidate;
        break;
      }
    }
    if (match == null) {
      match = new StatEntry(entryName, false, true);
      match.putValue(firstKey, firstPart);
      match.putValue(secondKey, secondPart);
      applyPendingValues(match);
      list.add(match);
    }
    match.addToValue(decode(401, 404, 6498), 1L);
    if (countFirst) {
      match.addToValue(decode(404, 407, 893), 1L);
    }
    if (countSecond) {
      match.addToValue(decode(407, 410, 9209), 1L);
    }
    StringBuilder sb = joinEntries(list, false, false);
    return FileUtils.writeString(file, sb.toString());
  }

  /**
   * Keeps one entry per extraParam and stores the value under the name mapped from statKey,
   * replacing any earlier value for that key. An unknown statKey only logs a warning, but the
   * extraParam field is still written.
   */
  public static void recordEvent(String extraParam, int statKey, int statValue) {
    if (!CrashConfig.isStatEnabled()) {
      return;
    }
    synchronized (entriesLock) {
      StatEntry entry = entries.get(extraParam);
      if (entry == null) {
        entry = new StatEntry(decode(46, 49, 9738), false, true);
        entries.put(extraParam, entry);
        applyPendingValues(entry);
      }
      // Locking eventNames itself together with the size check builds the table exactly once, even
      // though other callers could reach it.
      synchronized (eventNames) {
        if (eventNames.size() == 0) {
          putEventName(100, decode(49, 51, 1699));
          putEventName(102, decode(51, 54, 9025));
          putEventName(1, decode(54, 57, 1387));
          putEventName(2, decode(57, 60, 2640));
          putEventName(101, decode(60, 63, 1654));
          putEventName(3, decode(63, 66, 3545));
          putEventName(4, decode(66, 69, 5887));
          putEventName(7, decode(69, 72, 7111));
          putEventName(8, decode(72, 75, 788));
          putEventName(27, decode(75, 79, 9661));
          putEventName(28, decode(79, 83, 5056));
          putEventName(9, decode(83, 86, 3157));
          putEventName(10, decode(86, 89, 7191));
          putEventName(29, decode(89, 92, 9107));
          putEventName(30, decode(92, 95, 7147));
          putEventName(31, decode(95, 98, 1011));
          putEventName(32, decode(98, 101, 4634));
          putEventName(11, decode(101, 104, 4798));
          putEventName(12, decode(104, 107, 3508));
          putEventName(40, decode(107, 110, 706));
          putEventName(41, decode(110, 113, 6513));
          putEventName(42, decode(113, 117, 4805));
          putEventName(43, decode(117, 121, 6032));
          putEventName(13, decode(121, 124, 7378));
          putEventName(14, decode(124, 127, 6780));
          putEventName(15, decode(127, 130, 2098));
          putEventName(200, decode(130, 133, 1786));
          putEventName(16, decode(133, 136, 3406));
          putEventName(22, decode(136, 139, 5556));
          putEventName(23, decode(139, 142, 4642));
          putEventName(17, decode(142, 145, 1196));
          putEventName(18, decode(145, 148, 9779));
          putEventName(19, decode(148, 151, 1035));
          putEventName(20, decode(151, 154, 5767));
          putEventName(21, decode(154, 157, 7729));
          putEventName(24, decode(157, 160, 7067));
          putEventName(201, decode(160, 163, 9099));
          putEventName(25, decode(163, 166, 8451));
          putEventName(26, decode(166, 169, 3843));
        }
      }
      // SparseArray.get returns null for an id not put above, e.g. statKey 5 or 6.
      String eventName = eventNames.get(statKey);
      if (eventName == null) {
        String msg = decode(169, 194, 6981) + statKey;
        CrashLogger.warn(decode(194, 202, 5355), msg, null);
      }
      entry.putValue(decode(202, 205, 3772), extraParam);
      if (eventName != null) {
        entry.putValue(eventName, String.valueOf(statValue));
      }
    }
  }

  private static void putEventName(int id, String name) {
    eventNames.put(id, name);
  }

  /**
   * Copies every pending value into the entry, replacing same-named keys. It runs only when an
   * entry is created, so values added later do not reach existing entries.
   */
  private static void applyPendingValues(StatEntry entry) {
    synchronized (pendingValues) {
      for (String key : pendingValues.keySet()) {
        entry.putValue(key, pendingValues.get(key));
      }
    }
  }

  /**
   * Prefixes the key and replaces regex matches in both key and value with one-character strings;
   * a blank value is stored as "". A null key makes replaceAll throw, which is logged and gives
   * false. Replacing an existing key is allowed even at the cap.
   */
  public static boolean addCustomValue(String key, String value) {
    String entryKey;
    String entryValue;
    try {
      entryKey = decode(205, 207, 9215) + key.replaceAll(decode(207, 221, 9436), decode(221, 222, 4563));
      entryValue = FileUtils.isBlank(value) ? "" : value.replaceAll(decode(222, 226, 6150), decode(226, 227, 7785));
    } catch (Throwable e) {
      FileUtils.logError(e);
      return false;
    }
    synchronized (pendingValues) {
      if (pendingValues.get(entryKey) == null) {
        // at most 20 distinct custom keys are kept
        if (pendingCount >= 20) {
          return false;
        }
        pendingCount++;
      }
      pendingValues.put(entryKey, entryValue);
      return true;
    }
  }

  /**
   * Returns false at once when stats are disabled; otherwise it returns whatever withFileLock
   * reports for task 353 (updateEntry) on the session file under reportLock.
   */
  public static boolean reportEntry(String firstPart, String secondPart, boolean countFirst, boolean countSecond) {
    if (!CrashConfig.isStatEnabled()) {
      return false;
    }
    String filePath = getSessionFilePath();
    return CrashStateManager.withFileLock(reportLock, filePath,
        new TaskRunnable(353, new Object[] {firstPart, secondPart,
            Boolean.valueOf(countFirst), Boolean.valueOf(countSecond)}));
  }

  /**
   * withHeader also sets busyFile for every entry, so headed output (used for uploads) never
   * carries stored timestamp or pid fields.
   */
  private static StringBuilder joinEntries(Iterable<StatEntry> entryList, boolean withHeader, boolean localProcess) {
    StringBuilder builder = new StringBuilder();
    boolean first = true;
    for (StatEntry entry : entryList) {
      if (first) {
        // only the first entry carries the header
        builder.append(entry.serialize(withHeader, withHeader, localProcess));
        first = false;
        continue;
      }
      builder.append(entry.serialize(false, withHeader, localProcess));
    }
    return builder;
  }

  /**
   * Reads at most maxCount lines; blank lines and lines whose name field differs from entryType
   * fail loadFrom and are skipped.
   */
  private static ArrayList<StatEntry> readEntries(File file, String entryType, int maxCount) {
    ArrayList<String> lines = FileUtils.readLines(file, maxCount);
    ArrayList<StatEntry> result = new ArrayList<StatEntry>();

    for (String line : lines) {
      StatEntry entry = new StatEntry(entryType, false, false);
      if (entry.loadFrom(line)) {
        result.add(entry);
      }
    }

    return result;
  }

  /**
   * Adds 1 to the given counter and to a running total in the stat file under fileLock.
   * localProcess false keeps the stored pid, so this does not hide a new process from the startup
   * check in case 302.
   */
  public static void incrementCount(String key) {
    synchronized (fileLock) {
      File file = new File(getStatFilePath());
      StatEntry entry = new StatEntry(decode(40, 42, 954), true, true);
      String content = FileUtils.readFileString(file);
      if (!FileUtils.isBlank(content)) {
        entry.loadFrom(content);
      }
      entry.addToValue(key, 1L);
      entry.addToValue(decode(42, 46, 6242), 1L);
      String serialized = entry.serialize(false, false, false);
      FileUtils.writeString(file, serialized);
    }
  }

  /**
   * Splits the body into pieces, skips pieces of length 0 or 1, and splits each piece with limit
   * 3. Only pieces with exactly two parts are kept, so a piece with no separator or with two is
   * dropped. A repeated key keeps its last value.
   */
  public static Map parseMap(String body) {
    HashMap map = new HashMap<>();
    for (String pair : body.split(decode(410, 411, 6422))) {
      if (pair.length() > 1) {
        String[] parts = pair.split(decode(411, 412, 9871), 3);
        if (parts.length == 2) {
          map.put(parts[0], parts[1]);
        }
      }
    }
    return map;
  }

  /**
   * A blank body counts as sent without any network call. The 16-byte key is built from four
   * 4-byte parts. If encryption returns null or throws, the plain bytes are sent and the URL omits
   * the encrypted marker. The send counts as successful only when the response contains a fixed
   * marker.
   */
  private static boolean sendChecked(String encryptKey, String statBody) {
    if (FileUtils.isBlank(statBody)) {
      return true;
    }
    byte[] needCryptData = statBody.getBytes();
    String crashId = encryptKey;
    byte[] body_data = needCryptData;
    boolean isEncrpyt = false;
    try {
      byte[] keyBytes = new byte[16];
      CrashUploader.copyFourBytes(keyBytes, 0, CrashUploader.getMagicBytes());
      CrashUploader.copyFourBytes(keyBytes, 4, getKey());
      CrashUploader.copyFourBytes(keyBytes, 8, CrashInfoCache.getMagic());
      CrashUploader.copyFourBytes(keyBytes, 12, StartupStateCheck.getKeyBytes());
      byte[] encData = CrashUploader.encrypt(body_data, keyBytes);
      if (encData != null) {
        body_data = encData;
        isEncrpyt = true;
      }
    } catch (Throwable e) {
      FileUtils.logError(e);
    }

    // A null key is replaced by a fixed uid, so the digest source and the uid field are never
    // "null".
    String uid = (crashId == null) ? decode(412, 419, 8685) : crashId;
    String aid;
    if (CrashConfig.useAlternateAppId()) {
      aid = decode(419, 431, 5147);
    } else {
      aid = decode(431, 443, 1189);
    }
    long ts = System.currentTimeMillis();
    String src = aid + uid + ts + decode(443, 454, 5114);
    String md5 = FileUtils.digestHex(src);
    String urlPath = null;
    if (md5 != null) {
      StringBuilder sb = new StringBuilder();
      sb.append(CrashConfig.getStatServerUrl());
      sb.append(decode(454, 459, 6483));
      // Only the last 8 characters of the digest go into the URL; a 32-character digest
      // contributes characters 24 to 31.
      sb.append(md5.substring(md5.length() - 8, md5.length()));
      sb.append(decode(459, 464, 6404));
      sb.append(ts);
      fieldformat.FieldWriter.append(sb, decode(464, 470, 269), uid, decode(470, 475, 3936), aid);
      if (isEncrpyt) {
        sb.append(decode(475, 483, 5724));
      }
      urlPath = sb.toString();
    }

    if (null == urlPath) {
      return false;
    }

    byte[] ret = CrashUploader.postBytes(urlPath, body_data);
    if (null == ret) {
      return false;
    }

    String result = new String(ret);
    if (result.contains(decode(483, 492, 8545))) {
      return true;
    }
    return false;
  }

  /**
   * Builds one digest from the SDK version, aid, time and a fixed suffix; its last 16 characters
   * are the encryption key and its last 8 go into the URL. As in sendChecked, a blank body returns
   * true, and a failed encryption sends the plain bytes without the marker.
   */
  private static boolean sendPayload(String aid, String body) {
    if (FileUtils.isBlank(body)) {
      return true;
    }
    byte[] data = body.getBytes();
    long ts = System.currentTimeMillis();
    String md5Src = CrashConfig.getSdkVersion() + aid + ts + decode(318, 329, 2632);
    String md5 = FileUtils.digestHex(md5Src);
    boolean compressed = false;
    try {
      String keyStr = md5.substring(md5.length() - 16, md5.length());
      byte[] key = keyStr.getBytes();
      byte[] compressed_body = CrashUploader.encrypt(data, key);
      if (compressed_body != null) {
        data = compressed_body;
        compressed = true;
      }
    } catch (Throwable e) {
      FileUtils.logError(e);
    }
    String md5_key = md5.substring(md5.length() - 8, md5.length());
    StringBuilder sb = new StringBuilder();
    sb.append(CrashConfig.getStatServerUrl());
    sb.append(decode(329, 359, 3351));
    sb.append(md5_key);
    sb.append(decode(359, 364, 579));
    sb.append(ts);
    sb.append(decode(364, 370, 6587));
    sb.append(aid);
    sb.append(decode(370, 375, 6737));
    sb.append(CrashConfig.getSdkVersion());
    if (compressed) {
      sb.append(decode(375, 383, 8064));
    }
    String urlPath = sb.toString();
    if (urlPath == null) {
      return false;
    } else {
      byte[] ret = CrashUploader.postBytes(urlPath, data);
      if (null == ret) {
        return false;
      } else {
        String result = new String(ret);
        if (result.contains(decode(383, 392, 8343))) {
          return true;
        } else {
          return false;
        }
      }
    }
  }

  /**
   * Posts stat task 2 after 2 s and counter event 1 after 70 s.
   */
  public static void scheduleFullSync() {
    postTask(2, 2000L);
    postEvent(1, 70000L);
  }

  /**
   * Posts stat task 1 after 2 s; case 351 treats type 1 as a crash-status report that goes out
   * once.
   */
  public static void scheduleShortSync() {
    postTask(1, 2000L);
  }

  /**
   * Type 3 runs immediately and stores flagValue in both crash-type fields.
   */
  public static void scheduleFinalSync() {
    postTask(3, 0L);
  }

  /**
   * Type 4 only resends entries already saved in the file.
   */
  public static void scheduleExitSync() {
    postTask(4, 0L);
  }

  /**
   * Counter event 3 matches none of the increment branches in case 302, but it can still trigger
   * the 8-hour upload and the rewrite.
   */
  public static void scheduleSync() {
    postEvent(3, 0L);
  }

  /**
   * TaskRunnable 303 leads to flushFullStats(false) on dispatcher queue 1.
   */
  public static void scheduleReport() {
    if (!CrashConfig.isStatEnabled()) {
      return;
    }
    HandlerDispatcher.postTask(1, new TaskRunnable(303));
  }

  public static void appendStringField(StringBuilder sb, String key, String value) {
    appendField(sb, key, value);
  }

  public static void appendLongField(StringBuilder sb, String key, long value) {
    appendField(sb, key, String.valueOf(value));
  }

  /**
   * Values are cast to String, so a map holding other value types fails with a ClassCastException.
   */
  public static void appendMap(StringBuilder sb, Map map) {
    for (String key : (Set<String>) map.keySet()) {
      appendField(sb, key, (String) map.get(key));
    }
  }

  /**
   * Writes the key, a one-character separator, the value and a one-character terminator through
   * FieldWriter.
   */
  private static void appendField(StringBuilder sb, String key, String value) {
    fieldformat.FieldWriter.append(sb, key, decode(270, 271, 7826), value, decode(271, 272, 3826));
  }

  /**
   * Below 524288 (half of 1024 x 1024) it returns a fixed string. Otherwise it truncates to units
   * of 1024 and rounds to the nearest 1024 of those: 3,000,000 gives 2929, then (2929 + 512) /
   * 1024 = 3.
   */
  public static String formatSize(long size) {
    if (size < 524288L) {
      return decode(0, 4, 8310);
    }
    long size_M = (size / 1024L + 512L) / 1024L;
    return String.format(Locale.US, decode(4, 7, 1888), new Object[] {Long.valueOf(size_M)});
  }

  public static long getMemorySize() {
    return getLastLong();
  }

  /**
   * Scans at most 2 lines of a fixed file. The first line containing the marker has regex matches
   * removed and is parsed as a long. A parse failure is logged and gives 0, as does finding no
   * such line.
   */
  private static long getLastLong() {
    for (String line : FileUtils.readLines(new File(decode(509, 522, 7746)), 2)) {
      if (!line.contains(decode(522, 531, 7903))) {
        continue;
      }
      try {
        return Long.parseLong(line.replaceAll(decode(531, 534, 2498), ""));
      } catch (NumberFormatException e) {
        FileUtils.logError(e);
      }
      break;
    }
    return 0L;
  }

  /**
   * Per-process counter file used by case 302 and incrementCount.
   */
  private static String getStatFilePath() {
    return CrashConfig.getStatDir() + decode(498, 503, 4411);
  }

  /**
   * Session file used by updateEntry and task 354.
   */
  private static String getSessionFilePath() {
    return CrashConfig.getStatDir() + decode(503, 509, 7975);
  }

  /**
   * One record: a name, string-valued fields, and for persistent entries a timestamp and pid kept
   * outside values.
   */
  public static final class StatEntry {
    private static short[] encoded = {7940, 5849, 5825, 4497, 4487, 9827, 9825, 9846, 3341, 3350, 3354, 9929, 9940, 9942,
        2581, 2565, 2579, 8469, 8471, 8476, 8477, 8468, 6744, 6735, 6720, 7313, 7298, 7303, 8251, 8247, 8228,
        3703, 3684, 3688, 9500, 9487, 9500, 9488, 3900, 3881, 3898, 3885, 9587, 9582, 9587, 9582, 9586, 9582,
        9586, 3807, 3791, 3801, 3789, 339, 336, 336, 339, 336, 340, 336, 341, 336, 342, 336, 342, 9808, 9799,
        9810, 9812, 3833, 3822, 3815, 3822, 3818, 3832, 3822, 422, 433, 418, 437, 918, 901, 914, 7299, 7302,
        7317, 7298, 7468, 7482, 7470, 6694, 6695, 7028, 7025, 2706, 2695, 2705, 7374, 7378, 7356, 7347, 7353,
        7343, 7346, 7348, 7353, 8234, 8224, 8637, 8585, 8611, 8639, 8626, 5261, 5305, 5253, 5262, 5255, 5256,
        5256, 5251, 5258, 270, 267, 4720, 4657, 4876, 4885, 4888, 9106, 9124, 9100, 9137, 9120, 9128, 9189,
        9186, 9184, 9142, 9186, 9189, 9132, 9142, 9189, 9131, 9130, 9137, 9189, 9128, 9120, 9143, 9122, 9124,
        9127, 9129, 9120, 9188, 7493, 7508, 7495, 7509, 7502, 7509, 7490, 7501, 3393, 3453, 3246, 3254, 2642,
        2647, 6068, 6061, 6048};

    /**
     * Counters are stored as decimal strings and parsed again each time they are read.
     */
    public Map<String, String> values = new HashMap<String, String>();
    public long timestamp = 0;
    public int pid = 0;
    private String name;
    /**
     * Only persistent entries split timestamp and pid out in loadFrom and write them back in
     * serialize.
     */
    private boolean persistent = false;
    /**
     * mergeFrom refuses to change an entry unless this is true.
     */
    private boolean writable = false;

    private static String decode(int start, int end, int key) {
      char[] chars = new char[end - start];
      for (int index = 0; index < end - start; index++) {
        chars[index] = (char) (encoded[start + index] ^ key);
      }
      return new String(chars);
    }

    public StatEntry(String strName, boolean wtfPersistent, boolean wtfWritable) {
      name = strName;
      persistent = wtfPersistent;
      writable = wtfWritable;
    }

    /**
     * Reads the field through FileUtils.parseLongOrZero, which is what addToValue and mergeFrom
     * add to.
     */
    private long getLongValue(String key) {
      return FileUtils.parseLongOrZero(getValue(key));
    }

    public final String getValue(String key) {
      return values.get(key);
    }

    /**
     * Returns "" instead of null, so callers can concatenate the result directly.
     */
    public final String getStringValue(String strKey) {
      String strValue = getValue(strKey);
      if (strValue == null) {
        return "";
      }
      return strValue;
    }

    /**
     * A negative sum is clamped to 0: a stored -5 plus 1 gives 0, and a stored 50 plus 1 gives 51.
     */
    public final void addToValue(String key, long delta) {
      long total = getLongValue(key) + delta;
      // counts above 100 restart from the delta
      putValue(key, String.valueOf(total <= 100L ? (total < 0L ? 0L : total) : delta));
    }

    public final void putValue(String key, String value) {
      values.put(key, value);
    }

    /**
     * For keys without the fixed prefix, non-zero counts below 100 are added through addToValue,
     * and counts of 100 or more are ignored. Zero or non-numeric values and prefixed keys are
     * copied over, replacing this entry's value.
     */
    public final boolean mergeFrom(StatEntry other) {
      if (!writable) {
        String msg = String.format(Locale.US, decode(129, 157, 9157), new Object[] {name});
        CrashLogger.warn(decode(157, 165, 7462), msg, null);
        return false;
      }
      for (String key : other.values.keySet()) {
        if (!key.startsWith(decode(165, 167, 3362))) {
          long count = other.getLongValue(key);
          if (count != 0L) {
            if (count < 100L) {
              addToValue(key, count);
            }
            continue;
          }
        }
        putValue(key, other.getValue(key));
      }
      return true;
    }

    /**
     * Parses key/value pairs; the name field is taken apart, and persistent entries also take out
     * timestamp and pid. Everything else becomes the new values map, replacing the old one.
     */
    public final boolean loadFrom(String body) {
      if (FileUtils.isBlank(body)) {
        return false;
      }
      String wtfEntry_name = null;
      long wtfEntry_timestamp = 0;
      HashMap<String, String> vs = new HashMap<String, String>();
      Map<String, String> valuePair = StatManager.parseMap(body);
      int pid = 0;
      Iterator<String> iter = valuePair.keySet().iterator();
      while (iter.hasNext()) {
        String key = iter.next();
        String value = valuePair.get(key);
        if (key.equals(decode(167, 169, 3266))) {
          wtfEntry_name = value;
        } else {
          if (persistent && key.equals(decode(169, 171, 2599))) {
            wtfEntry_timestamp = FileUtils.parseLongOrZero(value);
            continue;
          }
          if (persistent && key.equals(decode(171, 174, 6084))) {
            pid = (int) FileUtils.parseLongOrZero(value);
            continue;
          }
          vs.put(key, value);
        }
      }
      // When this entry already has a name and the parsed name differs (or is missing), the entry
      // is left unchanged and false is returned; that is how readEntries filters lines by type.
      if (name != null && !name.equals(wtfEntry_name)) {
        return false;
      }
      timestamp = wtfEntry_timestamp;
      this.pid = pid;
      name = wtfEntry_name;
      values = vs;
      return true;
    }

    /**
     * Returns null for an unnamed entry. format prepends a header of device and app fields, closed
     * by the separator. The entry's name and values follow, then, for persistent entries with
     * busyFile false, the timestamp (if non-zero) and the pid, and a closing separator.
     */
    public final String serialize(
            boolean format, boolean busyFile, boolean localProcess) {
      if (name == null) {
        return null;
      } else {
        StringBuilder listStringBuilder = new StringBuilder();
        String strSeparator = decode(0, 1, 7950);
        String strKeyName = decode(1, 3, 5813);

        if (format) {
          appendStringField(listStringBuilder, strKeyName, decode(3, 5, 4580));
          String sdk_version = CrashConfig.getSdkVersion();
          appendStringField(listStringBuilder, decode(5, 8, 9747), sdk_version);
          String package_name = CrashInfoCache.packageName;
          appendStringField(listStringBuilder, decode(8, 11, 3453), package_name);
          String v_os = Build.VERSION.RELEASE;
          appendStringField(listStringBuilder, decode(11, 14, 9915), v_os);
          String v_brand = Build.BRAND;
          appendStringField(listStringBuilder, decode(14, 17, 2679), v_brand);
          String v_model = Build.MODEL;
          appendStringField(listStringBuilder, decode(17, 22, 8568), v_model);
          long sdkInt = Build.VERSION.SDK_INT;
          appendLongField(listStringBuilder, decode(22, 25, 6699), sdkInt);
          String v_model_type = CrashBridge.getModelType();
          appendStringField(listStringBuilder, decode(25, 28, 7410), v_model_type);
          String cpu_abi = CrashBridge.getCpuAbi();
          appendStringField(listStringBuilder, decode(28, 31, 8275), cpu_abi);
          long memory_size = getMemorySize();
          appendLongField(listStringBuilder, decode(31, 34, 3589), memory_size);
          String card_size = formatSize(memory_size);
          appendStringField(listStringBuilder, decode(34, 38, 9597), card_size);
          appendStringField(listStringBuilder, decode(38, 42, 3935), decode(42, 49, 9536));
          appendStringField(listStringBuilder, decode(49, 53, 3772), decode(53, 65, 353));
          appendStringField(listStringBuilder, decode(65, 69, 9779), decode(69, 76, 3723));
          String strCfg = CrashInfoCache.getVersionName();
          appendStringField(listStringBuilder, decode(76, 80, 455), strCfg);
          strCfg = CrashConfig.getAppVersion();
          appendStringField(listStringBuilder, decode(80, 83, 992), strCfg);
          strCfg = CrashConfig.getAppSubVersion();
          appendStringField(listStringBuilder, decode(83, 87, 7408), strCfg);
          strCfg = CrashConfig.getAppBuildSeq();
          appendStringField(listStringBuilder, decode(87, 90, 7519), strCfg);
          boolean stat = CrashStateManager.shouldSkipCheck();
          if (stat) {
            strCfg = decode(90, 92, 6720);
          } else {
            strCfg = decode(92, 94, 6934);
          }
          appendStringField(listStringBuilder, decode(94, 97, 2805), strCfg);
          appendStringField(listStringBuilder, decode(97, 99, 7329), decode(99, 106, 7389));
          strCfg = CrashBridge.getUuid();
          appendStringField(listStringBuilder, decode(106, 108, 8270), strCfg);
          strCfg = CrashConfig.getCustomUuid();
          boolean empty = TextUtils.isEmpty(strCfg);
          // An empty custom uuid falls back to the regular uuid, so this field is always written.
          if (empty) {
            strCfg = CrashBridge.getUuid();
          }
          appendStringField(listStringBuilder, decode(108, 113, 8662), strCfg);
          strCfg = CrashConfig.getExtraId();
          empty = TextUtils.isEmpty(strCfg);
          // The extra id field is written only when one is configured.
          if (!empty) {
            appendStringField(listStringBuilder, decode(113, 122, 5350), strCfg);
          }
          listStringBuilder.append(strSeparator);
        }
        appendStringField(listStringBuilder, strKeyName, name);
        appendMap(listStringBuilder, values);
        String strPidSteam;
        if (persistent && !busyFile) {
          if (timestamp != 0) {
            String strStreamtime = String.valueOf(timestamp);
            appendStringField(listStringBuilder, decode(122, 124, 379), strStreamtime);
          }
          String format_str = decode(124, 126, 4693);
          strPidSteam = decode(126, 129, 4988);
          // localProcess writes the current process pid even if none is stored; otherwise the
          // stored pid is written only when it is non-zero.
          if (localProcess) {
            format_str = String.format(Locale.US, format_str,
                    new Object[]{Integer.valueOf(android.os.Process.myPid())});
            appendStringField(listStringBuilder, strPidSteam, format_str);
          } else {
            if (pid != 0) {
              format_str = String.format(Locale.US, format_str,
                      new Object[]{Integer.valueOf(pid)});
              appendStringField(listStringBuilder, strPidSteam, format_str);
            }
          }
        }
        listStringBuilder.append(strSeparator);
        return listStringBuilder.toString();
      }
    }
  }
}
