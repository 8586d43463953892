/* Stand-in for the Pangle plugin framework (com.bytedance.pangle), which no registry serves: the members the download library calls, working on this app itself. */
package com.bytedance.pangle.util;

import com.bytedance.pangle.reflect.ReflectCache;

import java.lang.reflect.Field;

/** Reads a field by reflection. */
public class FieldUtils {
    public static Object readField(Object target, String name) throws IllegalAccessException {
        Field field = ReflectCache.getField(target.getClass(), name);
        if (field == null) {
            throw new IllegalAccessException("no field " + name);
        }
        return field.get(target);
    }
}
