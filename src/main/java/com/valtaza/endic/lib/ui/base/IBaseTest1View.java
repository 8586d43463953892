package com.valtaza.endic.lib.ui.base;

import com.valtaza.endic.lib.model.bean.EnWord;

import java.util.List;

/** A test that offers words as options: the question word with its options, then whether the pick was right. */
public interface IBaseTest1View extends IBaseTestView {
    void onGetWord(EnWord word, List<EnWord> options);

    void onSelOption(boolean correct, EnWord selOpt);
}
