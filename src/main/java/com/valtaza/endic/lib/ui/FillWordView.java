package com.valtaza.endic.lib.ui;

import com.valtaza.endic.lib.model.bean.EnWord;
import com.valtaza.endic.lib.ui.base.IBaseTestView;

import java.util.List;

/** The fill-in test: the word, the letters taken out of it and the letter options; then whether the pick was right. */
public interface FillWordView extends IBaseTestView {
    void onGetOptions(EnWord word, String correctAnswer, List<String> options);

    void onSelOption(boolean correct, String opt);
}
