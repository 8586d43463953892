/* Stand-in for the Pangle plugin framework (com.bytedance.pangle), which no registry serves: the members the download library calls, working on this app itself. */
package com.bytedance.pangle.util;

import com.bytedance.pangle.reflect.ReflectCache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Calls a static method by reflection. */
public class MethodUtils {
    public static Object invokeStaticMethod(Class<?> clazz, String name, Object... args)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = args[i] == null ? Object.class : args[i].getClass();
        }
        Method method = ReflectCache.getMethod(clazz, name, types);
        if (method == null) {
            throw new NoSuchMethodException(clazz.getName() + "." + name);
        }
        return method.invoke(null, args);
    }
}
