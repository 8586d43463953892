package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.model.EnDataManager;
import com.valtaza.endic.lib.model.Pronouncer;
import com.valtaza.endic.lib.model.PronouncerTest;
import com.valtaza.endic.lib.model.bean.DayLearnRec;
import com.valtaza.endic.lib.model.bean.EnWord;
import com.valtaza.endic.lib.model.db.EnDbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adapter2.CalendarAdapter;
import flc.ast.HomeActivity;
import flc.ast.bean.CalendarBean;
import flc.ast.bean.EnWordBean;
import host.AppDriver;
import log.LearnRecLogger;
import standin.StandIns;
import store.WordStore;
import testutil.AppState;

/** The word page of HomeActivity and the screens it opens, run from the start as a person would. */
@RunWith(RobolectricTestRunner.class)
public class WordPageTest {
    private AppDriver driver;

    @Before
    public void openWordPage() throws Exception {
        AppState.reset();
        standin.StandIns.dictionary();
        driver = new AppDriver(RuntimeEnvironment.getApplication()).launch().waitMillis(1500);
        assertTrue(driver.current() instanceof HomeActivity);
        driver.tap("tvTabWord");
        waitFor(() -> text("tvLearnCount").endsWith("/20"));
    }

    @After
    public void clear() {
        AppState.reset();
    }

