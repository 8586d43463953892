package app.util2;

import java.util.HashSet;
import java.util.Set;

/** Canonical paths that FileUtils.ensureDirectory never walks past nor clears. */
public class PathWhitelist {
    public static final Set<String> paths = new HashSet<>();
}
