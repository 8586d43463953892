/*
 * Supplies the Retrofit service for word lookups through one shared instance. createApiService
 * decodes a base URL from a static short table, hands it to initRetrofit and creates a WordService
 * proxy from the result. setClient returns null, so no custom OkHttpClient is supplied.
 */
package app.api;

import okhttp3.OkHttpClient;

import stark.common.basic.retrofit.BaseApiSub;

public class ApiServiceHolder extends BaseApiSub {


    private static short[] encoded = new short[]{ (short) -31017, (short) -31029, (short) -31029, (short) -31025, (short) -31028, (short) -31099, (short) -31088, (short) -31088, (short) -31010, (short) -31018, (short) -31025, (short) -31087, (short) -31011, (short) -31010, (short) -31018, (short) -31013, (short) -31030, (short) -31011, (short) -31012, (short) -31014, (short) -31087, (short) -31012, (short) -31024, (short) -31022, (short) -31088, (short) -31027, (short) -31014, (short) -31028, (short) -31029, (short) -31088, (short) -31091, (short) -31087, (short) -31089, (short) -31088, (short) -31024, (short) -31012, (short) -31027, (short) -31088, (short) -31031, (short) -31090, (short) -31088 };
/**
 * Created eagerly when the class loads; encoded is declared above it, so static initialisation
 * fills the table first.
 */
public static ApiServiceHolder instance = new ApiServiceHolder();

    @Override
    public OkHttpClient setClient() {
        return null;
    }

    @Override
    public Object createApiService() {
        // Decodes all 41 entries as one string, so the range end must equal the table length.
        return initRetrofit(decode(0, 41, (short) -31041)).create(WordService.class);
    }


    /**
     * Each char is encoded[start+i] XOR key narrowed to char; the negative shorts and the negative
     * key are sign-extended alike, so their high bits cancel.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) chars[i] = (char) (encoded[start + i] ^ key);
        return new String(chars);
    }
}
