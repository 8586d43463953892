package app.storage;

import common.AppEnvironment;

import util.FileNameUtils;

public class ConfigValueReader {
    private static short[] encoded = {5708,5639,5633,5708,5638,5645,5639,5642,5632,5709,5639,5633};
    private static String decode(short x, short y, short z) {char[] f = new char[y - x];for (int i = 0; i < y - x; i++) {f[i] = (char) (encoded[x + i] ^ z);}return new String(f);}

    /**
     * Builds the path of a file with a fixed name inside the application config directory.
     */
    public static String getValue() {
        String configDir = AppEnvironment.getConfigDir();
        String fileName = decode((short)0,(short)12,(short)5731);
        return FileNameUtils.join(configDir, fileName);
    }

}
