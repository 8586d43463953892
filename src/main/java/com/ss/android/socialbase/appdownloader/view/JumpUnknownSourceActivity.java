/*
 * Asks the user, over an invisible window, to open the setting that permits installs from unknown
 * sources before an install proceeds. onResume unpacks the launch intent into a target install
 * intent, a request code and a JSON request, then builds the dialog once and shows it. If no JSON
 * could be parsed, the activity is closed through DownloadInstallHelper. Confirming tries
 * InstallInterceptor.jumpToUnknownSourceSettings and starts the install directly when that returns
 * false; declining or cancelling starts the install if a target intent exists. Each path reports
 * its outcome to InstallInterceptor and finishes. The activity registers itself with
 * ExternalEventRouter on create and on every new intent.
 */
package com.ss.android.socialbase.appdownloader.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.ss.android.socialbase.appdownloader.DownloadInstallHelper;
import com.ss.android.socialbase.appdownloader.ExternalEventRouter;
import com.ss.android.socialbase.appdownloader.InstallInterceptor;
import com.ss.android.socialbase.appdownloader.ResourceUtils;
import com.ss.android.socialbase.appdownloader.AppDownloadComponents;
import com.ss.android.socialbase.appdownloader.depend.AppDownloadFilter;
import com.ss.android.socialbase.appdownloader.depend.DialogBuilder;
import com.ss.android.socialbase.appdownloader.depend.DialogController;
import com.ss.android.socialbase.appdownloader.dialog.DefaultDialogBuilder;

import org.json.JSONObject;

/**
 * 引导至未知来源设置的界面
 */
public class JumpUnknownSourceActivity extends Activity {
    /**
     * Packed character data read only through decodeString by fixed index ranges.
     */
    private static short[] encodedStrings = new short[]{464, 464, 507, 453, 468, 468, 448, 459, 467, 458, 456, 459, 453, 448, 449, 470, 507, 464, 461, 468, 1334, 1334, 1309, 1315, 1330, 1330, 1318, 1325, 1333, 1324, 1326, 1325, 1315, 1318, 1319, 1328, 1309, 1326, 1315, 1312, 1319, 1326, 1309, 1325, 1321, 6627, 6627, 6600, 6646, 6631, 6631, 6643, 6648, 6624, 6649, 6651, 6648, 6646, 6643, 6642, 6629, 6600, 6651, 6646, 6645, 6642, 6651, 6600, 6644, 6646, 6649, 6644, 6642, 6651, 97, 126, 102, 123, 84, 126, 101, 96, 101, 100, 124, 101, 84, 120, 100, 126, 121, 104, 110, 84, 127, 98, 123, 120, 7410, 7410, 7385, 7399, 7414, 7414, 7394, 7401, 7409, 7400, 7402, 7401, 7399, 7394, 7395, 7412, 7385, 7404, 7411, 7403, 7414, 7385, 7411, 7400, 7405, 7400, 7401, 7409, 7400, 7385, 7413, 7401, 7411, 7412, 7397, 7395, 7385, 7410, 7407, 7414, 7413, -29672, -29665, -29691, -29676, -29665, -29691, -30336, -30323, -31078, -31082, -31081, -31073, -31088, -31074};

