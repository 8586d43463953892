/*
 * Snapshot of one sensor reading, holding its type, a timestamp and the list of reported values.
 * It is built from an Android SensorEvent and serialized to JSON. Type and timestamp are written
 * by fillJson. The values list is added afterwards by the afterToJson override, which toJson calls
 * after fillJson.
 */
package com.kwad.sdk.model.kwai2;

import android.hardware.SensorEvent;

import com.kwad.sdk.core.response.kwai.AdResponseModel;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class SensorInfo extends AdResponseModel {
  private static short[] encodedStrings = new short[]{7408, 7398, 7405, 7408, 7404, 7409, 7383, 7418, 7411, 7398, 6830, 6835, 6839, 6847, 6825, 6830, 6843, 6839, 6826, 3313, 3303, 3308, 3313, 3309, 3312, 3286, 3323, 3314, 3303, 5314, 5343, 5339, 5331, 5317, 5314, 5335, 5339, 5318, -3429, -3444, -3455, -3432, -3448, -3426};

  // XOR-decodes the characters [start, end) of the table with the given key
  private static String decode(int start, int end, int key) {
    char[] chars = new char[end - start];
    for (int index = 0; index < end - start; index++)
      chars[index] = (char) (encodedStrings[start + index] ^ key);
    return new String(chars);
  }

  /**
   * The type stays -1 and the timestamp 0 until they are set from an event or from JSON.
   */
  public int sensorType = -1;
  public List<Float> sensorValues = new ArrayList<>();
  public long timestamp = 0L;
  
  /**
   * Returns null for a null event. The given time is integer-divided by 1000, so 1234567 becomes
   * 1234. The parameter is then reused as the loop counter, and each event value is copied in
   * order as a boxed Float.
   */
  public static SensorInfo fromSensorEvent(SensorEvent event, long rawTimestamp) {
    if (event == null)
      return null; 
    SensorInfo sensorInfo = new SensorInfo();
    sensorInfo.sensorType = event.sensor.getType();
    long l = rawTimestamp / 1000L;
    sensorInfo.timestamp = l;
    int i = event.values.length;
    for (rawTimestamp = 0L; rawTimestamp < i; rawTimestamp++) {
      Float value = Float.valueOf(event.values[(int)rawTimestamp]);
      sensorInfo.sensorValues.add(value);
    } 
    return sensorInfo;
  }
  
  /**
   * Only type and timestamp are read here, and sensorValues keeps whatever it held. A missing key
   * gives 0.
   */
  private void parseFields(SensorInfo info, JSONObject json) {
    if (json == null)
      return; 
    info.sensorType = json.optInt(decode(0, 10, 7299));
    info.timestamp = json.optLong(decode(10, 19, 6874));
    super.afterParseJson(json);
  }
  
  private static JSONObject fillJson(SensorInfo info, JSONObject json) {
    JsonUtils.putValue(json, decode(19, 29, 3202), info.sensorType);
    JsonUtils.putValue(json, decode(29, 38, 5302), info.timestamp);
    return json;
  }
  
  @Override
  public final void afterToJson(JSONObject json) {
    super.afterToJson(json);
    List<Float> list = this.sensorValues;
    JsonUtils.putValue(json, decode(38, 44, -3347), list);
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
