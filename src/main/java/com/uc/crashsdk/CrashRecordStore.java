/*
 * Keeps per-event counters in plain-text files and moves them on to the stats layer. Each file
 * holds a header built around a union name, followed by entries of the form event name, separator,
 * count, terminator. Writers (recordEvent, recordStartup, saveCounts) and readers (tryProcessFile,
 * checkLogFile) each wrap their work in a TaskRunnable tagged with a code from 751 to 756.
 * runLocked hands that task to CrashStateManager.withFileLock under the shared fileLock, keyed by
 * file path, and handleTask switches on the same codes. Readers collect the positive counts of
 * every known event, forward them, write zero back into the file, and persist the result.
 */
package com.uc.crashsdk;

import android.util.SparseArray;

import com.bytedance.pangle.dex.FileChecks;

import com.uc.crashsdk.util.CrashLogger;
import com.uc.crashsdk.util.FileUtils;
import com.uc.crashsdk.util.HandlerDispatcher;
import com.uc.crashsdk.util.StatManager;
import com.uc.crashsdk.util.TaskRunnable;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static, so all callers share one id-to-name table, one startup flag and one file
 * monitor.
 */
public class CrashRecordStore {

	/**
	 * The static initializer sets this to true, so every guard of the form "assertionsDisabled ||
	 * args != null" passes without checking args.
	 */
	private static final boolean assertionsDisabled;

