package com.bytedance.pangle.e;

/** Whether a name is a well-formed package name (dot-separated Java identifiers). */
public final class PackageNames {
    private PackageNames() {
    }

    public static boolean isValid(String name) {
        return name != null && name.matches("[A-Za-z_][A-Za-z0-9_]*(\\.[A-Za-z_][A-Za-z0-9_]*)+");
    }
}
