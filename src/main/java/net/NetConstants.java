package net;

import java.util.regex.Pattern;

/** Network constants of the host-name check. */
public final class NetConstants {
    public static final HostMatcher hostMatcher = new HostMatcher();

    private NetConstants() {
    }

    /** Tells an IP address (v4 dotted, or v6 hex with colons) from a host name. */
    public static final class HostMatcher {
        private static final Pattern IP_ADDRESS = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");

        public boolean isIpAddress(String host) {
            return IP_ADDRESS.matcher(host).matches();
        }
    }
}
