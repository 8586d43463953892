package com.kwad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Base64;

import com.kwad.sdk.core.diskcache.file.DiskCacheManager;
import com.kwad.sdk.core.diskcache.kwai.LruDiskCache;
import com.kwad.sdk.core.download.kwai.UrlLauncher;
import com.kwad.sdk.core.network.AdErrorCatalog;
import com.kwad.sdk.core.network.HttpResponse;
import com.kwad.sdk.core.network.kwai.HttpRequester;
import com.kwad.sdk.core.network.kwai.OkHttpRequester;
import com.kwad.sdk.core.network.kwai.StreamDownloader;
import com.kwad.sdk.core.oaid.OaidManager;
import com.kwad.sdk.core.response.model.HttpDnsInfo;
import com.kwad.sdk.core.webview.handler.DeviceInfoHandler;
import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.crash.filter.StackTraceFilter;
import com.kwad.sdk.ip.direct.HttpDnsIpManager;
import com.kwad.sdk.ip.direct.IpPinger;
import com.kwad.sdk.oaid.OADIDSDKHelper;
import com.kwad.sdk.report.ReportCacheManager;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.kwai.AppContextService;
import com.kwad.sdk.service.kwai.LogServerUploader;
import com.kwai.adclient.kscommerciallogger.CommercialLogger;
import com.kwai.adclient.kscommerciallogger.kwai.EventSink;
import com.kwai.adclient.kscommerciallogger.kwai.LogSink;
import com.kwai.adclient.kscommerciallogger.model.LogEvent;
import com.kwai.filedownloader.download.DownloadComponents;
import com.kwai.filedownloader.kwai.AdSessionBase;
import com.kwai.filedownloader.kwai.RedirectFollower;
import com.kwai.filedownloader.model.FileDownloadModel;
import com.kwai.filedownloader.model.DownloadSegment;
import com.kwai.filedownloader.store.AsyncTaskStore;
import com.velbeno.kuaishou.addfp.ResponseDfpCallback;
import com.velbeno.kuaishou.addfp.android.collect.DfpDataCollector;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import host.AppDriver;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** The SDK core's jobs: SDK start from the app, and the library jobs on input made for them. */
@RunWith(RobolectricTestRunner.class)
public class KwadSdkJobsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        KsAdSDKImpl.get().init(app, "90009", "XinYue", false);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void httpGetReadsTheBodyAndAFailedRequestMapsToTheErrorCode() throws Exception {
        try (LoopbackServer server = new LoopbackServer().body("/hello", "hi there".getBytes())) {
            HttpResponse ok = HttpRequester.doGet(server.url("/hello"), null);
            assertEquals(200, ok.httpCode);
            assertEquals("hi there", ok.body);
            HttpResponse ok2 = OkHttpRequester.doGet(server.url("/hello"), null);
            assertEquals("hi there", ok2.body);
        }
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int port = closed.getLocalPort();
        closed.close();
        HttpResponse failed = OkHttpRequester.doGet("http://127.0.0.1:" + port + "/x", null);
        assertEquals(AdErrorCatalog.NETWORK_ERROR.errorCode, failed.code);
    }

    @Test
    public void diskCacheDownloadsAUrlIntoTheCache() throws Exception {
        try (LoopbackServer server = new LoopbackServer().body("/icon.png", "PNGDATA".getBytes())) {
            String url = server.url("/icon.png");
            assertTrue(DiskCacheManager.getInstance().download(url, new StreamDownloader.DownloadResult()));
            File file = DiskCacheManager.getInstance().getFile(url);
            assertEquals("PNGDATA", new String(Files.readAllBytes(file.toPath())));
            assertTrue(DiskCacheManager.getInstance().remove(url));
        }
    }

    @Test
    public void diskCacheKeepsACommittedEntryWhileAnotherDownloadIsUnderway() throws Exception {
        LruDiskCache cache = LruDiskCache.open(Files.createTempDirectory("lru").toFile(), 1, 1, 100);
        Files.write(cache.newTempFile("video").toPath(), new byte[200]);
        File icon = cache.newTempFile("icon");
        Files.write(icon.toPath(), new byte[10]);
        assertTrue(cache.commit(icon, "icon"));
        assertNotNull(cache.get("icon"));
    }

    @Test
    public void okHttpDownloadWritesTheLimitedBytesAndFailsOnAMissingPage() throws Exception {
        try (LoopbackServer server = new LoopbackServer().body("/icon.png", "PNGDATA".getBytes())) {
            java.io.ByteArrayOutputStream head = new java.io.ByteArrayOutputStream();
            assertTrue(OkHttpRequester.downloadUrlToStream(server.url("/icon.png"), head, 3));
            assertEquals("PNG", head.toString());
            java.io.ByteArrayOutputStream missing = new java.io.ByteArrayOutputStream();
            assertFalse(OkHttpRequester.downloadUrlToStream(server.url("/missing.png"), missing, -1));
            assertEquals(0, missing.size());
        }
    }

    @Test
    public void advertisingIdComesFromTheVendorHelper() throws Exception {
        OADIDSDKHelper.setStandInOaid("OAID-0042");
        try {
            OaidManager.getOaid(app);
            waitFor(() -> "OAID-0042".equals(OaidManager.getOaid(app)));
        } finally {
            OADIDSDKHelper.setStandInOaid(null);
        }
    }

    @Test
    public void ipDirectPicksAReachableIpForTheAdHost() throws Exception {
        try (ServerSocket socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            IpPinger.port = socket.getLocalPort();
            // a base URL with a trailing '/' still matches its host
            UrlConfig.setBaseUrl("https://ad.test.local/");
            HttpDnsInfo info = new HttpDnsInfo();
            HttpDnsInfo.IpInfo ip = new HttpDnsInfo.IpInfo();
            ip.ip = "127.0.0.1";
            ip.weight = 100;
            info.recommendList.add(ip);
            HttpDnsIpManager.updateIpInfo(info);
            waitFor(() -> "127.0.0.1".equals(HttpDnsIpManager.resolveHost("ad.test.local")));
            assertEquals("", HttpDnsIpManager.resolveHost("other.host"));
        } finally {
            IpPinger.port = IpPinger.defaultPort;
        }
    }

    @Test
    public void ipDirectPicksAWeightedIpWhenAllWeightsAreZero() throws Exception {
        try (ServerSocket socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.2"))) {
            IpPinger.port = socket.getLocalPort();
            UrlConfig.setBaseUrl("https://ad.test.local/");
            HttpDnsInfo info = new HttpDnsInfo();
            HttpDnsInfo.IpInfo ip = new HttpDnsInfo.IpInfo();
            ip.ip = "127.0.0.2";
            ip.weight = 0;
            info.backUpList.add(ip);
            HttpDnsIpManager.updateIpInfo(info);
            waitFor(() -> "127.0.0.2".equals(HttpDnsIpManager.resolveHost("ad.test.local")));
        } finally {
            IpPinger.port = IpPinger.defaultPort;
        }
    }

    @Test
    public void fileDownloaderStoreKeepsTasksAndSegments() {
        AsyncTaskStore store = new AsyncTaskStore();
        store.update(new FileDownloadModel(7, "http://127.0.0.1/a.apk", "/tmp/a.apk"));
        store.insertSegment(new DownloadSegment(7, 0, 0, 99));
        store.updateSegment(7, 0, 42L);
        assertEquals("http://127.0.0.1/a.apk", store.find(7).getUrl());
        assertEquals(42L, store.findSegments(7).get(0).getThreadId());
        store.updateCompleted(7, 100);
        assertEquals(null, store.find(7));
    }

    @Test
    public void redirectsAreFollowedToTheFinalUrl() throws Exception {
        try (LoopbackServer server = new LoopbackServer().body("/final", "ok".getBytes())) {
            server.redirect("/start", server.url("/final"));
            AdSessionBase first = DownloadComponents.getInstance().createConnection(server.url("/start"));
            first.execute();
            List<String> visited = new ArrayList<>();
            AdSessionBase last = RedirectFollower.followRedirects(Collections.<String, List<String>>emptyMap(), first, visited);
            assertEquals(200, last.getResponseCode());
            assertEquals(Collections.singletonList(server.url("/final")), visited);
            last.release();
        }
    }

    @Test
    public void commercialLoggerKeepsItsParamsAndSendsEvents() throws Exception {
        final List<String> lines = new ArrayList<>();
        JSONObject params = new JSONObject().put("appId", "90009");
        CommercialLogger.getInstance().setup(new LogSink() {
            @Override
            public void log(String tag, String msg) {
                lines.add(tag + ":" + msg);
            }

            @Override
            public void logError(String tag, String msg) {
                lines.add("error " + tag);
            }
        }, new EventSink() {
            @Override
            public void report(String category, String event) {
                lines.add(category + "=" + event);
            }
        }, params, true);
        assertEquals(params, CommercialLogger.getInstance().getParams());
        CommercialLogger.getInstance().logEvent(new LogEvent("ad_sdk", "splash", new LogEvent.EventType("show"),
                new LogEvent.ProductType("ks"), new LogEvent.ProductSubType("splash"), "1", null, null));
        assertEquals("splash:show", lines.get(0));
        assertTrue(lines.get(1).startsWith("ad_sdk="));
    }

    @Test
    public void reportCountersAreSentToTheLogServer() throws Exception {
        try (LoopbackServer server = new LoopbackServer().body("/log", "{}".getBytes())) {
            LogServerUploader.setLogUrl(server.url("/log"));
            ReportCacheManager.report();
            Thread.sleep(200);
            ReportCacheManager.reportStart("unit-7", "page-home");
            ReportCacheManager.reportStart("unit-7", "page-home");
            ReportCacheManager.report();
            waitFor(() -> !server.posted.isEmpty());
            assertTrue(server.posted.get(0), server.posted.get(0).contains("unit-7"));
        } finally {
            LogServerUploader.setLogUrl("");
        }
    }

    @Test
    public void urlLauncherOpensAUrlOnlyWhenAnAppHandlesIt() {
        assertEquals(0, UrlLauncher.openUrl(app, "market://details?id=x.y"));
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=x.y"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.market";
        info.activityInfo.name = "com.market.Details";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, info);
        assertEquals(1, UrlLauncher.openUrl(app, "market://details?id=x.y"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void deviceInfoHandlerAnswersTheDeviceModel() {
        final List<JsonModel> answers = new ArrayList<>();
        new DeviceInfoHandler().handleJsCall("{}", new JsCallback() {
            @Override
            public void onSuccess(JsonModel result) {
                answers.add(result);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        DeviceInfoHandler.DeviceInfo info = (DeviceInfoHandler.DeviceInfo) answers.get(0);
        assertEquals("90009", info.appId);
        assertEquals(app.getResources().getDisplayMetrics().densityDpi, info.densityDpi);
        assertTrue(Long.parseLong(info.totalMemory) >= 0);
    }

    @Test
    public void crashFilterTellsSdkStacksFromOthers() {
        Throwable sdk = new RuntimeException("x");
        sdk.setStackTrace(new StackTraceElement[]{new StackTraceElement("com.kwad.sdk.Foo", "run", "Foo.java", 1)});
        Throwable other = new RuntimeException("y");
        other.setStackTrace(new StackTraceElement[]{new StackTraceElement("org.example.Bar", "run", "Bar.java", 1)});
        assertTrue(StackTraceFilter.isFromSdk(sdk));
        assertFalse(StackTraceFilter.isFromSdk(other));
    }

    @Test
    public void fingerprintCarriesTheDeviceFields() throws Exception {
        final List<String> failures = new ArrayList<>();
        String dfp = DfpDataCollector.getInstance().generateDfp(app, new ResponseDfpCallback() {
            @Override
            public void onSuccess(String egid, String dfpId) {
            }

            @Override
            public void onFailed(int code, String msg) {
                failures.add(msg);
            }
        }, false);
        assertTrue(failures.toString(), failures.isEmpty());
        String json = new String(Base64.decode(URLDecoder.decode(dfp, "UTF-8"), Base64.DEFAULT));
        assertTrue(json, new JSONObject(json).toString().contains(android.os.Build.MODEL));
    }

    @Test
    public void deviceInfoWithoutStoragePermissionsGivesItsOwnCode() {
        String withoutPermissions = com.velbeno.kuaishou.addfp.device.DeviceInfoLoader.getDeviceInfo(app);
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String withPermissions = com.velbeno.kuaishou.addfp.device.DeviceInfoLoader.getDeviceInfo(app);
        assertFalse(withoutPermissions.equals(withPermissions));
    }

    @Test
    public void aCommandWithMoreOutputThanAPipeHoldsEnds() throws Exception {
        final com.velbeno.kuaishou.addfp.android.device.DeviceIdentity[] out = new com.velbeno.kuaishou.addfp.android.device.DeviceIdentity[1];
        Thread run = new Thread(() -> out[0] = com.velbeno.kuaishou.addfp.device.DeviceInfoLoader.runCommand("head -c 300000 /dev/zero | tr '\\0' a", false));
        run.setDaemon(true);
        run.start();
        run.join(10000);
        assertNotNull("the command returned", out[0]);
        assertEquals(0, out[0].result);
        assertEquals(300000, out[0].successMsg.length());
    }

    @Test
    public void oaidServiceThatNeverHandsABinderGivesUp() throws Exception {
        final String[] oaid = {"unset"};
        Thread lookup = new Thread(() -> oaid[0] = new com.kwad.sdk.core.oaid.kwai.ActionBindClient(app).getOAID());
        lookup.setDaemon(true);
        lookup.start();
        long end = System.currentTimeMillis() + 8000;
        while (lookup.isAlive() && System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertFalse("the lookup returned", lookup.isAlive());
        assertTrue(oaid[0], oaid[0] == null || oaid[0].isEmpty());
    }

    @Test
    public void remoteCollectorAnswersACollectRequest() throws Exception {
        org.robolectric.android.controller.ServiceController<com.kwad.sdk.api.proxy.app.ServiceProxyRemote> controller =
                org.robolectric.Robolectric.buildService(com.kwad.sdk.api.proxy.app.ServiceProxyRemote.class).create();
        android.os.Messenger service = new android.os.Messenger(controller.get().onBind(new Intent()));
        final List<Integer> replies = new ArrayList<>();
        android.os.Handler client = new android.os.Handler(android.os.Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                replies.add(msg.what);
            }
        };
        android.os.Message request = android.os.Message.obtain(null, 100);
        request.replyTo = new android.os.Messenger(client);
        service.send(request);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList(101), replies);
        controller.destroy();
    }

    @Test
    public void shakeDetectorReportsOneShakeUntilRearmed() {
        android.hardware.SensorManager sensorManager = (android.hardware.SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensorManager).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_LINEAR_ACCELERATION));
        final List<Double> shakes = new ArrayList<>();
        com.kwad.sdk.core.sensor.ShakeDetector detector = new com.kwad.sdk.core.sensor.ShakeDetector(5.0f);
        detector.setCallback(new com.kwad.sdk.core.sensor.ShakeCallback() {
            @Override
            public void onShakeDetected(double acceleration) {
                shakes.add(acceleration);
            }

            @Override
            public void onSensorUnavailable() {
                shakes.add(-1.0);
            }
        });
        detector.registerSensor(app);
        for (int i = 0; i < 30; i++) {
            android.hardware.SensorEvent event = org.robolectric.shadows.SensorEventBuilder.newBuilder()
                    .setSensor(sensorManager.getDefaultSensor(android.hardware.Sensor.TYPE_LINEAR_ACCELERATION))
                    .setValues(new float[]{30f, 40f, 0f}).setTimestamp(i).build();
            shadowOf(sensorManager).sendSensorEventToListeners(event);
        }
        assertEquals(1, shakes.size());
        assertTrue(shakes.get(0) >= 5.0);
        detector.unregisterSensor(app);
    }

    @Test
    public void apiReportOfASuccessfulRequestGoesToTheLogServer() throws Exception {
        try (LoopbackServer server = new LoopbackServer().body("/log", "{}".getBytes())) {
            LogServerUploader.setLogUrl(server.url("/log"));
            com.kwad.sdk.core.network.report.ApiReportTracker tracker = new com.kwad.sdk.core.network.report.ApiReportTracker();
            tracker.start();
            tracker.url("https://ad.example.com/api/load").host("https://ad.example.com/api").httpCode(200).errorType(3);
            tracker.response();
            tracker.report();
            waitFor(() -> !server.posted.isEmpty());
            assertEquals(1, server.posted.size());
        } finally {
            LogServerUploader.setLogUrl("");
        }
    }

    @Test
    public void watchCountersCountTodaysWatchesPerStyle() {
        com.kwad.sdk.core.response.model.AdTemplate template = new com.kwad.sdk.core.response.model.AdTemplate();
        template.adStyle = 15;
        com.kwad.sdk.core.watch.AdWatchRecord.markWatched(template);
        com.kwad.sdk.core.response.model.AdTemplate second = new com.kwad.sdk.core.response.model.AdTemplate();
        second.adStyle = 15;
        com.kwad.sdk.core.watch.AdWatchRecord.markWatched(second);
        com.kwad.sdk.core.watch.AdWatchRecord.markWatched(second);
        List<com.kwad.sdk.core.request.model.CreativeType> records = com.kwad.sdk.core.watch.AdWatchRecord.listAdsOfStyle(15);
        assertEquals(1, records.size());
        assertEquals(2, records.get(0).count);
        assertEquals(30, com.kwad.sdk.core.watch.AdWatchRecord.getMaxCount());
    }

    @Test
    public void crashMonitorConfigFromTheServerIsApplied() throws Exception {
        com.kwad.sdk.crash.online.monitor.kwai.CrashMonitorConfig sent = new com.kwad.sdk.crash.online.monitor.kwai.CrashMonitorConfig();
        sent.crashItem = new com.kwad.sdk.crash.online.monitor.kwai.CrashMonitorItem();
        sent.crashItem.sampleRate = 0.5;
        com.kwad.sdk.crash.online.monitor.MonitorReporter.reportCrashInfo(sent.toJson().toString());
        waitFor(() -> com.kwad.sdk.crash.online.monitor.block.AdSessionType.getConfig() != null);
        assertEquals(0.5, com.kwad.sdk.crash.online.monitor.block.AdSessionType.getConfig().sampleRate, 0.0);
    }

    @Test
    public void downloadNotifierShowsProgressThenTheInstallNotification() throws Exception {
        testutil.AppState.forgetFileProviderRoots();
        com.calralin.download.DownloadManager.getInstance().init(app);
        com.calralin.download.DownloadTask task = new com.calralin.download.DownloadTask(5, "http://127.0.0.1/demo.apk",
                new File(app.getCacheDir(), "demo.apk").getAbsolutePath());
        com.kwad.sdk.core.download.DownloadParams params = new com.kwad.sdk.core.download.DownloadParams();
        params.mAppName = "Demo Game";
        params.mPkgname = "com.demo.game";
        task.setTag(params);
        task.setProgress(50, 100);
        task.downloadEnablePause = true;
        com.calralin.download.DownloadManager.getInstance().addTask(task);
        com.kwad.sdk.core.download.notification.DownloadNotifier notifier = new com.kwad.sdk.core.download.notification.DownloadNotifier();
        notifier.showProgressNotification(task, true);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.app.NotificationManager manager = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification shown = shadowOf(manager).getNotification(5);
        assertEquals(R.layout.ksad_notification_download_progress, shown.contentView.getLayoutId());
        task.setProgress(100, 100);
        task.setCompleted(true);
        notifier.showDownloadCompleteNotification(task);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(R.layout.ksad_notification_download_completed, shadowOf(manager).getNotification(5).contentView.getLayoutId());
        // its tap installs the package through the app's file provider
        assertEquals("content", shadowOf(shadowOf(manager).getNotification(5).contentIntent).getSavedIntent().getData().getScheme());
        assertEquals(params, com.kwad.sdk.core.DownloadRecordCache.getInstance().getParams("com.demo.game"));
    }

    @Test
    public void templateCacheOffersATemplateWhoseDownloadIsFreshAndAppNotInstalled() throws Exception {
        com.kwad.sdk.core.response.model.AdTemplate template = new com.kwad.sdk.core.response.model.AdTemplate();
        com.kwad.sdk.core.response.model.AdInfo adInfo = new com.kwad.sdk.core.response.model.AdInfo();
        adInfo.adBaseInfo = new com.kwad.sdk.core.response.model.AdInfo.AdBaseInfo();
        adInfo.adBaseInfo.appPackageName = "com.demo.cached";
        adInfo.adBaseInfo.creativeId = 77;
        template.adInfoList.add(adInfo);
        File apk = new File(com.kwad.sdk.core.download.DownloadFileHelper.getDownloadFilePath(adInfo));
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), "APK".getBytes());
        final com.kwad.sdk.kwai.kwai.AdTemplateCache cache = com.kwad.sdk.kwai.kwai.AdTemplateCache.getInstance();
        cache.add(template);
        waitFor(() -> cache.getValidTemplate() == template);
        cache.remove(template);
        waitFor(() -> cache.getValidTemplate() == null);
    }

    @Test
    public void crashHandlerRecordsAReportedExceptionWithTheAppFacts() throws Exception {
        final List<Integer> types = new ArrayList<>();
        File dir = new File(app.getFilesDir(), "crash");
        com.kwad.sdk.crash.CrashConfig config = new com.kwad.sdk.crash.CrashConfig.Builder().setContext(app)
                .setStoragePath(dir.getAbsolutePath())
                .setCrashInfoProvider(() -> {
                    com.kwad.sdk.crash.model.message.CrashMessage m = new com.kwad.sdk.crash.model.message.CrashMessage();
                    m.putString("appId", "90009");
                    return m;
                })
                .setCrashListener((type, message) -> types.add(type)).build();
        com.kwad.sdk.crash.CrashHandler.init(config);
        com.kwad.sdk.crash.CrashHandler.report(new IllegalStateException("boom"));
        assertEquals(Collections.singletonList(1), types);
        File[] records = dir.listFiles();
        assertEquals(1, records.length);
        String text = new String(Files.readAllBytes(records[0].toPath()));
        assertTrue(text, text.contains("boom") && text.contains("90009"));
    }
}
