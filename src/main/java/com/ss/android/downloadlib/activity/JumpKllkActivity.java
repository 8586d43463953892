/*
 * Reads a non-empty string extra and a nonzero long extra from the launching intent and hands them
 * to DeepLinkOpener to open a market page. It then finishes itself on every path but one. The
 * intent chooses between two opener calls: a package-based one when a boolean extra is set
 * together with a second string, and otherwise a formatted one whose mode comes from an integer in
 * the settings JSON. onPause also finishes the activity, so it closes as soon as another screen
 * covers it, even in the mode that skips the immediate finish.
 */
package com.ss.android.downloadlib.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.downloadlib.deeplink.DeepLinkOpener;
import com.ss.android.downloadlib.log.ExceptionLogger;
import com.ss.android.socialbase.appdownloader.DownloadInstallHelper;

public class JumpKllkActivity extends TTDelegateActivity {
    @Override
    public void onPause() {
        super.onPause();
        DownloadInstallHelper.finishActivity(this);
    }

    @Override
    public void dispatchIntentAction() {
        Intent intent = getIntent();
        if (getIntent() == null) {
            ExceptionLogger.getInstance().logError(decodeString(0, 20, 2173));
        } else {
            String webUrl = intent.getStringExtra(decodeString(20, 21, 4236));
            long mWebTitle = intent.getLongExtra(decodeString(21, 23, 2725), 0L);
            // Both extras are required. An empty string, or a long that is absent and so reads as
            // the 0 default, logs an error and closes without opening anything.
            if (TextUtils.isEmpty(webUrl) || mWebTitle == 0L) {
                ExceptionLogger.getInstance().logError(decodeString(23, 47, 8312));
                DownloadInstallHelper.finishActivity(this);
                return;
            }
            String keyIsV3 = decodeString(47, 49, 8594);
            boolean isV3 = intent.getBooleanExtra(keyIsV3, false);
            String originalUrl = intent.getStringExtra(decodeString(49, 51, 147));
            // The package-based call runs only when the boolean extra is true and the second
            // string is non-empty. After it, control falls through to the finish at the end of the
            // method.
            if (isV3 & !TextUtils.isEmpty(originalUrl)) {
                DeepLinkOpener.openMarketWithPackage(this, webUrl, mWebTitle, originalUrl, true);
            } else {
                // A missing setting yields 0, which takes the finish-immediately branch below.
                int openMode = AppDownloadConfig.getSettingsJson().optInt(decodeString(51, 53, 5456), 0);
                DeepLinkOpener.openMarketFormatted(this, webUrl, mWebTitle, openMode == 1);
                // With openMode 1 the opener is passed true and the activity is left open here;
                // every other value, 0 included, finishes it right after the call.
                if (openMode != 1) {
                    DownloadInstallHelper.finishActivity(this);
                }
                return;
            }
        }
        DownloadInstallHelper.finishActivity(this);
    }

                private static short[] encodedChars = {2069, 2076, 2067, 2073, 2065, 2072, 2100, 2067, 2057, 2072, 2067, 2057, 2141, 2068, 2062, 2141, 2067, 2056, 2065, 2065, 4348, 2764, 2753, 8223, 8221, 8204, 8232, 8217, 8219, 8211, 8217, 8223, 8221, 8280, 8215, 8202, 8280, 8209, 8220, 8280, 8209, 8203, 8280, 8214, 8205, 8212, 8212, 8694, 8702, 241, 248, 5425, 5426};

                // XOR-decodes the slice [start, end) of encodedChars with the given key
                private static String decodeString(int start, int end, int key) {
                    char[] chars = new char[end - start];
                    for(int i = 0; i < end - start; ++i) {
                        chars[i] = (char)(JumpKllkActivity.encodedChars[start + i] ^ key);
                    }
                    return new String(chars);
                }
}
