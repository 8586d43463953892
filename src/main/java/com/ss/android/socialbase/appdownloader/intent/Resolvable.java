package com.ss.android.socialbase.appdownloader.intent;

import android.content.Intent;

/** Something that builds an intent to check and start. */
public interface Resolvable {
    Intent buildIntent();

    boolean canResolve();
}
