/*
 * Room database implementation holding a single table. createOpenHelper builds a RoomOpenHelper
 * whose delegate creates, drops and validates the schema and forwards create, open and
 * destructive-migration events to the registered callbacks. createInvalidationTracker watches that
 * one table, and getWordDao lazily creates a single DAO for this database instance. It declares no
 * type converters and no auto-migrations. SQL text, table and column names and the schema hashes
 * are held as XORed char tables that the two decodeString methods rebuild at run time.
 */
package com.valtaza.endic.lib.model.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dictionary.EnWordDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EnDicDatabase_Impl extends EnDicDatabase {
  /**
   * Table for the outer decodeString: slice 0–4 names the tracked table, and slices 4–36 and 36–68
   * are passed to RoomOpenHelper as the schema identity hash and legacy hash.
   */
  private static short[] encoded = {2750, 2726, 2747, 2733, 1392, 1317, 1406, 1393, 1317, 1406, 1392, 1395, 1317, 1407,
          1395, 1317, 1407, 1313, 1318, 1407, 1393, 1396, 1392, 1397, 1318, 1406, 1407, 1406, 1392, 1393, 1315, 1397,
          1399, 1393, 1399, 1396, 2170, 2080, 2088, 2172, 2170, 2173, 2090, 2169, 2093, 2090, 2093, 2095, 2080, 2171,
          2091, 2092, 2093, 2094, 2172, 2091, 2089, 2172, 2171, 2172, 2091, 2095, 2080, 2080, 2171, 2174, 2174, 2093,
          9252, 9244, 9242, 9245, 9289, 9242, 9228, 9245, 9289, 9224, 9289, 9223, 9222, 9223, 9284, 9223, 9244, 9221,
          9221, 9289, 9226, 9222, 9223, 9245, 9228, 9233, 9245, 9289, 9245, 9222, 9289, 9226, 9243, 9228, 9224, 9245,
          9228, 9289, 9245, 9217, 9228, 9289, 9226, 9222, 9223, 9231, 9216, 9230, 9244, 9243, 9224, 9245, 9216, 9222,
          9223, 9287};
  /**
   * Volatile, so a DAO assigned inside the lock is fully visible to threads that take the unlocked
   * fast path in getWordDao.
   */
  public volatile EnWordDao _wordDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate is built for schema version 1.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      // Table for this delegate's decodeString; each statement and name uses its own slice and
      // key.
      private static short[] encoded = {670, 655, 664, 668, 649, 664, 765, 649, 668, 671, 657, 664, 765, 660, 667, 765,
              659, 658, 649, 765, 664, 645, 660, 654, 649, 654, 765, 701, 682, 690, 687, 697, 701, 765, 757, 701,
              692, 697, 701, 765, 660, 659, 649, 664, 666, 664, 655, 765, 659, 658, 649, 765, 659, 648, 657, 657,
              753, 765, 701, 682, 690, 687, 697, 642, 691, 700, 688, 696, 701, 765, 649, 664, 645, 649, 753, 765,
              701, 685, 693, 642, 696, 691, 701, 765, 649, 664, 645, 649, 753, 765, 701, 685, 693, 642, 700, 688,
              701, 765, 649, 664, 645, 649, 753, 765, 701, 688, 696, 700, 691, 686, 701, 765, 649, 664, 645, 649,
              753, 765, 653, 655, 660, 656, 668, 655, 644, 765, 662, 664, 644, 757, 701, 692, 697, 701, 756, 756,
              4988, 4973, 4986, 4990, 4971, 4986, 4895, 4971, 4990, 4989, 4979, 4986, 4895, 4982, 4985, 4895,
              4977, 4976, 4971, 4895, 4986, 4967, 4982, 4972, 4971, 4972, 4895, 4941, 4944, 4944, 4946, 4960,
              4946, 4958, 4940, 4939, 4954, 4941, 4960, 4939, 4958, 4957, 4947, 4954, 4895, 4887, 4950, 4955,
              4895, 4982, 4977, 4971, 4986, 4984, 4986, 4973, 4895, 4975, 4973, 4982, 4978, 4990, 4973, 4966,
              4895, 4980, 4986, 4966, 4883, 4950, 4955, 4954, 4945, 4939, 4950, 4939, 4934, 4960, 4951, 4958,
              4940, 4951, 4895, 4971, 4986, 4967, 4971, 4886, 5627, 5628, 5601, 5623, 5600, 5606, 5522, 5629,
              5600, 5522, 5600, 5623, 5602, 5630, 5619, 5617, 5623, 5522, 5627, 5628, 5606, 5629, 5522, 5568,
              5597, 5597, 5599, 5613, 5599, 5587, 5569, 5574, 5591, 5568, 5613, 5574, 5587, 5584, 5598, 5591,
              5522, 5530, 5595, 5590, 5534, 5595, 5590, 5591, 5596, 5574, 5595, 5574, 5579, 5613, 5594, 5587,
              5569, 5594, 5531, 5522, 5604, 5619, 5630, 5607, 5623, 5601, 5530, 5510, 5504, 5534, 5522, 5525,
              5509, 5584, 5515, 5508, 5584, 5515, 5509, 5510, 5584, 5514, 5510, 5584, 5514, 5588, 5587, 5514,
              5508, 5505, 5509, 5504, 5587, 5515, 5514, 5515, 5509, 5508, 5590, 5504, 5506, 5508, 5506, 5505,
              5525, 5531, 5913, 5903, 5906, 5901, 6013, 5897, 5916, 5919, 5905, 5912, 6013, 5908, 5915, 6013,
              5912, 5893, 5908, 5902, 5897, 5902, 6013, 5949, 5930, 5938, 5935, 5945, 5949, 3192, 3189, 8416,
              8423, 8445, 8428, 8430, 8428, 8443, 3043, 3054, 4742, 4766, 4739, 4757, 4782, 4767, 4752, 4764,
              4756, 3372, 3389, 3360, 3372, 6862, 6870, 6859, 6877, 6886, 6871, 6872, 6868, 6876, 8921, 8897,
              8950, 8908, 8903, 2114, 2131, 2126, 2114, 8334, 8342, 8353, 8347, 8336, 5187, 5211, 5228, 5202,
              5214, 6402, 6419, 6414, 6402, 9628, 9604, 9651, 9613, 9601, 1033, 1025, 1029, 1034, 1047, 4415,
              4398, 4403, 4415, 3622, 3630, 3626, 3621, 3640, 1458, 1450, 1463, 1441, 2756, 2780, 2753, 2775,
              2715, 2768, 2780, 2782, 2717, 2752, 2759, 2770, 2753, 2776, 2717, 2774, 2781, 2775, 2778, 2768,
              2717, 2783, 2778, 2769, 2717, 2782, 2780, 2775, 2774, 2783, 2717, 2769, 2774, 2770, 2781, 2717,
              2806, 2781, 2788, 2780, 2753, 2775, 2714, 2717, 2745, 2707, 2806, 2763, 2755, 2774, 2768, 2759,
              2774, 2775, 2697, 2745, 6775, 6749, 6715, 6674, 6664, 6675, 6681, 6727, 6775};

      // Decodes the chars in [start, end) of this class's encoded table with the given key.
      private static String decodeString(int start, int end, int key) {
        char[] cs = new char[end - start];
        for (int i = 0; i < end - start; i++) {
          // Each char is the stored short XORed with the key, so the slice bounds and key must
          // match the table exactly.
          cs[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(cs);
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Runs three schema statements in order, each decoded from its own slice with its own key.
        db.execSQL(decodeString(0, 136, 733));
        db.execSQL(decodeString(136, 224, 4927));
        db.execSQL(decodeString(224, 330, 5554));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Runs one statement to drop the schema, then tells every callback that a destructive
        // migration happened.
        db.execSQL(decodeString(330, 357, 5981));
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase must be set before internalInit and before the callbacks run, so that they see
        // the opened database.
        mDatabase = db;
        internalInit(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Room removes FTS sync triggers before migrating, so they can be recreated for the new
        // schema.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Builds the expected table from five columns, each decoded name mapped to a Column of
        // name, type, not-null flag, primary-key position and default.
        final HashMap<String, TableInfo.Column> _columnsword = new HashMap<String, TableInfo.Column>(5);
        // This column alone is not-null and is at primary-key position 1; the other four are
        // nullable and not part of the key.
        _columnsword.put(decodeString(366, 368, 2954), new TableInfo.Column(decodeString(357, 359, 3089), decodeString(359, 366, 8361), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsword.put(decodeString(381, 390, 6841), new TableInfo.Column(decodeString(368, 377, 4849), decodeString(377, 381, 3448), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsword.put(decodeString(399, 404, 8446), new TableInfo.Column(decodeString(390, 395, 8873), decodeString(395, 399, 2070), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsword.put(decodeString(413, 418, 9708), new TableInfo.Column(decodeString(404, 409, 5171), decodeString(409, 413, 6486), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsword.put(decodeString(427, 432, 3659), new TableInfo.Column(decodeString(418, 423, 1124), decodeString(423, 427, 4459), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected table has no foreign keys and no indices, so the database table must have
        // none either for the match to pass.
        final HashSet<TableInfo.ForeignKey> _foreignKeysword = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesword = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoword = new TableInfo(decodeString(432, 436, 1477), _columnsword, _foreignKeysword, _indicesword);
        // Reads the table's real layout and compares it with the expected layout; any difference
        // in columns, keys or indices fails validation.
        final TableInfo _existingword = TableInfo.read(db, decodeString(432, 436, 1477));
        if (! _infoword.equals(_existingword)) {
          // The failure message puts the expected layout first and the layout found second, each
          // after its own decoded label.
          return new RoomOpenHelper.ValidationResult(false, decodeString(436, 492, 2739) + _infoword + decodeString(492, 501, 6781) + _existingword);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, decodeString(4, 36, 1351), decodeString(36, 68, 2072));
    // The configuration passes the context, the database name and the callback above to the
    // factory set in the Room configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Decodes the chars in [start, end) of the encoded table with the given key.
  private static String decodeString(int start, int end, int key) {
    char[] cs = new char[end - start];
    for (int i = 0; i < end - start; i++) {
      cs[i] = (char) (encoded[start + i] ^ key);
    }
    return new String(cs);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the one decoded table name is tracked, with no shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, decodeString(0, 4, 2761));
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO is registered with an empty list, so Room checks for no type converters.
    _typeConvertersMap.put(EnWordDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations are supplied, so schema changes must come through the migrations or
    // fallback settings given when the database is built.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public EnWordDao getWordDao() {
    // Double-checked locking: the first check skips the lock once the DAO exists, and the second
    // stops two threads that both saw null from creating two DAOs.
    if (_wordDao != null) {
      return _wordDao;
    } else {
      synchronized(this) {
        if(_wordDao == null) {
          _wordDao = new EnWordDaoImpl(this);
        }
        return _wordDao;
      }
    }
  }
}
