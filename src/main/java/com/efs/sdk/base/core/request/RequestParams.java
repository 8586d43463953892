/*
 * Carries the identity and record fields of one upload and turns them into a signed, URL-encoded
 * string. create() fills the app, user, version, sdkId and platform fields from the global
 * environment and ConfigManager. Callers set the remaining fields, such as signType, push data,
 * nonce, deviceTag, logType and bodySize, before use. sign() derives a token from uid and the
 * current server time in seconds, encrypted with appSecret and hashed. It collects key/value pairs
 * in a TreeMap so they come out sorted by key, joins them, and appends a hash of the joined pairs
 * plus appSecret. HttpRequestHelper.sendRequest sends the URL-encoded result as a header.
 */
package com.efs.sdk.base.core.request;

import android.text.TextUtils;

import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.config.remote.ConfigManager;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.PackageUtil;
import com.efs.sdk.base.core.util.codec.AesCrypto;
import com.efs.sdk.base.core.util.codec.CodecUtil;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/** 请求参数 */
public final class RequestParams {

    public String appId;
    public String appSecret;
    public String uid;
    public String product;
    /** 请求类型，非0时附带推送相关参数 */
    public byte signType = 0;
    public String pushToken;
    public int pushType;
    /** 防重放随机串，为空时自动生成 */
    public String nonce;
    public long sendTime = 0L;
    public String appVersion;
    public String deviceTag;
    public String sdkId;
    public String platform;
    /** Header of the record being sent (set by DefaultHttpSender). */
    public String fileName;
    public int sendMode;
    public byte logProtocol;
    public String logType;
    public long bodySize;

    /**
     * 创建请求参数
     *
     * @return 请求参数
     */
    public static RequestParams create() {
        // sdkId is taken from the config priority at creation time, so a later config refresh does
        // not change an already created instance.
        RequestParams requestParams = new RequestParams();
        requestParams.appId = ControllerCenter.getGlobalEnvStruct().getAppid();
        requestParams.appSecret = ControllerCenter.getGlobalEnvStruct().getSecret();
        requestParams.uid = ControllerCenter.getGlobalEnvStruct().getUid();
        requestParams.product = decodeString(0, 12, 6148);
        requestParams.appVersion = PackageUtil.getAppVersionName(
                ControllerCenter.getGlobalEnvStruct().mAppContext);
        requestParams.sdkId = String.valueOf(ConfigManager.getInstance().config.priority);
        requestParams.platform = decodeString(12, 17, 6906);

        return requestParams;
    }

