/*
 * Keeps an egid, its expiry time and a dfpId, caching each in a field backed by DeviceUtils
 * storage. init stores the Context and calls requestEgid. requestEgid applies a policy flag when
 * PolicyUtils allows it, then asks KWEGIDDFP for identifiers through a callback. On success the
 * dfpId is reported, and it is saved after the device-change check. setEgid and setEgidExpireTime
 * accept values from callers, and getDfpIdForRequest decides whether requests carry the dfpId.
 * setEgid, setEgidExpireTime and saveDfpId do nothing until init has set mContext.
 */
package com.kwad.components.core.identity;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.sdk.components.BaseComponent;
import com.kwad.sdk.components.ExtraInfoProvider;
import com.kwad.sdk.core.config.AdConfig;
import com.kwad.sdk.core.crypto.RequestCrypto;
import com.kwad.sdk.core.crypto.RequestCryptoImpl;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.utils.DeviceInfoUtils;
import com.kwad.sdk.utils.DeviceUtils;
import com.kwad.sdk.utils.PolicyUtils;
import com.kwad.sdk.utils.StringUtils;
import com.velbeno.kuaishou.addfp.KWEGIDDFP;
import com.velbeno.kuaishou.addfp.ResponseDfpCallback;

import org.json.JSONObject;

public final class DfpIdentityManager extends BaseComponent implements ExtraInfoProvider {
    private static short[] ENCODED = {3538, 3577, 3572, 3557, 3566, 3559, 3555, 3540, 3576, 3578, 3559, 3576, 3577, 3570,
            3577, 3555, 3556, 3550, 3578, 3559, 3579, 5203, 5204, 5203, 5198, 5245, 5235, 5214, 7549, 7551, 399, 409,
            392, 441, 443, 405, 408, 476, 409, 398, 398, 403, 398, 476, 454, 476, 7188, 7231, 7218, 7203, 7208, 7201,
            7205, 7186, 7230, 7228, 7201, 7230, 7231, 7220, 7231, 7205, 7202, 7192, 7228, 7201, 7229, 30852, 30851,
            30852, 30873, 30890, 30884, 30857, 30925, 30856, 30879, 30879, 30850, 30879, 30925, 30935, 30925, 30274,
            30313, 30308, 30325, 30334, 30327, 30323, 30276, 30312, 30314, 30327, 30312, 30313, 30306, 30313, 30323,
            30324, 30286, 30314, 30327, 30315};

    /**
     * Held in milliseconds and compared with System.currentTimeMillis; 0 means not yet loaded from
     * storage.
     */
    private long egidExpireTime;

    private String egid;
    private String dfpId;

    /**
     * Set only in init, and the setters and saveDfpId return early while it is null.
     */
    private Context mContext;

    // Decodes the slice [start, end) of ENCODED, each value XOR-ed with key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    private void requestEgid(Context context) {
        AdLogger.i(decode(0, 21, 3479), decode(21, 28, 5178));
        try {
            // The JSON built here holds one key set to 0 and is passed before the egid request.
            // Any failure is logged, and the request still goes ahead.
            if (PolicyUtils.isPolicyEnabled()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(decode(28, 30, 7499), 0);
                KWEGIDDFP.handlePolicy(jsonObject);
            }
        } catch (Throwable e) {
            AdLogger.printStackTrace(e);
        }

        // The result arrives through the callback below, so init returns without waiting for it.
        KWEGIDDFP.instance().getEGidByCallback(context, false, new ResponseDfpCallback() {
            private static short[] ENCODED = {27104, 27111, 27104, 27133, 27086, 27072, 27117, 27049, 27110, 27111,
                    27087, 27112, 27104, 27109, 27116, 27117, 27049, 27116, 27131, 27131, 27110, 27131, 27082, 27110,
                    27117, 27116, 27059, 28072, 28095, 28095, 28066, 28095, 28032, 28072, 28094, 28094, 28076, 28074,
                    28072, 28141, 28151, 32498, 32473, 32468, 32453, 32462, 32455, 32451, 32500, 32472, 32474, 32455,
                    32472, 32473, 32466, 32473, 32451, 32452, 32510, 32474, 32455, 32475, 21802, 21803, 21816, 21799,
                    21805, 21803, 21767, 21792, 21800, 21793, -21932, 18896, 18903, 18896, 18893, 18942, 18928, 18909,
                    18841, 18902, 18903, 18922, 18892, 18906, 18906, 18908, 18890, 18890};

            // Decodes the slice [start, end) of ENCODED, each value XOR-ed with key
            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (ENCODED[start + index] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onSuccess(final String egid, final String dfpId) {
                ReportHelper.report(decode(62, 73, 21838), dfpId, decode(73, 90, 18873));
                // Runs before saveDfpId so that a device change clears the stored values first; in
                // the other order the dfpId just received would be wiped.
                resetOnDeviceChange();
                saveDfpId(dfpId);
            }

            @Override
            public void onFailed(final int code, final String msg) {
                final StringBuilder sb = new StringBuilder();
                // Only logs the code and message; nothing is retried and no stored value changes.
                sb.append(decode(0, 27, 27017)).append(code);
                sb.append(decode(27, 41, 28109)).append(msg);
                AdLogger.e(decode(41, 62, 32439), sb.toString()
                );
            }
        });
    }

