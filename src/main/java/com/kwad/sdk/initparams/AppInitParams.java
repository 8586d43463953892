/*
 * Supplies the values that IWeaponInitParams asks for. Three strings are rebuilt on each call from
 * slices of one shared short array, the privacy switch is fixed on, user id and channel are empty,
 * and the device id comes from DeviceInfoUtils.
 */
package com.kwad.sdk.initparams;

import com.kuaishou.weapon.p0.IWeaponInitParams;
import com.kwad.sdk.utils.DeviceInfoUtils;

public final class AppInitParams implements IWeaponInitParams {
    private static short[] encodedKeys = {-26826, -26830, -26830, -26830, -26830, -26830, -3868, -3844, -3858, -3861, -3844, -3861, -3868, -8579, -8662, -8663, -8658, -8664, -8659, -8584, -8662, -8670, -8669, -8582, -8578, -8578, -8657, -8577, -8669, -8662, -8670, -8669, -8582, -8582, -8577, -8663, -8664, -8661, -8661, -8669, -8663, -8660, -8657, -8664, -8661};

    /**
     * Builds a string of end minus start chars, each one the short at start + i XORed with
     * loopKey. The three getters use the ranges 0–6, 6–13 and 13–45, which do not overlap and
     * together cover all 45 entries.
     */
    private static String decode(int start, int end, int loopKey) {
        char[] decodeChars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            decodeChars[i] = (char) (encodedKeys[start + i] ^ loopKey);
        }
        return new String(decodeChars);
    }

    @Override
    public final String getAppKey() {
        return decode(0, 6, -26878) ;
    }

    @Override
    public final String getSecKey() {
        return decode(13, 45, -8677) ;

    }

    @Override
    public final String getProductName() {
        return decode(6, 13, -3953);
    }

    @Override
    public final boolean getPrivacySwitch() {
        return true;
    }

    @Override
    public final String getUserId() {
        return "";
    }

    @Override
    public final String getChannel() {
        return "";
    }

    @Override
    public final String getDeviceId() {
        return DeviceInfoUtils.getDeviceId();
    }
}
