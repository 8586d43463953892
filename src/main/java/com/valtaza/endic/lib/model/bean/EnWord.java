/*
 * Models one dictionary word: id, word text and two phonetic fields, plus its meanings stored as a
 * JSON string. getMeanList turns that string into a list of Mean objects the first time it is
 * asked for and keeps the result, and getFirstMean reads from that list. Mean.getMeanStr joins one
 * part of speech and its meanings into a single display string.
 */
package com.valtaza.endic.lib.model.bean;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;

import i2.GsonUtils;

import java.util.List;
import java.util.Objects;

import stark.common.basic.bean.BaseBean;
import stark.common.basic.bean.SelBean;

/**
 * Description: 英文单词数据
 * <p>
 */
@Keep
public class EnWord extends SelBean {
    public int id;

    public String word_name;

    public String ph_en;

    public String ph_am;

    /**
     * Raw JSON text that getMeanList parses into meanList.
     */
    private String means;

    /**
     * Parsed form of means, filled lazily; it stays null until getMeanList succeeds.
     */
    private List<Mean> meanList;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        EnWord that = (EnWord) obj;
        // Equality uses only id, word_name, ph_en and ph_am, so two words with different means
        // text still compare equal; hashCode hashes the same four fields to stay consistent.
        return this.id == that.id && Objects.equals(this.word_name, that.word_name) &&
                Objects.equals(this.ph_en, that.ph_en) &&
                Objects.equals(this.ph_am, that.ph_am);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, word_name, ph_en, ph_am);
    }

    public Mean getFirstMean() {
        List<Mean> means = getMeanList();
        // Returns null both when parsing failed and when the list is empty.
        return means != null && means.size() > 0 ? means.get(0) : null;
    }

    /**
     * 获取Mean
     */
    public List<Mean> getMeanList() {
        // A parse failure leaves meanList null, so each later call tries the parse again.
        if (meanList == null) {
            try {
                meanList = GsonUtils.fromJson(means, new TypeToken<List<Mean>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return meanList;
    }

    public String getMeans() {
        return means;
    }

    public void setMeans(String means) {
        this.means = means;
    }

    @Keep
    public static class Mean extends BaseBean {
        /**
         * Character table read by decodeString.
         */
        private static short[] encoded = {14608};
        public String part;
        public List<String> means;

        // Decodes the chars in [start, end) of the encoded table with the given key.
        private static String decodeString(int start, int end, int key) {
            char[] cs = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                // Each char is the stored short XORed with the key.
                cs[i] = (char) (encoded[start + i] ^ key);
            }
            return new String(cs);
        }

        public String getMeanStr() {
            StringBuilder sb = new StringBuilder();
            // A null part is appended as the text "null" by StringBuilder.
            sb.append(part);
            if (means != null) {
                for (int i = 0; i < means.size(); i++) {
                    sb.append(means.get(i));
                    // The separator goes only between items, so for part "n." and means [a, b] the
                    // result is "n." + "a" + separator + "b", with nothing after the last item.
                    if (i != means.size() - 1) {
                        sb.append(decodeString(0, 1, 14635));
                    }
                }
            }
            return sb.toString();
        }
    }
}
