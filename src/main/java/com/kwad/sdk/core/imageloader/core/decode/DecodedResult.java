package com.kwad.sdk.core.imageloader.core.decode;

import android.graphics.Bitmap;

/** The bitmap a load decoded (or a listener put in its place). */
public class DecodedResult {
    public Bitmap mBitmap;
}
