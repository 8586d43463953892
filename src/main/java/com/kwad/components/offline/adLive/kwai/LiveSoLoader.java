/*
 * Loads one native-library plugin per process and reports the result to a SoLoadListener. load
 * chooses five library entries, an archive location, a package name and a checksum depending on
 * whether the device is arm64. It puts them into a PluginInfo and passes that to PluginLauncher
 * along with a listener adapter. Every string literal comes from decode or decodeListener, which
 * XOR a slice of one of the two short tables with a per-call key, so both tables and the static
 * key fields must be initialized before load runs. Load success and failure go to the caller's
 * listener, while update notifications are only logged.
 */
package com.kwad.components.offline.adLive.kwai;

import android.content.Context;
import android.util.Log;

import com.kwad.components.offline.api.core.soloader.SoLoadListener;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.utils.AbiUtil;
import com.kwad.sdk.utils.StringUtils;
import com.kwai.sodler.kwai.PluginLauncher;
import com.kwai.sodler.lib.PluginManager;
import com.kwai.sodler.lib.config.PluginInfo;
import com.kwai.sodler.lib.ext.PluginError;
import com.kwai.sodler.lib.ext.PluginListener;
import com.kwai.sodler.lib.plugin.BasePlugin;
import com.kwai.sodler.lib.plugin.PluginRequest;
import com.kwai.sodler.lib.request.ExtendedPluginRequest;
import com.calralin.download.StringUtil;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds only static state: a one-shot start flag, the two tables that the strings are decoded
 * from, and five extras keys built from those tables while the class initializes.
 */
