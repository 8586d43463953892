/*
 * Static helpers for drawing, files, formatting and views: picking a Drawer by elevation,
 * allocating native-order float buffers, reading one entry of an archive's signing block as a
 * string, computing and logging rotations, building US-locale date formats, and pushing opacity or
 * summed ancestor elevation into an ElevationDrawable so it redraws its shadow. Every literal
 * string is kept as XOR-encoded shorts in the strings table and rebuilt on each use by decrypt
 * from a start index, an end index and a key. The methods share no mutable state beyond that
 * table, which is only read, so they can be called in any order.
 */
package app.util;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.WithHint;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import k3.ShadowConfig;

import s3.Checks;
import s3.ElevationDrawable;
import s3.PlainDrawer;
import s3.TintDrawer;

import t4.MetadataException;

import v.Drawer;
import v.LogTags;

public class DrawUtils {

    /**
     * Only elevation 1 selects a TintDrawer; any other value, including 0 and negatives, falls
     * through to a PlainDrawer.
     */
    public static Drawer createDrawer(int elevation) {
        switch (elevation) {
            case 1:
                return new TintDrawer();
            default:
                return new PlainDrawer();
        }
    }

    public static final FloatBuffer createFloatBuffer(int size) {
        // Four bytes per float, so size 3 reserves 12 bytes; a size large enough to overflow the
        // int product gives a negative capacity, which allocateDirect rejects.
        ByteBuffer bb = ByteBuffer.allocateDirect(size * 4);
        // Native byte order lets the floats be handed to native code without swapping.
        bb.order(ByteOrder.nativeOrder());
        bb.limit(bb.capacity());
        FloatBuffer buffer = bb.asFloatBuffer();

        Checks.checkNotNull(buffer, decrypt(4, 58, 9892));
        return buffer;
    }

