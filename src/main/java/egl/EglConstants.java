package egl;

import android.opengl.EGL14;

/** The EGL "no object" values and query keys, wrapped. */
public final class EglConstants {
    public static final EglDisplayWrapper NO_DISPLAY = new EglDisplayWrapper(EGL14.EGL_NO_DISPLAY);
    public static final EglContextWrapper NO_CONTEXT = new EglContextWrapper(EGL14.EGL_NO_CONTEXT);
    public static final EglSurfaceWrapper NO_SURFACE = new EglSurfaceWrapper(EGL14.EGL_NO_SURFACE);
    public static final int WIDTH = EGL14.EGL_WIDTH;
    public static final int HEIGHT = EGL14.EGL_HEIGHT;
    /** The surface kind asked of eglGetCurrentSurface: the draw surface. */
    public static final int CURRENT_SURFACE_KIND = EGL14.EGL_DRAW;

    private EglConstants() {
    }
}
