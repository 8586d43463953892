/*
 * Reads a file into memory and sends it in an HTTP POST body between a text prefix and a postfix,
 * making at most two attempts. It also offers a general byte POST that returns the response body,
 * and symmetric cipher helpers that can put a 16-byte length header in front of the data before
 * encrypting. An upload runs uploadWithRetry, then tryUpload, then readFileBytes and finally
 * postFile. All literal text (request method, header names and values, body framing, log messages,
 * cipher names) is rebuilt at runtime by decodeString from the static charTable. Apart from
 * reading that table, the methods share no state.
 */
package com.uc.crashsdk.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CrashUploader {
  private static String emptyString = "";
  /**
   * Holds many text segments packed end to end. Each caller picks a segment by a start and end
   * index and supplies the XOR key that segment needs, so the indices and key at each call site
   * must stay in step with this table.
   */
  private static short[] charTable = {2350, 2347, 2359, 2356, 2362, 2367, 2427, 2351, 2345, 2338, 2427, 2362, 2364, 2362, 2354, 2357, 2401, 2427, 267, 282, 265, 283, 256, 283, 268, 259, 3240, 3257, 3242, 3256, 3235, 3256, 3247, 3232, 1739, 1774, 1778, 1777, 1791, 1786, 1783, 1776, 1785, 1726, 1770, 1777, 1726, 8462, 8465, 8461, 8458, 7437, 7437, 7437, 7437, 7437, 7437, 7437, 7437, 7437, 7437, 7437, 7437, 7497, 7514, 7537, 7442, 7449, 7440, 7499, 7528, 7496, 7446, 7495, 7443, 7545, 7502, 7442, 7529, 7493, 7513, 7530, 7523, 7503, 7491, 7469, 7466, 3052, 3008, 3009, 3035, 3018, 3009, 3035, 2946, 3051, 3014, 3036, 3039, 3008, 3036, 3014, 3035, 3014, 3008, 3009, 2965, 2959, 3017, 3008, 3037, 3010, 2946, 3019, 3022, 3035, 3022, 2964, 2959, 3009, 3022, 3010, 3018, 2962, 2957, 3017, 3014, 3011, 3018, 2957, 2964, 7042, 7108, 7115, 7118, 7111, 7116, 7107, 7119, 7111, 7071, 7040, 9102, 9121, 9126, 3704, 3668, 3669, 3663, 3678, 3669, 3663, 3606, 3695, 3650, 3659, 3678, 3585, 3611, 3674, 3659, 3659, 3671, 3666, 3672, 3674, 3663, 3666, 3668, 3669, 3604, 3668, 3672, 3663, 3678, 3663, 3606, 3656, 3663, 3657, 3678, 3674, 3670, 3638, 3633, 2653, 2650, 1270, 1265, 1238, 1238, 1238, 1238, 1238, 1238, 1238, 1238, 1238, 1238, 1238, 1238, 1170, 1153, 1194, 1225, 1218, 1227, 1168, 1203, 1171, 1229, 1180, 1224, 1186, 1173, 1225, 1202, 1182, 1154, 1201, 1208, 1172, 1176, 1238, 1238, 1270, 1265, 2241, 2285, 2284, 2294, 2279, 2284, 2294, 2223, 2262, 2299, 2290, 2279, 6851, 6875, 6850, 6874, 6855, 6878, 6863, 6876, 6874, 6785, 6856, 6849, 6876, 6851, 6787, 6858, 6863, 6874, 6863, 6805, 6798, 6860, 6849, 6875, 6848, 6858, 6863, 6876, 6871, 6803, 6787, 6787, 6787, 6787, 6787, 6787, 6787, 6787, 6787, 6787, 6855, 6868, 6911, 6812, 6807, 6814, 6853, 6886, 6854, 6808, 6857, 6813, 6903, 6848, 6812, 6887, 6859, 6871, 6884, 6893, 6849, 6861, 5787, 5815, 5814, 5804, 5821, 5814, 5804, 5877, 5788, 5809, 5803, 5800, 5815, 5803, 5809, 5804, 5809, 5815, 5814, 8113, 8120, 8101, 8122, 8186, 8115, 8118, 8099, 8118, 8172, 8183, 8121, 8118, 8122, 8114, 8170, 8181, 8113, 8126, 8123, 8114, 8181, 8172, 8183, 8113, 8126, 8123, 8114, 8121, 8118, 8122, 8114, 8170, 7642, 7670, 7671, 7661, 7676, 7671, 7661, 7604, 7637, 7676, 7671, 7678, 7661, 7665, 5711, 5752, 5742, 5741, 5746, 5747, 5742, 5752, 5693, 5758, 5746, 5753, 5752, 5671, 5693, 8721, 8754, 8762, 8829, 8744, 8749, 8753, 8754, 8764, 8761, 8829, 8751, 8760, 8750, 8749, 8754, 8755, 8750, 8760, 8807, 8829, 6117, 6138, 6118, 6113, 5368, 5332, 5333, 5327, 5342, 5333, 5327, 5270, 5359, 5314, 5323, 5342, 3287, 3270, 3270, 3290, 3295, 3285, 3287, 3266, 3295, 3289, 3288, 3225, 3278, 3227, 3265, 3265, 3265, 3227, 3280, 3289, 3268, 3291, 3227, 3267, 3268, 3290, 3283, 3288, 3285, 3289, 3282, 3283, 3282, 6451, 6431, 6430, 6404, 6421, 6430, 6404, 6493, 6460, 6421, 6430, 6423, 6404, 6424, 9312, 9316, 9330, 1287, 1283, 1301, 1385, 1285, 1284, 1285, 1385, 1302, 1293, 1285, 1301, 1395, 1302, 1319, 1314, 1314, 1327, 1320, 1313};

  /**
   * Builds a string of end minus start characters. Each character is the table entry at start + i
   * XORed with key, keeping only the low 16 bits. For example, indices 18 to 26 give an
   * 8-character string. If end is less than start, creating the array throws
   * NegativeArraySizeException.
   */
  private static String decodeString(int start, int end, int key) {
    char[] charArray = new char[end - start];

    for (int i = 0; i < end - start; i++) {
      charArray[i] = (char)(charTable[start + i] ^ key);
    }
    return new String(charArray);
  }

  

  /**
   * 按照默认的byte排列方式，将src的bytes拷贝到dest的从offset开始的位置<br/>
   * 拷贝4个bytes
   */
  public static void copyFourBytes(byte[] dest, int offset, byte[] src) {
    // The assert runs only when the JVM has assertions enabled. Otherwise a shorter src fails on
    // index access, and dest must have room for offset + 4 bytes or an
    // ArrayIndexOutOfBoundsException is thrown.
    assert src.length == 4;
    for (int i = 0; i < 4; i++) {
      dest[offset + i] = src[i];
    }
  }

  

  /**
   * 将file以POST方式提交到协议，每个file最多提交2次
   * @return 是否提交成功了
   */
  public static boolean uploadWithRetry(File file, String packageName, String stickyUploadUrl) {
    boolean isSuccess = false;
    // Makes at most two attempts and stops at the first success. A failure message with the
    // package name is logged after each failed attempt, including the last one.
    for (int tryCount = 0; tryCount < 2; tryCount++) {
      isSuccess = tryUpload(file, packageName, stickyUploadUrl);
      if (isSuccess) {
        break;
      } else {
        CrashLogger.logWithTag(decodeString(18, 26, 360), decodeString(0, 18, 2395) + packageName);
      }
    }
    return isSuccess;
  }

  /**
   * Returns true only when the server answers 200 and the response body has been read in full. Any
   * exception, including an invalid URL, timeouts or I/O errors, is logged and gives false.
   */
  private static boolean postFile(byte[] fileBytes, String packageName, String stickyUploadUrl) {
    String TAG = decodeString(26, 34, 3275);
    CrashLogger.log(decodeString(34, 47, 1694) + stickyUploadUrl);

    HttpURLConnection connection = null;
    OutputStream outputStream = null;
    InputStream inputStream = null;
    ByteArrayOutputStream byteArrayOutputStream = null;
    try {
      URL url = new URL(stickyUploadUrl);
      connection = (HttpURLConnection) url.openConnection();
      // The connect timeout is 10 seconds and the read timeout is 60 seconds, so a single attempt
      // can block for more than a minute.
      connection.setConnectTimeout(10 * 1000);
      connection.setReadTimeout(60 * 1000);
      connection.setDoInput(true);
      connection.setDoOutput(true);
      connection.setRequestMethod(decodeString(47, 51, 8542));
      connection.setUseCaches(false);

      // The prefix is the framing text written before the file bytes. The package name is placed
      // between decoded segments within it.
      StringBuffer prefix = new StringBuffer();
      prefix.append(decodeString(51, 87, 7456));
      prefix.append(decodeString(87, 131, 2991));
      prefix.append(decodeString(131, 142, 7074));
      prefix.append(packageName);
      prefix.append(decodeString(142, 145, 9132));
      prefix.append(decodeString(145, 185, 3643));
      prefix.append(decodeString(185, 187, 2640));

      String postfix = decodeString(187, 227, 1275);
      // The declared length adds the character counts of prefix and postfix to the raw file size.
      // It must equal the bytes written below, in the same order: prefix, file, postfix.
      int contentLength = prefix.length() + postfix.length() + fileBytes.length;
      connection.setRequestProperty(decodeString(227, 239, 2178), decodeString(239, 301, 6830));
      connection.setRequestProperty(decodeString(301, 320, 5848), decodeString(320, 353, 8151)
          + packageName);
      connection.setRequestProperty(decodeString(353, 367, 7577), String.valueOf(contentLength));

      outputStream = connection.getOutputStream();
      // POST提交内容

      // 填入头信息
      outputStream.write(prefix.toString().getBytes());
      // 填入文件内容
      outputStream.write(fileBytes);
      // 填入尾信息
      outputStream.write(postfix.getBytes());

      // 获取上传后的响应信息
      int responseCode = connection.getResponseCode();
      CrashLogger.logWithTag(TAG, decodeString(367, 382, 5661) + responseCode);

      // responseCode: 200 OK
      if (responseCode == 200) {
        // client收到的内容存放在bytes中
        byte[] bytes = null;
        inputStream = connection.getInputStream();
        byte[] buf = new byte[1024];
        int bytesRead = 0;
        // available() only sets the starting capacity. The buffer grows as the loop reads the
        // whole stream in 1024-byte chunks until read returns -1.
        byteArrayOutputStream = new ByteArrayOutputStream(inputStream.available());
        while ((bytesRead = inputStream.read(buf)) != -1) {
          byteArrayOutputStream.write(buf, 0, bytesRead);
        }
        bytes = byteArrayOutputStream.toByteArray();

        // toByteArray always returns an array, possibly empty, so any 200 response whose body is
        // read leads to a logged body and a true result.
        if (null != bytes) {
          CrashLogger.logWithTag(TAG, decodeString(382, 403, 8797) + new String(bytes));
          return true;
        }
      }
    } catch (Throwable e) {
      FileUtils.logErrorForce(e);
    } finally {
      // Everything is released on every path, and errors from disconnect are ignored so that
      // cleanup cannot replace the result.
      FileUtils.closeQuietly(outputStream);
      FileUtils.closeQuietly(inputStream);
      FileUtils.closeQuietly(byteArrayOutputStream);
      if (null != connection) {
        try {
          connection.disconnect();
        } catch (Throwable e) {}
      }
    }
    return false;
  }

  public static byte[] getMagicBytes() {
    // Returns a new array on each call, so callers may change it. The first byte is the ASCII
    // character '0' (0x30).
    return new byte[] {'0', 0x19, 0x06, 0x37};
  }

  /**
   * 将file中的数据以byte[]返回
   */
  private static byte[] readFileBytes(File file) {
    // Returns null for a missing path or a directory. If an error happens after allocation, the
    // buffer is still returned with only the bytes read so far, and the rest remain zero.
    if (!file.isFile()) {
      return null;
    }
    byte[] buf = null;
    FileInputStream fis = null;
    BufferedInputStream bis = null;
    try {
      // The cast to int assumes the file is smaller than 2 GB. A larger length wraps and leads to
      // an exception or a wrong size.
      int fileLength = (int) file.length();
      fis = new FileInputStream(file);
      bis = new BufferedInputStream(fis);
      buf = new byte[fileLength];
      int accumulateSize = 0;
      int readSize = 0;
      // A single read may return fewer bytes than asked for, so the loop keeps reading into the
      // rest of the array. It stops early at -1 if the file gets shorter while being read.
      while (accumulateSize < fileLength) {
        readSize = bis.read(buf, accumulateSize, fileLength - accumulateSize);
        if (-1 == readSize) {
          break;
        }
        accumulateSize += readSize;
      }
    } catch (Exception e) {
      // 读取中途出错时返回已读取的部分
      FileUtils.logErrorForce(e);
    } finally {
      FileUtils.closeQuietly(bis);
      FileUtils.closeQuietly(fis);
    }
    return buf;
  }

  /**
   * 将数据以POST方式发送到url上
   */
  public static byte[] postBytes(String url, byte[] data) {
    HttpURLConnection connection = null;
    OutputStream outputStream = null;
    InputStream inputStream = null;
    ByteArrayOutputStream byteArrayOutputStream = null;
    try {
      URL _url = new URL(url);
      connection = (HttpURLConnection) _url.openConnection();
      // Timeouts here are 5 seconds each. Unlike postFile, failures are not logged: any Throwable
      // or a non-200 status gives null.
      connection.setConnectTimeout(5 * 1000);
      connection.setReadTimeout(5 * 1000);
      connection.setDoInput(true);
      connection.setDoOutput(true);
      connection.setRequestMethod(decodeString(403, 407, 6069));
      connection.setUseCaches(false);
      connection.setRequestProperty(decodeString(407, 419, 5307), decodeString(419, 452, 3254));
      // The content length is the raw size of data, which is written unchanged as the whole body.
      connection.setRequestProperty(decodeString(452, 466, 6512), String.valueOf(data.length));
      outputStream = connection.getOutputStream();

      outputStream.write(data);

      // 获取上传后的响应信息
      int responseCode = connection.getResponseCode();
      // responseCode: 200 OK
      if (responseCode == 200) {
        // client收到的内容存放在bytes中
        inputStream = connection.getInputStream();
        byte[] buf = new byte[1024];
        int bytesRead = 0;
        byteArrayOutputStream = new ByteArrayOutputStream(inputStream.available());
        while ((bytesRead = inputStream.read(buf)) != -1) {
          byteArrayOutputStream.write(buf, 0, bytesRead);
        }
        return byteArrayOutputStream.toByteArray();
      }
    } catch (Throwable e) {
      // 出错时返回null
    } finally {
      FileUtils.closeQuietly(outputStream);
      FileUtils.closeQuietly(inputStream);
      FileUtils.closeQuietly(byteArrayOutputStream);
      if (null != connection) {
        try {
          connection.disconnect();
        } catch (Throwable e) {}
      }
    }
    return null;
  }

  /**
   * 在data前面加上长度
   */
  private static byte[] prependLengthHeader(byte[] data) {
    // Produces 16 header bytes followed by data. Bytes 0 to 3 hold data.length in little-endian
    // order, and bytes 4 to 15 are zero. For example, a length of 300 (0x012C) gives 2C 01 00 00,
    // and the result is 316 bytes long.
    int alignment = 16;
    byte[] updatedData = new byte[data.length + alignment];

    int sum = data.length;
    updatedData[0] = (byte) ((sum >> 0) & 0xFF);
    updatedData[1] = (byte) ((sum >> 8) & 0xFF);
    updatedData[2] = (byte) ((sum >> 16) & 0xFF);
    updatedData[3] = (byte) ((sum >> 24) & 0xFF);

    for (int i = 4; i < alignment; i++) {
      updatedData[i] = 0;
    }
    System.arraycopy(data, 0, updatedData, alignment, data.length);
    return updatedData;
  }

  /**
   * 对data进行加密
   */
  public static byte[] encrypt(byte[] data, byte[] key)
      throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
      BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    // Always encrypts, with the 16-byte length header added before the data.
    return doCipher(data, key, true, false);
  }

  /**
   * 对data进行加解密<br/>
   * @param encrypt true表示加密，false表示解密
   */
  public static byte[] cipher(byte[] data, byte[] key, boolean encrypt)
      throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
      BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    // Encrypts or decrypts data exactly as given, without adding the length header.
    return doCipher(data, key, encrypt, true);
  }

  /**
   * 加密data
   * @param encrypt 是否加密
   * @param removeLengthOfEncode 为true时加密前不在data前面加上长度
   */
  private static byte[] doCipher(byte[] data, byte[] key, boolean encrypt,
      boolean removeLengthOfEncode) throws InvalidAlgorithmParameterException, InvalidKeyException,
      NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
      NoSuchPaddingException {
    // Each call creates a new cipher and key spec, so concurrent callers share no cipher state.
    // The algorithm and transformation names come from decoded table segments.
    byte[] output = data;

    IvParameterSpec iv = new IvParameterSpec(new byte[16]);
    SecretKeySpec skeySpec =
        new SecretKeySpec(key, decodeString(466, 469, 9249));
    Cipher cipher = Cipher.getInstance(decodeString(469, 489, 1350));
    cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, skeySpec, iv);
    // Only encryption uses removeLengthOfEncode. Decryption never removes a header, so data
    // encrypted through encrypt still has its 16-byte length prefix after decrypting.
    if (encrypt) {
      if (removeLengthOfEncode) {
        output = data;
      } else {
        output = prependLengthHeader(data);
      }
      output = cipher.doFinal(output);
    } else {
      output = cipher.doFinal(data);
    }
    return output;
  }

  /**
   * 尝试提交数据
   */
  private static boolean tryUpload(File file, String packageName, String stickyUploadUrl) {
    boolean isSuccess = false;

    try {
      byte[] bytes = readFileBytes(file);

      // A null result from readFileBytes (not a regular file) or an empty file skips the network
      // call and counts as a failure.
      if (null != bytes && bytes.length != 0) {
        byte[] data = bytes;
        isSuccess = postFile(data, packageName, stickyUploadUrl);
      }
    } catch (Exception e) {
      FileUtils.logError(e);
      isSuccess = false;
    }

    return isSuccess;
  }

  /**
   * 加密原始数据
   */
  public static byte[] encryptRaw(byte[] data, byte[] key)
      throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
      BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    // Same as cipher(data, key, true): encrypts without the length header.
    return doCipher(data, key, true, true);
  }
}
