package com.bytedance;

/** Marks code for the vendor's protection tool; no effect at run time. */
public @interface JProtect {
}
