/*
 * Carries three integer device-state values as a JSON model. getInstance returns an instance from
 * DeviceInfoUtil only when the DNS config service enables device state, and null otherwise.
 * parseJson and toJson map the three fields to keys decoded from the string table.
 */
package com.kwad.sdk.model.kwai2;

import com.kwad.sdk.core.response.kwai.AdResponseModel;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.kwai.DnsConfigService;
import com.kwad.sdk.utils.DeviceInfoUtil;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class DeviceStateInfo extends AdResponseModel {
   private static short[] encodedStrings = new short[]{8134, 8128, 8137, 8137, 8172, 8129, 284, 273, 275, 4988, 4973, 4973, 4973, 8000, 8006, 8015, 8015, 8042, 8007, 1004, 993, 995, 4683, 4698, 4698, 4698};

   // XOR-decodes the characters [start, end) of the table with the given key
   private static String decode(int start, int end, int key) {
      char[] chars = new char[end - start];
      for (int index = 0; index < end - start; index++)
         chars[index] = (char) (encodedStrings[start + index] ^ key);
      return new String(chars);
   }

  public int firstState;
  
  public int secondState;
  
  public int thirdState;
  
  @Override
  public final void parseJson(JSONObject json) {
    parseFields(this, json);
    super.afterParseJson(json);
  }
  
  @Override
  public final JSONObject toJson() {
    JSONObject json = fillJson(this, new JSONObject());
    afterToJson(json);
    return json;
  }
  
  /**
   * There is no no-argument constructor, so an instance needs initial values before parseJson can
   * overwrite them.
   */
  public DeviceStateInfo(int firstState, int secondState, int thirdState) {
    this.firstState = firstState;
    this.secondState = secondState;
    this.thirdState = thirdState;
  }
  
  /**
   * Synchronized on the class. Callers must handle null, which is returned whenever the config
   * switch is off.
   */
  public static synchronized DeviceStateInfo getInstance() {
    return !ServiceProvider.get(DnsConfigService.class).isDeviceStateEnabled() ? null : DeviceInfoUtil.getDeviceStateInfo();
  }
  
  /**
   * A missing or non-numeric key gives -1 instead of 0, so an absent value stays distinct from a
   * real 0. Null JSON changes nothing.
   */
  private static void parseFields(DeviceStateInfo info, JSONObject json) {
    if (json == null)
      return; 
    info.firstState = json.optInt(decode(0, 6, 8101), -1);
    info.secondState = json.optInt(decode(6, 9, 368), -1);
    info.thirdState = json.optInt(decode(9, 13, 4894), -1);
  }
  
  /**
   * All three values are written every time, including -1.
   */
  private static JSONObject fillJson(DeviceStateInfo info, JSONObject json) {
      JsonUtils.putValue(json, decode(13, 19, 7971), info.firstState);
      JsonUtils.putValue(json, decode(19, 22, 896), info.secondState);
      JsonUtils.putValue(json, decode(22, 26, 4649), info.thirdState);
    return json;
  }
}
