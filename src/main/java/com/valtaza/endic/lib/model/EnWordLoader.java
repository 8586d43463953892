package com.valtaza.endic.lib.model;

import com.valtaza.endic.lib.model.bean.EnWord;
import com.valtaza.endic.lib.model.db.EnDbHelper;

import java.util.ArrayList;
import java.util.List;

import dao.LearnRecDbHelper;

/** Pages of the dictionary's words: all, learned, not learned, wrong and starred ones. */
public final class EnWordLoader {
    public static List<EnWord> loadAll(int page, int pageSize) {
        return EnDbHelper.getWordsByPage(null, page, pageSize);
    }

    public static List<EnWord> loadHaveLearned(int page, int pageSize) {
        return byIds(LearnRecDbHelper.getLearnedWordIds(), page, pageSize);
    }

    public static List<EnWord> loadNoLearned(int page, int pageSize) {
        return EnDbHelper.getWordsByPage(LearnRecDbHelper.getLearnedWordIds(), page, pageSize);
    }

    public static List<EnWord> loadErr(int page, int pageSize) {
        return byIds(EnDataManager.getInstance().getErrWordIdList(), page, pageSize);
    }

    public static List<EnWord> loadStared(int page, int pageSize) {
        return byIds(EnDataManager.getInstance().getStarWordIdList(), page, pageSize);
    }

    private static List<EnWord> byIds(List<Integer> ids, int page, int pageSize) {
        if (ids == null || ids.isEmpty()) {
            return new ArrayList<>();
        }
        return EnDbHelper.getWordByIdsPage(ids, page, pageSize);
    }
}
