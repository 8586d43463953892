/* Stand-in for the Pangle plugin framework (com.bytedance.pangle), which no registry serves: the members the download library calls, working on this app itself. */
package com.bytedance.pangle.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Cached reflection lookups, searching superclasses; members are made accessible. null when absent. */
public class ReflectCache {
    private static final Map<String, Object> CACHE = new ConcurrentHashMap<>();

    public static Field getField(Class<?> clazz, String name) {
        String key = clazz.getName() + "#" + name;
        Object cached = CACHE.get(key);
        if (cached instanceof Field) {
            return (Field) cached;
        }
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                CACHE.put(key, field);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    public static Method getMethod(Class<?> clazz, String name, Class<?>... types) {
        String key = clazz.getName() + "#" + name + Arrays.toString(types);
        Object cached = CACHE.get(key);
        if (cached instanceof Method) {
            return (Method) cached;
        }
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, types);
                method.setAccessible(true);
                CACHE.put(key, method);
                return method;
            } catch (NoSuchMethodException ignored) {
            }
        }
        return null;
    }

    public static Constructor<?> getConstructor(Class<?> clazz, Class<?>... types) {
        String key = clazz.getName() + "#<init>" + Arrays.toString(types);
        Object cached = CACHE.get(key);
        if (cached instanceof Constructor) {
            return (Constructor<?>) cached;
        }
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor(types);
            constructor.setAccessible(true);
            CACHE.put(key, constructor);
            return constructor;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
