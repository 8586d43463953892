/*
 * Converts a PageInfo model to and from a JSONObject through its single int pageType. The key is
 * decoded from an XOR-encoded table each time it is used. A missing or non-numeric value reads as
 * 0, and a 0 is never written.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.PageInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class PageInfoParser implements JsonConverter {
    /**
     * Entries 0 to 7 hold the reader's key and 8 to 15 hold the writer's.
     */
    private static short[] encodedChars = {1911, 1894, 1888, 1890, 1875, 1918, 1911, 1890, 275, 258, 260, 262, 311, 282, 275, 262};

    private static String decode(int start, int end, int key) {
        char[] chars = new char[(end - start)];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseInfo((PageInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJsonObject((PageInfo) model, json);
    }

    private static void parseInfo(PageInfo pageInfo, JSONObject json) {
        if (json != null) {
            pageInfo.pageType = json.optInt(decode(0, 8, 1799));
        }
    }

    /**
     * Returns the caller's json, or a new object when it is null. The object gets no key at all
     * when pageType is 0.
     */
    private static JSONObject toJsonObject(PageInfo pageInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (pageInfo.pageType != 0) {
            JsonUtils.putValue(json, decode(8, 16, 355), pageInfo.pageType);
        }
        return json;
    }
}
