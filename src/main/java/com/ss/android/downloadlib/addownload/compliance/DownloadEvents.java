/*
 * Provides static helpers that report compliance-flow events through DownloadEventReporter. The
 * status helpers wrap an integer code in a JSON extra under a fixed key. The other helpers send a
 * named event with or without extra data. When only a download id is given, the helpers look up
 * the ad bundle in AdModelCache.
 */
package com.ss.android.downloadlib.addownload.compliance;

import com.ss.android.downloadlib.addownload.model.AdModelCache;
import com.ss.android.downloadlib.addownload.model.AdModelBundle;
import com.ss.android.downloadlib.event.DownloadEventReporter;

import org.json.JSONObject;

class DownloadEvents {
    private static short[] $ = {};

    private static String $(int i, int i1, int i2) {
        char[] cs = new char[i1 - i];
        for (int i3 = 0; i3 < i1 - i; i3++) {
            cs[i3] = (char) ($[i + i3] ^ i2);
        }
        return new String(cs);
    }

    /**
     * If putOpt throws, the trace is only printed and the event is still sent, possibly with an
     * empty extra.
     */
    public static void sendStatusEvent(int eventType, long downloadId) {
        final JSONObject object = new JSONObject();
        try {
            object.putOpt($(0, 10, 7679), eventType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DownloadEventReporter.getInstance().sendAdEventWithExtra($(10, 29, 5827),
                object, AdModelCache.getInstance().getDownloadInfo2(downloadId));
    }

    /**
     * Same as the id version, but the caller passes the bundle, so no cache lookup happens.
     */
    public static void sendStatusEvent(int eventType, AdModelBundle adInfo) {
        final JSONObject object = new JSONObject();
        try {
            object.putOpt($(29, 39, 6025), eventType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DownloadEventReporter.getInstance().sendAdEventWithExtra($(39, 58, 9475),
                object, adInfo);
    }

    /**
     * Sends the named event with a null extra.
     */
    public static void sendEvent(String event, long downloadId) {
        sendEventWithJson(event, null, downloadId);
    }

    public static void sendEvent(String event, AdModelBundle info) {
        DownloadEventReporter.getInstance().sendAdEvent(event, info);
    }

    /**
     * Does nothing once the bundle reports its event as sent. Otherwise it sets the refer value
     * before sending, so the event carries it.
     */
    public static void sendReferEvent(String referValue, long downloadId) {
        final AdModelBundle info = AdModelCache.getInstance().getDownloadInfo2(downloadId);
        if (!info.isEventSent()) {
            info.eventConfig.setRefer(referValue);
            DownloadEventReporter.getInstance().sendAdEvent($(58, 77, 4495), info);
        }
    }

    public static void sendEventWithJson(String event, JSONObject data, long downloadId) {
        DownloadEventReporter.getInstance().sendAdEventWithExtra(event,
                data, AdModelCache.getInstance().getDownloadInfo2(downloadId));
    }
}
