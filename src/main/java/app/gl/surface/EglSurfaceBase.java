/*
 * Holds an EGL surface together with the EglCore it was created from, and binds them as the
 * current draw and read target on the calling thread. Subclasses share the public core, surface,
 * width and height fields. Width and height start at -1, and ReadbackSurface takes a negative
 * value to mean it must ask EGL for the real size.
 */
package app.gl.surface;

import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.util.Log;

import java.util.Objects;

import app.util.Checks;
import s5.EglCore;
import s5.EglContextHolder;
import egl.EglConstants;
import egl.EglContextWrapper;
import egl.EglDisplayWrapper;
import egl.EglSurfaceWrapper;

public class EglSurfaceBase {
    /**
     * dc builds a string from the slice encoded[start, end) by XOR-ing each element with seed and
     * narrowing it to char. The slices here feed the null-check label, the log tag and message,
     * and the exception text below.
     */
    private static short[] encoded={(short)6466,(short)6464,(short)6475,(short)6516,(short)6482,(short)6485,(short)6465,(short)6470,(short)6468,(short)6466,(short)8675,(short)8641,(short)8650,(short)8677,(short)8649,(short)8660,(short)8643,(short)4376,(short)4377,(short)4354,(short)4371,(short)4460,(short)4470,(short)4411,(short)4407,(short)4413,(short)4403,(short)4357,(short)4387,(short)4388,(short)4400,(short)4407,(short)4405,(short)4403,(short)4373,(short)4387,(short)4388,(short)4388,(short)4403,(short)4408,(short)4386,(short)4470,(short)4385,(short)4473,(short)4409,(short)4470,(short)4402,(short)4415,(short)4389,(short)4390,(short)4410,(short)4407,(short)4399,(short)6778,(short)6776,(short)6771,(short)6738,(short)6782,(short)6772,(short)6778,(short)6748,(short)6762,(short)6765,(short)6765,(short)6778,(short)6769,(short)6763,(short)6719,(short)6777,(short)6782,(short)6774,(short)6771,(short)6778,(short)6779};private static String dc(int start,int end,int seed){char[] rv=new char[end-start];for(int i=0;i <end-start;i++) rv[i]=(char)(encoded[start+i]^seed);return new String(rv);}
    public EglCore core;
    public EglSurfaceWrapper surface;
    public int width;
    public int height;

    public EglSurfaceBase(EglCore core2, EglSurfaceWrapper surface2) {
        this.core = core2;
        this.surface = surface2;
        // -1 marks the size as unknown, so ReadbackSurface.saveBitmap queries the surface for its
        // live width and height.
        this.width = -1;
        this.height = -1;
    }

    /**
     * Must run before reading pixels back, because saveBitmap throws unless this surface and the
     * core's context are both current.
     */
    public final void makeCurrent() {
        EglContextHolder core2 = this.core;
        EglSurfaceWrapper surface2 = this.surface;
        Objects.requireNonNull(core2);
        Checks.checkNotNull(surface2, dc(0,10,6439));
        // This only logs. Execution goes on, and eglMakeCurrent below is still called with that
        // display.
        if (core2.display == EglConstants.NO_DISPLAY) {
            Log.v(dc(10,17,8614), dc(17,53,4438));
        }
        EglDisplayWrapper display = core2.display;
        EglContextWrapper context = core2.context;
        EGLDisplay eglDisplay = display.display;
        EGLSurface eglSurface = surface2.surface;
        // the same surface is used for drawing and reading
        if (!EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, context.context)) {
            // A false return becomes an unchecked exception, so callers do not go on drawing into
            // whatever surface was current before.
            throw new RuntimeException(dc(53,74,6687));
        }
    }
}
