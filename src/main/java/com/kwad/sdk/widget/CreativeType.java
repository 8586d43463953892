package com.kwad.sdk.widget;

import android.view.View;

/**
 * Binds a view's tap and long press to an IpCandidate (through ViewActionHelper).
 */
public class CreativeType extends ViewActionHelper {
    public CreativeType(View view, final IpCandidate listener) {
        super(view.getContext(), view, new ViewActionListener() {
            @Override
            public void onPrimaryAction(View v) {
                listener.onClick(v);
            }

            @Override
            public void onSecondaryAction(View v) {
                listener.onSecondaryClick(v);
            }
        });
    }
}
