package com.kwad.components.ad.reward.webdialog.kwai;

import com.kwad.components.ad.reward.callback.RewardInfoModel;
import com.kwad.components.ad.reward.callback.RewardStateManager;
import com.kwad.components.core.webview.tk.dialog.TkDialogModel;

/**
 * The model of the reward web dialog: the template dialog's model, and the reward result its page
 * reports, kept as the reward state of the dialog's ad.
 */
public class ClientParams extends TkDialogModel {
    public void updateRewardResult(RewardInfoModel rewardInfoModel) {
        RewardStateManager.getInstance().onRewardResult(adTemplate, rewardInfoModel);
    }
}
