/*
 * Provides one shared Retrofit client for the AdSessionType service interface. createApiService
 * rebuilds the base URL from a 49-entry table by XOR with a fixed key, passes it to initRetrofit
 * and creates the proxy. setClient returns null, so this class supplies no OkHttpClient of its
 * own.
 */
package app.api2;

import okhttp3.OkHttpClient;

import stark.common.basic.retrofit.BaseApiSub;

public class SubscribeApi extends BaseApiSub {
    /**
     * Base URL characters, all 49 encoded with the one key used in createApiService.
     */
    private static short[] encoded = {
            -17639, -17659, -17659, -17663, -17662, -17589, -17570, -17570, -17648, -17640,
            -17663, -17569, -17645, -17648, -17640, -17643, -17660, -17645, -17646, -17644,
            -17569, -17646, -17634, -17636, -17570, -17661, -17644, -17662, -17659, -17570,
            -17597, -17569, -17599, -17570, -17640, -17636, -17648, -17642, -17644, -17572,
            -17646, -17635, -17648, -17662, -17662, -17640, -17641, -17656, -17570
    };

    /**
     * Eager shared instance; TextPostCallback gets its service from it.
     */
    public static SubscribeApi instance = new SubscribeApi();

    @Override
    public Object createApiService() {
        return initRetrofit(decodeString(0, 49, -17551)).create(AdSessionType.class);
    }

    @Override
    public OkHttpClient setClient() {
        return null;
    }

    /**
     * Builds a string from encoded[start] up to, but not including, encoded[end], each entry XORed
     * with key. The call (0, 49) reads the whole table.
     */
    private static String decodeString(int start, int end, int key) {
        char[] arr = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            arr[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(arr);
    }
}
