/*
 * Applies at most one AWB metering region to a camera session, then calls setState with
 * Integer.MAX_VALUE at once, without waiting for any capture result. The region goes into the
 * session's request builder, which is then reapplied, only when it is non-null and the device
 * supports at least one AWB region.
 */
package app.camera.awb;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.camera.IpCandidate;
import app.camera.engine.CameraSession;
import app.logging.LogWriter;

public class AwbSingleRegion extends AdSessionBase {
    public static final LogWriter log = new LogWriter(AwbSingleRegion.class.getSimpleName());

    public AwbSingleRegion() {
        super(true);
    }

    private static short[] encodedChars = { 3917, 3916, 3953, 3926, 3907, 3920, 3926, 3911, 3910, 3864, 6288, 6286, 6291, 6287, 6343, 6278, 6293, 6274, 6278, 6365 };

    /**
     * XORs each table entry in [start, end) with decoder to build the log text; decode(0,10,3874)
     * gives a 10-char string.
     */
    private static String decode(int start, int end, int decoder) {
        char[] buf = new char[end-start];
        for (int i=0;i<end-start;i++) buf[i] = (char) (encodedChars[start+i] ^ decoder);
        return new String(buf);
    }

    @Override
    public void applyRegion(@NonNull IpCandidate candidate, @Nullable MeteringRectangle region) {
        log.write(2, decode(0,10,3874), decode(10,20,6375), region);
        final int maxRegionsAwb = readCharacteristic(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB, 0);
        // A null region or zero supported AWB regions skips the request change entirely.
        if (region != null && maxRegionsAwb > 0) {
            final MeteringRectangle[] rectangles = new MeteringRectangle[]{ region };
            ((CameraSession) candidate).requestBuilder.set(CaptureRequest.CONTROL_AWB_REGIONS, rectangles);
            ((CameraSession) candidate).applyRequestBuilder();
        }
        // Runs on every call, including when no region was applied, so a single call always ends
        // the step.
        setState(Integer.MAX_VALUE);
    }
}
