package com.zalsato.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * DaoBuku backed by Room over the table bukutable (bukuId, bukuNama, bukuAlamat).
 */
public final class DaoBuku_Impl implements DaoBuku {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DataBuku> __insertionAdapterOfDataBuku;

  private final EntityDeletionOrUpdateAdapter<DataBuku> __deletionAdapterOfDataBuku;

  private final EntityDeletionOrUpdateAdapter<DataBuku> __updateAdapterOfDataBuku;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBuku;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBuku;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DaoBuku_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataBuku = new EntityInsertionAdapter<DataBuku>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `bukutable` (`bukuId`,`bukuNama`,`bukuAlamat`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataBuku value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getNama() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNama());
        }
        if (value.getAlamat() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAlamat());
        }
      }
    };
    this.__deletionAdapterOfDataBuku = new EntityDeletionOrUpdateAdapter<DataBuku>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `bukutable` WHERE `bukuId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataBuku value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfDataBuku = new EntityDeletionOrUpdateAdapter<DataBuku>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `bukutable` SET `bukuId` = ?,`bukuNama` = ?,`bukuAlamat` = ? WHERE `bukuId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataBuku value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getNama() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNama());
        }
        if (value.getAlamat() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAlamat());
        }
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getId());
        }
      }
    };
    this.__preparedStmtOfUpdateBuku = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE bukutable SET bukuNama=?, bukuAlamat=? WHERE bukuId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBuku = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM bukutable WHERE bukuId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete FROM bukutable";
        return _query;
      }
    };
  }

  @Override
  public void insertBuku(final DataBuku dataBuku) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDataBuku.insert(dataBuku);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DataBuku dataBuku) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDataBuku.handle(dataBuku);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DataBuku dataBuku) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDataBuku.handle(dataBuku);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBuku(final int id, final String nama, final String alamat) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBuku.acquire();
    int _argIndex = 1;
    if (nama == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nama);
    }
    _argIndex = 2;
    if (alamat == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, alamat);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBuku.release(_stmt);
    }
  }

  @Override
  public void deleteBuku(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBuku.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBuku.release(_stmt);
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
  public List<DataBuku> getAllBuku() {
    final String _sql = "SELECT * FROM bukutable ORDER BY bukuNama ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __queryBuku(_statement);
  }

  @Override
  public List<DataBuku> getBukuByName(final String nama) {
    final String _sql = "SELECT * FROM bukutable WHERE bukuNama=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (nama == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nama);
    }
    return __queryBuku(_statement);
  }

  @Override
  public List<String> getBukuName() {
    final String _sql = "SELECT bukuNama FROM bukutable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __queryStrings(_statement);
  }

  @Override
  public List<String> getBukuAlmt() {
    final String _sql = "SELECT bukuAlamat FROM bukutable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __queryStrings(_statement);
  }

  private List<DataBuku> __queryBuku(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuId");
      final int _cursorIndexOfNama = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuNama");
      final int _cursorIndexOfAlamat = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuAlamat");
      final List<DataBuku> _result = new ArrayList<DataBuku>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DataBuku _item;
        _item = new DataBuku();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpNama;
        if (_cursor.isNull(_cursorIndexOfNama)) {
          _tmpNama = null;
        } else {
          _tmpNama = _cursor.getString(_cursorIndexOfNama);
        }
        _item.setNama(_tmpNama);
        final String _tmpAlamat;
        if (_cursor.isNull(_cursorIndexOfAlamat)) {
          _tmpAlamat = null;
        } else {
          _tmpAlamat = _cursor.getString(_cursorIndexOfAlamat);
        }
        _item.setAlamat(_tmpAlamat);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<String> __queryStrings(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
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
