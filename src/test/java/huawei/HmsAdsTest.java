package huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import com.huawei.hms.ads.dynamicloader.PluginContext;
import com.huawei.hms.ads.dynamicloader.g_2;
import com.huawei.hms.ads.dynamicloader.j_2;
import com.huawei.hms.ads.jsbridge.WebUrlResolver;
import com.huawei.hms.ads.uiengineloader.x_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import efs.CodeStrings;

@RunWith(RobolectricTestRunner.class)
public class HmsAdsTest {
    /** The loader service hands back a plugin context for a module found by a version strategy. */
    @Test
    public void loaderGivesModuleContext() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle options = new Bundle();
        options.putInt(CodeStrings.of(g_2.class, 449, 470, -13887), 1);
        options.putString(CodeStrings.of(g_2.class, 0, 11, 1032), "com.huawei.hms.ads.uiengine");
        options.putInt(CodeStrings.of(g_2.class, 67, 88, 4467), 1);

        Object loaded = x_2.a(new g_2().load(x_2.a(app), "com.huawei.hms.ads.uiengine", 1, x_2.a(options)));

        assertTrue(loaded instanceof PluginContext);
        Context module = (Context) loaded;
        assertSame(app.getResources(), module.getResources());
        assertSame(module, module.getApplicationContext());
    }

    /** Without a Bundle of options, or with an uninstalled module, nothing is loaded. */
    @Test
    public void loaderRefusesBadInput() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertNull(x_2.a(new g_2().load(x_2.a(app), "x", 1, x_2.a("not options"))));
        Bundle options = new Bundle();
        options.putString(CodeStrings.of(g_2.class, 0, 11, 1032), "com.huawei.hms.ads.uiengine");
        assertNull(x_2.a(new g_2().load(x_2.a(app), "x", 1, x_2.a(options))));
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
        ExecutorService executor = j_2.a("hms-load");
        String name = executor.submit(() -> Thread.currentThread().getName()).get(2, TimeUnit.SECONDS);
        String again = executor.submit(() -> Thread.currentThread().getName()).get(2, TimeUnit.SECONDS);
        executor.shutdown();
        assertTrue(name, name.startsWith("hms-load"));
        assertEquals(name, again);
    }
}
