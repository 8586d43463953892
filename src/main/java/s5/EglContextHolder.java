package s5;

import android.opengl.EGL14;

import egl.EglConfigWrapper;
import egl.EglConstants;
import egl.EglContextWrapper;
import egl.EglDisplayWrapper;
import egl.EglSurfaceWrapper;

/** An EGL display, its chosen config and a context on it. */
public class EglContextHolder {
    public EglDisplayWrapper display = EglConstants.NO_DISPLAY;
    public EglContextWrapper context = EglConstants.NO_CONTEXT;
    public EglConfigWrapper config;

    public int querySurface(EglSurfaceWrapper surface, int what) {
        int[] value = new int[1];
        EGL14.eglQuerySurface(display.display, surface.surface, what, value, 0);
        return value[0];
    }

    public void release() {
        if (display != EglConstants.NO_DISPLAY) {
            EGL14.eglMakeCurrent(display.display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroyContext(display.display, context.context);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(display.display);
        }
        display = EglConstants.NO_DISPLAY;
        context = EglConstants.NO_CONTEXT;
        config = null;
    }
}
