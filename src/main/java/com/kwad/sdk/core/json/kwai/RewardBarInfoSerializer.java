/*
 * Converts a reward bar info model, one int style plus nine strings, to and from a JSONObject.
 * parseJson and toJson cast the generic model and call readFields or writeFields, and every key
 * name is rebuilt by decode from the class's single encodedChars table. readFields assigns every
 * field on each call, using 0 or an empty string for missing keys. writeFields emits the style
 * only when nonzero and each string only when non-null and non-empty. Round-tripping a model
 * therefore turns null strings into empty ones.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.ad.reward.RewardBar.RewardBarInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RewardBarInfoSerializer implements JsonConverter {
    /**
     * Twenty masked keys packed end to end, ten for reading and ten for writing; the slice bounds
     * passed to decode run contiguously from 0 to 204, so inserting an entry means shifting every
     * later bound.
     */
    private static short[] encodedChars = new short[]{3904, 3911, 3914, 3935, 3926, 7927, 7914, 7927, 7919, 7910, 516, 523, 520, 532, 514, 549, 531, 521, 563, 514, 543, 531, 6883, 6895, 6894, 6900, 6889, 6894, 6901, 6885, 6850, 6900, 6894, 6868, 6885, 6904, 6900, 4215, 4200, 4196, 4214, 4165, 4196, 4213, 4192, 4200, 4205, 4181, 4196, 4217, 4213, 3781, 3806, 3815, 3793, 3780, 3795, 3800, 3797, 3796, 3814, 3801, 3796, 3797, 3807, 3812, 3801, 3805, 3797, 7117, 7111, 7115, 7114, 7153, 7126, 7112, 7035, 7034, 7020, 7036, 2198, 2199, 2177, 2193, 2214, 2186, 2182, 5351, 5361, 5366, 5366, 5345, 5354, 5360, 5332, 5352, 5349, 5373, 5328, 5357, 5353, 5345, 4458, 4461, 4448, 4469, 4476, 2074, 2055, 2074, 2050, 2059, 7454, 7441, 7442, 7438, 7448, 7487, 7433, 7443, 7465, 7448, 7429, 7433, 678, 682, 683, 689, 684, 683, 688, 672, 647, 689, 683, 657, 672, 701, 689, 5273, 5254, 5258, 5272, 5291, 5258, 5275, 5262, 5254, 5251, 5307, 5258, 5271, 5275, 1977, 1954, 1947, 1965, 1976, 1967, 1956, 1961, 1960, 1946, 1957, 1960, 1961, 1955, 1944, 1957, 1953, 1961, 1147, 1137, 1149, 1148, 1095, 1120, 1150, 9801, 9800, 9822, 9806, 5981, 5980, 5962, 5978, 5997, 5953, 5965, 2061, 2075, 2076, 2076, 2059, 2048, 2074, 2110, 2050, 2063, 2071, 2106, 2055, 2051, 2059};

    // XOR-decodes the slice [start, end) of encodedChars with the given key
    private static String decode(int start, int end, int key) {
        // The result length is end minus start, so decode(87, 102, ...) gives 15 chars.
        char[] chars = new char[end - start];

        for (int i = 0; i < end - start; i++) {
            // The XOR result is an int, and the char cast keeps only its low 16 bits.
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }

        return new String(chars);
    }

    private static void readFields(RewardBarInfo rewardBarInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt returns 0 when style is missing or non-numeric, and writeFields then treats that
        // value as unset.
        rewardBarInfo.style = json.optInt(decode(0, 5, 3891));
        // optString gives "" for a missing title and the text form of a non-string value, so this
        // read never leaves the field null.
        if ((rewardBarInfo.title = json.optString(decode(5, 10, 7811))) == JSONObject.NULL) {
            rewardBarInfo.title = "";
        }
        if ((rewardBarInfo.desc = json.optString(decode(10, 22, 615))) == JSONObject.NULL) {
            rewardBarInfo.desc = "";
        }
        if ((rewardBarInfo.subDesc = json.optString(decode(22, 37, 6784))) == JSONObject.NULL) {
            rewardBarInfo.subDesc = "";
        }
        if ((rewardBarInfo.btnText = json.optString(decode(37, 51, 4097))) == JSONObject.NULL) {
            rewardBarInfo.btnText = "";
        }
        if ((rewardBarInfo.tips = json.optString(decode(51, 69, 3760))) == JSONObject.NULL) {
            rewardBarInfo.tips = "";
        }
        if ((rewardBarInfo.icon = json.optString(decode(69, 76, 7076))) == JSONObject.NULL) {
            rewardBarInfo.icon = "";
        }
        if ((rewardBarInfo.tag = json.optString(decode(76, 80, 6943))) == JSONObject.NULL) {
            rewardBarInfo.tag = "";
        }
        if ((rewardBarInfo.color = json.optString(decode(80, 87, 2290))) == JSONObject.NULL) {
            rewardBarInfo.color = "";
        }
        if ((rewardBarInfo.extra = json.optString(decode(87, 102, 5252))) == JSONObject.NULL) {
            rewardBarInfo.extra = "";
        }
    }

    private static JSONObject writeFields(RewardBarInfo rewardBarInfo, JSONObject json) {
        JSONObject result = json;
        // A null target yields a fresh object; otherwise keys are written into the caller's
        // object, which is returned.
        if (json == null) {
            result = new JSONObject();
        }

        // A style of 0 is skipped, so it and an absent key read back alike.
        if (rewardBarInfo.style != 0) {
            JsonUtils.putValue(result, decode(102, 107, 4377), rewardBarInfo.style);
        }

        // Null and "" both count as absent here, and the field reads back as "" on the next parse.
        if (rewardBarInfo.title != null && !rewardBarInfo.title.equals("")) {
            JsonUtils.putValue(result, decode(107, 112, 2158), rewardBarInfo.title);
        }

        if (rewardBarInfo.desc != null && !rewardBarInfo.desc.equals("")) {
            JsonUtils.putValue(result, decode(112, 124, 7549), rewardBarInfo.desc);
        }

        if (rewardBarInfo.subDesc != null && !rewardBarInfo.subDesc.equals("")) {
            JsonUtils.putValue(result, decode(124, 139, 709), rewardBarInfo.subDesc);
        }

        if (rewardBarInfo.btnText != null && !rewardBarInfo.btnText.equals("")) {
            JsonUtils.putValue(result, decode(139, 153, 5359), rewardBarInfo.btnText);
        }

        if (rewardBarInfo.tips != null && !rewardBarInfo.tips.equals("")) {
            JsonUtils.putValue(result, decode(153, 171, 1996), rewardBarInfo.tips);
        }

        if (rewardBarInfo.icon != null && !rewardBarInfo.icon.equals("")) {
            JsonUtils.putValue(result, decode(171, 178, 1042), rewardBarInfo.icon);
        }

        if (rewardBarInfo.tag != null && !rewardBarInfo.tag.equals("")) {
            JsonUtils.putValue(result, decode(178, 182, 9773), rewardBarInfo.tag);
        }

        if (rewardBarInfo.color != null && !rewardBarInfo.color.equals("")) {
            JsonUtils.putValue(result, decode(182, 189, 5945), rewardBarInfo.color);
        }

        if (rewardBarInfo.extra != null && !rewardBarInfo.extra.equals("")) {
            // Output key order does not matter to readFields, which looks each key up by name.
            JsonUtils.putValue(result, decode(189, 204, 2158), rewardBarInfo.extra);
        }

        return result;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // A model of any other type fails this cast with ClassCastException.
        readFields((RewardBarInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        // The cast routes to writeFields for the concrete type, and the same ClassCastException
        // applies to a wrong model.
        return writeFields((RewardBarInfo) jsonModel, json);
    }
}
