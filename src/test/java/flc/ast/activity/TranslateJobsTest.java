package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.valtaza.imgocr.ImgOcrCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import host.AppDriver;
import stark.common.basic.utils.FastClickUtil;
import standin.StandIns;

/** The translation and photo recognition jobs, each run from the program's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TranslateJobsTest {
    private Application app;
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        // FastClickUtil keeps the last tap's clock time across tests, while each test's clock starts anew
        java.lang.reflect.Field last = FastClickUtil.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        StandIns.translate();
        StandIns.ocr();
        app = RuntimeEnvironment.getApplication();
        driver = new AppDriver(app).launch().waitMillis(1500);
    }

    @Test
    public void typedTextComesBackTranslatedAndAnotherLanguageCanBePickedFromThePopup() {
        driver.type("etHomeText", "bonjour monde").tap("tvEntryTranslate");
        assertEquals(TranslateResActivity.class, driver.current().getClass());
        waitFor(() -> text("tvResult").length() > 0);
        assertEquals("English", text("tvTo"));
        assertEquals("hello world", text("tvResult"));

        // the language popup: back closes it, the screen stays
        driver.tap("tvTo").back();
        assertEquals(TranslateResActivity.class, driver.current().getClass());
        assertFalse(driver.texts().contains("Korean"));
        // picked by its text, the target becomes Chinese, and the text is translated again
        driver.waitMillis(600).tap("tvTo").tapText("Chinese");
        assertEquals("Chinese", text("tvTo"));
        waitFor(() -> text("tvResult").equals("你好世界"));

        driver.waitMillis(600).tap("ivCopy");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("bonjour monde", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // back home, the history shows the latest translation first
        driver.back();
        java.util.List<String> texts = driver.texts();
        int newest = texts.indexOf("你好世界");
        assertTrue(texts.toString(), newest > 0 && texts.get(newest - 1).equals("bonjour monde"));
        assertTrue(texts.toString(), texts.indexOf("hello world") > newest);
    }

    @Test
    public void homeListsTheWholeHistoryAndItsOldestRowReopens() {
        for (String word : new String[]{"bonjour", "merci", "pomme", "livre", "eau"}) {
            driver.waitMillis(600).type("etHomeText", word).tap("tvEntryTranslate");
            waitFor(() -> text("tvResult").length() > 0);
            driver.back();
        }
        driver.waitMillis(600).tap("tvFrom#5");
        assertEquals(TranslateResActivity.class, driver.current().getClass());
        assertEquals("bonjour", text("etContent"));
    }

    @Test
    public void photoWordComesBackTranslated() {
        driver.tap("tvEntryPhoto");
        assertEquals(ImgOcrCropActivity.class, driver.current().getClass());
        driver.tap("ivOcrSample");
        assertEquals(CropPicActivity.class, driver.current().getClass());
        waitFor(() -> ((CropPicActivity) driver.current()).mDataBinding.cropImageView.getDrawable() != null);
        driver.tap("ivConfirm");
        waitFor(() -> driver.current() instanceof TranslateResActivity && text("tvResult").length() > 0);
        assertEquals("Bonjour", text("etContent"));
        assertEquals("Hello", text("tvResult"));
    }

    private String text(String idName) {
        return ((TextView) driver.find(idName)).getText().toString();
    }

    private void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            driver.waitMillis(100);
        }
        assertTrue("condition not reached on " + driver.current().getClass().getSimpleName() + ": " + driver.texts(), condition.getAsBoolean());
    }
}
