/*
 * Checks whether a particular system content provider is available and caches the answer, and
 * holds four cache entries that a broadcast can reset. checkProviderEnabled resolves the provider
 * and keeps it only if a system app owns it. It reuses the cached flag in providerState while the
 * owner's version name is unchanged. Otherwise it queries the provider and turns the first cursor
 * row into a QueryResult through parseCursor. getInstance supplies the one shared CacheManager,
 * and registerReceiver installs at most one CacheResetReceiver, which zeroes entry timestamps on
 * that instance.
 */
package app.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import state.ProviderState;

public class CacheManager {

    /**
     * Marked volatile so the double-checked locking in getInstance never hands another thread a
     * partly built CacheManager.
     */
    public static volatile CacheManager instance;

    /**
     * Each of the four entries takes its own slice of encodedChars; CacheResetReceiver maps its
     * own keys one-to-one onto these entries.
     */
    public CacheEntry defaultEntry = new CacheEntry(decode(0, 4, 7703));

    public CacheEntry primaryEntry = new CacheEntry(decode(4, 8, 9167));

    public CacheEntry secondaryEntry = new CacheEntry(decode(8, 12, 1753));

    public CacheEntry tertiaryEntry = new CacheEntry(decode(12, 16, 7725));

    /**
     * Holds the cached enabled flag and the provider version it was computed for;
     * checkProviderEnabled both reads and writes these two fields.
     */
    public ProviderState providerState = new ProviderState(6);
    private static short[] encodedChars = {7778, 7795, 7806, 7795, 9120, 9134, 9126, 9131, 1711, 1720, 1712, 1725, 7756, 7756, 7748, 7753, 7291, 7276, 7265, 7288, 7272, 9479, 9483, 9472, 9473, 9744, 9741, 9733, 9756, 9735, 9744, 9745, 462, 450, 448, 387, 448, 456, 452, 471, 472, 387, 459, 449, 468, 448, 456, 387, 450, 477, 456, 451, 452, 457, 478, 457, 454, 7876, 7874, 7892, 7825, 7874, 7888, 7900, 7892, 7825, 7879, 7892, 7875, 7874, 7896, 7902, 7903, 7825, 7890, 7888, 7890, 7897, 7892, 7837, 7825, 7874, 7888, 7895, 7892, 7911, 7892, 7875, 7874, 7896, 7902, 7903, 7825, 7819, 7825, 6856, 6852, 6853, 6879, 6862, 6853, 6879, 6801, 6788, 6788, 6856, 6852, 6854, 6789, 6854, 6862, 6850, 6865, 6878, 6789, 6861, 6855, 6866, 6854, 6862, 6789, 6852, 6875, 6862, 6853, 6850, 6863, 6872, 6863, 6848, 6788, 1766, 1760, 1765, 1765, 1786, 1767, 1761, 1776, 1777, 8931, 1038, 1034, 1050, 1037, 1030, 1119, 1036, 1034, 1039, 1039, 1040, 1037, 1035, 1107, 1119, 1037, 1050, 1036, 1034, 1043, 1035, 1119, 1093, 1119, 2995, 3007, 3005, 3070, 3005, 2997, 3001, 2986, 2981, 3070, 2998, 3004, 2985, 3005, 2997, 3070, 3007, 2976, 2997, 3006, 3001, 2996, 3070, 2961, 2963, 2948, 2969, 2975, 2974, 2959, 2975, 2944, 2965, 2974, 2959, 2969, 2964, 2959, 2963, 2968, 2961, 2974, 2967, 2965, 3485, 3473, 3475, 3536, 3475, 3483, 3479, 3460, 3467, 3536, 3480, 3474, 3463, 3475, 3483, 3536, 3473, 3470, 3483, 3472, 3479, 3482, 3536, 3470, 3483, 3468, 3475, 3479, 3469, 3469, 3479, 3473, 3472, 3536, 3505, 3502, 3515, 3504, 3489, 3511, 3514, 3489, 3517, 3510, 3519, 3504, 3513, 3515};

    /**
     * Builds a string of end - start characters by XOR-ing each short in encodedChars from start
     * up to end with key; for example decode(0, 4, 7703) yields four characters. The ranges used
     * in this class do not overlap.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }



    /**
     * Stays null until registerReceiver first runs, so a non-null value means registration has
     * already happened.
     */
    public BroadcastReceiver receiver;

