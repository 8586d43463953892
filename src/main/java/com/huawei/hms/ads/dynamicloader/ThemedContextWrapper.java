/*
 * Owns a theme and a layout inflater built on its own resources, so a subclass that replaces
 * getResources also gets themed views and assets from those resources. getTheme builds the theme
 * lazily and setTheme reapplies a style only on change.
 */
package com.huawei.hms.ads.dynamicloader;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;

// It is same to android.view.ContextThemeWrapper.
public class ThemedContextWrapper extends ContextWrapper {

    private static short[] ENCODED = {-23446, -23449, -23425, -23447, -23437, -23438, -23463, -23441, -23448, -23456,
            -23446, -23449, -23438, -23453, -23436};

    private LayoutInflater layoutInflater;

    private int themeResId;

    private Resources.Theme theme;

    // Rebuilds a string from ENCODED[start, end) XORed with key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    public ThemedContextWrapper(Context base) {
        super(base);
    }

    /**
     * Creates the theme once from getResources, seeded from the base context's theme, then forces
     * the themeResId style on top; themeResId must be set before the call.
     */
    private void applyTheme() {
        if (theme == null) {
            theme = getResources().newTheme();
            Resources.Theme theme = getBaseContext().getTheme();
            if (theme != null) {
                this.theme.setTo(theme);
            }
        }

        theme.applyStyle(themeResId, true);
    }

    @Override
    public final AssetManager getAssets() {
        return getResources().getAssets();
    }

    @Override
    public Object getSystemService(String key) {
        // The inflater is cloned from the base context's one with this wrapper as its context and
        // cached, so inflated views resolve resources and theme here.
        if (decode(0, 15, -23546).equals(key)) {
            if (layoutInflater == null) {
                layoutInflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
            }
            return layoutInflater;
        }
        return super.getSystemService(key);
    }

    @Override
    public final Resources.Theme getTheme() {
        if (theme == null) {
            int resId = themeResId;
            // With no explicit theme the default follows the target SDK: a target of 23 is below N
            // (24) and gets Theme_DeviceDefault, while 24 or higher gets
            // Theme_DeviceDefault_Light_DarkActionBar.
            int targetSdkVersion = getApplicationInfo().targetSdkVersion;
            if (resId == 0) {
                if (targetSdkVersion < Build.VERSION_CODES.HONEYCOMB) {
                    resId = android.R.style.Theme;
                } else if (targetSdkVersion < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    resId = android.R.style.Theme_Holo;
                } else if (targetSdkVersion < Build.VERSION_CODES.N) {
                    resId = android.R.style.Theme_DeviceDefault;
                } else {
                    resId = android.R.style.Theme_DeviceDefault_Light_DarkActionBar;
                }
            }
            themeResId = resId;
            applyTheme();
        }
        return theme;
    }

    @Override
    public final void setTheme(int resId) {
        // Setting the same id is a no-op; a new id is layered onto the existing theme, not
        // rebuilt.
        if (themeResId != resId) {
            themeResId = resId;
            applyTheme();
        }
    }
}
