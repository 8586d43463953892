/*
 * Keeps a device id and its info string in two kinds of storage and reads them back. saveInfo
 * first puts the id, info and a timestamp into the in-memory cache and, as JSON passed through
 * StorageCrypto and Base64, into PrefsStore; loadCache serves that cache or rebuilds it from the
 * stored string. saveInfo then merges the id into a serialized map keyed by the IdProvider's id,
 * read from a system setting or a storage file, and writes the updated map back to both. Every
 * lookup key, file name, permission and cipher key is built at run time by decodeString from the
 * encodedChars table. loadCache and saveInfo both lock the singleton, so the shared cache is never
 * rebuilt while it is being written.
 */
package com.velbeno.kuaishou.addfp.android.collect;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.velbeno.kuaishou.addfp.android.device.CommonUtils;
import com.velbeno.kuaishou.addfp.android.device.StorageCrypto;
import com.velbeno.kuaishou.addfp.device.DeviceInfoLoader;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class DeviceInfoStore {
    /**
     * Created once by getInstance; volatile so the unlocked null check there sees a fully
     * constructed object.
     */
    private static volatile DeviceInfoStore instance = null;

    /**
     * Context from the first getInstance call; used for storage paths, permission checks and the
     * settings content resolver.
     */
    private Context context;
    /**
     * Stays null if PrefsStore construction throws, because the constructor only prints the
     * failure; loadCache and saveInfo then fail inside their own catch blocks.
     */
    private PrefsStore store = null;
    /**
     * Holds three string values under decoded key names, shared by loadCache and saveInfo.
     */
    private ConcurrentHashMap cache = new ConcurrentHashMap(10);

    /**
     * Returns end - start chars, each the table entry at that index XORed with key, so
     * decodeString(28, 35, key) gives 7 chars.
     */
    private static String decodeString(int start, int end, int key) {
        char[] decodeChars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            decodeChars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(decodeChars);
    }

    /**
     * Encoded text of every key, file name and permission string in this class, read by
     * decodeString in disjoint slices.
     */
    private static short[] encodedChars = new short[]{745, 747, 745, 746, 745, 746, 747, 745, 680, 689, 696, 686, 703, 690, 698, 697, 1345, 1376, 1332, 1340, 1388, 1343, 1375, 1341, 1367, 1379, 1372, 1328, 9049, 9051, 9049, 9042, 9055, 9061, 9055, 363, 361, 363, 360, 363, 360, 361, 363, 298, 307, 314, 300, 317, 304, 312, 315, 1256, 1258, 1256, 1251, 1262, 1236, 1262, 8932, 8934, 8932, 8943, 8930, 8920, 8930, 3322, 3320, 3322, 3313, 3324, 3270, 3316, 3999, 3997, 3999, 3988, 3993, 4003, 3985, 3965, 3905, 3946, 3959, 3955, 3963, 8832, 8892, 8855, 8842, 8846, 8838, 7563, 7561, 7563, 7552, 7565, 7607, 7565, 3230, 2024, 2004, 2047, 2018, 2022, 2030, 3776, 3778, 3776, 3787, 3782, 3836, 3782, 9937, 9939, 9937, 9946, 9943, 9965, 9951, 7643, 7655, 7628, 7633, 7637, 7645, 7927, 7925, 7927, 7932, 7921, 7883, 7921, 2405, 2407, 2405, 2414, 2403, 2393, 2411, 8894, 8892, 8894, 8893, 8894, 8893, 8892, 8894, 8959, 8934, 8943, 8953, 8936, 8933, 8941, 8942, 4280, 4236, 4260, 4236, 4284, 4236, 4279, 4236, 4284, 4262, 4263, 4236, 4279, 4263, 4263, 2524, 2515, 2521, 2511, 2514, 2516, 2521, 2451, 2509, 2520, 2511, 2512, 2516, 2510, 2510, 2516, 2514, 2515, 2451, 2543, 2552, 2556, 2553, 2530, 2552, 2533, 2537, 2552, 2543, 2547, 2556, 2545, 2530, 2542, 2537, 2546, 2543, 2556, 2554, 2552, 52, 59, 49, 39, 58, 60, 49, 123, 37, 48, 39, 56, 60, 38, 38, 60, 58, 59, 123, 2, 7, 28, 1, 16, 10, 16, 13, 1, 16, 7, 27, 20, 25, 10, 6, 1, 26, 7, 20, 18, 16, 5214, 5247, 5163, 5155, 5235, 5152, 5184, 5154, 5192, 5244, 5187, 5167, 2267, 2287, 2247, 2287, 2271, 2287, 2260, 2287, 2271, 2245, 2244, 2287, 2260, 2244, 2244, 1744, 1759, 1749, 1731, 1758, 1752, 1749, 1695, 1729, 1748, 1731, 1756, 1752, 1730, 1730, 1752, 1758, 1759, 1695, 1763, 1780, 1776, 1781, 1774, 1780, 1769, 1765, 1780, 1763, 1791, 1776, 1789, 1774, 1762, 1765, 1790, 1763, 1776, 1782, 1780, 8452, 8459, 8449, 8471, 8458, 8460, 8449, 8523, 8469, 8448, 8471, 8456, 8460, 8470, 8470, 8460, 8458, 8459, 8523, 8498, 8503, 8492, 8497, 8480, 8506, 8480, 8509, 8497, 8480, 8503, 8491, 8484, 8489, 8506, 8502, 8497, 8490, 8503, 8484, 8482, 8480, 4558, 4556, 4558, 4557, 4558, 4557, 4556, 4558, 4495, 4502, 4511, 4489, 4504, 4501, 4509, 4510};

    private DeviceInfoStore(Context context) {
        try {
            this.context = context;
            this.store = new PrefsStore(this.context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked locking: only the first call constructs the instance, so the context passed
     * by later calls is ignored.
     */
    public static DeviceInfoStore getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceInfoStore.class) {
                if (instance == null) {
                    instance = new DeviceInfoStore(context);
                }
            }
        }
        return instance;
    }

    public Pair loadCache() {
        synchronized (this) {
            try {
                // Fast path: if the cache already holds a non-empty value under this key, the live
                // cache map itself is returned without reading storage.
                if (this.cache != null && !TextUtils.isEmpty((String) this.cache.get(decodeString(28, 35, 9018)))) {
                    return Pair.create(Pair.create(true, ""), this.cache);
                }
                // Cleared before reloading so leftovers from an earlier partial load don't mix
                // with the stored values.
                this.cache.clear();
                String str_info = this.store.loadString();
                if (!TextUtils.isEmpty(str_info)) {
                    byte[] decodeInfo = null;
                    // Base64.decode throws on input it can't parse, so the default alphabet is
                    // tried first and the URL-safe one only when that fails; if both fail
                    // decodeInfo stays null and the next step throws into the catch below.
                    try {
                        decodeInfo = Base64.decode(str_info, Base64.DEFAULT);
                    } catch (Throwable e1) {
                    }
                    if (decodeInfo == null) {
                        try {
                            decodeInfo = Base64.decode(str_info, Base64.URL_SAFE);
                        } catch (Throwable e3) {
                        }
                    }
                    try {
                        // The decoded bytes go through StorageCrypto.encrypt with a decoded
                        // 16-char key and must then parse as a JSON object; any failure leaves the
                        // cache empty.
                        JSONObject jsonObject = new JSONObject(new String(StorageCrypto.encrypt(decodeInfo, decodeString(35, 51, 345).getBytes())));
                        this.cache.put(decodeString(51, 58, 1163), jsonObject.optString(decodeString(58, 65, 8839), ""));
                        this.cache.put(decodeString(65, 72, 3225), jsonObject.optString(decodeString(72, 79, 4092), ""));
                        // A missing or non-numeric field yields optLong's default 0, so the cache
                        // holds "0".
                        this.cache.put(decodeString(79, 85, 3870), Long.toString(jsonObject.optLong(decodeString(85, 91, 8931), 0)));
                    } catch (Throwable e5) {
                        e5.printStackTrace();
                    }
                }
                // The cache is returned only when the reload stored a non-empty value under this
                // key; otherwise control falls through to the miss result.
                if (this.cache == null || this.cache.size() <= 0 || TextUtils.isEmpty((String) this.cache.get(decodeString(91, 98, 7656)))) {
                } else {
                    return Pair.create(Pair.create(true, ""), this.cache);
                }
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
            // Miss result: the inner pair still carries true, its second item is a one-char
            // decoded string, and the map is null, so callers must check the map part.
            return Pair.create(Pair.create(true, decodeString(98, 99, 3238)), null);
        }
    }

    /**
     * filename is Base64 text of the real name, resolved under
     * StorageCrypto.getStoragePath(context, false). Lines are joined without separators and the
     * result trimmed; a missing file or any error yields "".
     */
    public String readFile(String filename) {
        try {
            File file = new File(StorageCrypto.getStoragePath(this.context, false), new String(Base64.decode(filename, Base64.DEFAULT)));
            if (file.exists()) {
                FileReader fileReader = new FileReader(file);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                StringBuilder builder = new StringBuilder();
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    builder.append(line);
                }
                bufferedReader.close();
                return builder.toString().trim();
            }
        } catch (Throwable e0) {
            e0.printStackTrace();
        }
        return "";
    }

    /**
     * Static so it needs only a context; empty info writes nothing. The name is a decoded string
     * that is itself Base64 and is decoded once more before use.
     */
    public static void writeFile(Context context, String info) {
        FileWriter fw;
        if (!TextUtils.isEmpty(info)) {
            fw = null;
            try {
                File file = new File(StorageCrypto.getStoragePath(context, false), new String(Base64.decode(decodeString(16, 28, 1293), Base64.DEFAULT)));
                // Creates missing parent directories, since FileWriter fails when the directory
                // does not exist.
                new File(file.getParent()).mkdirs();
                // append false: each call replaces the whole file content with info.
                fw = new FileWriter(file, false);
                fw.write(info);
                fw.flush();
                fw.close();
                // Cleared after a successful close so the trailing close block does not close it a
                // second time.
                fw = null;
            } catch (Throwable e) {
                e.printStackTrace();
                if (fw != null) {
                    try {
                        fw.close();
                        return;
                    } catch (IOException e2) {
                        return;
                    }
                } else {
                    return;
                }
            }
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e3) {
                }
            }
        }
    }

    /**
     * Works in two stages, each in its own try: first the record in cache and PrefsStore, then the
     * shared id map. A failure in the first stage is swallowed and the second still runs.
     */
    public void saveInfo(String dfpId, String dfpInfo) {
        LinkedHashMap map;
        synchronized (this) {
            try {
                // One timestamp goes into both the cache and the JSON, so the two copies agree.
                long current = System.currentTimeMillis();
                this.cache.put(decodeString(99, 105, 1931), Long.toString(current));
                this.cache.put(decodeString(105, 112, 3747), dfpId);
                this.cache.put(decodeString(112, 119, 9906), dfpInfo);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(decodeString(119, 125, 7608), current);
                    jsonObject.put(decodeString(125, 132, 7828), dfpId);
                    jsonObject.put(decodeString(132, 139, 2310), dfpInfo);
                    // The JSON text goes through StorageCrypto.decrypt with a decoded 16-char key;
                    // loadCache applies StorageCrypto.encrypt to these stored bytes when reading.
                    byte[] infoBytes = StorageCrypto.decrypt(jsonObject.toString().getBytes(), decodeString(139, 155, 8844).getBytes());
                    byte[] encodeData = null;
                    try {
                        encodeData = Base64.encode(infoBytes, Base64.DEFAULT);
                    } catch (Throwable e01) {
                    }
                    // Same fallback order as loadCache: URL-safe encoding is tried only if the
                    // default one threw, and nothing is saved if both failed.
                    if (encodeData == null) {
                        try {
                            encodeData = Base64.encode(infoBytes, Base64.URL_SAFE);
                        } catch (Throwable e02) {
                        }
                    }
                    if (encodeData != null) {
                        this.store.saveString(new String(encodeData));
                    }
                } catch (Throwable e2) {
                }
            } catch (Throwable th) {
            }
            try {
                // The shared map comes from a system setting first, and from the storage file only
                // if the setting is empty and both storage permissions are held.
                String dat = DeviceInfoLoader.getSystemSetting(this.context, decodeString(155, 170, 4307));
                if (TextUtils.isEmpty(dat) && CommonUtils.hasPermission(this.context, new String[]{decodeString(170, 210, 2493), decodeString(210, 251, 85)})) {
                    dat = readFile(decodeString(251, 263, 5138));
                }
                if (!TextUtils.isEmpty(dat)) {
                    map = decodeMap(dat);
                    if (map != null) {
                        IdProvider provider = ProviderHolder.provider;
                        String id = provider.getId();
                        // If the provider gives an empty id, the map that was read is written back
                        // unchanged.
                        if (!TextUtils.isEmpty(id)) {
                            // Removing before putting moves the entry to the end of the
                            // LinkedHashMap's insertion order; a plain put on an existing key
                            // would keep its old position.
                            if (map.containsKey(id)) {
                                map.remove(id);
                            }
                            map.put(provider.getId(), dfpId);
                        }
                    }
                } else {
                    map = null;
                }
                // Covers nothing stored and undecodable data, which decodeMap turns into an empty
                // map; either way a one-entry map is built. Example: nothing stored and provider
                // id "a" gives {a=dfpId}.
                if (map == null || map.size() == 0) {
                    map = new LinkedHashMap();
                    map.put(ProviderHolder.provider.getId(), dfpId);
                }
                String sdat = encodeMap(map);
                if (!TextUtils.isEmpty(sdat)) {
                    try {
                        // Writing a system setting can throw, for example SecurityException
                        // without the write-settings permission; the failure is ignored so the
                        // file copy is still attempted.
                        Settings.System.putString(this.context.getContentResolver(), decodeString(263, 278, 2224), sdat);
                    } catch (Throwable e04) {
                    }
                    try {
                        // The file copy is written only when both decoded permissions are granted.
                        if (CommonUtils.hasPermission(this.context, new String[]{decodeString(278, 318, 1713), decodeString(318, 359, 8549)})) {
                            writeFile(this.context, sdat);
                        }
                    } catch (Throwable e05) {
                        e05.printStackTrace();
                    }
                }
            } catch (Throwable e06) {
                e06.printStackTrace();
            }
        }
    }

    /**
     * Returns null only for empty input; any decoding or deserialization failure returns an empty
     * map instead, so a corrupt blob and an empty one look the same to callers.
     */
    public LinkedHashMap decodeMap(String data) {
        ObjectInputStream objectInputStream = null;
        LinkedHashMap data_map = null;
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            if (TextUtils.isEmpty(data)) {
                return new LinkedHashMap();
            }
            // Order of steps: Base64-decode the text, pass the bytes through StorageCrypto.encrypt
            // with a decoded 16-char key, then Java-deserialize the result.
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(StorageCrypto.encrypt(Base64.decode(data.getBytes(), Base64.DEFAULT), decodeString(359, 375, 4604).getBytes()));
            objectInputStream = new ObjectInputStream(byteArrayInputStream) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    String name = desc.getName();
                    // Only the LinkedHashMap, HashMap and String classes are resolved; any other
                    // class in the stream raises InvalidClassException, which ends in the
                    // empty-map result.
                    if (!name.equals(LinkedHashMap.class.getName()) && !name.equals(HashMap.class.getName()) && !name.equals(String.class.getName())) {
                        throw new InvalidClassException(name);
                    }
                    return super.resolveClass(desc);
                }
            };
            // A stream whose top object is a HashMap but not a LinkedHashMap fails this cast and
            // also yields an empty map.
            data_map = (LinkedHashMap) objectInputStream.readObject();
            try {
                objectInputStream.close();
            } catch (IOException e) {
            }
            return data_map;
        } catch (Throwable th) {
            th.printStackTrace();
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e2) {
                }
            }
            return new LinkedHashMap();
        }
    }

    /**
     * Java-serializes the map, passes the bytes through StorageCrypto.decrypt with a decoded
     * 16-char key and Base64-encodes them with the default alphabet; returns "" on any failure,
     * which saveInfo treats as nothing to write.
     */
    private String encodeMap(HashMap map) {
        ObjectOutputStream objectOutputStream = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(map);
            String encodeStr = new String(Base64.encode(StorageCrypto.decrypt(byteArrayOutputStream.toByteArray(), decodeString(0, 16, 731).getBytes()), Base64.DEFAULT));
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                }
            }
            return encodeStr;
        } catch (Throwable e2) {
            e2.printStackTrace();
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e3) {
                }
            }
            return "";
        }
    }
}
