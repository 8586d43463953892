package com.valtaza.endic.lib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.EdSoundManager;
import com.valtaza.endic.lib.model.EnDataManager;
import com.valtaza.endic.lib.model.bean.DayLearnRec;
import com.valtaza.endic.lib.model.bean.EnWord;
import com.valtaza.endic.lib.model.db.EnDbHelper;
import com.valtaza.endic.lib.ui.base.BaseTestActivity;
import com.valtaza.endic.lib.ui.base.BaseTestPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import adapter.FillWordAdapter;
import dao.LearnRecDbHelper;
import downloader.EnDbDownloader;
import host.AppDriver;
import k2.BaseQuickAdapter;
import log.LearnRecLogger;
import stark.common.basic.sound.BaseSoundManager;
import testutil.AppState;

/** The four word tests and their result page, from the start. */
@RunWith(RobolectricTestRunner.class)
public class WordTestsTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        EdSoundManager.getInstance().release();
        standin.StandIns.dictionary();
        driver = new AppDriver(RuntimeEnvironment.getApplication()).launch().waitMillis(1500);
        // the first start builds and downloads the dictionary
        EnDbDownloader.awaitPending();
        driver.waitMillis(100);
    }

    @After
    public void tearDown() {
        AppState.reset();
    }

    private void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            driver.waitMillis(100);
        }
    }

    private String text(String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    private EnWord currentWord() {
        return ((BaseTestPresenter<?>) ((BaseTestActivity<?>) driver.current()).mPresenter).mCurEnWord;
    }

    /** Picks the right option, or a wrong one, and waits for the answer page. */
    private void answer(boolean right) {
        RecyclerView options = (RecyclerView) driver.find("rvOption");
        waitFor(() -> options.getChildCount() > 1);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) options.getAdapter();
        Object correct = adapter instanceof FillWordAdapter ? ((FillWordAdapter) adapter).correctAnswer : currentWord();
        for (int i = 0; i < options.getChildCount(); i++) {
            View row = options.getChildAt(i);
            int position = options.getChildAdapterPosition(row);
            if (adapter.getItem(position).equals(correct) == right) {
                row.performClick();
                break;
            }
        }
        driver.waitMillis(1100);
        assertEquals(View.VISIBLE, driver.find("answerLayout").getVisibility());
        assertEquals(right ? "Right" : "Wrong", text("tvTitle"));
    }

    private static boolean played(int soundRes) throws Exception {
        Field field = BaseSoundManager.class.getDeclaredField("mSoundPool");
        field.setAccessible(true);
        SoundPool pool = (SoundPool) field.get(EdSoundManager.getInstance());
        return pool != null && shadowOf(pool).wasResourcePlayed(soundRes);
    }

    @Test
    public void learnTodaysWordsThenChooseTheWordsWithResultReviewAndRestart() throws Exception {
        driver.tap("edEntryLearnWord");
        waitFor(() -> currentWord() != null);
        assertTrue(driver.current() instanceof LearnWordActivity);
        EnWord first = currentWord();
        assertEquals(first.word_name, text("tvWord"));
        assertTrue(text("tvNum").startsWith("1"));
        answer(true);
        assertTrue(played(R.raw.nizhenbang));
        driver.tap("nextWord");
        EnWord second = currentWord();
        answer(true);
        driver.tap("nextWord");
        EnWord third = currentWord();
        answer(false);
        assertTrue(played(R.raw.nicuole));
        assertTrue(EnDataManager.getInstance().getErrWordIdList().contains(third.id));
        // the two right ones are learned today
        assertEquals(2, LearnRecDbHelper.getLearnedWordIds().size());
        driver.back();
        assertTrue(driver.current() instanceof flc.ast.HomeActivity);

        // choosing the word for a meaning runs over the learned words
        driver.tap("edEntryZwSelWord");
        waitFor(() -> currentWord() != null);
        assertTrue(driver.current() instanceof ZwSelWordActivity);
        String mean = text("tvMean");
        assertTrue(mean.equals(first.getFirstMean().getMeanStr()) || mean.equals(second.getFirstMean().getMeanStr()));
        answer(true);
        driver.tap("nextWord");
        answer(false);
        driver.tap("nextWord");

        assertTrue(driver.current() instanceof TestRetActivity);
        assertEquals("50", text("tvAccuracy"));
        assertEquals("1", text("tvRightCount"));
        assertEquals("1", text("tvErrCount"));
        assertEquals("2", text("tvTotalCount"));
        assertEquals("Practice complete", text("tvComplete"));

        // reviewing asks the wrong word only
        driver.tap("reviewErrView");
        waitFor(() -> currentWord() != null);
        assertTrue(driver.current() instanceof ZwSelWordActivity);
        assertTrue(text("tvNum").endsWith("1"));
        answer(true);
        driver.tap("nextWord");
        assertEquals("100", text("tvAccuracy"));
        driver.tap("reviewErrView");
        assertTrue(driver.current() instanceof TestRetActivity);

        // starting again asks both learned words
        driver.tap("restartView");
        waitFor(() -> currentWord() != null);
        assertTrue(text("tvNum").endsWith("2"));
    }

    @Test
    public void listeningTestAndFillTestJudgeThePick() {
        DayLearnRec rec = today();
        for (int i = 0; i < 3; i++) {
            rec.addLearnedWordId(rec.getNeedLearnWordIdList().get(i));
        }
        LearnRecLogger.saveDayLearnRec(rec);

        driver.tap("edEntryListenTest");
        waitFor(() -> currentWord() != null);
        assertTrue(driver.current() instanceof ListenTestActivity);
        answer(true);
        driver.tap("nextWord");
        answer(false);
        driver.back();

        driver.tap("edEntryFillWord");
        waitFor(() -> currentWord() != null);
        assertTrue(driver.current() instanceof FillWordActivity);
        EnWord word = currentWord();
        String shown = text("tvWord");
        assertEquals(word.word_name.length(), shown.length() + ((FillWordAdapter) ((RecyclerView) driver.find("rvOption")).getAdapter()).correctAnswer.length() - 1);
        assertFalse(shown.equals(word.word_name));
        answer(true);
        // the answer page shows the whole word
        assertEquals(word.word_name, ((TextView) driver.find("answerLayout").findViewById(R.id.tvWord)).getText().toString());
    }

    private DayLearnRec today() {
        EnDataManager manager = EnDataManager.getInstance();
        waitFor(() -> manager.getTodayLearnRec().getValue() != null
                && manager.getTodayLearnRec().getValue().getNeedLearnWordIdList() != null);
        return manager.getTodayLearnRec().getValue();
    }

    @Test
    public void fillTakesTwoLettersFromInsideTheWordAmongSixOptions() {
        java.util.ArrayList<Integer> ids = new java.util.ArrayList<>();
        for (int id = 1; id <= 40; id++) {
            ids.add(id);
        }
        List<String[]> seen = new java.util.ArrayList<>();
        FillWordPresenter presenter = new FillWordPresenter(true, ids);
        presenter.attachView(new FillWordView() {
            @Override
            public void onGetOptions(EnWord w, String correctAnswer, List<String> opts) {
                assertEquals(6, new java.util.HashSet<>(opts).size());
                assertTrue(opts.contains(correctAnswer));
                seen.add(new String[]{w.word_name, correctAnswer});
            }

            @Override
            public void onSelOption(boolean correct, String opt) {
            }

            @Override
            public void onFinishAllWord(java.util.ArrayList<Integer> errIdList, int wordCount) {
            }

            @Override
            public void onUpdateNum(int current, int total) {
            }

            @Override
            public void onGetNextWord(EnWord word) {
            }

            @Override
            public void onWordStarOrNot(boolean starred) {
            }
        });
        presenter.getFirstWord();
        for (int i = 1; i < ids.size(); i++) {
            presenter.next();
        }
        assertEquals(ids.size(), seen.size());
        for (String[] pair : seen) {
            String word = pair[0];
            String gap = pair[1];
            boolean inside = false;
            for (int at = 1; at + gap.length() < word.length(); at++) {
                inside |= word.startsWith(gap, at);
            }
            assertTrue(word + " / " + gap, word.length() < 4 ? !gap.isEmpty() : gap.length() == 2 && inside);
        }
    }
}
