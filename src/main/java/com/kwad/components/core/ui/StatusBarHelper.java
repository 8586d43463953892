/*
 * Switches an activity's status bar into light mode by reflection. The static block looks up an
 * Activity method, a LayoutParams color field and a View flag constant, all by names produced from
 * decodeString. A lookup that fails leaves its handle null or zero. setActivityLightStatusBar
 * prefers the boolean Activity method and otherwise falls back to the window. Below API 23 the
 * window path sets a LayoutParams flag bit; from 23 it sets the decor view's system UI flag and
 * clears the status bar color.
 */
package com.kwad.components.core.ui;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.kwad.sdk.utils.ReflectUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 状态栏工具类
 */
public final class StatusBarHelper {
    /**
     * Read once from View in the static block. If that lookup fails the value stays 0, and
     * setViewLightStatusBar then finds newVis equal to vis and does nothing.
     */
    private static int SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

    private static Method intStatusBarMethod;
    private static Method boolStatusBarMethod;

    private static Field statusBarColorField;

    private static short[] encodedChars = {6403, 6421, 6404, 6435, 6404, 6417, 6404, 6405, 6403, 6450, 6417, 6402, 6452, 6417, 6402, 6427, 6457, 6419, 6431, 6430, 806, 801, 820, 801, 800, 806, 791, 820, 807, 790, 826, 825, 826, 807, 3853, 3847, 3853, 3850, 3867, 3859, 3841, 3851, 3863, 3841, 3864, 3858, 3871, 3865, 3841, 3858, 3863, 3865, 3862, 3850, 3841, 3853, 3850, 3871, 3850, 3851, 3853, 3841, 3868, 3871, 3852, 2634, 2626, 2638, 2653, 2642, 2648, 2625, 2635, 2630, 2624, 2648, 2627, 2630, 2645, 2636, 2648, 2644, 2643, 2630, 2643, 2642, 2644, 2648, 2629, 2630, 2645, 2648, 2638, 2628, 2632, 2633, 7579, 7571, 7583, 7564, 7555, 7600, 7578, 7575, 7569, 7557};

    static {
        String sStatusName = decodeString(0, 20, 6512);
        //noinspection TryWithIdenticalCatches
        try {
            intStatusBarMethod = Activity.class.getMethod(sStatusName, int.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        try {
            boolStatusBarMethod = Activity.class.getMethod(sStatusName, boolean.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        try {
            statusBarColorField = WindowManager.LayoutParams.class.getField(decodeString(20, 34, 853));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        try {
            SYSTEM_UI_FLAG_LIGHT_STATUS_BAR =
                    (Integer) ReflectUtils
                            .getFieldValue(
                                    View.class,
                                    decodeString(34, 65, 3934));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String decodeString(int i, int i1, int i2) {
        int index = 0;

        char[] cs = new char[i1 - i];
        for (; index < i1 - i; index++) {
            cs[index] = (char) (encodedChars[i + index] ^ i2);
        }
        return new String(cs);
    }

    private static void setActivityLightStatusBar(Activity activity, boolean dark, boolean handleMIUI) {
        // When the boolean method exists, it is the only path taken; even if invoke throws, the
        // window fallback is skipped.
        if (boolStatusBarMethod != null) {
            try {
                boolStatusBarMethod.invoke(activity, dark);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            return;
        }
        Window window = activity.getWindow();
        setWindowLightStatusBar(window, dark);
    }


    private static void setWindowLightStatusBar(Window window, boolean dark) {
        if (Build.VERSION.SDK_INT < 23) {
            // The flag's bit value is read from a LayoutParams field named by the decoded string,
            // and setLayoutFlagBits merges it into the flags field.
            setLayoutFlagBits(window.getAttributes(), decodeString(65, 96, 2567), dark);
            return;
        }

        View decorView = window.getDecorView();
        if (decorView != null) {
            setViewLightStatusBar(decorView, dark);
            // Color 0 is fully transparent ARGB, so the content behind the status bar shows
            // through.
            setStatusBarColor(window, 0);
        }
    }

    /**
     * Sets or clears a bit mask in an int field of the params. For example, mask 0x10 with current
     * value 0x03 gives 0x13 when on, and with current value 0x13 gives 0x03 when off. Writes only
     * when the value changes and returns whether it did; any reflection error yields false.
     */
    private static boolean setLayoutFlagBits(WindowManager.LayoutParams windowParams, String flagName, boolean on) {
        String mName = decodeString(96, 106, 7670);
        try {
            int bits = (Integer) ReflectUtils
                    .getFieldValue(windowParams, flagName);
            int curBits = (Integer) ReflectUtils
                    .getFieldValue(windowParams, mName);
            if (on) {
                bits |= curBits;
            } else {
                bits = ~bits & curBits;
            }
            if (curBits != bits) {
                ReflectUtils.setFieldValue(windowParams, mName, bits);
                return true;
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
        return false;
    }


    /**
     * 开启浅色状态栏模式
     */
    public static void enableLightStatusBar(Activity activity, boolean handleMIUI) {
        setActivityLightStatusBar(activity, true, true);
    }


    private static void setViewLightStatusBar(View decorView, boolean dark) {
        // ORs in the flag to enable light mode or masks it out to disable it, and calls
        // setSystemUiVisibility only when the result differs.
        int vis = decorView.getSystemUiVisibility();
        int flag = SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        int newVis;

        if (dark) {
            newVis = vis | flag;
        } else {
            newVis = vis & ~flag;
        }
        if (newVis != vis) {
            decorView.setSystemUiVisibility(newVis);
        }
    }

    private static void setStatusBarColor(Window window, int statusColor) {
        WindowManager.LayoutParams windowParams = window.getAttributes();
        if (statusBarColorField == null) {
            return;
        }

        try {
            int currentColor = statusBarColorField.getInt(windowParams);
            // Writes only on change, then calls setAttributes so the window applies the edited
            // params.
            if (currentColor != statusColor) {
                statusBarColorField.set(windowParams, statusColor);
                window.setAttributes(windowParams);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
