package s5;

import android.opengl.GLES20;
import android.util.Log;

/** GL error checks: a GL error after an operation is thrown as a RuntimeException. */
public final class DebugLog {
    private static final String TAG = "EglCore";

    public static void log(String op) {
        checkGlError(op);
    }

    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            String message = op + ": glError 0x" + Integer.toHexString(error);
            Log.e(TAG, message);
            throw new RuntimeException(message);
        }
    }
}
