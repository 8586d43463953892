/*
 * Runs a delayed check that, in the main process only, sends an encrypted parameter string to a
 * server, reads the decrypted key/value reply, and caches the outcome as a tag, a timestamp and a
 * pid in a temp file. scheduleCheck posts TaskRunnable code 500 on the background handler, and
 * TaskRunnable.run hands it to handleTask, which runs doCheck under sLock and counts the resulting
 * sStatsMessage with StatManager. isEnabled calls doCheck(true), which only reads the cached file
 * to set sNeedData, and returns that flag. sCachedKey, guarded by sKeyFileNameLock, holds the
 * value buildReport passes to CrashUploader.postBytes, and a reply field can replace it.
 */
package com.uc.crashsdk.util;

import com.uc.crashsdk.CrashBridge;
import com.uc.crashsdk.CrashConfig;
import com.uc.crashsdk.CrashInfoCache;
import com.uc.crashsdk.CrashStateManager;

import java.util.Locale;

public class SessionContext {

	/**
	 * 检查先完成一次
	 */
	private static boolean sChecknedOnce = false;

	/**
	 * 是否需要请求数据
	 */
	private static boolean sNeedData = true;

	private static final Object sLock = new Object();
	private static final Object sKeyFileNameLock = new Object();

	private static String sSsTag = "hsdk";

	private static String sAlid = "alid ";

	private static String sCachedKey;

	private static short[] charTable = { 6242, 5281, 4299, 4311, 4297, 7016,
			7493, 5438, 666, 5691, 5678, 5689, 4275, 4260, 4277, 4258, 4270,
			4261, 4260, 4348, 9980, 9963, 9978, 9965, 9953, 9962, 9963, 9907,
			9918, 3397, 9540, 9552, 9558, 3101, 1283, 2086, 2098, 2081, 2165,
			8320, 700, 680, 699, 748, 4732, 4650, 4729, 4732, 4669, 4729, 4732,
			4669, 7948, 6690, 4087, 4075, 4075, 4079, 9242, 9241, 9233, 9219,
			9220, 9242, 3078, 3073, 3092, 3073, 3072, 3079, 3097, 4210, 4205,
			4206, 4203, 4193, 4219, 4215, 4208, 4206, 7364, 3698, 3697, 3705,
			3694, 3697, 3698, 3703, 3709, 3687, 2800, 2811, 2796, 5562, 5548,
			5563, 4559, 4552, 4560, 2383, 2398, 2381, 2399, 381, 353, 353, 357,
			358, 303, 314, 314, 368, 359, 359, 377, 378, 370, 315, 352, 376,
			368, 379, 370, 315, 374, 378, 376, 3208, 3220, 3220, 3216, 3219,
			3290, 3279, 3279, 3205, 3218, 3218, 3212, 3215, 3207, 3215, 3219,
			3278, 3221, 3213, 3205, 3214, 3207, 3278, 3203, 3215, 3213, 8050,
			7996, 7981, 7988, 8050, 7998, 7983, 7996, 7982, 7989, 7982, 7993,
			7990, 8050, 7979, 7996, 7985, 7988, 7993, 7996, 7977, 7992, 4587,
			4599, 4602, 4591, 4605, 4596, 4585, 4598, 4645, 4670, 4658, 4667,
			4660, 4664, 4656, 9113, 9115, 9094, 9098, 9100, 9114, 9114, 1367,
			1348, 1363, 1362, 1352, 1358, 1359, 6924, 6937, 6922, 6941, 22, 11,
			22, 11, 23, 11, 23, 3238, 3249, 3236, 3234, 3414, 3393, 3400, 3393,
			3397, 3415, 3393, 6867, 6869, 6866, 6850, 7132, 7131, 7126, 7113,
			7135, 8764, 8763, 8737, 8752, 8743, 1451, 1463, 4849, 4862, 4852,
			4834, 4863, 4857, 4852 };