public final class LiveSoLoader {
  /**
   * Starts the load and returns without waiting; the outcome arrives later through soLoadListener,
   * via onLoaded from onPostLoad or onFailed from onFail. A cancelled request reaches neither
   * method, so the listener hears nothing in that case.
   */
  public static void load(final Context context, final SoLoadListener soLoadListener) {
    // The atomic compare-and-set lets exactly one caller in the whole process get past this point,
    // even when calls race. Later calls return at once and never touch their listener. Nothing
    // resets the flag, so there is no second attempt in this process, even after a failure.
    if (!sLoadStarted.compareAndSet(false, true)) {
      return;
    }

    // Receives five entries keyed by primaryLibKey through fifthLibKey; only the values change
    // between the two ABI branches.
    HashMap<String, String> lssoPluginExtraMap = new HashMap<>();
    // aar, packageName and hash are assigned in both branches, so they are definitely assigned
    // before the PluginInfo is filled.
    String aar;
    String packageName;
    String hash;
    // Chooses the arm64 set of slices when AbiUtil reports arm64 and the other set for any other
    // ABI. The two sets use disjoint ranges of ENCODED_TABLE (42 to 355 and 355 to 670), so
    // neither branch reads the other's data.
    if (AbiUtil.isArm64(context)) {
      // Each extras value is a 32-entry slice, for example 42 to 74. The slices are back to back,
      // so each end index is the next start.
      lssoPluginExtraMap.put(primaryLibKey, decode(42, 74, 6933));

      lssoPluginExtraMap.put(secondaryLibKey, decode(74, 106, 1764));

      lssoPluginExtraMap.put(thirdLibKey, decode(106, 138, 4259));

      lssoPluginExtraMap.put(fourthLibKey, decode(138, 170, 2968));

      lssoPluginExtraMap.put(fifthLibKey, decode(170, 202, 3593));
      // The arm64 archive string is 111 characters (313 minus 202). The other branch uses 113 (628
      // minus 515), so the two lengths are not meant to match.
      aar = decode(202, 313, 495);
      // The package name is a 10-entry slice, and the checksum on the next line is another
      // 32-entry slice, the same width as the extras values.
      packageName = decode(313, 323, 3812);
      hash = decode(323, 355, 8797);
    } else {
      lssoPluginExtraMap.put(primaryLibKey, decode(355, 387, 2454));

      lssoPluginExtraMap.put(secondaryLibKey, decode(387, 419, 1157));

      lssoPluginExtraMap.put(thirdLibKey, decode(419, 451, 2940));

      lssoPluginExtraMap.put(fourthLibKey, decode(451, 483, 6428));

      lssoPluginExtraMap.put(fifthLibKey, decode(483, 515, 5442));
      aar = decode(515, 628, 9357);
      packageName = decode(628, 638, 9216);
      hash = decode(638, 670, 3860);
    }

    // Only the fields set below are filled here; any other field keeps whatever default PluginInfo
    // gives it.
    PluginInfo pluginInfo = new PluginInfo();
    // Looks up an already-registered plugin in the PluginManager's repository by a decoded
    // 26-character id (670 to 696), so that its class loader can be reused.
    BasePlugin plugin = PluginManager.getInstance().getRepository().getDescriptor().findPlugin(decode(670, 696, 8519));
    // Logs the lookup result, which may be null, under an 18-character tag; the message prefix is
    // the slice 696 to 722.
    AdLogger.debug(decode(722, 740, 258), decode(696, 722, 2778) + plugin);
    // Only a KwaiPlugin exposes getClassLoader here. A null result or any other BasePlugin subtype
    // leaves classLoader unset and is not treated as an error.
    if (plugin instanceof com.kwai.sodler.lib.kwai.KwaiPlugin) {
      com.kwai.sodler.lib.kwai.KwaiPlugin kwaiPlugin = (com.kwai.sodler.lib.kwai.KwaiPlugin) plugin;
      pluginInfo.classLoader = kwaiPlugin.getClassLoader();
    }
    // The archive string is not used as a path directly; IdcManager.resolve maps it, and the load
    // uses whatever it returns.
    pluginInfo.path = com.kwad.sdk.core.network.idc.IdcManager.getInstance()
                          .resolve(aar);
    // loaded and verified are set to true before launching, and the checksum from the chosen
    // branch goes into md5. PluginLauncher receives the record with these flags already set.
    pluginInfo.loaded = true;
    pluginInfo.name = packageName;
    // The version is a 3-character slice (740 to 743) and is the same for both ABIs.
    pluginInfo.version = decode(740, 743, 2208);
    pluginInfo.extras = lssoPluginExtraMap;
    pluginInfo.md5 = hash;
    pluginInfo.verified = true;
    // The Adapter subclass overrides five callbacks. Two of them (onPreLoad and onCanceled) only
    // call the superclass, and one (onPostUpdate) adds logging.
    PluginLauncher.loadPlugin(
        context,
        pluginInfo,
        new PluginListener.Adapter() {
          @Override
          public final void onPostLoad(final PluginRequest f_, final BasePlugin a_) {
            // Routes success through a static helper, so the anonymous class uses the captured
            // listener only through LiveSoLoader's methods.
            LiveSoLoader.notifyLoaded(soLoadListener);
          }

          @Override
          public final void onPostUpdate(final PluginRequest f_) {
            super.onPostUpdate(f_);
            // This assumes every request delivered to onPostUpdate is a ExtendedPluginRequest. Any
            // other request type would throw ClassCastException inside the callback.
            LiveSoLoader.onStateChanged((ExtendedPluginRequest) f_);
          }

          @Override
          public final void onPreLoad(final PluginRequest f_) {
            super.onPreLoad(f_);
          }

          @Override
          public final void onCanceled(final PluginRequest f_) {
            super.onCanceled(f_);
          }

          @Override
          public final void onFail(final PluginRequest f_, final PluginError e) {
            // Passes the PluginError on unchanged; onFailure takes its code from it, so e is
            // expected to be non-null here.
            LiveSoLoader.onFailure(soLoadListener, e);
          }
        });
  }

  /**
   * Builds a string of length end minus start by XOR-ing each table entry with key and narrowing
   * it to a char. For example, an entry of 5 with key 3 gives char 6. end must not be smaller than
   * start, or the char array size is negative and a NegativeArraySizeException is thrown. end must
   * not exceed the table length, or an ArrayIndexOutOfBoundsException is thrown. If start equals
   * end, the result is empty.
   */
  private static String decode(int start, int end, int key) {
    char[] data = new char[end - start];
    for (int i = 0; i < end - start; i++) {
      // The XOR happens in int arithmetic, and the cast keeps the low 16 bits. A key above the
      // char range still produces a valid char.
      data[i] = (char) (ENCODED_TABLE[start + i] ^ key);
    }
    return new String(data);
  }

