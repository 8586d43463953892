/*
 * Opens a local database through its parent class, passing a fixed database name, the caller's
 * version number and the statement that creates the ksad_block_actions table.
 */
package com.kwad.sdk.crash.online.monitor.block.kwai;

import android.content.Context;

import com.kwad.sdk.core.report.IpCandidate;

public final class BlockActionDbHelper extends IpCandidate {
	/**
	 * IF NOT EXISTS makes the statement harmless to run against an existing database; actionId is
	 * the primary key, so each action id maps to one aLog row.
	 */
	private static String createTableSql = "CREATE TABLE IF NOT EXISTS ksad_block_actions (actionId varchar(60) primary key, aLog TEXT)";

	public BlockActionDbHelper(Context context, int i) {
		super(context, decrypt(0, 12, 3232), i, createTableSql);
	}

	private static short[] encryptedStrings = {3275, 3283, 3265, 3268, 3298, 3276, 3279, 3267, 3275, 3214, 3268, 3266};
	// XOR-decodes the slice [start, end) of encryptedStrings with the given key
	private static String decrypt(int start, int end, int nonce) {
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i++) {
			chars[i] = (char)(encryptedStrings[start + i] ^ nonce);
		}
		return new String(chars);
	}
}
