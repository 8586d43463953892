package util;

/** Range arithmetic of the gesture handlers. */
public final class RangeMath {
    private RangeMath() {
    }

    /** Moves current by factor times the span from lower to upper. */
    public static float applyFactor(float upper, float lower, float factor, float current) {
        return current + factor * (upper - lower);
    }
}