    /**
     * decodeString reads text out of this table by slice, and every call site names its own start
     * offset, end offset and key. Any edit here shifts the offsets of every later slice.
     */
    private static short[] scrambledStrings = {
            1136, 8334, 8386, 8391, 8384, 8395, 8334, 8384, 8385, 8410, 8334, 8397, 8385, 8384, 8410, 8399, 8391, 8384, 8334, 8329, 8339, 8329, 8335,
            1835, 1461,
            2967, 2950, 2965, 2951, 2972, 2951, 2960, 2975,
            8455, 8453, 8468, 8496, 8466, 8463, 8451, 8453, 8467, 8467, 8494, 8449, 8461, 8453, 8538, 8512, 8483, 8449, 8462, 8512, 8462, 8463, 8468, 8512, 8454, 8463, 8469, 8462, 8452, 8512, 8464, 8466, 8463, 8451, 8453, 8467, 8467, 8512, 8462, 8449, 8461, 8453, 8512, 8467, 8468, 8449, 8466, 8468, 8513,
            6215,
            8312, 8314, 8299, 8271, 8301, 8304, 8316, 8314, 8300, 8300, 8273, 8318, 8306, 8314, 8229, 8255, 8284, 8318, 8305, 8255, 8305, 8304, 8299, 8255, 8313, 8304, 8298, 8305, 8315, 8255, 8303, 8301, 8304, 8316, 8314, 8300, 8300, 8255, 8305, 8318, 8306, 8314, 8255, 8314, 8305, 8315, 8254,
            1701, 1703, 1718, 1682, 1712, 1709, 1697, 1703, 1713, 1713, 1676, 1699, 1711, 1703, 1784, 1762, 1714, 1712, 1709, 1697, 1703, 1713, 1713, 1762, 1708, 1699, 1711, 1703, 1762, 1707, 1713, 1762, 1703, 1711, 1714, 1718, 1723,
            3217, 3200, 3219, 3201, 3226, 3201, 3222, 3225,
            8585, 8606, 8602, 8607, 8632, 8585, 8602, 8584, 8595, 8616, 8591, 8602, 8591, 8639, 8602, 8591, 8602, 8667, 8602, 8599, 8599, 8596, 8600, 8667, 8601, 8590, 8605, 8605, 8606, 8585, 8667, 8605, 8602, 8594, 8599, 8606, 8607, 8666,
            3804, 3833, 3833, 3773, 3822, 3817, 3836, 3817, 3773, 3835, 3826, 3823, 3773, 3817, 3812, 3821, 3832, 3773,
            2782, 2697, 2711, 2698, 2710, 2782, 2717, 2705, 2699, 2704, 2698, 2782, 2766, 2783, 2817, 2832, 2819, 2833, 2826, 2833, 2822, 2825,
            3770, 3768, 3770, 3761, 3772, 3723, 3772, 3753, 3766, 3755, 3757, 3772, 3773, 3722, 3757, 3768, 3757, 3754, 3743, 3766, 3755, 3738, 3768, 3765, 3765, 3771, 3768, 3770, 3762, 3811, 3833, 3753, 3755, 3766, 3770, 3772, 3754, 3754, 3735, 3768, 3764, 3772, 3833, 3760, 3754, 3833, 3767, 3756, 3765, 3765,
            3730, 3728, 3730, 3737, 3732, 3747, 3732, 3713, 3742, 3715, 3717, 3732, 3733, 3746, 3717, 3728, 3717, 3714, 3767, 3742, 3715, 3762, 3728, 3741, 3741, 3731, 3728, 3730, 3738, 3787, 3793, 3730, 3728, 3741, 3741, 3731, 3728, 3730, 3738, 3762, 3728, 3730, 3737, 3732, 3767, 3736, 3741, 3732, 3745, 3728, 3717, 3737, 3775, 3728, 3740, 3732, 3793, 3736, 3714, 3793, 3743, 3716, 3741, 3741,
            4844, 9743,
            1140, 1125, 1142, 1124, 1151, 1079, 1139, 1138, 1123, 1142, 1150, 1147, 1079, 1125, 1138, 1127, 1144, 1125, 1123,
            388, 7641, 7566, 8063, 8024, 8013, 8024, 7948, 8024, 8021, 8028, 8009, 7948, 8002, 8003, 8024, 7948, 8009, 8020, 8005, 8031, 8024, 8031, 7958, 7948,
            499, 482, 497, 483, 504, 483, 500, 507,
            3100, 1656, 1583,
            8051, 5308, 5291, 5310, 5281, 5308, 5306, 5261, 5308, 5295, 5309, 5286, 5277, 5306, 5295, 5306, 5255, 5283, 5310, 5282, 5364, 5358, 5310, 5308, 5281, 5293, 5291, 5309, 5309, 5248, 5295, 5283, 5291, 5364, 5358,
            8456, 8455, 8459, 8451, 8540, 8518, 9526, 9530, 9585, 9599, 9571, 9504, 9530,
            3631, 3619, 3680, 3692, 3702, 3693, 3703, 3641, 3619, 2677, 2660, 2679, 2661, 2686, 2661, 2674, 2685,
            3466, 3485, 3464, 3479, 3466, 3468, 3515, 3466, 3481, 3467, 3472, 3499, 3468, 3481, 3468, 3505, 3477, 3464, 3476, 3522, 3544, 3464, 3466, 3479, 3483, 3485, 3467, 3467, 3544, 3478, 3481, 3477, 3485, 3544, 3473, 3467, 3544, 3473, 3478, 3470, 3481, 3476, 3473, 3484,
            4800, 4817, 4802, 4816, 4811, 4739, 4807, 4806, 4823, 4802, 4810, 4815,
            536, 1250, 1251, 1272, 1253, 1258, 1269, 1247, 1272, 1261, 1272, 1279, 1224, 1257, 1272, 1261, 1253, 1248, 1221, 1249, 1276, 1248, 1206, 1196, 1276, 1278, 1251, 1263, 1257, 1279, 1279, 1218, 1261, 1249, 1257, 1206, 1196,
            5041, 5054, 5042, 5050, 5093, 5119,
            8243, 8255, 8308, 8314, 8294, 8229, 8255, 5702, 5706, 5641, 5637, 5663, 5636, 5662, 5712, 5706,
            1948, 1933, 1950, 1932, 1943, 1932, 1947, 1940,
            3794, 3795, 3784, 3797, 3802, 3781, 3823, 3784, 3805, 3784, 3791, 3832, 3801, 3784, 3805, 3797, 3792, 3829, 3793, 3788, 3792, 3718, 3740, 3788, 3790, 3795, 3807, 3801, 3791, 3791, 3740, 3794, 3805, 3793, 3801, 3740, 3797, 3791, 3740, 3797, 3794, 3786, 3805, 3792, 3797, 3800,
            5015, 5008, 4997, 5014, 5008, 5051, 5012, 5010,
            1423, 1416, 1437, 1422, 1416, 1443, 1428, 1420, 1418,
            8274, 8287, 8287, 8300, 8274, 8287, 8287, 9523, 9534, 9534, 9485, 9524, 9525, 6866, 6879, 6879, 6892, 6865, 6868, 5866, 5857, 5878, 5857, 5855, 5862, 5863, 5029, 5038, 5049, 5038, 5008, 5037, 5032, 9361, 9374, 9355, 9366, 9353, 9370, 9376, 9369, 9368, 8032, 8047, 8058, 8039, 8056, 8043, 8017, 8044, 8041, 1542, 1545, 1564, 1537, 1566, 1549, 1591, 1545, 1542, 1562, 1591, 1550, 1551, 3635, 3644, 3625, 3636, 3627, 3640, 3586, 3644, 3635, 3631, 3586, 3647, 3642, 6064, 6079, 6058, 6071, 6056, 6075, 6017, 6065, 6069, 9503, 9476, 9487, 9490, 9498, 9525, 9483, 9476, 9496, 1637, 1662, 1653, 1640, 1632, 1615, 1660, 1663, 1639, 1661, 1653, 1661, 3373, 3382, 3389, 3360, 3368, 3335, 3379, 3377, 3380, 3380, 3389, 3388, 6665, 6674, 6681, 6660, 6668, 6691, 6681, 6660, 6677, 6664, 3457, 3482, 3473, 3468, 3460, 3499, 3462, 3473, 3463, 3456, 3477, 3462, 3456, 2084, 2111, 2100, 2089, 2081, 2062, 2103, 2102, 5041, 5034, 5025, 5052, 5044, 5019, 5030, 5027, 7073, 7086, 7090, 7071, 7078, 7079, 6510, 6497, 6525, 6480, 6509, 6504, 8763, 8756, 8744, 8709, 8761, 8744, 8709, 8764, 8765, 8706, 8717, 8721, 8764, 8704, 8721, 8764, 8705, 8708, 1309, 1310, 1302, 1326, 1284, 1281, 1326, 1282, 1284, 1298, 1298, 2908, 2911, 2903, 2927, 2885, 2880, 2927, 2902, 2897, 2905, 2908, 7392, 7395, 7403, 7379, 7401, 7393, 7420, 7416, 7413, 9646, 9645, 9637, 9629, 9654, 9647, 9650, 9847, 9844, 9852, 9796, 9850, 9849, 9855, 9796, 9850, 9847, 9847, 9556, 9559, 9567, 9575, 9561, 9562, 9564, 9575, 9562, 9549, 9553, 9556, 9548, 9553, 9558, 7508, 7511, 7519, 7527, 7513, 7514, 7516, 7527, 7515, 7501, 7499, 7500, 7511, 7509, 2711, 2708, 2716, 2724, 2711, 2714, 2697, 2716, 2718, 4934, 4933, 4941, 4981, 4959, 4954, 4981, 4939, 4934, 4934, 3391, 3388, 3380, 3340, 3366, 3363, 3340, 3377, 3370, 3367, 3382, 3360, 9467, 9464, 9456, 9416, 9442, 9447, 9416, 9460, 9445, 9462, 9444, 9471, 6640, 6643, 6651, 6595, 6633, 6636, 6595, 6655, 6633, 6639, 6632, 6643, 6641, 9458, 9457, 9465, 9409, 9444, 9463, 9454, 9454, 9467, 9466, 5118, 5117, 5109, 5069, 5111, 5116, 5105, 5111, 5110, 1907, 1904, 1912, 1856, 1901, 1914, 1905, 1918, 1906, 1914, 1915, 3723, 3720, 3712, 3768, 3732, 3718, 3713, 3714, 3768, 3732, 3724, 3726, 3735
    };

