package t;

/** The legacy (android.hardware.Camera) implementation of a camera. */
public class LegacyCameraImpl {
}
