package com.valtaza.endic.lib.ui.base;

import com.valtaza.endic.lib.model.bean.EnWord;

import java.util.ArrayList;

import stark.common.basic.base.IView;

/** What BaseTestPresenter tells a word screen: the word count, the next word, its star, the end. */
public interface IBaseTestView extends IView {
    void onFinishAllWord(ArrayList<Integer> errIdList, int wordCount);

    void onUpdateNum(int current, int total);

    void onGetNextWord(EnWord word);

    void onWordStarOrNot(boolean starred);
}
