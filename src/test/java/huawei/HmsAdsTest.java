package huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.webkit.WebView;

import com.huawei.hms.ads.dynamicloader.g_2;
import com.huawei.hms.ads.dynamicloader.LoaderExecutors;
import com.huawei.hms.ads.jsbridge.WebUrlResolver;
import com.huawei.hms.ads.uiengineloader.ObjectWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HmsAdsTest {
    /**
     * Without a context, without a Bundle of options, or with options that name no module (their
     * keys are encoded in the loader), nothing is loaded.
     */
    @Test
    public void loaderRefusesBadInput() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertNull(ObjectWrapper.unwrap(new g_2().load(null, "x", 1, ObjectWrapper.wrap(new Bundle()))));
        assertNull(ObjectWrapper.unwrap(new g_2().load(ObjectWrapper.wrap(app), "x", 1, ObjectWrapper.wrap("not options"))));
        assertNull(ObjectWrapper.unwrap(new g_2().load(ObjectWrapper.wrap(app), "com.huawei.hms.ads.uiengine", 1, ObjectWrapper.wrap(new Bundle()))));
    }

    /** A WebView's URL is read on the main thread. */
    @Test
    public void readsWebViewUrl() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        webView.loadUrl("https://words.example/lesson/3");
        assertEquals("https://words.example/lesson/3", new WebUrlResolver().getUrl(webView));
        assertEquals("https://words.example/page", new WebUrlResolver().getUrl(() -> "https://words.example/page"));
    }

    /** The executor runs tasks on one named thread. */
    @Test
    public void executorNamesItsThread() throws Exception {
        ExecutorService executor = LoaderExecutors.newSingleThreadExecutor("hms-load");
        String name = executor.submit(() -> Thread.currentThread().getName()).get(2, TimeUnit.SECONDS);
        String again = executor.submit(() -> Thread.currentThread().getName()).get(2, TimeUnit.SECONDS);
        executor.shutdown();
        assertTrue(name, name.startsWith("hms-load"));
        assertEquals(name, again);
    }
}
