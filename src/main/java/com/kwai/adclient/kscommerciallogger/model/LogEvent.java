package com.kwai.adclient.kscommerciallogger.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One commercial log event.
 */
public class LogEvent {
    public static final class EventType {
        public final String value;

        public EventType(String value) {
            this.value = value;
        }
    }

    public static final class ProductType {
        public final String value;

        public ProductType(String value) {
            this.value = value;
        }
    }

    public static final class ProductSubType {
        private final String value;

        public ProductSubType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private final String category;
    private final String tag;
    private final EventType eventType;
    private final ProductType productType;
    private final ProductSubType productSubType;
    private final String productId;
    private final JSONObject extInfo;
    private final JSONObject rtInfo;

    public LogEvent(String category, String tag, EventType eventType, ProductType productType,
                    ProductSubType productSubType, String productId, JSONObject extInfo, JSONObject rtInfo) {
        this.category = category;
        this.tag = tag;
        this.eventType = eventType;
        this.productType = productType;
        this.productSubType = productSubType;
        this.productId = productId;
        this.extInfo = extInfo;
        this.rtInfo = rtInfo;
    }

    public String getCategory() {
        return category;
    }

    public String getTag() {
        return tag;
    }

    public EventType getEventType() {
        return eventType;
    }

    public ProductType getProductType() {
        return productType;
    }

    public ProductSubType getProductSubType() {
        return productSubType;
    }

    public String getProductId() {
        return productId;
    }

    public JSONObject getExtInfo() {
        return extInfo;
    }

    public JSONObject getRtInfo() {
        return rtInfo;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("category", category);
            json.put("tag", tag);
            json.put("event_type", eventType == null ? null : eventType.value);
            json.put("product_type", productType == null ? null : productType.value);
            json.put("product_sub_type", productSubType == null ? null : productSubType.getValue());
            json.put("product_id", productId);
            json.putOpt("ext_info", extInfo);
            json.putOpt("rt_info", rtInfo);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
