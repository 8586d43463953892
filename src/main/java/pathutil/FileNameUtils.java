package pathutil;

public final class FileNameUtils {
    private FileNameUtils() {
    }

    public static String concat(String a, String b) {
        return a + b;
    }
}
