package com.kwai.sodler.lib.kwai.kwai;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Makes the app class loader's native directory list a mutable list, so plugin directories can
 * be added to it later.
 */
public final class ClassLoaderPatcher {
    @SuppressWarnings("unchecked")
    public static void patch(BaseDexClassLoader classLoader) throws Exception {
        Field pathListField = BaseDexClassLoader.class.getDeclaredField("pathList");
        pathListField.setAccessible(true);
        Object pathList = pathListField.get(classLoader);
        if (pathList == null) {
            return;
        }
        Field dirsField = pathList.getClass().getDeclaredField("nativeLibraryDirectories");
        dirsField.setAccessible(true);
        Object dirs = dirsField.get(pathList);
        if (dirs instanceof Collection && !(dirs instanceof ArrayList)) {
            dirsField.set(pathList, new ArrayList<>((Collection<File>) dirs));
        }
    }
}
