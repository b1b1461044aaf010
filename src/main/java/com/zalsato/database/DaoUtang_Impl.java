/*
 * Implements the DaoUtang data-access interface over a Room database for the table utangtable.
 * Each row maps column by column to a DataUtang (id, nama, tgl, kode, nomor, harga, sn). Writes
 * take one of two paths: entity adapters that bind a whole DataUtang, or shared prepared
 * statements that take loose field values. Each write runs in its own transaction, which commits
 * only if the statement returns without throwing. Reads bind a pooled query, walk the cursor and
 * copy every column into a fresh DataUtang, keeping SQL NULL as Java null. All write statements
 * are built in the constructor and handed out and taken back through acquire and release on the
 * shared database.
 */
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

public final class DaoUtang_Impl implements DaoUtang {
  /**
   * Database handle used by every method for transactions and queries; the adapters and shared
   * statements below are bound to it as well.
   */
  private final RoomDatabase __db;

  /**
   * Inserts a whole DataUtang, id included, with INSERT OR ABORT, so a constraint conflict makes
   * the call throw instead of overwriting an existing row.
   */
  private final EntityInsertionAdapter<DataUtang> __insertionAdapterOfDataUtang;

  /**
   * Rewrites every column of the row whose utangId equals the entity's id; the id is bound twice,
   * once as the new value and once in the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<DataUtang> __updateAdapterOfDataUtang;

  /**
   * The four shared statements below each hold fixed SQL and are compiled when acquired. Every
   * call must bind all of a statement's parameters again, because earlier bindings may still be
   * present, and must release the statement when done.
   */
  private final SharedSQLiteStatement __preparedStmtOfInsertUtang;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUtang;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUtang;