	private static String getString(int left, int right, int key) {
		int length = right - left;
		char[] name = new char[length];
		for (int i = 0; i < right - left; i++) {
			name[i] = (char) (charTable[left + i] ^ key);
		}
		return new String(name);
	}

	/**
	 * Appends name, a one-char separator and value, adding another one-char separator first only
	 * when the builder already has content, so the first pair has no leading separator.
	 */
	private static StringBuilder formatHttpReqParams(StringBuilder builder, String name, String value) {
		if (builder.length() > 0) {
			builder.append(getString(0, 1, 6146));
		}
		builder.append(name);
		builder.append(getString(1, 2, 5276));
		builder.append(value);
		return builder;
	}

	/** 记录检查结果提示，用于统计 */
	private static String sStatsMessage;

	public static void scheduleCheck() {
		// 1 * 90 * 1000 = 90,000 ms; when the special flag is set, the ×10 gives 900,000 ms, or 15
		// minutes.
		long delay = 1*90*1000L; // 1.5分钟
		if (CrashStateManager.isSpecialFlagSet()) {
			delay *= 10;
		}
		HandlerDispatcher.postTaskDelayed(0, new TaskRunnable(500), delay);
	}



	/**
	 * sStatsMessage is reset and read inside sLock so two checks cannot mix their messages; early
	 * returns in doCheck that come before any assignment leave it null, and then nothing is
	 * counted.
	 */
	public static void handleTask(int task) {
		switch (task) {
			case 500: {
				synchronized (sLock) {
					sStatsMessage = null;
					SessionContext.doCheck(!CrashStateManager.isMainProcess());
					if (FileUtils.notBlank(sStatsMessage)) {
						StatManager.incrementCount(sStatsMessage);
					}
				}
				break;
			}
			default: {
				assert false;
			}
		}
	}

