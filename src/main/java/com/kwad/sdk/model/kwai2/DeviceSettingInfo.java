/*
 * Holds seven integer device-setting flags that are read from and written to JSON as part of an ad
 * response model. Each flag uses a three-value code set through the boolean setters: 0 for unset,
 * 1 for true and 2 for false. The constructor fills settingState from a secure system setting.
 * parseJson reads all seven flags from JSON and toJson writes all seven back, with each key built
 * from the string table when it is used.
 */
package com.kwad.sdk.model.kwai2;

import android.content.Context;
import android.provider.Settings;

import com.kwad.sdk.core.response.kwai.AdResponseModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class DeviceSettingInfo  extends AdResponseModel {
  /**
   * Each decode call below reads one fixed slice of this table, so the entries must stay in place
   * for those slice bounds to hold.
   */
  private static short[] encodedStrings = new short[]{3273, 3276, 3274, 3319, 3277, 3270, 3273, 3274, 3268, 3277, 3276, 2848, 2874, 2843, 2854, 2854, 2877, 8461, 8471, 8508, 8500, 8459, 8471, 8449, 8448, 1864, 1874, 1895, 1875, 1856, 1868, 1860, 1878, 1870, 1875, 1866, 1897, 1870, 1870, 1866, 1860, 1861, 5256, 5266, 5303, 5256, 5267, 5269, 5268, 5248, 5261, 5973, 5967, 6013, 5976, 5982, 6009, 5970, 5981, 5982, 5968, 5977, 5976, 4618, 4624, 4646, 4622, 4630, 4623, 4610, 4631, 4620, 4625, 6346, 6352, 6372, 6353, 6348, 6358, 6355, 6368, 6348, 6349, 6359, 6353, 6348, 6351, 9008, 9002, 8971, 9014, 9014, 9005, 4892, 4870, 4909, 4901, 4890, 4870, 4880, 4881, 3929, 3907, 3958, 3906, 3921, 3933, 3925, 3911, 3935, 3906, 3931, 3960, 3935, 3935, 3931, 3925, 3924, 8670, 8644, 8673, 8670, 8645, 8643, 8642, 8662, 8667, 239, 245, 199, 226, 228, 195, 232, 231, 228, 234, 227, 226, 9873, 9867, 9917, 9877, 9869, 9876, 9881, 9868, 9879, 9866, 4144, 4138, 4126, 4139, 4150, 4140, 4137, 4122, 4150, 4151, 4141, 4139, 4150, 4149};

  public int primaryState;

  public int secondaryState;

  public int tertiaryState;

  public int quaternaryState;

  public int settingState;

  public int fifthState;

  public int sixthState;

  // XOR-decodes the characters [start, end) of the table with the given key
  private static String decode(int start, int end, int key) {
    char[] chars = new char[end - start];
    for (int index = 0; index < end - start; index++)
      chars[index] = (char)(encodedStrings[start + index] ^ key);
    return new String(chars);
  }

  /**
   * All flags start at 0 (unset). With a context, settingState becomes 1 when the secure setting
   * read here is above 0. Otherwise it becomes 2, which includes the case where the setting is
   * absent, because getInt then falls back to 0. A null context leaves it at 0.
   */
  public DeviceSettingInfo(Context context) {
    this.primaryState = 0;
    this.secondaryState = 0;
    this.tertiaryState = 0;
    this.quaternaryState = 0;
    this.settingState = 0;
    this.fifthState = 0;
    this.sixthState = 0;
    if (context != null)
      setSettingState((Settings.Secure.getInt(context.getContentResolver(), decode(0, 11, 3240), 0) > 0)); 
  }
  
  /**
   * A null object returns early and leaves every field as it was. optInt with no default gives 0
   * for a missing or non-numeric key, so such a flag reads as unset.
   */
  private void parseFields(DeviceSettingInfo info, JSONObject json) {
    if (json == null)
      return; 
    info.primaryState = json.optInt(decode(11, 17, 2889));
    info.secondaryState = json.optInt(decode(17, 25, 8548));
    info.tertiaryState = json.optInt(decode(25, 42, 1825));
    info.quaternaryState = json.optInt(decode(42, 51, 5345));
    info.settingState = json.optInt(decode(51, 63, 5948));
    info.fifthState = json.optInt(decode(63, 73, 4707));
    info.sixthState = json.optInt(decode(73, 87, 6307));
    super.afterParseJson(json);
  }
  
  /**
   * Writes all seven flags into the given object, zeros included, and returns that same object.
   */
  private static JSONObject fillJson(DeviceSettingInfo info, JSONObject json) {
    JsonUtils.putValue(json, decode(87, 93, 9049), info.primaryState);
    JsonUtils.putValue(json, decode(93, 101, 4981), info.secondaryState);
    JsonUtils.putValue(json, decode(101, 118, 3888), info.tertiaryState);
    JsonUtils.putValue(json, decode(118, 127, 8631), info.quaternaryState);
    JsonUtils.putValue(json, decode(127, 139, 134), info.settingState);
    JsonUtils.putValue(json, decode(139, 149, 9976), info.fifthState);
    JsonUtils.putValue(json, decode(149, 163, 4185), info.sixthState);
    return json;
  }

  private void setSettingState(boolean enabled) {
    this.settingState = toState(enabled);
  }

  // 1 stands for true, 2 for false; 0 means not set
  private static int toState(boolean enabled) {
    byte b;
    if (enabled) {
      b = 1;
    } else {
      b = 2;
    } 
    return b;
  }

  /**
   * Public setters exist for five flags. quaternaryState has none and only changes through
   * parseJson, and settingState only through the constructor or parsing.
   */
  public final void setPrimaryState(boolean enabled) {
    this.primaryState = toState(enabled);
  }

  public final void setSecondaryState(boolean enabled) {
    this.secondaryState = toState(enabled);
  }

  public final void setTertiaryState(boolean enabled) {
    this.tertiaryState = toState(enabled);
  }

  public final void setFifthState(boolean enabled) {
    this.fifthState = toState(enabled);
  }

  public final void setSixthState(boolean enabled) {
    this.sixthState = toState(enabled);
  }

  @Override
  public final void parseJson(JSONObject json) {
    // The fields are filled first, and the parent's hook then receives the same JSON object.
    parseFields(this, json);
    afterParseJson(json);
  }

  @Override
  public final JSONObject toJson() {
    // A fresh object is filled, and the parent's afterToJson hook may add to it before it is
    // returned.
    JSONObject json = fillJson(this, new JSONObject());
    afterToJson(json);
    return json;
  }
}
