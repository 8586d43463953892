/*
 * Collects unrelated static helpers: aspect-ratio cropping, lazily created shared executors,
 * colour and theme helpers, view lookups, and a reader for a length-prefixed block stored just
 * before a ZIP file's central directory. findZipCentralDirectory locates that block and returns it
 * with its file offset, and parseSigningBlock takes the returned buffer and splits it into
 * ID-keyed entries, so the two are called in that order. Error messages are rebuilt at run time by
 * decodeString from encodedTable. Shared state includes the two executor singletons, created on
 * first use, and a per-thread scratch array used by isLightColor.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;

import app.math.Fraction;
import app.math.IntPair;

import theme.ThemeAttributes;
import app.util.Checks;
import signing.MetadataException;
import signing.Pair;
import executor.BackgroundExecutor;
import executor.HandlerScheduledExecutor;
import executor.MainScheduledExecutor;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/**
 * A class of utility methods.
 */
public class AppUtils {
  /**
   * Returns the largest centred rectangle with the target ratio inside an i.first × i.second area;
   * e.g. 1920×1080 cropped to 1:1 gives Rect(420, 0, 1500, 1080), and 1080×1920 gives Rect(0, 420,
   * 1080, 1500).
   */
  public static Rect cropToAspectRatio(IntPair i, Fraction aspectRatio) {
    // The bounds start as the full area, and only the axis that is too long is changed below.
    int lb = 0;
    int ub = 0;
    int rb = i.first;
    int tb = i.second;

    float aspectRatioSource = Fraction.of(i.first, i.second).toFloat();
    float aspectRatioTarget = aspectRatio.toFloat();

    // Ratios within 0.0005 of each other return the whole area, so a near match is not shaved by a
    // rounding pixel.
    if (Math.abs(aspectRatioTarget - aspectRatioSource) <= 0.0005f) {
      // no visible difference if we are already crop-ish.
      return new Rect(0, 0, i.first, i.second);
    }

    // A wider source keeps its full height and trims width; otherwise it keeps full width and
    // trims height, so the rectangle never exceeds the source.
    if (aspectRatioSource > aspectRatioTarget) {
      rb = Math.round(aspectRatioTarget * i.second);
      // Half the excess width goes on each side, and adding lb turns the width in rb into a right
      // edge.
      lb = Math.round((i.first - rb) / 2f);
      rb += lb;
    } else {
      tb = Math.round(i.first / aspectRatioTarget);
      // The same centring on the vertical axis: ub is the top margin and tb becomes the bottom
      // edge.
      ub = Math.round((i.second - tb) / 2f);
      tb += ub;
    }

    return new Rect(lb, ub, rb, tb);
  }

  /**
   * Creates the shared BackgroundExecutor on the first call and returns that instance afterwards;
   * the second null check inside the class lock stops two threads that both saw null from each
   * creating one.
   */
  public static Executor getDiskExecutor() {
    if (BackgroundExecutor.INSTANCE == null) {
      synchronized (BackgroundExecutor.class) {
        if (BackgroundExecutor.INSTANCE == null) {
          BackgroundExecutor.INSTANCE = new BackgroundExecutor();
        }
      }
    }
    return BackgroundExecutor.INSTANCE;
  }

