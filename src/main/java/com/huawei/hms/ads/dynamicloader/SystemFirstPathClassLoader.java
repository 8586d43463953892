/*
 * A PathClassLoader with a changed lookup order: resources are sought in the system class loader
 * before this loader's own path, and classes in the own path before the parent, except names with
 * one decoded prefix, which go through normal parent-first delegation first. Warnings are logged
 * when the system loader is absent or fails to list resources.
 */
package com.huawei.hms.ads.dynamicloader;

import android.util.Log;

import dalvik.system.PathClassLoader;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class SystemFirstPathClassLoader extends PathClassLoader {

    private static short[] ENCODED = {6182, 6077, 6044, 6037, 6044, 6046, 6040, 6029, 6044, 6069, 6040, 6026, 6029,
            6057, 6040, 6029, 6033, 6074, 6037, 6026, 6026, 6069, 6045, 6027, 7600, 7575, 7583, 7578, 7571, 7570, 7638,
            7554, 7577, 7638, 7569, 7571, 7554, 7638, 7589, 7567, 7557, 7554, 7571, 7579, 7605, 7578, 7575, 7557, 7557,
            7610, 7577, 7575, 7570, 7571, 7556, 2824, 2861, 2861, 2921, 2828, 2855, 2876, 2852, 2860, 2875, 2856, 2877,
            2848, 2854, 2855, 2921, 2863, 2856, 2848, 2853, 2860, 2861, 2919, 15631, 15656, 15648, 15653, 15660, 15661,
            15721, 15677, 15654, 15721, 15662, 15660, 15677, 15721, 15642, 15664, 15674, 15677, 15660, 15652, 15626,
            15653, 15656, 15674, 15674, 15621, 15654, 15656, 15661, 15660, 15675, 3435, 3424, 3447, 3424, 3375, 8139,
            8168, 8166, 8163, 8103, 8164, 8171, 8166, 8180, 8180, 8103, 8161, 8166, 8174, 8171, 8162, 8163, 8105};

    private static final String LOG_TAG = decode(0, 1, 6210);

    // Rebuilds a string from ENCODED[start, end) XORed with key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    public SystemFirstPathClassLoader(String dexPath, String librarySearchPath, ClassLoader parent) {
        super(dexPath, librarySearchPath, parent);
    }

    public SystemFirstPathClassLoader(String dexPath, ClassLoader parent) {
        super(dexPath, parent);
    }

    /**
     * Copies every remaining element into the list in order; the enumeration is exhausted
     * afterwards.
     */
    private static void copyEnumeration(List list, Enumeration enumeration) {
        while (enumeration.hasMoreElements()) {
            list.add(enumeration.nextElement());
        }
    }

    @Override
    public final URL getResource(String name) {
        // The system loader's result takes priority; findResource on this loader's own path is the
        // fallback when that loader is absent or returns null.
        ClassLoader systemClassLoader = PathClassLoader.getSystemClassLoader();
        URL resource = null;
        if (systemClassLoader == null) {
            Log.w(decode(1, 24, 6137), decode(24, 55, 7670));
        } else {
            resource = systemClassLoader.getResource(name);
        }
        return resource == null ? findResource(name) : resource;
    }

    @Override
    public final Enumeration<URL> getResources(String name) {
        // The combined list holds system results before this loader's own, and an IOException from
        // the system loader only omits the system part.
        ArrayList arrayList = new ArrayList();
        ClassLoader systemClassLoader = PathClassLoader.getSystemClassLoader();
        if (systemClassLoader == null) {
            Log.w(LOG_TAG, decode(78, 109, 15689));
        } else {
            try {
                copyEnumeration(arrayList, systemClassLoader.getResources(name));
            } catch (IOException unused) {
                Log.w(LOG_TAG, decode(55, 78, 2889));
            }
        }
        copyEnumeration(arrayList, findResources(name));
        return Collections.enumeration(arrayList);
    }

    @Override
    public final Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // For this prefix, ordinary parent-first loading is tried first; a failure is logged and
        // the own-path lookup below is tried next.
        if (name.startsWith(decode(109, 114, 3329))) {
            try {
                return super.loadClass(name, resolve);
            } catch (ClassNotFoundException unused) {
                Log.w(LOG_TAG, decode(114, 132, 8071));
            }
        }
        try {
            // Own-path lookup comes before the parent, so a class present in both resolves to this
            // loader's copy; only on a miss does super.loadClass run.
            return findClass(name);
        } catch (ClassNotFoundException unused2) {
            return super.loadClass(name, resolve);
        }
    }
}
