package com.valtaza.endic.lib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.valtaza.endic.lib.model.EnDataManager;
import com.valtaza.endic.lib.model.bean.DayLearnRec;
import com.valtaza.endic.lib.model.bean.EnWord;
import com.valtaza.endic.lib.model.db.EnDbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import downloader.EnDbDownloader;
import host.AppDriver;
import log.LearnRecLogger;
import testutil.AppState;

/** The word lists with the explanation page, the starred words, listening to the learned words and the daily cards, from the start. */
@RunWith(RobolectricTestRunner.class)
public class WordScreensTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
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

    /** Today's record once the app has made it. */
    /** Marks today's first two words learned and opens the listening screen on them. */
    private List<EnWord> openListenWordWithTwoLearnedWords() throws Exception {
        standin.StandIns.pronounce();
        DayLearnRec rec = today();
        rec.addLearnedWordId(rec.getNeedLearnWordIdList().get(0));
        rec.addLearnedWordId(rec.getNeedLearnWordIdList().get(1));
        LearnRecLogger.saveDayLearnRec(rec);
        List<EnWord> learned = EnDataManager.getInstance().getAllLearnedWords();
        driver.tap("edEntryListenWord");
        return learned;
    }

    private DayLearnRec today() {
        EnDataManager manager = EnDataManager.getInstance();
        waitFor(() -> manager.getTodayLearnRec().getValue() != null
                && manager.getTodayLearnRec().getValue().getNeedLearnWordIdList() != null);
        return manager.getTodayLearnRec().getValue();
    }

    @Test
    public void wordListShowsMeaningsAndStarsAWordIntoTheStarredList() {
        driver.tap("edEntryWordList");
        assertTrue(driver.current() instanceof WordListActivity);
        assertEquals("2700 words", text("tvWordCount"));
        assertEquals("abandon", text("tvWord"));
        assertEquals(View.VISIBLE, driver.find("viewCover").getVisibility());
        driver.tap("flMean");
        assertEquals(View.GONE, driver.find("viewCover").getVisibility());

        driver.tap("ivShow");
        assertTrue(driver.current() instanceof LookExplainActivity);
        assertTrue(driver.texts().contains("v.放弃;抛弃"));
        driver.tap("ivStar");
        driver.back();
        driver.back();

        driver.tap("edEntryStaredWord");
        assertTrue(driver.current() instanceof StaredWordActivity);
        assertEquals("1 words", text("tvWordCount"));
        assertEquals("abandon", text("tvWord"));
        // clearing asks first, then empties the list
        driver.tap("tvRight");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        assertEquals("0 words", text("tvWordCount"));
        assertEquals(View.VISIBLE, driver.find("emptyView").getVisibility());
        assertFalse(EnDataManager.getInstance().isWordStared(EnDbHelper.getWordByIds(java.util.Arrays.asList(1)).get(0)));
    }

    @Test
    public void wordListTabsSwitchThePagesAndFollowThem() {
        driver.tap("edEntryWordList");
        TabLayout tabs = (TabLayout) driver.find("tabLayout");
        ViewPager pager = (ViewPager) driver.find("viewPager");
        assertEquals("Learned", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).view.performClick();
        driver.settle();
        assertEquals(1, pager.getCurrentItem());
        // the learned list can be cleared, the full list can't
        assertEquals(View.VISIBLE, driver.find("clearView").getVisibility());
        tabs.getTabAt(0).view.performClick();
        driver.settle();
        assertEquals(View.GONE, driver.find("clearView").getVisibility());
        pager.setCurrentItem(3);
        driver.settle();
        assertEquals(3, tabs.getSelectedTabPosition());
    }

    @Test
    public void wordListKeepsItsPagesWhenRecreated() {
        EnDataManager.getInstance().addErrWordId(EnDbHelper.getWordsByKey("ability", 0, 1).get(0));
        org.robolectric.android.controller.ActivityController<WordListActivity> controller =
                org.robolectric.Robolectric.buildActivity(WordListActivity.class).setup();
        controller.get().mDataBinding.viewPager.setCurrentItem(3);
        driver.settle();
        // as after turning the device: the pager shows the fragments the activity kept
        controller.recreate();
        driver.settle();
        WordListActivity list = controller.get();
        assertEquals(3, list.mDataBinding.viewPager.getCurrentItem());
        WordListFragment shown = null;
        for (androidx.fragment.app.Fragment fragment : list.getSupportFragmentManager().getFragments()) {
            if (fragment.isResumed()) {
                shown = (WordListFragment) fragment;
            }
        }
        assertEquals("1 words", ((TextView) shown.getView().findViewById(com.odfyapp.xinyuerj.R.id.tvWordCount)).getText().toString());
        list.mDataBinding.titleBar.clearView.performClick();
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unstarringInTheStarredListDropsTheWord() {
        EnWord word = EnDbHelper.getWordsByKey("ability", 0, 1).get(0);
        EnDataManager.getInstance().starWord(word);
        driver.tap("edEntryStaredWord");
        assertEquals("ability", text("tvWord"));
        driver.tap("ivShow");
        driver.tap("ivStar");
        driver.back();
        // the explanation page hands the unstarred word back, and the list lets it go
        assertTrue(driver.current() instanceof StaredWordActivity);
        assertEquals("0 words", text("tvWordCount"));
    }

    @Test
    public void listenWordPlaysEachLearnedWordThenCloses() throws Exception {
        List<EnWord> learned = openListenWordWithTwoLearnedWords();
        assertTrue(driver.current() instanceof ListenWordActivity);
        assertEquals(learned.get(0).word_name, text("tvWord"));
        assertEquals("Pause", text("tvPlay"));
        // each word is spoken, and the next follows a second after its end
        waitFor(() -> text("tvWord").equals(learned.get(1).word_name));
        assertEquals(learned.get(1).word_name, text("tvWord"));
        // pausing holds the word
        driver.tap("tvPlay");
        assertEquals("Play", text("tvPlay"));
        driver.waitMillis(2500);
        assertEquals(learned.get(1).word_name, text("tvWord"));
        // after the last word the screen closes by itself
        driver.tap("tvPlay");
        driver.waitMillis(1100);
        assertTrue(driver.current() instanceof ListenWordActivity);
        driver.waitMillis(2100);
        assertTrue(driver.current() instanceof flc.ast.HomeActivity);
    }

    @Test
    public void listenWordPausedAndPlayedAgainSkipsNoWord() throws Exception {
        List<EnWord> learned = openListenWordWithTwoLearnedWords();
        assertEquals(learned.get(0).word_name, text("tvWord"));
        // paused and played again before the next word is due: the word waits for its turn
        driver.tap("tvPlay");
        driver.waitMillis(600).tap("tvPlay");
        assertEquals("Pause", text("tvPlay"));
        assertEquals(learned.get(0).word_name, text("tvWord"));
        waitFor(() -> text("tvWord").equals(learned.get(1).word_name));
        assertEquals(learned.get(1).word_name, text("tvWord"));
    }

    @Test
    public void rememberCardsFlipAndMoveOn() {
        List<Integer> needIds = today().getNeedLearnWordIdList();
        List<EnWord> words = EnDbHelper.getWordByIds(needIds);
        driver.tap("edEntryRememberWord");
        waitFor(() -> driver.texts().contains(words.get(0).word_name));
        assertTrue(driver.current() instanceof RememberWordActivity);
        assertTrue(text("tvNum").startsWith("1") && text("tvNum").endsWith(String.valueOf(needIds.size())));
        assertEquals(View.GONE, driver.find("nextContainer").getVisibility());

        driver.tap("btnFlip");
        driver.waitMillis(700);
        assertEquals(View.VISIBLE, driver.find("nextContainer").getVisibility());
        driver.waitMillis(600);
        driver.tap("btnMoveRight");
        driver.waitMillis(400);
        assertTrue(text("tvNum").startsWith("2"));
        assertTrue(driver.texts().contains(words.get(1).word_name));
    }
}
