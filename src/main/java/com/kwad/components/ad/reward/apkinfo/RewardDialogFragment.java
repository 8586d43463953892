package com.kwad.components.ad.reward.apkinfo;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.components.ad.reward.RewardDialog;
import com.kwad.components.ad.reward.rewardbar.RewardBarListener;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * The reward page's leave dialog: for a universe-live ad the live subscribe dialog, for every
 * other ad the timed-close dialog. Cancelling it (back key) closes it as closed.
 */
public final class RewardDialogFragment extends DialogFragment {
    private AdTemplate adTemplate;
    private RewardDialog.RewardBarInfo barInfo;
    private RewardDialog.DialogListener listener;
    private RewardDialogBase content;

    public static RewardDialogFragment show(Activity activity, AdTemplate adTemplate, RewardDialog.RewardBarInfo barInfo,
                                            RewardDialog.DialogListener listener) {
        RewardDialogFragment fragment = new RewardDialogFragment();
        fragment.adTemplate = adTemplate;
        fragment.barInfo = barInfo;
        fragment.listener = listener;
        fragment.show(activity.getFragmentManager(), RewardDialogFragment.class.getName());
        activity.getFragmentManager().executePendingTransactions();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (listener == null) {
            // Rebuilt by the framework after its activity was recreated, without the page's ad and
            // listener: it goes away unseen.
            setShowsDialog(false);
            dismissAllowingStateLoss();
            return null;
        }
        if (AdInfoHelper.isUniverseLive(AdTemplateHelper.getAdInfo(adTemplate))) {
            LiveSubscribeDialog dialog = new LiveSubscribeDialog(this, adTemplate, inflater, container, new RewardBarListener() {
                @Override
                public void onAction(int itemClickType, int clickSource) {
                    listener.onItemClick(itemClickType, clickSource);
                }

                @Override
                public void onContinue() {
                    listener.onContinue();
                }

                @Override
                public void onDeny(boolean closed) {
                    listener.onClose(closed);
                }
            });
            dialog.bindData(barInfo);
            content = dialog;
        } else {
            TimeCloseDialogPresenter dialog = new TimeCloseDialogPresenter(this, adTemplate, inflater, container, listener);
            dialog.bindData(barInfo);
            content = dialog;
        }
        return content.getRootView();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        listener.onDialogClose(true);
    }
}
