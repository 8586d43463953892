package com.kwad.sdk.components;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Optional SDK components by interface; get returns null for one not registered.
 */
public final class ComponentLocator {
    private static final Map<Class<?>, Object> components = new ConcurrentHashMap<>();

    public static <T> void register(Class<T> type, T component) {
        components.put(type, component);
    }

    public static void unregister(Class<?> type) {
        components.remove(type);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> type) {
        return (T) components.get(type);
    }

    public static <T> T getComponent(Class<T> type) {
        return get(type);
    }
}
