/*
 * Provides one shared Retrofit client for ProfileService. createApiService rebuilds the base URL
 * from a 49-entry table by XOR with a single key, passes it to initRetrofit and creates the
 * service proxy. setClient returns null rather than a custom client.
 */
package app.api2;

import okhttp3.OkHttpClient;

import stark.common.basic.retrofit.BaseApiSub;

public class ProfileApi extends BaseApiSub {
    /**
     * Character codes for the base URL, all 49 encoded with the one key passed in
     * createApiService.
     */
    private static short[] encoded = {
            -21748, -21744, -21744, -21740, -21737, -21666, -21685, -21685, -21755, -21747,
            -21740, -21686, -21754, -21755, -21747, -21760, -21743, -21754, -21753, -21759,
            -21686, -21753, -21749, -21751, -21685, -21738, -21759, -21737, -21744, -21685,
            -21674, -21686, -21676, -21685, -21747, -21751, -21755, -21757, -21759, -21687,
            -21753, -21752, -21755, -21737, -21737, -21747, -21758, -21731, -21685
    };

    /**
     * Eager singleton used by the profile callback classes to reach ProfileService.
     */
    public static ProfileApi instance = new ProfileApi();

    @Override
    public Object createApiService() {
        return initRetrofit(decodeString(0, 49, -21660)).create(ProfileService.class);
    }

    @Override
    public OkHttpClient setClient() {
        return null;
    }

    /**
     * Decodes encoded[start] up to, but not including, encoded[end]. A start greater than end
     * throws NegativeArraySizeException before any XOR runs.
     */
    private static String decodeString(int start, int end, int key) {
        char[] arr = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            arr[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(arr);
    }
}