    /**
     * Opens the file, locates the zip central directory, parses the signing block into an
     * id-to-buffer map and decodes the entry with the fixed id as text; a missing entry, an
     * IOException or a MetadataException all yield null.
     */
    public static String readMetadataString(File file) {
        FileChannel channel = null;
        RandomAccessFile raf = null;
        byte[] bytes;
        try {
            try {
                raf = new RandomAccessFile(file, decrypt(58, 59, 4734));

                channel = raf.getChannel();

                ByteBuffer cdBuffer = (ByteBuffer) /* 查找zip header中心目录部分 */ AppUtils.findZipCentralDirectory(channel).first;

                Map<Integer, ByteBuffer> res = /* 解析签名区域 */ AppUtils.parseSigningBlock(cdBuffer);

                // A null map is treated like a missing entry, so bytes ends up null instead of
                // throwing.
                ByteBuffer metadata = res != null ? res.get(1903654775) : null;

                if (metadata != null) {
                    // Reading through array() requires the buffer to be heap-backed; the offsets
                    // are shifted by arrayOffset so a slice of a larger array copies only its
                    // position-to-limit window.
                    byte[] temp = metadata.array();
                    int arrayOffset = metadata.arrayOffset();

                    // 分离出字节数据
                    bytes = Arrays.copyOfRange(temp, arrayOffset + metadata.position(),
                            arrayOffset + metadata.limit());
                } else {
                    bytes = null;
                }
            } finally {
                // The channel is closed before the file it came from, and close failures are
                // swallowed so they cannot replace the result or the original exception.
                if (channel != null) {
                    try {
                        channel.close();
                    } catch (IOException ignored) { }
                }

                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException ignored) { }
                }
            }
        } catch (IOException e) {
            bytes = null;
        } catch (MetadataException e) {
            bytes = null;
        }

        String metadataString = null;
        if (bytes != null) {
            try {
                // An unsupported charset only prints the stack trace, leaving metadataString null.
                metadataString = new String(bytes, decrypt(59, 64, 2513));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return metadataString;
    }

    /**
     * Clockwise adds 360 before the modulo so the difference stays non-negative: activity 90,
     * screen 270 gives (270 - 90 + 360) % 360 = 180, while counter-clockwise gives (270 + 90) %
     * 360 = 0; inputs within 0..359 keep the result in 0..359.
     */
    public static int computeRotation(int activityAngle, int screenAngle, boolean isClockwise) {
        int rotation = (isClockwise ? screenAngle - activityAngle + 360 : screenAngle + activityAngle);
        rotation %= 360;

        String formatted =
                String.format(decrypt(64, 170, 3537), activityAngle, screenAngle, isClockwise,
                rotation);
        // The inputs and the result are logged at debug level before returning.
        Log.d(LogTags.tag(decrypt(170, 191, 5625)), formatted, null);
        return rotation;
    }

    /**
     * Builds a pattern of date part, separator and time part, then formats in the US locale so
     * output does not depend on the device language.
     */
    public static DateFormat createDateFormat(int dateStyle, int timeStyle) {
        StringBuilder sb = new StringBuilder();

        String dateStylePattern;
        switch (dateStyle) {
            case DateFormat.FULL:
                dateStylePattern = decrypt(246, 264, 8234);
                break;
            case DateFormat.LONG:
                dateStylePattern = decrypt(234, 246, 5660);
                break;
            case DateFormat.MEDIUM:
                dateStylePattern = decrypt(223, 234, 90);
                break;
            case DateFormat.SHORT:
                dateStylePattern = decrypt(217, 223, 1416);
                break;
            default:
                throw new IllegalArgumentException(
                        FormatUtils.formatMsg(decrypt(191, 217, 7942), dateStyle));
        }

        sb.append(dateStylePattern);
        sb.append(decrypt(264, 265, 8677));

        String timeStylePattern;
        switch (timeStyle) {
            // FULL and LONG share one time pattern, so only three distinct time patterns exist.
            case DateFormat.FULL:
            case DateFormat.LONG:
                timeStylePattern = decrypt(280, 291, 7319);
                break;
            case DateFormat.MEDIUM:
                timeStylePattern = decrypt(271, 280, 976);
                break;
            case DateFormat.SHORT:
                timeStylePattern = decrypt(265, 271, 3434);
                break;
            default:
                // Both switches use the same message format, so the error text does not say
                // whether the date or the time style was invalid.
                throw new IllegalArgumentException(
                        FormatUtils.formatMsg(decrypt(191, 217, 7942), timeStyle));
        }

        sb.append(timeStylePattern);

        String pattern = sb.toString();
        return new SimpleDateFormat(pattern, Locale.US);
    }


    /**
     * Only backgrounds that are ElevationDrawable instances are touched, and the shadow is rebuilt
     * only when the opacity actually changes.
     */
    public static void setOpacity(View v, float f) {
        Drawable background = v.getBackground();
        if (background instanceof ElevationDrawable) {
            ElevationDrawable elevationDrawable = (ElevationDrawable) background;
            if (elevationDrawable.state.opacity != f) {
                elevationDrawable.state.opacity = f;
                elevationDrawable.updateShadow();
            }
        }
    }


    /**
     * Sums the elevations of every View ancestor, so parents at 2 and 4 give 6; nothing happens
     * unless a shadow config exists and is enabled, and the shadow is rebuilt only when the sum
     * differs from the stored one.
     */
    public static void updateElevation(View v, ElevationDrawable elevationDrawable) {
        ShadowConfig shadowConfig = elevationDrawable.state.shadowConfig;
        if (shadowConfig != null && shadowConfig.enabled) {
            float elevation = 0f;
            // 累加所有父 View 的 elevation
            ViewParent viewParent = v.getParent();
            // The walk stops at the first parent that is not a View, such as the view root.
            while (viewParent instanceof View) {
                View view = (View) viewParent;
                elevation += view.getElevation();
                viewParent = viewParent.getParent();
            }

            if (elevationDrawable.state.parentElevation != elevation) {
                elevationDrawable.state.parentElevation = elevation;
                elevationDrawable.updateShadow();
            }
        }
    }

    private static short[] strings = { 9957, 9982, 9959, 9959, 9926, 9949, 9936, 9921,
            9958, 9937, 9922, 9922, 9921, 9942, 9868, 9943, 9933, 9950, 9921, 9860, 9870, 9860,
            9953, 9923, 9928, 9931, 9931, 9866, 9975, 9965, 9982, 9953, 9979, 9963, 9954, 9979,
            9954, 9960, 9963, 9957, 9968, 9869, 9866, 9925, 9943, 9954, 9928, 9931, 9925, 9936,
            9958, 9937, 9922, 9922, 9921, 9942, 9868, 9869, 4620, 2436, 2437, 2455, 2556, 2537,
            3510, 3508, 3493, 3459, 3508, 3517, 3504, 3493, 3512, 3495, 3508, 3480, 3516, 3504,
            3510, 3508, 3459, 3518, 3493, 3504, 3493, 3512, 3518, 3519, 3563, 3569, 3509, 3508,
            3490, 3493, 3459, 3518, 3493, 3504, 3493, 3512, 3518, 3519, 3477, 3508, 3510, 3491,
            3508, 3508, 3490, 3564, 3572, 3490, 3581, 3569, 3490, 3518, 3492, 3491, 3506, 3508,
            3459, 3518, 3493, 3504, 3493, 3512, 3518, 3519, 3477, 3508, 3510, 3491, 3508, 3508,
            3490, 3564, 3572, 3490, 3581, 3569, 3512, 3490, 3486, 3489, 3489, 3518, 3490, 3512,
            3493, 3508, 3479, 3504, 3506, 3512, 3519, 3510, 3564, 3572, 3490, 3581, 3569, 3491,
            3508, 3490, 3492, 3517, 3493, 3564, 3572, 3490, 5562, 5528, 5524, 5532, 5515, 5528,
            5558, 5515, 5520, 5532, 5527, 5517, 5528, 5517, 5520, 5526, 5527, 5548, 5517, 5520,
            5525, 8019, 8040, 8045, 8040, 8041, 8049, 8040, 7974, 8002, 8039, 8050, 8035, 8000,
            8041, 8052, 8043, 8039, 8050, 7974, 8053, 8050, 8063, 8042, 8035, 7996, 7974, 1477,
            1447, 1516, 1447, 1521, 1521, 23, 23, 23, 122, 62, 118, 122, 35, 35, 35, 35, 5713,
            5713, 5713, 5713, 5692, 5752, 5680, 5692, 5733, 5733, 5733, 5733, 8303, 8303, 8303,
            8303, 8198, 8202, 8295, 8295, 8295, 8295, 8202, 8270, 8198, 8202, 8275, 8275, 8275,
            8275, 8645, 3330, 3408, 3335, 3335, 3402, 3339, 952, 1002, 957, 957, 1002, 931,
            931, 1008, 945, 7423, 7341, 7418, 7418, 7341, 7396, 7396, 7351, 7414, 7351, 7405,
            8341, 8366, 8371, 8373, 8368, 8368, 8367, 8370, 8372, 8357, 8356, 8416, 8371, 8373,
            8370, 8358, 8353, 8355, 8357, 8416, 8370, 8367, 8372, 8353, 8372, 8361, 8367, 8366,
            8442, 8416 };

    /**
     * Rebuilds end - start characters by XOR-ing each table entry from start up to end with the
     * key; start greater than end makes a negative array size and throws.
     */
    private static String decrypt(int start, int end, int keys) {
        char[] buffer = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            buffer[i] = (char) (keys ^ strings[i + start]);
        }
        return new String(buffer);
    }

    /** 拼接object，输出 类名{哈希码 */
    public static void appendIdentity(Object obj, StringBuilder builder) {
        // A null object appends a fixed marker and returns before any class lookup.
        if (obj == null) {
            builder.append(decrypt(0, 4, 9867));
            return;
        }
        String simpleName = obj.getClass().getSimpleName();
        // Anonymous classes have an empty simple name, so the full name is used with its package
        // prefix cut off at the last dot.
        if (simpleName.length() <= 0) {
            simpleName = obj.getClass().getName();
            int lastDotPos = simpleName.lastIndexOf('.');
            if (lastDotPos > 0) {
                simpleName = simpleName.substring(lastDotPos + 1);
            }
        }
        builder.append(simpleName);
        builder.append('{');
        // Output has the form name, brace, hex identity hash, with no closing brace added here.
        builder.append(Integer.toHexString(System.identityHashCode(obj)));
    }

    /**
     * Each call returns a new instance constructed with 0; nothing is cached.
     */
    public static Checks createBufferPool() {
        return new Checks(0);
    }

    /** 求两点距离 */
    public static float distance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        // hypot avoids overflow in the squares; (0,0) to (3,4) gives 5.
        return (float) Math.hypot(dx, dy);
    }

    /** 线性插值 */
    public static float lerp(float p1, float p2, float f) {
        // f = 0 returns p1 and f = 1 returns p2; p1 10, p2 20, f 0.25 gives 12.5, and f outside
        // 0..1 extrapolates.
        return p1 * (1f - f) + p2 * f;
    }

    /**
     * An existing hint is never overwritten, and editorInfo must be non-null whenever
     * inputConnection is non-null; the same connection object is returned either way.
     */
    public static InputConnection applyHintText(
            InputConnection inputConnection, EditorInfo editorInfo, View view) {
        // If no hint has been provided yet, try and find one.
        if (inputConnection != null && editorInfo.hintText == null) {
            // Walk up the View parents until one that provides a hint is found.
            ViewParent parentVp = view.getParent();
            while (parentVp instanceof View) {
                if (parentVp instanceof WithHint) {
                    final WithHint layout = (WithHint) parentVp;
                    editorInfo.hintText = layout.getHint();
                    // The nearest WithHint ancestor wins, even if its hint is null.
                    break;
                }

                parentVp = parentVp.getParent();
            }
        }

        return inputConnection;
    }

    /**
     * 转换成角度值
     *
     * @param surfaceRotation Surface.ROTATION_*
     */
    public static int toDegrees(int surfaceRotation) {
        int rotationDegrees;
        switch (surfaceRotation) {
            case Surface.ROTATION_0:
                rotationDegrees = 0;
                break;
            case Surface.ROTATION_90:
                rotationDegrees = 90;
                break;
            case Surface.ROTATION_180:
                rotationDegrees = 180;
                break;
            case Surface.ROTATION_270:
                rotationDegrees = 270;
                break;
            default:
                // Any value other than the four rotation constants throws, so the result is always
                // 0, 90, 180 or 270.
                throw new IllegalArgumentException(FormatUtils.formatMsg(decrypt(291, 321, 8384), surfaceRotation));
        }
        return rotationDegrees;
    }
}