  /**
   * Same XOR scheme as decode but reads LISTENER_TABLE. The used slices are 0 to 18 for the tag,
   * 18 to 42 for the success message, 42 to 47 for the fallback code and 47 to 67 for the failure
   * prefix, covering all 67 entries.
   */
  private static String decodeListener(int start, int end, int key) {
    char[] data = new char[end - start];
    for (int i = 0; i < end - start; i++) {
      data[i] = (char) (LISTENER_TABLE[start + i] ^ key);
    }
    return new String(data);
  }

  /**
   * A null listener causes a NullPointerException inside the plugin callback, because the call is
   * made unguarded.
   */
  private static void notifyLoaded(SoLoadListener soLoadListener) {

    soLoadListener.onLoaded();
  }

  /**
   * Writes the outcome of an update request to the log and never calls the SoLoadListener. State 1
   * gets a debug line, and every other state is logged as an error together with the request's
   * error.
   */
  private static void onStateChanged(ExtendedPluginRequest stateChangedRequest) {
    int state = stateChangedRequest.getState();
    // The tag is decoded again on every call rather than cached, and it is 18 characters long.
    String tag = decodeListener(0, 18, 6435);
    if (state == 1) {
      AdLogger.debug(tag, decodeListener(18, 42, 5484));
    } else {
      String errorCode;
      // The instanceof test also covers a null error: a null falls to the else branch, so getCode
      // is never called on null.
      if (stateChangedRequest.getError() instanceof PluginError) {
        errorCode = String.valueOf(((PluginError) stateChangedRequest.getError()).getCode());
      } else {
        // When no PluginError code exists, a fixed 5-character string from the listener table is
        // used in place of a number.
        errorCode = decodeListener(42, 47, 9137);
      }
      // The error object is passed as the throwable argument, so Log.e also prints its stack trace
      // when it is a Throwable and not null.
      Log.e(tag, StringUtil.concat(decodeListener(47, 67, 3120), errorCode), stateChangedRequest.getError());
    }
  }

  /**
   * Reports the numeric code and the full error object, so the listener gets both values from one
   * PluginError.
   */
  private static void onFailure(SoLoadListener soLoadListener, PluginError error) {
    soLoadListener.onFailed(error.getCode(), error);
  }

  /**
   * Static and final, so it is shared by every caller in the process. It is declared before the
   * tables, so it is ready before any decode runs.
   */
  private static final AtomicBoolean sLoadStarted = new AtomicBoolean(false);

