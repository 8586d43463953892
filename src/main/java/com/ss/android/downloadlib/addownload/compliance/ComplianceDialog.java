package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bytedance.sdk.openadsdk.R;
import com.ss.android.downloadlib.addownload.model.AdComplianceInfo;

/**
 * The compliance dialog of an ad app: its name and version, with buttons for the permission page,
 * the privacy page, and going on with the download.
 */
public class ComplianceDialog {
    private final Activity activity;
    private final long adId;

    public ComplianceDialog(Activity activity, long adId) {
        this.activity = activity;
        this.adId = adId;
    }

    public void show() {
        final AdComplianceInfo model = ProfilePostParams.getInstance().find(adId, adId);
        if (model == null) {
            activity.finish();
            return;
        }
        AdComplianceManager.getInstance().setActivity(activity);
        String message = activity.getString(R.string.ttdownloader_compliance_message, model.appName, model.versionName);
        new AlertDialog.Builder(activity)
                .setTitle(model.appName)
                .setMessage(message)
                .setPositiveButton(R.string.ttdownloader_compliance_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AdComplianceManager.getInstance().resumeDownload(model.downloadId);
                        activity.finish();
                    }
                })
                .setNeutralButton(R.string.ttdownloader_compliance_permissions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppDetailInfoActivity.start(activity, model.downloadId);
                    }
                })
                .setNegativeButton(R.string.ttdownloader_compliance_privacy, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppPrivacyPolicyActivity.start(activity, model.downloadId);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        activity.finish();
                    }
                })
                .show();
    }
}
