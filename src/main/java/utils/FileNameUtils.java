package utils;

public final class FileNameUtils {
    private FileNameUtils() {
    }

    public static String join(String a, String b) {
        return a + b;
    }
}
