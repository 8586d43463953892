package v;

/** The log tag of a camera/drawing component. */
public class LogTags {
    public static String tag(String name) {
        return name.length() > 23 ? name.substring(0, 23) : name;
    }
}
