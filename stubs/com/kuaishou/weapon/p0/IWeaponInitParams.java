// Stand-in for the security SDK's init-parameter interface (com.kuaishou.weapon.p0), which no
// registry serves.
package com.kuaishou.weapon.p0;

public interface IWeaponInitParams {
    String getAppKey();

    String getSecKey();

    String getProductName();

    boolean getPrivacySwitch();

    String getUserId();

    String getChannel();

    String getDeviceId();
}
