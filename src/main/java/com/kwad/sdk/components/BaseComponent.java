package com.kwad.sdk.components;

import android.content.Context;

/**
 * An optional SDK component: the interface it serves, its start-up and its start order.
 */
public abstract class BaseComponent {
    public abstract Class getComponentsType();

    public abstract void init(Context context);

    public abstract int priority();
}
