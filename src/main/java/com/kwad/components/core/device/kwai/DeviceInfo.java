/*
 * Snapshots device hardware, storage, memory, network, battery, audio and display state into a
 * model that can be written out as JSON. collect() creates a fresh instance and fills each field
 * through the SDK's device and system utility classes. The battery, volume and charge steps run
 * only when an application context is available. toJson() then writes every scalar field, and each
 * nested model that is present, under keys decoded at call time from a shared char table. The
 * nested StreamVolume model holds one audio stream's current, maximum and minimum volume. Nothing
 * is read back, because parseJson ignores its input.
 */
package com.kwad.components.core.device.kwai;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

import com.calralin.json.annotation.KsJson;
import com.kwad.sdk.core.config.AdConfig;
import com.kwad.sdk.core.response.kwai.AdResponseModel;
import com.kwad.sdk.model.kwai2.DeviceSettingInfo;
import com.kwad.sdk.model.kwai2.DeviceStateInfo;
import com.kwad.sdk.model.kwai2.DisplayInfo;
import com.kwad.sdk.model.kwai2.SensorInfo;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.kwai.AppContextService;
import com.kwad.sdk.utils.AbiUtil;
import com.kwad.sdk.utils.DeviceInfoUtils;
import com.kwad.sdk.utils.DeviceStateUtils;
import com.kwad.sdk.utils.JsonUtils;
import com.kwad.sdk.utils.SystemInfoUtils;
import com.kwad.sdk.utils.TrafficUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class DeviceInfo
  implements com.kwad.sdk.core.JsonModel
{
  /**
   * Source table for decode(). Each JSON key and each intent action or extra name is a fixed
   * [start, end) slice of it, so inserting or removing entries shifts every later slice and breaks
   * all calls that use them.
   */
  private static short[] encodedChars = {4132, 4139, 4129, 4151, 4138, 4140, 4129, 4203, 4140, 4139, 4145, 4128, 4139, 4145,
          4203, 4132, 4134, 4145, 4140, 4138, 4139, 4203, 4100, 4102, 4113, 4108, 4106, 4107, 4122, 4117, 4106, 4114,
          4096, 4119, 4122, 4102, 4106, 4107, 4107, 4096, 4102, 4113, 4096, 4097, 3579, 3572, 3582, 3560, 3573, 3571,
          3582, 3508, 3571, 3572, 3566, 3583, 3572, 3566, 3508, 3579, 3577, 3566, 3571, 3573, 3572, 3508, 3547, 3545,
          3534, 3539, 3541, 3540, 3525, 3530, 3541, 3533, 3551, 3528, 3525, 3550, 3539, 3529, 3545, 3541, 3540, 3540,
          3551, 3545, 3534, 3551, 3550, 12158, 12145, 12155, 12141, 12144, 12150, 12155, 12081, 12150, 12145, 12139,
          12154, 12145, 12139, 12081, 12158, 12156, 12139, 12150, 12144, 12145, 12081, 12125, 12126, 12107, 12107,
          12122, 12109, 12102, 12096, 12124, 12119, 12126, 12113, 12120, 12122, 12123, 4775, 4768, 4789, 4768, 4769,
          4775, 1737, 1749, 1740, 1758, 1758, 1756, 1757, -20474, -20459, -20464, -20442, -20470, -20464, -20469,
          -20463, -23406, -23423, -23420, -23376, -23405, -23400, -17011, -17010, -16997, -16997, -17014, -16995,
          -17002, -16961, -17014, -16995, -17012, -17014, -17023, -16997, -24996, -25017, -24996, -25015, -25020,
          -24987, -25011, -25019, -25017, -24998, -25007, -24965, -25023, -25006, -25011, -23304, -23313, -23304,
          -23312, -23307, -23304, -23301, -23307, -23300, -23340, -23300, -23308, -23306, -23317, -23328, -23350,
          -23312, -23325, -23300, -19211, -19218, -19211, -19232, -19219, -19259, -19224, -19214, -19222, -19246,
          -19224, -19205, -19228, -21723, -21710, -21723, -21715, -21720, -21723, -21722, -21720, -21727, -21760,
          -21715, -21705, -21713, -21737, -21715, -21698, -21727, -19425, -19429, -19451, -19425, -24032, -24022,
          -24022, -24032, -24019, -20375, -20361, -20360, -20361, -20398, -20361, -20371, -20374, -18699, -18696,
          -18696, -18717, -18749, -18690, -18694, -18702, -23927, -23916, -23914, -23883, -23910, -23914, -23906,
          -20075, -20088, -20086, -20047, -20094, -20075, -20076, -20082, -20088, -20087, -25758, -25729, -25731,
          -25774, -25755, -25735, -25732, -25740, -25788, -25735, -25731, -25739, -25757, -25756, -25743, -25731,
          -25760, -19361, -19388, -19389, -19382, -19384, -19361, -19360, -19390, -19383, -19384, -25824, -25804,
          -25819, -25816, -25810, -25838, -25803, -25805, -25820, -25824, -25812, -25848, -25809, -25817, -25810,
          -22312, -22309, -22327, -22305, -22280, -22309, -22316, -22306, -22292, -22305, -22328, -22327, -22317,
          -22315, -22316, -16477, -16468, -16469, -16478, -16480, -16457, -16491, -16457, -16468, -16469, -16463,
          -23286, -23270, -23285, -23268, -23268, -23273, -23237, -23285, -23280, -23266, -23279, -23283, -23273,
          -23268, -23286, -23286, -25720, -25710, -25694, -25719, -25728, -25709, -25722, -25720, -25713, -25722,
          -21443, -21450, -21441, -21460, -21447, -21445, -21494, -21465, -21458, -21445, -24189, -24167, -24163,
          -24141, -24175, -24190, -24172, -24135, -24162, -24170, -24161, -21703, -21710, -21718, -21707, -21714,
          -21709, -21710, -21711, -21703, -21710, -21720, -21739, -21710, -21702, -21709, -21464, -21461, -21447,
          -21457, -21479, -21442, -21461, -21442, -21469, -21467, -21468, -21501, -21468, -21460, -21467, -25465,
          -25455, -25446, -25465, -25445, -25466, -25423, -25470, -25455, -25446, -25472, -25411, -25446, -25454,
          -25445, -25416, -25443, -25465, -25472};
  private String abi;
  private Long availableMemory;
  private Long availableStorage;
  /**
   * -1 means the value was never collected. collect() leaves batteryStatus at -1 when there is no
   * context. chargeType also stays at -1 when charge collection is disabled or the power source is
   * not recognised.
   */
  private int batteryStatus = -1;
  private int chargeType = -1;
  private boolean charging;
  private int cpuCount;
  private String deviceBrand;
  private String deviceModel;
  private DeviceSettingInfo deviceSettingInfo;
  private DeviceStateInfo deviceStateInfo;
  private DisplayInfo displayInfo;
  private long freeDisk;
  private String kernelVersion;
  private String networkType;
  private String operatorName;
  private String osVersion;
  private float screenBrightness = -1.0F;
  private int screenDensity;
  private List<SensorInfo> streamItems;
  private List<StreamVolume> streamVolumes;
  private Long totalMemory;
  private Long totalStorage;
  private List<TrafficUtils.TrafficStat> trafficStats = new ArrayList<>();
  private long uptime;

  // Decodes a slice of the XOR-encoded character table.
  private static String decode(int start, int end, int key)
  {
    // Each output char is the table entry at start + i XORed with key, so the string has end -
    // start chars. For example, decode(0, 44, k) builds 44 chars from entries 0 to 43.
    char[] chars = new char[end - start];
    for (int i = 0; i < end - start; i++) {
      chars[i] = (char) (encodedChars[start + i] ^ key);
    }
    return new String(chars);
  }

  private void collectChargeState(Context context)
  {
    // Collection gate 512 turns this step off entirely, leaving charging false and chargeType at
    // -1.
    if (AdConfig.isCollectDisabled(512L)) {
      return;
    }
    IntentFilter filter = new IntentFilter();
    filter.addAction(decode(0, 44, 4165));
    filter.addAction(decode(44, 91, 3482));
    filter.addAction(decode(91, 128, 12063));
    // With a null receiver, registerReceiver registers nothing. It returns the latest sticky
    // broadcast matching the filter, or null if none has been sent.
    Intent intent = context.registerReceiver(null, filter);
    if (intent != null)
    {
      int chargeState = intent.getIntExtra(decode(128, 134, 4820), -1);
      // Status values 2 and 5 both count as charging. Any other value, including the -1 default
      // when the extra is missing, means not charging.
      this.charging = (chargeState == 2) || (chargeState == 5);
      // Translates the reported power source into this model's charge type code.
      int chargeSource = intent.getIntExtra(decode(134, 141, 1721), -1);
      // Source 2 gives type 1, source 1 gives type 2, source 4 gives type 3 and source 0 gives
      // type 0. Any other source leaves chargeType at -1.
      if (chargeSource == 2) {
        this.chargeType = 1;
        return;
      }
      if (chargeSource == 1) {
        this.chargeType = 2;
        return;
      }
      if (chargeSource == 4) {
        this.chargeType = 3;
        return;
      }
      if (chargeSource == 0) {
        this.chargeType = 0;
      }
    }
  }

  private static Context getContext()
  {
    // The service provider is queried on every call, and collect() calls this once per field
    // rather than keeping the result.
    return ServiceProvider.get(AppContextService.class).getContext();
  }

  public static DeviceInfo collect()
  {
    // Each assignment reads its own utility call and no field feeds another, so the order of these
    // steps does not affect the result.
    DeviceInfo info = new DeviceInfo();
    info.cpuCount = DeviceInfoUtils.getCpuCount();
    info.abi = AbiUtil.getAbi(getContext());
    info.screenDensity = DeviceInfoUtils.getScreenDensity(getContext());
    info.totalStorage = DeviceInfoUtils.getTotalStorage(getContext());
    info.availableStorage = DeviceInfoUtils.getAvailableStorage(getContext());
    info.totalMemory = DeviceInfoUtils.getTotalMemory();
    info.availableMemory = DeviceInfoUtils.getAvailableMemory();
    info.networkType = SystemInfoUtils.getNetworkType(getContext());
    info.operatorName = SystemInfoUtils.getOperatorName(getContext());
    info.trafficStats = SystemInfoUtils.getTrafficStats(getContext(), 15);
    info.uptime = DeviceInfoUtils.getUptime();
    info.freeDisk = DeviceInfoUtils.getFreeDisk();
    info.deviceModel = DeviceInfoUtils.getDeviceModel();
    info.deviceBrand = DeviceInfoUtils.getDeviceBrand();
    info.osVersion = DeviceInfoUtils.getOsVersion();
    info.kernelVersion = DeviceInfoUtils.getKernelVersion();
    Context context = getContext();
    // Battery status, stream volumes and charge state take the context directly. Without one they
    // keep their defaults: -1, null, and false with chargeType -1.
    if (context != null) {
      info.batteryStatus = DeviceInfoUtils.getBatteryStatus(context);
      info.streamVolumes = StreamVolume.getStreamVolumes(context);
      info.collectChargeState(context);
    }
    info.deviceStateInfo = DeviceStateUtils.getDeviceStateInfo();
    info.deviceSettingInfo = SystemInfoUtils.getDeviceSettingInfo();
    info.streamItems = SystemInfoUtils.getSensorInfos();
    info.displayInfo = SystemInfoUtils.getDisplayInfo();
    return info;
  }

  @Override
  public final void parseJson(JSONObject json) {}

  @Override
  public final JSONObject toJson()
  {
    // Scalar and list fields are always written, even when still at their -1 or unset defaults.
    // The four nested models below are added only when collect() produced them.
    JSONObject json = new JSONObject();
    JsonUtils.putValue(json, decode(141, 149, -20379), this.cpuCount);
    JsonUtils.putValue(json, decode(149, 155, -23311), this.abi);
    JsonUtils.putValue(json, decode(155, 169, -16913), this.screenDensity);
    JsonUtils.putValue(json, decode(169, 184, -25048), this.totalStorage);
    JsonUtils.putValue(json, decode(184, 203, -23399), this.availableStorage);
    JsonUtils.putValue(json, decode(203, 216, -19327), this.totalMemory);
    JsonUtils.putValue(json, decode(216, 233, -21692), this.availableMemory);
    JsonUtils.putValue(json, decode(233, 237, -19338), this.networkType);
    JsonUtils.putValue(json, decode(237, 242, -23991), this.operatorName);
    JsonUtils.putValue(json, decode(242, 250, -20450), this.trafficStats);
    JsonUtils.putValue(json, decode(250, 258, -18793), this.uptime);
    JsonUtils.putValue(json, decode(258, 265, -23813), this.osVersion);
    JsonUtils.putValue(json, decode(265, 275, -19993), this.kernelVersion);
    JsonUtils.putValue(json, decode(275, 292, -25840), this.freeDisk);
    JsonUtils.putValue(json, decode(292, 302, -19411), this.batteryStatus);
    JsonUtils.putValue(json, decode(302, 317, -25791), this.streamVolumes);
    JsonUtils.putValue(json, decode(317, 332, -22342), this.deviceBrand);
    JsonUtils.putValue(json, decode(332, 343, -16443), this.deviceModel);
    JsonUtils.putValue(json, decode(343, 359, -23175), this.screenBrightness);
    JsonUtils.putValue(json, decode(359, 369, -25631), this.charging);
    JsonUtils.putValue(json, decode(369, 379, -21410), this.chargeType);
    if (this.displayInfo != null) {
      JsonUtils.putJsonModel(json, decode(379, 390, -24080), this.displayInfo);
    }
    if (this.deviceStateInfo != null) {
      JsonUtils.putJsonModel(json, decode(390, 405, -21668), this.deviceStateInfo);
    }
    if (this.deviceSettingInfo != null) {
      JsonUtils.putJsonModel(json, decode(405, 420, -21430), this.deviceSettingInfo);
    }
    if (this.streamItems != null) {
      JsonUtils.putValue(json, decode(420, 439, -25356), this.streamItems);
    }
    return json;
  }

  /**
   * Holds one audio stream's volume reading. streamType is the loop index 0 to 5 from
   * getStreamVolumes, and -1 in any volume field means that value was not read.
   */
  @KsJson
  public static class StreamVolume
    extends AdResponseModel
  {
    /**
     * Separate table for this class's own decode(). Its single slice names the system service
     * requested in getStreamVolumes.
     */
    private static short[] encodedChars = {5161, 5181, 5164, 5153, 5159};
    public int maxVolume = -1;
    public int minVolume = -1;
    public int volume = -1;
    public int streamType;

    // Decodes a slice of the XOR-encoded character table.
    private static String decode(int start, int end, int key)
    {
      char[] chars = new char[end - start];
      for (int i = 0; i < end - start; i++) {
        chars[i] = (char) (encodedChars[start + i] ^ key);
      }
      return new String(chars);
    }

    // The converter table builds models with no arguments.
    public StreamVolume()
    {
    }

    /**
     * Used by getStreamVolumes to tag each reading with its loop index before the volume fields
     * are filled.
     */
    private StreamVolume(int streamType)
    {
      this.streamType = streamType;
    }

    public static List<StreamVolume> getStreamVolumes(Context context)
    {
      // The method always returns a list and never null. The list is empty when the context is
      // null, when gate 256 disables collection, or when no audio service comes back.
      ArrayList<StreamVolume> volumes = new ArrayList<>();
      if (context == null) {
        return volumes;
      }
      if (AdConfig.isCollectDisabled(256L)) {
        return volumes;
      }
      // Any exception ends the loop early, but the readings added before it are still returned.
      // The list can therefore hold fewer than six entries.
      try
      {
        AudioManager audioManager = (AudioManager) context.getSystemService(decode(0, 5, 5192));
        if (audioManager == null) {
          return volumes;
        }
        // Indexes 0 through 5 give six readings, each passed through toAudioStream to pick the
        // stream to query.
        for (int i = 0; i <= 5; i++)
        {
          StreamVolume streamVolume = new StreamVolume(i);
          int audioStream = toAudioStream(i);
          streamVolume.volume = audioManager.getStreamVolume(audioStream);
          streamVolume.maxVolume = audioManager.getStreamMaxVolume(audioStream);
          // getStreamMinVolume exists only from API 28, so on older devices minVolume stays -1.
          if (Build.VERSION.SDK_INT >= 28) {
            streamVolume.minVolume = audioManager.getStreamMinVolume(audioStream);
          }
          volumes.add(streamVolume);
        }
      }
      catch (Exception e) {}
      return volumes;
    }

    // Maps an index to an AudioManager stream type; anything unknown falls back to 0.
    private static int toAudioStream(int index)
    {
      // Indexes 0 to 5 map to themselves, so 3 gives 3. The final return of 0 is reached only by
      // out-of-range indexes, which getStreamVolumes never passes.
      int lastStream = 5;
      if (index != 0)
      {
        if (index == 1) {
          return 1;
        }
        if (index == 2) {
          return 2;
        }
        if (index == 3) {
          return 3;
        }
        if (index == 4) {
          return 4;
        }
        if (index == 5) {
          return lastStream;
        }
      }
      return 0;
    }
  }
}
