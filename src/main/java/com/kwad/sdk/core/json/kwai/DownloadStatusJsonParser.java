/*
 * Maps a DownloadStatusModel's progress, status and totalBytes between the model and a JSONObject,
 * while parseJson and toJson only cast and delegate. Keys come from decode over encodedChars and
 * are recomputed on each call. writeToJson fills the caller's object when one is given, or a fresh
 * one otherwise, and returns it either way.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.core.webview.jshandler.DownloadStatusHandler.DownloadStatusModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class DownloadStatusJsonParser implements JsonConverter {
    private static short[] encodedChars = {148, 150, 139, 131, 150, 129, 151, 151, 8523, 8524, 8537, 8524, 8525, 8523, 3258, 3233, 3258, 3247, 3234, 3212, 3255, 3258, 3243, 3261, 8256, 8258, 8287, 8279, 8258, 8277, 8259, 8259, 3475, 3476, 3457, 3476, 3477, 3475, 1308, 1287, 1308, 1289, 1284, 1322, 1297, 1308, 1293, 1307};

    /**
     * Each char is the table entry at start + index XORed with key and narrowed to char; the slice
     * length end - start sets the key length, e.g. decode(38, 48, 1384) gives 10 chars.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    private static JSONObject writeToJson(DownloadStatusModel downloadStatusModel, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Fields equal to zero are skipped. On read, optDouble yields NaN for an absent key, so a
        // progress of 0.0 omitted here comes back as NaN rather than 0.0, while status and
        // totalBytes come back as 0.
        if (downloadStatusModel.progress != 0.0d) {
            JsonUtils.putValue(json, decode(24, 32, 8240), downloadStatusModel.progress);
        }
        if (downloadStatusModel.status != 0) {
            JsonUtils.putValue(json, decode(32, 38, 3552), downloadStatusModel.status);
        }
        if (downloadStatusModel.totalBytes != 0) {
            JsonUtils.putValue(json, decode(38, 48, 1384), downloadStatusModel.totalBytes);
        }
        return json;
    }

    private static void readFromJson(DownloadStatusModel downloadStatusModel, JSONObject json) {
        // A null object leaves the model untouched; otherwise all three fields are overwritten,
        // even when their keys are missing.
        if (json == null) {
            return;
        }
        downloadStatusModel.progress = json.optDouble(decode(0, 8, 228));
        downloadStatusModel.status = json.optInt(decode(8, 14, 8504));
        downloadStatusModel.totalBytes = json.optLong(decode(14, 24, 3278));
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFromJson((DownloadStatusModel) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeToJson((DownloadStatusModel) jsonModel, json);
    }
}