    // XORs the stored range [from, to) with the key to get the string back.
    private static String decodeString(int from, int to, int key) {
        // The result has exactly to - from characters, so a range such as (0, 1) yields a
        // one-character string.
        char[] c = new char[to - from];
        for (int i = 0; i < to - from; i++) {
            c[i] = (char) (key ^ scrambledStrings[from + i]);
        }
        return new String(c);
    }
	/**
	 * This is the single monitor passed to CrashStateManager.withFileLock for every file task,
	 * together with a per-path key.
	 */
	private static final Object fileLock;
	/**
	 * Maps numeric event ids to the names written in the counter files. It is empty until
	 * initEventNames fills it, and every access synchronizes on the map itself.
	 */
	private static final SparseArray<String> eventNames;
	/**
	 * Guards the double-checked test of initialized in recordStartup.
	 */
	private static final Object stateLock;
	/**
	 * Becomes true only after recordStartup has written its startup events, so the events are
	 * recorded at most once per process while the flag holds.
	 */
	private static boolean initialized;

	static {
		assertionsDisabled = true;
		fileLock = new Object();
		eventNames = new SparseArray();
		stateLock = new Object();
		initialized = false;
	}

	/**
	 * Tries a 1024-char buffer first. If that allocation throws, it halves the size to 512 and
	 * tries once more. A second failure drops the size to 256, which is below 512, so the loop
	 * breaks and null is returned. The caller must therefore handle null.
	 */
	private static char[] allocCharBuffer() {
		char[] c = null;
		int bufSize = 1024;
		while (c == null && bufSize > 0) {
			try {
				c = new char[bufSize];
			} catch (Throwable e) {
				bufSize /= 2;
				if (bufSize < 512) {
					break;
				}
			}
		}
		return c;
	}

