/*
 * Attaches one throwable to another as a suppressed exception. It calls Throwable.addSuppressed
 * directly unless an SDK level read by reflection is below 19; in that case the inherited
 * implementation handles it. SdkVersion reads the level once, in its static initializer, from a
 * class and field whose names come from decrypt.
 */
package app.compat;

import java.lang.reflect.InvocationTargetException;

import platform.PlatformImplementations;

public class ThrowableSuppressor extends PlatformImplementations {
    @Override
    public void addSuppressed(Throwable t, Throwable e) throws IllegalAccessException, InvocationTargetException {
        boolean supported = true;
        // A null sdkInt counts as supported, so when the level can't be read the direct call is
        // used.
        if (SdkVersion.sdkInt != null && SdkVersion.sdkInt.intValue() < 19) {
            supported = false;
        }

        if (supported) {
            t.addSuppressed(e);
        } else {
            super.addSuppressed(t, e);
        }
    }

    public static final class SdkVersion {
        private static short[] encryptedChars = { 12214, 12217, 12211, 12197, 12216, 12222, 12211,
                12281, 12216, 12196, 12281, 12181, 12194, 12222, 12219, 12211, 12275, 12161, 12178,
                12165, 12164, 12190, 12184, 12185, 3958, 3937, 3950, 3962, 3948, 3947, 3953 };

        public static final Integer sdkInt;

        static {
            Integer result = null;
            Integer sdkValue = null;
            // Any reflection failure is swallowed, so class initialization never fails; sdkValue
            // then stays null.
            try {
                Object obj = Class.forName(decrypt(0, 24, 12247)).getField(decrypt(24, 31, 3877))
                        .get(null);
                if (obj instanceof Integer) {
                    sdkValue = (Integer) obj;
                }

            } catch (Throwable th) {
            }
            // Only positive values are kept; a value of 0 or below, or a value that is not an
            // Integer, leaves sdkInt null.
            if (sdkValue != null && sdkValue.intValue() > 0) {
                result = sdkValue;
            }
            sdkInt = result;
        }

        private static String decrypt(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char) (encryptedChars[start + i] ^ key);
            }
            return new String(chars);
        }
    }
}
