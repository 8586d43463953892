package com.valtaza.endic.lib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;


import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.model.EnAudioPlayer;
import com.valtaza.endic.lib.model.PhoneticProvider;
import com.valtaza.endic.lib.model.PhoneticSelector;
import com.valtaza.endic.lib.model.bean.PhoneticDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import host.AppDriver;
import stark.common.basic.sound.SimpleAudioPlayer;

/** The letter table, the phonetic table with its detail pages, and the phonetic comparison, from the start. */
@RunWith(RobolectricTestRunner.class)
public class PhoneticScreensTest {
    private AppDriver driver;

    @Before
    public void setUp() {
        driver = new AppDriver(RuntimeEnvironment.getApplication()).launch().waitMillis(1500);
    }

    @Test
    public void letterTablePlaysTheTappedLetter() {
        driver.tap("edEntryLetter");
        assertTrue(driver.current() instanceof LetterActivity);
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.contains("[ei]") && texts.contains("[bi:]"));

        driver.tap("ivLetter");
        LetterFragment page = (LetterFragment) ((LetterActivity) driver.current()).getSupportFragmentManager()
                .findFragmentById(R.id.rl_container);
        // the letter is marked while its sound (the asset's 300 ms) plays, and unmarked when it ends
        assertEquals("A", page.mLetterAdapter.selectedLetter.content);
        driver.waitMillis(250);
        assertEquals("A", page.mLetterAdapter.selectedLetter.content);
        driver.waitMillis(100);
        assertNull(page.mLetterAdapter.selectedLetter);
    }

    @Test
    public void phoneticTableOpensDetailAndSteps() throws Exception {
        driver.tap("edEntryPhoneticList");
        assertTrue(driver.texts().contains("[iː]"));
        // the first phonetic of the table
        driver.tap("tvTitle");

        assertTrue(driver.current() instanceof PhoneticDetailActivity);
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.contains("[iː]") && texts.contains("see") && texts.contains("/siː/")
                && texts.contains("tea"));
        assertFalse(driver.find("btnPre").isEnabled());
        // the phonetic's own sound plays from its asset
        driver.tap("ivVoice");
        Field field = SimpleAudioPlayer.class.getDeclaredField("mMediaPlayer");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(EnAudioPlayer.getInstance());
        assertTrue(shadowOf(player).getDataSource() != null);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());

        driver.tap("btnNext");
        texts = driver.texts();
        assertTrue(texts.toString(), texts.contains("[ɪ]") && texts.contains("sit"));
        assertTrue(driver.find("btnPre").isEnabled());
        driver.tap("btnPre");
        assertTrue(driver.texts().contains("[iː]"));
    }

    @Test
    public void phoneticComparisonOpensItsPair() {
        driver.tap("edEntryPhoneticCompare");
        assertTrue(driver.texts().contains("[ɪ]"));
        driver.tap("tvPhonetic1");
        assertTrue(driver.current() instanceof PhoneticCompareDetailActivity);
        List<String> texts = driver.texts();
        assertEquals("[iː]", texts.get(texts.indexOf("[ɪ]") - 1));
        assertTrue(texts.toString(), texts.contains("iː is long with spread lips; ɪ is short and relaxed."));
    }

    @Test
    public void selectorStopsAtBothEndsOfTheTable() {
        PhoneticSelector selector = PhoneticSelector.getInstance();
        String first = PhoneticProvider.ZHONG_YUAN_YIN[0];
        String last = PhoneticProvider.BYY_ZHUO_FU_YIN[PhoneticProvider.BYY_ZHUO_FU_YIN.length - 1];
        assertFalse(selector.hasPre(first));
        assertEquals("", selector.getPre(first));
        assertFalse(selector.hasNext(last));
        assertEquals("", selector.getNext(last));
        // the step crosses from one category into the next
        assertEquals(PhoneticProvider.HOU_YUAN_YIN[0], selector.getNext(PhoneticProvider.ZHONG_YUAN_YIN[6]));
    }

    @Test
    public void exampleWordColoursOnlyItsMarkedLetters() {
        PhoneticDetail.WordSample sample = new PhoneticDetail.WordSample();
        sample.content = "father";
        sample.positions = new ArrayList<>();
        sample.positions.add(pos(4, 6));
        sample.positions.add(pos(1, 2));
        SpannableStringBuilder text = PhoneticProvider.getSpannableString(sample, Color.RED);
        assertEquals("father", text.toString());
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        assertEquals(1, text.getSpanStart(spans[0]));
        assertEquals(2, text.getSpanEnd(spans[0]));
        assertEquals(4, text.getSpanStart(spans[1]));
        assertEquals(6, text.getSpanEnd(spans[1]));
    }

    private static PhoneticDetail.WordSample.Pos pos(int start, int end) {
        PhoneticDetail.WordSample.Pos pos = new PhoneticDetail.WordSample.Pos();
        pos.start = start;
        pos.end = end;
        return pos;
    }
}
