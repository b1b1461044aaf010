/*
 * Stores and reads Buku rows in the SQLite table buku through Room, implementing DbBuku.BukuDao.
 * Each method here that runs SQL for a write wraps it in a transaction that commits only after
 * setTransactionSuccessful, so an exception before that point rolls the change back. Each blocking
 * read binds a RoomSQLiteQuery, maps cursor rows to Buku objects by column name and releases
 * cursor and query in finally. One DateConverter turns Date into the Long stored in bukuTgl and
 * back. changeNotif instead returns LiveData that reruns its query whenever the buku table
 * changes.
 */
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

import com.zalsato.model.Buku;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements DbBuku.BukuDao on top of one RoomDatabase; adapters and shared statements are built
 * once in the constructor and reused by every call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DbBuku_BukuDao_Impl implements DbBuku.BukuDao {
  // Database every adapter, statement and query in this class runs against; also supplies the
  // transaction calls and the invalidation tracker.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Buku> __insertionAdapterOfBuku;

  // Single converter instance shared by all binds and reads, so bukuTgl is written and read back
  // with the same Date-to-Long mapping.
  private final DateConverter __dateConverter = new DateConverter();

  private final EntityDeletionOrUpdateAdapter<Buku> __updateAdapterOfBuku;

  private final SharedSQLiteStatement __preparedStmtOfInsertBuku;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Builds the adapters and shared statements up front; creating them only prepares SQL text, and
  // nothing runs until a DAO method is called.
  public DbBuku_BukuDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBuku = new EntityInsertionAdapter<Buku>(__db) {
      @Override
      public String createQuery() {
        // Ten placeholders in the listed column order, with bukuId last inside nullif: binding 0
        // stores NULL instead of 0, which lets SQLite pick the key when bukuId is an integer
        // primary key; OR REPLACE deletes any row that conflicts on a unique column before
        // inserting.
        return "INSERT OR REPLACE INTO `buku` (`bukuIdd`,`bukuTgl`,`bukuKode`,`bukuNmr`,`bukuHrg`,`bukuJual`,`bukuSum`,`bukuTrx`,`bukuStatus`,`bukuId`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Buku value) {
        // Bind indexes must follow the column order of the query above; a Buku with idd 7 and id 0
        // binds 7 at index 1 and 0 at index 10.
        stmt.bindLong(1, value.getIdd());
        final Long _tmp;
        // A null Date yields a null Long, which is bound as SQL NULL rather than a number.
        _tmp = __dateConverter.dateToTimestamp(value.getTgl());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getKode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getKode());
        }
        if (value.getNomor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNomor());
        }
        // Numeric getters are bound directly with no null check, so these columns always receive a
        // value.
        stmt.bindLong(5, value.getHarga());
        stmt.bindLong(6, value.getJual());
        stmt.bindLong(7, value.getSum());
        stmt.bindLong(8, value.getTrx());
        if (value.getStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStatus());
        }
        stmt.bindLong(10, value.getId());
      }
    };
    this.__updateAdapterOfBuku = new EntityDeletionOrUpdateAdapter<Buku>(__db) {
      @Override
      public String createQuery() {
        // Sets all ten columns and matches the row through the eleventh placeholder on bukuId; OR
        // REPLACE removes any other row the new values would collide with on a unique column
        // instead of failing.
        return "UPDATE OR REPLACE `buku` SET `bukuIdd` = ?,`bukuTgl` = ?,`bukuKode` = ?,`bukuNmr` = ?,`bukuHrg` = ?,`bukuJual` = ?,`bukuSum` = ?,`bukuTrx` = ?,`bukuStatus` = ?,`bukuId` = ? WHERE `bukuId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Buku value) {
        stmt.bindLong(1, value.getIdd());
        final Long _tmp;
        _tmp = __dateConverter.dateToTimestamp(value.getTgl());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getKode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getKode());
        }
        if (value.getNomor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNomor());
        }
        stmt.bindLong(5, value.getHarga());
        stmt.bindLong(6, value.getJual());
        stmt.bindLong(7, value.getSum());
        stmt.bindLong(8, value.getTrx());
        if (value.getStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStatus());
        }
        // bukuId is bound twice, once as the new value and once for WHERE, so the key itself never
        // changes through this adapter.
        stmt.bindLong(10, value.getId());
        stmt.bindLong(11, value.getId());
      }
    };
    this.__preparedStmtOfInsertBuku = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Plain INSERT without bukuId and without OR REPLACE, so the key is left to its column
        // default and a unique-constraint clash throws rather than replacing a row.
        String _query = "INSERT INTO buku (bukuIdd,bukuTgl,bukuKode,bukuNmr,bukuHrg,bukuJual,bukuSum,bukuTrx,bukuStatus) VALUES (?, ? ,? ,? ,? ,? ,?,?,?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row; no WHERE, so an empty table just reports zero changes.
        String _query = "DELETE FROM buku";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on bukuIdd, not on bukuId, so every row sharing that bukuIdd value is removed.
        String _query = "DELETE from buku WHERE bukuIdd= ?";
        return _query;
      }
    };
  }

  @Override
  public void addAll(final List<Buku> bukus) {
    // Rejects this blocking call when it is made inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go through one transaction: if any row fails, endTransaction runs without the
      // success flag and none of the list is kept; an empty list commits nothing.
      __insertionAdapterOfBuku.insert(bukus);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction in finally always closes the transaction; it commits only when
      // setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final Buku buku) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One row via INSERT OR REPLACE, so a Buku whose values clash with an existing unique key
      // replaces that row.
      __insertionAdapterOfBuku.insert(buku);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Buku buku) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates the row whose bukuId equals buku.getId(); when no row has that id nothing changes
      // and no error is raised.
      __updateAdapterOfBuku.handle(buku);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final Collection<Buku> bukus) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every item in the collection is updated in the same transaction, so a failure on one rolls
      // back the earlier ones too.
      __updateAdapterOfBuku.handleMultiple(bukus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertBuku(final int idd, final Date tgl, final String kode, final String nomor,
      final long harga, final long jual, final long sum, final long trx, final String status) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement; it must be released in finally, or later calls cannot
    // reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfInsertBuku.acquire();
    // Indexes 1 to 9 follow the column list of the INSERT text; shifting one here misplaces every
    // later value.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, idd);
    _argIndex = 2;
    final Long _tmp;
    // Null dates, codes, numbers and status become SQL NULL rather than being skipped, keeping
    // each index aligned.
    _tmp = __dateConverter.dateToTimestamp(tgl);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    _argIndex = 3;
    if (kode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, kode);
    }
    _argIndex = 4;
    if (nomor == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nomor);
    }
    _argIndex = 5;
    _stmt.bindLong(_argIndex, harga);
    _argIndex = 6;
    _stmt.bindLong(_argIndex, jual);
    _argIndex = 7;
    _stmt.bindLong(_argIndex, sum);
    _argIndex = 8;
    _stmt.bindLong(_argIndex, trx);
    _argIndex = 9;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    // Binding happens before the transaction starts; only executeInsert runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeInsert();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the statement returns to the pool whether or not the
      // insert threw.
      __preparedStmtOfInsertBuku.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, which is ignored here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteById(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // The id argument fills the bukuIdd comparison of the DELETE text.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public List<Buku> getAllBuku(final Date tgl1, final Date tgl2) {
    // Half-open range: rows with bukuTgl from tgl1 up to but excluding tgl2, newest bukuIdd first;
    // a row stamped exactly at tgl2 is left out.
    final String _sql = "SELECT * FROM buku WHERE bukuTgl >= ? and bukuTgl < ? ORDER BY bukuIdd DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = __dateConverter.dateToTimestamp(tgl1);
    // If either date is null its bound NULL makes the comparison unknown for every row, so the
    // list comes back empty.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1;
    _tmp_1 = __dateConverter.dateToTimestamp(tgl2);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    __db.assertNotSuspendingTransaction();
    // Reads outside any transaction; the two false and null arguments mean no cursor copy and no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query and throw if the result lacks a
      // column, so a renamed column fails fast.
      final int _cursorIndexOfIdd = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuIdd");
      final int _cursorIndexOfTgl = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuTgl");
      final int _cursorIndexOfKode = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuKode");
      final int _cursorIndexOfNomor = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuNmr");
      final int _cursorIndexOfHarga = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuHrg");
      final int _cursorIndexOfJual = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuJual");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuSum");
      final int _cursorIndexOfTrx = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuTrx");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuStatus");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuId");
      // Presized to the row count; zero matching rows returns an empty list, never null.
      final List<Buku> _result = new ArrayList<Buku>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Buku _item;
        final int _tmpIdd;
        _tmpIdd = _cursor.getInt(_cursorIndexOfIdd);
        final Date _tmpTgl;
        final Long _tmp_2;
        // bukuTgl is checked for NULL first because getLong would read NULL as 0 and turn it into
        // a real date.
        if (_cursor.isNull(_cursorIndexOfTgl)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfTgl);
        }
        _tmpTgl = __dateConverter.fromTimestamp(_tmp_2);
        final String _tmpKode;
        if (_cursor.isNull(_cursorIndexOfKode)) {
          _tmpKode = null;
        } else {
          _tmpKode = _cursor.getString(_cursorIndexOfKode);
        }
        final String _tmpNomor;
        if (_cursor.isNull(_cursorIndexOfNomor)) {
          _tmpNomor = null;
        } else {
          _tmpNomor = _cursor.getString(_cursorIndexOfNomor);
        }
        final long _tmpHarga;
        // Numeric columns are read with getLong without a NULL check, so a NULL stored there comes
        // back as 0.
        _tmpHarga = _cursor.getLong(_cursorIndexOfHarga);
        final long _tmpJual;
        _tmpJual = _cursor.getLong(_cursorIndexOfJual);
        final long _tmpSum;
        _tmpSum = _cursor.getLong(_cursorIndexOfSum);
        final long _tmpTrx;
        _tmpTrx = _cursor.getLong(_cursorIndexOfTrx);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        // The constructor takes every column except bukuId, so the key is set separately right
        // after.
        _item = new Buku(_tmpIdd,_tmpTgl,_tmpKode,_tmpNomor,_tmpHarga,_tmpJual,_tmpSum,_tmpTrx,_tmpStatus);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and query are released in finally, also when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Buku> getBukuTrf(final String status, final long harga, final Date tgl1,
      final Date tgl2) {
    // Strict comparisons: a row needs bukuHrg above harga, so harga 100 skips a row priced exactly
    // 100; rows whose bukuStatus is NULL never pass the != test, and a null status argument
    // matches nothing.
    final String _sql = "SELECT * FROM buku WHERE bukuStatus!=? and bukuHrg>? and bukuTgl >= ? and bukuTgl < ? ORDER BY bukuIdd DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Bind order is status, harga, tgl1, tgl2, matching the four placeholders left to right.
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, harga);
    _argIndex = 3;
    final Long _tmp;
    _tmp = __dateConverter.dateToTimestamp(tgl1);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 4;
    final Long _tmp_1;
    _tmp_1 = __dateConverter.dateToTimestamp(tgl2);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    // Same cursor mapping as getAllBuku; only the filter and its bindings differ.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdd = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuIdd");
      final int _cursorIndexOfTgl = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuTgl");
      final int _cursorIndexOfKode = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuKode");
      final int _cursorIndexOfNomor = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuNmr");
      final int _cursorIndexOfHarga = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuHrg");
      final int _cursorIndexOfJual = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuJual");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuSum");
      final int _cursorIndexOfTrx = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuTrx");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuStatus");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuId");
      final List<Buku> _result = new ArrayList<Buku>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Buku _item;
        final int _tmpIdd;
        _tmpIdd = _cursor.getInt(_cursorIndexOfIdd);
        final Date _tmpTgl;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfTgl)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfTgl);
        }
        _tmpTgl = __dateConverter.fromTimestamp(_tmp_2);
        final String _tmpKode;
        if (_cursor.isNull(_cursorIndexOfKode)) {
          _tmpKode = null;
        } else {
          _tmpKode = _cursor.getString(_cursorIndexOfKode);
        }
        final String _tmpNomor;
        if (_cursor.isNull(_cursorIndexOfNomor)) {
          _tmpNomor = null;
        } else {
          _tmpNomor = _cursor.getString(_cursorIndexOfNomor);
        }
        final long _tmpHarga;
        _tmpHarga = _cursor.getLong(_cursorIndexOfHarga);
        final long _tmpJual;
        _tmpJual = _cursor.getLong(_cursorIndexOfJual);
        final long _tmpSum;
        _tmpSum = _cursor.getLong(_cursorIndexOfSum);
        final long _tmpTrx;
        _tmpTrx = _cursor.getLong(_cursorIndexOfTrx);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item = new Buku(_tmpIdd,_tmpTgl,_tmpKode,_tmpNomor,_tmpHarga,_tmpJual,_tmpSum,_tmpTrx,_tmpStatus);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Buku> getAll() {
    // No filters, so the acquired query has zero arguments; every row is returned, highest bukuIdd
    // first.
    final String _sql = "SELECT * FROM buku ORDER BY bukuIdd DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdd = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuIdd");
      final int _cursorIndexOfTgl = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuTgl");
      final int _cursorIndexOfKode = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuKode");
      final int _cursorIndexOfNomor = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuNmr");
      final int _cursorIndexOfHarga = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuHrg");
      final int _cursorIndexOfJual = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuJual");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuSum");
      final int _cursorIndexOfTrx = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuTrx");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuStatus");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuId");
      final List<Buku> _result = new ArrayList<Buku>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Buku _item;
        final int _tmpIdd;
        _tmpIdd = _cursor.getInt(_cursorIndexOfIdd);
        final Date _tmpTgl;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfTgl)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfTgl);
        }
        _tmpTgl = __dateConverter.fromTimestamp(_tmp);
        final String _tmpKode;
        if (_cursor.isNull(_cursorIndexOfKode)) {
          _tmpKode = null;
        } else {
          _tmpKode = _cursor.getString(_cursorIndexOfKode);
        }
        final String _tmpNomor;
        if (_cursor.isNull(_cursorIndexOfNomor)) {
          _tmpNomor = null;
        } else {
          _tmpNomor = _cursor.getString(_cursorIndexOfNomor);
        }
        final long _tmpHarga;
        _tmpHarga = _cursor.getLong(_cursorIndexOfHarga);
        final long _tmpJual;
        _tmpJual = _cursor.getLong(_cursorIndexOfJual);
        final long _tmpSum;
        _tmpSum = _cursor.getLong(_cursorIndexOfSum);
        final long _tmpTrx;
        _tmpTrx = _cursor.getLong(_cursorIndexOfTrx);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item = new Buku(_tmpIdd,_tmpTgl,_tmpKode,_tmpNomor,_tmpHarga,_tmpJual,_tmpSum,_tmpTrx,_tmpStatus);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Buku getBukuById(final int id) {
    // Filters on bukuIdd, not bukuId.
    final String _sql = "SELECT * from buku WHERE bukuIdd= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdd = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuIdd");
      final int _cursorIndexOfTgl = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuTgl");
      final int _cursorIndexOfKode = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuKode");
      final int _cursorIndexOfNomor = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuNmr");
      final int _cursorIndexOfHarga = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuHrg");
      final int _cursorIndexOfJual = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuJual");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuSum");
      final int _cursorIndexOfTrx = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuTrx");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuStatus");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuId");
      final Buku _result;
      // Only the first matching row is mapped; any further rows with the same bukuIdd are ignored.
      if(_cursor.moveToFirst()) {
        final int _tmpIdd;
        _tmpIdd = _cursor.getInt(_cursorIndexOfIdd);
        final Date _tmpTgl;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfTgl)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfTgl);
        }
        _tmpTgl = __dateConverter.fromTimestamp(_tmp);
        final String _tmpKode;
        if (_cursor.isNull(_cursorIndexOfKode)) {
          _tmpKode = null;
        } else {
          _tmpKode = _cursor.getString(_cursorIndexOfKode);
        }
        final String _tmpNomor;
        if (_cursor.isNull(_cursorIndexOfNomor)) {
          _tmpNomor = null;
        } else {
          _tmpNomor = _cursor.getString(_cursorIndexOfNomor);
        }
        final long _tmpHarga;
        _tmpHarga = _cursor.getLong(_cursorIndexOfHarga);
        final long _tmpJual;
        _tmpJual = _cursor.getLong(_cursorIndexOfJual);
        final long _tmpSum;
        _tmpSum = _cursor.getLong(_cursorIndexOfSum);
        final long _tmpTrx;
        _tmpTrx = _cursor.getLong(_cursorIndexOfTrx);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _result = new Buku(_tmpIdd,_tmpTgl,_tmpKode,_tmpNomor,_tmpHarga,_tmpJual,_tmpSum,_tmpTrx,_tmpStatus);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
      } else {
        // No match yields null instead of an exception, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Buku>> changeNotif() {
    // The query is acquired once here and reused by every rerun of the callable below.
    final String _sql = "SELECT * FROM buku order by bukuIdd desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches only the buku table: any committed write to it invalidates the LiveData, which then
    // reruns call while observed; false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"buku"}, false, new Callable<List<Buku>>() {
      @Override
      public List<Buku> call() throws Exception {
        // No assertNotSuspendingTransaction here because call runs from the LiveData machinery,
        // not on the caller's thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIdd = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuIdd");
          final int _cursorIndexOfTgl = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuTgl");
          final int _cursorIndexOfKode = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuKode");
          final int _cursorIndexOfNomor = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuNmr");
          final int _cursorIndexOfHarga = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuHrg");
          final int _cursorIndexOfJual = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuJual");
          final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuSum");
          final int _cursorIndexOfTrx = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuTrx");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuStatus");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "bukuId");
          final List<Buku> _result = new ArrayList<Buku>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Buku _item;
            final int _tmpIdd;
            _tmpIdd = _cursor.getInt(_cursorIndexOfIdd);
            final Date _tmpTgl;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfTgl)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfTgl);
            }
            _tmpTgl = __dateConverter.fromTimestamp(_tmp);
            final String _tmpKode;
            if (_cursor.isNull(_cursorIndexOfKode)) {
              _tmpKode = null;
            } else {
              _tmpKode = _cursor.getString(_cursorIndexOfKode);
            }
            final String _tmpNomor;
            if (_cursor.isNull(_cursorIndexOfNomor)) {
              _tmpNomor = null;
            } else {
              _tmpNomor = _cursor.getString(_cursorIndexOfNomor);
            }
            final long _tmpHarga;
            _tmpHarga = _cursor.getLong(_cursorIndexOfHarga);
            final long _tmpJual;
            _tmpJual = _cursor.getLong(_cursorIndexOfJual);
            final long _tmpSum;
            _tmpSum = _cursor.getLong(_cursorIndexOfSum);
            final long _tmpTrx;
            _tmpTrx = _cursor.getLong(_cursorIndexOfTrx);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _item = new Buku(_tmpIdd,_tmpTgl,_tmpKode,_tmpNomor,_tmpHarga,_tmpJual,_tmpSum,_tmpTrx,_tmpStatus);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the query is kept for the next rerun.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is returned to the pool only when the callable is garbage collected, so it
        // lives as long as the LiveData.
        _statement.release();
      }
    });
  }

  @Override
  public void insertOrUpdate(final Buku buku) {
    // Passes this DAO instance into the interface's default body, which
    // DbBuku.BukuDao.DefaultImpls holds.
    DbBuku.BukuDao.DefaultImpls.insertOrUpdate(this, buku);
  }

  @Override
  public void insertUpdate(final Buku buku) {
    // Same hand-off as insertOrUpdate, for the single-Buku overload.
    DbBuku.BukuDao.DefaultImpls.insertUpdate(this, buku);
  }

  @Override
  public void insertUpdate(final int idd, final long jual, final long sum) {
    // Overload that forwards the idd, jual and sum values unchanged, with this instance as
    // receiver.
    DbBuku.BukuDao.DefaultImpls.insertUpdate(this, idd, jual, sum);
  }

  // No type converters need to be supplied from outside; DateConverter is created directly in a
  // field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
