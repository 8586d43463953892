package com.ss.android.download.api.model;

import org.json.JSONObject;

import java.util.List;

/** One event for the host's event logger. */
public class ProfilePostParams {
    private String tag;
    private String label;
    private boolean isAd;
    private long adId;
    private String logExtra;
    private long extraValue;
    private String refer;
    private List<String> tags;
    private JSONObject extra;
    private JSONObject backupJson;
    private Object reserved;
    private int type;
    private boolean enableV3Event;
    private boolean immediate;

    public String getTag() { return tag; }
    public String getLabel() { return label; }
    public boolean isAd() { return isAd; }
    public long getAdId() { return adId; }
    public String getLogExtra() { return logExtra; }
    public long getExtraValue() { return extraValue; }
    public String getRefer() { return refer; }
    public List<String> getTags() { return tags; }
    public JSONObject getExtra() { return extra; }
    public JSONObject getBackupJson() { return backupJson; }
    public Object getReserved() { return reserved; }
    public int getType() { return type; }
    public boolean isEnableV3Event() { return enableV3Event; }
    public boolean isImmediate() { return immediate; }

    @Override
    public String toString() {
        return "ProfilePostParams{tag=" + tag + ", label=" + label + ", adId=" + adId + ", type=" + type
                + ", extra=" + extra + "}";
    }

    public static class Builder {
        private final ProfilePostParams params = new ProfilePostParams();

        public Builder setTag(String tag) { params.tag = tag; return this; }
        public Builder setLabel(String label) { params.label = label; return this; }
        public Builder setIsAd(boolean isAd) { params.isAd = isAd; return this; }
        public Builder setAdId(long adId) { params.adId = adId; return this; }
        public Builder setLogExtra(String logExtra) { params.logExtra = logExtra; return this; }
        public Builder setExtraValue(long extraValue) { params.extraValue = extraValue; return this; }
        public Builder setRefer(String refer) { params.refer = refer; return this; }
        public Builder setTags(List<String> tags) { params.tags = tags; return this; }
        public Builder setExtra(JSONObject extra) { params.extra = extra; return this; }
        public Builder setBackupJson(JSONObject backupJson) { params.backupJson = backupJson; return this; }
        public Builder setReserved(Object reserved) { params.reserved = reserved; return this; }
        public Builder setType(int type) { params.type = type; return this; }
        public Builder setEnableV3Event(boolean enable) { params.enableV3Event = enable; return this; }
        public Builder setImmediate(boolean immediate) { params.immediate = immediate; return this; }

        public ProfilePostParams build() {
            return params;
        }
    }
}
