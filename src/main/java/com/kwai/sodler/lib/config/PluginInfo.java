/*
 * Holds the metadata of one plugin: its identity, file location and size, a digest string, load
 * and verification flags, and, once loaded, its class loader, class and native library paths and
 * free-form extras. Instances sort by version in descending string order through compareTo.
 * toString renders every field after a label decoded from the encoded table.
 */
package com.kwai.sodler.lib.config;

import java.util.HashMap;
import java.util.List;

import format.FieldFormatter;

public final class PluginInfo implements Comparable {

    /**
     * Character table that decode reads in slices; toString uses the contiguous ranges [0,27),
     * [27,38) and so on up to 167, each slice with its own key.
     */
    private static short[] encoded = {19169, 19158, 19166, 19164, 19143, 19158, 19171, 19167, 19142, 19156, 19162, 19165,
            19194, 19165, 19157, 19164, 19144, 19139, 19167, 19142, 19156, 19162, 19165, 19194, 19159, 19086, 19092,
            19584, 19596, 19674, 19657, 19678, 19679, 19653, 19651, 19650, 19601, 19595, 16703, 16691, 16759, 16764,
            16740, 16765, 16767, 16764, 16754, 16759, 16710, 16737, 16767, 16686, 16692, 29000, 28996, 28930, 28941,
            28936, 28929, 28983, 28941, 28958, 28929, 29017, 23217, 23229, 23288, 23283, 23292, 23295, 23281, 23288,
            23200, 21400, 21396, 21465, 21456, 21377, 21447, 21441, 21465, 21385, 21395, 18166, 18170, 18101, 18100,
            18102, 18083, 18061, 18099, 18108, 18099, 18078, 18101, 18093, 18100, 18102, 18101, 18107, 18110, 18151,
            20404, 20408, 20471, 20470, 20468, 20449, 20431, 20465, 20478, 20465, 20426, 20477, 20460, 20458, 20449,
            20444, 20471, 20463, 20470, 20468, 20471, 20473, 20476, 20389, 21406, 21394, 21441, 21469, 21503, 21462,
            21383, 21441, 21391, 18100, 18104, 18160, 18167, 18155, 18156, 18120, 18169, 18171, 18163, 18169, 18175,
            18173, 18155, 18085, 22911, 22899, 22843, 22844, 22816, 22823, 22810, 22845, 22823, 22838, 22817, 22837,
            22834, 22832, 22838, 22816, 22894};

    public String name;

    /**
     * Compared as a plain string in compareTo, so it must be non-null on both sides whenever
     * plugins are sorted.
     */
    public String version;

    public String path;

    public long size;

    public String md5;

    public boolean loaded;

    /**
     * Starts false and enabled starts true for each new instance; loaded has no initializer, so it
     * also starts false.
     */
    public boolean verified = false;

    public boolean enabled = true;

    public ClassLoader classLoader;

    public List<String> classPaths;

    public List<String> nativeLibPaths;

    /**
     * Initial capacity 10; toString appends the map's own string form as it is.
     */
    public HashMap<String, String> extras = new HashMap<>(10);

    // XOR-decodes the characters in [start, end) of the encoded table with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    private int compareVersion(PluginInfo info) {
        // Negating String.compareTo gives descending character order, not numeric order:
        // "9".compareTo("10") is positive because '9' > '1', and negated it is negative, so "9"
        // sorts ahead of "10".
        return -version.compareTo(info.version);
    }

    @Override
    public final int compareTo(Object object) {
        // The raw Comparable argument is cast here, so comparing against anything but a PluginInfo
        // throws ClassCastException.
        return compareVersion((PluginInfo)object);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder(decode(0, 27, 19123));
        // Each appendField call gets the field value, a quote character and that field's decoded
        // label; size, loaded, verified, enabled, extras and the two path lists are instead
        // appended directly after their labels.
        FieldFormatter.appendField(stringBuilder, name, '\'', decode(27, 38, 19628));
        FieldFormatter.appendField(stringBuilder, version, '\'', decode(38, 53, 16659));
        FieldFormatter.appendField(stringBuilder, path, '\'', decode(53, 64, 29028));
        stringBuilder.append(size);
        stringBuilder.append(decode(64, 73, 23197));
        stringBuilder.append(loaded);
        stringBuilder.append(decode(73, 83, 21428));
        FieldFormatter.appendField(stringBuilder, md5, '\'', decode(83, 102, 18138));
        stringBuilder.append(verified);
        stringBuilder.append(decode(102, 126, 20376));
        stringBuilder.append(enabled);
        stringBuilder.append(decode(126, 135, 21426));
        stringBuilder.append(extras);
        stringBuilder.append(decode(135, 150, 18072));
        stringBuilder.append(classPaths);
        stringBuilder.append(decode(150, 167, 22867));
        stringBuilder.append(nativeLibPaths);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

}