  /**
   * Finds the end-of-central-directory record near the file's end, reads the central directory
   * offset from it, and returns the length-prefixed block ending right before the central
   * directory, with that block's start offset. Every read moves the channel's position.
   */
  public static Pair<ByteBuffer, Long> findZipCentralDirectory(FileChannel channel) throws IOException, MetadataException {
    long fileSize = channel.size();
    // 22 bytes is the size of the record with an empty comment, so a shorter file cannot hold one.
    if (fileSize < 22L) {
      throw new IOException(decodeString(307, 367, 1770));
    }

    long lastRecordOffset = fileSize - 22L;
    // The comment length is a 16-bit field, so the record starts at most 65535 bytes before the
    // no-comment spot, and never before byte 0.
    long maxCommentLength = Math.min(lastRecordOffset, 65535L);

    // The no-comment position is tried first, then one byte earlier per step; for a 1000-byte file
    // without a comment, the first candidate is offset 978.
    for (int commentLength = 0; (long)commentLength <= maxCommentLength; ++commentLength) {
      long recordOffset = lastRecordOffset - commentLength;

      ByteBuffer signatureBuffer = ByteBuffer.allocate(4);
      channel.position(recordOffset);
      channel.read(signatureBuffer);
      signatureBuffer.order(ByteOrder.LITTLE_ENDIAN);
      int signature = signatureBuffer.getInt(0);
      // end of central directory record signature
      if (signature == 101010256) {
        ByteBuffer commentLengthBuffer = ByteBuffer.allocate(2);
        channel.position(recordOffset + (long)20);
        channel.read(commentLengthBuffer);
        commentLengthBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // The mask reads the 16-bit field as unsigned, so lengths above 32767 do not turn
        // negative.
        int recordCommentLength = commentLengthBuffer.getShort(0) & 0xFFFF;
        // A signature whose stored comment length does not reach exactly to the end of the file is
        // taken as bytes inside a comment, and the scan continues.
        if (recordCommentLength == commentLength) {
          ByteBuffer offsetBuffer = ByteBuffer.allocate(4);
          offsetBuffer.order(ByteOrder.LITTLE_ENDIAN);
          // The central directory offset sits 16 bytes into the record, which is comment length
          // plus 6 bytes before the end of the file.
          channel.position(channel.size() - (long)recordCommentLength - (long)6);
          channel.read(offsetBuffer);
          // getInt is signed, so an offset with the top bit set becomes negative and fails the
          // next check.
          long centralDirOffset = offsetBuffer.getInt(0);
          if (centralDirOffset < 32L) {
            throw new MetadataException(IpCandidate.concat(decodeString(188, 255, 2584), centralDirOffset));
          }

          // Footer layout, little-endian: an 8-byte size at 0, then two 8-byte constants at 8 and
          // 16 that must both match.
          channel.position(centralDirOffset - (long)24);
          ByteBuffer footer = ByteBuffer.allocate(24);
          channel.read(footer);
          footer.order(ByteOrder.LITTLE_ENDIAN);
          if (footer.getLong(8) == 2334950737559900225L && footer.getLong(16) == 3617552046287187010L) {
            long blockSize = footer.getLong(0);
            // The size must cover at least the 24-byte footer; the upper bound keeps size + 8
            // within int for the allocation below.
            if (blockSize < footer.capacity() || blockSize > 2147483639L) {
              throw new MetadataException(IpCandidate.concat(decodeString(102, 139, 6595), blockSize));
            }

            // The block on disk is the size plus its own 8-byte leading field; e.g. size 4096
            // means 4104 bytes starting 4104 bytes before the central directory.
            int totalSize = (int)(blockSize + (long)8);
            long blockOffset = centralDirOffset - totalSize;
            if (blockOffset < 0L) {
              throw new MetadataException(IpCandidate.concat(decodeString(63, 102, 3999), blockOffset));
            }

            channel.position(blockOffset);
            ByteBuffer block = ByteBuffer.allocate(totalSize);
            channel.read(block);
            block.order(ByteOrder.LITTLE_ENDIAN);
            long headerSize = block.getLong(0);
            // The size is stored at both ends of the block, and the two copies must agree.
            if (headerSize != blockSize) {
              throw new MetadataException(decodeString(0, 59, 2584) + headerSize + decodeString(59, 63, 9003) + blockSize);
            }

            // The returned buffer is not flipped, so its position stays where the read stopped;
            // parseSigningBlock works from capacity and absolute positions.
            Long offset = blockOffset;
            return new Pair<>(block, offset);
          }

          // Once a record with a matching comment length is found, a footer mismatch ends the
          // search instead of scanning further.
          throw new MetadataException(decodeString(139, 188, 9062));
        }
      }
    }

    throw new IOException(decodeString(255, 307, 5372));
  }