    /**
     * 检查provider是否可用.
     */
    public final boolean checkProviderEnabled(Context context, boolean force) {
        // With a cached flag and force false, the method returns the flag without touching
        // PackageManager. A null cache or force true falls through to a fresh check.
        Boolean cachedEnabled = (Boolean)this.providerState.enabled;
        boolean hasCached = false;
        String packageName = null;
        if (cachedEnabled != null && !force) {
            Boolean current = (Boolean)this.providerState.enabled;
            return current != null ? current : false;
        } else {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return false;
            } else {
                PackageInfo packageInfo;
                // Bit 1 of applicationInfo.flags, tested below, is ApplicationInfo.FLAG_SYSTEM.
                ProviderInfo providerInfo = packageManager.resolveContentProvider(decode(32, 57, 429), 0);
                // 只接受系统应用提供的provider
                if (providerInfo != null && (providerInfo.applicationInfo.flags & 1) != 0) {
                    packageName = providerInfo.packageName;
                }

                // When no provider resolves, or its owner is not a system app, the method returns
                // false and leaves providerState unchanged.
                if (TextUtils.isEmpty(packageName)) {
                    return false;
                } else {
                    String versionName;
                    // A failed package lookup counts as an unknown version, which forces the
                    // provider query below.
                    try {
                        packageInfo = packageManager.getPackageInfo(packageName, 0);
                        if (packageInfo != null) {
                            versionName = packageInfo.versionName;
                        } else {
                            versionName = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        e.getMessage();
                        versionName = null;
                    }

                    ProviderState state = this.providerState;
                    if ((Boolean)state.enabled != null) {
                        hasCached = true;
                    }

                    // Reuse needs a prior result, a non-empty version and equality with the stored
                    // version. For example, stored "2.1" with installed "2.1" returns the cached
                    // flag. Installed "2.2" records the new version and queries again.
                    if (hasCached && !TextUtils.isEmpty(versionName) && TextUtils.equals((String)state.version, versionName)) {
                        String message = String.valueOf(versionName);
                        decode(57, 95, 7857).concat(message);
                        cachedEnabled = (Boolean)this.providerState.enabled;
                        return cachedEnabled != null ? cachedEnabled : false;
                    } else {
                        this.providerState.version = versionName;
                        Uri uri = Uri.parse(decode(95, 131, 6827));
                        Cursor cursor = null;
                        boolean available = false;

                        try {
                            // The provider is unavailable only when the code is 1000 and the value
                            // differs from a one-character decoded string. Any other code counts
                            // as available, including 0 when the column is absent. A null cursor
                            // or an exception gives false.
                            cursor = context.getContentResolver().query(uri, null, null, new String[]{decode(131, 140, 1685)}, null);
                            if (cursor != null) {
                                QueryResult result = parseCursor(cursor);
                                if (1000 == result.code && !decode(140, 141, 8915).equals(result.value)) {
                                    available = false;
                                } else {
                                    available = true;
                                }
                            }
                        } catch (Exception e) {
                            e.getMessage();
                            available = false;
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }

                        }

                        String message = String.valueOf(available);
                        decode(141, 165, 1151).concat(message);
                        // Stores the fresh answer so the next non-forced call returns it without
                        // querying.
                        this.providerState.enabled = Boolean.valueOf(available);
                        return available;
                    }
                }
            }
        }
    }

    /**
     * Reads only the first row. Each of the three columns is optional, so an absent column keeps
     * the constructor's default: value null, code 0, expiry one day after construction. A closed
     * cursor returns all three defaults.
     */
    public static QueryResult parseCursor(Cursor cursor) {
        QueryResult result = new QueryResult((String)null, 0);
        if (cursor.isClosed()) {
            return result;
        } else {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(decode(16, 21, 7181));
            if (columnIndex >= 0) {
                result.value = cursor.getString(columnIndex);
            }

            columnIndex = cursor.getColumnIndex(decode(21, 25, 9572));
            if (columnIndex >= 0) {
                result.code = cursor.getInt(columnIndex);
            }

            columnIndex = cursor.getColumnIndex(decode(25, 32, 9845));
            if (columnIndex >= 0) {
                result.expiresAt = cursor.getLong(columnIndex);
            }

            return result;
        }
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static final CacheManager getInstance() {
        if (instance == null) {
            synchronized(CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }

        }

        return instance;
    }

    /**
     * Synchronizing on this means concurrent calls register at most one receiver. The third
     * argument lets only senders holding that permission reach it. The null handler runs onReceive
     * on the main thread.
     */
    public final void registerReceiver(Context context) {
        synchronized(this) {
            if (this.receiver == null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(decode(165, 209, 3024));
                this.receiver = new CacheResetReceiver();
                context.registerReceiver(this.receiver, filter, decode(209, 257, 3582), null);
            }

        }
    }
}
