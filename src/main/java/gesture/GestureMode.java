package gesture;

/** The gesture a handler has recognised. */
public enum GestureMode {
    PINCH, TAP, LONG_PRESS, HORIZONTAL_SCROLL, VERTICAL_SCROLL
}
