/*
 * Shows a reward web dialog and allows at most one instance on screen at a time, tracked through a
 * static weak reference. showDialog builds a new fragment from an ad template and a fixed template
 * id, while showPrepared shows a fragment built earlier. Both refuse to show for a missing or
 * finishing activity or while another instance is recorded. The display duration is held in a
 * field and copied into the model when the model is created. onDestroy clears the static reference
 * so the next dialog can appear.
 */
package com.kwad.components.ad.reward.webdialog.kwai;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.kwad.components.core.webview.tk.dialog.TkDialogFragment;
import com.kwad.components.core.webview.tk.dialog.TkDialogModel;
import com.kwad.components.core.webview.tk.dialog.TkPresenter;
import com.kwad.components.core.webview.tk.listener.TkDialogListener;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.lang.ref.WeakReference;

public final class RewardWebDialogFragment extends TkDialogFragment {
    private static short[] encoded = {3542, 3534, 3548, 3545, 3472, 3531, 3540, 3545, 3544, 3538, 3472, 3534, 3544, 3550,
            3538, 3539, 3545, 3550, 3537, 3540, 3550, 3542, 3472, 3550, 3548, 3535, 3545, 4187, 4164, 4202, 4183, 4187,
            4189, 4174, 4221, 4170, 4184, 4174, 4189, 4171, 4244, 4235, 4259, 4236, 4239, 4243, 4229, 4260, 4233, 4225,
            4236, 4239, 4231, 2658, 2675, 2683, 2662, 2682, 2679, 2658, 2675, 2655, 2674};

    /**
     * The reference is weak, so this static field does not by itself keep a destroyed fragment
     * alive; a collected referent counts as not showing.
     */
    private static WeakReference<RewardWebDialogFragment> showingDialog = null;

    private long duration;

    // XOR-decodes the slice [offset, length) of the encoded table
    private static String decode(int offset, int length, int key) {
        char[] result = new char[(length - offset)];
        for (int i = 0; i < length - offset; i++) {
            result[i] = (char) (encoded[offset + i] ^ key);
        }
        return new String(result);
    }

    private static boolean isShowing() {
        return showingDialog != null && showingDialog.get() != null;
    }

    public static RewardWebDialogFragment newInstance(TkDialogFragment.TkDialogBuilder tkDialogBuilder) {
        RewardWebDialogFragment rewardWebDialogFragment = new RewardWebDialogFragment();
        // Builder values are copied onto the fragment. The template id is also placed in the
        // arguments Bundle, which Android restores when the fragment is recreated.
        rewardWebDialogFragment.mAdTemplate = tkDialogBuilder.getAdTemplate();
        rewardWebDialogFragment.templateId = tkDialogBuilder.getTemplateId();
        rewardWebDialogFragment.templateConfig = tkDialogBuilder.getTemplateConfig();
        rewardWebDialogFragment.templateStyle = tkDialogBuilder.getTemplateStyle();
        Bundle bundle = new Bundle();
        String templateId = tkDialogBuilder.getTemplateId();
        bundle.putString(decode(53, 63, 2582), templateId);
        rewardWebDialogFragment.setArguments(bundle);
        return rewardWebDialogFragment;
    }

    @Override
    public final TkDialogModel createModel() {
        // RewardWebPresenter casts the model to ClientParams, so this must keep returning that
        // type.
        return new ClientParams();
    }

    public static RewardWebDialogFragment showDialog(Activity activity, AdTemplate adTemplate, long j, DialogInterface.OnDismissListener onDismissListener, TkDialogListener dialogListener) {
        // Returns null instead of a dialog in each refused case, so callers must handle null.
        if (activity == null || activity.isFinishing() || isShowing()) {
            return null;
        }
        TkDialogFragment.TkDialogBuilder tkDialogBuilder = new TkDialogFragment.TkDialogBuilder();
        tkDialogBuilder.setAdTemplate(adTemplate);
        tkDialogBuilder.setTemplateId(decode(0, 27, 3517));
        RewardWebDialogFragment dialog = newInstance(tkDialogBuilder);
        dialog.dialogListener = dialogListener;
        dialog.setDismissListener(onDismissListener);
        dialog.setDuration(j);
        dialog.show(activity.getFragmentManager(), decode(27, 40, 4143));
        showingDialog = new WeakReference<>(dialog);
        return dialog;
    }

    /**
     * Works whether or not the model exists yet: before initModel the value waits in the field,
     * and afterwards it is also pushed into the live model.
     */
    private void setDuration(long j) {
        this.duration = j;
        if (this.tkModel != null) {
            this.tkModel.duration = j;
        }
    }

    public static RewardWebDialogFragment showPrepared(RewardWebDialogFragment rewardWebDialogFragment, Activity activity, long j, TkDialogListener dialogListener, TkDialogFragment.DialogCallback dialogCallback) {
        if (activity == null || activity.isFinishing() || isShowing()) {
            return null;
        }
        rewardWebDialogFragment.dialogListener = dialogListener;
        rewardWebDialogFragment.dialogCallback = dialogCallback;
        rewardWebDialogFragment.show(activity.getFragmentManager(), decode(40, 53, 4320));
        // A non-positive duration leaves whatever duration the prepared fragment already had.
        if (j > 0) {
            rewardWebDialogFragment.setDuration(j);
        }
        showingDialog = new WeakReference<>(rewardWebDialogFragment);
        return rewardWebDialogFragment;
    }

    @Override
    public final TkPresenter createPresenter() {
        return new RewardWebPresenter();
    }

    @Override
    public final void initModel() {
        super.initModel();
        // Runs after super.initModel has created tkModel, so a duration set before the model
        // existed is still applied.
        this.tkModel.duration = this.duration;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        showingDialog = null;
    }
}
