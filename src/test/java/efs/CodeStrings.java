package efs;

import java.lang.reflect.Method;

/**
 * Reads a string the way the code under test reads it: by calling that class's own private
 * table-decoding method (the stand-in servers answer in the forms the code reads).
 */
public final class CodeStrings {
    private CodeStrings() {
    }

    public static String of(Class<?> owner, int start, int end, int key) {
        for (Method m : owner.getDeclaredMethods()) {
            Class<?>[] p = m.getParameterTypes();
            if (java.lang.reflect.Modifier.isStatic(m.getModifiers()) && m.getReturnType() == String.class
                    && p.length == 3 && p[0] == int.class && p[1] == int.class && p[2] == int.class) {
                try {
                    m.setAccessible(true);
                    return (String) m.invoke(null, start, end, key);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("no string table in " + owner);
    }
}
