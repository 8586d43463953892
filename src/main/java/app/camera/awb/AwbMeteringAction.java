/*
 * Drives an auto-white-balance metering step on a camera session. applyRegions writes AWB regions
 * into the session's request builder and reapplies it, up to the count the device allows.
 * onCaptureCompleted then checks each capture result's AWB state until it reads converged or
 * locked, records whether that counts as success, and calls setState. isAwbModeAuto and
 * isAwbConverged let callers check beforehand whether auto AWB is in use and whether the latest
 * result is already converged. Those two and applyRegions cast the candidate to CameraSession, so
 * it must be one.
 */
package app.camera.awb;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;

import androidx.annotation.NonNull;

import app.camera.IpCandidate;
import app.camera.engine.CameraSession;
import app.logging.LogWriter;

import java.util.List;

public class AwbMeteringAction extends FormatUtils {
    public AwbMeteringAction(List<MeteringRectangle> regions, boolean resultBased) {
        super(regions, resultBased);
    }

    /**
     * Character table read only through decode, which turns slices of it into the text passed to
     * the log.
     */
    private static short[] encodedChars = { 3810, 3811, 3790, 3820, 3837, 3833, 3832, 3839, 3816, 3790, 3810, 3808, 3837, 3809, 3816, 3833, 3816, 3817, 3767, 310, 288, 309, 260, 291, 310, 291, 306, 365, 4446, 4437, 4440, 4446, 4438, 4468, 4430, 4462, 4424, 4429, 4429, 4434, 4431, 4425, 4440, 4441, 4359, 2730, 2721, 2732, 2730, 2722, 2714, 2721, 2726, 2748, 2725, 2733, 2714, 2722, 2720, 2745, 2803, 3327, 3316, 3321, 3327, 3319, 3279, 3316, 3315, 3305, 3312, 3320, 3279, 3319, 3317, 3308, 3238, 3260, 3322, 3325, 3312, 3311, 3321, 3260, 3249, 3260, 3312, 3325, 3311, 3304, 3278, 3321, 3311, 3305, 3312, 3304, 3260, 3317, 3311, 3260, 3314, 3305, 3312, 3312, 3250, 4705, 4704, 4701, 4730, 4719, 4732, 4730, 4715, 4714, 4660, 3609, 3591, 3610, 3590, 3662, 3599, 3612, 3595, 3599, 3613, 3668 };
    public static final LogWriter log = new LogWriter(AwbMeteringAction.class.getSimpleName());

    /**
     * Builds a string of end - start chars by XOR-ing each table entry in [start, end) with
     * decoder, so decode(0,19,3725) yields 19 chars; start must not exceed end and end must not
     * exceed the table length.
     */
    private static String decode(int start, int end, int decoder) {
        char[] buf = new char[end-start];
        for (int i=0;i<end-start;i++) buf[i] = (char) (encodedChars[start+i] ^ decoder);
        return new String(buf);
    }

    @Override
    public void onCaptureCompleted(final IpCandidate candidate,
                                   final CaptureRequest request,
                                   final TotalCaptureResult result) {
        final Integer state = result.get(CaptureResult.CONTROL_AWB_STATE);
        log.write(1, decode(0,19,3725), decode(19,28,343),state);
        // A result that carries no AWB state is skipped, and the wait goes on to the next capture.
        if (state == null) return;

        // only a converged or locked AWB state finishes the metering
        switch (state) {
            // Converged is the only state that sets successful to true; searching, inactive and
            // other states match no case and leave the state as it is.
            case CaptureResult.CONTROL_AWB_STATE_CONVERGED:
                super.successful = true;
                setState(Integer.MAX_VALUE);
                break;

            // Locked also ends the wait, with the same setState value as converged, but marks the
            // step unsuccessful.
            case CaptureResult.CONTROL_AWB_STATE_LOCKED:
                super.successful = false;
                setState(Integer.MAX_VALUE);
                break;
        }
    }

    @Override
    public boolean isAwbModeAuto(@NonNull IpCandidate candidate) {
        // If this yields -1, that differs from LEGACY, so the device is treated as non-legacy.
        final int hardwareLevel = readCharacteristic(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, -1);
        final boolean noLegacy =  hardwareLevel != CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;

        final Integer requestedAwbMode = ((CameraSession) candidate).requestBuilder.get(CaptureRequest.CONTROL_AWB_MODE);

        // Both parts must hold; a mode never set on the builder reads as null and gives false.
        boolean isAwbModeAuto = noLegacy && (requestedAwbMode != null && requestedAwbMode == CaptureRequest.CONTROL_AWB_MODE_AUTO);
        log.write(1, decode(28, 45, 4413), isAwbModeAuto);

        return isAwbModeAuto;
    }

    @Override
    public boolean isAwbConverged(@NonNull IpCandidate candidate) {
        final CaptureResult latestResult = ((CameraSession) candidate).lastResult;
        if (latestResult != null) {
            final Integer state = latestResult.get(CaptureResult.CONTROL_AWB_STATE);
            // A result with no AWB state counts as not converged.
            final boolean converged = (state != null && state == CaptureResult.CONTROL_AWB_STATE_CONVERGED);
            log.write(1, decode(45,61,2761), converged);
            return converged;
        } else {
            // With no capture result yet, convergence cannot be confirmed, so false is returned.
            log.write(1, decode(61,105,3228));
            return false;
        }
    }

    @Override
    public void applyRegions(@NonNull IpCandidate candidate, @NonNull List<android.hardware.camera2.params.MeteringRectangle> regions) {
        log.write(1, decode(105,115,4622), decode(115,126,3694), regions);
        final int maxRegionsAwb = readCharacteristic(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB, 0);
        // An empty list or a device reporting no AWB regions, including the 0 fallback, leaves the
        // request builder untouched and sends nothing.
        if (!regions.isEmpty() && maxRegionsAwb > 0) {
            // Sends only as many regions as the device takes; with a maximum of 1 and three
            // regions given, only the first is set.
            final int countAwb = Math.min(maxRegionsAwb, regions.size());
            ((CameraSession) candidate).requestBuilder.set(CaptureRequest.CONTROL_AWB_REGIONS, regions.subList(0, countAwb).toArray(new MeteringRectangle[0]));
            ((CameraSession) candidate).applyRequestBuilder();
        }
    }
}
