package com.ss.android.socialbase.appdownloader.config.manifest;

import java.io.IOException;

/** Checks the type word that starts a chunk. */
class StreamValidator {
    static void checkType(InputReader reader, int expected) throws IOException {
        int type = reader.readInt();
        if (type != expected) {
            throw new IOException("Expected chunk of type 0x" + Integer.toHexString(expected) + ", read 0x"
                    + Integer.toHexString(type) + ".");
        }
    }
}