    /**
     * XORs each short in encodedStrings[start, end) with key and returns the chars as a string of
     * length end - start; an empty range returns immediately.
     */
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        int index = 0;
        do {
            if (index >= end - start) {
                return new String(chars);
            }
            chars[index] = (char) (key ^ JumpUnknownSourceActivity.encodedStrings[start + index]);
            ++index;
        } while (true);
    }

    /**
     * Intent from getIntent() at the latest onResume; the three fields below are unpacked from it.
     */
    private Intent launchIntent;
    private Intent targetIntent;
    private JSONObject requestJson;
    /**
     * -1 when the launch intent carries no code extra.
     */
    private int requestCode;

    /**
     * Built once per instance; while non-null, showUnknownSourceDialog is a no-op.
     */
    private DialogController dialogController;

    private void showUnknownSourceDialog() {
        if (this.dialogController == null && this.launchIntent != null) {
            try {
                AppDownloadFilter appDownloadFilter = AppDownloadComponents.getInstance().getAppDownloadFilter();
                DialogBuilder dialogBuilder = null;
                if (appDownloadFilter != null) {
                    dialogBuilder = appDownloadFilter.createDialogBuilder(this);
                }
                if (dialogBuilder == null) {
                    dialogBuilder = new DefaultDialogBuilder(this);
                }
                // A filter-supplied builder takes precedence; the default builder is used when
                // there is no filter or it returns null.
                int titleId = ResourceUtils.getStringId(this, JumpUnknownSourceActivity.decodeString(0, 20, 420));
                int positiveTextId = ResourceUtils.getStringId(this, JumpUnknownSourceActivity.decodeString(20, 45, 1346));
                int negativeTextId = ResourceUtils.getStringId(this, JumpUnknownSourceActivity.decodeString(45, 74, 6551));
                // The JSON request may carry its own message; a missing or empty value falls back
                // to the packaged string resource.
                String message = this.requestJson.optString(JumpUnknownSourceActivity.decodeString(74, 98, 11));
                if (TextUtils.isEmpty(message)) {
                    message = this.getString(ResourceUtils.getStringId(this, JumpUnknownSourceActivity.decodeString(98, 139, 7302)));
                }
                dialogBuilder.setTitle(titleId).setMessage(message).setPositiveButton(positiveTextId, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // If the settings jump fails, the install is started directly so it is not
                        // lost. If it succeeds, a jump success is reported instead. Either way a
                        // confirm report follows.
                        if (!InstallInterceptor.jumpToUnknownSourceSettings(JumpUnknownSourceActivity.this, JumpUnknownSourceActivity.getTargetIntent(JumpUnknownSourceActivity.this), JumpUnknownSourceActivity.getRequestCode(JumpUnknownSourceActivity.this), JumpUnknownSourceActivity.getRequestJson(JumpUnknownSourceActivity.this))) {
                            InstallInterceptor.startInstall(JumpUnknownSourceActivity.this, JumpUnknownSourceActivity.getTargetIntent(JumpUnknownSourceActivity.this), true);
                        } else {
                            InstallInterceptor.reportJumpSuccess(JumpUnknownSourceActivity.getRequestCode(JumpUnknownSourceActivity.this), JumpUnknownSourceActivity.getRequestJson(JumpUnknownSourceActivity.this));
                        }
                        InstallInterceptor.reportConfirm(JumpUnknownSourceActivity.getRequestCode(JumpUnknownSourceActivity.this), JumpUnknownSourceActivity.getRequestJson(JumpUnknownSourceActivity.this));
                        JumpUnknownSourceActivity.this.finish();
                    }
                }).setNegativeButton(negativeTextId, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The target intent can be null when the extra was absent, so the install
                        // is started only if one exists.
                        if (JumpUnknownSourceActivity.getTargetIntent(JumpUnknownSourceActivity.this) != null) {
                            InstallInterceptor.startInstall(JumpUnknownSourceActivity.this, JumpUnknownSourceActivity.getTargetIntent(JumpUnknownSourceActivity.this), true);
                        }
                        InstallInterceptor.reportCancel(JumpUnknownSourceActivity.getRequestCode(JumpUnknownSourceActivity.this), JumpUnknownSourceActivity.getRequestJson(JumpUnknownSourceActivity.this));
                        JumpUnknownSourceActivity.this.finish();
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        // Back-button cancellation is handled exactly like the negative button.
                        if (JumpUnknownSourceActivity.getTargetIntent(JumpUnknownSourceActivity.this) != null) {
                            InstallInterceptor.startInstall(JumpUnknownSourceActivity.this, JumpUnknownSourceActivity.getTargetIntent(JumpUnknownSourceActivity.this), true);
                        }
                        InstallInterceptor.reportCancel(JumpUnknownSourceActivity.getRequestCode(JumpUnknownSourceActivity.this), JumpUnknownSourceActivity.getRequestJson(JumpUnknownSourceActivity.this));
                        JumpUnknownSourceActivity.this.finish();
                    }
                }).setCanceledOnTouchOutside(false);
                // Only builds the dialog; onResume shows it.
                this.dialogController = dialogBuilder.create();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Alpha 0 leaves only the dialog visible.
     */
    private void makeWindowTransparent() {
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 0.0f;
        window.setAttributes(layoutParams);
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.makeWindowTransparent();
        // Registers this instance with the router; the same call repeats on each new intent.
        ExternalEventRouter.getInstance().attachActivity(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes the next onResume read the new extras.
        this.setIntent(intent);
        ExternalEventRouter.getInstance().attachActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.launchIntent = this.getIntent();
        if (this.launchIntent != null) {
            // Missing extras leave the target null and the request code at -1.
            this.targetIntent = this.launchIntent.getParcelableExtra(JumpUnknownSourceActivity.decodeString(139, 145, -29583));
            this.requestCode = this.launchIntent.getIntExtra(JumpUnknownSourceActivity.decodeString(145, 147, -30231), -1);
            try {
                // A failed parse keeps whatever requestJson held before, which is null on the
                // first resume.
                this.requestJson = new JSONObject(this.launchIntent.getStringExtra(JumpUnknownSourceActivity.decodeString(147, 153, -30983)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Without a JSON request there is nothing to show or report, so the activity is closed
        // through the helper.
        if (this.requestJson == null) {
            DownloadInstallHelper.finishActivity(this);
        } else {
            this.showUnknownSourceDialog();
            DialogController dialogController = this.dialogController;
            // Shows a built dialog that is not yet visible; a null controller means building
            // failed, so the activity finishes.
            if (dialogController != null && !dialogController.isShowing()) {
                this.dialogController.show();
            } else if (this.dialogController == null) {
                this.finish();
            }
        }
    }

    /**
     * Static accessors used by the anonymous dialog listeners to read this activity's state.
     */
    public static JSONObject getRequestJson(JumpUnknownSourceActivity activity) {
        return activity.requestJson;
    }

    public static int getRequestCode(JumpUnknownSourceActivity activity) {
        return activity.requestCode;
    }

    public static Intent getTargetIntent(JumpUnknownSourceActivity activity) {
        return activity.targetIntent;
    }
}