	/**
	 * Continues only while the process has not been marked checked and
	 * CrashStateManager.shouldSkipCheck() returns true; callers ignore the return value.
	 */
	private static boolean doCheck(boolean onlyCheck) {
		if (sChecknedOnce) {
			return false;
		}
		// Only a full check (onlyCheck false) marks the process, and it does so before the early
		// exits below, so isEnabled's doCheck(true) can repeat but a full check never retries.
		sChecknedOnce = !onlyCheck;

		if (CrashInfoCache.sessionId.equals(getString(2, 5, 4345)) && CrashStateManager.hasFlag(0x20000000)) {
			return false;
		}

		if (!CrashStateManager.shouldSkipCheck()) {
			return false;
		}

		// 判断缓存的数据是否已过期
		boolean shouldReCheck = true;
		String tmpPath = CrashStateManager.getTempPath();
		String content = PathResolver.readFile(tmpPath);
		String oldTag = null;
		long oldTime = 0;
		int oldPid = 0;
		if (FileUtils.notBlank(content)) {
			// The cached file must hold exactly three fields; the split limit of 4 makes any extra
			// field give length 4, so that content is ignored, leaving oldTag null and oldTime 0,
			// and an age measured from 0 always forces a recheck.
			String[] array = content.split(getString(5, 6, 6984), 4);
			if (array.length == 3) {
				oldTag = array[0];
				oldTime = FileUtils.parseLongOrZero(array[1]);
				oldPid = (int) FileUtils.parseLongOrZero(array[2]);
			}
		}
		sNeedData = true;

		// 缓存的数据需在3天内
		shouldReCheck = (System.currentTimeMillis() - oldTime >= 1000 * 60 * 60 * 24 * 3);
		// Within three days (259,200,000 ms, which fits in an int): the first tag keeps the cache
		// with sNeedData true, the second keeps it but clears sNeedData, the third clears
		// sNeedData yet rechecks, and any other tag rechecks. Example: a file written one day ago
		// with the second tag gives no recheck and sNeedData false.
		if (!shouldReCheck) {
			if (getString(6, 7, 7466).equals(oldTag)) {
				shouldReCheck = false;
			} else if (getString(7, 8, 5388).equals(oldTag)) {
				sNeedData = false;
			} else if (getString(8, 9, 683).equals(oldTag)) {
				shouldReCheck = true;
				sNeedData = false;
			} else {
				// 不认识的值，重新检查
				shouldReCheck = true;
			}
		}

		if (shouldReCheck && !onlyCheck) {
			// 通过pid来判断是否需要执行检查
			if (oldPid == android.os.Process.myPid()) {
				return false;
			}
			sStatsMessage = getString(9, 12, 5707);
			String res = buildReport();
			// A reply counts as valid only if it contains the first marker; a second marker then
			// sets sNeedData true, and otherwise the tag written depends on whether the previous
			// tag matched one specific value.
			if (res != null && res.contains(getString(12, 20, 4289))) {
				String tagValue;
				if (res.contains(getString(20, 29, 9870))) {
					sNeedData = true;
					tagValue = getString(29, 30, 3370);
					sStatsMessage = getString(30, 33, 9509);
				} else {
					sNeedData = false;
					if (getString(33, 34, 3116).equals(oldTag)) {
						tagValue = getString(34, 35, 1329);
						sStatsMessage = getString(35, 39, 2119);
					} else {
						tagValue = getString(39, 40, 8369);
						sStatsMessage = getString(40, 44, 733);
					}
				}

				// 标记、当前时间和pid
				String contentStr = String.format(java.util.Locale.US, getString(44, 52, 4697), tagValue,
						System.currentTimeMillis(), android.os.Process.myPid());
				// Writes the tag, the current millis and the pid, formatted with Locale.US, in the
				// same three-field layout parsed above, so the next doCheck reads them back.
				PathResolver.writeFile(tmpPath, contentStr);

				if (FileUtils.notBlank(res)) {
					// Splits the reply into at most 30 lines, the last holding any remainder, and
					// each line once into a trimmed key and value; lines without the separator are
					// skipped. The first three keys require a non-blank value with a fixed
					// four-char prefix, while the fourth passes its value to applyResponseOption
					// untested.
					String[] resArray = res.split(getString(52, 53, 8044), 30);
					for (String line : resArray) {
						String[] entry = line.split(getString(53, 54, 6687), 2);
						if (entry.length == 2) {
							String key = entry[0].trim();
							String value = entry[1].trim();
							boolean valueValid = FileUtils.notBlank(value) && value.startsWith(getString(54, 58, 3999));
							if (getString(58, 64, 9334).equals(key)) {
								if (valueValid) {
									CrashBridge.applyResponseValue(value);
								}
							} else if (getString(64, 71, 3189).equals(key)) {
								if (valueValid) {
									StatManager.setPendingTag(value);
								}
							} else if (getString(71, 80, 4098).equals(key)) {
								if (valueValid) {
									synchronized (sKeyFileNameLock) {
										sCachedKey = value;
										PathResolver.writeFile(CrashStateManager.getTraceDirPath(), value + getString(80, 81, 7374));
									}
								}
							} else if (getString(81, 90, 3614).equals(key)) {
								CrashBridge.applyResponseOption(value);
							}
						}
					}
				}


			} else {
				// A null reply, from any failing step of buildReport, and a reply without the
				// marker get different stats messages, and neither rewrites the cache file.
				sStatsMessage = (res == null) ? getString(90, 93, 2718) : getString(93, 96, 5577);
				return false;
			}
		}
		return true;
	}

	public static String getSdkName() {
		try {
			return getString(96, 99, 4518) + sAlid + getString(99, 103, 2348) + sSsTag;
		} catch (Throwable e) {
			FileUtils.logErrorForce(e);
		}
		return "";
	}

	public static void clearCachedKey() {
		synchronized (sKeyFileNameLock) {
			sCachedKey = null;
		}
	}

	public static byte[] getKeyBytes() {
		return new byte[]{0, 0, 0, 0};
	}

