/*
 * Formats dictionary word data as display strings: it joins a list of meanings with a given
 * separator, and wraps a word's ph_am or ph_en field between a short prefix and suffix that
 * decodeString builds from a small table.
 */
package com.valtaza.endic.lib.model.util;

import androidx.activity.StringBuilderEnd;
import androidx.activity.StringBuilderStart;
import androidx.annotation.Keep;

import com.valtaza.endic.lib.model.bean.EnWord;

import java.util.List;

@Keep
public class EnDicUtil {
    /**
     * A null list gives ""; the separator goes only between entries, so ["a", "b", "c"] with "; "
     * gives "a; b; c".
     */
    public static String getMeanStr(List<EnWord.Mean> list, String str) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i).getMeanStr());
                if (i != list.size() - 1) {
                    sb.append(str);
                }
            }
        }
        return sb.toString();
    }

    public static String getWordPhAm(EnWord enWord) {
        // Prefix from range 0–3, one-char suffix from 3–4; a null enWord throws
        // NullPointerException on the field read.
        return StringBuilderEnd.appendAndBuild(StringBuilderStart.of(decodeString(0, 3, 16495)), enWord.ph_am, decodeString(3, 4, 32027));
    }

    public static String getWordPhEn(EnWord enWord) {
        // Same shape as getWordPhAm, using ranges 4–7 and 7–8 with other keys.
        return StringBuilderEnd.appendAndBuild(StringBuilderStart.of(decodeString(4, 7, 16609)), enWord.ph_en, decodeString(7, 8, 30977));
    }

    // Decodes an XOR-obfuscated string from the table below.
    private static String decodeString(int i, int i2, int i3) {
        char[] chars = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            chars[i4] = (char) (encodedStrings[i + i4] ^ i3);
        }
        return new String(chars);
    }

    /**
     * Ranges 0–4 serve getWordPhAm and 4–8 serve getWordPhEn.
     */
    private static short[] encodedStrings = {16353, 16448, 16436, 32070, -15856, 16590, 16570, 31068};
}
