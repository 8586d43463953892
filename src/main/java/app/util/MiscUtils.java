/*
 * Unrelated static helpers: a permission check that also consults app ops, mapping camera errors
 * to numeric types, choosing camera implementations by hardware level and OS version, building a
 * URL query string, thread and argument assertions, clamping, and padding an animator list to its
 * longest run before playing it together. Strings are XOR-encoded in a private table and rebuilt
 * by decrypt on each use. Apart from the animator list the caller passes in, which is modified,
 * the methods change no shared state.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;
import android.os.Build;
import android.os.Looper;
import android.os.Process;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import c2.UrlEncoding;

import r.CameraError;
import r.CameraInfoReader;

import t.Camera2Impl;
import t.LegacyCameraImpl;

import v.CameraImplementation;

import w.CameraImplSet;

public class MiscUtils {
    /**
     * Returns PERMISSION_GRANTED, PERMISSION_DENIED, or -2 when the runtime permission is granted
     * but the matching app op does not allow it.
     */
    public static int checkPermissionOp(Context context, String permission) {
        final int pid = Process.myPid();
        final int uid = Process.myUid();
        final String pkg = context.getPackageName();

        int result = context.checkPermission(permission, pid, uid);
        if (result == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED;
        }

        String op;
        // Below M there are no app ops to consult, so a granted permission counts as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            op = android.app.AppOpsManager.permissionToOp(permission);
        } else {
            return PackageManager.PERMISSION_GRANTED;
        }

        // Permissions with no associated app op are decided by the permission check alone.
        if (op == null) {
            return PackageManager.PERMISSION_GRANTED;
        }

        String callingPackage = pkg;
        if (callingPackage == null) {
            // Without a package name the first package sharing the uid is used, and a uid with no
            // packages is denied.
            final String[] packages = context.getPackageManager().getPackagesForUid(uid);
            if (packages == null || packages.length <= 0) {
                return PackageManager.PERMISSION_DENIED;
            }
            callingPackage = packages[0];
        }

        int mode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
            // The NoThrow variant returns a mode instead of throwing when the op is denied.
            mode = appOpsManager.noteProxyOpNoThrow(op, callingPackage);
        } else {
            mode = 1;
        }

        // -2: 被 app op 拒绝
        return mode == AppOpsManager.MODE_ALLOWED
                ? PackageManager.PERMISSION_GRANTED
                : -2;
    }

    /**
     * Reasons 1 to 5 keep their number, 10001 becomes 6 and any other reason becomes 0; the
     * original error travels with the type.
     */
    public static CameraImplementation mapCameraError(CameraError cameraError) {
        int finalType;
        switch (cameraError.reason) {
            case 1:
                finalType = 1;
                break;

            case 2:
                finalType = 2;
                break;

            case 3:
                finalType = 3;
                break;

            case 4:
                finalType = 4;
                break;

            case 5:
                finalType = 5;
                break;

            case 10001:
                finalType = 6;
                break;

            default:
                finalType = 0;
                break;
        }
        return new CameraImplementation(finalType, cameraError);
    }

    /**
     * A LEGACY device gets a Camera2Impl, and on Lollipop also a LegacyCameraImpl after it; other
     * levels yield an empty list, wrapped with 0.
     */
    public static CameraImplSet buildCameraImplementations(CameraInfoReader cameraInfoReader) {
        final List cameraImplList = new ArrayList<>();

        // 硬件级别为 LEGACY 时
        if (Integer.valueOf(CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY)
                .equals(cameraInfoReader.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL))) {
            cameraImplList.add(new Camera2Impl(cameraInfoReader));
        }

        if (Integer.valueOf(CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY)
                .equals(cameraInfoReader.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL))
                && Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            cameraImplList.add(new LegacyCameraImpl());
        }

        return new CameraImplSet(cameraImplList, 0);
    }

    private static short[] strings = { 4256, 8758, 7478, 7447, 7436, 7512, 7441, 7446,
            7512, 7449, 7432, 7432, 7444, 7441, 7451, 7449, 7436, 7441, 7447, 7446,
            7519, 7435, 7512, 7445, 7449, 7441, 7446, 7512, 7436, 7440, 7434, 7453,
            7449, 7452 };

    private static String decrypt(int start, int end, int keys) {
        char[] buffer = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            buffer[i] = (char) (keys ^ strings[i + start]);
        }
        return new String(buffer);
    }

    /**
     * Joins entries as key, separator, URL-encoded value in the map's iteration order; keys are
     * appended unencoded, and a null or empty map yields an empty string.
     */
    public static String _toQuery(Map<String, String> jsonMap) {
        StringBuilder sBuf = new StringBuilder();

        if (null != jsonMap && jsonMap.size() > 0) {
            boolean first = true;
            for (String nextKey : jsonMap.keySet()) {
                // The first entry gets no leading separator, so n entries produce n - 1
                // separators.
                if (first) {
                    first = false;
                } else {
                    sBuf.append(decrypt(0, 1, 4230));
                }

                try {
                    sBuf.append(nextKey);
                    sBuf.append(decrypt(1, 2, 8715));
                    sBuf.append(URLEncoder.encode(jsonMap.get(nextKey), UrlEncoding.charset.displayName()));
                } catch (UnsupportedEncodingException e) {
                    // The checked encoding exception is rethrown unchecked so callers need no
                    // handler.
                    throw new RuntimeException(e);
                }
            }
        }

        return sBuf.toString();
    }

    /** 断言 param 为 true */
    public static void checkArgument(boolean param) {
        if (!param) {
            throw new IllegalArgumentException();
        }
    }

    /** 校验主线程 */
    public static void checkMainThread() {
        // Passes the main-thread test and a fixed message to the state check.
        ErrorData.checkState(isMainThread(), decrypt(2, 34, 7544));
    }

    /** 确保数值在最小值最大值区间内 */
    public static int clamp(int value, int min, int max) {
        // Assumes min is at most max; clamp(15, 0, 10) gives 10 and clamp(-3, 0, 10) gives 0.
        if (value < min) {
            return min;
        }

        if (value > max) {
            return max;
        }

        return value;
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /** 在列表开头补一个时长等于最长动画的空动画，然后一起播放 */
    public static void playTogetherWithPadding(AnimatorSet animatorSet, List<Animator> animators) {
        int size = animators.size();
        long durationSum = 0;

        for (int i = 0; i < size; i++) {
            Animator anim = animators.get(i);
            // An animator's end time is its start delay plus its duration, so 100 plus 300 ends at
            // 400.
            long duration = anim.getStartDelay() + anim.getDuration();
            // Despite its name, durationSum holds the maximum end time, not a total: ends of 400
            // and 250 keep 400.
            durationSum = Math.max(durationSum, duration);
        }

        ValueAnimator empty = ValueAnimator.ofInt(0, 0);
        empty.setDuration(durationSum);

        // Inserts into the caller's list, which must be mutable and gains one element.
        animators.add(0, empty);
        animatorSet.playTogether(animators);
    }
}
