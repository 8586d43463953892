/*
 * Obtains the device's OAID and caches it for the process. getOaid prefers a value preset by the
 * ROM, then the cache, and otherwise schedules initAsync and returns the cache as it stands, so
 * results arrive only on later calls. On the worker thread fetchOaid matches the uppercased
 * manufacturer against decoded names and asks the matching vendor client; afterwards a supported
 * OADIDSDKHelper variant may overwrite the cache through its callback. isFetching keeps concurrent
 * lookups from overlapping, and sGetOaidFail stops further vendor lookups once one has returned
 * nothing.
 */
package com.kwad.sdk.core.oaid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.oaid.kwai.ActionBindClient;
import com.kwad.sdk.core.oaid.kwai.ClassBindClient;
import com.kwad.sdk.core.oaid.kwai.DeviceIdServiceClient;
import com.kwad.sdk.core.oaid.kwai.GenericOaidClient;
import com.kwad.sdk.core.oaid.kwai.IdProviderClient;
import com.kwad.sdk.core.oaid.kwai.IdentifierManagerClient;
import com.kwad.sdk.core.oaid.kwai.OpenIdClient;
import com.kwad.sdk.core.oaid.kwai.PackageBindClient;
import com.kwad.sdk.core.oaid.kwai.ProviderBundleClient;
import com.kwad.sdk.core.oaid.kwai.ProviderCursorClient;
import com.kwad.sdk.oaid.OADIDSDKHelper;
import com.kwad.sdk.oaid.OADIDSDKHelper25;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.kwai.DnsConfigService;
import com.kwad.sdk.utils.SafeRunnable;
import com.kwad.sdk.utils.RomUtils;
import com.kwad.sdk.utils.SystemPropertyUtils;
import com.kwad.sdk.utils.BackgroundThreadUtils;

public final class OaidManager {
    /**
     * Volatile, so a value written on the worker thread or in a helper callback is seen by getOaid
     * on other threads; an empty string means no value is known yet.
     */
    private static volatile String cachedOaid = "";
    /**
     * True while one thread is inside the vendor lookup; set under the class lock and cleared when
     * the lookup ends.
     */
    private static volatile boolean isFetching = false;
    /**
     * Set when a vendor lookup ends with an empty result and never cleared, so every later
     * fetchOaid returns without retrying for the rest of the process.
     */
    private static boolean sGetOaidFail = false;
    /**
     * Holds every manufacturer name, log text and system property key used below; each decode call
     * takes one slice with its own key.
     */
    private static short[] encoded = {7325, 7296, 7316, 7298, 7312, 7324, 3606, 3605, 3586, 3586, 3613, 3605, 3615, 3587, 11445, 11447, 11436, 11447, 11444, 11447, 11434, 11449, 1446, 1469, 1450, 1441, 1449, 5619, 5627, 5623, 5604, 5611, 5311, 5280, 5311, 5286, 2191, 2191, 2185, 2197, 8047, 8048, 8048, 8047, 424, 442, 444, 442, 3408, 3422, 3407, 10434, 10435, 10440, 10461, 10433, 10456, 10462, 3981, 3971, 3982, 3980, 3972, 3996, 3975, 3982, 3997, 3972, 10487, 10470, 10478, 10464, 10466, 10470, 2837, 2823, 2827, 2837, 2835, 2824, 2817, 5943, 5950, 5941, 5940, 5933, 5940, 7378, 7388, 7380, 7385, 7381, 7416, 7409, 7405, 7416, 7407, 4427, 4423, 4424, 4435, 4416, 4423, 4421, 4434, 4435, 4436, 4419, 4436, 4380, 6504, 6504, 6410, 6404, 6412, 6401, 6527, 7893, 7880, 7817, 7877, 7890, 7886, 7883, 7875, 7817, 7873, 7893, 7874, 7874, 7882, 7874, 7817, 7883, 7878, 7877, 7874, 7883, 6235, 6223, 6232, 6232, 6224, 6232, 6226, 6222, 5389, 5392, 5457, 5388, 5388, 5386, 5398, 5457, 5391, 5389, 5392, 5403, 5386, 5404, 5387, 5859, 5880, 5885, 5880, 5881, 5857, 5880};

