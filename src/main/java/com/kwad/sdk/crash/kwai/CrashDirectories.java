/*
 * Works out the directory where crash files are kept, plus three fixed file paths inside it. init
 * stores the context and an optional custom directory. getRootDir then uses the custom directory
 * if one is set, and otherwise falls back to a subdirectory of a per-app data directory chosen by
 * API level. Each file getter rebuilds the root on every call, so init must run first whenever no
 * custom directory is given.
 */
package com.kwad.sdk.crash.kwai;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public final class CrashDirectories {
	/**
	 * Set by init. getRootDir passes it to getDataDir when customDir is empty, where it is
	 * dereferenced, so it must be set before then.
	 */
	private static Context appContext;
	private static String customDir;

	private static File getDataDir(Context ctx) {
		// From API 29 the app-specific external files directory is used, when available, instead
		// of the internal data directory.
		if (Build.VERSION.SDK_INT >= 29) {
			// getExternalFilesDir can return null when shared storage is unavailable, which is why
			// the code falls through to the internal data directory.
			File ext = ctx.getExternalFilesDir(null);
			if (ext != null) {
				return new File(ext.getAbsolutePath());
			}
		}
		File d = null;
		if (Build.VERSION.SDK_INT >= 24) {
			d = ctx.getDataDir();
		}
		if (d == null) {
			// Used only when no data directory is known: a path under the system data directory
			// plus the package name, replaced by a second fixed prefix plus the package name if
			// that path does not exist. Neither path is created here.
			d = new File(Environment.getDataDirectory().getPath() + decrypt(0, 6, 20588) + ctx.getPackageName());
			if (!d.exists()) {
				d = new File(decrypt(6, 17, 25035) + ctx.getPackageName());
			}
		}
		return d;
	}

	public static void init(Context context, final String dir) {
		appContext = context;
		customDir = dir;
	}

	public static boolean ensureDirectory(File directory) {
		if (directory == null) {
			return false;
		}
		// Returns true when the directory already exists or mkdirs created it along with any
		// missing parents; returns false on null or when creation fails.
		return directory.exists() || directory.mkdirs();
	}

	
	public static File getRootDir() {
		// A non-empty custom directory takes priority; otherwise a fixed subdirectory of
		// getDataDir is used. mkdir creates only the last level and its result is ignored, so the
		// returned File may still not exist.
		File crashDir = !TextUtils.isEmpty(customDir) ? new File(customDir) : new File(getDataDir(appContext), decrypt(17, 24, 595));
		if (!crashDir.exists()) {
			crashDir.mkdir();
		}
		return crashDir;
	}

	
	public static File getPrimaryFile() {
		return new File(getRootDir(), decrypt(24, 39, 8116));
	}

	
	public static File getSecondaryFile() {
		return new File(getRootDir(), decrypt(39, 51, 6026));
	}

	
	public static File getTertiaryFile() {
		return new File(getRootDir(), decrypt(51, 72, 2758));
	}

	private static short[] encryptedStrings = {20547, 20488, 20493, 20504, 20493, 20547, 25060, 25007, 25002, 25023, 25002, 25060, 25007, 25002, 25023, 25002, 25060, 568, 548, 562, 567, 524, 566, 555, 8158, 8149, 8130, 8149, 8171, 8151, 8134, 8149, 8135, 8156, 8091, 8144, 8129, 8153, 8132, 6123, 6116, 6136, 6101, 6118, 6117, 6125, 6053, 6126, 6143, 6119, 6138, 2728, 2727, 2738, 2735, 2736, 2723, 2713, 2725, 2740, 2727, 2741, 2734, 2713, 2730, 2729, 2721, 2793, 2722, 2739, 2731, 2742};
	// XOR-decodes the slice [start, end) of encryptedStrings with the given key
	private static String decrypt(int start, int end, int nonce) {
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i++) {
			chars[i] = (char)(encryptedStrings[start + i] ^ nonce);
		}
		return new String(chars);
	}
}