    private static short[] decodeTable = {6197, 6186, 6199, 6186, 6197, 6197, 6186, 6257, 6249, 6241, 6250, 6243, 6859,
            6868, 6850, 6868, 6858, 4197, 4212, 4212, 6196, 6179, 3432, 3451, 5170, 5171, 1087, 1074, 1083, 1070, 4315,
            4250, 4315, 4302, 4298, 4250, 1776, 1766, 1778, 7036, 7017, 7034, 7021, 5907, 5903, 8622, 8609, 8619, 8637,
            8608, 8614, 8619, 5422, 5419, 5432, 5423, 5583, 5590, 5629, 5614, 5625, 9447, 9471, 9421, 9441, 9462, 9465,
            9421, 9444, 9463, 9440, 2907, 803, 2145, 2171, 2165, 2172, 2095, 3901, 3902, 3883, 3958, 3899, 3895, 3894,
            3902, 3889, 3903};

    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[(end - start)];

        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (decodeTable[start + index] ^ key);
        }

        return new String(chars);
    }

    /**
     * 为请求创建签名
     *
     * @return 签名
     */
    public final String sign() {
        // The keys and separators are decoded afresh on each call; none are cached between calls.
        final String appIdKey = decodeString(17, 20, 4100);
        final String signKey = decodeString(20, 22, 6215);
        final String deviceTagKey = decodeString(22, 24, 3339);
        final String pushTypeKey = decodeString(24, 26, 5206);
        final String pushTokenKey = decodeString(26, 30, 1099);
        final String nonceFormat = decodeString(30, 36, 4350);
        final String nonceKey = decodeString(36, 39, 1667);
        final String sdkIdKey = decodeString(39, 43, 6943);
        final String constantKey = decodeString(43, 45, 6012);
        final String sdkIdKey2 = decodeString(52, 56, 5469);
        final String timeKey = decodeString(56, 58, 5563);
        final String appVersionKey = decodeString(58, 61, 5515);
        final String platformKey = decodeString(61, 71, 9362);
        final String keyValueSeparator = decodeString(71, 72, 2918);
        final String pairSeparator = decodeString(72, 73, 773);
        String urlParam = "";
        HttpRequestHelper.getInstance();
        // Server time in whole seconds. The same value feeds both the encrypted token and the time
        // pair below, so the two always agree.
        urlParam = String.valueOf(HttpRequestHelper.getServerTime() / 1000);
        // Concatenating a null uid yields the text "null" followed by the seconds, so the token
        // still gets computed.
        String crypto = this.uid + urlParam;
        String pwd = this.appSecret;
        String encryptString = CodecUtil.base64Encode(AesCrypto.encryptString(crypto, pwd));
        String md5Str = CodecUtil.hash(encryptString);
        // A TreeMap orders entries by natural string order of the keys, which fixes the order of
        // pairs in both the query string and the digest input. A repeated key would overwrite the
        // earlier value.
        TreeMap<String, String> treemap = new TreeMap<>();
        String appId1 = this.appId;
        treemap.put(appIdKey, appId1);
        treemap.put(signKey, md5Str);
        // deviceTag is left out entirely when null or empty, rather than sent as an empty value.
        if (!TextUtils.isEmpty(this.deviceTag)) {
            String deviceTag1 = this.deviceTag;
            treemap.put(deviceTagKey, deviceTag1);
        }
        // For any nonzero signType, the push type, push token and a nonce are added. A null
        // pushToken is later appended as the text "null".
        if (this.signType != 0) {
            String pushType = String.valueOf(this.pushType);
            treemap.put(pushTypeKey, pushType);
            String pushToken = this.pushToken;
            treemap.put(pushTokenKey, pushToken);
            String nonce = this.nonce;
            // When no nonce was set, one is built from server time in milliseconds and a
            // SecureRandom value in 0..9999. The fixed locale keeps the formatting independent of
            // the device's default locale.
            if (TextUtils.isEmpty(nonce)) {
                HttpRequestHelper.getInstance();
                long serverTime = HttpRequestHelper.getServerTime();
                Locale locale = Locale.SIMPLIFIED_CHINESE;
                Object[] objArr = new Object[2];
                SecureRandom random = new SecureRandom();
                objArr[0] = serverTime;
                objArr[1] = random.nextInt(10000);

                nonce = String.format(locale, nonceFormat, objArr);
            }
            treemap.put(nonceKey, nonce);
        }
        // The same sdkId value is stored under two different keys, so it appears twice in the
        // signed pairs.
        String sdkId1 = this.sdkId;
        treemap.put(sdkIdKey, sdkId1);
        // This pair's value is a fixed constant, not a field of the request.
        String platform1 = decodeString(45, 52, 8655);
        treemap.put(constantKey, platform1);
        String sdkId2 = this.sdkId;
        treemap.put(sdkIdKey2, sdkId2);
        treemap.put(timeKey, urlParam);
        String appVersion1 = this.appVersion;
        treemap.put(appVersionKey, appVersion1);
        String platform2 = this.platform;
        treemap.put(platformKey, platform2);
        // sb2为带分隔符的查询串，sb为用于计算摘要的拼接串
        StringBuilder sb2 = new StringBuilder();
        StringBuilder sb = new StringBuilder();
        // Each pair becomes key + separator + value. sb joins the pairs with nothing between them
        // for the digest, while sb2 adds the pair separator after every pair, including the last.
        for (Map.Entry<String, String> entry : treemap.entrySet()) {
            StringBuilder key = new StringBuilder();
            key.append(entry.getKey());

            key.append(keyValueSeparator).append(entry.getValue());
            String consit = key.toString();
            sb.append(consit);

            sb2.append(consit).append(pairSeparator);
        }

        String md5Str2 = sb.toString();
        // The digest covers the separator-free concatenation with appSecret appended. Because of
        // that, a server holding the secret can recompute it from the sorted pairs.
        String md5String2 = CodecUtil.hash(md5Str2 + this.appSecret);

        // The digest is appended after the trailing pair separator, so it ends up as the final
        // field of the query string.
        sb2.append(decodeString(73, 78, 2066)).append(md5String2);
        String sbStr = sb2.toString();
        Log.d(decodeString(78, 88, 3928), sbStr);
        // The whole string is URL-encoded, separators included, which makes it fit into a single
        // header value.
        String encodeStr = CodecUtil.urlEncode(sb2.toString());
        return encodeStr;
    }
}
