package app.camera.filter;

/** A camera filter in the filter list: its preview picture and name. */
public class CameraFilterItem {
    public int imageRes;
    public String name;

    public CameraFilterItem(int imageRes, String name) {
        this.imageRes = imageRes;
        this.name = name;
    }
}
