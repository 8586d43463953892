/*
 * Converts a FullPageActionBarInfo model, which holds only maxTimeOut, to and from JSON.
 * readFields reads the value as a long and writeFields writes it back only when it is nonzero,
 * each taking its key name from a separate half of DATA through decode.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class FullPageActionBarInfoConverter implements JsonConverter {
	private static short[] DATA = {3724, 3712, 3737, 3765, 3720, 3724, 3716, 3758, 3732, 3733, 4297, 4293, 4316, 4336, 4301, 4297, 4289, 4331, 4305, 4304};

	// XOR-decodes DATA[start, end) with the given key
	private static String decode(int start, int end, int key) {
		int length = end - start;
		char[] chars = new char[length];
		int index = 0;
		while (index < end - start) {
			chars[index] = (char)(DATA[start + index] ^ key);
			index++;
		}
		return new String(chars);
	}

	private static void readFields(AdMatrixInfo.FullPageActionBarInfo info, JSONObject json) {
		if (json == null) {
			return;
		}

		String key = decode(0, 10, 3809);

		// optLong falls back to 0 for a missing or non-numeric value, so parsing JSON without the
		// key resets maxTimeOut to 0.
		info.maxTimeOut = json.optLong(key);
	}

	private static JSONObject writeFields(AdMatrixInfo.FullPageActionBarInfo info, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}

		long maxTimeOut = info.maxTimeOut;

		// A zero timeout is left out of the output; because reading a missing key yields 0, the
		// value still round-trips: 0 writes nothing and reads back as 0.
		if (maxTimeOut != 0) {
			String key = decode(10, 20, 4260);
			JsonUtils.putValue(json, key, maxTimeOut);
		}

		return json;
	}

	@Override
	public final void parseJson(JsonModel model, JSONObject json) {
		// The cast throws ClassCastException if the model is not a FullPageActionBarInfo.
		AdMatrixInfo.FullPageActionBarInfo info = (AdMatrixInfo.FullPageActionBarInfo)model;
		readFields(info, json);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject json) {
		AdMatrixInfo.FullPageActionBarInfo info = (AdMatrixInfo.FullPageActionBarInfo) model;
		return writeFields(info, json);
	}
}
