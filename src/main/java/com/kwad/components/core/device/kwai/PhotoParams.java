/*
 * Holds a photo id and an extra photo id and serializes them as two numeric JSON entries. Both
 * keys are decoded from a class-local char table on each toJson call.
 */
package com.kwad.components.core.device.kwai;

import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class PhotoParams
  implements com.kwad.sdk.core.JsonModel
{
  private static short[] encodedChars = {-17404, -17380, -17381, -17408, -17381, -17347, -17392, -24324, -24344, -24343, -24331,
          -24334, -24337, -24364, -24327};
  public long extraPhotoId;
  public long photoId;

  // Decodes a slice of the XOR-encoded character table.
  private static String decode(int start, int end, int key)
  {
    char[] chars = new char[end - start];
    for (int i = 0; i < end - start; i++) {
      chars[i] = (char) (encodedChars[start + i] ^ key);
    }
    return new String(chars);
  }

  @Override
  public final void parseJson(JSONObject json) {}

  @Override
  public final JSONObject toJson()
  {
    JSONObject json = new JSONObject();
    // Both fields are written even when 0, so a reader cannot tell an unset id from a zero one.
    JsonUtils.putValue(json, decode(0, 7, -17292), this.photoId);
    JsonUtils.putValue(json, decode(7, 15, -24419), this.extraPhotoId);
    return json;
  }
}
