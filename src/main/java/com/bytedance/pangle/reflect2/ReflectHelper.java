/*
 * Looks up constructors, fields and methods by calling Class's own member-lookup methods
 * reflectively, through Method handles fetched once in the static initializer. Each public method
 * falls back to ReflectCache when its handle is null, the call throws, or it returns null. Fields
 * and methods found through a handle are made accessible before return; constructors are returned
 * as found. Failures are logged as warnings and never thrown to the caller.
 */
package com.bytedance.pangle.reflect2;

import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.reflect.ReflectCache;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ReflectHelper {
    private static short[] encodedChars = {11173, 11175, 11190, 11142, 11175, 11169, 11182, 11171, 11184, 11175, 11174, 11140,
            11179, 11175, 11182, 11174, 863, 861, 844, 892, 861, 859, 852, 857, 842, 861, 860, 885, 861, 844, 848, 855,
            860, 2259, 2257, 2240, 2288, 2257, 2263, 2264, 2261, 2246, 2257, 2256, 2295, 2267, 2266, 2247, 2240, 2246,
            2241, 2263, 2240, 2267, 2246, 2955, 2946, 2975, 2979, 2956, 2944, 2952, 10978, 10973, 10957, 10955, 10903,
            10961, 10966, 10961, 10956, 10983, 10952, 10969, 10966, 10975, 10964, 10973, 2967, 3004, 2982, 2993, 3007,
            2998, 2945, 2998, 2997, 3007, 2998, 2992, 2983, 3004, 2977, 3002, 3005, 3002, 2983, 3059, 2997, 2994, 3002,
            3007, 2998, 2999, 9542, 9581, 9591, 9568, 9582, 9575, 9552, 9575, 9572, 9582, 9575, 9569, 9590, 9581, 9584,
            9118, 9116, 9101, 9146, 9110, 9111, 9098, 9101, 9099, 9100, 9114, 9101, 9110, 9099, 9177, 9180, 9098, 9157,
            9104, 9111, 9104, 9101, 9159, 9180, 9098, 9177, 9119, 9112, 9104, 9109, 9116, 9117, 9177, 9176, 9176, 9176,
            5572, 5627, 5611, 5613, 5569, 5614, 5631, 5616, 5625, 5618, 5627, 7820, 7847, 7869, 7850, 7844, 7853, 7834,
            7853, 7854, 7844, 7853, 7851, 7868, 7847, 7866, 8627, 8625, 8608, 8594, 8637, 8625, 8632, 8624, 8692, 8689,
            8615, 8695, 8689, 8615, 8692, 8626, 8629, 8637, 8632, 8625, 8624, 8692, 8693, 8693, 8693, 7609, 7558, 7574,
            7568, 7612, 7571, 7554, 7565, 7556, 7567, 7558, 8921, 8946, 8936, 8959, 8945, 8952, 8911, 8952, 8955, 8945,
            8952, 8958, 8937, 8946, 8943, 5509, 5511, 5526, 5551, 5511, 5526, 5514, 5517, 5510, 5570, 5575, 5521, 5569,
            5575, 5521, 5570, 5508, 5507, 5515, 5518, 5511, 5510, 5570, 5571, 5571, 5571, 1682, 1709, 1725, 1723, 1687,
            1720, 1705, 1702, 1711, 1700, 1709};
    /**
     * These handles are null if the static initializer failed before reaching them; every public
     * method checks for that before use.
     */
    private static Method declaredFieldMethod;
    private static Method declaredMethodMethod;
    private static Method declaredConstructorMethod;
    private static Method lookupDeclaredFieldMethod;

    static {
        try {
            // The lookups run in order, so a throw here leaves this handle and all later ones null
            // and sends those callers to ReflectCache.
            declaredFieldMethod = Class.class.getDeclaredMethod(decode(0, 16, 11202), String.class);
            declaredMethodMethod = Class.class.getDeclaredMethod(decode(16, 33, 824), String.class, Class[].class);
            declaredConstructorMethod = Class.class.getDeclaredMethod(decode(33, 55, 2228), Class[].class);
            lookupDeclaredFieldMethod = Class.class.getDeclaredMethod(decode(55, 62, 3053), String.class);
        } catch (Throwable e) {
            ZeusLogger.errReport(decode(62, 78, 10936), decode(78, 104, 3027), e);
        }
    }

    // XOR-decodes the slice [start, end) of the encoded table with the given key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    public static Constructor getConstructor(final Class<?> clazz, final Class<?>... parameterTypes) {
        Constructor targetConstructor = null;
        if (declaredConstructorMethod != null) {
            try {
                // The array is cast to Object so invoke passes it as the single Class[] argument
                // instead of spreading it as varargs.
                targetConstructor = (Constructor) declaredConstructorMethod.invoke(clazz, (Object) parameterTypes);
            } catch (Throwable e) {
                ZeusLogger.w(decode(155, 166, 5534),
                        decode(104, 119, 9474) + String.format(decode(119, 155, 9209), clazz.getName(), 1),
                        e);
            }
        }

        if (targetConstructor != null) {
            return targetConstructor;
        } else {
            // Used when the handle is missing, the reflective call failed, or it produced null.
            return ReflectCache.getConstructor(clazz, parameterTypes);
        }
    }

    public static Field getField(final Class<?> clazz, final String fieldName) {
        Field targetField = null;
        if (declaredFieldMethod != null) {
            try {
                targetField = (Field) declaredFieldMethod.invoke(clazz, fieldName);
                if (targetField != null) {
                    // Only the result obtained through the handle is made accessible here; the
                    // ReflectCache result is returned as given.
                    targetField.setAccessible(true);
                }
            } catch (Throwable e) {
                ZeusLogger.w(decode(206, 217, 7651),
                        decode(166, 181, 7880) + String.format(decode(181, 206, 8660), clazz.getName(), fieldName), e);
            }
        }
        if (targetField != null) {
            return targetField;
        }
        return ReflectCache.getField(clazz, fieldName);
    }

    public static Method getMethod(final Class<?> clazz, final String methodName, final Class<?>... parameterTypes) {
        Method targetMethod = null;
        if (declaredMethodMethod != null) {
            try {
                // parameterTypes is the second of two arguments, so varargs keeps it as one
                // Class[] argument without a cast.
                targetMethod = (Method) declaredMethodMethod.invoke(clazz, methodName, parameterTypes);
                if (targetMethod != null) {
                    targetMethod.setAccessible(true);
                }
            } catch (Throwable e) {
                ZeusLogger.w(decode(258, 269, 1736),
                        decode(217, 232, 8861) + String.format(decode(232, 258, 5602), clazz.getName(), methodName), e);
            }
        }
        if (targetMethod != null) {
            return targetMethod;
        }
        // Same fallback rule as getField: reached on a missing handle, a thrown error or a null
        // result.
        return ReflectCache.getMethod(clazz, methodName, parameterTypes);
    }

}
