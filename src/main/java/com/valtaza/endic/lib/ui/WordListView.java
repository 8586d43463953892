package com.valtaza.endic.lib.ui;

import com.valtaza.endic.lib.ui.constant.WordListType;

import stark.common.basic.base.IView;

/** What WordListPresenter tells a word list page. */
public interface WordListView extends IView {
    void onDataCleared();

    void onGetWordsNum(int num, WordListType type);
}
