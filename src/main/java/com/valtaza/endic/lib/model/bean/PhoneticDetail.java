package com.valtaza.endic.lib.model.bean;

import androidx.annotation.Keep;

import java.util.List;

import stark.common.basic.bean.BaseBean;

/** One phonetic's page (read from its asset): its picture number, symbol, description and example words. */
@Keep
public class PhoneticDetail extends BaseBean {
    public int id;
    public String title;
    public String desc;
    public List<WordSample> wordBeans;

    /** An example word, its phonetic and translation; positions mark the letters that carry the sound. */
    @Keep
    public static class WordSample extends BaseBean {
        public String content;
        public String phonetic;
        public String trans;
        public List<Pos> positions;

        @Keep
        public static class Pos extends BaseBean {
            public int start;
            public int end;
        }
    }
}
