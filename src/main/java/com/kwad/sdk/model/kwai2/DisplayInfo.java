/*
 * Carries two integer display values as a JSON model. Both start at -1, meaning not known.
 * getInstance returns one from DeviceInfoUtil only when the config service enables display info,
 * and null otherwise.
 */
package com.kwad.sdk.model.kwai2;

import com.kwad.sdk.core.response.kwai.AdResponseModel;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.kwai.DnsConfigService;
import com.kwad.sdk.utils.DeviceInfoUtil;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class DisplayInfo extends AdResponseModel {
   private static short[] encodedStrings = new short[]{7744, 7768, 7775, 7774, 7765, 7795, 7775, 7749, 7774, 7748, 2226, 2224, 2215, 2234, 2213, 2230, 2179, 2235, 2236, 2237, 2230, 2192, 2236, 2214, 2237, 2215, 4872, 4880, 4887, 4886, 4893, 4923, 4887, 4877, 4886, 4876, 4787, 4785, 4774, 4795, 4772, 4791, 4738, 4794, 4797, 4796, 4791, 4753, 4797, 4775, 4796, 4774};

   // XOR-decodes the characters [start, end) of the table with the given key
   private static String decode(int start, int end, int key) {
      char[] chars = new char[end - start];
      for (int index = 0; index < end - start; index++)
         chars[index] = (char) (encodedStrings[start + index] ^ key);
      return new String(chars);
   }

  /**
   * -1 marks a value that was never set or was missing from parsed JSON.
   */
  public int firstValue = -1;
  
  public int secondValue = -1;
  
  public static synchronized DisplayInfo getInstance() {
    return !ServiceProvider.get(DnsConfigService.class).isDisplayInfoEnabled() ? null : DeviceInfoUtil.getDisplayInfo();
  }
  
  /**
   * Null JSON keeps the current values. A key that is missing resets its value to -1 instead of
   * keeping the old one.
   */
  private void parseFields(DisplayInfo info, JSONObject json) {
    if (json == null)
      return; 
    info.firstValue = json.optInt(decode(0, 10, 7728), -1);
    info.secondValue = json.optInt(decode(10, 26, 2259), -1);
    super.afterParseJson(json);
  }
  
  /**
   * Both values are written unconditionally, so a -1 reaches the output unchanged.
   */
  private static JSONObject fillJson(DisplayInfo info, JSONObject json) {
    JsonUtils.putValue(json, decode(26, 36, 4984), info.firstValue);
    JsonUtils.putValue(json, decode(36, 52, 4818), info.secondValue);
    return json;
  }
  
  @Override
  public final void parseJson(JSONObject json) {
    parseFields(this, json);
    afterParseJson(json);
  }
  
  @Override
  public final JSONObject toJson() {
    JSONObject json = fillJson(this, new JSONObject());
    afterToJson(json);
    return json;
  }
}
