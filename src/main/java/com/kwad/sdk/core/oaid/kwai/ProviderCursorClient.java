/*
 * Queries a content provider at a URI decoded from ENCODED and reads the id from the first row of
 * the returned cursor. getOAID owns the cursor and closes it in finally, while readOaidFromCursor
 * only reads from it. Any Throwable is printed and swallowed, so the result stays "" unless the id
 * column is found.
 */
package com.kwad.sdk.core.oaid.kwai;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.kwad.sdk.crash.utils.IoUtils;

public final class ProviderCursorClient {
    /**
     * Slices: [0, 5), [5, 9) and [9, 16) are column names, [16, 52) is the URI and [52, 56) the
     * selection argument.
     */
    private static short[] ENCODED = {6088, 6111, 6098, 6091, 6107, 5942, 5946, 5937, 5936, 3458, 3487, 3479, 3470,
            3477, 3458, 3459, -14240, -14228, -14227, -14217, -14234, -14227, -14217, -14279, -14292, -14292, -14240,
            -14228, -14226, -14291, -14226, -14234, -14230, -14215, -14218, -14291, -14235, -14225, -14214, -14226,
            -14234, -14291, -14228, -14221, -14234, -14227, -14230, -14233, -14224, -14233, -14232, -14292, -8574,
            -8564, -8572, -8567};

    private Context mContext;

    // Decodes the XOR-masked slice [start, end) of ENCODED.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    public ProviderCursorClient(Context context) {
        mContext = context;
    }

    public String getOAID() {
        Cursor cursor = null;
        String oaid = "";
        try {
            Uri uri = Uri.parse(decode(16, 52, -14333));
            // Passes null projection, selection and sort order with one selection argument,
            // leaving to the provider how that argument is interpreted.
            cursor = mContext.getContentResolver().query(uri, null, null, new String[]{decode(52, 56, -8467)}, null);
            oaid = readOaidFromCursor(cursor);
        } catch (Throwable e) {
            // Catches Throwable, not just Exception, so errors thrown while querying or reading
            // also leave "".
            e.printStackTrace();
        } finally {
            // Runs after success or failure, so the cursor from query is released either way.
            IoUtils.closeQuietly(cursor);
        }
        return oaid;
    }

    /**
     * Returns "" for a null or closed cursor, or when the id column is absent; it never closes the
     * cursor.
     */
    private static String readOaidFromCursor(Cursor cursor) {
        String oaid = "";
        if (cursor != null && !cursor.isClosed()) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(decode(0, 5, 6078));
            // getColumnIndex returns -1 for a missing column, so >= 0 accepts any real column,
            // including index 0.
            if (columnIndex >= 0) {
                oaid = cursor.getString(columnIndex);
            }
            columnIndex = cursor.getColumnIndex(decode(5, 9, 5973));
            if (columnIndex > 0) {
                cursor.getInt(columnIndex);
            }
            columnIndex = cursor.getColumnIndex(decode(9, 16, 3559));
            if (columnIndex > 0) {
                cursor.getLong(columnIndex);
            }
        }
        return oaid;
    }

}
