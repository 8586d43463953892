package com.kwad.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.PowerManager;
import android.provider.Settings;

import com.kwad.sdk.model.kwai2.DeviceStateInfo;
import com.kwad.sdk.model.kwai2.DisplayInfo;
import com.kwad.sdk.service.ServiceProvider;

/**
 * Reads the device state (screen on, charging, ringer mode) and display settings (brightness and
 * its mode); -1 where unknown.
 */
public final class DeviceInfoUtil {
    public static DeviceStateInfo getDeviceStateInfo() {
        Context context = ServiceProvider.getContext();
        if (context == null) {
            return new DeviceStateInfo(-1, -1, -1);
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        int screenOn = pm == null ? -1 : (pm.isInteractive() ? 1 : 0);
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int charging = -1;
        if (battery != null) {
            int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            charging = (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) ? 1 : 0;
        }
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int ringer = am == null ? -1 : am.getRingerMode();
        return new DeviceStateInfo(screenOn, charging, ringer);
    }

    public static DisplayInfo getDisplayInfo() {
        DisplayInfo info = new DisplayInfo();
        Context context = ServiceProvider.getContext();
        if (context != null) {
            info.firstValue = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
            info.secondValue = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1);
        }
        return info;
    }
}
