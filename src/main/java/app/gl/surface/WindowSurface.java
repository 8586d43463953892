/*
 * Creates an EGL window surface for an Android SurfaceTexture or Surface and tears it down in
 * release. With the Surface constructor the caller decides ownership: when releaseWindow is true,
 * release also releases that Surface after destroying the EGL surface.
 */
package app.gl.surface;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.view.Surface;

import java.util.Objects;

import app.util.Checks;
import s5.EglCore;
import s5.EglContextHolder;
import egl.EglConstants;
import egl.EglSurfaceWrapper;

public class WindowSurface extends ReadbackSurface {
    private static short[] encoded={(short)9188,(short)9186,(short)9189,(short)9201,(short)9206,(short)9204,(short)9202,(short)8549,(short)8551,(short)8556,(short)8531,(short)8565,(short)8562,(short)8550,(short)8545,(short)8547,(short)8549};private static String dc(int start,int end,int seed){char[] rv=new char[end-start];for(int i=0;i <end-start;i++) rv[i]=(char)(encoded[start+i]^seed);return new String(rv);}
    public Surface window;
    public boolean releaseWindow;

    /**
     * This path stores no window and leaves releaseWindow false, so release only destroys the EGL
     * surface.
     */
    public WindowSurface(EglCore core, SurfaceTexture surfaceTexture) {
        super(core, core.createWindowSurface(surfaceTexture));
    }

    public WindowSurface(EglCore core, Surface surface, boolean z) {
        super(core, core.createWindowSurface(surface));
        // The null check runs only after createWindowSurface has already received the surface.
        Checks.checkNotNull(surface, dc(0,7,9111));
        this.window = surface;
        this.releaseWindow = z;
    }

    public void release() {
        EglContextHolder core = this.core;
        EglSurfaceWrapper eglSurfaceWrapper = this.surface;
        Objects.requireNonNull(core);
        Checks.checkNotNull(eglSurfaceWrapper, dc(7,17,8448));
        EGL14.eglDestroySurface(core.display.display, eglSurfaceWrapper.surface);
        // Resetting to NO_SURFACE and the sizes to -1 marks the object as released. A later
        // saveBitmap would query sizes again rather than reuse old ones.
        this.surface = EglConstants.NO_SURFACE;
        this.height = -1;
        this.width = -1;
        if (this.releaseWindow) {
            Surface surface = this.window;
            if (surface != null) {
                surface.release();
            }
            this.window = null;
        }
    }
}
