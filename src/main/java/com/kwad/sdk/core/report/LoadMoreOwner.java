package com.kwad.sdk.core.report;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Where AdReporter's entries go. The log server is not reached from here: the entries are kept in
 * order (the last 200) for whoever uploads or inspects them.
 */
public final class LoadMoreOwner {
    private static final int MAX = 200;
    private static final List<AdReportEntry> ENTRIES = new CopyOnWriteArrayList<>();

    private LoadMoreOwner() {
    }

    public static void report(AdReportEntry entry) {
        report(entry, false);
    }

    /** immediately: the entry is to be sent at once rather than batched; both are kept. */
    public static void report(AdReportEntry entry, boolean immediately) {
        if (entry == null) {
            return;
        }
        ENTRIES.add(entry);
        while (ENTRIES.size() > MAX) {
            ENTRIES.remove(0);
        }
    }

    public static List<AdReportEntry> getEntries() {
        return ENTRIES;
    }

    public static void clear() {
        ENTRIES.clear();
    }
}
