package com.ss.android.download.api.impl;

import com.ss.android.download.api.config.DownloadEventConfig;
import com.ss.android.download.api.model.ProfilePostParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A host event logger that keeps the events in memory, newest last. */
public class DefaultEventLogger implements DownloadEventConfig {
    private final List<ProfilePostParams> events = Collections.synchronizedList(new ArrayList<ProfilePostParams>());

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void log(ProfilePostParams event) {
        events.add(event);
    }

    @Override
    public void logImmediately(ProfilePostParams event) {
        events.add(event);
    }

    public List<ProfilePostParams> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public void clear() {
        events.clear();
    }
}
