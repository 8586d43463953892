package com.kwad.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwad.components.ad.splashscreen.SplashContext;
import com.kwad.components.ad.splashscreen.SplashPage;
import com.kwad.components.core.click.dispatch.AdClickDispatcher;
import com.kwad.components.core.download.apk.ApkDownloadHelper;
import com.kwad.components.core.page.DownloadLandPageActivity;
import com.kwad.components.core.page.SimpleWebViewActivity;
import com.kwad.components.core.webview.KsAdWebView;
import com.kwad.components.core.webview.WebJsInterface;
import com.kwad.components.core.webview.jshandler.JsPageInfo;
import com.kwad.components.offline.tk.TkEngineStandIn;
import com.kwad.sdk.R;
import com.kwad.sdk.core.config.AdConfig;
import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.JsBridgeContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The web and template parts over the home screen the program reaches: the splash end card (its
 * template through the engine, or the native card when the template is not there), the download
 * landing page, and the JS bridge of a web page.
 */
@RunWith(RobolectricTestRunner.class)
public class KwebPagesTest {
    private static final String END_CARD_TEMPLATE = "tk-splash-end-card";

    @After
    public void tearDown() {
        TkEngineStandIn.uninstall();
        AdConfig.applyConfig("{\"canUseTk\":false}");
    }

    /** An ad the server sends with a splash end card template, parsed by the converters. */
    private static AdTemplate endCardAd() {
        AdTemplate source = KcompTestSupport.ad(4000000051L, 51L, 5);
        AdMatrixInfo matrix = new AdMatrixInfo();
        matrix.adDataV2 = new AdMatrixInfo.AdDataV2();
        matrix.adDataV2.splashEndCardTKInfo = new AdMatrixInfo.SplashEndCardTKInfo();
        matrix.adDataV2.splashEndCardTKInfo.templateId = END_CARD_TEMPLATE;
        matrix.styles = new AdMatrixInfo.Styles();
        AdMatrixInfo.MatrixTemplate template = new AdMatrixInfo.MatrixTemplate();
        template.templateId = END_CARD_TEMPLATE;
        template.templateUrl = "https://templates.invalid/end.js";
        template.templateVersionCode = 3;
        matrix.styles.templateList.add(template);
        source.adInfoList.get(0).adMatrixInfo = matrix;
        return KcompTestSupport.parsed(source);
    }

