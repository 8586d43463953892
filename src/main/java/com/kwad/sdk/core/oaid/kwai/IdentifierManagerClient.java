package com.kwad.sdk.core.oaid.kwai;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * OAID from the vendor's system identifier class, read by reflection.
 */
public final class IdentifierManagerClient {
    private final Context mContext;

    public IdentifierManagerClient(Context context) {
        mContext = context;
    }

    public String getOAID() {
        try {
            Class<?> cls = Class.forName("com.android.id.impl.IdProviderImpl");
            Object provider = cls.newInstance();
            Method method = cls.getMethod("getOAID", Context.class);
            Object value = method.invoke(provider, mContext);
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
