package com.kwad.components.ad.reward.webdialog.kwai;

/**
 * Marks the presenter of the reward web dialog (the extra-reward prompt) among the TK presenters.
 */
public interface AdSessionType {
}
