package com.valtaza.endic.lib.model.bean;

import androidx.annotation.Keep;

import stark.common.basic.bean.BaseBean;

/** Two phonetics that sound alike and the text telling them apart (read from the comparison assets). */
@Keep
public class PhoneticCompare extends BaseBean {
    public Phonetic phonetic1;
    public Phonetic phonetic2;
    public String compareContent;

    @Keep
    public static class Phonetic extends BaseBean {
        public String title;
    }
}
