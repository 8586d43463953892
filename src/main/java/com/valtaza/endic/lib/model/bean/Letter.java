package com.valtaza.endic.lib.model.bean;

import androidx.annotation.Keep;

import stark.common.basic.bean.SelBean;

/** One letter of the letter table: the letter, its phonetic and its picture. */
@Keep
public class Letter extends SelBean {
    public String content;
    public String phonetic;
    public int imgId;

    public Letter(String content, String phonetic, int imgId) {
        this.content = content;
        this.phonetic = phonetic;
        this.imgId = imgId;
    }
}
