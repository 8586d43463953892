package com.valtaza.endic.lib.model.db;

import com.valtaza.endic.lib.model.bean.EnWord;

import java.util.List;

/** The dictionary's word queries. */
public interface EnWordDao {
    int getTotalCount();

    /** Words whose ids are not among the given ones, a page of them. */
    List<EnWord> getWords(List<Integer> keys, int offset, int limit);

    /** Words whose ids are among the given ones, a page of them. */
    List<EnWord> getWordsIn(List<Integer> keys, int offset, int limit);

    List<EnWord> getWordsByKey(String key, int offset, int limit);
}
