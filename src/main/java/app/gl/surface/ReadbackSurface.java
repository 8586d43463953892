/*
 * Reads back the pixels of a current EGL surface and writes them out as a compressed image.
 * saveBitmap first checks that the core's context and this surface are the ones current on the
 * thread, as makeCurrent leaves them. It takes the size from width and height, or from EGL when
 * they are negative. It then reads RGBA bytes with glReadPixels, copies them into an ARGB_8888
 * Bitmap, and compresses that at quality 90 into the given stream.
 */
package app.gl.surface;

import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.GLES20;

import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Objects;

import app.util.Checks;
import s5.DebugLog;
import s5.EglCore;
import s5.EglContextHolder;
import egl.EglConstants;
import egl.EglContextWrapper;
import egl.EglSurfaceWrapper;

public abstract class ReadbackSurface extends EglSurfaceBase {
    private static short[] encoded={(short)8701,(short)8703,(short)8692,(short)8651,(short)8685,(short)8682,(short)8702,(short)8697,(short)8699,(short)8701,(short)8827,(short)8816,(short)8782,(short)8825,(short)8829,(short)8824,(short)8780,(short)8821,(short)8804,(short)8825,(short)8816,(short)8815,(short)7595,(short)7574,(short)7582,(short)7563,(short)7565,(short)7578,(short)7563,(short)7562,(short)7630,(short)7595,(short)7593,(short)7586,(short)7630,(short)7565,(short)7553,(short)7552,(short)7578,(short)7563,(short)7574,(short)7578,(short)7617,(short)7581,(short)7579,(short)7580,(short)7560,(short)7567,(short)7565,(short)7563,(short)7630,(short)7559,(short)7581,(short)7630,(short)7552,(short)7553,(short)7578,(short)7630,(short)7565,(short)7579,(short)7580,(short)7580,(short)7563,(short)7552,(short)7578};private static String dc(int start,int end,int seed){char[] rv=new char[end-start];for(int i=0;i <end-start;i++) rv[i]=(char)(encoded[start+i]^seed);return new String(rv);}
    public final void saveBitmap(OutputStream outputStream, Bitmap.CompressFormat compressFormat) {
        EglContextHolder core2 = this.core;
        EglSurfaceWrapper eglSurfaceWrapper = this.surface;
        Objects.requireNonNull(core2);
        Checks.checkNotNull(eglSurfaceWrapper, dc(0,10,8600));
        // both the context and this surface have to be current
        boolean isCurrent = false;
        // Both checks must pass. If the context matches but another surface is current, saveBitmap
        // still throws.
        if (Checks.areEqual(core2.context, new EglContextWrapper(EGL14.eglGetCurrentContext()))) {
            if (Checks.areEqual(eglSurfaceWrapper, new EglSurfaceWrapper(EGL14.eglGetCurrentSurface(EglConstants.CURRENT_SURFACE_KIND)))) {
                isCurrent = true;
            }
        }
        if (!isCurrent) {
            throw new RuntimeException(dc(22,65,7662));
        }
        int min = this.width;
        // A negative value, the -1 default, means unset, so the live size is queried instead. For
        // example, width -1 on a 1080-wide surface gives 1080.
        if (min < 0) {
            min = this.core.querySurface(this.surface, EglConstants.WIDTH);
        }
        int min2 = this.height;
        if (min2 < 0) {
            min2 = this.core.querySurface(this.surface, EglConstants.HEIGHT);
        }
        // Uses four bytes per pixel for RGBA, so a 1080x1920 surface needs 1080*1920*4 = 8,294,400
        // bytes. The buffer is direct because glReadPixels writes into native memory.
        ByteBuffer order = ByteBuffer.allocateDirect(min * min2 * 4);
        order.order(ByteOrder.LITTLE_ENDIAN);
        // 6408 and 5121 are GL_RGBA and GL_UNSIGNED_BYTE. They match the byte layout that
        // copyPixelsFromBuffer expects for ARGB_8888.
        GLES20.glReadPixels(0, 0, min, min2, 6408, 5121, order);
        DebugLog.log(dc(10,22,8732));
        ((Buffer) order).rewind();
        Bitmap createBitmap = Bitmap.createBitmap(min, min2, Bitmap.Config.ARGB_8888);
        createBitmap.copyPixelsFromBuffer(order);
        createBitmap.compress(compressFormat, 90, outputStream);
        // Recycled right after compressing, so the pixel memory is not held past this call.
        createBitmap.recycle();
    }

    public ReadbackSurface(EglCore core2, EglSurfaceWrapper eglSurfaceWrapper) {
        super(core2, eglSurfaceWrapper);
    }
}
