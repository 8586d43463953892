package util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;

public final class FormatUtils {
    private FormatUtils() {
    }

    /** Upper-case hex SHA-256 of the package's first signing certificate, or null. */
    @SuppressWarnings("deprecation")
    public static String getKeyHash(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.ROOT, "%02X", b));
            }
            return sb.toString();
        } catch (Throwable t) {
            return null;
        }
    }

    /** Whether the value equals one of the list (case-insensitive); null never matches. */
    public static boolean matchesAny(List<String> list, String value) {
        if (value == null || list == null) {
            return false;
        }
        for (String item : list) {
            if (value.equalsIgnoreCase(item)) {
                return true;
            }
        }
        return false;
    }
}