  /**
   * This table is declared above the five key fields, and static initializers run in source order.
   * If those fields were moved above it, decode would find the table still null during class
   * initialization and class loading would fail. It is read only through decode, in slices whose
   * boundaries are the index pairs used above.
   */
  private static short[] ENCODED_TABLE = {
      (short) 2705,
      (short) 2777,
      (short) 2777,
      (short) 2733,
      (short) 2689,
      (short) 2714,
      (short) 2707,
      (short) 2688,
      (short) 2711,
      (short) 2710,
      (short) 4804,
      (short) 4801,
      (short) 4810,
      (short) 4749,
      (short) 4827,
      (short) 4742,
      (short) 4827,
      (short) 4807,
      (short) 5782,
      (short) 5770,
      (short) 5788,
      (short) 5780,
      (short) 5773,
      (short) 5777,
      (short) 5788,
      (short) 5764,
      (short) 5784,
      (short) 5775,
      (short) 3577,
      (short) 3553,
      (short) 3558,
      (short) 3575,
      (short) 4356,
      (short) 4355,
      (short) 4360,
      (short) 4355,
      (short) 4382,
      (short) 2130,
      (short) 2134,
      (short) 2132,
      (short) 2140,
      (short) 2141,
      (short) 7025,
      (short) 7030,
      (short) 7025,
      (short) 6947,
      (short) 6957,
      (short) 7030,
      (short) 7025,
      (short) 6949,
      (short) 6944,
      (short) 6956,
      (short) 7030,
      (short) 7031,
      (short) 6949,
      (short) 6947,
      (short) 7028,
      (short) 6956,
      (short) 6944,
      (short) 6956,
      (short) 6947,
      (short) 7031,
      (short) 7028,
      (short) 6947,
      (short) 6957,
      (short) 6950,
      (short) 6956,
      (short) 7030,
      (short) 6951,
      (short) 7024,
      (short) 6957,
      (short) 6957,
      (short) 6944,
      (short) 6957,
      (short) 1666,
      (short) 1745,
      (short) 1664,
      (short) 1757,
      (short) 1665,
      (short) 1664,
      (short) 1750,
      (short) 1748,
      (short) 1665,
      (short) 1671,
      (short) 1664,
      (short) 1751,
      (short) 1744,
      (short) 1756,
      (short) 1664,
      (short) 1750,
      (short) 1757,
      (short) 1749,
      (short) 1664,
      (short) 1671,
      (short) 1747,
      (short) 1744,
      (short) 1750,
      (short) 1745,
      (short) 1748,
      (short) 1756,
      (short) 1748,
      (short) 1751,
      (short) 1746,
      (short) 1671,
      (short) 1748,
      (short) 1748,
      (short) 4294,
      (short) 4289,
      (short) 4289,
      (short) 4246,
      (short) 4245,
      (short) 4293,
      (short) 4290,
      (short) 4250,
      (short) 4288,
      (short) 4246,
      (short) 4244,
      (short) 4243,
      (short) 4242,
      (short) 4240,
      (short) 4246,
      (short) 4243,
      (short) 4247,
      (short) 4250,
      (short) 4244,
      (short) 4294,
      (short) 4241,
      (short) 4251,
      (short) 4242,
      (short) 4288,
      (short) 4241,
      (short) 4247,
      (short) 4247,
      (short) 4245,
      (short) 4245,
      (short) 4245,
      (short) 4243,
      (short) 4293,
      (short) 3068,
      (short) 2986,
      (short) 3067,
      (short) 2977,
      (short) 2990,
      (short) 2984,
      (short) 2991,
      (short) 3070,
      (short) 2987,
      (short) 3068,
      (short) 3068,
      (short) 3066,
      (short) 3066,
      (short) 3069,
      (short) 3070,
      (short) 3069,
      (short) 2990,
      (short) 2977,
      (short) 2985,
      (short) 2988,
      (short) 3070,
      (short) 2985,
      (short) 3069,
      (short) 2977,
      (short) 2988,
      (short) 3069,
      (short) 2976,
      (short) 3067,
      (short) 2989,
      (short) 2987,
      (short) 3070,
      (short) 3070,
      (short) 3692,
      (short) 3645,
      (short) 3642,
      (short) 3632,
      (short) 3643,
      (short) 3632,
      (short) 3690,
      (short) 3646,
      (short) 3647,
      (short) 3692,
      (short) 3643,
      (short) 3641,
      (short) 3695,
      (short) 3641,
      (short) 3632,
      (short) 3640,
      (short) 3693,
      (short) 3692,
      (short) 3695,
      (short) 3633,
      (short) 3695,
      (short) 3692,
      (short) 3641,
      (short) 3644,
      (short) 3646,
      (short) 3632,
      (short) 3693,
      (short) 3640,
      (short) 3647,
      (short) 3688,
      (short) 3693,
      (short) 3690,
      (short) 391,
      (short) 411,
      (short) 411,
      (short) 415,
      (short) 412,
      (short) 469,
      (short) 448,
      (short) 448,
      (short) 412,
      (short) 411,
      (short) 398,
      (short) 411,
      (short) 390,
      (short) 396,
      (short) 449,
      (short) 406,
      (short) 407,
      (short) 390,
      (short) 386,
      (short) 392,
      (short) 412,
      (short) 449,
      (short) 396,
      (short) 384,
      (short) 386,
      (short) 448,
      (short) 410,
      (short) 395,
      (short) 398,
      (short) 411,
      (short) 398,
      (short) 448,
      (short) 415,
      (short) 388,
      (short) 392,
      (short) 448,
      (short) 420,
      (short) 444,
      (short) 450,
      (short) 430,
      (short) 385,
      (short) 395,
      (short) 413,
      (short) 384,
      (short) 390,
      (short) 395,
      (short) 450,
      (short) 420,
      (short) 444,
      (short) 430,
      (short) 395,
      (short) 444,
      (short) 427,
      (short) 388,
      (short) 448,
      (short) 398,
      (short) 395,
      (short) 419,
      (short) 390,
      (short) 409,
      (short) 394,
      (short) 448,
      (short) 476,
      (short) 449,
      (short) 476,
      (short) 449,
      (short) 477,
      (short) 473,
      (short) 449,
      (short) 478,
      (short) 448,
      (short) 388,
      (short) 412,
      (short) 432,
      (short) 412,
      (short) 384,
      (short) 450,
      (short) 398,
      (short) 395,
      (short) 419,
      (short) 390,
      (short) 409,
      (short) 394,
      (short) 430,
      (short) 413,
      (short) 386,
      (short) 473,
      (short) 475,
      (short) 409,
      (short) 471,
      (short) 398,
      (short) 445,
      (short) 394,
      (short) 387,
      (short) 394,
      (short) 398,
      (short) 412,
      (short) 394,
      (short) 450,
      (short) 476,
      (short) 449,
      (short) 476,
      (short) 449,
      (short) 477,
      (short) 473,
      (short) 449,
      (short) 478,
      (short) 449,
      (short) 398,
      (short) 415,
      (short) 388,
      (short) 3717,
      (short) 3712,
      (short) 3752,
      (short) 3725,
      (short) 3730,
      (short) 3713,
      (short) 3785,
      (short) 3730,
      (short) 3804,
      (short) 3717,
      (short) 8814,
      (short) 8812,
      (short) 8813,
      (short) 8763,
      (short) 8764,
      (short) 8761,
      (short) 8815,
      (short) 8813,
      (short) 8808,
      (short) 8812,
      (short) 8813,
      (short) 8810,
      (short) 8761,
      (short) 8763,
      (short) 8805,
      (short) 8814,
      (short) 8804,
      (short) 8764,
      (short) 8808,
      (short) 8813,
      (short) 8815,
      (short) 8811,
      (short) 8804,
      (short) 8811,
      (short) 8805,
      (short) 8766,
      (short) 8815,
      (short) 8814,
      (short) 8815,
      (short) 8810,
      (short) 8811,
      (short) 8811,
      (short) 2547,
      (short) 2469,
      (short) 2544,
      (short) 2546,
      (short) 2548,
      (short) 2544,
      (short) 2478,
      (short) 2468,
      (short) 2465,
      (short) 2471,
      (short) 2464,
      (short) 2549,
      (short) 2468,
      (short) 2549,
      (short) 2548,
      (short) 2479,
      (short) 2548,
      (short) 2464,
      (short) 2464,
      (short) 2464,
      (short) 2551,
      (short) 2469,
      (short) 2478,
      (short) 2478,
      (short) 2470,
      (short) 2551,
      (short) 2548,
      (short) 2479,
      (short) 2466,
      (short) 2470,
      (short) 2470,
      (short) 2469,
      (short) 1248,
      (short) 1254,
      (short) 1206,
      (short) 1248,
      (short) 1201,
      (short) 1212,
      (short) 1206,
      (short) 1202,
      (short) 1251,
      (short) 1206,
      (short) 1254,
      (short) 1204,
      (short) 1204,
      (short) 1201,
      (short) 1249,
      (short) 1249,
      (short) 1206,
      (short) 1203,
      (short) 1248,
      (short) 1249,
      (short) 1205,
      (short) 1254,
      (short) 1255,
      (short) 1249,
      (short) 1204,
      (short) 1205,
      (short) 1200,
      (short) 1213,
      (short) 1200,
      (short) 1249,
      (short) 1207,
      (short) 1207,
      (short) 2891,
      (short) 2893,
      (short) 2845,
      (short) 2885,
      (short) 2846,
      (short) 2845,
      (short) 2845,
      (short) 2888,
      (short) 2889,
      (short) 2885,
      (short) 2892,
      (short) 2889,
      (short) 2845,
      (short) 2890,
      (short) 2842,
      (short) 2892,
      (short) 2841,
      (short) 2889,
      (short) 2894,
      (short) 2891,
      (short) 2841,
      (short) 2889,
      (short) 2845,
      (short) 2894,
      (short) 2841,
      (short) 2892,
      (short) 2890,
      (short) 2841,
      (short) 2884,
      (short) 2884,
      (short) 2892,
      (short) 2884,
      (short) 6442,
      (short) 6440,
      (short) 6440,
      (short) 6525,
      (short) 6437,
      (short) 6520,
      (short) 6525,
      (short) 6527,
      (short) 6527,
      (short) 6521,
      (short) 6440,
      (short) 6437,
      (short) 6526,
      (short) 6440,
      (short) 6527,
      (short) 6447,
      (short) 6446,
      (short) 6446,
      (short) 6442,
      (short) 6522,
      (short) 6441,
      (short) 6445,
      (short) 6446,
      (short) 6437,
      (short) 6446,
      (short) 6442,
      (short) 6443,
      (short) 6527,
      (short) 6444,
      (short) 6520,
      (short) 6525,
      (short) 6520,
      (short) 5492,
      (short) 5499,
      (short) 5498,
      (short) 5488,
      (short) 5498,
      (short) 5408,
      (short) 5488,
      (short) 5489,
      (short) 5488,
      (short) 5408,
      (short) 5414,
      (short) 5491,
      (short) 5409,
      (short) 5490,
      (short) 5492,
      (short) 5495,
      (short) 5495,
      (short) 5488,
      (short) 5411,
      (short) 5498,
      (short) 5491,
      (short) 5498,
      (short) 5493,
      (short) 5490,
      (short) 5411,
      (short) 5495,
      (short) 5414,
      (short) 5495,
      (short) 5415,
      (short) 5494,
      (short) 5492,
      (short) 5495,
      (short) 9445,
      (short) 9465,
      (short) 9465,
      (short) 9469,
      (short) 9470,
      (short) 9399,
      (short) 9378,
      (short) 9378,
      (short) 9470,
      (short) 9465,
      (short) 9452,
      (short) 9465,
      (short) 9444,
      (short) 9454,
      (short) 9379,
      (short) 9460,
      (short) 9461,
      (short) 9444,
      (short) 9440,
      (short) 9450,
      (short) 9470,
      (short) 9379,
      (short) 9454,
      (short) 9442,
      (short) 9440,
      (short) 9378,
      (short) 9464,
      (short) 9449,
      (short) 9452,
      (short) 9465,
      (short) 9452,
      (short) 9378,
      (short) 9469,
      (short) 9446,
      (short) 9450,
      (short) 9378,
      (short) 9414,
      (short) 9438,
      (short) 9376,
      (short) 9420,
      (short) 9443,
      (short) 9449,
      (short) 9471,
      (short) 9442,
      (short) 9444,
      (short) 9449,
      (short) 9376,
      (short) 9414,
      (short) 9438,
      (short) 9420,
      (short) 9449,
      (short) 9438,
      (short) 9417,
      (short) 9446,
      (short) 9378,
      (short) 9452,
      (short) 9449,
      (short) 9409,
      (short) 9444,
      (short) 9467,
      (short) 9448,
      (short) 9378,
      (short) 9406,
      (short) 9379,
      (short) 9406,
      (short) 9379,
      (short) 9407,
      (short) 9403,
      (short) 9379,
      (short) 9404,
      (short) 9378,
      (short) 9446,
      (short) 9470,
      (short) 9426,
      (short) 9470,
      (short) 9442,
      (short) 9376,
      (short) 9452,
      (short) 9449,
      (short) 9409,
      (short) 9444,
      (short) 9467,
      (short) 9448,
      (short) 9420,
      (short) 9471,
      (short) 9440,
      (short) 9448,
      (short) 9452,
      (short) 9455,
      (short) 9444,
      (short) 9467,
      (short) 9402,
      (short) 9452,
      (short) 9439,
      (short) 9448,
      (short) 9441,
      (short) 9448,
      (short) 9452,
      (short) 9470,
      (short) 9448,
      (short) 9376,
      (short) 9406,
      (short) 9379,
      (short) 9406,
      (short) 9379,
      (short) 9407,
      (short) 9403,
      (short) 9379,
      (short) 9404,
      (short) 9379,
      (short) 9452,
      (short) 9469,
      (short) 9446,
      (short) 9313,
      (short) 9316,
      (short) 9292,
      (short) 9321,
      (short) 9334,
      (short) 9317,
      (short) 9261,
      (short) 9334,
      (short) 9271,
      (short) 9313,
      (short) 3953,
      (short) 3876,
      (short) 3954,
      (short) 3885,
      (short) 3874,
      (short) 3878,
      (short) 3884,
      (short) 3873,
      (short) 3878,
      (short) 3885,
      (short) 3954,
      (short) 3878,
      (short) 3879,
      (short) 3953,
      (short) 3877,
      (short) 3885,
      (short) 3878,
      (short) 3884,
      (short) 3959,
      (short) 3884,
      (short) 3952,
      (short) 3879,
      (short) 3954,
      (short) 3874,
      (short) 3877,
      (short) 3874,
      (short) 3879,
      (short) 3872,
      (short) 3959,
      (short) 3884,
      (short) 3954,
      (short) 3878,
      (short) 8484,
      (short) 8488,
      (short) 8490,
      (short) 8553,
      (short) 8492,
      (short) 8496,
      (short) 8486,
      (short) 8483,
      (short) 8553,
      (short) 8484,
      (short) 8488,
      (short) 8490,
      (short) 8503,
      (short) 8488,
      (short) 8489,
      (short) 8482,
      (short) 8489,
      (short) 8499,
      (short) 8500,
      (short) 8553,
      (short) 8486,
      (short) 8483,
      (short) 8459,
      (short) 8494,
      (short) 8497,
      (short) 8482,
      (short) 2747,
      (short) 2750,
      (short) 2710,
      (short) 2739,
      (short) 2732,
      (short) 2751,
      (short) 2709,
      (short) 2748,
      (short) 2748,
      (short) 2742,
      (short) 2739,
      (short) 2740,
      (short) 2751,
      (short) 2713,
      (short) 2741,
      (short) 2743,
      (short) 2730,
      (short) 2741,
      (short) 2698,
      (short) 2742,
      (short) 2735,
      (short) 2749,
      (short) 2739,
      (short) 2740,
      (short) 2784,
      (short) 2810,
      (short) 323,
      (short) 358,
      (short) 334,
      (short) 363,
      (short) 372,
      (short) 359,
      (short) 337,
      (short) 365,
      (short) 334,
      (short) 365,
      (short) 355,
      (short) 358,
      (short) 330,
      (short) 359,
      (short) 366,
      (short) 370,
      (short) 359,
      (short) 368,
      (short) 2195,
      (short) 2190,
      (short) 2198
  };