	/**
	 * Returns true at once under the bypass or cached system-uid condition; otherwise it refreshes
	 * sNeedData from the file without a server call, and a Throwable leaves sNeedData at its
	 * previous value, initially true.
	 */
	public static boolean isEnabled() {
		try {
			if (CrashBridge.isCheckBypassed() || CrashStateManager.isSystemUidCached()) {
				return true;
			}

			doCheck(true);
		} catch (Throwable e) {
		}

		return sNeedData;
	}

	/**
	 * The fast path reads sCachedKey without the lock; when it is blank, a file name is built from
	 * one of two prefixes chosen by isAlternateConfig plus a shared suffix, and whatever
	 * resolveOrDefault returns, null included, is cached.
	 */
	private static String loadCachedKey() {
		String ret = sCachedKey;
		if (FileUtils.isBlank(ret)) {
			synchronized (sKeyFileNameLock) {
				String fileName = getString(103, 127, 277);
				if (CrashConfig.isAlternateConfig()) {
					fileName = getString(127, 153, 3296);
				}
				fileName += getString(153, 175, 8029);
				ret = FileUtils.resolveOrDefault(CrashStateManager.getTraceDirPath(), fileName, true);
				sCachedKey = ret;
			}
		}
		return ret;
	}

	/**
	 * Builds eight name/value pairs from config and app data, encrypts them with a 16-byte key
	 * made of four 4-byte pieces at offsets 0, 4, 8 and 12, posts them to the target from
	 * loadCachedKey, and decrypts the reply with the same key; any failing step returns null.
	 */
	private static String buildReport() {
		StringBuilder builder = new StringBuilder();
		String channel = CrashConfig.getChannel();
		formatHttpReqParams(builder, getString(175, 183, 4507), channel);
		String appId = CrashInfoCache.packageName;
		formatHttpReqParams(builder, getString(183, 190, 4693), appId);
		String uid = CrashBridge.getUid();
		formatHttpReqParams(builder, getString(190, 197, 9193), uid);
		String version = CrashInfoCache.getVersionName();
		formatHttpReqParams(builder, getString(197, 204, 1313), version);
		formatHttpReqParams(builder, getString(204, 208, 7023), getString(208, 215, 37));
		formatHttpReqParams(builder, getString(215, 219, 3269), getString(219, 226, 3364));
		String mode = CrashConfig.isAlternateConfig() ? getString(226, 230, 6823) : getString(230, 235, 7098);
		formatHttpReqParams(builder, getString(235, 240, 8789), mode);
		formatHttpReqParams(builder, getString(240, 242, 1476), getString(242, 249, 4752));
		String body = builder.toString();
		// getBytes() and the new String at the end both use the platform default charset, which is
		// UTF-8 on Android.
		byte[] bodyBuf = body.getBytes();

		byte[] encrpt = new byte[16];
		CrashUploader.copyFourBytes(encrpt, 0, StatManager.getKey());
		CrashUploader.copyFourBytes(encrpt, 4, CrashUploader.getMagicBytes());
		CrashUploader.copyFourBytes(encrpt, 8, getKeyBytes());
		CrashUploader.copyFourBytes(encrpt, 12, CrashInfoCache.getMagic());

		byte[] encrptBodyBuf = null;
		try {
			encrptBodyBuf = CrashUploader.cipher(bodyBuf, encrpt, true);
		} catch (Throwable e) {
			FileUtils.logError(e);
		}
		if (encrptBodyBuf == null) {
			return null;
		}

		String keyFileName = loadCachedKey();
		if (keyFileName == null) {
			return null;
		}

		byte[] resBuf = CrashUploader.postBytes(keyFileName, encrptBodyBuf);
		if (resBuf == null) {
			return null;
		}

		byte[] decrptResBuf = null;
		try {
			decrptResBuf = CrashUploader.cipher(resBuf, encrpt, false);
		} catch (Throwable e) {
			FileUtils.logError(e);
		}

		return decrptResBuf != null ? new String(decrptResBuf) : null;
	}
}
