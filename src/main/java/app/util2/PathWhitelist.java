package app.util2;

import java.util.HashSet;
import java.util.Set;

/** Canonical paths whose parents FileUtils.ensureDirectory leaves alone. */
public final class PathWhitelist {
    public static final Set<String> paths = new HashSet<>();

    private PathWhitelist() {
    }
}
