/*
 * Wraps the word DAO in static helpers that turn page numbers into row offsets and nulls into safe
 * defaults before each query. Every call looks up the DAO again through the AppDatabases
 * singleton, so no DAO reference is held here.
 */
package com.valtaza.endic.lib.model.db;

import androidx.annotation.Keep;

import com.valtaza.endic.lib.model.bean.EnWord;

import database.AppDatabases;

import j.StringConcat;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 英文字典DB
 * <p>
 */
@Keep
public class EnDbHelper {
    /**
     * Character table read by decodeString.
     */
    private static short[] encoded = {3885};

    private static EnWordDao dao() {
        // Resolves the DAO through the shared database singleton on each call.
        return AppDatabases.getInstance().dicDatabase.getWordDao();
    }

    // Decodes the chars in [start, end) of the encoded table with the given key.
    private static String decodeString(int start, int end, int key) {
        char[] cs = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            cs[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(cs);
    }

    /**
     * 获取单词总量
     *
     * @return 英文单词总量
     */
    public static int getTotalCount() {
        return dao().getTotalCount();
    }

    public static List<EnWord> getWordsByPage(List<Integer> unLearnWordIds, int pageIndex, int pageSize) {
        List<Integer> ignoreIds = null;
        // A null id list becomes an empty list, so the DAO always receives a list.
        if (unLearnWordIds == null) {
            ignoreIds = new ArrayList<>();
        } else {
            ignoreIds = unLearnWordIds;
        }
        // The offset is pageIndex times pageSize, so page 2 with size 20 starts at row 40.
        return dao().getWords(ignoreIds, pageSize * pageIndex, pageSize);
    }

    public static List<EnWord> getLimitWords(List<Integer> unIncludeWordIds, int size) {
        List<Integer> ignoreIds = null;
        if (unIncludeWordIds == null) {
            ignoreIds = new ArrayList<>();
        } else {
            ignoreIds = unIncludeWordIds;
        }
        // Same as getWordsByPage but always starting at offset 0.
        return dao().getWords(ignoreIds, 0, size);
    }

    /**
     * 根据id集合查询词语
     */
    public static List<EnWord> getWordByIds(List<Integer> ids) {
        // The limit equals the number of ids, and a null list throws NullPointerException at
        // ids.size().
        return dao().getWordsIn(ids, 0, ids.size());
    }

    /**
     * 根据id集合分页查询词语
     */
    public static List<EnWord> getWordByIdsPage(List<Integer> ids, int page, int pageSize) {
        // Page 3 with pageSize 10 gives offset 30.
        int offset = page * pageSize;
        return dao().getWordsIn(ids, offset, pageSize);
    }

    public static List<EnWord> getWordsByKey(String key, int offset, int pageSize) {
        // The offset argument is treated as a page index and scaled by pageSize, so 3 with
        // pageSize 10 becomes row offset 30.
        offset = offset * pageSize;
        key = key != null ? key : "";
        // A null key is turned into an empty string before one decoded char is appended to it.
        key = StringConcat.concat(key, decodeString(0, 1, 3848));
        return dao().getWordsByKey(key, offset, pageSize);
    }
}
