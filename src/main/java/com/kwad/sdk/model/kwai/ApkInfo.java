/*
 * Model of an app package taken from an ad response, marked with KsJson. Identity rests on appId,
 * packageName and version. equals compares those three fields, and hashCode hashes the same three
 * joined by a separator, so two objects that differ only in name, URLs, timestamp or the numeric
 * fields count as equal. isValid checks a different set of fields, and toString prints every field
 * with a label.
 */
package com.kwad.sdk.model.kwai;

import android.text.TextUtils;

import com.calralin.json.annotation.KsJson;
import com.kwad.sdk.core.response.kwai.AdResponseModel;
import com.kwad.sdk.utils.StringUtils;

import format.FieldFormatter;

@KsJson
public class ApkInfo extends AdResponseModel {

	/**
	 * app's id
	 */
	public String appId;

	/**
	 * 应用名称
	 */
	public String appName;

	/**
	 * app icon url
	 */
	public String appIconUrl;

	/**
	 * 数据时间
	 */
	public long timestamp;

	/**
	 * 下载地址
	 */
	public String packageUrl;

	/**
	 * app's version
	 */
	public String version;

	/**
	 * app's packageName
	 */
	public String packageName;

	public int loadType;

	public int packageType;

	public boolean autoInstall;

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Uses getClass instead of instanceof, so an instance of a subclass never equals a plain
		// ApkInfo and the relation stays symmetric.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		ApkInfo apkInfo = (ApkInfo) o;

		// appName, appIconUrl, timestamp, packageUrl, loadType, packageType and autoInstall play
		// no part in equality.
		return StringUtils.isEqual(appId, apkInfo.appId) &&
				StringUtils.isEqual(packageName, apkInfo.packageName) &&
				StringUtils.isEqual(version, apkInfo.version);
	}

	@Override
	public int hashCode() {
		// A null field is appended as the text "null". For example, appId "a", packageName "p" and
		// version "1" become "a", separator, "p", separator, "1", and that single String is
		// hashed.
		StringBuilder b = new StringBuilder();
		b.append(appId);
		b.append(decrypt(0, 1, -21614));
		b.append(packageName);
		b.append(decrypt(0, 1, -21614));
		b.append(version);
		if (TextUtils.isEmpty(b.toString())) {
			return super.hashCode();
		}
		return b.toString().hashCode();
	}

	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Needs appId, packageUrl, version and appName to be non-empty; packageName and appIconUrl are
	 * not checked.
	 */
	public final boolean isValid() {
		return !TextUtils.isEmpty(appId)
				&& !TextUtils.isEmpty(packageUrl)
				&& !TextUtils.isEmpty(version)
				&& !TextUtils.isEmpty(appName);
	}

	@Override
	public String toString() {
		// String fields go through FieldFormatter.appendField with a quote character. timestamp,
		// loadType, packageType and autoInstall are appended as plain values between fixed
		// separators, and a closing brace ends the text.
		StringBuilder sb = new StringBuilder(decrypt(1, 28, 19245));
		FieldFormatter.appendField(sb, appId, '\'', decrypt(28, 43, 18677));
		FieldFormatter.appendField(sb, appName, '\'', decrypt(43, 54, 23989));
		FieldFormatter.appendField(sb, appIconUrl, '\'', decrypt(54, 74, 21043));
		sb.append(timestamp);
		sb.append(decrypt(74, 88, 21779));
		FieldFormatter.appendField(sb, packageUrl, '\'', decrypt(88, 99, 19502));
		FieldFormatter.appendField(sb, version, '\'', decrypt(99, 111, 28819));
		FieldFormatter.appendField(sb, packageName, '\'', decrypt(111, 122, 20244));
		sb.append(loadType);
		sb.append(decrypt(122, 136, 21547));
		sb.append(packageType);
		sb.append(decrypt(136, 147, 24046));
		sb.append(autoInstall);
		sb.append('}');
		return sb.toString();
	}

	public final long getTimestamp() {
		return this.timestamp;
	}

	private static short[] encryptedStrings = {-21555, 19325, 19276, 19278, 19270, 19276, 19274, 19272, 19300, 19267, 19275, 19266, 19311, 19272, 19276, 19267, 19286, 19293, 19276, 19278, 19270, 19276, 19274, 19272, 19300, 19273, 19216, 19210, 18649, 18645, 18575, 18588, 18565, 18611, 18588, 18585, 18576, 18619, 18580, 18584, 18576, 18632, 18642, 23961, 23957, 24015, 24028, 24005, 24037, 24020, 24001, 24029, 23944, 23954, 21023, 21011, 21056, 21063, 21074, 21057, 21063, 21111, 21084, 21060, 21085, 21087, 21084, 21074, 21079, 21095, 21082, 21086, 21078, 21006, 21823, 21811, 21859, 21874, 21872, 21880, 21874, 21876, 21878, 21830, 21857, 21887, 21806, 21812, 19458, 19470, 19544, 19531, 19548, 19549, 19527, 19521, 19520, 19475, 19465, 28863, 28851, 28912, 28923, 28918, 28912, 28920, 28896, 28902, 28926, 28846, 28852, 20280, 20276, 20344, 20347, 20341, 20336, 20288, 20333, 20324, 20337, 20265, 21511, 21515, 21595, 21578, 21576, 21568, 21578, 21580, 21582, 21631, 21586, 21595, 21582, 21526, 24002, 24014, 23943, 23965, 23998, 23963, 23948, 23938, 23943, 23949, 24019};
	// XOR-decodes the slice [start, end) of encryptedStrings with the given key
	private static String decrypt(int start, int end, int nonce) {
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i++) {
			chars[i] = (char)(encryptedStrings[start + i] ^ nonce);
		}
		return new String(chars);
	}
}
