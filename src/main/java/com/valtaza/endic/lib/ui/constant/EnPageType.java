package com.valtaza.endic.lib.ui.constant;

/** The four word tests; the result page restarts the one it names. */
public enum EnPageType {
    LEARN_WORD,
    ZW_SEL_WORD,
    LISTEN_TEST,
    FILL_WORD
}
