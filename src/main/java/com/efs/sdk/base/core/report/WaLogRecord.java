/*
 * Text log record with a category, action, device id and a creation time taken from server time
 * when the object is built. generateString writes a header, the three named fields through
 * TextFormatter, then the device id and every dataMap entry as key, separator, value. Each item is
 * followed by one separator character, and the trailing one is dropped at the end. generate
 * returns those bytes and can also log them. insertGlobal merges shared parameters into dataMap.
 */
package com.efs.sdk.base.core.report;

import com.efs.sdk.base.core.config.PublicParams;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.request.HttpRequestHelper;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.protocol.record.AbsRecordLog;

import textformat.TextFormatter;

import textbuilder.BuilderFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public final class WaLogRecord extends AbsRecordLog {
    private static short[] encoded = {1829, 1843, 1877, 1877, 1877, 1877, 1793, 1889, 1889, 1793, 1864, 1864, 1804, 1892, 1892, 1814, 1857, 1857, 1814, 1919, 1919, 1286, 1285, 1296, 1357, 1281, 1282, 1296, 1286, -23463, -23487, -23544, -23472, -23485, -23472, -23461, -23487, -23467, -17209, -17196, -17155, -17215, -17194, -17249, -20693, -27764, -27745, -27722, -27768, -27766, -27692, -20647, -20672, -20720, -19851, -19841, -19924, -16793, };

    // XORs the table entries in [start, end) with key to get the plain string
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int j = 0; j < end - start; j++) {
            chars[j] = (char) (encoded[start + j] ^ key);
        }
        return new String(chars);
    }
    private String category;
    private String action;
    private String createTime;
    private String deviceId;

    public WaLogRecord(String category, String action, String deviceId) {
        super(decode(0, 2, 1874));
        this.category = category;
        this.action = action;
        this.deviceId = deviceId;
        HttpRequestHelper.getInstance();
        // The time is fixed at construction from HttpRequestHelper's server time, so a record
        // built early and generated later still carries its build time.
        this.createTime = new SimpleDateFormat(decode(2, 21, 1836), Locale.CHINA).format(new Date(HttpRequestHelper.getServerTime()));
    }

    @Override
    public final byte[] generate() {
        String generateString = generateString();
        if (ControllerCenter.getGlobalEnvStruct().isPrintLogDetail()) {
            Log.i(decode(21, 29, 1379), generateString);
        }
        // getBytes without arguments uses the platform default charset.
        return generateString.getBytes();
    }

    @Override
    public final String generateString() {
        StringBuilder builder = BuilderFactory.create(decode(29, 38, -23499), decode(38, 44, -17246));
        TextFormatter.append(builder, this.category, decode(44, 45, -20661), decode(45, 51, -27671));
        TextFormatter.append(builder, this.action, decode(44, 45, -20661), decode(51, 54, -20691));
        TextFormatter.append(builder, this.createTime, decode(44, 45, -20661), decode(54, 57, -19951));
        // Unlike the three fields above, deviceId goes in without TextFormatter, followed by the
        // same one-character separator.
        builder.append(this.deviceId);
        builder.append(decode(44, 45, -20661));
        for (Map.Entry<String, Object> entry : this.dataMap.entrySet()) {
            builder.append(entry.getKey());
            builder.append(decode(57, 58, -16806));
            builder.append(entry.getValue());
            builder.append(decode(44, 45, -20661));
        }
        // Drops the separator after the last item; the separator appended after deviceId means the
        // builder is never empty here.
        return builder.subSequence(0, builder.length() - 1).toString();
    }

    @Override
    public final String getLinkId() {
        // No link id or key: both methods return empty strings.
        return "";
    }

    @Override
    public final String getLinkKey() {
        return "";
    }

    @Override
    public final void insertGlobal(PublicParams publicParams) {
        this.dataMap.putAll(publicParams.getParamMap());
        // Global env values are merged second, so they replace same-named keys from publicParams.
        this.dataMap.putAll(ControllerCenter.getGlobalEnvStruct().getPublicParamMap());
    }
}