    // XOR-decodes the slice [start, end) of the encoded table with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * Never blocks: at most it schedules initAsync, so a first call may return an empty string and
     * later calls see the value once a lookup has stored it.
     */
    public static String getOaid(Context context) {
        if (RomUtils.isOaidPreset() && !TextUtils.isEmpty(RomUtils.getPresetOaid())) {
            return RomUtils.getPresetOaid();
        }
        if (!TextUtils.isEmpty(cachedOaid)) {
            return cachedOaid;
        }
        // A lookup is scheduled only when the ROM presets no OAID and flag 2048 of
        // DnsConfigService is clear; otherwise the cache, possibly empty, is returned as it is.
        if (!RomUtils.isOaidPreset() && !ServiceProvider.get(DnsConfigService.class).isFlagSet(2048L)) {
            initAsync(context);
            return cachedOaid;
        }
        return cachedOaid;
    }

    // Picks a vendor-specific client based on the device manufacturer
    private static void fetchOaid(Context context) {
        // The empty-cache and null-context checks run before locking; the lock plus isFetching
        // then lets only one of several racing threads go on to the lookup.
        if (TextUtils.isEmpty(cachedOaid) && context != null) {
            synchronized (OaidManager.class) {
                if (isFetching) {
                    return;
                }
                if (sGetOaidFail) {
                    return;
                }
                // isFetching makes overlapping calls return at once; it is cleared when the lookup
                // ends, also when it throws.
                isFetching = true;
            }
            // Every vendor client receives the application context, whatever kind of context the
            // caller passed.
            Context applicationContext = context.getApplicationContext();
            try {
                // Uppercasing makes the match ignore case. The first switch picks a candidate by
                // hash code and confirms it with equals, so a name that only shares a hash leaves
                // c at 65535, the no-match value that falls through to the default branch below.
                String upperCase = Build.MANUFACTURER.toUpperCase();
                char c = 65535;
                switch (upperCase.hashCode()) {
                    case -2053026509:
                        if (upperCase.equals(decode(81, 87, 6011))) {
                            c = 6;
                            break;
                        }
                        break;
                    case -1712043046:
                        if (upperCase.equals(decode(74, 81, 2886))) {
                            c = 10;
                            break;
                        }
                        break;
                    case -1706170181:
                        if (upperCase.equals(decode(68, 74, 10415))) {
                            c = 1;
                            break;
                        }
                        break;
                    case -1134767290:
                        if (upperCase.equals(decode(58, 68, 4047))) {
                            c = 2;
                            break;
                        }
                        break;
                    case -602397472:
                        if (upperCase.equals(decode(51, 58, 10381))) {
                            c = 4;
                            break;
                        }
                        break;
                    case 89163:
                        if (upperCase.equals(decode(48, 51, 3338))) {
                            c = 12;
                            break;
                        }
                        break;
                    case 2018896:
                        if (upperCase.equals(decode(44, 48, 489))) {
                            c = 11;
                            break;
                        }
                        break;
                    case 2432928:
                        if (upperCase.equals(decode(40, 44, 7968))) {
                            c = 3;
                            break;
                        }
                        break;
                    case 2555124:
                        if (upperCase.equals(decode(36, 40, 2268))) {
                            c = 14;
                            break;
                        }
                        break;
                    case 2634924:
                        if (upperCase.equals(decode(32, 36, 5353))) {
                            c = 5;
                            break;
                        }
                        break;
                    case 73239724:
                        if (upperCase.equals(decode(27, 32, 5566))) {
                            c = 8;
                            break;
                        }
                        break;
                    case 74632627:
                        if (upperCase.equals(decode(22, 27, 1512))) {
                            c = 9;
                            break;
                        }
                        break;
                    case 630905871:
                        if (upperCase.equals(decode(14, 22, 11512))) {
                            c = 7;
                            break;
                        }
                        break;
                    case 976565563:
                        if (upperCase.equals(decode(6, 14, 3664))) {
                            c = 13;
                            break;
                        }
                        break;
                    case 2141820391:
                        if (upperCase.equals(decode(0, 6, 7381))) {
                            c = 0;
                            break;
                        }
                        break;
                }
                // Several selectors share a client: 1 and 2, 3 and 4, 6 and 7, and 12 to 14 each
                // map to one class, while every other listed selector has its own client.
                switch (c) {
                    case 0:
                        cachedOaid = new PackageBindClient(applicationContext).getOAID();
                        break;
                    case 1:
                    case 2:
                        cachedOaid = new DeviceIdServiceClient(applicationContext).getOAID();
                        break;
                    case 3:
                    case 4:
                        cachedOaid = new IdProviderClient(applicationContext).getOAID();
                        break;
                    case 5:
                        cachedOaid = new IdentifierManagerClient(applicationContext).getOAID();
                        break;
                    case 6:
                    case 7:
                        cachedOaid = new ClassBindClient(applicationContext).getOAID();
                        break;
                    case 8:
                        cachedOaid = new ProviderCursorClient(applicationContext).getOAID();
                        break;
                    case 9:
                        cachedOaid = new ProviderBundleClient(applicationContext).getOAID();
                        break;
                    case 10:
                        cachedOaid = new OpenIdClient(applicationContext).getOAID();
                        break;
                    case 11:
                        cachedOaid = new ActionBindClient(applicationContext).getOAID();
                        break;
                    case 12:
                    case 13:
                    case 14:
                        cachedOaid = new GenericOaidClient(applicationContext).getOAID();
                        break;
                    default:
                        // An unlisted manufacturer is still tried with GenericOaidClient when
                        // either system property test passes; otherwise the cache stays empty and
                        // sGetOaidFail is set below.
                        if (!matchesVendorProperty() && !hasCustomVendorProperty()) {
                            break;
                        }
                        cachedOaid = new GenericOaidClient(applicationContext).getOAID();
                        break;
                }
                // Logs the manufacturer together with the result, even when the result is empty.
                AdLogger.i(decode(87, 97, 7325), new StringBuilder(decode(97, 110, 4390)).append(upperCase).append(decode(110, 117, 6469)).append(cachedOaid).toString());
                // Only an empty result blocks later vendor lookups; a thrown error does not, since
                // the catch block just clears isFetching.
                if (TextUtils.isEmpty(cachedOaid)) {
                    sGetOaidFail = true;
                }
                // Written without the lock; the field is volatile, so the next fetchOaid on any
                // thread sees the cleared flag.
                isFetching = false;
                return;
            } catch (Throwable th) {
                AdLogger.printStackTraceOnly(th);
                isFetching = false;
                return;
            }
        }
    }