  /**
   * Skips the block's 8-byte leading size and 24-byte footer, then reads each entry as an 8-byte
   * length, a 4-byte ID and length − 4 value bytes. The map keeps file order, and each value is a
   * slice sharing content with block.
   */
  public static Map<Integer, ByteBuffer> parseSigningBlock(ByteBuffer block) throws MetadataException {
    if (block.order() == ByteOrder.LITTLE_ENDIAN) {
      int end = block.capacity() - 24;
      int capacity = block.capacity();
      if (end >= 8) {
        if (end <= block.capacity()) {
          // The caller's position and limit are saved so the finally block restores them even if
          // slicing throws.
          int limit = block.limit();
          int position = block.position();

          ByteBuffer pairs;
          try {
            ((Buffer) block).position(0);
            ((Buffer) block).limit(end);
            ((Buffer) block).position(8);
            // The slice covers bytes 8 to end and starts at position 0; a slice does not inherit
            // byte order, so the order is set again.
            pairs = block.slice();
            pairs.order(block.order());
          } finally {
            ((Buffer) block).position(0);
            ((Buffer) block).limit(limit);
            ((Buffer) block).position(position);
          }

          LinkedHashMap<Integer, ByteBuffer> entries = new LinkedHashMap<>();
          int entryCount = 0;

          while (pairs.hasRemaining()) {
            // entryCount is 1-based and is used only in error messages.
            ++entryCount;
            if (pairs.remaining() < 8) {
              throw new MetadataException(StringFormatter.concat(decodeString(431, 490, 8980), entryCount));
            }

            long pairSize = pairs.getLong();
            String messageMiddle = decodeString(367, 387, 8595);
            String messagePrefix = decodeString(387, 412, 9177);
            // The length must cover the 4-byte ID and fit in an int; a length of exactly 4 gives
            // an empty value.
            if (pairSize >= 4L && pairSize <= 2147483647) {
              int length = (int) pairSize;
              // Computed before the ID is read because the length counts the ID; e.g. length 12
              // read from slice position 0 gives nextPosition 20, with the ID at 8–11 and the
              // value at 12–19.
              int nextPosition = pairs.position() + length;
              if (length > pairs.remaining()) {
                throw new MetadataException(messagePrefix + entryCount + messageMiddle + length + decodeString(418, 431, 3692) + pairs.remaining());
              }

              Integer id = pairs.getInt();
              length = length - 4;
              if (length >= 0) {
                // The limit is narrowed so slice yields exactly the value bytes, then restored in
                // finally so the next entries stay readable.
                int entryLimit = pairs.limit();
                int entryStart = pairs.position();
                int entryEnd = length + entryStart;
                if (entryEnd >= entryStart && entryEnd <= entryLimit) {
                  ((Buffer) pairs).limit(entryEnd);

                  ByteBuffer value;
                  try {
                    value = pairs.slice();
                    value.order(pairs.order());
                    ((Buffer) pairs).position(entryEnd);
                  } finally {
                    ((Buffer) pairs).limit(entryLimit);
                  }

                  // A repeated ID replaces the earlier value but keeps its first place in the map
                  // order.
                  entries.put(id, value);
                  ((Buffer) pairs).position(nextPosition);
                } else {
                  throw new BufferUnderflowException();
                }
              } else {
                throw new IllegalArgumentException(StringFormatter.concat(decodeString(412, 418, 2196), length));
              }
            } else {
              throw new MetadataException(messagePrefix + entryCount + messageMiddle + pairSize);
            }
          }

          return entries;
        } else {
          throw new IllegalArgumentException(AdSessionBase.concat(decodeString(490, 506, 5916), end, decodeString(506, 509, 4750), capacity));
        }
      } else {
        throw new IllegalArgumentException(AdSessionBase.concat(decodeString(509, 522, 4263), end, decodeString(522, 525, 7689), 8));
      }
    } else {
      throw new IllegalArgumentException(decodeString(525, 568, 6865));
    }
  }

  /**
   * Resolves attribute i against the view's context, passing the view's canonical class name to
   * resolveOrThrow.
   */
  public static int getViewThemeAttr(View v, int i) {
    return ThemeAttributes.resolveOrThrow(v.getContext(), i, v.getClass().getCanonicalName());
  }

  /** A per-thread scratch array for colour-space conversions. */
  private static final ThreadLocal<double[]> TEMP_ARRAY = new ThreadLocal<>();

  /**
   * Decodes the sRGB channels to linear light, computes CIE XYZ into the per-thread array, and
   * reports light when the Y component is above half. Alpha is ignored, except that exactly
   * Color.TRANSPARENT (0) returns false.
   */
  public static boolean isLightColor(int color) {
    boolean b = false;
    if (color != Color.TRANSPARENT) {
      ThreadLocal<double[]> tlsTmp = TEMP_ARRAY;
      double[] hsl = tlsTmp.get();
      if (hsl == null) {
        hsl = new double[3];
        tlsTmp.set(hsl);
      }

      double r = Color.red(color);
      double g = Color.green(color);
      double b1 = Color.blue(color);
      if (hsl.length != 3) {
        throw new IllegalArgumentException(decodeString(618, 649, 2386));
      }

      // A linear segment below 0.04045 and a 2.4 power curve above it; e.g. channel 128 gives
      // (0.502 + 0.055) / 1.055 ≈ 0.528, which raised to 2.4 is ≈ 0.216.
      r /= 255;
      if (r < 0.04045) {
        r /= 12.92;
      } else {
        r = Math.pow((r + 0.055) / 1.055, 2.4);
      }

      g /= 255;
      if (g < 0.04045) {
        g /= 12.92;
      } else {
        g = Math.pow((g + 0.055) / 1.055, 2.4);
      }

      b1 /= 255;
      if (b1 < 0.04045) {
        b1 /= 12.92;
      } else {
        b1 = Math.pow((b1 + 0.055) / 1.055, 2.4);
      }

      hsl[0] = (r * 0.4124 + 0.3576 * g + 0.1805 * b1) * 100.0;
      // Only hsl[1] decides the result: white gives 100 (light), and grey 128,128,128 gives about
      // 21.6 (dark).
      hsl[1] = (g * 0.7152 + r * 0.2126 + 0.0722 * b1) * 100.0;
      hsl[2] = (g * 0.1192 + r * 0.0193 + 0.9505 * b1) * 100.0;
      if (hsl[1] / 100.0 > 0.5) {
        b = true;
      }
    }

    return b;
  }

