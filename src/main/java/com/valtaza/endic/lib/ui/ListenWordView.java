package com.valtaza.endic.lib.ui;

import com.valtaza.endic.lib.model.bean.EnWord;

import stark.common.basic.base.IView;

/** What ListenWordPresenter tells its screen. */
public interface ListenWordView extends IView {
    void onPauseStatusChanged(boolean isPaused);

    void onPlayAllWordFinish();

    void onPlayWord(EnWord word, int curPos, int total);
}