    /**
     * Runs fetchOaid on the calling thread, which is why initAsync calls it from its worker rather
     * than from the caller.
     */
    public static void requestOaid(Context context) {
        fetchOaid(context);
    }

    /**
     * Runs on a worker thread. The vendor lookup happens first, then the OADIDSDKHelper variant
     * that reports support, preferring OADIDSDKHelper over OADIDSDKHelper25. The helper's callback
     * therefore runs after the vendor client and overwrites its value with a non-empty one.
     */
    public static void initAsync(final Context context) {
        // The cache is checked here and again inside fetchOaid, since it may fill between
        // scheduling the task and running it.
        if (TextUtils.isEmpty(cachedOaid) && context != null) {
            BackgroundThreadUtils.execute(new SafeRunnable() {
                public final void doTask() {
                    OaidManager.requestOaid(context);
                    // The helper is asked even when the vendor lookup returned early because of
                    // isFetching or sGetOaidFail, so it can still supply a value.
                    if (OADIDSDKHelper.isSupport()) {
                        OADIDSDKHelper.getOAId(context, new OADIDSDKHelper.OaidCallback() {
                            public final void onOaidResult(String str) {
                                // Stores a non-empty helper result, replacing any vendor result.
                                if (!TextUtils.isEmpty(str)) {
                                    OaidManager.cachedOaid = str;
                                }
                                // Called after every helper result, empty or not.
                                OaidManager.onOaidLoaded();
                            }
                        });
                    } else if (OADIDSDKHelper25.isSupport()) {
                        // Reached only when OADIDSDKHelper reports no support; its callback stores
                        // results by the same rule.
                        OADIDSDKHelper25.getOAId(context, new OADIDSDKHelper25.OaidCallback() {
                            public final void onOaidResult(String str) {
                                if (!TextUtils.isEmpty(str)) {
                                    OaidManager.cachedOaid = str;
                                }
                                OaidManager.onOaidLoaded();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Has an empty body; both helper callbacks invoke it after each result.
     */
    public static void onOaidLoaded() {
    }

    private static boolean matchesVendorProperty() {
        // True only when the decoded system property is set and equals the decoded value, ignoring
        // case; an unset or empty property gives false.
        String str = SystemPropertyUtils.get(decode(117, 138, 7847));
        if (TextUtils.isEmpty(str) || !str.equalsIgnoreCase(decode(138, 146, 6173))) {
            return false;
        }
        return true;
    }

    private static boolean hasCustomVendorProperty() {
        // The opposite test on another property: true when it is set to anything except the
        // decoded value, compared ignoring case; unset or empty gives false.
        String str = SystemPropertyUtils.get(decode(146, 161, 5503));
        if (TextUtils.isEmpty(str) || str.equalsIgnoreCase(decode(161, 168, 5782))) {
            return false;
        }
        return true;
    }
}
