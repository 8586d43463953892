/*
 * Answers a JavaScript bridge call by building a DeviceInfo snapshot of SDK, host app, device and
 * identifier values, then passing it straight to the callback's success path. The incoming params
 * are ignored and no error path is used, so each call gets a newly built object. The outer class
 * and the nested DeviceInfo each keep their own private short table and XOR decode helper. These
 * turn fixed slices into strings at run time: the outer one for the handler key, the nested one
 * for two of the snapshot's text fields.
 */
package com.kwad.sdk.core.webview.handler;

import android.content.Context;

import com.calralin.json.annotation.KsJson;
import com.kwad.sdk.ui.kwai.ViewUtils;
import com.kwad.sdk.components.ComponentLocator;
import com.kwad.sdk.components.ExtraInfoProvider;
import com.kwad.sdk.core.response.kwai.AdResponseModel;
import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.core.webview.kwai.JsHandler;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.kwai.AppContextService;
import com.kwad.sdk.utils.DeviceInfoUtils;
import com.kwad.sdk.utils.DeviceUtils;
import com.kwad.sdk.utils.IdUtils;
import com.kwad.sdk.utils.NetworkUtils;
import com.kwad.sdk.utils.AppVersionUtils;

public final class DeviceInfoHandler implements JsHandler {
  @Override
  public final void handleJsCall(String params, JsCallback jsCallback) {
    // params is never read, and the snapshot is rebuilt on each call rather than cached, so the
    // values reflect the moment of the call.
    jsCallback.onSuccess(DeviceInfo.buildDefault());
  }

  @KsJson
  public static final class DeviceInfo extends AdResponseModel {
    public String apiVersion;
    public int apiVersionCode;
    public String appId;
    public String appName;
    public String appVersion;
    public String androidId;
    public String brand;
    public String buildId;
    public int densityDpi;
    public String deviceId;
    public String deviceType;
    public String extraInfo;
    public boolean external;
    public String imei;

    public String language;
    public String locale;
    public String model;
    public String oaid;
    public String osVersion;
    public int osVersionCode;
    public int platform;
    public int sdkType;
    public String sdkVersion;
    public int sdkVersionCode;
    public int screenHeight;
    public int screenWidth;
    public String serialNumber;
    public int minTouchSize;
    public String totalMemory;
    public String clientType;
    public String userId;

    /**
     * Fills the fields in a fixed order from four kinds of source. These are constants, the
     * AppContextService looked up through ServiceProvider, the ExtraInfoProvider component, and
     * the DeviceInfoUtils, DeviceUtils and IdUtils helpers. The app Context is fetched once and
     * reused by every helper that needs it.
     */
    public static DeviceInfo buildDefault() {
      DeviceInfo deviceInfo = new DeviceInfo();
      deviceInfo.sdkVersion = decode(0, 6, 7495);
      deviceInfo.sdkVersionCode = 3033200;
      deviceInfo.clientType = decode(6, 11, 5088);
      deviceInfo.apiVersion = ServiceProvider.get(AppContextService.class).getApiVersion();
      deviceInfo.apiVersionCode = ServiceProvider.get(AppContextService.class).getApiVersionCode();
      deviceInfo.sdkType = 1;
      Context appContext = ServiceProvider.get(AppContextService.class).getContext();
      deviceInfo.appVersion = AppVersionUtils.getAppVersion(appContext);
      deviceInfo.appName = ServiceProvider.get(AppContextService.class).getAppName();
      deviceInfo.appId = ServiceProvider.get(AppContextService.class).getAppId();
      // userId is set to the empty string here rather than read from any service.
      deviceInfo.userId = "";
      deviceInfo.buildId = DeviceUtils.getBuildId();
      ExtraInfoProvider extraInfoProvider = ComponentLocator.get(ExtraInfoProvider.class);
      // The component lookup may return null, and in that case extraInfo keeps its default of
      // null.
      if (extraInfoProvider != null) {
        deviceInfo.extraInfo = extraInfoProvider.getExtraInfo();
      }
      // totalMemory is a String field, so the helper's numeric result goes through String.valueOf.
      deviceInfo.totalMemory = String.valueOf(DeviceInfoUtils.getTotalMemory(appContext));
      deviceInfo.brand = DeviceInfoUtils.getBrand();
      deviceInfo.model = DeviceInfoUtils.getModel();
      deviceInfo.deviceType = DeviceInfoUtils.getDeviceType();
      deviceInfo.platform = 1;
      deviceInfo.osVersion = DeviceInfoUtils.getOsVersion();
      deviceInfo.osVersionCode = DeviceInfoUtils.getOsVersionCode();
      deviceInfo.language = DeviceInfoUtils.getLanguage();
      deviceInfo.locale = DeviceInfoUtils.getLocale();
      deviceInfo.external = ServiceProvider.get(AppContextService.class).getIsExternal();
      deviceInfo.deviceId = IdUtils.getDeviceId();
      deviceInfo.screenWidth = DeviceInfoUtils.getScreenWidth(appContext);
      deviceInfo.screenHeight = DeviceInfoUtils.getScreenHeight(appContext);
      deviceInfo.imei = IdUtils.getImei(appContext);
      deviceInfo.oaid = IdUtils.getOaid();
      deviceInfo.androidId = IdUtils.getAndroidId(appContext);
      deviceInfo.serialNumber = IdUtils.getSerialNumber(appContext);
      deviceInfo.densityDpi = DeviceInfoUtils.getDensityDpi(appContext);
      // Converts 50 dp to pixels at this device's density, so the value grows with densityDpi.
      deviceInfo.minTouchSize = ViewUtils.dip2px(appContext, 50.0f);
      return deviceInfo;
    }

    /**
     * Slices [0,6) and [6,11) are decoded with different keys and give the sdkVersion and
     * clientType strings.
     */
    private static short[] s = new short[]{7540, 7529, 7540, 7529, 7540, 7541, 5076, 5070, 5072, 5070, 5080};

    // XOR-decodes the slice [start, end) of the encoded table.
    private static String decode(int start, int end, int xorKey) {
      // Each output char is one table entry XORed with the key and cast to char, so the output
      // length is end - start. A slice past the end of the table throws
      // ArrayIndexOutOfBoundsException.
      char[] result = new char[end - start];
      for (int i = 0; i < end - start; i++) {
        result[i] = (char) (s[start + i] ^ xorKey);
      }
      return new String(result);
    }
  }

  @Override
  public final String getKey() {
    // The registration key is the whole 13-entry outer table, decoded with a single key.
    return decode(0, 13, 16811);
  }

  /**
   * The handler holds no state, so there is nothing to release.
   */
  @Override
  public final void onDestroy() {
  }

  private static short[] s = new short[]{16844, 16846, 16863, 16879, 16846, 16861, 16834, 16840, 16846, 16866, 16837, 16845, 16836};

  // XOR-decodes the slice [start, end) of the encoded table.
  private static String decode(int start, int end, int xorKey) {
    char[] result = new char[end - start];
    for (int i = 0; i < end - start; i++) {
      result[i] = (char) (s[start + i] ^ xorKey);
    }
    return new String(result);
  }
}
