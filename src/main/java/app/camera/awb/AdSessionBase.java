package app.camera.awb;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.MeteringRectangle;

import app.camera.CameraCallbackBase;
import app.camera.IpCandidate;

/** A metering reset: puts back one region (the whole sensor when resetArea) through applyRegion. */
public abstract class AdSessionBase extends CameraCallbackBase {
    public final boolean resetArea;

    public AdSessionBase(boolean resetArea) {
        this.resetArea = resetArea;
    }

    @Override
    protected void onStart(IpCandidate holder) {
        MeteringRectangle region = null;
        if (resetArea) {
            Rect sensor = readCharacteristic(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect());
            region = new MeteringRectangle(sensor, MeteringRectangle.METERING_WEIGHT_DONT_CARE);
        }
        applyRegion(holder, region);
    }

    public abstract void applyRegion(IpCandidate holder, MeteringRectangle region);
}
