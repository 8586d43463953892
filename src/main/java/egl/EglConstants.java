package egl;

import android.opengl.EGL14;

/** EGL values the surfaces share: the empty surface, which current surface to ask for, and the width query. */
public final class EglConstants {
    public static final EglSurfaceWrapper NO_SURFACE = new EglSurfaceWrapper(EGL14.EGL_NO_SURFACE);
    public static final int CURRENT_SURFACE_KIND = EGL14.EGL_DRAW;
    public static final int WIDTH = EGL14.EGL_WIDTH;

    private EglConstants() {
    }
}
