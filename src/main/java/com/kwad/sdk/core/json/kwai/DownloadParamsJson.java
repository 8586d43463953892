/*
 * Converts a DownloadParams model to and from a flat JSONObject with one key per field, rebuilding
 * each key string at call time by XOR-decoding a slice of ENCODED. parseJson and toJson are the
 * JsonConverter entry points: each casts the model and passes it to readParams or writeParams, and
 * those two share only the decode table. Reading uses the org.json opt getters, so an absent key
 * yields "", 0 or false. Writing skips any field holding exactly those values, so such a field is
 * left out of the output and still reads back the same; a null string is also left out and reads
 * back as "".
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.download.DownloadParams;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class DownloadParamsJson implements JsonConverter {
    /**
     * Key slices sit back to back. The reading calls use indices 0 to 160 and the writing calls
     * use 160 to 320, each slice with its own XOR key, so a field's read key and write key are
     * stored and decoded separately.
     */
    private static short[] ENCODED = {4240, 4281, 4242, 4234, 4243, 4241, 4242, 4252, 4249, 4244, 4249, 861, 881, 832, 832, 894, 849, 861, 853, 6459, 6406, 6461, 6449, 6456, 6455, 6459, 6451, 9599, 9540, 9591, 9568, 9569, 9595, 9597, 9596, 499, 456, 507, 492, 493, 503, 497, 496, 477, 497, 506, 507, 3517, 3473, 3488, 3488, 3459, 3513, 3498, 3509, 9053, 9078, 9049, 9052, 9045, 9085, 9044, 8965, 5554, 5529, 5558, 5555, 5562, 5514, 5549, 5555, 4945, 4989, 4940, 4940, 4981, 4959, 4947, 4946, 6487, 6505, 6482, 6485, 6472, 6478, 6526, 6495, 6473, 6489, 529, 552, 541, 527, 535, 565, 536, 2233, 2230, 2227, 2234, 2191, 2238, 2219, 2231, 3527, 3536, 3524, 3520, 3536, 3526, 3521, 3580, 3547, 3526, 3521, 3540, 3545, 3545, 3557, 3536, 3527, 3544, 3548, 3526, 3526, 3548, 3546, 3547, 2908, 2903, 2895, 2902, 2900, 2903, 2905, 2908, 2941, 2902, 2905, 2906, 2900, 2909, 2920, 2905, 2893, 2891, 2909, 5093, 5102, 5110, 5103, 5101, 5102, 5088, 5093, 5073, 5101, 5088, 5090, 5092, 8487, 8462, 8485, 8509, 8484, 8486, 8485, 8491, 8494, 8483, 8494, 623, 579, 626, 626, 588, 611, 623, 615, 9438, 9443, 9432, 9428, 9437, 9426, 9438, 9430, 2961, 2986, 2969, 2958, 2959, 2965, 2963, 2962, 7066, 7073, 7058, 7045, 7044, 7070, 7064, 7065, 7092, 7064, 7059, 7058, 5192, 5220, 5205, 5205, 5238, 5196, 5215, 5184, 1347, 1384, 1351, 1346, 1355, 1379, 1354, 1307, 5409, 5386, 5413, 5408, 5417, 5401, 5438, 5408, 2862, 2818, 2867, 2867, 2826, 2848, 2860, 2861, 6794, 6836, 6799, 6792, 6805, 6803, 6819, 6786, 6804, 6788, 6192, 6153, 6204, 6190, 6198, 6164, 6201, 3469, 3458, 3463, 3470, 3515, 3466, 3487, 3459, 9851, 9836, 9848, 9852, 9836, 9850, 9853, 9792, 9831, 9850, 9853, 9832, 9829, 9829, 9817, 9836, 9851, 9828, 9824, 9850, 9850, 9824, 9830, 9831, 3240, 3235, 3259, 3234, 3232, 3235, 3245, 3240, 3209, 3234, 3245, 3246, 3232, 3241, 3228, 3245, 3257, 3263, 3241, 8654, 8645, 8669, 8644, 8646, 8645, 8651, 8654, 8698, 8646, 8651, 8649, 8655};

    // XOR-decodes the characters ENCODED[i, i2) with the key i3
    private static String decode(int i, int i2, int i3) {
        // The result has i2 - i characters; for example, decode(96, 104, 2271) builds 8 characters
        // from ENCODED[96..103]. If i2 passes the array end the loop throws
        // ArrayIndexOutOfBoundsException, and if i2 < i the array allocation throws
        // NegativeArraySizeException.
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            // The same key i3 is XORed into every element of the slice, and each int result is
            // narrowed to a char.
            cArr[i4] = (char) (ENCODED[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    /**
     * Assigns every listed field in place instead of merging, so a key missing from the JSON
     * resets its field to "", 0 or false. A null JSON object returns before any assignment and
     * leaves the model as it was.
     */
    private static void readParams(DownloadParams downloadParams, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // Per org.json, optString returns "" for a missing key and the string form of a non-string
        // value, such as a number.
        downloadParams.mDownloadid = jSONObject.optString(decode(0, 11, 4349));
        if (downloadParams.mDownloadid == JSONObject.NULL) {
            downloadParams.mDownloadid = "";
        }
        downloadParams.mAppName = jSONObject.optString(decode(11, 19, 816));
        if (downloadParams.mAppName == JSONObject.NULL) {
            downloadParams.mAppName = "";
        }
        downloadParams.mPkgname = jSONObject.optString(decode(19, 27, 6486));
        if (downloadParams.mPkgname == JSONObject.NULL) {
            downloadParams.mPkgname = "";
        }
        downloadParams.mVersion = jSONObject.optString(decode(27, 35, 9490));
        if (downloadParams.mVersion == JSONObject.NULL) {
            downloadParams.mVersion = "";
        }
        downloadParams.mVersionCode = jSONObject.optString(decode(35, 47, 414));
        if (downloadParams.mVersionCode == JSONObject.NULL) {
            downloadParams.mVersionCode = "";
        }
        // optLong returns 0 when the key is absent or its value cannot be converted to a number.
        downloadParams.mAppSize = jSONObject.optLong(decode(47, 55, 3536));
        downloadParams.mFileMd5 = jSONObject.optString(decode(55, 63, 9008));
        if (downloadParams.mFileMd5 == JSONObject.NULL) {
            downloadParams.mFileMd5 = "";
        }
        downloadParams.mFileUrl = jSONObject.optString(decode(63, 71, 5599));
        if (downloadParams.mFileUrl == JSONObject.NULL) {
            downloadParams.mFileUrl = "";
        }
        downloadParams.mAppIcon = jSONObject.optString(decode(71, 79, 4924));
        if (downloadParams.mAppIcon == JSONObject.NULL) {
            downloadParams.mAppIcon = "";
        }
        downloadParams.mShortDesc = jSONObject.optString(decode(79, 89, 6458));
        if (downloadParams.mShortDesc == JSONObject.NULL) {
            downloadParams.mShortDesc = "";
        }
        // optInt gives 0 for an absent or non-numeric value, which is also the value writeParams
        // treats as unset.
        downloadParams.mTaskId = jSONObject.optInt(decode(89, 96, 636));
        downloadParams.filePath = jSONObject.optString(decode(96, 104, 2271));
        if (downloadParams.filePath == JSONObject.NULL) {
            downloadParams.filePath = "";
        }
        // optBoolean is false when the key is absent; it also accepts the strings "true" and
        // "false".
        downloadParams.requestInstallPermission = jSONObject.optBoolean(decode(104, 128, 3509));
        downloadParams.downloadEnablePause = jSONObject.optBoolean(decode(128, 147, 2872));
        downloadParams.downloadPlace = jSONObject.optInt(decode(147, 160, 4993));
    }

    /**
     * Fills the caller's object when one is given, so fields can be added to existing JSON, and
     * returns that same instance; a new JSONObject is created only when null is passed.
     */
    private static JSONObject writeParams(DownloadParams downloadParams, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // The null test comes first so that equals("") never runs on null; null and empty strings
        // are both left out of the output.
        if (downloadParams.mDownloadid != null && !downloadParams.mDownloadid.equals("")) {
            JsonUtils.putValue(jSONObject, decode(160, 171, 8522), downloadParams.mDownloadid);
        }
        if (downloadParams.mAppName != null && !downloadParams.mAppName.equals("")) {
            JsonUtils.putValue(jSONObject, decode(171, 179, 514), downloadParams.mAppName);
        }
        if (downloadParams.mPkgname != null && !downloadParams.mPkgname.equals("")) {
            JsonUtils.putValue(jSONObject, decode(179, 187, 9395), downloadParams.mPkgname);
        }
        if (downloadParams.mVersion != null && !downloadParams.mVersion.equals("")) {
            JsonUtils.putValue(jSONObject, decode(187, 195, 3068), downloadParams.mVersion);
        }
        if (downloadParams.mVersionCode != null && !downloadParams.mVersionCode.equals("")) {
            JsonUtils.putValue(jSONObject, decode(195, 207, 7159), downloadParams.mVersionCode);
        }
        // A size of 0 counts as unset and is not written; readParams then restores it as 0 because
        // optLong defaults to 0.
        if (downloadParams.mAppSize != 0) {
            JsonUtils.putValue(jSONObject, decode(207, 215, 5157), downloadParams.mAppSize);
        }
        if (downloadParams.mFileMd5 != null && !downloadParams.mFileMd5.equals("")) {
            JsonUtils.putValue(jSONObject, decode(215, 223, 1326), downloadParams.mFileMd5);
        }
        if (downloadParams.mFileUrl != null && !downloadParams.mFileUrl.equals("")) {
            JsonUtils.putValue(jSONObject, decode(223, 231, 5452), downloadParams.mFileUrl);
        }
        if (downloadParams.mAppIcon != null && !downloadParams.mAppIcon.equals("")) {
            JsonUtils.putValue(jSONObject, decode(231, 239, 2883), downloadParams.mAppIcon);
        }
        if (downloadParams.mShortDesc != null && !downloadParams.mShortDesc.equals("")) {
            JsonUtils.putValue(jSONObject, decode(239, 249, 6887), downloadParams.mShortDesc);
        }
        // A zero task id is omitted, so a value of 0 and an absent key cannot be told apart after
        // a round trip.
        if (downloadParams.mTaskId != 0) {
            JsonUtils.putValue(jSONObject, decode(249, 256, 6237), downloadParams.mTaskId);
        }
        if (downloadParams.filePath != null && !downloadParams.filePath.equals("")) {
            JsonUtils.putValue(jSONObject, decode(256, 264, 3563), downloadParams.filePath);
        }
        // Only true is written; false is omitted and reads back as false through optBoolean.
        if (downloadParams.requestInstallPermission) {
            JsonUtils.putValue(jSONObject, decode(264, 288, 9737), downloadParams.requestInstallPermission);
        }
        if (downloadParams.downloadEnablePause) {
            JsonUtils.putValue(jSONObject, decode(288, 307, 3276), downloadParams.downloadEnablePause);
        }
        if (downloadParams.downloadPlace != 0) {
            JsonUtils.putValue(jSONObject, decode(307, 320, 8618), downloadParams.downloadPlace);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // The cast throws ClassCastException when a model of another type is passed.
        readParams((DownloadParams) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        // Returns the object from writeParams, which is the passed object when it is non-null.
        return writeParams((DownloadParams) jsonModel, jSONObject);
    }
}
