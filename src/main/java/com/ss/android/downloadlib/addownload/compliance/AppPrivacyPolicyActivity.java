/*
 * Displays a privacy-policy page for a download in a WebView. start() passes the download id as a
 * long extra. loadData looks up the AdComplianceInfo in ProfilePostParams and closes the screen if
 * it is missing. Otherwise it takes the model's URL, or a URL from the download settings JSON when
 * that is empty. initViews then configures the WebView and installs a client that blocks
 * navigation to URIs outside two accepted schemes and tears the view down if its renderer dies. It
 * then strips three named JavaScript interfaces and finally loads the URL. Both back paths send an
 * event with the ad id.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.R;
import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.downloadlib.addownload.model.AdComplianceInfo;
import com.ss.android.downloadlib.deeplink.DownloadLog;
import com.ss.android.socialbase.appdownloader.DownloadInstallHelper;

public class AppPrivacyPolicyActivity extends Activity {
    /**
     * One table serves every outer decryptString call: 0–11 for the extra key in start, 11–31,
     * 31–44 and 44–66 for the removed interface names, 66–77 for the extra key in loadData, 77–98
     * and 98–176 for the settings key and its default, and 176–202 for the back-key event.
     */
    private static short[] ENCODED_CHARS = {3573, 3556, 3556, 3531, 3581, 3578, 3570, 3579, 3531, 3581, 3568, 7468,
            7482, 7486, 7469, 7484, 7479, 7453, 7472, 7463, 7445, 7486, 7465, 7486, 7453, 7469, 7478, 7483, 7480, 7482,
            7424, 8862, 8860, 8860, 8858, 8844, 8844, 8854, 8861, 8854, 8851, 8854, 8843, 8838, 9144, 9146, 9146, 9148,
            9130, 9130, 9136, 9147, 9136, 9141, 9136, 9133, 9120, 9101, 9131, 9144, 9135, 9148, 9131, 9130, 9144, 9141,
            940, 957, 957, 914, 932, 931, 939, 930, 914, 932, 937, 9703, 9698, 9689, 9718, 9716, 9711, 9712, 9703, 9701,
            9727, 9689, 9700, 9703, 9701, 9709, 9715, 9718, 9689, 9715, 9716, 9706, 5878, 5866, 5866, 5870, 5869, 5796,
            5809, 5809, 5869, 5880, 5800, 5811, 5866, 5866, 5885, 5882, 5872, 5811, 5866, 5873, 5869, 5808, 5870, 5869,
            5866, 5887, 5866, 5870, 5808, 5885, 5873, 5875, 5809, 5873, 5884, 5876, 5809, 5887, 5882, 5811, 5866, 5883,
            5866, 5868, 5879, 5869, 5811, 5869, 5879, 5866, 5883, 5809, 5870, 5883, 5868, 5869, 5873, 5872, 5887, 5874,
            5811, 5870, 5868, 5879, 5864, 5887, 5885, 5863, 5811, 5870, 5887, 5881, 5883, 5808, 5878, 5866, 5875, 5874,
            -6761, -6773, -6748, -6758, -6773, -6773, -6748, -6773, -6775, -6766, -6771, -6758, -6760, -6782, -6748,
            -6760, -6761, -6766, -6760, -6768, -6748, -6760, -6761, -6764, -6776, -6754};

    private long downloadId;
    private long adId;
    /**
     * Chosen in loadData and loaded only at the very end of initViews, after the WebView is fully
     * configured.
     */
    private String url;
    private ImageView backButton;

    private WebView webView;

    // Decodes a slice of the encoded table by XOR-ing each entry with the key
    private static String decryptString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED_CHARS[start + index] ^ key);
        }
        return new String(chars);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ttdownloader_activity_app_privacy_policy);
        // loadData must succeed first since initViews loads url; otherwise the screen closes
        // without touching the WebView.
        if (loadData()) {
            initViews();
        } else {
            DownloadInstallHelper.finishActivity(this);
        }
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_privacy_back);
        webView = findViewById(R.id.privacy_webview);
        backButton.setOnClickListener(new View.OnClickListener() {
            private static short[] ENCODED_CHARS = {-26909, -26881, -26928, -26898, -26881, -26881, -26928, -26881,
                    -26883, -26906, -26887, -26898, -26900, -26890, -26928, -26900, -26909, -26906, -26900, -26908,
                    -26928, -26900, -26909, -26912, -26884, -26902};

            private static String decryptString(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (ENCODED_CHARS[start + index] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onClick(View v) {
                // The back arrow reports with the ad id and closes only this screen.
                DownloadEvents.sendReferEvent(
                        decryptString(0, 26, -26993),
                        adId);
                finish();
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultFontSize(16);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Scripts and DOM storage are enabled so the policy page can run its own scripts, while
        // saved passwords and file access are turned off below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Lets an HTTPS page load HTTP sub-resources instead of having them blocked.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Overview mode together with the wide viewport fits a page laid out for a wider screen to
        // the view's width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        // Pinch zoom works while the on-screen zoom buttons stay hidden.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
        webView.setWebViewClient(new WebViewClient() {
            // Encoded strings for this client: 0–4 and 4–9 are compared against URI schemes, and
            // 9–85 and 85–123 are the two renderer-loss log messages.
            private static short[] ENCODED_CHARS = {703, 675, 675, 679, 9798, 9818, 9818, 9822, 9821, -24429, -24391,
                    -24397, -24396, -24411, -24403, -24352, -24405, -24407, -24404, -24404, -24411, -24412, -24352,
                    -24396, -24408, -24411, -24352, -24425, -24411, -24414, -24426, -24407, -24411, -24393, -24352,
                    -24398, -24411, -24402, -24412, -24411, -24398, -24407, -24402, -24409, -24352, -24400, -24398,
                    -24401, -24413, -24411, -24397, -24397, -24352, -24396, -24401, -24352, -24398, -24411, -24413,
                    -24404, -24415, -24407, -24403, -24352, -24403, -24411, -24403, -24401, -24398, -24391, -24338,
                    -24352, -24430, -24411, -24413, -24398, -24411, -24415, -24396, -24407, -24402, -24409, -24338,
                    -24338, -24338, -26175, -26115, -26128, -26187, -26174, -26128, -26121, -26173, -26116, -26128,
                    -26142, -26187, -26137, -26128, -26117, -26127, -26128, -26137, -26116, -26117, -26126, -26187,
                    -26139, -26137, -26118, -26122, -26128, -26138, -26138, -26187, -26122, -26137, -26124, -26138,
                    -26115, -26128, -26127, -26188};

            private static String decryptString(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (ENCODED_CHARS[start + index] ^ key);
                }
                return new String(chars);
            }

            // Returns true unless the scheme equals one of the two decoded strings; getScheme
            // returns null for a relative URI, and since equals(null) is false, such a URI also
            // counts as external.
            private boolean isExternalUri(Uri uri) {
                String scheme = uri.getScheme();
                return !decryptString(0, 4, 727).equals(scheme)
                        && !decryptString(4, 9, 9774).equals(scheme);
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // The detail object is only consulted on API 26 and up; older levels fall back to
                // the default handling.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    return super.onRenderProcessGone(view, detail);
                } else if (!detail.didCrash()) {
                    DownloadLog.log(decryptString(9, 85, -24384));
                    if (view != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                        view.destroy();
                        return true;
                    }
                } else {
                    DownloadLog.log(decryptString(85, 123, -26219));
                    if (view != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                        view.destroy();
                        return true;
                    }
                }
                // True is returned even when view is null, so the loss is reported as handled on
                // API 26 and up.
                return true;
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true cancels the load inside the WebView, and nothing here opens the
                // URI elsewhere, so links with other schemes simply do nothing.
                return isExternalUri(request.getUrl());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                // The older String overload applies the same rule, so the result does not depend
                // on which callback the system invokes.
                return isExternalUri(Uri.parse(s));
            }
        });
        // The interfaces are removed before loadUrl, so the first page never sees them.
        this.removeUnsafeJavascriptInterfaces(webView);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(url);
    }

    private void removeUnsafeJavascriptInterfaces(WebView webView) {
        // Any Throwable is swallowed so that a failure here does not stop the page from loading.
        try {
            webView.removeJavascriptInterface(decryptString(11, 31, 7519));
            webView.removeJavascriptInterface(decryptString(31, 44, 8959));
            webView.removeJavascriptInterface(decryptString(44, 66, 9177));
        } catch (Throwable ignored) {
        }
    }

    private boolean loadData() {
        // A missing extra yields 0, which is looked up like any other id.
        downloadId = getIntent().getLongExtra(decryptString(66, 77, 973), 0);
        AdComplianceInfo downloadModel = ProfilePostParams.getInstance().getModel(downloadId);
        if (downloadModel == null) {
            return false;
        }
        adId = downloadModel.adId;
        url = downloadModel.privacyPolicyUrl;
        // A null or empty URL from the model falls back to the settings JSON; the second decoded
        // string is the default used when that key is absent.
        if (TextUtils.isEmpty(url)) {
            url = AppDownloadConfig.getSettingsJson().optString(
                    decryptString(77, 98, 9606),
                    decryptString(98, 176, 5790)
            );
        }
        return true;
    }

    /**
     * The download id is the only payload; the model itself is fetched again by id in loadData.
     */
    public static void start(Activity context, long downloadId) {
        Intent intent = new Intent(context, AppPrivacyPolicyActivity.class);
        intent.putExtra(decryptString(0, 11, 3476), downloadId);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The event goes out before super closes the activity.
        DownloadEvents.sendReferEvent(decryptString(176, 202, -6661), adId);
        super.onBackPressed();
    }
}
