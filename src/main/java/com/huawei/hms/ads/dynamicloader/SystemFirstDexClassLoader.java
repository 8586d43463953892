/*
 * A DexClassLoader with a changed lookup order: resources come from the system class loader before
 * this loader's own dex path, and classes come from the own dex path before the parent, except
 * names with one decoded prefix, which try normal parent-first delegation first. A warning is
 * logged when the system loader is absent or a lookup through it fails.
 */
package com.huawei.hms.ads.dynamicloader;

import android.util.Log;

import dalvik.system.DexClassLoader;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class SystemFirstDexClassLoader extends DexClassLoader {

    private static short[] ENCODED = {4542, 7374, 7407, 7398, 7407, 7405, 7403, 7422, 7407, 7366, 7403, 7417, 7422,
            7386, 7403, 7422, 7394, 7369, 7398, 7417, 7417, 7366, 7406, 7416, 8590, 8617, 8609, 8612, 8621, 8620, 8680,
            8636, 8615, 8680, 8623, 8621, 8636, 8680, 8603, 8625, 8635, 8636, 8621, 8613, 8587, 8612, 8617, 8635, 8635,
            8580, 8615, 8617, 8620, 8621, 8634, 14208, 14245, 14245, 14305, 14212, 14255, 14260, 14252, 14244, 14259,
            14240, 14261, 14248, 14254, 14255, 14305, 14247, 14240, 14248, 14253, 14244, 14245, 14319, 8852, 8883,
            8891, 8894, 8887, 8886, 8946, 8870, 8893, 8946, 8885, 8887, 8870, 8946, 8833, 8875, 8865, 8870, 8887, 8895,
            8849, 8894, 8883, 8865, 8865, 8862, 8893, 8883, 8886, 8887, 8864, 7867, 7856, 7847, 7856, 7935, 3791, 3820,
            3810, 3815, 3747, 3808, 3823, 3810, 3824, 3824, 3747, 3813, 3810, 3818, 3823, 3814, 3815, 3757};

    private static final String LOG_TAG = decode(0, 1, 4573);

    // Rebuilds a string from ENCODED[start, end) XORed with key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    public SystemFirstDexClassLoader(String dexPath, String optimizedDirectory, String libSearchPath,
            ClassLoader parent) {
        super(dexPath, optimizedDirectory, libSearchPath, parent);
    }

    /**
     * Drains the enumeration into the list in order, leaving the enumeration exhausted.
     */
    private static void copyEnumeration(List list, Enumeration enumeration) {
        while (enumeration.hasMoreElements()) {
            list.add(enumeration.nextElement());
        }
    }

    @Override
    public final URL getResource(String name) {
        // A system loader hit wins; findResource on this loader's path runs only when the system
        // loader is missing or lacks the resource.
        ClassLoader systemClassLoader = DexClassLoader.getSystemClassLoader();
        URL resource = null;
        if (systemClassLoader == null) {
            Log.w(decode(1, 24, 7306), decode(24, 55, 8648));
        } else {
            resource = systemClassLoader.getResource(name);
        }
        return resource == null ? findResource(name) : resource;
    }

    @Override
    public final Enumeration<URL> getResources(String name) {
        // System results come first, then this loader's own, in a new list; an IOException from
        // the system loader drops only the system part.
        ArrayList arrayList = new ArrayList();
        ClassLoader systemClassLoader = DexClassLoader.getSystemClassLoader();
        if (systemClassLoader == null) {
            Log.w(LOG_TAG, decode(78, 109, 8914));
        } else {
            try {
                copyEnumeration(arrayList, systemClassLoader.getResources(name));
            } catch (IOException unused) {
                Log.w(LOG_TAG, decode(55, 78, 14273));
            }
        }
        copyEnumeration(arrayList, findResources(name));
        return Collections.enumeration(arrayList);
    }

    @Override
    public final Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // Names with this prefix try standard delegation first; on failure the miss is logged and
        // control falls through to the own-path lookup below.
        if (name.startsWith(decode(109, 114, 7889))) {
            try {
                return super.loadClass(name, resolve);
            } catch (ClassNotFoundException unused) {
                Log.w(LOG_TAG, decode(114, 132, 3715));
            }
        }
        try {
            // findClass searches only this loader's dex path, so a class present both here and in
            // the parent is taken from here; the parent is asked only on a miss.
            return findClass(name);
        } catch (ClassNotFoundException unused2) {
            return super.loadClass(name, resolve);
        }
    }
}
