/*
 * Counts start and end events for each combination of ad unit, page and action name in a key-value
 * store, and later turns the stored counts into report records. Events are counted only when the
 * SDK reports itself as external. Until report has run once, each event key is held in an
 * in-memory queue and passed to ReportHelper instead of being counted. report runs on a background
 * thread: it collects and deletes the stored counts, sends them if any exist, sets the reported
 * flag, then drains the queue so the queued events get counted. ReportRecordKey builds and splits
 * the stored keys.
 */
package com.kwad.sdk.report;

import android.content.Context;

import com.calralin.json.annotation.KsJson;
import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.sdk.KsAdSDKImpl;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.report.ChatCallbackA;
import com.kwad.sdk.core.response.kwai.AdResponseModel;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.SafeRunnable;
import com.kwad.sdk.utils.DeviceUtils;
import com.kwad.sdk.utils.JsonUtils;
import com.kwad.sdk.utils.BackgroundThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class ReportCacheManager {
	/**
	 * Set only at the end of report's task; until then recordOrQueue queues keys instead of
	 * counting them.
	 */
	private static boolean reported;

	/**
	 * Created lazily as a CopyOnWriteArrayList, whose iterators walk a snapshot, so flushPending
	 * can remove entries while looping over the list.
	 */
	private static List<String> pendingKeys;

	
	/**
	 * Parsed form of a stored counter key; its fields are read through static getters that take
	 * the key object.
	 */
	public static final class ReportRecordKey {

		private ReportRecordKey() {
		}

		public static ReportRecordKey parseKey(String string) {
			return splitKey(string);
		}

		public static String getAdUnit(ReportRecordKey reportRecord) {
			return reportRecord.adUnit;
		}

		public static String getPageName(ReportRecordKey reportRecord) {
			return reportRecord.pageName;
		}

		public static String getActionName(ReportRecordKey reportRecord) {
			return reportRecord.actionName;
		}

		public static String getSdkVersion(ReportRecordKey reportRecord) {
			return reportRecord.sdkVersion;
		}

		public static String buildKey(String eventType, String adUnit, String pageName, String actionName) {
			return joinFields(eventType, adUnit, pageName, actionName);
		}

		private static ReportRecordKey splitKey(String string) {
			// String.split treats the separator as a regular expression. The key must split into
			// at least five parts, or the array reads below throw ArrayIndexOutOfBoundsException.
			String[] strings = string.split(decrypt(8, 9, 4959));
			ReportRecordKey key = new ReportRecordKey();
			key.eventType = strings[0];
			key.adUnit = strings[1];
			key.pageName = strings[2];
			key.actionName = strings[3];
			key.sdkVersion = strings[4];
			return key;
		}

		private static String joinFields(String eventType, String adUnit, String pageName, String actionName) {
			// Joins eventType, adUnit, pageName and actionName in that order with a fixed
			// separator and appends a fixed suffix; the field values are not escaped.
			return eventType + decrypt(0, 1, 7221) + adUnit + decrypt(0, 1, 7221) + pageName + decrypt(0, 1, 7221) + actionName + decrypt(1, 8, 6403);
		}

		private String eventType;
		private String adUnit;
		private String pageName;
		private String actionName;
		private String sdkVersion;

		private static short[] encryptedStrings = {7187, 6437, 6448, 6445, 6448, 6445, 6448, 6449, 4985};
		// XOR-decodes the slice [start, end) of encryptedStrings with the given key
		private static String decrypt(int start, int end, int nonce) {
			char[] chars = new char[end - start];
			for (int i = 0; i < end - start; i++) {
				chars[i] = (char)(encryptedStrings[start + i] ^ nonce);
			}
			return new String(chars);
		}
	}

	
	/**
	 * One counter row handed to the report: storedCount is the counted total, and newCount is that
	 * total minus the count stored under the matching key of the other event type.
	 */
	@KsJson
	public static class ReportRecord extends AdResponseModel {
		public String adUnit;
		public String pageName;
		public String actionName;
		public String sdkVersion;
		public long storedCount;
		public long newCount;
	}

	
	/**
	 * Each queued key is removed and passed back to recordOrQueue, which counts it once reported
	 * is true and otherwise queues it again. The loop walks a snapshot, so re-queued keys are not
	 * visited again in the same pass.
	 */
	private static void flushPending() {
		if (pendingKeys == null) {
			return;
		}
		for (String str : pendingKeys) {
			pendingKeys.remove(str);
			recordOrQueue(str);
		}
	}

	
	public static List<ReportRecord> getPendingRecords() {
		return collectRecords();
	}

	
	private static List<ReportRecord> collectRecords() {
		List<ReportRecord> results = new ArrayList<>();
		Context context = ServiceProvider.getContext();
		// Name of the store read through DeviceUtils.getAll; entries are later removed from the
		// store by name.
		String key = decrypt(0, 20, 3934);
		Map all = DeviceUtils.getAll(context, key);
		if (all == null) {
			return results;
		}
		Set<String> keys = all.keySet();

		for (String k : keys) {
			// Only keys with this fixed prefix become records; other entries in the store are left
			// untouched.
			if (!k.startsWith(decrypt(20, 25, 7759))) {
				continue;
			}
			ReportRecordKey recordKey = ReportRecordKey.parseKey(k);
			long count = getStoredCount(k);
			String adUnit = ReportRecordKey.getAdUnit(recordKey);
			String pageName = ReportRecordKey.getPageName(recordKey);
			String actionName = ReportRecordKey.getActionName(recordKey);
			// The key for the same ad unit, page and action under another event type; its count is
			// subtracted from this one below.
			String startKey = ReportRecordKey.buildKey(decrypt(25, 29, 7806), adUnit, pageName, actionName);
			// A zero count produces no record, but both keys are still deleted.
			if (count == 0) {
				DeviceUtils.remove(key, k);
				DeviceUtils.remove(key, startKey);
				continue;
			}
			Object startValue = all.get(startKey);
			long startCount = 0;
			// A missing or non-Long value counts as zero. For example, a stored count of 7 and a
			// paired value of 3 give newCount 4; with no paired entry, newCount is 7.
			if (startValue instanceof Long) {
				startCount = (Long) startValue;
			}
			long delta = count - startCount;
			ReportRecord record = new ReportRecord();
			record.sdkVersion = ReportRecordKey.getSdkVersion(recordKey);
			record.storedCount = count;
			record.newCount = delta;
			record.adUnit = ReportRecordKey.getAdUnit(recordKey);
			record.pageName = ReportRecordKey.getPageName(recordKey);
			record.actionName = ReportRecordKey.getActionName(recordKey);
			results.add(record);
			// Both keys are deleted once read, so each count is reported only once and counting
			// starts again from zero.
			DeviceUtils.remove(key, k);
			DeviceUtils.remove(key, startKey);
		}
		return results;
	}

	
	public static void reportStart(String adUnit, String pageName) {
		// reportStart and reportEnd differ only in the fixed action name and in the event type
		// their helper puts into the key.
		String actionName = decrypt(29, 34, 1);
		sendStartEvent(adUnit, pageName, actionName);
	}

	
	public static void reportEnd(String adUnit, String pageName) {
		String actionName = decrypt(34, 39, 4637);
		sendEndEvent(adUnit, pageName, actionName);
	}

	
	private static void recordOrQueue(final String key) {
		if (!reported) {
			queuePending(key);
			return;
		}
		// The increment is a read followed by a write, with 0 as the starting value for a key not
		// yet stored.
		long storedCount = getStoredCount(key);
		AdLogger.d(decrypt(70, 87, 5558), decrypt(39, 59, 2274) + key + decrypt(59, 70, 2806) + storedCount);
		DeviceUtils.putLong(decrypt(87, 107, 7972), key, storedCount + 1L);
	}

	
	private static void queuePending(final String key) {
		if (pendingKeys == null) {
			pendingKeys = new CopyOnWriteArrayList<>();
		}
		// Each queued event is also reported at once through ReportHelper, together with two fixed
		// strings.
		ReportHelper.report(decrypt(107, 120, 10964), key, decrypt(120, 137, 180));
		pendingKeys.add(key);
	}

	private static long getStoredCount(String key) {
		return DeviceUtils.getLong(decrypt(137, 157, 1568), key, 0L);
	}

	private static void sendStartEvent(String adUnit, String pageName, String actionName) {
		try {
			// Events are ignored unless the SDK instance reports itself as external; any
			// Throwable, including one from KsAdSDKImpl.get(), is logged and swallowed.
			if (!KsAdSDKImpl.get().getIsExternal()) {
				return;
			}
			String key = ReportRecordKey.buildKey(decrypt(157, 162, 3004), adUnit, pageName, actionName);
			recordOrQueue(key);
		} catch (Throwable t) {
			AdLogger.printStackTrace(t);
		}
	}

	private static void sendEndEvent(String adUnit, String pageName, String actionName) {
		try {
			if (!KsAdSDKImpl.get().getIsExternal()) {
				return;
			}
			String key = ReportRecordKey.buildKey(decrypt(162, 166, 2085), adUnit, pageName, actionName);
			recordOrQueue(key);
		} catch (Throwable t) {
			AdLogger.printStackTrace(t);
		}
	}

	
	public static void flushAll() {
		flushPending();
	}

	
	public static void report() {
		final SafeRunnable task = new SafeRunnable() {
			@Override
			public final void doTask() {
				// Collecting the records deletes the stored counters. JSON is sent only when at
				// least one record exists, but reported is set and the queue is drained in every
				// case.
				List<ReportRecord> pending = getPendingRecords();
				AdLogger.d(decrypt(16, 33, 24231), decrypt(0, 16, 26418) + pending.size());
				if (!pending.isEmpty()) {
					JSONObject jsonObject = new JSONObject();
					JsonUtils.putValue(jsonObject, decrypt(33, 50, 30172), pending);
					ChatCallbackA.report(jsonObject);
				}
				reported = true;
				// reported is set before flushAll, so the drained keys are counted instead of
				// being queued again.
				flushAll();
			}

			// XOR-decodes the slice [start, end) of encryptedStrings with the given key
			private static String decrypt(int start, int end, int nonce) {
				char[] chars = new char[end - start];
				for (int i = 0; i < end - start; i++) {
					chars[i] = (char)(encryptedStrings[start + i] ^ nonce);
				}
				return new String(chars);
			}
			private static short[] encryptedStrings = {26463, 26461, 26460, 26459, 26438, 26461, 26432, 26491, 26460, 26452, 26461, 26494, 26459, 26433, 26438, 26376, 24291, 24286, 24265, 24262, 24266, 24270, 24260, 24309, 24274, 24265, 24298, 24264, 24265, 24270, 24275, 24264, 24277, 30129, 30131, 30130, 30133, 30120, 30131, 30126, 30083, 30133, 30130, 30138, 30131, 30083, 30128, 30133, 30127, 30120};
		};
		BackgroundThreadUtils.execute(task);
	}

	private static short[] encryptedStrings = {3898, 3879, 3888, 3903, 3891, 3895, 3901, 3841, 3891, 3889, 3888, 3895, 3882, 3889, 3884, 3841, 3895, 3888, 3896, 3889, 7722, 7713, 7739, 7722, 7741, 7707, 7686, 7703, 7690, 110, 117, 105, 100, 115, 4722, 4713, 4725, 4728, 4719, 2187, 2188, 2177, 2192, 2183, 2179, 2193, 2183, 2222, 2189, 2177, 2179, 2190, 2209, 2189, 2199, 2188, 2198, 2264, 2242, 2779, 2714, 2711, 2693, 2690, 2741, 2713, 2691, 2712, 2690, 2764, 5618, 5583, 5592, 5591, 5595, 5599, 5589, 5604, 5571, 5592, 5627, 5593, 5592, 5599, 5570, 5593, 5572, 8000, 8029, 8010, 8005, 8009, 8013, 8007, 8059, 8009, 8011, 8010, 8013, 8016, 8011, 8022, 8059, 8013, 8010, 8002, 8011, 10919, 10933, 10914, 10929, 10880, 10939, 10903, 10933, 10935, 10940, 10929, 10990, 10996, 240, 205, 218, 213, 217, 221, 215, 230, 193, 218, 249, 219, 218, 221, 192, 219, 198, 1604, 1625, 1614, 1601, 1613, 1609, 1603, 1663, 1613, 1615, 1614, 1609, 1620, 1615, 1618, 1663, 1609, 1614, 1606, 1615, 3033, 3026, 3016, 3033, 3022, 2112, 2141, 2124, 2129};
	// XOR-decodes the slice [start, end) of encryptedStrings with the given key
	private static String decrypt(int start, int end, int nonce) {
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i++) {
			chars[i] = (char)(encryptedStrings[start + i] ^ nonce);
		}
		return new String(chars);
	}
}
