package ranges;

/** Ints from first to last, both included, by 1. */
public class IntRange extends IntProgression {
    public static final IntRange COMPANION = null;
    public static final IntRange EMPTY = new IntRange(1, 0);

    public IntRange(int first, int last) {
        super(first, last, 1);
    }
}
