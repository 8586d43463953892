package com.kwad.sdk.core.imageloader.core.listener;

import android.view.View;

import com.kwad.sdk.core.imageloader.core.decode.DecodedResult;

import java.io.InputStream;

/** Load callbacks; each does nothing unless overridden. */
public class SimpleImageLoadingListener {
    /**
     * Lets the listener decode the stream itself into decodedResult; true means it did, and the
     * loader uses that bitmap.
     */
    public boolean onDecode(String imageUri, InputStream imageStream, DecodedResult decodedResult) {
        return false;
    }

    public void onLoadingComplete(String imageUri, View view, DecodedResult decodedResult) {
    }

    public void onLoadingFailed(String imageUri, View view) {
    }
}