  /**
   * Scales c's alpha by alpha and draws the result over a; e.g. an opaque c at 0.5 gets alpha 128
   * (127.5 rounded).
   */
  public static int blendColorAlpha(int a, int c, float alpha) {
    return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(c, Math.round(Color.alpha(c) * alpha)), a);
  }

  /**
   * The same once-only creation as getDiskExecutor, but this executor wraps a Handler on the main
   * looper.
   */
  public static ScheduledExecutorService getScheduledExecutor() {
    if (MainScheduledExecutor.INSTANCE == null) {
      synchronized (MainScheduledExecutor.class) {
        if (MainScheduledExecutor.INSTANCE == null) {
          MainScheduledExecutor.INSTANCE = new HandlerScheduledExecutor(new Handler(Looper.getMainLooper()));
        }
      }
    }
    return MainScheduledExecutor.INSTANCE;
  }

  /**
   * XORs each encodedTable entry from startIndex (inclusive) to endIndex (exclusive) with key;
   * indexes outside the table throw ArrayIndexOutOfBoundsException.
   */
  private static String decodeString(int startIndex, int endIndex, int key) {
    char[] result = new char[endIndex - startIndex];
    for (int i = 0; i < endIndex - startIndex; i++) {
      result[i] = (char) (encodedTable[startIndex + i] ^ key);
    }
    return new String(result);
  }

  public static int getThemeAttrData(Context context, int a, int def) {
    TypedValue value = ThemeAttributes.resolve(context, a);
    // ThemeAttributes.resolve returning null falls back to def.
    return (value != null) ? value.data : def;
  }

  /**
   * With attachToRoot false the parent supplies layout parameters but the view is not added, so
   * the caller must add it.
   */
  public static final View inflateView(ViewGroup viewGroup, int layoutResId) {
    View view = LayoutInflater.from(viewGroup.getContext())
      .inflate(layoutResId, viewGroup, false);
    Checks.checkNotNullValue(view, decodeString(568, 618, 6327));
    return view;
  }

  /**
   * Checks only direct children, in child order, and returns the first TextView whose text equals
   * text (TextUtils.equals treats two nulls as equal), or null if none matches.
   */
  public static TextView findToolbarTextView(Toolbar toolbar, CharSequence text) {
    for (int i = 0; i < toolbar.getChildCount(); i++) {
      View child = toolbar.getChildAt(i);
      if (child instanceof TextView) {
        TextView textView = (TextView) child;
        if (TextUtils.equals(textView.getText(), text)) {
          return textView;
        }
      }
    }
    return null;
  }

  public static boolean isNullOrEmpty(Collection<?> collection) {
    return collection == null || collection.size() == 0;
  }

  public static final float[] copyFloatArray(float[] array) {
    Checks.checkNotNullParameter(array, decodeString(649, 655, 7832));
    // clone returns a new array of the same length, so writes to the copy do not reach the
    // original.
    return array.clone();
  }

  /**
   * Source data for decodeString; each message reads its own index range with its own key.
   */
  private static short[] encodedTable = {
    2649,2632,2643,2616,2635,2673,2687,2678,2673,2678,2687,2616,2650,2676,2679,2683,2675,2616,2667,2673,2658,2685,2667,2616,2673,2678,2616,2672,
    2685,2681,2684,2685,2666,2616,2681,2678,2684,2616,2686,2679,2679,2668,2685,2666,2616,2684,2679,2616,2678,2679,2668,2616,2677,2681,2668,2683,
    2672,2594,2616,8971,9053,9048,8971,4062,4047,4052,4031,4044,4086,4088,4081,4086,4081,4088,4031,4061,4083,4080,4092,4084,4031,4080,4089,4089,
    4076,4090,4075,4031,4080,4074,4075,4031,4080,4089,4031,4077,4094,4081,4088,4090,4005,4031,6530,6547,6536,6627,6544,6570,6564,6573,6570,6573,
    6564,6627,6529,6575,6572,6560,6568,6627,6576,6570,6585,6566,6627,6572,6582,6583,6627,6572,6565,6627,6577,6562,6573,6564,6566,6649,6627,9000,
    8969,9030,8999,9014,9005,9030,9013,8975,8961,8968,8975,8968,8961,9030,8996,8970,8969,8965,8973,9030,8964,8963,8960,8969,8980,8963,9030,9020,
    9007,9014,9030,8997,8963,8968,8978,8980,8967,8970,9030,8994,8975,8980,8963,8965,8978,8969,8980,8991,2649,2632,2643,2616,2668,2679,2679,2616,
    2667,2677,2681,2676,2676,2616,2686,2679,2666,2616,2649,2632,2643,2616,2635,2673,2687,2678,2673,2678,2687,2616,2650,2676,2679,2683,2675,2614,
    2616,2626,2641,2632,2616,2651,2685,2678,2668,2666,2681,2676,2616,2652,2673,2666,2685,2683,2668,2679,2666,2657,2616,2679,2686,2686,2667,2685,
    2668,2594,2616,5286,5301,5292,5340,5305,5266,5272,5340,5267,5274,5340,5311,5273,5266,5256,5262,5277,5264,5340,5304,5269,5262,5273,5279,5256,
    5267,5262,5253,5340,5332,5305,5299,5311,5304,5333,5340,5262,5273,5279,5267,5262,5272,5340,5266,5267,5256,5340,5274,5267,5257,5266,5272,1707,
    1722,1697,1738,1694,1669,1669,1738,1689,1671,1675,1670,1670,1738,1676,1669,1688,1738,1712,1699,1722,1738,1711,1668,1678,1738,1669,1676,1738,
    1705,1679,1668,1694,1688,1675,1670,1738,1710,1667,1688,1679,1673,1694,1669,1688,1683,1738,1730,1711,1701,1705,1710,1731,1738,1688,1679,1673,
    1669,1688,1678,8627,8672,8698,8681,8694,8627,8700,8678,8679,8627,8700,8693,8627,8673,8690,8701,8692,8694,8617,8627,9112,9097,9106,9209,9098,
    9136,9150,9143,9136,9143,9150,9209,9115,9141,9142,9146,9138,9209,9148,9143,9133,9131,9120,9209,9210,2279,2301,2286,2289,2222,2228,3648,3660,
    3597,3610,3597,3589,3584,3597,3598,3584,3593,3670,3660,9053,9082,9063,9057,9074,9074,9085,9079,9085,9073,9082,9056,9012,9072,9077,9056,9077,
    9012,9056,9083,9012,9062,9073,9077,9072,9012,9063,9085,9070,9073,9012,9083,9074,9012,9045,9028,9055,9012,9031,9085,9075,9082,9085,9082,9075,
    9012,9046,9080,9083,9079,9087,9012,9073,9082,9056,9062,9069,9012,9015,6009,6002,6008,5948,5922,5948,6015,6013,5996,6013,6015,6005,5992,5989,
    5926,5948,4782,4784,4782,4290,4297,4291,4231,4251,4231,4308,4307,4294,4309,4307,4253,4231,7721,7733,7721,6803,6824,6821,6836,6803,6820,6839,
    6839,6836,6819,6897,6835,6824,6821,6836,6897,6846,6819,6837,6836,6819,6897,6844,6820,6818,6821,6897,6835,6836,6897,6845,6840,6821,6821,6845,
    6836,6897,6836,6847,6837,6840,6832,6847,6353,6341,6360,6362,6303,6339,6367,6366,6340,6297,6356,6360,6361,6339,6354,6351,6339,6302,6297,6366,
    6361,6353,6363,6358,14481,6363,6358,6350,6360,6338,6339,6373,6354,6340,6398,6355,6299,6295,6339,6367,6366,6340,6299,6295,6353,6358,6363,6340,
    6354,6302,2365,2343,2342,2314,2347,2344,2418,2367,2343,2337,2342,2418,2362,2355,2340,2359,2418,2355,2418,2366,2359,2364,2357,2342,2362,2418,
    2365,2356,2418,2401,2428,7925,7929,7916,7914,7921,7904};
}
