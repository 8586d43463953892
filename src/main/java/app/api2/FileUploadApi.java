/*
 * Provides one shared Retrofit client for FileUploadService. The base URL is rebuilt from a
 * 21-entry table by XOR with a fixed key, and setClient supplies no custom OkHttpClient.
 */
package app.api2;

import okhttp3.OkHttpClient;

import stark.common.basic.retrofit.BaseApiSub;

public class FileUploadApi extends BaseApiSub {
    /**
     * All 21 entries are decoded together with one key in createApiService.
     */
    private static short[] encoded = {
            -22931, -22927, -22927, -22923, -22977, -22998, -22998, -22925, -22934, -22923,
            -22997, -22937, -22940, -22932, -22943, -22928, -22997, -22938, -22934, -22936,
            -22998
    };

    public static FileUploadApi instance = new FileUploadApi();

    @Override
    public Object createApiService() {
        return initRetrofit(decodeString(0, 21, -23035)).create(FileUploadService.class);
    }

    @Override
    public OkHttpClient setClient() {
        return null;
    }

    /**
     * Turns encoded[start] up to, but not including, encoded[end] into characters by XOR with key;
     * (0, 21) covers the whole table.
     */
    private static String decodeString(int start, int end, int key) {
        char[] arr = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            arr[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(arr);
    }
}
