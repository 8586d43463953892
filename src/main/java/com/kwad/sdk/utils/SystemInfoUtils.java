package com.kwad.sdk.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.telephony.TelephonyManager;

import com.kwad.sdk.model.kwai2.DeviceSettingInfo;
import com.kwad.sdk.model.kwai2.DisplayInfo;
import com.kwad.sdk.model.kwai2.SensorInfo;
import com.kwad.sdk.service.ServiceProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Network, operator, traffic, sensor and display facts of the device.
 */
public final class SystemInfoUtils {
    private SystemInfoUtils() {
    }

    public static String getNetworkType(Context context) {
        if (context == null) {
            return "";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static String getOperatorName(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /** The app's own traffic counters (one entry), at most max entries. */
    public static List<TrafficUtils.TrafficStat> getTrafficStats(Context context, int max) {
        List<TrafficUtils.TrafficStat> stats = new ArrayList<>();
        if (context == null || max <= 0) {
            return stats;
        }
        TrafficUtils.TrafficStat stat = new TrafficUtils.TrafficStat();
        stat.uid = context.getApplicationInfo().uid;
        stat.rxBytes = Math.max(0, TrafficStats.getUidRxBytes(stat.uid));
        stat.txBytes = Math.max(0, TrafficStats.getUidTxBytes(stat.uid));
        stats.add(stat);
        return stats;
    }

    public static DeviceSettingInfo getDeviceSettingInfo() {
        Context context = ServiceProvider.getContext();
        return context == null ? null : new DeviceSettingInfo(context);
    }

    /** One entry for each sensor type the device has. */
    public static List<SensorInfo> getSensorInfos() {
        List<SensorInfo> infos = new ArrayList<>();
        Context context = ServiceProvider.getContext();
        SensorManager sm = context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sm == null) {
            return infos;
        }
        for (Sensor sensor : sm.getSensorList(Sensor.TYPE_ALL)) {
            SensorInfo info = new SensorInfo();
            info.sensorType = sensor.getType();
            infos.add(info);
        }
        return infos;
    }

    public static DisplayInfo getDisplayInfo() {
        try {
            return DisplayInfo.getInstance();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
