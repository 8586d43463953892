package com.valtaza.imgocr.api.bean;

import java.util.List;

/** The recognition service's reply: one entry a recognised line, or an error code and message. */
public class OcrRetBean {
    private long log_id;
    private int words_result_num;
    private List<Word> words_result;
    private String error_code;
    private String error_msg;

    public long getLog_id() {
        return log_id;
    }

    public int getWords_result_num() {
        return words_result_num;
    }

    public List<Word> getWords_result() {
        return words_result;
    }

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public static class Word {
        private String words;

        public String getWords() {
            return words;
        }
    }
}
