/*
 * Process-wide logger that setup configures with a log sink, an event sink, shared parameters and
 * a debug flag. logEvent sends each event's tag and event-type value to the log sink, then the
 * event's category and string form to the event sink. A null event is reported through the log
 * sink instead, so that path needs setup to have run first.
 */
package com.kwai.adclient.kscommerciallogger;

import com.kwai.adclient.kscommerciallogger.kwai.EventSink;
import com.kwai.adclient.kscommerciallogger.kwai.LogSink;
import com.kwai.adclient.kscommerciallogger.model.LogEvent;

import org.json.JSONObject;

public final class CommercialLogger {
    /**
     * Character table sliced by decode; call-site ranges and keys depend on its exact layout.
     */
    private static short[] encodedChars = {1597, 1573, 1589, 1561, 1563, 1563, 1555, 1540, 1557, 1567, 1559, 1562, 1594, 1561, 1553, 1553, 1555, 1540, 6181, 6203, 6263, 6181, 6179, 6171, 6200, 6192, 6263, 6206, 6180, 6263, 6201, 6178, 6203, 6203, 6263, 6183, 6203, 6194, 6198, 6180, 6194, 6263, 6196, 6207, 6194, 6196, 6204, 6263, 6206, 6179};

    private LogSink logSink;
    private EventSink eventSink;
    private JSONObject params;
    private boolean debug = false;
    private boolean initialized = false;

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            short encoded = encodedChars[start + i];
            char decoded = (char) (encoded ^ key);
            chars[i] = decoded;
        }
        return new String(chars);
    }

    /**
     * Private so instances come only from InstanceHolder.
     */
    private CommercialLogger() {
    }

    public static CommercialLogger getInstance() {
        // Delegates to InstanceHolder, which creates the instance on first call.
        return InstanceHolder.getInstance();
    }

    /**
     * Overwrites any earlier configuration on each call and marks the logger initialized; printLog
     * is accepted but not stored.
     */
    private void init(LogSink logSink, EventSink eventSink, JSONObject params, boolean debug, boolean printLog) {
        this.logSink = logSink;
        this.eventSink = eventSink;
        this.params = params;
        this.debug = debug;
        this.initialized = true;
    }

    /**
     * Does nothing without a log sink; only the tag and event-type value reach log(), with a null
     * event type sent as an empty string.
     */
    private void dispatchEvent(LogEvent event) {
        if (this.logSink != null) {
            String eventTag = event.getTag();
            String eventType = event.getEventType() == null ? "" : event.getEventType().value;
            String productType = event.getProductType() == null ? "" : event.getProductType().value;
            String productSubType = event.getProductSubType() == null ? "" : event.getProductSubType().getValue();
            String productId = event.getProductId();
            String extInfo = LogUtils.toJsonString(event.getExtInfo());
            String rtInfo = LogUtils.toJsonString(event.getRtInfo());
            this.logSink.log(eventTag, eventType);
        }
    }

    public static final class InstanceHolder {
        private static CommercialLogger instance;

        public static CommercialLogger getInstance() {
            // Lazily created on the first call and returned unchanged afterwards.
            if (instance == null) {
                instance = new CommercialLogger();
            }

            return instance;
        }
    }

    public final JSONObject getParams() {
        return this.params;
    }

    public final boolean isInitialized() {
        return this.initialized;
    }

    public final void setup(LogSink logSink, EventSink eventSink, JSONObject params, boolean debug) {
        // Always passes true for printLog, which init does not keep.
        this.init(logSink, eventSink, params, debug, true);
    }

    /**
     * A null event is reported as an error through the log sink and goes no further; otherwise the
     * log sink is written before the event sink.
     */
    public final void logEvent(LogEvent event) {
        if (event == null) {
            this.logSink.logError(decode(0, 18, 1654), decode(18, 50, 6231));
            return;
        }
        this.dispatchEvent(event);
        if (this.eventSink != null) {
            this.eventSink.report(event.getCategory(), event.toString());
        }
    }

    public final boolean isDebug() {
        return this.debug;
    }
}