    private static SplashPage showSplash(Activity activity, AdTemplate ad, final List<String> events) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return SplashPage.show(content, ad, new SplashContext.SplashListener() {
            @Override public void onAdClicked() { events.add("clicked"); }
            @Override public void onAdShowEnd() { events.add("end"); }
        });
    }

    @Test
    public void splashEndCardFallsBackToTheNativeCardWhenTemplatesAreOff() {
        Activity activity = KcompTestSupport.startProgramAtHome();
        AdTemplate ad = endCardAd();
        assertEquals(END_CARD_TEMPLATE, ad.adInfoList.get(0).adMatrixInfo.adDataV2.splashEndCardTKInfo.templateId);
        List<String> events = new ArrayList<>();
        SplashPage page = showSplash(activity, ad, events);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, page.rootView.findViewById(R.id.splash_end_card_view).getVisibility());
        View nativeRoot = page.rootView.findViewById(R.id.ksad_splash_end_card_native_root);
        assertNotNull(nativeRoot);
        assertEquals(View.VISIBLE, nativeRoot.getVisibility());
        assertEquals("App 51", ((TextView) page.rootView.findViewById(R.id.ksad_ad_endcard_appname)).getText().toString());
        page.rootView.findViewById(R.id.ksad_splash_end_card_native_dialog_root).performClick();
        assertEquals(1, page.context.getConvertCount());
        page.rootView.findViewById(R.id.ksad_ad_endcard_close_root).performClick();
        assertTrue(page.context.isClosed());
        assertEquals("[clicked, end]", events.toString());
    }

    @Test
    public void splashEndCardRendersItsTemplateAndTheTemplateClosesTheSplash() throws Exception {
        Activity activity = KcompTestSupport.startProgramAtHome();
        AdConfig.applyConfig("{\"canUseTk\":true}");
        final TkEngineStandIn engine = TkEngineStandIn.install();
        engine.putTemplate(END_CARD_TEMPLATE, 3, "render(endCard)");
        List<String> events = new ArrayList<>();
        ReportHelper.clearRecords();
        SplashPage page = showSplash(activity, endCardAd(), events);
        KcompTestSupport.waitFor(() -> !engine.getViews().isEmpty());
        TkEngineStandIn.StandInView view = engine.getViews().get(0);
        assertEquals("render(endCard)", view.getScript());
        ViewGroup container = page.rootView.findViewById(R.id.splash_end_card_view);
        assertEquals(view, container.getChildAt(0));
        assertEquals(View.GONE, container.getVisibility());
        // the template reports it has rendered
        view.callHandler("pageStatus", "{\"status\":1}");
        assertEquals(View.VISIBLE, container.getVisibility());
        assertNull(page.rootView.findViewById(R.id.ksad_splash_end_card_native_root));
        view.callHandler("getPageInfo", null);
        assertTrue(view.getAnswers().get(1).contains("\"width\""));
        // the template's ad data is the ad's
        view.callHandler("getData", null);
        assertTrue(view.getAnswers().get(2).contains("App 51"));
        // the template asks to close: the close is reported, then the splash ends
        view.callHandler("close", "{\"closeType\":2}");
        assertTrue(page.context.isClosed());
        assertTrue(events.contains("end"));
        assertEquals("reportEvent", ReportHelper.getRecords().get(ReportHelper.getRecords().size() - 1).kind);
        page.dismiss();
        assertTrue(view.isDestroyed());
    }

    @Test
    public void aTemplateThatFailsToRenderGivesWayToTheNativeCard() throws Exception {
        Activity activity = KcompTestSupport.startProgramAtHome();
        AdConfig.applyConfig("{\"canUseTk\":true}");
        final TkEngineStandIn engine = TkEngineStandIn.install();
        engine.putTemplate(END_CARD_TEMPLATE, 3, "render(endCard)");
        SplashPage page = showSplash(activity, endCardAd(), new ArrayList<String>());
        KcompTestSupport.waitFor(() -> !engine.getViews().isEmpty());
        engine.getViews().get(0).callHandler("pageStatus", "{\"status\":2,\"errorMsg\":\"bad script\"}");
        assertEquals(View.GONE, page.rootView.findViewById(R.id.splash_end_card_view).getVisibility());
        assertEquals(View.VISIBLE, page.rootView.findViewById(R.id.ksad_splash_end_card_native_root).getVisibility());
        // a later success report cannot bring the failed card back over the native one
        engine.getViews().get(0).callHandler("pageStatus", "{\"status\":1}");
        assertNotNull(page.rootView.findViewById(R.id.ksad_splash_end_card_native_root));
    }

    @Test
    public void aTemplateThatCannotBeFetchedGivesWayToTheNativeCard() {
        Activity activity = KcompTestSupport.startProgramAtHome();
        AdConfig.applyConfig("{\"canUseTk\":true}");
        TkEngineStandIn engine = TkEngineStandIn.install();
        SplashPage page = showSplash(activity, endCardAd(), new ArrayList<String>());
        ShadowLooper.idleMainLooper(700, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(engine.getViews().isEmpty());
        assertEquals(View.VISIBLE, page.rootView.findViewById(R.id.ksad_splash_end_card_native_root).getVisibility());
    }

    @Test
    public void downloadLandingPageLoadsTheAdPageAndReportsTaps() {
        Activity home = KcompTestSupport.startProgramAtHome();
        AdTemplate source = KcompTestSupport.ad(4000000061L, 61L, 5);
        source.adInfoList.get(0).adConversionInfo.h5Url = "http://127.0.0.1:1/landing.html";
        AdTemplate ad = KcompTestSupport.parsed(source);
        ReportHelper.clearRecords();
        DownloadLandPageActivity.launch(home, ad, false);
        Intent started = Shadows.shadowOf(home).getNextStartedActivity();
        DownloadLandPageActivity page = Robolectric.buildActivity(DownloadLandPageActivity.class, started).setup().get();
        KsAdWebView webView = page.findViewById(R.id.ksad_web_card_webView);
        ShadowWebView shadowWebView = Shadows.shadowOf(webView);
        assertEquals("http://127.0.0.1:1/landing.html", shadowWebView.getLastLoadedUrl());
        View frame = page.findViewById(R.id.ksad_web_card_frame);
        assertEquals(View.VISIBLE, ((View) frame.getParent()).getVisibility());
        View close = page.findViewById(R.id.ksad_end_close_btn);
        assertEquals(View.VISIBLE, close.getVisibility());
        shadowWebView.getWebViewClient().onPageFinished(webView, "http://127.0.0.1:1/landing.html");
        assertFalse(page.isFinishing());
        tap(frame, 120);
        tap(frame, 120);
        tap(frame, 900);
        int taps = 0;
        int clicks = 0;
        for (ReportHelper.Record record : ReportHelper.getRecords()) {
            if (record.kind.equals("reportEvent") && Integer.valueOf(155).equals(record.values[0])) {
                taps++;
            }
            if (record.kind.equals("reportAdClick")) {
                clicks++;
            }
        }
        assertEquals(2, taps);
        assertEquals(1, clicks);
        close.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void landingPageThatFailsToLoadEndsItsPage() {
        Activity home = KcompTestSupport.startProgramAtHome();
        AdTemplate source = KcompTestSupport.ad(4000000062L, 62L, 5);
        source.adInfoList.get(0).adConversionInfo.h5Url = "http://127.0.0.1:1/missing.html";
        DownloadLandPageActivity.launch(home, KcompTestSupport.parsed(source), true);
        DownloadLandPageActivity page = Robolectric.buildActivity(DownloadLandPageActivity.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        KsAdWebView webView = page.findViewById(R.id.ksad_web_card_webView);
        Shadows.shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "net error", "http://127.0.0.1:1/missing.html");
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPageCallReachesTheHandlerOfItsActionAndGetsItsAnswer() {
        Activity home = KcompTestSupport.startProgramAtHome();
        KsAdWebView webView = new KsAdWebView(home);
        WebJsInterface jsInterface = new WebJsInterface(webView);
        JsBridgeContext bridgeContext = new JsBridgeContext();
        JsPageInfo pageInfo = new JsPageInfo(bridgeContext);
        pageInfo.setListener(callback -> {
            callback.width = 360;
            callback.height = 640;
        });
        jsInterface.registerHandler(pageInfo);
        webView.addJavascriptInterface(jsInterface, "KsAdBridge");
        jsInterface.callAdBridge("{\"action\":\"getPageInfo\",\"data\":\"{}\",\"callback\":\"cb1\"}");
        ShadowLooper.idleMainLooper();
        String answered = Shadows.shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(answered, answered.startsWith("javascript:cb1("));
        assertTrue(answered, answered.contains("360") && answered.contains("640"));
        // an action nobody registered is answered with an error
        jsInterface.callAdBridge("{\"action\":\"noSuchAction\",\"data\":\"\",\"callback\":\"cb2\"}");
        ShadowLooper.idleMainLooper();
        answered = Shadows.shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(answered, answered.startsWith("javascript:cb2(") && answered.contains("-1"));
        // once destroyed, the page's calls are no longer answered
        jsInterface.destroy();
        jsInterface.callAdBridge("{\"action\":\"getPageInfo\",\"data\":\"{}\",\"callback\":\"cb3\"}");
        ShadowLooper.idleMainLooper();
        assertFalse(Shadows.shadowOf(webView).getLastEvaluatedJavascript().contains("cb3"));
    }

    @Test
    public void anAdClickOpensTheDownloadLandingPageOrTheAdsWebPage() {
        Activity home = KcompTestSupport.startProgramAtHome();
        AdTemplate source = KcompTestSupport.ad(4000000071L, 71L, 5);
        source.adInfoList.get(0).adBaseInfo.adOperationType = 1;
        source.adInfoList.get(0).adConversionInfo.h5Url = "http://127.0.0.1:1/app.html";
        AdTemplate downloadAd = KcompTestSupport.parsed(source);
        final List<String> clicks = new ArrayList<>();
        ReportHelper.clearRecords();
        assertTrue(AdClickDispatcher.handleAdClick(new AdClickDispatcher.AdClickRequestBuilder(home)
                .setAdTemplate(downloadAd).setClickListener(() -> clicks.add("download"))));
        assertEquals(DownloadLandPageActivity.class.getName(),
                Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        source.adInfoList.get(0).adBaseInfo.adOperationType = 2;
        assertTrue(AdClickDispatcher.handleAdClick(new AdClickDispatcher.AdClickRequestBuilder(home)
                .setAdTemplate(KcompTestSupport.parsed(source)).setClickListener(() -> clicks.add("web"))));
        // the ad's H5 page opens in the app's own web page
        Intent web = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/app.html", web.getStringExtra(SimpleWebViewActivity.KEY_URL));
        // an ad with nothing to open is not a click unless it is forced
        source.adInfoList.get(0).adConversionInfo.h5Url = "";
        AdTemplate nothing = KcompTestSupport.parsed(source);
        assertFalse(AdClickDispatcher.handleAdClick(new AdClickDispatcher.AdClickRequestBuilder(home)
                .setAdTemplate(nothing).setClickListener(() -> clicks.add("none"))));
        assertTrue(AdClickDispatcher.handleAdClick(new AdClickDispatcher.AdClickRequestBuilder(home)
                .setAdTemplate(nothing).setForceClick(true).setClickListener(() -> clicks.add("forced"))));
        assertEquals("[download, web, forced]", clicks.toString());
        assertEquals(3, ReportHelper.getRecords().size());
    }

    @Test
    public void aClickOnADownloadAdWithADownloadHelperDownloadsTheAppThenInstallsIt() throws Exception {
        testutil.AppState.forgetFileProviderRoots();
        Activity home = KcompTestSupport.startProgramAtHome();
        try (KcompTestSupport.AdServer server = new KcompTestSupport.AdServer("apk bytes")) {
            AdTemplate source = KcompTestSupport.ad(4000000072L, 72L, 5);
            source.adInfoList.get(0).adBaseInfo.adOperationType = 1;
            source.adInfoList.get(0).adBaseInfo.appPackageName = "com.example.app72";
            source.adInfoList.get(0).adConversionInfo.appDownloadUrl = server.baseUrl() + "/app72.apk";
            AdTemplate ad = KcompTestSupport.parsed(source);
            ApkDownloadHelper helper = new ApkDownloadHelper(ad);
            AdClickDispatcher.AdClickRequestBuilder click = new AdClickDispatcher.AdClickRequestBuilder(home)
                    .setAdTemplate(ad).setApkDownloadHelper(helper).setAutoOpen(false);
            assertTrue(AdClickDispatcher.handleAdClick(click));
            assertNull(Shadows.shadowOf(home).getNextStartedActivity());
            KcompTestSupport.waitFor(() -> helper.getDownloadStatus() == ApkDownloadHelper.STATUS_FINISHED);
            assertEquals(ApkDownloadHelper.STATUS_FINISHED, helper.getDownloadStatus());
            // the next click installs the downloaded package
            assertTrue(AdClickDispatcher.handleAdClick(click));
            Intent install = Shadows.shadowOf(home).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            // the installer reads the package through the app's file provider
            assertEquals("content", install.getData().getScheme());
            assertEquals("apk bytes", new String(java.nio.file.Files.readAllBytes(new java.io.File(
                    com.kwad.sdk.core.download.DownloadFileHelper.getDownloadFilePath(ad.adInfoList.get(0))).toPath()), "UTF-8"));
        }
    }

    private static void tap(View view, long holdMillis) {
        long down = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 300, 0);
        view.dispatchTouchEvent(event);
        ShadowLooper.idleMainLooper(holdMillis, java.util.concurrent.TimeUnit.MILLISECONDS);
        MotionEvent up = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 300, 0);
        view.dispatchTouchEvent(up);
    }
}
