package com.valtaza.endic.lib.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.valtaza.endic.lib.EnDicModule;
import com.valtaza.endic.lib.model.bean.DayLearnRec;
import com.valtaza.endic.lib.model.bean.EnWord;
import com.valtaza.endic.lib.model.db.EnDbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.storage.ConfigValueReader;
import dao.LearnRecDbHelper;
import host.AppDriver;
import log.LearnRecLogger;
import testutil.AppState;

@RunWith(RobolectricTestRunner.class)
public class DictionaryDataTest {
    private AppDriver driver;

    @Before
    public void start() throws Exception {
        AppState.reset();
        standin.StandIns.dictionary();
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(new File(ConfigValueReader.getValue()).exists());
        driver = new AppDriver(app).launch().waitMillis(1500);
    }

    @After
    public void stop() {
        AppState.reset();
    }

    /** Lets the main thread and Room's background queries run until the condition holds (at most ~2 s). */
    private void waitFor(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            driver.waitMillis(100);
        }
    }

    private static List<Integer> ids(List<EnWord> words) {
        List<Integer> ids = new ArrayList<>();
        for (EnWord word : words) {
            ids.add(word.id);
        }
        return ids;
    }

    @Test
    public void startDownloadsTheDictionaryAndKeysFindWords() {
        assertTrue(new File(ConfigValueReader.getValue()).exists());
        assertTrue(EnDbHelper.getTotalCount() >= 2010);
        List<EnWord> found = EnDbHelper.getWordsByKey("aban", 0, 10);
        assertEquals("abandon", found.get(0).word_name);
        assertEquals("v.", found.get(0).getFirstMean().part);
        assertTrue(EnDbHelper.getWordsByKey("zzzq", 0, 10).isEmpty());
        // a second start finds the file and its version: no new download
        final boolean[] result = new boolean[1];
        EnDicModule.init(succ -> result[0] = succ);
        assertTrue(result[0]);
    }

    @Test
    public void aFailedDownloadReportsFalseAndLeavesNoFile() {
        File target = new File(ConfigValueReader.getValue());
        assertTrue(target.delete());
        final List<Boolean> results = new ArrayList<>();
        // nothing listens on this loopback port
        new downloader.EnDbDownloader().downloadDbTo("http://127.0.0.1:9/none.db", results::add);
        waitFor(() -> !results.isEmpty());
        assertEquals(Arrays.asList(false), results);
        assertFalse(target.exists());
        assertFalse(new File(target.getPath() + ".part").exists());
    }

    @Test
    public void helperPagesLimitsAndIds() {
        List<EnWord> limit = EnDbHelper.getLimitWords(Arrays.asList(1, 2), 5);
        assertEquals(Arrays.asList(3, 4, 5, 6, 7), ids(limit));
        List<EnWord> page = EnDbHelper.getWordsByPage(null, 2, 10);
        assertEquals(Arrays.asList(21, 22, 23, 24, 25, 26, 27, 28, 29, 30), ids(page));
        List<EnWord> byIds = EnDbHelper.getWordByIds(Arrays.asList(9, 4, 100));
        assertEquals(3, byIds.size());
        assertTrue(ids(byIds).containsAll(Arrays.asList(4, 9, 100)));
        assertEquals(1, EnDbHelper.getWordByIdsPage(Arrays.asList(4, 9, 100), 1, 2).size());
        // the last random page FillSpellActivity can ask for (page 200 of 10) is full
        assertEquals(10, EnWordLoader.loadAll(200, 10).size());
    }

    @Test
    public void errorAndStarListsAreKeptUnderTheKeysTheyAreReadFrom() {
        EnDataManager manager = EnDataManager.getInstance();
        manager.clearAllErrWordId();
        manager.clearAllStaredWordId();
        EnWord word = EnDbHelper.getWordByIds(Arrays.asList(12)).get(0);
        manager.addErrWordId(word);
        manager.starWord(word);
        AppState.dropSingletons();
        EnDataManager again = EnDataManager.getInstance();
        assertEquals(Arrays.asList(12), again.getErrWordIdList());
        assertTrue(again.isWordStared(word));
        again.unStarWord(word);
        AppState.dropSingletons();
        assertFalse(EnDataManager.getInstance().isWordStared(word));
    }

    @Test
    public void todayRecordHoldsTheEverydayCountAndLearnedWordsAddUp() {
        EnDataManager manager = EnDataManager.getInstance();
        waitFor(() -> manager.getTodayLearnRec().getValue() != null);
        DayLearnRec today = manager.getTodayLearnRec().getValue();
        assertNotNull(today);
        assertEquals(manager.getEverydayCount(), today.getNeedLearnWordIdList().size());
        assertNull(manager.getAllLearnedWords());

        manager.setEverydayCount(25);
        waitFor(() -> manager.getTodayLearnRec().getValue().getNeedLearnWordIdList().size() == 25);
        today = manager.getTodayLearnRec().getValue();
        assertEquals(25, today.getNeedLearnWordIdList().size());

        today.addLearnedWordId(today.getNeedLearnWordIdList().get(1));
        today.addLearnedWordId(today.getNeedLearnWordIdList().get(0));
        LearnRecLogger.saveDayLearnRec(today);
        assertEquals(2, manager.getAllLearnedWords().size());
        assertEquals(Arrays.asList(today.getNeedLearnWordIdList().get(0), today.getNeedLearnWordIdList().get(1)),
                LearnRecDbHelper.getLearnedWordIds());
    }

    @Test
    public void learningRecordLiveDataHasTodaysRecord() {
        waitFor(() -> EnDataManager.getInstance().getTodayLearnRec().getValue() != null);
        LiveData<List<DayLearnRec>> week = EnDataManager.getLearnRecListForLiveData(System.currentTimeMillis(), 7);
        final List<List<DayLearnRec>> seen = new ArrayList<>();
        week.observeForever(seen::add);
        waitFor(() -> !seen.isEmpty());
        List<DayLearnRec> last = seen.get(seen.size() - 1);
        assertEquals(1, last.size());
        assertEquals(EnDataManager.getInstance().getTodayLearnRec().getValue().date, last.get(0).date);
    }

    @Test
    public void aDayIsCompleteWhateverOrderItsWordsWereLearnedIn() {
        DayLearnRec rec = new DayLearnRec();
        rec.setNeedLearnWordIdList(Arrays.asList(3, 5, 8));
        rec.addLearnedWordId(8);
        rec.addLearnedWordId(3);
        assertFalse(rec.needLearnWordIds.equals(rec.learnedWordIds));
        rec.addLearnedWordId(5);
        rec.addLearnedWordId(5);
        assertEquals(rec.needLearnWordIds, rec.learnedWordIds);
    }

    @Test
    public void reviewPositionIsOneValueUnderEveryPrefsName() {
        common.AppPrefs.getInstance().sp.edit().putInt("review_probe", 7).apply();
        assertEquals(7, prefs.AppPrefs.getInstance().prefs.getInt("review_probe", 0));
        assertEquals(7, util.AppPrefs.getInstance().prefs.getInt("review_probe", 0));
    }
}
