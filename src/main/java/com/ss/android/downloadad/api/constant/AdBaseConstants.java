package com.ss.android.downloadad.api.constant;

/** Constant groups of ad downloads. */
public @interface AdBaseConstants {
    /** The funnel an ad download runs through (1 the default). */
    @interface FunnelType {
    }
}
