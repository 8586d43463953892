/*
 * Implements the Room database behind EnOtherDatabase, holding a single table. createOpenHelper
 * joins a RoomOpenHelper, which runs SchemaDelegate's create, drop and validate steps, to a
 * framework SQLite helper. getDao lazily builds one shared DayLearnRecDao. Every SQL statement,
 * table and column name and hash string is rebuilt at runtime by decodeString, from the short
 * table of whichever class makes the call.
 */
package com.valtaza.endic.lib.model.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import database.DayLearnRecAccess;
import database.DayLearnRecDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class EnOtherDatabase_Impl extends EnOtherDatabase {
    /**
     * Volatile so that the lock-free first read in getDao sees a fully built DAO published by
     * another thread.
     */
    public volatile DayLearnRecAccess dao;

    /**
     * Room calls back into this delegate to create, drop, migrate and validate the schema; the
     * version given to super is the schema version, which createOpenHelper sets to 1.
     */
    private class SchemaDelegate extends RoomOpenHelper.Delegate {
        public SchemaDelegate(int i) {
            super(i);
        }

        // Decodes an XOR-obfuscated string from the table below.
        private static String decodeString(int i, int i2, int i3) {
            // The result has i2 - i characters, taken from the half-open range [i, i2); for
            // example, decodeString(0, 148, 1737) yields 148 chars, and i2 < i throws
            // NegativeArraySizeException.
            char[] chars = new char[i2 - i];
            for (int i4 = 0; i4 < i2 - i; i4++) {
                // Each short is XORed with the key i3, then narrowed to a 16-bit char.
                chars[i4] = (char) (encodedStrings[i + i4] ^ i3);
            }
            return new String(chars);
        }

        @Override
        public void createAllTables(SupportSQLiteDatabase sqliteDatabase) {
            // The three create statements use the adjacent ranges 0–148, 148–236 and 236–342 of
            // this delegate's table, run in that order on a new database.
            sqliteDatabase.execSQL(decodeString(0, 148, 1737));
            sqliteDatabase.execSQL(decodeString(148, 236, 3707));
            sqliteDatabase.execSQL(decodeString(236, 342, 8929));
        }

        @Override
        public void onPostMigrate(SupportSQLiteDatabase sqliteDatabase) {
        }

        @Override
        public void onPreMigrate(SupportSQLiteDatabase sqliteDatabase) {
            // Room's helper removes FTS sync triggers before a migration runs.
            DBUtil.dropFtsSyncTriggers(sqliteDatabase);
        }

        @Override
        public void onOpen(SupportSQLiteDatabase sqliteDatabase) {
            // The open connection is stored before internalInit so that the base class's state is
            // built on this same connection.
            EnOtherDatabase_Impl.this.mDatabase = sqliteDatabase;
            EnOtherDatabase_Impl.this.internalInit(sqliteDatabase);
            List<? extends RoomDatabase.Callback> list = EnOtherDatabase_Impl.this.mCallbacks;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    // Only checks each registered callback for null and throws
                    // NullPointerException on a null entry; no callback method is called here.
                    Objects.requireNonNull(EnOtherDatabase_Impl.this.mCallbacks.get(i));
                }
            }
        }

        @Override
        public void onCreate(SupportSQLiteDatabase sqliteDatabase) {
            List<? extends RoomDatabase.Callback> list = EnOtherDatabase_Impl.this.mCallbacks;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    Objects.requireNonNull(EnOtherDatabase_Impl.this.mCallbacks.get(i));
                }
            }
        }

        @Override
        public void dropAllTables(SupportSQLiteDatabase sqliteDatabase) {
            // One statement, from range 342–373, drops the schema; Room uses this when it rebuilds
            // the database.
            sqliteDatabase.execSQL(decodeString(342, 373, 9559));
            List<? extends RoomDatabase.Callback> list = EnOtherDatabase_Impl.this.mCallbacks;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    Objects.requireNonNull(EnOtherDatabase_Impl.this.mCallbacks.get(i));
                }
            }
        }

        @Override
        public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase sqliteDatabase) {
            // Sized for the four expected columns, keyed by column name; Column arguments are
            // name, type, not-null, primary-key position, default value and created-from.
            HashMap hashMap = new HashMap(4);
            // The only not-null column, and the only one at primary-key position 1; the other
            // three are nullable and outside the key.
            hashMap.put(decodeString(382, 384, 2289), new TableInfo.Column(decodeString(373, 375, 6074), decodeString(375, 382, 7309), true, 1, null, 1));
            hashMap.put(decodeString(392, 396, 8222), new TableInfo.Column(decodeString(384, 388, 6636), decodeString(388, 392, 2102), false, 0, null, 1));
            hashMap.put(decodeString(416, 432, 7880), new TableInfo.Column(decodeString(396, 412, 5103), decodeString(412, 416, 6697), false, 0, null, 1));
            hashMap.put(decodeString(450, 464, 4795), new TableInfo.Column(decodeString(432, 446, 3001), decodeString(446, 450, 8628), false, 0, null, 1));
            // The two empty sets mean no foreign keys and no indices are expected.
            TableInfo expected = new TableInfo(decodeString(464, 472, 3277), hashMap, new HashSet(0), new HashSet(0));
            // The live schema of the same table name is read back, so any column, type or key
            // difference fails the equals check.
            TableInfo read = TableInfo.read(sqliteDatabase, decodeString(464, 472, 3277));
            if (!expected.equals(read)) {
                // Invalid result, with a message joining the expected and the found TableInfo, so
                // a mismatch can be read from the failure.
                return new RoomOpenHelper.ValidationResult(false, decodeString(472, 537, 4973) + expected + decodeString(537, 546, 9726) + read);
            }
            return new RoomOpenHelper.ValidationResult(true, null);
        }

        /**
         * Indexed only by this delegate's decodeString; its ranges run from 0 to 546.
         */
        private static short[] encodedStrings = {1674, 1691, 1676, 1672, 1693, 1676, 1769, 1693, 1672, 1675, 1669, 1676, 1769, 1664, 1679, 1769, 1671, 1670, 1693, 1769, 1676, 1681, 1664, 1690, 1693, 1690, 1769, 1705, 1701, 1708, 1704, 1723, 1703, 1691, 1708, 1706, 1705, 1769, 1761, 1705, 1696, 1709, 1705, 1769, 1664, 1671, 1693, 1676, 1678, 1676, 1691, 1769, 1689, 1691, 1664, 1668, 1672, 1691, 1680, 1769, 1666, 1676, 1680, 1769, 1672, 1692, 1693, 1670, 1664, 1671, 1674, 1691, 1676, 1668, 1676, 1671, 1693, 1769, 1671, 1670, 1693, 1769, 1671, 1692, 1669, 1669, 1765, 1769, 1705, 1709, 1704, 1725, 1708, 1705, 1769, 1693, 1676, 1681, 1693, 1765, 1769, 1705, 1703, 1708, 1708, 1709, 1669, 1708, 1704, 1723, 1703, 1694, 1702, 1723, 1709, 1664, 1709, 1722, 1705, 1769, 1693, 1676, 1681, 1693, 1765, 1769, 1705, 1701, 1708, 1704, 1723, 1703, 1708, 1709, 1694, 1702, 1723, 1709, 1664, 1709, 1722, 1705, 1769, 1693, 1676, 1681, 1693, 1760, 3640, 3625, 3646, 3642, 3631, 3646, 3675, 3631, 3642, 3641, 3639, 3646, 3675, 3634, 3645, 3675, 3637, 3636, 3631, 3675, 3646, 3619, 3634, 3624, 3631, 3624, 3675, 3593, 3604, 3604, 3606, 3620, 3606, 3610, 3592, 3599, 3614, 3593, 3620, 3599, 3610, 3609, 3607, 3614, 3675, 3667, 3602, 3615, 3675, 3634, 3637, 3631, 3646, 3644, 3646, 3625, 3675, 3627, 3625, 3634, 3638, 3642, 3625, 3618, 3675, 3632, 3646, 3618, 3671, 3602, 3615, 3614, 3605, 3599, 3602, 3599, 3586, 3620, 3603, 3610, 3592, 3603, 3675, 3631, 3646, 3619, 3631, 3666, 8872, 8879, 8882, 8868, 8883, 8885, 8897, 8878, 8883, 8897, 8883, 8868, 8881, 8877, 8864, 8866, 8868, 8897, 8872, 8879, 8885, 8878, 8897, 8851, 8846, 8846, 8844, 8894, 8844, 8832, 8850, 8853, 8836, 8851, 8894, 8853, 8832, 8835, 8845, 8836, 8897, 8905, 8840, 8837, 8909, 8840, 8837, 8836, 8847, 8853, 8840, 8853, 8856, 8894, 8841, 8832, 8850, 8841, 8904, 8897, 8887, 8864, 8877, 8884, 8868, 8882, 8905, 8917, 8915, 8909, 8897, 8902, 8914, 8916, 8915, 8916, 8918, 8836, 8914, 8839, 8915, 8839, 8914, 8913, 8912, 8913, 8918, 8835, 8837, 8914, 8918, 8837, 8913, 8832, 8918, 8915, 8921, 8917, 8913, 8912, 8913, 8918, 8916, 8915, 8902, 8904, 9491, 9477, 9496, 9479, 9591, 9475, 9494, 9493, 9499, 9490, 9591, 9502, 9489, 9591, 9490, 9487, 9502, 9476, 9475, 9476, 9591, 9527, 9531, 9522, 9526, 9509, 9529, 9477, 9522, 9524, 9527, 6099, 6110, 7364, 7363, 7385, 7368, 7370, 7368, 7391, 2200, 2197, 6536, 6541, 6552, 6537, 2146, 2163, 2158, 2146, 8314, 8319, 8298, 8315, 4993, 5002, 5002, 5003, 5027, 5002, 5006, 5021, 4993, 5048, 4992, 5021, 5003, 5030, 5003, 5020, 6781, 6764, 6769, 6781, 7846, 7853, 7853, 7852, 7812, 7853, 7849, 7866, 7846, 7839, 7847, 7866, 7852, 7809, 7852, 7867, 3029, 3036, 3032, 3019, 3031, 3036, 3037, 3054, 3030, 3019, 3037, 3056, 3037, 3018, 8672, 8689, 8684, 8672, 4823, 4830, 4826, 4809, 4821, 4830, 4831, 4844, 4820, 4809, 4831, 4850, 4831, 4808, 3233, 3240, 3244, 3263, 3235, 3231, 3240, 3246, 4865, 4872, 4876, 4895, 4867, 4927, 4872, 4878, 4933, 4878, 4866, 4864, 4931, 4894, 4889, 4876, 4895, 4870, 4931, 4872, 4867, 4873, 4868, 4878, 4931, 4865, 4868, 4879, 4931, 4864, 4866, 4873, 4872, 4865, 4931, 4879, 4872, 4876, 4867, 4931, 4905, 4876, 4884, 4897, 4872, 4876, 4895, 4867, 4927, 4872, 4878, 4932, 4931, 4967, 4941, 4904, 4885, 4893, 4872, 4878, 4889, 4872, 4873, 4951, 4967, 9716, 9694, 9656, 9617, 9611, 9616, 9626, 9668, 9716};
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The two strings from the outer table's ranges 8–40 and 40–72 are the identity hashes
        // Room compares with the one stored in the database file.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new SchemaDelegate(1), decodeString(8, 40, 1671), decodeString(40, 72, 1771));
        Context context = configuration.context;
        String name = configuration.name;
        if (context == null) {
            // A configuration without a Context is rejected before any helper is built.
            throw new IllegalArgumentException(decodeString(72, 128, 5793));
        }
        // Throws ClassCastException if the configured factory is not the framework one.
        FrameworkSQLiteOpenHelperFactory factory = (FrameworkSQLiteOpenHelperFactory) configuration.sqliteOpenHelperFactory;
        // A null configuration name gives an in-memory database under SQLiteOpenHelper's rules.
        return new FrameworkSQLiteOpenHelper(context, name, openHelper, false, false);
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // The DAO type is listed with an empty list: it needs no type converters.
        hashMap.put(DayLearnRecAccess.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No shadow-table or view mappings; the single observed table name comes from range 0–8 of
        // the outer table.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), decodeString(0, 8, 2224));
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // The schema declares no auto migrations, so an empty list is returned whatever specs are
        // passed in.
        return Arrays.asList(new Migration[0]);
    }

    // Decodes an XOR-obfuscated string from the table below.
    private static String decodeString(int i, int i2, int i3) {
        char[] chars = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            chars[i4] = (char) (encodedStrings[i + i4] ^ i3);
        }
        return new String(chars);
    }

    @Override
    public DayLearnRecAccess getDao() {
        DayLearnRecAccess dayLearnRecAccess;
        // Fast path with no lock once the DAO exists.
        if (this.dao != null) {
            return this.dao;
        }
        synchronized (this) {
            // Checked again under the lock so that two racing threads never build two DAOs.
            if (this.dao == null) {
                this.dao = new DayLearnRecDao(this);
            }
            dayLearnRecAccess = this.dao;
        }
        return dayLearnRecAccess;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration spec classes are required.
        return new HashSet();
    }

    /**
     * Separate from the delegate's table; the same index ranges select different data in each.
     */
    private static short[] encodedStrings = {2268, 2261, 2257, 2242, 2270, 2274, 2261, 2259, 1716, 1714, 1717, 1714, 1712, 1762, 1716, 1761, 1717, 1761, 1716, 1719, 1718, 1719, 1712, 1765, 1763, 1716, 1712, 1763, 1719, 1766, 1712, 1717, 1727, 1715, 1719, 1718, 1719, 1712, 1714, 1717, 1753, 1747, 1746, 1677, 1746, 1753, 1759, 1678, 1679, 1672, 1747, 1679, 1756, 1672, 1752, 1755, 1747, 1677, 1677, 1758, 1755, 1672, 1755, 1747, 1678, 1679, 1759, 1759, 1673, 1759, 1679, 1753, 5868, 5844, 5842, 5845, 5761, 5842, 5828, 5845, 5761, 5824, 5761, 5839, 5838, 5839, 5772, 5839, 5844, 5837, 5837, 5761, 5826, 5838, 5839, 5845, 5828, 5849, 5845, 5761, 5845, 5838, 5761, 5826, 5843, 5828, 5824, 5845, 5828, 5761, 5845, 5833, 5828, 5761, 5826, 5838, 5839, 5831, 5832, 5830, 5844, 5843, 5824, 5845, 5832, 5838, 5839, 5775};
}
