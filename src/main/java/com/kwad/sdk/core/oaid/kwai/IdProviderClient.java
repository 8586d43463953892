package com.kwad.sdk.core.oaid.kwai;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.kwad.sdk.crash.utils.IoUtils;

/**
 * OAID from the vendor id content provider.
 */
public final class IdProviderClient {
    private final Context mContext;

    public IdProviderClient(Context context) {
        mContext = context;
    }

    public String getOAID() {
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"), null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                int index = cursor.getColumnIndex("value");
                if (index >= 0) {
                    String value = cursor.getString(index);
                    return value == null ? "" : value;
                }
            }
        } catch (Exception ignored) {
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return "";
    }
}
