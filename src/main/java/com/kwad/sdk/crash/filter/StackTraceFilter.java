/*
 * Decides whether a throwable counts as the SDK's by scanning its stack trace and those of up to
 * four causes. A trace counts if a class name contains a configured SDK package, unless a class in
 * the same trace contains an excluded package. isFromSdk gathers the traces, anyStackMatches stops
 * at the first trace that qualifies, and shouldIgnore applies the include-then-exclude test to
 * each trace. Both package lists are read from the CrashConfig singleton on every check, and
 * matches are logged with debug text decoded from a private table.
 */
package com.kwad.sdk.crash.filter;

import android.text.TextUtils;

import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.crash.CrashConfig;

import java.util.ArrayList;
import java.util.List;

public final class StackTraceFilter {
  public static boolean isFromSdk(Throwable throwable) {
    // The capacity of 5 matches the loop bound below.
    List list = new ArrayList(5);
    Throwable current = throwable;
    // Collect the stack traces of at most five throwables along the cause chain.
    for (int i = 0; i < 5; i++) {
      list.add(current.getStackTrace());
      current = current.getCause();
      // Stops as soon as the cause chain ends, so a chain of three throwables yields three traces.
      if (current == null) {
        break;
      }
    }
    return anyStackMatches(list);
  }

  private static boolean anyStackMatches(List<StackTraceElement[]> stackList) {
    for (StackTraceElement[] stackTrace : stackList) {
      // A single qualifying trace anywhere in the chain is enough to return true.
      if (shouldIgnore(stackTrace)) {
        return true;
      }
    }
    return false;
  }

  private static boolean shouldIgnore(StackTraceElement[] stackTrace) {
    // A null or empty trace can never qualify.
    if (stackTrace == null || stackTrace.length == 0) {
      return false;
    }
    String[] sdkPackages = CrashConfig.getInstance().getSdkPackages();
    // A null or empty SDK package list makes every non-empty trace count, and the exclusion check
    // is skipped.
    if (sdkPackages == null || sdkPackages.length == 0) {
      return true;
    }
    boolean matched = false;
    for (String sdkPackage : sdkPackages) {
      matched = containsSdkClass(stackTrace, sdkPackage);
      if (matched) {
        break;
      }
    }
    if (!matched) {
      return false;
    }
    String[] excludedPackages = CrashConfig.getInstance().getExcludedPackages();
    // An excluded package found anywhere in the same trace rejects that trace even though an SDK
    // class matched.
    for (String excludedPackage : excludedPackages) {
      if (containsExcludedClass(stackTrace, excludedPackage)) {
        return false;
      }
    }
    return matched;
  }

  private static boolean containsSdkClass(StackTraceElement[] stackTrace, String sdkPackage) {
    for (StackTraceElement stackTraceElement : stackTrace) {
      String className = stackTraceElement.getClassName();
      // Matching is a substring test, so a package string matches any class name containing it
      // anywhere, not only as a prefix.
      if (!TextUtils.isEmpty(className) && className.contains(sdkPackage)) {
        AdLogger.d(decode(53, 71, 1173), decode(0, 41, 550) + className + decode(41, 53, 6705) + sdkPackage);
        return true;
      }
    }
    return false;
  }

  private static boolean containsExcludedClass(StackTraceElement[] stackTrace, String excludedPackage) {
    for (StackTraceElement stackTraceElement : stackTrace) {
      String className = stackTraceElement.getClassName();
      // Uses the same substring rule as the SDK check, applied to the excluded package.
      if (!TextUtils.isEmpty(className) && className.contains(excludedPackage)) {
        AdLogger.d(decode(126, 144, 4829), decode(71, 113, 565) + className + decode(113, 126, 1867) + excludedPackage);
        return true;
      }
    }
    return false;
  }

  private static short[] s = new short[]{613, 596, 583, 597, 590, 608, 591, 586, 594, 579, 596, 518, 576, 591, 586, 594, 579, 596, 626, 583, 577, 597, 518, 579, 586, 579, 587, 579, 584, 594, 518, 581, 586, 583, 597, 597, 616, 583, 587, 579, 539, 6673, 6743, 6744, 6749, 6725, 6740, 6723, 6673, 6725, 6736, 6742, 6668, 1232, 1261, 1270, 1264, 1253, 1249, 1276, 1274, 1275, 1238, 1274, 1273, 1273, 1264, 1270, 1249, 1274, 1255, 630, 583, 596, 582, 605, 627, 604, 601, 577, 592, 583, 533, 592, 589, 598, 601, 576, 593, 592, 609, 596, 594, 582, 533, 592, 601, 592, 600, 592, 603, 577, 533, 598, 601, 596, 582, 582, 635, 596, 600, 592, 520, 1899, 1838, 1843, 1832, 1831, 1854, 1839, 1838, 1899, 1855, 1834, 1836, 1910, 4760, 4773, 4798, 4792, 4781, 4777, 4788, 4786, 4787, 4766, 4786, 4785, 4785, 4792, 4798, 4777, 4786, 4783};

  // XOR-decodes the slice [start, end) of the encoded table.
  private static String decode(int start, int end, int xorKey) {
    char[] result = new char[end - start];
    for (int i = 0; i < end - start; i++) {
      result[i] = (char) (s[start + i] ^ xorKey);
    }
    return new String(result);
  }
}
