/*
 * Turns a JSON configuration string into a crash monitor config and applies its crash item on a
 * background thread. Once one task has applied a config, later tasks return without doing
 * anything. Parsing never throws: empty or unparsable input gives a default config whose crash
 * item has level 5. The reported flag is set only after the config has been applied, so a task
 * that fails before that point leaves later calls free to try again.
 */
package com.kwad.sdk.crash.online.monitor;

import android.text.TextUtils;

import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.crash.online.monitor.block.AdSessionType;
import com.kwad.sdk.crash.online.monitor.kwai.CrashMonitorConfig;
import com.kwad.sdk.crash.online.monitor.kwai.CrashMonitorItem;
import com.kwad.sdk.utils.SafeRunnable;
import com.kwad.sdk.utils.BackgroundThreadUtils;

import org.json.JSONObject;

public final class MonitorReporter {

	/**
	 * Volatile, so a value written by one background task is seen by tasks running on other
	 * threads.
	 */
	private static volatile boolean reported;

	
	public static void reportCrashInfo(String str) {
		BackgroundThreadUtils.execute(new SafeRunnable() {
			@Override
			public final void doTask() {
				// The flag is checked when the task runs, not when reportCrashInfo is called, so
				// every call still schedules a task; tasks that run after a successful one stop
				// here.
				if (reported) {
					return;
				}
				AdLogger.d(decrypt(10, 36, 28524), decrypt(0, 10, 28562) + str);
				CrashMonitorConfig crashMonitorInfo = parseMonitorInfo(str);
				AdLogger.d(decrypt(10, 36, 28524), crashMonitorInfo.toJson().toString());
				// A parsed config passes on whatever parseJson put in crashItem; only the default
				// path guarantees that crashItem is filled.
				AdSessionType.applyConfig(crashMonitorInfo.crashItem);
				reported = true;
			}

			private static short[] encryptedStrings = {28657, 28669, 28668, 28660, 28667, 28661, 28609, 28646, 28640, 28584, 28444, 28425, 28446, 28426, 28449, 28419, 28418, 28421, 28440, 28419, 28446, 28482, 28449, 28419, 28418, 28421, 28440, 28419, 28446, 28449, 28429, 28418, 28429, 28427, 28425, 28446};
			// XOR-decodes the slice [start, end) of encryptedStrings with the given key
			private static String decrypt(int start, int end, int nonce) {
				char[] chars = new char[end - start];
				for (int i = 0; i < end - start; i++) {
					chars[i] = (char)(encryptedStrings[start + i] ^ nonce);
				}
				return new String(chars);
			}
		});
	}

	
	public static CrashMonitorConfig parseMonitorInfo(String str) {
		// Null or empty input skips JSON parsing and returns the default config.
		if (TextUtils.isEmpty(str)) {
			return defaultMonitorInfo();
		}
		try {
			JSONObject jSONObject = new JSONObject(str);
			CrashMonitorConfig monitorInfo = new CrashMonitorConfig();
			monitorInfo.parseJson(jSONObject);
			return monitorInfo;
		} catch (Exception e) {
			AdLogger.w(decrypt(0, 26, 1172), e);
			return defaultMonitorInfo();
		}
	}

	
	private static CrashMonitorConfig defaultMonitorInfo() {
		CrashMonitorConfig crashMonitorConfig = new CrashMonitorConfig();
		// The default sets only crashItem.level to 5; every other field keeps the value
		// CrashMonitorItem's constructor gives it.
		crashMonitorConfig.crashItem = new CrashMonitorItem();
		crashMonitorConfig.crashItem.level = 5;
		return crashMonitorConfig;
	}

	private static short[] encryptedStrings = {1252, 1265, 1254, 1266, 1241, 1275, 1274, 1277, 1248, 1275, 1254, 1210, 1241, 1275, 1274, 1277, 1248, 1275, 1254, 1241, 1269, 1274, 1269, 1267, 1265, 1254};
	// XOR-decodes the slice [start, end) of encryptedStrings with the given key
	private static String decrypt(int start, int end, int nonce) {
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i++) {
			chars[i] = (char)(encryptedStrings[start + i] ^ nonce);
		}
		return new String(chars);
	}
}