    private void saveDfpId(final String dfpId) {
        // Skips the write when there is no Context, when the id is a null string, or when it
        // equals the cached or stored id. Repeated callbacks with the same value therefore cause
        // no storage write.
        if (mContext != null && !StringUtils.isNullString(dfpId) && !StringUtils.isEqual(getDfpId(), dfpId)) {
            this.dfpId = dfpId;
            DeviceUtils.saveDfpId(mContext, dfpId);
        }
    }


    /**
     * 换设备时，需要重置 egid/egidExpireTime/dfpId 三个值
     */
    private void resetOnDeviceChange() {
        // An empty saved id means none was recorded before, so the current id is simply stored and
        // nothing is cleared.
        final String oldDeviceId = DeviceUtils.getSavedDeviceId(mContext);
        final String deviceId = DeviceInfoUtils.getDeviceId();
        if (TextUtils.isEmpty(oldDeviceId)) {
            DeviceUtils.saveDeviceId(mContext, deviceId);
        } else if (!TextUtils.equals(oldDeviceId, deviceId)) {
            // 同时清除 egid egidExpireTime dfpId
            this.egid = "";
            this.egidExpireTime = 0L;
            this.dfpId = "";

            DeviceUtils.saveEgid(mContext, "");
            DeviceUtils.saveEgidExpireTime(mContext, egidExpireTime);
            DeviceUtils.saveDfpId(mContext, dfpId);

            // 记录设备id
            DeviceUtils.saveDeviceId(mContext, deviceId);
        }
    }


    private String getEgid() {
        // An empty field is reloaded from storage on each call, so after a reset to "" the stored
        // value, also "", is read again.
        if (TextUtils.isEmpty(egid)) {
            egid = DeviceUtils.getEgid(mContext);
        }
        return egid;
    }

    private long getEgidExpireTime() {
        // Zero doubles as "not loaded", so a stored expiry of 0 is read from DeviceUtils again on
        // every call.
        if (egidExpireTime == 0) {
            egidExpireTime = DeviceUtils.getEgidExpireTime(mContext);
        }
        return egidExpireTime;
    }

    private String getDfpId() {
        if (TextUtils.isEmpty(dfpId)) {
            dfpId = DeviceUtils.getDfpId(mContext);
        }
        return dfpId;
    }

    @Override
    public void setEgid(String egid) {
        // Ignores calls made before init, null-string values and values equal to the current egid,
        // so KWEGIDDFP is told only about a changed egid.
        if (mContext == null || StringUtils.isNullString(egid) || StringUtils.isEqual(getEgid(), egid)) {
            return;
        }
        try {
            this.egid = egid;
            DeviceUtils.saveEgid(mContext, egid);
            KWEGIDDFP.instance().setEgid(mContext, egid);
        } catch (Throwable e) {
            // Errors from saving or forwarding are logged, and the field may already hold the new
            // egid at that point.
            AdLogger.e(decode(46, 67, 7249), decode(30, 46, 508) + e);
        }
    }

    @Override
    public Class getComponentsType() {
        return ExtraInfoProvider.class;
    }

    @Override
    public void init(final Context context) {
        try {
            this.mContext = context;
            requestEgid(context);
        } catch (Throwable e) {

            AdLogger.e(decode(83, 104, 30215), decode(67, 83, 30957) + e);

        }
    }

    @Override
    public int priority() {
        return -200;
    }

    @Override
    public String getDfpIdForRequest() {
        // The dfpId is withheld as an empty string only when config does not force it, the egid
        // has not expired and an egid exists. Example: with expiry 5,000, a time of 4,000 and a
        // stored egid, the result is ""; at 6,000 the dfpId is returned.
        if (!AdConfig.shouldAlwaysReportDfpId()
                && System.currentTimeMillis() < getEgidExpireTime() && !TextUtils.isEmpty(getEgid())) {
            return "";
        }
        return getDfpId();
    }

    @Override
    public RequestCrypto createRequestCrypto() {
        return new RequestCryptoImpl();
    }

    @Override
    public void setEgidExpireTime(long expireTime) {
        // Non-positive times and the value already held are ignored, and the time is not checked
        // against the current time.
        if (mContext == null || expireTime <= 0 || expireTime == getEgidExpireTime()) {
            return;
        }
        this.egidExpireTime = expireTime;
        DeviceUtils.saveEgidExpireTime(mContext, expireTime);
    }


}
