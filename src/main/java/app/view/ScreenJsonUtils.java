package app.view;

import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

import log.LearnRecLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScreenJsonUtils {
    private static short[] encoded={1326,2267,1991,2009,2004,1988,2008,6298,6295,6299,6293,6298,6278,4668,443,9977,9959,9962,9978,9958,4135,4138,4134,4136,4135,4155,5076,5091,5091,5118,5091,5041,5094,5112,5093,5113,5041,5106,5091,5108,5104,5093,5112,5119,5110,5041,5095,5112,5108,5094,5058,5093,5104,5093,5108,5086,5107,5115,5108,5106,5093,1042,1035,1047,1046,1053,1056,1083,1085,1064,1068,1073,1079,1078,1144,1084,1069,1066,1073,1078,1087,1144,1042,1035,1047,1046,1047,1082,1074,1085,1083,1068,1142,1064,1069,1068,1144,1086,1079,1066,1144,1078,1081,1077,1085,1144,1027,2795,3435,3424,3425,3428,3436,3422,3425,3437,3455,3451,458,468,473,457,469,906,903,907,901,906,918,2124,2119,2118,2115,2123,2169,2118,2122,2136,2140,5466,5471,5480,5470,5448,5448,5458,5460,5461,5490,5471,9995,9986,10000,10036,9994,9997,9991,9996,10004,10021,9996,9984,10006,10000,8326,8348,8361,8349,8326,8330,8321,8331,8323,8342,8352,8333,8348,8347,8349,8346,8332,8347,8326,8320,8321,8361,8320,8349};
    private static String decode(int x, int y, int z) {char[] f = new char[y - x];for (int i = 0; i < y - x; i++) {f[i] = (char) (encoded[x + i] ^ z);}return new String(f);}
    public static WindowManager windowManager;

    public static String[] keysToCompare = {decode(0,1, 1366), decode(1,2, 2210), decode(2,7,1968), decode(7,13,6386)};
    /**
     * Read once at class load from the system display metrics. Later changes in density are not
     * picked up.
     */
    static public float density = Resources.getSystem().getDisplayMetrics().density;

    public static void putScreenSize(JSONObject jsonObject) {
        float realWidthDp = 0f;
        float realHeightDp = 0f;

        // Without a window manager both sizes stay 0.
        if (windowManager != null) {
            Point realSize = new Point(0, 0);
            windowManager.getDefaultDisplay().getRealSize(realSize);
            realWidthDp = toDp(realSize.x);
            realHeightDp = toDp(realSize.y);

        }

        try {
            jsonObject.put(decode(118,123, 445), realWidthDp);
            jsonObject.put(decode(123,129, 994), realHeightDp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Recursively compares the tracked fields of two JSON objects
    public static boolean jsonEquals(JSONObject json1, JSONObject json2) {
        if (json1 == null || json2 == null) return json1 == null && json2 == null;

        boolean equal = true;

        for (String key : keysToCompare) {
            if (json1.optDouble(key) != json2.optDouble(key)){
                equal = false;
                break;
            }
        }

        if (!equal) return false;
        if(!json1.optString(decode(139,150, 5435), "").equals(json2.optString(decode(139,150, 5435), "")))
            return false;

        // A missing key reads as false on both sides.
        if (!Boolean.valueOf(json1.optBoolean(decode(150,164, 10083))).equals(json2.optBoolean(decode(150,164, 10083)))) return false;

        String arrayKey = decode(164,188, 8431);
        JSONArray objects1 = json1.optJSONArray(arrayKey);
        JSONArray objects2 = json2.optJSONArray(arrayKey);
        if (objects1 != null || objects2 != null) {
            // A null array never matches a non-null one. After this check, both arrays are
            // non-null.
            if (!sameLength(objects1, objects2)) return false;
            for (int i = 0; i < objects1.length(); i++) {
                // Elements are compared by their string form, with missing ones read as "".
                if (!objects1.optString(i, "")
                        .equals(objects2.optString(i, "")))
                    return false;
            }
        }


        if (!arrayEquals(json1, json2)) return false;
        return equal;
    }


    /**
     * Divides by density. For example, 1080 px at density 2.75 is about 392.7 dp.
     */
    public static float toDp(int px) {
        float dp = px / density;
        return dp;
    }

    public static JSONObject rectToJson(int left, int top, int right, int bottom) {
        JSONObject json = new JSONObject();
        try {
            json.put(decode(13,14, 4676), toDp(left));
            json.put(decode(14,15,450), toDp(top));
            json.put(decode(15,20,9870), toDp(right));
            json.put(decode(20,26,4175), toDp(bottom));
        } catch (JSONException e) {
            LearnRecLogger.error(decode(26,61,5009), e);
        }
        return json;
    }

    public  static void putSafe(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (NullPointerException | JSONException e) {
            // A null key or an invalid value is logged by key and not thrown.
            LearnRecLogger.error(decode(61,107,1112)+key+decode(107,108,2742), e);
        }
    }

    public static void appendToArray(JSONObject json, JSONObject item) {
        String arrayKey = decode(108,118,3336);
        try {
            JSONArray array = json.optJSONArray(arrayKey);
            // The array is created and stored on first use. Later calls append to that same
            // instance.
            if (array == null) {
                array = new JSONArray();
                json.put(arrayKey, array);
            }
            array.put(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static boolean sameLength(JSONArray a1, JSONArray a2) {
        if (a1 == null || a2 == null) return a1 == null && a2 == null;
        return a1.length() == a2.length();
    }

    public static boolean arrayEquals(JSONObject json1, JSONObject json2) {
        JSONArray a1 = json1.optJSONArray(decode(129,139, 2095));
        JSONArray a2 = json2.optJSONArray(decode(129,139, 2095));

        // Two missing arrays count as equal, and one missing is caught by sameLength.
        if (a1 == null && a2 == null) return true;
        if (!sameLength(a1, a2)) return false;

        for (int i = 0; i < a1.length(); i++) {
            // Elements that are not objects read as null, and two nulls count as equal.
            JSONObject item1 = a1.optJSONObject(i);
            JSONObject item2 = a2.optJSONObject(i);
            if (!jsonEquals(item1, item2)) {
                return false;
            }
        }

        return true;
    }
}
