package com.valtaza.endic.lib.model.bean;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import persistence.RowValues;
import stark.common.basic.bean.BaseBean;

/**
 * One day's learning record: the date, the ids of the words to learn that day and the ids learned so
 * far (each id list kept as JSON text).
 */
@Keep
public class DayLearnRec extends BaseBean implements RowValues {
    public int id;
    public String date;
    public String needLearnWordIds;
    public String learnedWordIds;

    private static List<Integer> toList(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<List<Integer>>() {
        }.getType());
    }

    public List<Integer> getLearnedWordIdList() {
        return toList(learnedWordIds);
    }

    public List<Integer> getNeedLearnWordIdList() {
        return toList(needLearnWordIds);
    }

    public void setNeedLearnWordIdList(List<Integer> ids) {
        needLearnWordIds = ids == null ? null : new Gson().toJson(ids);
    }

    public void addLearnedWordId(int wordId) {
        List<Integer> ids = getLearnedWordIdList();
        if (ids == null) {
            ids = new ArrayList<>();
        }
        if (!ids.contains(wordId)) {
            ids.add(wordId);
            // kept in id order, as the day's list of words to learn is, so a finished day's two
            // lists read the same
            Collections.sort(ids);
        }
        learnedWordIds = new Gson().toJson(ids);
    }

    public void clearLearnedWordId() {
        learnedWordIds = null;
    }

    @Override
    public Object[] rowValues() {
        return new Object[]{id, date, needLearnWordIds, learnedWordIds};
    }
}
