package app.altimeter;

/** One entry of the height-measuring help: its title and picture. */
public class AdSessionType {
    public String title;
    public int imageResId;

    public AdSessionType(String title, int imageResId) {
        this.title = title;
        this.imageResId = imageResId;
    }
}