	/**
	 * Runs a locked process task for each listed crash file and returns how many reported success.
	 * A null listing yields 0.
	 */
	public static int processCrashFiles() {
		int count = 0;
		File[] crashFiles = CrashStateManager.listCrashFiles();
		if (crashFiles == null) {
			return 0;
		}
		for (File f : crashFiles) {
			if (tryProcessFile(f.getAbsolutePath(), false)) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Finds the first occurrence of eventName, then the next separator after it, then the next
	 * terminator after that separator. It parses the text between them as the count. For example,
	 * the entry name, separator, "7", terminator gives 7. When no terminator follows, the text
	 * runs to the end of the buffer.
	 */
	private static int readCount(StringBuffer buffer, String eventName) {
		int eventPos = buffer.indexOf(eventName);
		if (eventPos < 0) {
			return 0;
		}
		int begin = eventPos + eventName.length();
		// If there is no separator after the name, the entry is unreadable: a warning is logged
		// and the count is treated as 0.
		int separatorPos = buffer.indexOf(decodeString(0, 1, 1101), begin);
		if (separatorPos < 0) {
			CrashLogger.warn(eventName + decodeString(1, 23, 8366));
			return 0;
		}
		begin = separatorPos + 1;
		int end = buffer.indexOf(decodeString(23, 24, 1825), begin);
		if (end < 0) {
			end = buffer.length();
		}
		String valueStr = buffer.substring(begin, end);
		try {
			int count = Integer.parseInt(valueStr);
			// Negative values and unparsable text both count as 0, so a damaged entry never
			// reduces a total in addEventCount or writeCounts.
			if (count < 0) {
				return 0;
			}
			return count;
		} catch (NumberFormatException e) {
			FileUtils.logError(e);
			return 0;
		}
	}

	/**
	 * With isAgiFile set, only the tomb file is checked, so the result is 0 or 1. Otherwise every
	 * listed log file is checked, and the return value counts those whose report succeeded.
	 */
	public static int processLogFiles(boolean isAgiFile) {
		int count = 0;
		if (isAgiFile) {
			if (checkLogFile(CrashStateManager.getTombFilePath())) {
				return 1;
			}
			return 0;
		}
		File[] files = CrashStateManager.listLogFiles();
		if (files == null) {
			return 0;
		}
		for (File f : files) {
			if (checkLogFile(f.getAbsolutePath())) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Returns the header value enclosed between a one-char start marker and the next one-char end
	 * marker. A null buffer returns null without logging. A missing start marker, a missing end
	 * marker or an empty value each log their own message and return null.
	 */
	private static String extractValue(StringBuffer buffer) {
		if (buffer == null) {
			return null;
		}
		int startPos = buffer.indexOf(decodeString(24, 25, 1518));
		String valueName = decodeString(25, 33, 3060);
		String message;
		if (startPos < 0) {
			message = decodeString(33, 82, 8544);
		} else {
			int begin = startPos + 1;
			int end = buffer.indexOf(decodeString(82, 83, 6170), begin);
			if (end < 0) {
				message = decodeString(83, 130, 8223);
			} else {
				String result = buffer.substring(begin, end);
				if (result.length() > 0) {
					return result;
				}
				message = decodeString(130, 167, 1730);
			}
		}
		CrashLogger.log(valueName, message, null);
		return null;
	}

	/**
	 * Returns null when the file does not exist or no char buffer could be allocated. A read error
	 * is logged and yields an empty buffer, which callers treat as blank.
	 */
	private static StringBuffer readFileBuffer(File file) {
		if (!file.exists()) {
			return null;
		}
		char[] c = allocCharBuffer();
		if (c == null) {
			CrashLogger.log(decodeString(167, 175, 3314), decodeString(175, 213, 8699), null);
			return null;
		}
		StringBuffer result = new StringBuffer();
		FileReader input = null;
		try {
			input = new FileReader(file);
			// A single read call fills at most the allocated buffer (1024 or 512 chars), and only
			// the chars from that one call are copied into the result.
			int ch = input.read(c);
			if (ch > 0) {
				result.append(c, 0, ch);
			}
		} catch (Exception e) {
			FileUtils.logError(e);
		} finally {
			FileUtils.closeQuietly(input);
		}
		return result;
	}

	public static void recordEvent(int id) {
		recordEvent(id, 1);
	}

	/**
	 * A count of zero only logs a warning and writes nothing. Any other value, negative included,
	 * is added to the event's entry through task 751, locked on the log file path.
	 */
	public static void recordEvent(int id, int count) {
		if (count == 0) {
			CrashLogger.warn(new StringBuilder(decodeString(213, 231, 3741)).append(id).append(decodeString(231, 245, 2814)).toString());
		} else {
			runLocked(CrashStateManager.getLogFilePath(), new TaskRunnable(751, new Object[]{Integer.valueOf(id), Integer.valueOf(count)}));
		}
	}

	/**
	 * Does nothing for an empty map. A blank union name or a blank target path is logged and
	 * skipped. Otherwise task 754 merges the map into the file at fullPath.
	 */
	private static void saveCounts(String unionName, HashMap<String, Integer> countMap, String fullPath) {
		if (countMap.size() > 0) {
			if (FileUtils.isBlank(unionName)) {
				CrashLogger.log(decodeString(245, 253, 2914), decodeString(253, 303, 3801), null);
			} else if (FileUtils.isBlank(fullPath)) {
				CrashLogger.log(decodeString(245, 253, 2914), decodeString(303, 367, 3825), null);
			} else {
				runLocked(fullPath, new TaskRunnable(754, new Object[]{unionName, countMap, fullPath}));
			}
		}
	}

	/**
	 * Rewrites or adds one entry in place. For an existing entry, everything from the name up to
	 * the next terminator is replaced, and the terminator itself stays. A missing entry is
	 * appended with its own terminator, but only when count is positive. So setting a new event to
	 * 0 leaves the buffer unchanged, while setting an existing one to 0 keeps it as a zero entry.
	 */
	private static void setCount(StringBuffer buffer, String eventName, int count) {
		int eventPos = buffer.indexOf(eventName);
		String separator = decodeString(367, 368, 4817);
		String terminator = decodeString(368, 369, 9733);
		int end;
		if (eventPos >= 0) {
			// The terminator search starts at the name itself, so the replacement covers the name,
			// separator and old count of this entry only.
			end = buffer.indexOf(terminator, eventPos);
			if (end < 0) {
				end = buffer.length();
			}
			buffer.replace(eventPos, end, eventName + separator + String.valueOf(count));
		} else if (count > 0) {
			buffer.append(eventName).append(separator).append(count).append(terminator);
		}
	}

	/**
	 * Runs the file work for each task code. 751 adds to one event count, 752 forwards and zeroes
	 * a file's counts, 754 merges a count map into a file, and 755 reports counts to callbacks.
	 * 753 and 756 delete a file. Unknown codes return false.
	 */
	public static boolean handleTask(int what, Object[] args) {
		switch (what) {
			case 751:
				if (assertionsDisabled || args != null) {
					return addEventCount(((Integer) args[0]).intValue(), ((Integer) args[1]).intValue());
				}
				throw new AssertionError();
			case 752:
				if (assertionsDisabled || args != null) {
					return processFile((String) args[0]);
				}
				throw new AssertionError();
			case 753:
				String fullPath;
				if (assertionsDisabled || args != null) {
					fullPath = (String) args[0];
					File file = new File(fullPath);
					// A missing file returns false. Otherwise the file is deleted and true is
					// returned, whatever delete itself reports.
					if (!file.exists()) {
						return false;
					}
					file.delete();
					return true;
				}
				throw new AssertionError();
			case 754:
				if (assertionsDisabled || args != null) {
					writeCounts((String) args[0], (HashMap) args[1], (String) args[2]);
					return true;
				}
				throw new AssertionError();
			case 755:
				if (assertionsDisabled || args != null) {
					return reportCounts((String) args[0]);
				}
				throw new AssertionError();
			case 756:
				if (assertionsDisabled || args != null) {
					fullPath = (String) args[0];
					File file = new File(fullPath);
					if (!file.exists()) {
						return false;
					}
					file.delete();
					return true;
				}
				throw new AssertionError();
			default:
				return false;
		}
	}

	/**
	 * Overwrites the whole file with the buffer contents. It returns true only when the write
	 * finishes without an exception, and the writer is closed either way.
	 */
	private static boolean writeBuffer(File file, StringBuffer buffer) {
		boolean result = false;
		FileWriter output = null;
		try {
			output = new FileWriter(file);
			String content = buffer.toString();
			output.write(content, 0, content.length());
			result = true;
		} catch (Exception e) {
			FileUtils.logError(e);
		} finally {
			FileUtils.closeQuietly(output);
		}
		return result;
	}

	/**
	 * When StatManager.skipIfCrashing returns true, the file is left untouched and false is
	 * returned. Otherwise task 752 runs locked on this path.
	 */
	public static boolean tryProcessFile(String fullPath, boolean isAgiFile) {
		if (StatManager.skipIfCrashing(isAgiFile, decodeString(369, 388, 1047))) {
			return false;
		}
		return runLocked(fullPath, new TaskRunnable(752, new Object[]{fullPath}));
	}

	/**
	 * The path doubles as the lock key, so tasks on the same file go through withFileLock with the
	 * same key and the same shared monitor.
	 */
	private static boolean runLocked(String lockKey, TaskRunnable runnable) {
		return CrashStateManager.withFileLock(fileLock, lockKey, runnable);
	}

	public static boolean deleteFile(String fullPath) {
		return runLocked(fullPath, new TaskRunnable(753, new Object[]{fullPath}));
	}

	/**
	 * Deletes every listed crash file through task 753 and counts the deletions that reported
	 * success. A null listing yields 0.
	 */
	public static int deleteCrashFiles() {
		int count = 0;
		File[] crashFiles = CrashStateManager.listCrashFiles();
		if (crashFiles == null) {
			return 0;
		}
		for (File f : crashFiles) {
			if (deleteFile(f.getAbsolutePath())) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Mirrors processLogFiles: with isAgiFile set, only the tomb file is considered. Otherwise
	 * every listed log file is deleted through task 756, and the successes are counted.
	 */
	public static int removeLogFiles(boolean isAgiFile) {
		int count = 0;
		if (isAgiFile) {
			if (deleteLogFile(CrashStateManager.getTombFilePath())) {
				return 1;
			}
			return 0;
		}
		File[] files = CrashStateManager.listLogFiles();
		if (files == null) {
			return 0;
		}
		for (File f : files) {
			if (deleteLogFile(f.getAbsolutePath())) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Code 700 is the same code scheduleStartupRecord posts, and it triggers recordStartup without
	 * the isAgiFile mode.
	 */
	public static void onScheduled(int what) {
		if (what == 700) {
			recordStartup(false);
		}
	}

	/**
	 * Every failure here is logged and swallowed, so callers get no signal. A failed data-dir
	 * setup or file creation still lets the read and write be attempted.
	 */
	private static void writeCounts(String unionName, HashMap<String, Integer> countMap, String fullPath) {
		try {
			CrashStateManager.ensureDataDir();
		} catch (Throwable e) {
			FileUtils.logError(e);
		}
		try {
			File file = new File(fullPath);
			try {
				if (!file.exists()) {
					file.createNewFile();
				}
			} catch (Throwable e) {
				FileUtils.logError(e);
			}
			StringBuffer buffer = readFileBuffer(file);
			// A blank or missing file starts over with a fresh header made of two fixed pieces
			// around the union name. readCount then finds no entries and returns 0 for each.
			if (FileUtils.isBlank(buffer)) {
				if (buffer == null) {
					buffer = new StringBuffer();
				}
				buffer.append(decodeString(388, 389, 479)).append(unionName).append(decodeString(389, 391, 7556));
			}
			boolean modified = false;
			for (Map.Entry<String, Integer> e : countMap.entrySet()) {
				int countValue = ((Integer) e.getValue()).intValue();
				if (countValue > 0) {
					String key = (String) e.getKey();
					// Each positive value is added to the existing total. For example, an entry at
					// 3 merged with 2 becomes 5. Zero and negative values are skipped.
					setCount(buffer, key, readCount(buffer, key) + countValue);
					modified = true;
				}
			}
			// The file is rewritten only when at least one value was positive. A map of all-zero
			// counts leaves it unchanged.
			if (modified) {
				writeBuffer(file, buffer);
			}
		} catch (Throwable e) {
			FileUtils.logError(e);
		}
	}

	/**
	 * Adds countValue to one event's entry in the log file and returns whether the rewrite
	 * succeeded. An id missing from eventNames is logged and returns false without touching the
	 * file.
	 */
	private static boolean addEventCount(int eventId, int countValue) {
		try {
			CrashStateManager.ensureDataDir();
		} catch (Throwable e) {
			FileUtils.logError(e);
		}
		try {
			String eventName = getEventName(eventId);
			if (eventName == null) {
				CrashLogger.log(decodeString(413, 421, 400), decodeString(391, 413, 7980) + eventId, null);
				return false;
			}
			File file = new File(CrashStateManager.getLogFilePath());
			try {
				if (!file.exists()) {
					file.createNewFile();
				}
			} catch (Throwable e) {
				FileUtils.logError(e);
			}
			StringBuffer buffer = readFileBuffer(file);
			if (FileUtils.isBlank(buffer)) {
				if (buffer == null) {
					buffer = new StringBuffer();
				}
				// A new or blank file receives the same header layout as writeCounts, but with the
				// union name taken from CrashBridge.getUnionName().
				buffer.append(decodeString(421, 422, 3143)).append(CrashBridge.getUnionName()).append(decodeString(422, 424, 1573));
			}
			// The current entry is read and the sum is written back. For example, 4 plus 1 gives
			// 5. Because countValue may be negative, the stored sum can drop below zero, and
			// readCount later reads such a value as 0.
			setCount(buffer, eventName, readCount(buffer, eventName) + countValue);
			return writeBuffer(file, buffer);
		} catch (Throwable e) {
			FileUtils.logError(e);
			return false;
		}
	}

	/**
	 * Returns false only for a blank file or a missing union name. It returns true even when no
	 * event had a positive count.
	 */
	private static boolean processFile(String fullPath) {
		boolean result = true;
		File file = new File(fullPath);
		StringBuffer buffer = readFileBuffer(file);
		if (FileUtils.isBlank(buffer)) {
			result = false;
		} else {
			String unionName = extractValue(buffer);
			if (unionName == null || unionName.length() <= 0) {
				CrashLogger.log(decodeString(481, 489, 2582), decodeString(489, 533, 3576), null);
				result = false;
			} else {
				// The iteration works on a clone, so the lock on eventNames is not held while the
				// file is scanned.
				SparseArray<String> events = copyEventNames();
				HashMap<String, Integer> countMap = new HashMap();
				StringBuffer logBuffer = null;
				boolean isLoggerOn = CrashConfig.isDebugLogEnabled();
				String entrySuffix = decodeString(424, 425, 8057);
				if (isLoggerOn) {
					StringBuffer logBuffer2 = new StringBuffer();
					logBuffer = logBuffer2;
				}
				if (isLoggerOn) {
					logBuffer.append(decodeString(425, 459, 5326)).append(unionName + entrySuffix);
				}
				int i = 0;
				boolean isMatch = false;
				try {
					while (i < events.size()) {
						int eventId = events.keyAt(i);
						String eventName = events.get(eventId);
						int countValue = readCount(buffer, eventName);
						// Each event with a positive count goes to StatManager, is kept in
						// countMap, and is then zeroed in the buffer. That way the same amount is
						// not forwarded again on the next pass.
						if (countValue > 0) {
							if (isLoggerOn) {
								logBuffer.append(decodeString(459, 465, 8550)).append(eventName).append(decodeString(465, 472, 9498)).append(eventId).append(decodeString(472, 481, 3587)).append(countValue).append(entrySuffix);
							}
							StatManager.recordEvent(unionName, eventId, countValue);
							countMap.put(eventName, Integer.valueOf(countValue));
							setCount(buffer, eventName, 0);
							isMatch = true;
						}
						i++;
					}
					if (isLoggerOn) {
						CrashLogger.debug(logBuffer.toString());
					}
				} finally {
					// Running in finally, the zeroed buffer is written back and the moved counts
					// are merged into the file named by CrashStateManager.extractName(fullPath).
					// This happens even if an exception stops the loop after some events were
					// zeroed.
					if (isMatch) {
						writeBuffer(file, buffer);
						if (countMap.size() > 0) {
							saveCounts(unionName, countMap, CrashStateManager.extractName(fullPath));
						}
					}
				}
			}
		}
		return result;
	}

	private static String getEventName(int eventId) {
		String str;
		initEventNames();
		synchronized (eventNames) {
			str = (String) eventNames.get(eventId);
		}
		return str;
	}

	/**
	 * Posts a task with code 700 to handler 1 after a 3000 ms delay. onScheduled maps that same
	 * code to recordStartup(false).
	 */
	public static void scheduleStartupRecord() {
		HandlerDispatcher.postTaskDelayed(1, new TaskRunnable(700), 3000L);
	}

	/**
	 * Does nothing unless stats are enabled and CrashStateManager.isSystemUidCached() is false.
	 * The crash status report is sent only if StatManager has not already reported. The startup
	 * record, the processing of the log file and the full stats flush run only in the main
	 * process, in that order.
	 */
	public static void checkAndReport(boolean isAgiFile) {
		if (CrashConfig.isStatEnabled() && !CrashStateManager.isSystemUidCached()) {
			CrashBridge.prepare();
			if (!StatManager.isFirstReported()) {
				StatManager.reportCrashStatus(isAgiFile);
			}
			if (CrashStateManager.isMainProcess()) {
				recordStartup(isAgiFile);
				tryProcessFile(CrashStateManager.getLogFilePath(), isAgiFile);
				StatManager.flushFullStats(isAgiFile);
			}
		}
	}

	/**
	 * Blank paths return false. The task is queued only when FileChecks.exists(fullPath) returns true.
	 */
	private static boolean checkLogFile(String fullPath) {
		if (FileUtils.isBlank(fullPath)) {
			return false;
		}
		if (!FileChecks.exists(fullPath)) {
			return false;
		}
		return runLocked(fullPath, new TaskRunnable(755, new Object[]{fullPath}));
	}

	/**
	 * Records the startup events once. The unlocked first test skips the lock after
	 * initialization, and the second test inside stateLock stops two threads from both recording.
	 */
	public static void recordStartup(boolean isAgiFile) {
		if (!initialized) {
			synchronized (stateLock) {
				if (!initialized) {
					boolean isCrash = false;
					// Returning here leaves initialized false, so a later call tries again.
					if (StatManager.skipIfCrashing(isAgiFile, decodeString(533, 545, 4771))) {
						return;
					}
					// The two states exclude each other. State A adds event 2, and event 42 if the
					// native crash flag is set. State B adds event 101, and event 43 for the same
					// flag. For example, state A with the flag set writes events 2, 42, 1 and 100,
					// each once.
					if (CrashStateManager.isStateA()) {
						recordEvent(2, 1);
						isCrash = true;
						if (CrashStateManager.checkNativeCrashFlag()) {
							recordEvent(42, 1);
						}
					} else if (CrashStateManager.isStateB()) {
						recordEvent(101, 1);
						isCrash = true;
						if (CrashStateManager.checkNativeCrashFlag()) {
							recordEvent(43, 1);
						}
					}
					if (isCrash) {
						recordEvent(1, 1);
					}
					// Event 100 is added on every completed call, whether or not a crash state was
					// found.
					recordEvent(100, 1);
					initialized = true;
				}
			}
		}
	}

	/**
	 * Like processFile, this forwards each positive count and zeroes it. Here the counts go to
	 * CrashCallbacks.notifyCrashStats and are not moved into another file. It returns true only
	 * when at least one count was reported.
	 */
	private static boolean reportCounts(String fullPath) {
		if (!assertionsDisabled && fullPath == null) {
			throw new AssertionError();
		}
		boolean hasReport = false;
		File file = new File(fullPath);
		StringBuffer buffer = readFileBuffer(file);
		if (!FileUtils.isBlank(buffer)) {
			String unionName = extractValue(buffer);
			if (unionName == null || unionName.length() <= 0) {
				CrashLogger.log(decodeString(604, 612, 2047), decodeString(612, 658, 3772), null);
			} else {
				SparseArray<String> events = copyEventNames();
				StringBuffer logBuffer = null;
				boolean isLoggerOn = CrashConfig.isDebugLogEnabled();
				String entrySuffix = decodeString(545, 546, 530);
				if (isLoggerOn) {
					StringBuffer logBuffer2 = new StringBuffer();
					logBuffer = logBuffer2;
				}
				if (isLoggerOn) {
					logBuffer.append(decodeString(546, 582, 1164)).append(unionName + entrySuffix);
				}
				int i = 0;
				boolean isMatch = false;
				try {
					while (i < events.size()) {
						int eventId = events.keyAt(i);
						String eventName = events.get(eventId);
						int countValue = readCount(buffer, eventName);
						if (countValue > 0) {
							if (isLoggerOn) {
								logBuffer.append(decodeString(582, 588, 5087)).append(eventName).append(decodeString(588, 595, 8223)).append(eventId).append(decodeString(595, 604, 5738)).append(countValue).append(entrySuffix);
							}
							CrashCallbacks.notifyCrashStats(unionName, eventId, countValue);
							setCount(buffer, eventName, 0);
							isMatch = true;
						}
						i++;
					}
					if (isLoggerOn) {
						CrashLogger.debug(logBuffer.toString());
					}
					// After the last real event, an extra notification with id 1000000 and count 0
					// is sent, but only if something was reported.
					if (isMatch) {
						CrashCallbacks.notifyCrashStats(unionName, 1000000, 0);
					}
				} finally {
					// The file is rewritten only when a count was zeroed, even if a callback threw
					// partway through.
					if (isMatch) {
						writeBuffer(file, buffer);
					}
				}
				hasReport = isMatch;
			}
		}
		return hasReport;
	}

	/**
	 * Applies the same blank-path and existence checks as checkLogFile, then deletes the file
	 * through task 756 under the path lock.
	 */
	private static boolean deleteLogFile(String fullPath) {
		if (FileUtils.isBlank(fullPath)) {
			return false;
		}
		if (!FileChecks.exists(fullPath)) {
			return false;
		}
		return runLocked(fullPath, new TaskRunnable(756, new Object[]{fullPath}));
	}

	/**
	 * Fills the table if needed, then returns a clone taken under the table's lock, so callers can
	 * iterate without holding it.
	 */
	private static SparseArray<String> copyEventNames() {
		SparseArray<String> sparseArray;
		initEventNames();
		synchronized (eventNames) {
			sparseArray = eventNames.clone();
		}
		return sparseArray;
	}

	/**
	 * Fills the table only while it is empty, and holds the lock throughout, so concurrent first
	 * callers build it once. Each of the 39 distinct ids gets its name from its own slice of
	 * scrambledStrings.
	 */
	private static void initEventNames() {
		synchronized (eventNames) {
			if (eventNames.size() == 0) {
				eventNames.put(100, decodeString(658, 666, 5092));
				eventNames.put(102, decodeString(666, 675, 1532));
				eventNames.put(1, decodeString(675, 682, 8243));
				eventNames.put(2, decodeString(682, 688, 9554));
				eventNames.put(101, decodeString(688, 694, 6835));
				eventNames.put(3, decodeString(694, 701, 5760));
				eventNames.put(4, decodeString(701, 708, 5071));
				eventNames.put(7, decodeString(708, 717, 9471));
				eventNames.put(8, decodeString(717, 726, 7950));
				eventNames.put(27, decodeString(726, 739, 1640));
				eventNames.put(28, decodeString(739, 752, 3677));
				eventNames.put(9, decodeString(752, 761, 6110));
				eventNames.put(10, decodeString(761, 770, 9578));
				eventNames.put(29, decodeString(770, 782, 1552));
				eventNames.put(30, decodeString(782, 794, 3416));
				eventNames.put(31, decodeString(794, 804, 6780));
				eventNames.put(32, decodeString(804, 817, 3572));
				eventNames.put(11, decodeString(817, 825, 2129));
				eventNames.put(12, decodeString(825, 833, 5060));
				eventNames.put(40, decodeString(833, 839, 7104));
				eventNames.put(41, decodeString(839, 845, 6415));
				eventNames.put(42, decodeString(845, 854, 8794));
				eventNames.put(43, decodeString(854, 863, 8803));
				eventNames.put(13, decodeString(863, 874, 1393));
				eventNames.put(14, decodeString(874, 885, 2864));
				eventNames.put(15, decodeString(885, 894, 7308));
				eventNames.put(200, decodeString(894, 901, 9666));
				eventNames.put(16, decodeString(901, 912, 9755));
				eventNames.put(22, decodeString(912, 927, 9528));
				eventNames.put(23, decodeString(927, 941, 7480));
				eventNames.put(17, decodeString(941, 950, 2811));
				eventNames.put(18, decodeString(950, 960, 4906));
				eventNames.put(19, decodeString(960, 972, 3411));
				eventNames.put(20, decodeString(972, 984, 9367));
				eventNames.put(21, decodeString(984, 997, 6556));
				eventNames.put(24, decodeString(997, 1007, 9374));
				eventNames.put(201, decodeString(1007, 1016, 5010));
				eventNames.put(25, decodeString(1016, 1027, 1823));
				eventNames.put(26, decodeString(1027, 1040, 3815));
			}
		}
	}
}
