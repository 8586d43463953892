package app.media;

/** An ad impression's details: whether it has a detail value, the value, and where it was shown. */
public class ImpressionEvent {
    public final boolean hasDetail;
    public final float detail;
    public final boolean property;
    public final String attribute;

    public ImpressionEvent(boolean hasDetail, float detail, boolean property, String attribute) {
        this.hasDetail = hasDetail;
        this.detail = detail;
        this.property = property;
        this.attribute = attribute;
    }
}
