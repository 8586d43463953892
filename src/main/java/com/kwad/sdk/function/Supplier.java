package com.kwad.sdk.function;

/**
 * Supplies a value.
 */
public interface Supplier<T> {
    T get();
}
