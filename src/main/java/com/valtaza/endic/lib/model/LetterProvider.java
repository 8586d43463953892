/*
 * Builds a list of 26 Letter objects, one for each drawable from a to z, in alphabetical order.
 * Each Letter takes two strings decoded from consecutive slices of ENCODED, each slice with its
 * own XOR key, plus its drawable resource. The list is rebuilt on every call.
 */
package com.valtaza.endic.lib.model;

import androidx.annotation.Keep;

import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.model.bean.Letter;

import java.util.ArrayList;
import java.util.List;

@Keep
public class LetterProvider {
    /**
     * Read in back-to-back slices from index 0 to 103. Each letter takes a one-element slice and
     * then a slice of 2 to 8 elements. Changing the length of any slice shifts the start index of
     * every slice after it.
     */
    private static short[] ENCODED = {-26056, -24793, -24789, -16675, -32196, -32201, -32156, -26064, -16760, -16750, -16703,
            -31427, -30455, -30460, -30377, -30046, -26500, -26577, -31968, -24723, -24722, -26211, -25075, -25349,
            -25088, -25005, -32416, -31243, -31239, -31260, -22597, -18167, -30132, -30140, -26807, -29727, -30441,
            -29728, -29716, -17867, -17753, -17751, -17755, -26996, -16690, -16697, -25501, -27557, -27565, -18216,
            -16726, -16735, -28277, -27634, -27102, -30527, -30914, -30937, -30860, -17756, -31966, -31965, -31940,
            -31885, -24959, -28112, -28581, -29334, -27808, -27786, -27547, -25082, -25061, -25016, -16390, -16993,
            -17024, -16945, -31338, -25349, -25372, -25417, -25098, -23816, -32082, -24339, -32088, -32090, -32096,
            -32065, -32016, -32263, -32063, -32049, -32041, -24595, -26536, -26546, -26554, -17268, -26588, -26569,
            -26524};

    // 将编码数组中 [start, end) 的字符与 key 异或还原为字符串
    private static String decodeString(int start, int end, int key) {
        // Produces one char per index in [start, end). For example, decodeString(83, 91, key)
        // gives 8 characters.
        char[] cs = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // The key must be the one paired with this slice. Any other key gives different
            // characters.
            cs[i] = (char) (ENCODED[start + i] ^ key);
        }
        return new String(cs);
    }

    /**
     * Builds a new ArrayList on each call, so one caller changing its list does not affect the
     * next call.
     */
    public static List<Letter> getLetters() {
        ArrayList<Letter> letters = new ArrayList<>();
        // The arguments are, in order: the one-element slice, the longer slice that follows it,
        // and the drawable.
        letters.add(new Letter(decodeString(0, 1, -25991), decodeString(1, 3, -24766), R.drawable.a));
        letters.add(new Letter(decodeString(3, 4, -16737), decodeString(4, 7, -32162), R.drawable.b));
        letters.add(new Letter(decodeString(7, 8, -25997), decodeString(8, 11, -16645), R.drawable.c));
        letters.add(new Letter(decodeString(11, 12, -31367), decodeString(12, 15, -30355), R.drawable.d));
        letters.add(new Letter(decodeString(15, 16, -29977), decodeString(16, 18, -26603), R.drawable.e));
        letters.add(new Letter(decodeString(18, 19, -31898), decodeString(19, 21, -24824), R.drawable.f));
        letters.add(new Letter(decodeString(21, 22, -26150), decodeString(22, 26, -24983), R.drawable.g));
        letters.add(new Letter(decodeString(26, 27, -32472), decodeString(27, 31, -31344), R.drawable.h));
        letters.add(new Letter(decodeString(31, 32, -18112), decodeString(32, 34, -30163), R.drawable.i));
        letters.add(new Letter(decodeString(34, 35, -26877), decodeString(35, 39, -29819), R.drawable.j));
        letters.add(new Letter(decodeString(39, 40, -17794), decodeString(40, 43, -17716), R.drawable.k));
        letters.add(new Letter(decodeString(43, 44, -26944), decodeString(44, 46, -16725), R.drawable.l));
        letters.add(new Letter(decodeString(46, 47, -25554), decodeString(47, 49, -27586), R.drawable.m));
        letters.add(new Letter(decodeString(49, 50, -18282), decodeString(50, 52, -16689), R.drawable.n));
        letters.add(new Letter(decodeString(52, 53, -28220), decodeString(53, 55, -27049), R.drawable.o));
        letters.add(new Letter(decodeString(55, 56, -30575), decodeString(56, 59, -30898), R.drawable.p));
        letters.add(new Letter(decodeString(59, 60, -17675), decodeString(60, 64, -31927), R.drawable.q));
        letters.add(new Letter(decodeString(64, 65, -24877), decodeString(65, 67, -28575), R.drawable.r));
        letters.add(new Letter(decodeString(67, 68, -29383), decodeString(68, 70, -27899), R.drawable.s));
        letters.add(new Letter(decodeString(70, 71, -27599), decodeString(71, 74, -24974), R.drawable.t));
        letters.add(new Letter(decodeString(74, 75, -16465), decodeString(75, 78, -16907), R.drawable.u));
        letters.add(new Letter(decodeString(78, 79, -31296), decodeString(79, 82, -25459), R.drawable.v));
        // The longest slice, 8 elements from 83 to 91, is the second string here.
        letters.add(new Letter(decodeString(82, 83, -25183), decodeString(83, 91, -32054), R.drawable.w));
        letters.add(new Letter(decodeString(91, 92, -32351), decodeString(92, 95, -32092), R.drawable.x));
        letters.add(new Letter(decodeString(95, 96, -24652), decodeString(96, 99, -26577), R.drawable.y));
        // The last slice ends at 103, where the used part of ENCODED ends.
        letters.add(new Letter(decodeString(99, 100, -17194), decodeString(100, 103, -26530), R.drawable.z));
        return letters;
    }
}
