package com.bytedance.pangle.f.a;

/** String building helper the code calls under this short name: text, number, text joined. */
public final class NumberConcat {
    private NumberConcat() {
    }

    public static String concat(String first, int number, String last) {
        return new StringBuilder().append(first).append(number).append(last).toString();
    }
}