  /**
   * Statement behind deleteDuplicatesUtang; it takes no parameters.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDuplicatesUtang;

  /**
   * The constructor only wires SQL text and bind logic to the database; nothing is executed until
   * one of the DAO methods runs.
   */
  public DaoUtang_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataUtang = new EntityInsertionAdapter<DataUtang>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `utangtable` (`utangId`,`utangNama`,`utangTgl`,`utangKode`,`utangNmr`,`utangHarga`,`utangSn`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataUtang value) {
        // Each nullable getter is checked first because bindString rejects a null string and
        // bindLong would fail unboxing a null Integer, so null becomes SQL NULL. Placeholders 1 to
        // 7 follow the column order in the query above.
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
        if (value.getTgl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTgl());
        }
        if (value.getKode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getKode());
        }
        if (value.getNomor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNomor());
        }
        if (value.getHarga() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHarga());
        }
        if (value.getSn() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSn());
        }
      }
    };
    this.__updateAdapterOfDataUtang = new EntityDeletionOrUpdateAdapter<DataUtang>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if the new values collide with a unique constraint held by another
        // row, SQLite deletes that other row rather than failing the update.
        return "UPDATE OR REPLACE `utangtable` SET `utangId` = ?,`utangNama` = ?,`utangTgl` = ?,`utangKode` = ?,`utangNmr` = ?,`utangHarga` = ?,`utangSn` = ? WHERE `utangId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataUtang value) {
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
        if (value.getTgl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTgl());
        }
        if (value.getKode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getKode());
        }
        if (value.getNomor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNomor());
        }
        if (value.getHarga() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHarga());
        }
        if (value.getSn() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSn());
        }
        // Placeholder 8 feeds the WHERE clause. A null id gives WHERE utangId = NULL, which is
        // never true in SQL, so the update then changes nothing and raises no error.
        if (value.getId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getId());
        }
      }
    };
    this.__preparedStmtOfInsertUtang = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // utangId is absent from the column list, so callers of this path cannot choose the key;
        // its value is left to the table definition.
        final String _query = "INSERT INTO utangtable (utangNama,utangTgl,utangKode,utangNmr,utangHarga,utangSn) VALUES (? , ? ,? ,? ,? ,? )";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUtang = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first six placeholders follow the SET order and placeholder 7 is the row key, which
        // is the order updateUtang binds them in.
        final String _query = "UPDATE utangtable SET utangNama=? , utangTgl=? , utangKode=? , utangNmr=? , utangHarga=? , utangSn=? WHERE utangId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUtang = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM utangtable WHERE utangId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDuplicatesUtang = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keeps, for each distinct utangTgl, only the row with the smallest rowid. Example: rows
        // with rowid 1 tgl "a", rowid 2 tgl "a", rowid 3 tgl "b" give MIN values 1 and 3, so only
        // row 2 is deleted. Rows whose utangTgl is NULL form one group, so just one of them
        // survives, and utangSn and the other columns are not compared.
        final String _query = "DELETE FROM utangtable WHERE rowid not in (SELECT MIN( rowid ) FROM utangtable GROUP BY utangTgl)";
        return _query;
      }
    };
  }

  @Override
  public void insertUtang(final DataUtang dataUtang) {
    // Rejects the call if this thread is inside a suspending (coroutine) transaction, where this
    // blocking transaction must not be opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
      // block rolls the transaction back, so no partial write is kept.
      __insertionAdapterOfDataUtang.insert(dataUtang);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DataUtang dataUtang) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle reports how many rows changed, but the count is dropped here, so the caller cannot
      // tell whether a row with that id existed.
      __updateAdapterOfDataUtang.handle(dataUtang);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertUtang(final String nama, final String tgl, final String kode, final String nmr,
      final String harga, final String sn) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction opens. The finally block releases
    // it only after endTransaction, so the next caller gets it back whether or not the insert
    // failed.
    final SupportSQLiteStatement _stmt = __preparedStmtOfInsertUtang.acquire();
    int _argIndex = 1;
    if (nama == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nama);
    }
    _argIndex = 2;
    if (tgl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tgl);
    }
    _argIndex = 3;
    if (kode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, kode);
    }
    _argIndex = 4;
    if (nmr == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nmr);
    }
    _argIndex = 5;
    if (harga == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, harga);
    }
    _argIndex = 6;
    if (sn == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sn);
    }
    __db.beginTransaction();
    try {
      // The new row id returned by executeInsert is discarded; a caller needing it has to read the
      // row back.
      _stmt.executeInsert();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfInsertUtang.release(_stmt);
    }
  }

  @Override
  public void updateUtang(final int id, final String nama, final String tgl, final String kode,
      final String nmr, final String harga, final String sn) {
    // Binding below goes 1 to 6 for the new values and 7 for the key, matching the SET and WHERE
    // order of the shared UPDATE.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUtang.acquire();
    int _argIndex = 1;
    if (nama == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nama);
    }
    _argIndex = 2;
    if (tgl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tgl);
    }
    _argIndex = 3;
    if (kode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, kode);
    }
    _argIndex = 4;
    if (nmr == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nmr);
    }
    _argIndex = 5;
    if (harga == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, harga);
    }
    _argIndex = 6;
    if (sn == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sn);
    }
    _argIndex = 7;
    // id is a primitive int, so this parameter is always bound. An id that matches no row leaves
    // the table unchanged without any error.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUtang.release(_stmt);
    }
  }

  @Override
  public void deleteUtang(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUtang.acquire();
    int _argIndex = 1;
    // Deleting an id that is not in the table affects zero rows and is not reported.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUtang.release(_stmt);
    }
  }

  @Override
  public void deleteDuplicatesUtang() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDuplicatesUtang.acquire();
    __db.beginTransaction();
    try {
      // Runs the group-by-utangTgl cleanup over the whole table in one statement, so it is
      // all-or-nothing inside this transaction.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDuplicatesUtang.release(_stmt);
    }
  }

  @Override
  public List<DataUtang> getAllUtang() {
    // Sorting by utangId descending puts the highest id first.
    final String _sql = "SELECT * FROM utangtable ORDER BY utangId DESC";
    // The query comes from Room's pool with zero arguments and must be released, which the finally
    // block does after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false tells Room not to copy the cursor into memory first, and null means the query cannot
    // be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once, before the loop; a missing column throws here, before
      // any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "utangId");
      final int _cursorIndexOfNama = CursorUtil.getColumnIndexOrThrow(_cursor, "utangNama");
      final int _cursorIndexOfTgl = CursorUtil.getColumnIndexOrThrow(_cursor, "utangTgl");
      final int _cursorIndexOfKode = CursorUtil.getColumnIndexOrThrow(_cursor, "utangKode");
      final int _cursorIndexOfNomor = CursorUtil.getColumnIndexOrThrow(_cursor, "utangNmr");
      final int _cursorIndexOfHarga = CursorUtil.getColumnIndexOrThrow(_cursor, "utangHarga");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "utangSn");
      // The list is sized from the row count up front; an empty table yields an empty list, never
      // null.
      final List<DataUtang> _result = new ArrayList<DataUtang>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DataUtang _item;
        _item = new DataUtang();
        final Integer _tmpId;
        // The isNull check matters because getInt returns 0 for a NULL cell, so without it a
        // missing id would be indistinguishable from id 0.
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
        final String _tmpTgl;
        if (_cursor.isNull(_cursorIndexOfTgl)) {
          _tmpTgl = null;
        } else {
          _tmpTgl = _cursor.getString(_cursorIndexOfTgl);
        }
        _item.setTgl(_tmpTgl);
        final String _tmpKode;
        if (_cursor.isNull(_cursorIndexOfKode)) {
          _tmpKode = null;
        } else {
          _tmpKode = _cursor.getString(_cursorIndexOfKode);
        }
        _item.setKode(_tmpKode);
        final String _tmpNomor;
        if (_cursor.isNull(_cursorIndexOfNomor)) {
          _tmpNomor = null;
        } else {
          _tmpNomor = _cursor.getString(_cursorIndexOfNomor);
        }
        _item.setNomor(_tmpNomor);
        final String _tmpHarga;
        if (_cursor.isNull(_cursorIndexOfHarga)) {
          _tmpHarga = null;
        } else {
          _tmpHarga = _cursor.getString(_cursorIndexOfHarga);
        }
        _item.setHarga(_tmpHarga);
        final String _tmpSn;
        if (_cursor.isNull(_cursorIndexOfSn)) {
          _tmpSn = null;
        } else {
          _tmpSn = _cursor.getString(_cursorIndexOfSn);
        }
        _item.setSn(_tmpSn);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DataUtang> getDataByName(final String nama) {
    // Only exact, whole-value matches on utangNama are returned, highest id first.
    final String _sql = "SELECT * FROM utangtable WHERE utangNama = ? ORDER BY utangId DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL here makes the condition utangNama = NULL, which is never true, so a null name
    // always returns an empty list.
    if (nama == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nama);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "utangId");
      final int _cursorIndexOfNama = CursorUtil.getColumnIndexOrThrow(_cursor, "utangNama");
      final int _cursorIndexOfTgl = CursorUtil.getColumnIndexOrThrow(_cursor, "utangTgl");
      final int _cursorIndexOfKode = CursorUtil.getColumnIndexOrThrow(_cursor, "utangKode");
      final int _cursorIndexOfNomor = CursorUtil.getColumnIndexOrThrow(_cursor, "utangNmr");
      final int _cursorIndexOfHarga = CursorUtil.getColumnIndexOrThrow(_cursor, "utangHarga");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "utangSn");
      final List<DataUtang> _result = new ArrayList<DataUtang>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DataUtang _item;
        _item = new DataUtang();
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
        final String _tmpTgl;
        if (_cursor.isNull(_cursorIndexOfTgl)) {
          _tmpTgl = null;
        } else {
          _tmpTgl = _cursor.getString(_cursorIndexOfTgl);
        }
        _item.setTgl(_tmpTgl);
        final String _tmpKode;
        if (_cursor.isNull(_cursorIndexOfKode)) {
          _tmpKode = null;
        } else {
          _tmpKode = _cursor.getString(_cursorIndexOfKode);
        }
        _item.setKode(_tmpKode);
        final String _tmpNomor;
        if (_cursor.isNull(_cursorIndexOfNomor)) {
          _tmpNomor = null;
        } else {
          _tmpNomor = _cursor.getString(_cursorIndexOfNomor);
        }
        _item.setNomor(_tmpNomor);
        final String _tmpHarga;
        if (_cursor.isNull(_cursorIndexOfHarga)) {
          _tmpHarga = null;
        } else {
          _tmpHarga = _cursor.getString(_cursorIndexOfHarga);
        }
        _item.setHarga(_tmpHarga);
        final String _tmpSn;
        if (_cursor.isNull(_cursorIndexOfSn)) {
          _tmpSn = null;
        } else {
          _tmpSn = _cursor.getString(_cursorIndexOfSn);
        }
        _item.setSn(_tmpSn);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DataUtang getUtangByTgl(final String tgl, final String sn) {
    // Both utangTgl and utangSn must match. A null argument is compared with =, which never
    // matches, so it leads to a null result.
    final String _sql = "SELECT * FROM utangtable WHERE utangTgl = ? and utangSn=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (tgl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tgl);
    }
    _argIndex = 2;
    if (sn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sn);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "utangId");
      final int _cursorIndexOfNama = CursorUtil.getColumnIndexOrThrow(_cursor, "utangNama");
      final int _cursorIndexOfTgl = CursorUtil.getColumnIndexOrThrow(_cursor, "utangTgl");
      final int _cursorIndexOfKode = CursorUtil.getColumnIndexOrThrow(_cursor, "utangKode");
      final int _cursorIndexOfNomor = CursorUtil.getColumnIndexOrThrow(_cursor, "utangNmr");
      final int _cursorIndexOfHarga = CursorUtil.getColumnIndexOrThrow(_cursor, "utangHarga");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "utangSn");
      final DataUtang _result;
      // Only the first matching row is read. The query has no ORDER BY, so when several rows
      // match, which one comes first is not fixed by the query.
      if(_cursor.moveToFirst()) {
        _result = new DataUtang();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpNama;
        if (_cursor.isNull(_cursorIndexOfNama)) {
          _tmpNama = null;
        } else {
          _tmpNama = _cursor.getString(_cursorIndexOfNama);
        }
        _result.setNama(_tmpNama);
        final String _tmpTgl;
        if (_cursor.isNull(_cursorIndexOfTgl)) {
          _tmpTgl = null;
        } else {
          _tmpTgl = _cursor.getString(_cursorIndexOfTgl);
        }
        _result.setTgl(_tmpTgl);
        final String _tmpKode;
        if (_cursor.isNull(_cursorIndexOfKode)) {
          _tmpKode = null;
        } else {
          _tmpKode = _cursor.getString(_cursorIndexOfKode);
        }
        _result.setKode(_tmpKode);
        final String _tmpNomor;
        if (_cursor.isNull(_cursorIndexOfNomor)) {
          _tmpNomor = null;
        } else {
          _tmpNomor = _cursor.getString(_cursorIndexOfNomor);
        }
        _result.setNomor(_tmpNomor);
        final String _tmpHarga;
        if (_cursor.isNull(_cursorIndexOfHarga)) {
          _tmpHarga = null;
        } else {
          _tmpHarga = _cursor.getString(_cursorIndexOfHarga);
        }
        _result.setHarga(_tmpHarga);
        final String _tmpSn;
        if (_cursor.isNull(_cursorIndexOfSn)) {
          _tmpSn = null;
        } else {
          _tmpSn = _cursor.getString(_cursorIndexOfSn);
        }
        _result.setSn(_tmpSn);
      } else {
        // No matching row gives null rather than an empty DataUtang, so callers must check for
        // null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Delegates to the default implementation declared in the Kotlin interface.
  @Override
  public void insertUpdate(final String tgl, final String sn, final String jual) {
    DaoUtang.DefaultImpls.insertUpdate(this, tgl, sn, jual);
  }

  /**
   * Returns an empty list because no type converters are needed: every column is read and bound as
   * a plain integer or string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
