/*
 * Holds the user's word-learning state in one shared instance. It keeps the wrong-word and
 * starred-word id lists, which are read from JSON in preferences when the instance is built and
 * saved back through IdListStore after each change. It also tracks today's learning record: the
 * constructor starts observing today's row in the database. When that row is missing, a record is
 * built with up to everydayCount unlearned words and inserted. Later non-null values are kept in
 * todayLearnRec. The class also returns learned words, fill-in word candidates and LiveData of
 * records for a range of days.
 */
package com.valtaza.endic.lib.model;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.valtaza.endic.lib.model.bean.DayLearnRec;
import com.valtaza.endic.lib.model.bean.EnWord;
import com.valtaza.endic.lib.model.db.EnDbHelper;

import dao.LearnRecDbHelper;

import util.DateFormatUtil;
import util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import storage.ErrWordIdListType;
import app.storage.IdListStore;
import storage.StarWordIdListType;

@Keep
public class EnDataManager {

    private static EnDataManager sInstance;
    private static short[] ENCODED = {9305, 9303, 9291, 9325, 9303, 9284, 9303, 9280, 9291, 9302, 9299, 9291, 9325, 9297,
            9309, 9287, 9308, 9286, 3742, 3728, 3724, 3754, 3728, 3719, 3719, 3754, 3740, 3729, 3754, 3737, 3740, 3718,
            3713, 3923, 3933, 3905, 3943, 3915, 3916, 3929, 3914, 3943, 3921, 3932, 3943, 3924, 3921, 3915, 3916,
            -29960, -29960, -29960, -29960, -30036, -30004, -30004, -30036, -29979, -29979, -9175, -9175, -9175, -9175,
            -9091, -9187, -9187, -9091, -9164, -9164, -12753, -12753, -12753, -12753, -12677, -12773, -12773, -12677,
            -12750, -12750, 4016, 4030, 4002, 3972, 4030, 4013, 4030, 4009, 4002, 4031, 4026, 4002, 3972, 4024, 4020,
            4014, 4021, 4015};

    /**
     * May be null after loading. The add methods create the list, and the clear and check methods
     * test for null first.
     */
    private List<Integer> errWordIdList;
    private List<Integer> starWordIdList;

    /**
     * Observed with observeForever from the constructor, so its observer is not tied to any
     * lifecycle.
     */
    private LiveData<DayLearnRec> todayLearnRecLiveData;
    private DayLearnRec todayLearnRec;

    private EnDataManager() {
        errWordIdList = (List<Integer>) JsonUtils.fromJson(IdListStore.prefs.preferences.getString(decodeString(18, 33, 3829), ""),
                new ErrWordIdListType().getType());
        starWordIdList = (List<Integer>) JsonUtils.fromJson(IdListStore.prefs.preferences.getString(decodeString(33, 49, 3896), ""),
                new StarWordIdListType().getType());
        // everydayCount is already set here, because Java runs field initializers before the
        // constructor body even though the field is declared further down.
        initTodayLearnRec();
    }

