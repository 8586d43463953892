package app.camera.awb;

import android.hardware.camera2.params.MeteringRectangle;

import java.util.List;

import app.camera.CameraCallbackBase;
import app.camera.IpCandidate;

/**
 * A metering action over regions: skipped as done when the camera has already converged (if
 * allowed), ended at once when auto metering is off, else the regions are applied and the capture
 * results decide.
 */
public abstract class FormatUtils extends CameraCallbackBase {
    public final List<MeteringRectangle> regions;
    public final boolean skipIfPossible;
    public boolean successful;

    public FormatUtils(List<MeteringRectangle> regions, boolean skipIfPossible) {
        this.regions = regions;
        this.skipIfPossible = skipIfPossible;
    }

    @Override
    protected void onStart(IpCandidate holder) {
        if (skipIfPossible && isAwbConverged(holder)) {
            successful = true;
            setState(STATE_COMPLETED);
        } else if (!isAwbModeAuto(holder)) {
            successful = false;
            setState(STATE_COMPLETED);
        } else {
            applyRegions(holder, regions);
        }
    }

    public abstract boolean isAwbModeAuto(IpCandidate holder);

    public abstract boolean isAwbConverged(IpCandidate holder);

    public abstract void applyRegions(IpCandidate holder, List<MeteringRectangle> regions);
}
