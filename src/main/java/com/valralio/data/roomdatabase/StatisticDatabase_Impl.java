package com.valralio.data.roomdatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.valralio.data.roomdatabase.dao.StatisticParamsDao;
import com.valralio.data.roomdatabase.dao.StatisticParamsDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The code Room's annotation processor would generate for StatisticDatabase, written by hand
 * since no processor runs in this build.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StatisticDatabase_Impl extends StatisticDatabase {
  private volatile StatisticParamsDao _statisticParamsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `openintent_statistic_table` (`param_key` TEXT NOT NULL, `param_value` TEXT, `init_time_millis` INTEGER NOT NULL, `group` TEXT, PRIMARY KEY(`param_key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0544edd1b1eade93e276437b05df245e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `openintent_statistic_table`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsOpenintentStatisticTable = new HashMap<String, TableInfo.Column>(4);
        _columnsOpenintentStatisticTable.put("param_key", new TableInfo.Column("param_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOpenintentStatisticTable.put("param_value", new TableInfo.Column("param_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOpenintentStatisticTable.put("init_time_millis", new TableInfo.Column("init_time_millis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOpenintentStatisticTable.put("group", new TableInfo.Column("group", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOpenintentStatisticTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOpenintentStatisticTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOpenintentStatisticTable = new TableInfo("openintent_statistic_table", _columnsOpenintentStatisticTable, _foreignKeysOpenintentStatisticTable, _indicesOpenintentStatisticTable);
        final TableInfo _existingOpenintentStatisticTable = TableInfo.read(_db, "openintent_statistic_table");
        if (!_infoOpenintentStatisticTable.equals(_existingOpenintentStatisticTable)) {
          return new RoomOpenHelper.ValidationResult(false, "openintent_statistic_table(com.valralio.data.roomdatabase.entity.StatisticParam).\n"
                  + " Expected:\n" + _infoOpenintentStatisticTable + "\n"
                  + " Found:\n" + _existingOpenintentStatisticTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0544edd1b1eade93e276437b05df245e", "0544edd1b1eade93e276437b05df245e");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `openintent_statistic_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "openintent_statistic_table");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(StatisticParamsDao.class, StatisticParamsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> _autoMigrationSpecsMap) {
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public StatisticParamsDao statisticParamsDao() {
    if (_statisticParamsDao != null) {
      return _statisticParamsDao;
    } else {
      synchronized(this) {
        if(_statisticParamsDao == null) {
          _statisticParamsDao = new StatisticParamsDao_Impl(this);
        }
        return _statisticParamsDao;
      }
    }
  }
}
