package com.bytedance.pangle.f.a;

/** String building helper the code calls under this short name: text, number, text joined. */
public final class g_2 {
    private g_2() {
    }

    public static String a(String first, int number, String last) {
        return new StringBuilder().append(first).append(number).append(last).toString();
    }
}
