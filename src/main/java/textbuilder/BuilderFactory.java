package textbuilder;

public final class BuilderFactory {
    private BuilderFactory() {
    }

    /** A builder holding the two parts in order. */
    public static StringBuilder create(String a, String b) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        return sb;
    }
}
