package gesture;

import com.otaliastudios.cameraview.gesture.GestureFinder;

/** The view a gesture handler works on: its context and size, as the camera view's gesture controller gives them. */
public interface Host extends GestureFinder.Controller {
}
