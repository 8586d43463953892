/*
 * Decodes three strings from one shared table when the interface is initialized and exposes each
 * as the only element of its own array. Each string comes from a separate 64-entry slice with its
 * own key.
 */
package strings;

public interface StringTable {
    /**
     * Must stay above the three arrays: interface fields initialize in textual order, so the
     * decode calls would otherwise find encoded still null.
     */
    static short[] encoded = new short[]{11943, 12028, 12023, 12029, 12023, 12016, 11942, 12023, 11943, 11937, 12016, 11937, 12019, 11937, 12019, 11937, 12020, 11936, 12018, 11939, 12022, 12028, 11936, 11936, 11942, 11937, 12020, 12018, 12029, 12017, 12022, 11943, 12018, 11937, 12028, 12021, 12020, 12019, 11939, 12019, 12020, 12020, 12020, 12022, 12019, 11943, 12018, 12016, 12017, 12017, 12020, 11943, 11942, 12019, 11939, 12017, 11937, 12022, 11939, 12021, 12021, 11939, 12021, 12016, 10880, 10961, 10972, 10881, 10960, 10886, 10967, 10886, 10965, 10880, 10964, 10964, 10887, 10966, 10887, 10964, 10887, 10972, 10963, 10886, 10884, 10960, 10963, 10886, 10963, 10881, 10880, 10967, 10884, 10964, 10961, 10880, 10886, 10962, 10881, 10884, 10887, 10960, 10886, 10886, 10886, 10966, 10887, 10960, 10883, 10966, 10965, 10965, 10881, 10965, 10966, 10880, 10960, 10887, 10961, 10881, 10887, 10884, 10961, 10961, 10883, 10960, 10966, 10972, 6836, 6834, 6838, 6832, 6837, 6833, 6837, 6837, 6838, 6834, 6883, 6847, 6883, 6836, 6839, 6839, 6847, 6884, 6885, 6881, 6847, 6847, 6847, 6832, 6834, 6839, 6885, 6833, 6835, 6838, 6847, 6882, 6883, 6884, 6835, 6883, 6834, 6833, 6837, 6886, 6884, 6836, 6836, 6882, 6883, 6833, 6847, 6832, 6835, 6882, 6839, 6883, 6832, 6836, 6886, 6885, 6886, 6833, 6833, 6832, 6885, 6884, 6836, 6884};
    /**
     * Slices 0 to 64, 64 to 128 and 128 to 192 cover the table back to back, so changing one
     * slice's length moves the later ones.
     */
    String[] firstStrings = new String[]{decode(0, 64, 11973)};
    String[] secondStrings = new String[]{decode(64, 128, 10981)};
    String[] thirdStrings = new String[]{decode(128, 192, 6791)};

    // XOR-decodes the slice [start, end) of the encoded table with the given key.
    private static String decode(int start, int end, int key) {
        char[] result = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            result[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(result);
    }
}
