package com.zalsato.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DbDown.DownlineDao backed by Room over the table down, keyed on downKode.
 */
public final class DbDown_DownlineDao_Impl implements DbDown.DownlineDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Downline> __insertionAdapterOfDownline;

  private final EntityDeletionOrUpdateAdapter<Downline> __deletionAdapterOfDownline;

  private final EntityDeletionOrUpdateAdapter<Downline> __updateAdapterOfDownline;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DbDown_DownlineDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownline = new EntityInsertionAdapter<Downline>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `down` (`downKode`,`downNama`,`downSaldo`,`downKet`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Downline value) {
        __bindDownline(stmt, value);
      }
    };
    this.__deletionAdapterOfDownline = new EntityDeletionOrUpdateAdapter<Downline>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `down` WHERE `downKode` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Downline value) {
        stmt.bindString(1, value.getKode());
      }
    };
    this.__updateAdapterOfDownline = new EntityDeletionOrUpdateAdapter<Downline>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `down` SET `downKode` = ?,`downNama` = ?,`downSaldo` = ?,`downKet` = ? WHERE `downKode` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Downline value) {
        __bindDownline(stmt, value);
        stmt.bindString(5, value.getKode());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM down";
        return _query;
      }
    };
  }

  private static void __bindDownline(SupportSQLiteStatement stmt, Downline value) {
    stmt.bindString(1, value.getKode());
    stmt.bindString(2, value.getNama());
    stmt.bindString(3, value.getSaldo());
    if (value.getKet() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getKet());
    }
  }

  @Override
  public void insert(final Downline messageEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownline.insert(messageEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addAll(final List<Downline> messageEntries) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownline.insert(messageEntries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Downline messageEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDownline.handle(messageEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final Collection<Downline> messageEntryMap) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDownline.handleMultiple(messageEntryMap);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Downline messageEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDownline.handle(messageEntry);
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
  public List<Downline> all() {
    final String _sql = "SELECT * FROM down ORDER BY downSaldo desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __readDownlines(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Downline>> changeNotif() {
    final String _sql = "SELECT * FROM down ORDER BY downSaldo desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"down"}, false, new Callable<List<Downline>>() {
      @Override
      public List<Downline> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __readDownlines(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Downline getDownBykode(final String kode) {
    final String _sql = "SELECT * FROM down WHERE downKode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (kode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, kode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Downline> _list = __readDownlines(_cursor);
      return _list.isEmpty() ? null : _list.get(0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private static List<Downline> __readDownlines(final Cursor _cursor) {
    final int _cursorIndexOfKode = CursorUtil.getColumnIndexOrThrow(_cursor, "downKode");
    final int _cursorIndexOfNama = CursorUtil.getColumnIndexOrThrow(_cursor, "downNama");
    final int _cursorIndexOfSaldo = CursorUtil.getColumnIndexOrThrow(_cursor, "downSaldo");
    final int _cursorIndexOfKet = CursorUtil.getColumnIndexOrThrow(_cursor, "downKet");
    final List<Downline> _result = new ArrayList<Downline>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final String _tmpKode = _cursor.getString(_cursorIndexOfKode);
      final String _tmpNama = _cursor.getString(_cursorIndexOfNama);
      final String _tmpSaldo = _cursor.getString(_cursorIndexOfSaldo);
      final String _tmpKet;
      if (_cursor.isNull(_cursorIndexOfKet)) {
        _tmpKet = null;
      } else {
        _tmpKet = _cursor.getString(_cursorIndexOfKet);
      }
      _result.add(new Downline(_tmpKode, _tmpNama, _tmpSaldo, _tmpKet));
    }
    return _result;
  }

  // Delegates to the default implementation declared in the Kotlin interface.
  @Override
  public void insertOrUpdate(final Downline downline) {
    DbDown.DownlineDao.DefaultImpls.insertOrUpdate(this, downline);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
