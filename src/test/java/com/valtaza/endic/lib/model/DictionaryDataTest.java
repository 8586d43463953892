package com.valtaza.endic.lib.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.valtaza.endic.lib.model.bean.EnWord;
import com.valtaza.endic.lib.model.db.EnDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import app.storage.ConfigValueReader;
import host.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class DictionaryDataTest {

    @Test
    public void startDownloadsTheDictionaryAndKeysFindWords() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(new File(ConfigValueReader.getValue()).exists());
        new AppDriver(app).launch().waitMillis(1500);
        assertTrue(new File(ConfigValueReader.getValue()).exists());

        assertTrue(EnDbHelper.getTotalCount() > 600);
        List<EnWord> found = EnDbHelper.getWordsByKey("aban", 0, 10);
        assertEquals("abandon", found.get(0).word_name);
        assertNotNull(found.get(0).getFirstMean());
    }
}
