package com.kwad.sdk.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection by class and member name.
 */
public final class ReflectUtils {
    public static Object getStaticFieldValue(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(null);
    }

    public static Object callStaticMethod(String className, String methodName, Object... args) throws Exception {
        Method method = findMethod(Class.forName(className), methodName, args.length);
        return method.invoke(null, args);
    }

    public static Object callMethod(Object target, String methodName, Object... args) throws Exception {
        Method method = findMethod(target.getClass(), methodName, args.length);
        return method.invoke(target, args);
    }

    private static Method findMethod(Class<?> cls, String name, int argCount) throws NoSuchMethodException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == argCount) {
                    m.setAccessible(true);
                    return m;
                }
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + name);
    }

    public static Object getFieldValue(Class<?> cls, String fieldName) throws Exception {
        Field field = findField(cls, fieldName);
        return field.get(null);
    }

    public static Object getFieldValue(Object target, String fieldName) throws Exception {
        Field field = findField(target.getClass(), fieldName);
        return field.get(target);
    }

    public static void setFieldValue(Object target, String fieldName, Object value) throws Exception {
        Field field = findField(target.getClass(), fieldName);
        field.set(target, value);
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
        throw new NoSuchFieldException(cls.getName() + "." + name);
    }

    public static Object invokeMethod(Object target, String methodName, Object... args) throws Exception {
        return callMethod(target, methodName, args);
    }
}