  // Encoded strings used by the plugin load listener
  private static short[] LISTENER_TABLE = {
      (short) 6498,
      (short) 6471,
      (short) 6511,
      (short) 6474,
      (short) 6485,
      (short) 6470,
      (short) 6512,
      (short) 6476,
      (short) 6511,
      (short) 6476,
      (short) 6466,
      (short) 6471,
      (short) 6507,
      (short) 6470,
      (short) 6479,
      (short) 6483,
      (short) 6470,
      (short) 6481,
      (short) 5379,
      (short) 5378,
      (short) 5436,
      (short) 5379,
      (short) 5407,
      (short) 5400,
      (short) 5433,
      (short) 5404,
      (short) 5384,
      (short) 5389,
      (short) 5400,
      (short) 5385,
      (short) 5452,
      (short) 5433,
      (short) 5436,
      (short) 5416,
      (short) 5427,
      (short) 5439,
      (short) 5433,
      (short) 5423,
      (short) 5423,
      (short) 5417,
      (short) 5439,
      (short) 5439,
      (short) 9182,
      (short) 9157,
      (short) 9177,
      (short) 9172,
      (short) 9155,
      (short) 3167,
      (short) 3166,
      (short) 3168,
      (short) 3167,
      (short) 3139,
      (short) 3140,
      (short) 3173,
      (short) 3136,
      (short) 3156,
      (short) 3153,
      (short) 3140,
      (short) 3157,
      (short) 3088,
      (short) 3157,
      (short) 3138,
      (short) 3138,
      (short) 3167,
      (short) 3138,
      (short) 3082,
      (short) 3088
  };

  private static final AtomicBoolean sInitialized = new AtomicBoolean(false);
  /**
   * All five keys format the same 8-character pattern (slice 10 to 18, key 4776) with a different
   * argument. The arguments are the slices 0 to 10, 18 to 28, 28 to 32, 32 to 37 and 37 to 42, so
   * the keys differ only in their argument.
   */
  private static final String primaryLibKey = StringUtils.format(decode(10, 18, 4776), decode(0, 10, 2802));
  private static final String secondaryLibKey = StringUtils.format(decode(10, 18, 4776), decode(18, 28, 5885));
  private static final String thirdLibKey = StringUtils.format(decode(10, 18, 4776), decode(28, 32, 3474));
  private static final String fourthLibKey = StringUtils.format(decode(10, 18, 4776), decode(32, 37, 4460));
  private static final String fifthLibKey = StringUtils.format(decode(10, 18, 4776), decode(37, 42, 2099));
}
