package storage;

import java.util.UUID;

/** The upload token of this process: read from the preferences once, or made anew. */
public final class TokenCache {
    public static volatile String token;

    private TokenCache() {
    }

    /** Makes a new random token that starts with prefix and keeps it for the rest of the process. */
    public static synchronized String newToken(String prefix) {
        token = prefix + UUID.randomUUID().toString().replace("-", "");
        return token;
    }
}