    private void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            driver.waitMillis(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    private String text(String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    /** A tap the screens take as a new one (they ignore a second tap within half a second). */
    private void tap(String id) {
        driver.waitMillis(600).tap(id);
    }

    private EnWord shownWord(String id) {
        String name = text(id);
        for (EnWord word : EnDbHelper.getWordsByKey(name, 0, 10)) {
            if (word.word_name.equals(name)) {
                return word;
            }
        }
        throw new AssertionError("not in the dictionary: " + name);
    }

    /** Taps the option row whose text is (or, with right false, is not) the given text. */
    private void tapOption(String listId, String optionId, String optionText, boolean right) {
        RecyclerView list = (RecyclerView) driver.find(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            int id = row.getResources().getIdentifier(optionId, "id", row.getContext().getPackageName());
            String shown = ((TextView) row.findViewById(id)).getText().toString();
            if (shown.equals(optionText) == right) {
                row.performClick();
                driver.settle();
                return;
            }
        }
        throw new AssertionError("no option for " + optionText);
    }

    /** The text of the last toast shown (a plain one, or one with its own view). */
    private static String latestToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<View> views = new ArrayList<>();
        views.add(toast.getView());
        while (!views.isEmpty()) {
            View view = views.remove(0);
            if (view instanceof TextView) {
                return ((TextView) view).getText().toString();
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return null;
    }

    private static List<String> names(List<EnWordBean> beans) {
        List<String> names = new ArrayList<>();
        if (beans != null) {
            for (EnWordBean bean : beans) {
                names.add(bean.getName());
            }
        }
        return names;
    }

    @Test
    public void wordPageShowsTodaysAndReviewCounts() {
        assertEquals("0/20", text("tvLearnCount"));
        assertEquals("0/0", text("tvReviewCount"));
        tap("ivReview");
        driver.waitMillis(100);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.completed_tip1), latestToast());
        assertTrue(driver.current() instanceof HomeActivity);
    }

    @Test
    public void dailyNewWordsPickAMeaningAndEndOnTheSummary() throws Exception {
        StandIns.pronounce();
        tap("ivStart");
        assertEquals("1/20", text("tvNum"));
        EnWord first = shownWord("tvWord");
        tapOption("rvList", "tvMean", first.getFirstMean().getMeanStr(), true);
        driver.waitMillis(1000);
        assertEquals("2/20", text("tvNum"));
        EnWord second = shownWord("tvWord");
        tapOption("rvList", "tvMean", second.getFirstMean().getMeanStr(), false);
        driver.waitMillis(1000);
        assertEquals("3/20", text("tvNum"));
        assertEquals(List.of(second.word_name), names(WordStore.getEnWordHistory()));
        EnWord third = shownWord("tvWord");
        tap("ivNO");
        assertEquals(List.of(third.word_name), names(WordStore.getEnWordList()));
        for (int i = 4; i <= 20; i++) {
            tap("ivNO");
        }
        assertTrue(driver.current() instanceof CompletedActivity);
        assertEquals("20 words", text("tvAllNum"));
        assertEquals("2 words", text("tvKnowNum"));
        assertEquals("18 words", text("tvUnKnowNum"));
        tap("llUnKnow");
        assertEquals(18, ((RecyclerView) driver.find("rvCompleted")).getAdapter().getItemCount());
        // a row's speaker (an item-child click) pronounces its word
        final List<String> heard = new ArrayList<>();
        Pronouncer.getInstance().setListener(PronouncerTest.recorder(heard));
        driver.find("ivPhAm").performClick();
        waitFor(() -> heard.contains("start"));
        tap("ivConfirm");
        assertTrue(driver.current() instanceof HomeActivity);
        waitFor(() -> text("tvLearnCount").equals("20/20"));
    }

    @Test
    public void aSecondPickBeforeTheNextWordIsIgnored() {
        tap("ivStart");
        EnWord first = shownWord("tvWord");
        tapOption("rvList", "tvMean", first.getFirstMean().getMeanStr(), true);
        tapOption("rvList", "tvMean", first.getFirstMean().getMeanStr(), false);
        driver.waitMillis(1500);
        assertEquals("2/20", text("tvNum"));
        assertTrue(WordStore.getEnWordHistory() == null || WordStore.getEnWordHistory().isEmpty());
    }

    @Test
    public void reviewResumesAtTheSavedPosition() {
        tap("ivStart");
        tap("ivNO");
        tap("ivNO");
        tap("ivNO");
        driver.back();
        waitFor(() -> text("tvReviewCount").equals("0/3"));
        tap("ivReview");
        assertEquals("1/3", text("tvNum"));
        tap("ivNO");
        assertEquals("2/3", text("tvNum"));
        driver.back();
        // the word page, stopped while covered, shows the saved position on its return
        assertEquals("1/3", text("tvReviewCount"));
        tap("ivReview");
        assertEquals("2/3", text("tvNum"));
    }

    @Test
    public void wordBooksListStoredWordsAndOpenTheirStudies() {
        tap("ivStart");
        EnWord unknown = shownWord("tvWord");
        tap("ivNO");
        EnWord wrong = shownWord("tvWord");
        tapOption("rvList", "tvMean", wrong.getFirstMean().getMeanStr(), false);
        driver.waitMillis(1000);
        driver.back();

        tap("ivStrange");
        assertTrue(driver.current() instanceof BookActivity);
        assertTrue(driver.texts().contains(unknown.word_name));
        driver.tapText(unknown.word_name);
        assertTrue(driver.current() instanceof NewWordActivity);
        assertEquals(unknown.word_name, text("tvWord"));
        tap("ivNO");
        assertTrue(driver.current() instanceof BookActivity);
        assertEquals(View.VISIBLE, driver.find("tvNoData").getVisibility());
        driver.back();

        tap("ivWrong");
        assertTrue(driver.texts().contains(wrong.word_name));
        tapOption("rvList", "tvName", wrong.word_name, true);
        assertTrue(driver.current() instanceof WrongWordActivity);
        assertEquals(wrong.word_name, text("tvWord"));
        // the quiz shows each meaning group's part and meanings run together
        StringBuilder meanings = new StringBuilder();
        for (EnWord.Mean mean : wrong.getMeanList()) {
            meanings.append(mean.part).append(String.join("", mean.means));
        }
        tapOption("rvWord", "tvMean", meanings.toString(), true);
        driver.waitMillis(1000);
        assertTrue(driver.current() instanceof BookActivity);
        assertTrue(names(WordStore.getEnWordHistory()).isEmpty());
    }

    @Test
    public void fillSpellingRightAnswerOpensTheExplanation() throws Exception {
        tap("ivFillWord");
        FillSpellActivity fill = (FillSpellActivity) driver.current();
        assertEquals("1/10", text("tvPage"));
        String masked = text("tvWord");
        Field right = FillSpellActivity.class.getDeclaredField("mCurRightChar");
        right.setAccessible(true);
        String answer = (String) right.get(fill);
        assertFalse(masked.contains(answer));
        driver.tapText(answer);
        driver.waitMillis(1000);
        assertTrue(driver.current() instanceof ExplainActivity);
        String word = text("tvName");
        assertEquals(masked.length() - 1 + answer.length(), word.length());
        tap("ivNO");
        assertTrue(driver.current() instanceof FillSpellActivity);
        assertEquals("2/10", text("tvPage"));
        assertEquals(List.of(word), names(WordStore.getEnWordList()));
    }

    @Test
    public void calendarMarksToday() {
        tap("ivStart");
        tap("ivNO");
        driver.back();
        tap("ivCalendar");
        CalendarActivity calendar = (CalendarActivity) driver.current();
        assertEquals(View.VISIBLE, calendar.mDataBinding.llRecord.getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.plan_un_completed), text("tvPlanStatus"));
        assertEquals("1", text("tvLearnedNum"));
        assertEquals("19", text("tvUnLearnedNum"));
    }

