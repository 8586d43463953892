package naming;

public final class FileNameUtils {
    private FileNameUtils() {
    }

    public static String combine(String first, String second) {
        return first + second;
    }
}
