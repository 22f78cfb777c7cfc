/*
 * Implements the Room database for one table of locally stored account and token records, at
 * schema version 2. createOpenHelper builds a RoomOpenHelper delegate that creates, drops and
 * validates that table and passes lifecycle events on to registered callbacks. It then hands the
 * delegate to the configured SQLite open-helper factory. The invalidation tracker watches the same
 * table, and the DAO is built lazily against this database on first request. The table layout
 * appears in the CREATE statement, the validation column map and the identity hash, and all three
 * must agree or opening the database fails.
 */
package com.valralio.core.repository.db.auth;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.AuthInfoDao;
import dao.LocalAuthInfoDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalAuthInfoRoomDatabase_Impl extends LocalAuthInfoRoomDatabase {
  // Volatile, so that the double-checked lazy initialisation in getAuthInfoDao publishes a fully
  // built DAO to other threads.
  private volatile AuthInfoDao _authInfoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version; RoomOpenHelper compares it with the version stored on disk to
    // decide whether to create, migrate or only validate.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL and id is the AUTOINCREMENT primary key. Changing any column
        // here needs the same change in onValidateSchema and a new identity hash.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_auth_info_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accountType` TEXT NOT NULL, `accountId` TEXT NOT NULL, `accountEmail` TEXT NOT NULL, `memberNo` TEXT NOT NULL, `loginToken` TEXT NOT NULL, `webToken` TEXT NOT NULL, `userAuthToken` TEXT NOT NULL, `userRefreshToken` TEXT NOT NULL, `simSlotIndex` INTEGER NOT NULL, `simNumberHash` TEXT NOT NULL, `integrateCI` TEXT NOT NULL, `glToken` TEXT NOT NULL, `urlBase` TEXT NOT NULL, `urlPurchase` TEXT NOT NULL, `urlAutoUpdate` TEXT NOT NULL, `eToken` TEXT NOT NULL, `sessionInfo` TEXT NOT NULL, `loggedInTime` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash, which RoomOpenHelper checks on later opens against the
        // hash passed to its constructor.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0f43b0baf3b22a7efa5d9f375d3ead67')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the data table, then runs each listener's onDestructiveMigration on the same
        // connection.
        _db.execSQL("DROP TABLE IF EXISTS `local_auth_info_table`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the invalidation tracker is initialised before the callbacks run,
        // so a callback that queries or observes the table finds the database ready.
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
        // Removes any leftover FTS sync triggers once migration finishes; the schema here declares
        // no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected schema, with the map presized for 19 columns. The Column arguments
        // are name, type affinity, notNull, primary-key position (1 for id, 0 for the rest),
        // default value and origin.
        final HashMap<String, TableInfo.Column> _columnsLocalAuthInfoTable = new HashMap<String, TableInfo.Column>(19);
        _columnsLocalAuthInfoTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAuthInfoTable.put("accountType", new TableInfo.Column("accountType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAuthInfoTable.put("accountId", new TableInfo.Column("accountId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAuthInfoTable.put("accountEmail", new TableInfo.Column("accountEmail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAuthInfoTable.put("memberNo", new TableInfo.Column("memberNo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAuthInfoTable.put("loginToken", new TableInfo.Column("loginToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAuthInfoTable.put("webToken", new TableInfo.Column("webToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAuthInfoTable.put("userAuthToken", new TableInfo.Column("userAuthToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAuthInfoTable.put("userRefreshToken", new TableInfo.Column("userRefreshToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAuthInfoTable.put("simSlotIndex", new TableInfo.Column("simSlotIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAuthInfoTable.put("simNumberHash", new TableInfo.Column("simNumberHash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAuthInfoTable.put("integrateCI", new TableInfo.Column("integrateCI", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAuthInfoTable.put("glToken", new TableInfo.Column("glToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAuthInfoTable.put("urlBase", new TableInfo.Column("urlBase", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAuthInfoTable.put("urlPurchase", new TableInfo.Column("urlPurchase", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAuthInfoTable.put("urlAutoUpdate", new TableInfo.Column("urlAutoUpdate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAuthInfoTable.put("eToken", new TableInfo.Column("eToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAuthInfoTable.put("sessionInfo", new TableInfo.Column("sessionInfo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAuthInfoTable.put("loggedInTime", new TableInfo.Column("loggedInTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalAuthInfoTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalAuthInfoTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalAuthInfoTable = new TableInfo("local_auth_info_table", _columnsLocalAuthInfoTable, _foreignKeysLocalAuthInfoTable, _indicesLocalAuthInfoTable);
        // TableInfo.read inspects the live table, and equals compares columns, foreign keys and
        // indices. For example, an accountEmail column that allowed NULL would fail validation,
        // and the message would show both layouts.
        final TableInfo _existingLocalAuthInfoTable = TableInfo.read(_db, "local_auth_info_table");
        if (!_infoLocalAuthInfoTable.equals(_existingLocalAuthInfoTable)) {
          return new RoomOpenHelper.ValidationResult(false, "local_auth_info_table(com.valralio.core.repository.db.auth.LocalAuthInfo).\n"
                  + " Expected:\n" + _infoLocalAuthInfoTable + "\n"
                  + " Found:\n" + _existingLocalAuthInfoTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0f43b0baf3b22a7efa5d9f375d3ead67", "95f9498834755307dcf1c572fa418ddc");
    // The SQLite helper opens the file named in the configuration and calls back into _openHelper
    // for create, upgrade and open events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow or view tables are mapped, so only changes to local_auth_info_table notify
    // observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "local_auth_info_table");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO to the converter classes its implementation requires, so Room can check that
    // they were supplied when the database was built.
    _typeConvertersMap.put(AuthInfoDao.class, LocalAuthInfoDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Returns an empty set because no auto-migration specs are declared; the method below likewise
    // returns no auto-migrations.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> _autoMigrationSpecsMap) {
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public AuthInfoDao getAuthInfoDao() {
    // Double-checked locking: this unsynchronised fast path returns the cached DAO, and the
    // re-check inside the lock keeps two racing threads from each building one.
    if (_authInfoDao != null) {
      return _authInfoDao;
    } else {
      synchronized(this) {
        if(_authInfoDao == null) {
          _authInfoDao = new LocalAuthInfoDaoImpl(this);
        }
        return _authInfoDao;
      }
    }
  }
}