    @Test
    public void calendarMarksADayBelowTenOfAnEarlierMonth() {
        DayLearnRec today = EnDataManager.getInstance().getTodayLearnRec().getValue();
        char sep = today.date.charAt(4);
        String year = today.date.substring(0, 4);
        DayLearnRec old = new DayLearnRec();
        old.date = year + sep + "03" + sep + "05";
        old.setNeedLearnWordIdList(today.getNeedLearnWordIdList());
        LearnRecLogger.saveDayLearnRec(old);
        tap("ivCalendar");
        int month = Integer.parseInt(today.date.substring(5, 7));
        for (int m = month; m > 3; m--) {
            driver.find("ivPrevMonth").performClick();
        }
        CalendarAdapter adapter = (CalendarAdapter) ((RecyclerView) driver.find("rvMonth")).getAdapter();
        List<String> marked = new ArrayList<>();
        for (CalendarBean bean : adapter.getData()) {
            if (bean.isRecord()) {
                marked.add(bean.getDate());
            }
        }
        assertEquals(List.of("5"), marked);
        // tapping the day (once the month's grid is laid out) shows its record
        driver.waitMillis(200);
        tapOption("rvMonth", "tvText", "5", true);
        CalendarActivity calendar = (CalendarActivity) driver.current();
        assertEquals(View.VISIBLE, calendar.mDataBinding.llRecord.getVisibility());
        assertEquals("0", calendar.mDataBinding.tvLearnedNum.getText().toString());
        assertEquals(String.valueOf(today.getNeedLearnWordIdList().size()), calendar.mDataBinding.tvUnLearnedNum.getText().toString());
    }

    @Test
    public void calendarPutsTheFirstOfEachMonthUnderItsWeekday() {
        tap("ivCalendar");
        java.time.LocalDate first = java.time.LocalDate.now().withDayOfMonth(1);
        // a full year back, so months starting on each weekday (Sunday among them) are shown
        for (int m = 0; m < 13; m++) {
            CalendarAdapter adapter = (CalendarAdapter) ((RecyclerView) driver.find("rvMonth")).getAdapter();
            // the columns run from Sunday to Saturday
            assertEquals(first.toString(), "1", adapter.getData().get(first.getDayOfWeek().getValue() % 7).getDate());
            driver.find("ivPrevMonth").performClick();
            first = first.minusMonths(1);
        }
    }

    @Test
    public void dailyCountIsSetThroughTheDialogThatBackCloses() {
        tap("ivSetting");
        assertTrue(driver.current() instanceof WordSettingActivity);
        assertEquals(EnDbHelper.getTotalCount() + " words", text("tvTotalCount"));
        assertEquals("20 words", text("tvNewCount"));
        tap("tvNewCount");
        // back goes to the tip, not to the screen
        driver.back();
        assertTrue(driver.current() instanceof WordSettingActivity);
        assertFalse(driver.texts().contains("OK"));
        tap("tvNewCount");
        // the tip's and the count dialog's buttons, as the start command's steps reach them
        driver.tapText("OK");
        for (int i = 0; i < 4; i++) {
            driver.tap("npvCount");
        }
        driver.tap("ivConfirm");
        assertEquals("30 words", text("tvNewCount"));
        assertEquals(30, EnDataManager.getInstance().getEverydayCount());
        driver.back();
        waitFor(() -> text("tvLearnCount").equals("0/30"));
    }

    @Test
    public void theScreenUnderTheTipTakesNoTap() {
        tap("ivSetting");
        tap("tvNewCount");
        assertThrows(IllegalArgumentException.class, () -> driver.tap("ivBack"));
        assertTrue(driver.current() instanceof WordSettingActivity);
    }

    @Test
    public void aWordIsPronouncedOnlyWithANetwork() throws Exception {
        StandIns.pronounce();
        List<ShadowMediaPlayer> played = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played.add(shadow));
        final List<String> heard = new ArrayList<>();
        Pronouncer.getInstance().setListener(PronouncerTest.recorder(heard));
        tap("ivStart");
        tap("llPhAm");
        // the word's recording, spoken by the pronunciation server, plays for its whole length
        waitFor(() -> heard.size() == 2);
        assertEquals(List.of("start", "complete"), heard);
        assertTrue(played.get(0).getDurationRaw() > 300);
        assertEquals(played.get(0).getDurationRaw(), played.get(0).getCurrentPositionRaw());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        tap("llPhAm");
        driver.waitMillis(500);
        assertEquals(2, heard.size());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ed_net_exception),
                latestToast());
    }
}
