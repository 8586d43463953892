/*
 * Translates text through an HTTP form API and reports the outcome through a ResultCallback.
 * translate sends five fields: the text, both language codes, appId and a time-based salt. It also
 * sends a hex signature, a digest over appId, text, salt and secretKey. handleObservable ties the
 * request to the caller's lifecycle. The anonymous callback treats an error code in the response
 * body as failure, and otherwise joins the translated segments into one TranslateRet.
 */
package app.translate;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import codec.HexUtil;
import codec.UrlEncoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import text.TextFormatter;
import translate.TranslateApi;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import stark.common.basic.retrofit.BaseApi;
import stark.common.basic.retrofit.BaseApiSub;
import stark.common.other.LanCode;
import stark.common.other.bean.TranslateRet;
import stark.common.other.bean.baidu.BdTranslateRet;
import callback.ResultCallback;

/**
 * 百度翻译api
 */
public class BaiduTranslateApi extends BaseApiSub implements TranslateApi {
    private static short[] encodedChars = {-23167, -23139, -23139, -23143, -23142, -23085, -23098, -23098, -23153, -23160, -23161, -23152, -23168, -23100, -23160, -23143, -23168, -23097, -23157, -23160, -23168, -23155, -23140, -23097, -23158, -23162, -23164, -23098, -23160, -23143, -23168, -23098, -1443, -5320, -5332, -5327, -5325, -10364, -10337, -1608, -1623, -1623, -1616, -1603, -5557, -5543, -5548, -5556, -12193, -12202, -12249, -7303, -7325, -7315, -7324};

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }


    /**
     * Both must be set before translate runs, because each feeds the form fields or the signature.
     */
    public String appId;
    public String secretKey;

    @Override
    public OkHttpClient setClient() {
        return null;
    }

    @Override
    public Object createApiService() {
        // The service interface is built on a Retrofit instance for the decoded base URL.
        return initRetrofit(decode(0, 32, -23063)).create(BaiduTranslateService.class);
    }

    @Override
    public void translate(LifecycleOwner owner, String text, LanCode oriLanCode, LanCode retLanCode, ResultCallback<TranslateRet> resultCallback) {
        FormBody.Builder builder = new FormBody.Builder();
        // Each value is URL-encoded here and added with addEncoded, so FormBody does not encode it
        // a second time.
        builder.addEncoded(decode(32, 33, -1492), UrlEncoder.encode(text));
        builder.addEncoded(decode(33, 37, -5282), UrlEncoder.encode(oriLanCode.getCode()));
        builder.addEncoded(decode(37, 39, -10256), UrlEncoder.encode(retLanCode.getCode()));
        builder.addEncoded(decode(39, 44, -1575), UrlEncoder.encode(appId));
        // The salt is the current time in milliseconds as a decimal string. The same string goes
        // into the form and into the signature, so the server can recompute the signature.
        String salt = String.valueOf(System.currentTimeMillis());
        builder.addEncoded(decode(44, 48, -5576), UrlEncoder.encode(salt));
        // 签名: appId + 原文 + salt + 密钥 的摘要
        StringBuilder signBuilder = new StringBuilder();
        TextFormatter.appendAll(signBuilder, appId, text, salt);
        String signSource = signBuilder.append(secretKey).toString();
        String sign;
        // An empty signature source gives an empty signature instead of a digest.
        if (signSource != null && signSource.length() != 0) {
            byte[] bytes = signSource.getBytes();
            String algorithm = decode(48, 51, -12270);
            byte[] digest = null;
            if (bytes != null && bytes.length > 0) {
                try {
                    MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
                    messageDigest.update(bytes);
                    digest = messageDigest.digest();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
            // The digest bytes are turned into hex and then lower-cased below before being added
            // to the form.
            sign = HexUtil.toHexString(digest, true);
        } else {
            sign = "";
        }
        builder.addEncoded(decode(51, 55, -7414), UrlEncoder.encode(sign.toLowerCase()));

        FormBody formBody = builder.build();

        // The response is cast to BdTranslateRet in onResult, so the service must return that type
        // for this call.
        BaseApi.handleObservable(owner, ((BaiduTranslateService) getApiService()).translate(formBody), new BaseApi.IObserverCallback() {
            private static short[] encodedChars = {-16499};

            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encodedChars[start + index] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onResult(boolean isSucceed, String msg, Object result) {
                BdTranslateRet data = (BdTranslateRet) result;
                // A reply that arrives but carries a non-empty error code is reported as a failure
                // with the server's error message.
                if (isSucceed && data != null && !TextUtils.isEmpty(data.getError_code())) {
                    msg = data.getError_msg();
                    isSucceed = false;
                }
                if (resultCallback != null) {
                    if (isSucceed) {
                        TranslateRet translateRet = new TranslateRet();

                        StringBuilder oriText = new StringBuilder();
                        StringBuilder retText = new StringBuilder();
                        List<BdTranslateRet.TransRet> transRets = data.getTrans_result();
                        if (transRets != null) {
                            int size = transRets.size();
                            // Source and translated segments are concatenated in order, with the
                            // decoded separator placed only between neighbours. For example, three
                            // segments get two separators and none at the end.
                            for (int i = 0; i < size; i++) {
                                BdTranslateRet.TransRet transRet = transRets.get(i);
                                oriText.append(transRet.getSrc());
                                retText.append(transRet.getDst());
                                if (i != size - 1) {
                                    String value = decode(0, 1, -16505);
                                    oriText.append(value);
                                    retText.append(value);
                                }
                            }
                        }

                        translateRet.setOrigin(oriText.toString());
                        translateRet.setResult(retText.toString());

                        translateRet.setOriLan(data.getFrom());
                        translateRet.setRetLan(data.getTo());
                        translateRet.setErrCode(data.getError_code());
                        resultCallback.onResult(true, msg, translateRet);
                    } else {
                        // On failure the callback receives null when there is no response body.
                        // Otherwise it receives a TranslateRet holding only the error code.
                        TranslateRet translateRet = null;
                        if (data != null) {
                            translateRet = new TranslateRet();
                            translateRet.setErrCode(data.getError_code());
                        }
                        resultCallback.onResult(false, msg, translateRet);
                    }
                }
            }
        });
    }
}
