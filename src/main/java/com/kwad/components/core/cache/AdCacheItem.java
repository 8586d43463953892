/*
 * Holds one cached ad as a database row: template id, position id, a single-template response
 * JSON, price (ecpm), scene JSON, create and expire times, and an optional play-again response.
 * fromResponse splits a network result into one item per template. toContentValues and fromCursor
 * move items to and from a row, and mergeToAdResultData rebuilds one result from a list of items,
 * marking every template as loaded from cache. Items sort by ecpm, highest first, with ties broken
 * by create time. Column names come from decode, which rebuilds strings from the shared encoded
 * table.
 */
package com.kwad.components.core.cache;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.kwad.components.core.response.model.AdResultData;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.internal.api.SceneImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdCacheItem implements CacheEntry, Comparable {
    /**
     * Shared character table for decode; each name is given as a start offset, an end offset and a
     * key into it.
     */
    private static short[] encoded = {3860, 3845, 3858, 3862, 3843, 3870, 3841, 3858, 3902, 3859, 5320, 5335, 5323, 5361, 5340, 1478, 1475, 1517, 1492, 1480, 1481, 4241, 4247, 4228, 4249, 1927, 1922, 1973, 1923, 1928, 1941, 1923, 1964, 1941, 1929, 1928, 2857, 2872, 2863, 2859, 2878, 2863, 2846, 2851, 2855, 2863, 3298, 3327, 3319, 3310, 3317, 3298, 3283, 3310, 3306, 3298, 8572, 8544, 8557, 8565, 8525, 8555, 8557, 8549, 8546, 8518, 8575, 8547, 8546, 5538, 5504, 5506, 5513, 5508, 5509, 5536, 5509, 8427, 8442, 8429, 8425, 8444, 8429, 8393, 8428, 8410, 8429, 8443, 8445, 8420, 8444, 8396, 8425, 8444, 8425, 8360, 8427, 8425, 8427, 8416, 8429, 8428, 8393, 8428, 8360, 8428, 8425, 8444, 8425, 8360, 8417, 8420, 8420, 8429, 8431, 8425, 8420, 1453, 1468, 1451, 1455, 1466, 1447, 1464, 1451, 1415, 1450, 7342, 7345, 7341, 7319, 7354, 1685, 1680, 1726, 1671, 1691, 1690, 2634, 2636, 2655, 2626, 10683, 10686, 10633, 10687, 10676, 10665, 10687, 10640, 10665, 10677, 10676, 7059, 7042, 7061, 7057, 7044, 7061, 7076, 7065, 7069, 7061, 12227, 12254, 12246, 12239, 12244, 12227, 12274, 12239, 12235, 12227, 400, 396, 385, 409, 417, 391, 385, 393, 398, 426, 403, 399, 398};

    private final String templateId;
    private final String posId;
    private final String responseJson;
    private final int ecpm;
    private final String sceneJson;
    private final long createTime;
    /**
     * In seconds, while createTime is in milliseconds, as fromResponse sets them.
     */
    private final long expireTime;
    /**
     * Stays null unless the template had a play-again ad; toAdResultData treats null or empty as
     * none.
     */
    private String playAgainResponseJson = null;

    private AdCacheItem(String templateId, String posId, String responseJson, int ecpm, String sceneJson, long createTime, long expireTime) {
        this.templateId = templateId;
        this.posId = posId;
        this.responseJson = responseJson;
        this.ecpm = ecpm;
        this.sceneJson = sceneJson;
        this.createTime = createTime;
        this.expireTime = expireTime;
    }

    private String getSceneJson() {
        return this.sceneJson;
    }

    private void setPlayAgainResponseJson(String playAgainResponseJson) {
        this.playAgainResponseJson = playAgainResponseJson;
    }

    /**
     * Builds a string of end minus start chars, each being encoded[start + i] XORed with key; end
     * is exclusive, so decode(0, 10, k) yields ten chars.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }

    private int getEcpm() {
        return this.ecpm;
    }

    private long getCreateTime() {
        return this.createTime;
    }

    /**
     * Reads eight columns by name into a new item. The Range lint suppression covers
     * getColumnIndex, which returns -1 for a missing column; if the getter then throws, fromCursor
     * skips that row.
     */
    @SuppressLint({"Range"})
    private static synchronized AdCacheItem readFromCursor(Cursor cursor) {
        String templateId = cursor.getString(cursor.getColumnIndex(decode(0, 10, 3959)));
        String posId = cursor.getString(cursor.getColumnIndex(decode(10, 15, 5304)));
        String responseJson = cursor.getString(cursor.getColumnIndex(decode(15, 21, 1447)));
        int ecpm = cursor.getInt(cursor.getColumnIndex(decode(21, 25, 4340)));
        String sceneJson = cursor.getString(cursor.getColumnIndex(decode(25, 36, 2022)));
        long createTime = cursor.getLong(cursor.getColumnIndex(decode(36, 46, 2890)));
        long expireTime = cursor.getLong(cursor.getColumnIndex(decode(46, 56, 3207)));
        String playAgainJson = cursor.getString(cursor.getColumnIndex(decode(56, 69, 8460)));
        // The play-again JSON is set after construction because the constructor has no parameter
        // for it.
        AdCacheItem adCacheItem = new AdCacheItem(templateId, posId, responseJson, ecpm, sceneJson, createTime, expireTime);
        adCacheItem.setPlayAgainResponseJson(playAgainJson);
        return adCacheItem;
    }

    /**
     * Walks forward from the cursor's current position with moveToNext, so a cursor already past
     * its last row yields an empty list, while a null cursor yields null rather than an empty
     * list. A row whose read throws is logged and left out, and the cursor is not closed here.
     */
    public static List<AdCacheItem> fromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        ArrayList<AdCacheItem> arrayList = new ArrayList<>();
        while (cursor.moveToNext()) {
            try {
                arrayList.add(readFromCursor(cursor));
            } catch (Exception e) {
                AdLogger.printStackTrace(e);
            }
        }
        return arrayList;
    }

    /**
     * Makes one item per processed template, each holding a response rebuilt around just that
     * template with the result's default scene. All items share one expire time, now in seconds
     * plus the config's cache seconds: at 5,000,000 ms with 1800 cache seconds it is 5,000 + 1800
     * = 6,800. With three templates at time T the create times are T+3, T+2 and T+1, so at equal
     * ecpm compareTo keeps them in response order.
     */
    public static List<AdCacheItem> fromResponse(CacheConfig cacheConfig, AdResultData adResultData) {
        List<AdTemplate> proceedTemplateList = adResultData.getProceedTemplateList();
        int size = proceedTemplateList.size();
        long currentTimeMillis = System.currentTimeMillis();
        long nowSeconds = currentTimeMillis / 1000;
        long cacheSecond = nowSeconds + cacheConfig.getCacheSecond();
        ArrayList<AdCacheItem> arrayList = new ArrayList<>();
        SceneImpl defaultAdScene = adResultData.getDefaultAdScene();
        for (AdTemplate adTemplate : proceedTemplateList) {
            long adId = AdTemplateHelper.getAdId(adTemplate);
            long posId = adResultData.getPosId();
            int price = AdTemplateHelper.getPrice(adTemplate);
            String sceneJson = adResultData.getDefaultAdScene().toJson().toString();
            AdResultData singleResultData = new AdResultData(adResultData, defaultAdScene, Collections.singletonList(adTemplate));
            // Earlier templates get a larger create time, so the response order survives sorting.
            AdCacheItem adCacheItem = new AdCacheItem(String.valueOf(adId), String.valueOf(posId), singleResultData.getResponseJson(), price, sceneJson, currentTimeMillis + size, cacheSecond);
            // A play-again template is stored as its own single-template response so
            // toAdResultData can reattach it.
            if (adTemplate.hasPlayAgain()) {
                AdTemplate playAgainTemplate = adTemplate.mPlayAgain;
                adCacheItem.setPlayAgainResponseJson(new AdResultData(adResultData, defaultAdScene, Collections.singletonList(playAgainTemplate)).getResponseJson());
            }
            arrayList.add(adCacheItem);
            size--;
        }
        return arrayList;
    }

    private String getResponseJson() {
        return this.responseJson;
    }

    private String getPlayAgainResponseJson() {
        return this.playAgainResponseJson;
    }

    /**
     * Returns null for a null or empty list. Items that toAdResultData cannot convert are skipped,
     * and the scene comes from the first item that converts. The result built for the last item is
     * passed as the base of the merged result, which carries every collected template in list
     * order.
     */
    public static AdResultData mergeToAdResultData(List<AdCacheItem> list) {
        ArrayList<AdTemplate> arrayList = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return null;
        }
        AdResultData adResultData = null;
        SceneImpl sceneImpl = null;
        for (AdCacheItem adCacheItem : list) {
            adResultData = toAdResultData(adCacheItem);
            if (adResultData != null) {
                if (sceneImpl == null) {
                    sceneImpl = adResultData.getDefaultAdScene();
                }
                arrayList.addAll(adResultData.getProceedTemplateList());
            }
        }
        return new AdResultData(adResultData, sceneImpl, arrayList);
    }

    // Higher ecpm first; for equal ecpm, the later create time first.
    private int compareByEcpm(AdCacheItem adCacheItem) {
        if (adCacheItem.getEcpm() == getEcpm()) {
            return (int) (adCacheItem.getCreateTime() - getCreateTime());
        }
        // Example: this ecpm 50 against another item's 80 gives 30, a positive value, so the 80
        // item sorts first.
        return adCacheItem.getEcpm() - getEcpm();
    }

    /**
     * Returns null for a null item, for a missing response or scene JSON (with a warning), or when
     * the scene or response JSON fails to parse.
     */
    private static AdResultData toAdResultData(AdCacheItem adCacheItem) {
        if (adCacheItem == null) {
            return null;
        }
        if (adCacheItem.getResponseJson() == null || adCacheItem.getSceneJson() == null) {
            AdLogger.warn(decode(69, 77, 5601), decode(77, 117, 8328));
            return null;
        }
        try {
            String sceneJson = adCacheItem.getSceneJson();
            SceneImpl sceneImpl = new SceneImpl();
            // The scene is parsed first because both the main and the play-again responses are
            // built with it.
            sceneImpl.parseJson(new JSONObject(sceneJson));
            AdResultData resultData = AdResultData.createFromResponseJson(adCacheItem.getResponseJson(), sceneImpl);
            String playAgainJson = adCacheItem.getPlayAgainResponseJson();
            // A non-empty play-again response replaces the play-again of the first main template
            // with its own first template. Its templates are flagged as from cache, like the main
            // ones below.
            if (!TextUtils.isEmpty(playAgainJson)) {
                AdTemplate adTemplate = resultData.getFirstAdTemplate();
                AdResultData playAgainResultData = AdResultData.createFromResponseJson(playAgainJson, sceneImpl);
                for (AdTemplate template : playAgainResultData.getProceedTemplateList()) {
                    template.fromCache = true;
                }
                adTemplate.setPlayAgain(playAgainResultData.getFirstAdTemplate());
            }
            for (AdTemplate template : resultData.getProceedTemplateList()) {
                template.fromCache = true;
            }
            return resultData;
        } catch (JSONException e) {
            AdLogger.printStackTraceOnly(e);
            return null;
        }
    }

    /**
     * Casts its argument, so comparing with anything but an AdCacheItem throws ClassCastException.
     */
    @Override
    public final int compareTo(Object o) {
        return compareByEcpm((AdCacheItem) o);
    }

    /**
     * Writes the same eight fields that readFromCursor reads back; the play-again value may be
     * null. Boxing into Integer and Long selects the matching ContentValues.put overloads.
     */
    @Override
    public final ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        String idValue = this.templateId;
        contentValues.put(decode(117, 127, 1486), idValue);
        String posIdValue = this.posId;
        contentValues.put(decode(127, 132, 7390), posIdValue);
        String responseValue = this.responseJson;
        contentValues.put(decode(132, 138, 1780), responseValue);
        Integer ecpmValue = this.ecpm;
        contentValues.put(decode(138, 142, 2607), ecpmValue);
        String sceneValue = this.sceneJson;
        contentValues.put(decode(142, 153, 10714), sceneValue);
        Long createTimeValue = this.createTime;
        contentValues.put(decode(153, 163, 7152), createTimeValue);
        Long expireTimeValue = this.expireTime;
        contentValues.put(decode(163, 173, 12198), expireTimeValue);
        String playAgainValue = this.playAgainResponseJson;
        contentValues.put(decode(173, 186, 480), playAgainValue);
        return contentValues;
    }

    public final String getPosId() {
        return this.posId;
    }

    public final String getTemplateId() {
        return this.templateId;
    }

    /**
     * In seconds, unlike the millisecond create time.
     */
    public final long getExpireTime() {
        return this.expireTime;
    }
}
