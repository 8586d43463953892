package com.kwai.sodler.lib.ext;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Adds a directory of native libraries to a BaseDexClassLoader's search path (its pathList's
 * nativeLibraryDirectories). Other class loaders are left as they are.
 */
public final class ClassLoaderInjector {
    public static void inject(ClassLoader classLoader, File nativeDir) throws Exception {
        Object pathList = findPathList(classLoader);
        if (pathList == null || nativeDir == null) {
            return;
        }
        Field dirsField = findField(pathList.getClass(), "nativeLibraryDirectories");
        Object dirs = dirsField.get(pathList);
        if (dirs instanceof List) {
            @SuppressWarnings("unchecked")
            List<File> list = (List<File>) dirs;
            if (!list.contains(nativeDir)) {
                List<File> copy = new ArrayList<>(list);
                copy.add(0, nativeDir);
                dirsField.set(pathList, copy);
            }
        } else if (dirs instanceof File[]) {
            List<File> copy = new ArrayList<>(Arrays.asList((File[]) dirs));
            if (!copy.contains(nativeDir)) {
                copy.add(0, nativeDir);
                dirsField.set(pathList, copy.toArray(new File[0]));
            }
        }
        refreshElements(pathList);
    }

    private static Object findPathList(ClassLoader classLoader) throws IllegalAccessException {
        for (Class<?> c = classLoader.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField("pathList");
                field.setAccessible(true);
                return field.get(classLoader);
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    private static void refreshElements(Object pathList) {
        try {
            Field systemDirs = findField(pathList.getClass(), "systemNativeLibraryDirectories");
            Field dirsField = findField(pathList.getClass(), "nativeLibraryDirectories");
            List<File> all = new ArrayList<>((Collection<File>) dirsField.get(pathList));
            all.addAll((Collection<File>) systemDirs.get(pathList));
            Object elements;
            try {
                Method make = pathList.getClass().getDeclaredMethod("makePathElements", List.class);
                make.setAccessible(true);
                elements = make.invoke(null, all);
            } catch (NoSuchMethodException e) {
                Method make = pathList.getClass().getDeclaredMethod("makePathElements",
                        List.class, File.class, List.class);
                make.setAccessible(true);
                elements = make.invoke(null, all, null, new ArrayList<IOException>());
            }
            findField(pathList.getClass(), "nativeLibraryPathElements").set(pathList, elements);
        } catch (Throwable ignored) {
            // older layouts keep only the directory list
        }
    }

    private static Field findField(Class<?> cls, String name) throws NoSuchFieldException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }
}
