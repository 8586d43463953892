/*
 * Maps an AdResponseModel to and from a JSONObject: the two public JsonConverter methods cast the
 * generic JsonModel and hand it to private static readers and writers. Every JSON key is built at
 * call time by decode, which XORs a slice of the shared encodedChars table with a per-call key.
 * The read path and the write path use separate slices, so both slices for a field must decode to
 * the same key for a round trip to work.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdResponseModel;
import com.kwad.sdk.utils.JsonUtils;
import com.kwad.sdk.utils.JsonFieldReader;

import org.json.JSONObject;

public final class AdResponseModelConverter implements JsonConverter {
  private static void parseJson(
      AdResponseModel adResponseModel, JSONObject json) {
    // A null object leaves the model untouched; its fields are not reset to defaults.
    if (json == null) {
      return;
    }
    adResponseModel.posId = json.optLong(decode(0, 5, 661));
    adResponseModel.status = json.optInt(decode(5, 25, 5884));
    adResponseModel.enabled = json.optBoolean(decode(25, 38, 8351));
    // The fallback for expireTime is a decoded slice parsed with Long's String constructor, so
    // that slice must decode to digits or the read throws NumberFormatException.
    adResponseModel.expireTime = json.optLong(decode(43, 61, 8816) ,(new Long(decode(38, 43, 4460))).longValue());
    adResponseModel.sourceType = json.optInt(decode(61, 75, 3807));
    adResponseModel.flags = JsonFieldReader.readInt(decode(75, 76, 6764), json, decode(76, 98, 9167));
  }

  private static JSONObject writeJson(
      AdResponseModel adResponseModel, JSONObject json) {
    // A caller-supplied object is filled in place and keeps any keys it already has; only a null
    // gets a fresh object.
    if (json == null) {
      json = new JSONObject();
    }
    // Zero and false values are skipped, and optLong, optInt and optBoolean return those same
    // defaults for a missing key, so for example status 0 writes no key and parses back as 0.
    if (adResponseModel.posId != 0L) {
      JsonUtils.putValue(json, decode(98, 103, 7033), adResponseModel.posId);
    }
    if (adResponseModel.status != 0) {
      JsonUtils.putValue(json, decode(103, 123, 5727), adResponseModel.status);
    }
    if (adResponseModel.enabled) {
      JsonUtils.putValue(json, decode(123, 136, 7226), adResponseModel.enabled);
    }
    // expireTime is written even when it is 0, because on read a missing key yields the decoded
    // fallback rather than 0.
    JsonUtils.putValue(json, decode(136, 154, 1003), adResponseModel.expireTime);
    if (adResponseModel.sourceType != 0) {
      JsonUtils.putValue(json, decode(154, 168, 507), adResponseModel.sourceType);
    }
    JsonUtils.putValue(json, decode(168, 190, 4555), adResponseModel.flags);
    return json;
  }

  // Decodes the slice [start, end) of encodedChars by XOR-ing each value with key.
  private static String decode(int start, int end, int key) {
      // For example, decode(0, 5, 661) builds a 5-character string from encodedChars[0] through
      // [4], each XORed with 661; end must stay within the table or the loop throws
      // ArrayIndexOutOfBoundsException.
      char[] chars = new char[end - start];
      for ( int i = 0; i < end - start; i++ ) {
          chars[i] = ( char ) ( encodedChars[start + i] ^ key );
      }
      return new String( chars );
  }

  /**
   * Holds the read slices and the write slices back to back, from 0 up to 190.
   */
  private static short[] encodedChars = new short[]{ 741, 762, 742, 732, 753, 5789, 5784, 5804, 5780, 5779, 5768, 5779, 5823, 5779, 5769, 5778, 5768, 5818, 5779, 5774, 5809, 5785, 5784, 5781, 5789, 8442, 8433, 8446, 8445, 8435, 8442, 8399, 8429, 8442, 8435, 8432, 8446, 8443, 4445, 4444, 4444, 4444, 4444, 8729, 8734, 8723, 8706, 8725, 8721, 8707, 8725, 8753, 8724, 8764, 8735, 8721, 8724, 8740, 8729, 8733, 8725, 3774, 3771, 3731, 3760, 3774, 3771, 3724, 3755, 3757, 3774, 3755, 3770, 3768, 3750, 6751, 9131, 9149, 9134, 9144, 9102, 9131, 9097, 9120, 9149, 9132, 9130, 9131, 9112, 9134, 9147, 9132, 9127, 9115, 9126, 9122, 9130, 9148, 6921, 6934, 6922, 6960, 6941, 5694, 5691, 5647, 5687, 5680, 5675, 5680, 5660, 5680, 5674, 5681, 5675, 5657, 5680, 5677, 5650, 5690, 5691, 5686, 5694, 7263, 7252, 7259, 7256, 7254, 7263, 7274, 7240, 7263, 7254, 7253, 7259, 7262, 898, 901, 904, 921, 910, 906, 920, 910, 938, 911, 935, 900, 906, 911, 959, 898, 902, 910, 410, 415, 439, 404, 410, 415, 424, 399, 393, 410, 399, 414, 412, 386, 4527, 4537, 4522, 4540, 4490, 4527, 4493, 4516, 4537, 4520, 4526, 4527, 4508, 4522, 4543, 4520, 4515, 4511, 4514, 4518, 4526, 4536 };

  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    // The cast throws ClassCastException if any other JsonModel type is passed.
    parseJson((AdResponseModel) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return writeJson((AdResponseModel) model, json);
  }
}