    // 将编码数组中 [start, end) 的字符与 key 异或还原为字符串
    private static String decodeString(int start, int end, int key) {
        char[] cs = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            cs[i] = (char) (ENCODED[start + i] ^ key);
        }
        return new String(cs);
    }

    public static synchronized EnDataManager getInstance() {
        if (sInstance == null) {
            sInstance = new EnDataManager();
        }
        return sInstance;
    }

    /////////////////////////////////// 错词与收藏单词记录栏目 ///////////////////////////////////////

    private int everydayCount = IdListStore.prefs.preferences.getInt(decodeString(0, 18, 9266), 20);

    public List<Integer> getErrWordIdList() {
        return errWordIdList;
    }

    public void clearAllErrWordId() {
        // The emptied list, or null if there never was one, is still passed to the save call.
        if (errWordIdList != null) {
            errWordIdList.clear();
        }
        IdListStore.saveErrWordIds(errWordIdList);
    }

    public void clearAllStaredWordId() {
        if (starWordIdList != null) {
            starWordIdList.clear();
        }
        IdListStore.saveStarWordIds(starWordIdList);
    }

    public void addErrWordId(EnWord enWord) {
        if (errWordIdList == null) {
            errWordIdList = new ArrayList<>();
        }

        // Duplicate ids are ignored, and nothing is written.
        if (errWordIdList.contains(enWord.id)) {
            return;
        }

        errWordIdList.add(enWord.id);
        IdListStore.saveErrWordIds(errWordIdList);
    }

    public boolean isWordStared(EnWord enWord) {
        // Returns false when no list has been loaded or created.
        return starWordIdList != null && starWordIdList.contains(enWord.id);
    }

    public List<Integer> getStarWordIdList() {
        return starWordIdList;
    }

    public void starWord(EnWord enWord) {
        if (starWordIdList == null) {
            starWordIdList = new ArrayList<>();
        }
        if (!starWordIdList.contains(enWord.id)) {
            starWordIdList.add(enWord.id);
            IdListStore.saveStarWordIds(starWordIdList);
        }
    }

    public void unStarWord(EnWord enWord) {
        if (starWordIdList == null) {
            return;
        }
        if (starWordIdList.contains(enWord.id)) {
            // The cast to Integer selects remove(Object). Without it, the id would be treated as a
            // list position.
            starWordIdList.remove((Integer) enWord.id);
            IdListStore.saveStarWordIds(starWordIdList);
        }
    }

    public List<EnWord> getAllLearnedWords() {
        List<Integer> learnedWordIdList = LearnRecDbHelper.getLearnedWordIds();
        // Returns null rather than an empty list when nothing has been learned, so callers must
        // check for null.
        if (learnedWordIdList == null || learnedWordIdList.size() == 0) {
            return null;
        }
        return EnDbHelper.getWordByIds(learnedWordIdList);
    }

    public List<EnWord> getFillWordFromAllLearnedWords() {
        List<EnWord> fillWords = getAllLearnedWords();
        if (fillWords == null) {
            return null;
        }
        // Removing an item shifts the later items left, so i-- makes the loop look at the same
        // index again. For example, with "cat" at 0 and "apple" at 1, "cat" is removed, i goes
        // back to 0, and "apple" is kept.
        for (int i = 0; i < fillWords.size(); i++) {
            EnWord word = fillWords.get(i);
            // Only words with at least 4 characters remain as fill-in candidates.
            if (word.word_name.length() < 4) {
                fillWords.remove(word);
                i--;
            }
        }
        return fillWords;
    }

    /**
     * 得到指定时间及之前若干天的相关记录
     *
     * @param time 时间
     * @param day  天数（包括指定时间当天）
     * @return 对应日期的学习记录
     */
    public static LiveData<List<DayLearnRec>> getLearnRecListForLiveData(long time, int day) {
        List<String> dates = new ArrayList<>();
        final String format = decodeString(49, 59, -30079);
        // A day value of 1, 0 or below gives just the date of time.
        if (day <= 1) {
            String date = DateFormatUtil.format(time, format);
            dates.add(date);
        } else {
            for (int i = 0; i < day; i++) {
                // 24L makes the product a long, so large i values do not overflow int. For
                // example, day=3 gives the dates of time, time minus one day and time minus two
                // days.
                String date = DateFormatUtil.format((time - i * 24L * 60 * 60 * 1000), format);
                dates.add(date);
            }
        }
        // The result follows the database as it changes and is not copied.
        LiveData<List<DayLearnRec>> dayLearnRecs = LearnRecDbHelper.getDao().loadByWordIds(dates);
        return dayLearnRecs;
    }

    ///////////////////////////////// 每日学习情况栏目 /////////////////////////////////////////////

    public LiveData<DayLearnRec> getTodayLearnRec() {
        return todayLearnRecLiveData;
    }

    private void initTodayLearnRec() {
        // The date is fixed when the instance is built, and this row is the one observed from then
        // on.
        String today = DateFormatUtil.format(System.currentTimeMillis(), decodeString(59, 69, -9136));
        todayLearnRecLiveData = LearnRecDbHelper.getDao().observeByDate(today);
        todayLearnRecLiveData.observeForever(new Observer<DayLearnRec>() {
            @Override
            public void onChanged(DayLearnRec data) {
                // null means no record exists yet for that date, so one is built and inserted.
                if (data == null) {
                    insertOrUpdateTodayLearnRec();
                } else {
                    todayLearnRec = data;
                }
            }
        });
    }

    /**
     * Reuses today's record if one is cached, or starts a new one for today's date. It picks up to
     * everydayCount words not yet learned in any record for today, and writes the record with
     * insert (an insert-or-replace).
     */
    private void insertOrUpdateTodayLearnRec() {
        DayLearnRec dayLearnRec;
        if (todayLearnRec != null) {
            dayLearnRec = todayLearnRec;
        } else {
            dayLearnRec = new DayLearnRec();
            dayLearnRec.date = DateFormatUtil.format(System.currentTimeMillis(), decodeString(69, 79, -12714));
        }
        String todayDate = DateFormatUtil.format(System.currentTimeMillis(), decodeString(69, 79, -12714));
        // Gathers every id already learned in any record dated today, so getLimitWords can leave
        // those words out.
        List<DayLearnRec> dayLearnRecs = LearnRecDbHelper.getDao().queryByDate(todayDate);
        ArrayList<Integer> alreadyIdList = new ArrayList<>();
        if (dayLearnRecs != null) {
            for (DayLearnRec record : dayLearnRecs) {
                if (record.getLearnedWordIdList() == null) {
                    continue;
                }
                alreadyIdList.addAll(record.getLearnedWordIdList());
            }
        }
        ArrayList<Integer> needLearnWordIdList = null;
        List<EnWord> needLearnWords = EnDbHelper.getLimitWords(alreadyIdList, everydayCount);
        // A null or empty result leaves the list null, and null is stored on the record as it is.
        if (needLearnWords != null && needLearnWords.size() > 0) {
            needLearnWordIdList = new ArrayList<>();
            for (EnWord word : needLearnWords) {
                needLearnWordIdList.add(word.id);
            }
        }

        dayLearnRec.setNeedLearnWordIdList(needLearnWordIdList);

        // The returned row id is stored on the object, so a later call that reuses todayLearnRec
        // writes to the same row.
        dayLearnRec.id = (int) LearnRecDbHelper.getDao().insert(dayLearnRec);

        // A record that is already cached is kept, and only a missing one is replaced.
        if (todayLearnRec == null) {
            todayLearnRec = dayLearnRec;
        }
    }

    ///////////////////////////////// 功能设定 //////////////////////////////////////////
    public int getEverydayCount() {
        // The default is 20 when no count has been saved.
        return everydayCount;
    }

    public void setEverydayCount(int count) {
        // If the count is unchanged, the preference write and the rebuild are both skipped.
        if (everydayCount == count) {
            return;
        }
        everydayCount = count;
        IdListStore.prefs.preferences.edit().putInt(decodeString(79, 97, 4059), count).apply();
        // Rebuilds today's word list using the new count.
        insertOrUpdateTodayLearnRec();
    }
}
