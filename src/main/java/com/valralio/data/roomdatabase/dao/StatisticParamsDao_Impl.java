package com.valralio.data.roomdatabase.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valralio.data.roomdatabase.entity.StatisticParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The code Room's annotation processor would generate for StatisticParamsDao, written by hand
 * since no processor runs in this build.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StatisticParamsDao_Impl implements StatisticParamsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StatisticParam> __insertionAdapterOfStatisticParam;

  private final EntityDeletionOrUpdateAdapter<StatisticParam> __deletionAdapterOfStatisticParam;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteGroupGoogle;

  public StatisticParamsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStatisticParam = new EntityInsertionAdapter<StatisticParam>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `openintent_statistic_table` (`param_key`,`param_value`,`init_time_millis`,`group`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, StatisticParam value) {
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
        if (value.value == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.value);
        }
        stmt.bindLong(3, value.initTimeMillis);
        if (value.group == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.group);
        }
      }
    };
    this.__deletionAdapterOfStatisticParam = new EntityDeletionOrUpdateAdapter<StatisticParam>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `openintent_statistic_table` WHERE `param_key` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, StatisticParam value) {
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM openintent_statistic_table";
      }
    };
    this.__preparedStmtOfDeleteGroupGoogle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM openintent_statistic_table WHERE `group` = ?";
      }
    };
  }

  @Override
  public void insert(final StatisticParam... params) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStatisticParam.insert(params);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final StatisticParam param) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfStatisticParam.handle(param);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteGroupGoogle() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupGoogle.acquire();
    _stmt.bindString(1, StatisticParam.Group.GOOGLE);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGroupGoogle.release(_stmt);
    }
  }

  @Override
  public List<StatisticParam> getAllStatisticParams() {
    final String _sql = "SELECT * FROM openintent_statistic_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "param_key");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "param_value");
      final int _cursorIndexOfInitTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "init_time_millis");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
      final List<StatisticParam> _result = new ArrayList<StatisticParam>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final StatisticParam _item = new StatisticParam();
        _item.key = _cursor.isNull(_cursorIndexOfKey) ? null : _cursor.getString(_cursorIndexOfKey);
        _item.value = _cursor.isNull(_cursorIndexOfValue) ? null : _cursor.getString(_cursorIndexOfValue);
        _item.initTimeMillis = _cursor.getLong(_cursorIndexOfInitTimeMillis);
        _item.group = _cursor.isNull(_cursorIndexOfGroup) ? null : _cursor.getString(_cursorIndexOfGroup);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
