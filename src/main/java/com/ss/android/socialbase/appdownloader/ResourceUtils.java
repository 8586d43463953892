package com.ss.android.socialbase.appdownloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

/**
 * Finds the app downloader's resources by name in the app's package: a plain name is looked up
 * as an id, layout, drawable, string, color or style, in that order; a paired lookup names the
 * resource type too. 0 when there is no such resource.
 */
public class ResourceUtils {
    private static final String[] TYPES = {"id", "layout", "drawable", "string", "color", "style", "dimen"};

    private static int lookup(Context context, String name, String type) {
        if (context == null || name == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    private static int lookupAny(String name) {
        Context context = DownloadComponentManager.getAppContext();
        for (String type : TYPES) {
            int id = lookup(context, name, type);
            if (id != 0) {
                return id;
            }
        }
        return 0;
    }

    public static int getId(String name) {
        return lookupAny(name);
    }

    public static int findId(String name) {
        return lookupAny(name);
    }

    public static int lookupId(String name) {
        return lookupAny(name);
    }

    public static int queryId(String name) {
        return lookupAny(name);
    }

    public static int resolveId(String name) {
        return lookupAny(name);
    }

    /** A resource of the named type. */
    public static int getPairedId(String name, String type) {
        return lookup(DownloadComponentManager.getAppContext(), name, type);
    }

    public static int findPairedId(String name, String type) {
        return getPairedId(name, type);
    }

    public static int getStringId(String name) {
        return lookup(DownloadComponentManager.getAppContext(), name, "string");
    }

    public static int getStringId(Context context, String name) {
        return lookup(context, name, "string");
    }
}
