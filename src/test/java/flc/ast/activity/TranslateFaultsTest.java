package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.odfyapp.xinyuerj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import app.translate.BaiduTranslateApi;
import host.AppDriver;
import standin.StandIns;
import stark.common.basic.utils.FastClickUtil;
import stark.common.other.LanCode;
import stark.common.other.bean.TranslateRet;

/** The rules and error paths the translation and recognition jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class TranslateFaultsTest {

    @Before
    public void setUp() throws Exception {
        java.lang.reflect.Field last = FastClickUtil.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        StandIns.translate();
        StandIns.ocr();
        StandIns.pronounce();
    }

    @Test
    public void aWrongKeyGivesTheServersErrorAsAFailure() throws Exception {
        BaiduTranslateApi api = new BaiduTranslateApi();
        api.appId = StandIns.APP_ID;
        api.secretKey = "not-the-key";
        Object[] result = call(api, "bonjour");
        assertEquals(false, result[0]);
        assertEquals("Invalid Sign", result[1]);
        assertEquals("54001", ((TranslateRet) result[2]).getErrCode());
        assertNull(((TranslateRet) result[2]).getResult());

        // with the key the server knows, the code's signature is accepted
        api.secretKey = StandIns.SECRET_KEY;
        result = call(api, "bonjour");
        assertEquals(true, result[0]);
        assertEquals("hello", ((TranslateRet) result[2]).getResult());
        assertEquals("fra", ((TranslateRet) result[2]).getOriLan());
    }

    @Test
    public void anUnreachableServerFailsWithoutData() throws Exception {
        String server = System.getProperty("stark.api.server");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("stark.api.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            BaiduTranslateApi api = new BaiduTranslateApi();
            api.appId = StandIns.APP_ID;
            api.secretKey = StandIns.SECRET_KEY;
            Object[] result = call(api, "bonjour");
            assertEquals(false, result[0]);
            assertNotNull(result[1]);
            assertNull(result[2]);
        } finally {
            System.setProperty("stark.api.server", server);
        }
    }

    @Test
    public void emptyTextAndAutoSwapShowTheCodesTips() {
        AppDriver driver = new AppDriver(RuntimeEnvironment.getApplication()).launch().waitMillis(1500);
        // an empty box opens nothing
        driver.tap("tvEntryTranslate").waitMillis(1000);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.et_translate_tips), lastToast());
        assertEquals(flc.ast.HomeActivity.class, driver.current().getClass());

        driver.type("etHomeText", "merci").tap("tvEntryTranslate").waitMillis(1000);
        driver.tap("ivExchange");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.translate_fail_tips), lastToast());
        assertEquals("Auto detect", ((TextView) driver.find("tvFrom")).getText().toString());
    }

    @Test
    public void onlyAnEnglishResultIsReadAloud() {
        AppDriver driver = new AppDriver(RuntimeEnvironment.getApplication()).launch().waitMillis(1500);
        driver.type("etHomeText", "merci").tap("tvEntryTranslate").waitMillis(2000);
        assertEquals("thank you", ((TextView) driver.find("tvResult")).getText().toString());
        driver.tap("ivRead");
        assertNull(lastToast());
        // the loading dialog ivRead opens is closed when the pronouncer starts playing
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            driver.waitMillis(100);
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        driver.waitMillis(600).tap("tvTo");
        RecyclerView rvList = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rvList);
        rvList.measure(0, 0);
        rvList.layout(0, 0, 400, 2000);
        rvList.getChildAt(0).performClick();
        driver.waitMillis(2000).tap("ivRead");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.not_support_chinese_playback), lastToast());
    }

    @Test
    public void anUnreachablePronunciationServerClosesItsLoadingAndTheScreenStays() throws Exception {
        String server = System.getProperty("pronounce.server");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("pronounce.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            AppDriver driver = new AppDriver(RuntimeEnvironment.getApplication()).launch().waitMillis(1500);
            driver.type("etHomeText", "merci").tap("tvEntryTranslate").waitMillis(2000);
            driver.tap("ivRead").waitMillis(1000);
            // the failed reading closes its loading dialog itself, and the screen stays
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(TranslateResActivity.class, driver.current().getClass());
        } finally {
            System.setProperty("pronounce.server", server);
        }
    }

    @Test
    public void aFailedRecognitionShowsItsMessageAndCloses() throws Exception {
        String server = System.getProperty("imgocr.server");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("imgocr.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            AppDriver driver = new AppDriver(RuntimeEnvironment.getApplication()).launch().waitMillis(1500);
            driver.tap("tvEntryPhoto").tap("ivOcrSample");
            for (int i = 0; i < 100 && ((CropPicActivity) driver.current()).mDataBinding.cropImageView.getDrawable() == null; i++) {
                driver.waitMillis(100);
            }
            driver.waitMillis(600).tap("ivConfirm");
            for (int i = 0; i < 100 && driver.current() instanceof CropPicActivity; i++) {
                driver.waitMillis(100);
            }
            assertFalse(driver.current() instanceof CropPicActivity);
            assertFalse(driver.current() instanceof TranslateResActivity);
            assertNotNull(lastToast());
        } finally {
            System.setProperty("imgocr.server", server);
        }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aRefusedTranslationShowsItsMessage() {
        AppDriver driver = new AppDriver(RuntimeEnvironment.getApplication()).launch().waitMillis(1500);
        driver.tap("tvEntryPhoto").tap("ivOcrSample");
        for (int i = 0; i < 100 && ((CropPicActivity) driver.current()).mDataBinding.cropImageView.getDrawable() == null; i++) {
            driver.waitMillis(100);
        }
        // the frame on a blank corner: no text is recognised, and the service refuses the empty text
        ((CropPicActivity) driver.current()).mDataBinding.cropImageView.setCropRect(new android.graphics.RectF(0, 0, 40, 20));
        driver.waitMillis(600).tap("ivConfirm");
        for (int i = 0; i < 300 && lastToast() == null; i++) {
            driver.waitMillis(100);
        }
        assertEquals(TranslateResActivity.class, driver.current().getClass());
        assertEquals("PARAM_FROM_TO_OR_Q_EMPTY", lastToast());
        assertEquals("", ((TextView) driver.find("tvResult")).getText().toString());
    }

    /** The text of the latest toast; ToastUtils shows its text in a view of its own. */
    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : findText(toast.getView());
    }

    private static String findText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = findText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    private static Object[] call(BaiduTranslateApi api, String text) throws InterruptedException {
        AtomicReference<Object[]> got = new AtomicReference<>();
        api.translate(null, text, LanCode.AUTO, LanCode.EN, (isSuc, msg, data) -> got.set(new Object[]{isSuc, msg, data}));
        for (int i = 0; i < 500 && got.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no reply", got.get() != null);
        return got.get();
    }
}
