package com.valtaza.endic.lib.ui.constant;

/** The word lists: every word, learned, not learned, answered wrong, starred. */
public enum WordListType {
    ALL,
    HAVE_LEARNED,
    NO_LEARNED,
    ERR,
    STARED
}
