package reflect;

import java.lang.reflect.Field;

public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    /**
     * The value of the named field (searched up the class chain) if it has the given type; when the
     * field is missing, the object's "delegate" field is searched the same way; else null.
     */
    public static <T> T readField(Object instance, Class<T> fieldType, String fieldName) {
        Class<?> c = instance.getClass();
        while (c != Object.class && c != null) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                Object value = field.get(instance);
                return fieldType.isInstance(value) ? fieldType.cast(value) : null;
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        if (!"delegate".equals(fieldName)) {
            Object delegate = readField(instance, Object.class, "delegate");
            if (delegate != null) {
                return readField(delegate, fieldType, fieldName);
            }
        }
        return null;
    }
}
