package data;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The letters the fill-spelling quiz draws its wrong options from. */
public final class LetterSource {
    public static final List<String> LETTERS = Collections.unmodifiableList(Arrays.asList(
            "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m",
            "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"));
}
