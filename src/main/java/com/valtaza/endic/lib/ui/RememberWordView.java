package com.valtaza.endic.lib.ui;

import com.valtaza.endic.lib.ui.base.IBaseTestView;

/** The daily word cards: the same reports as a word test. */
public interface RememberWordView extends IBaseTestView {
}
