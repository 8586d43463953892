package s5;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

import egl.EglConfigWrapper;
import egl.EglContextWrapper;
import egl.EglDisplayWrapper;
import egl.EglSurfaceWrapper;

/** Sets up EGL for GLES 2 rendering (RGBA 8888, recordable) and makes window surfaces on it. */
public class EglCore extends EglContextHolder {
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    public EglCore() {
        EGLDisplay eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (eglDisplay == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("unable to get EGL14 display");
        }
        int[] version = new int[2];
        if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
            throw new RuntimeException("unable to initialize EGL14");
        }
        int[] attribs = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!EGL14.eglChooseConfig(eglDisplay, attribs, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            throw new RuntimeException("unable to find a suitable EGLConfig");
        }
        int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        EGLContext eglContext = EGL14.eglCreateContext(eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT, contextAttribs, 0);
        display = new EglDisplayWrapper(eglDisplay);
        config = new EglConfigWrapper(configs[0]);
        context = new EglContextWrapper(eglContext);
    }

    /** A window surface on a Surface or SurfaceTexture. */
    public EglSurfaceWrapper createWindowSurface(Object surface) {
        int[] attribs = {EGL14.EGL_NONE};
        EGLSurface eglSurface = EGL14.eglCreateWindowSurface(display.display, config.config, surface, attribs, 0);
        if (eglSurface == null || eglSurface == EGL14.EGL_NO_SURFACE) {
            throw new RuntimeException("surface was null");
        }
        return new EglSurfaceWrapper(eglSurface);
    }
}
