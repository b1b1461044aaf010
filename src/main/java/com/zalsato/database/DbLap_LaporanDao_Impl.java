/*
 * Stores and reads report rows in the `laporantable` SQLite table through Room, mapping each row
 * to a Laporan with eleven string fields plus an integer id. The constructor builds one insertion
 * adapter, one update adapter and four shared statements from the RoomDatabase; the methods reuse
 * them on every call. Each write method except insertOrUpdate checks it is not inside a suspending
 * transaction, opens a transaction, executes, marks it successful and ends it in a finally block,
 * so a thrown exception rolls the write back. Query methods bind arguments, run the SQL through
 * DBUtil, look up column positions by name, and build a Laporan per row, setting the id after
 * construction. changeNotif instead returns LiveData that re-runs its query whenever
 * `laporantable` is invalidated.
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements DbLap.LaporanDao over a single RoomDatabase. Instances hold prepared-statement
 * helpers bound to that database, so one instance should serve one database for its whole life.
 */
@SuppressWarnings("unchecked")
public final class DbLap_LaporanDao_Impl implements DbLap.LaporanDao {
  /**
   * The database every adapter, shared statement and query in this class runs against; it also
   * supplies the transaction calls and the invalidation tracker used by changeNotif.
   */
  private final RoomDatabase __db;

  /**
   * Used by insert and addAll. The statement is INSERT OR REPLACE, so a Laporan whose id or other
   * unique value clashes with an existing row replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<Laporan> __insertionAdapterOfLaporan;

  /**
   * Used by update and updateAll. It matches rows by id only, so a Laporan whose id has no row in
   * the table changes nothing and raises no error.
   */
  private final EntityDeletionOrUpdateAdapter<Laporan> __updateAdapterOfLaporan;

  /**
   * Backs insertLaporan, which takes the eleven column values as separate strings and never writes
   * `laporanId`, leaving the id to the database.
   */
  private final SharedSQLiteStatement __preparedStmtOfInsertLaporan;

  /**
   * Backs deleteAll; the statement has no WHERE clause and so removes every row.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Backs deleteById; a single id parameter selects the row to remove.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Backs deletebyTgl; a row is removed only when both its date column and its pos column equal
   * the bound values.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletebyTgl;

  /**
   * Builds the two adapters and four shared statements once. None of them runs SQL here; each
   * statement is compiled when first acquired and then reused.
   */
  public DbLap_LaporanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLaporan = new EntityInsertionAdapter<Laporan>(__db) {
      @Override
      public String createQuery() {
        // The last placeholder is wrapped in nullif(?, 0): an id of 0 is sent as NULL so the
        // database assigns the key, while any other id, for example 7, is written as 7 and
        // replaces a clashing row with that id.
        return "INSERT OR REPLACE INTO `laporantable` (`laporanTgl`,`laporanJam`,`laporanKode`,`laporanNmr`,`laporanHarga`,`laporanSn`,`laporanStatus`,`laporanIdprd`,`laporanMsg`,`laporanPos`,`laporanCek`,`laporanId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      // Binds fields in the same order as the column list above, positions 1 to 11 for the strings
      // and 12 for the id. A null field is bound as SQL NULL, because bindString cannot take null.
      @Override
      public void bind(SupportSQLiteStatement stmt, Laporan value) {
        if (value.getTgl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTgl());
        }
        if (value.getJam() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getJam());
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
        if (value.getHarga() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHarga());
        }
        if (value.getSn() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSn());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStatus());
        }
        if (value.getIdproduk() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIdproduk());
        }
        if (value.getMsg() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMsg());
        }
        if (value.getPos() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPos());
        }
        if (value.getCekdate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCekdate());
        }
        // The id always goes in as a long at position 12. That is the slot wrapped by nullif, so a
        // fresh Laporan with id 0 gets a database-chosen key.
        stmt.bindLong(12, value.getId());
      }
    };
    this.__updateAdapterOfLaporan = new EntityDeletionOrUpdateAdapter<Laporan>(__db) {
      @Override
      public String createQuery() {
        // Sets all twelve columns, id included, then selects the target row by id through the
        // thirteenth placeholder. With OR REPLACE, if the new values clash with a unique
        // constraint on another row, that other row is deleted so the update can go through.
        return "UPDATE OR REPLACE `laporantable` SET `laporanTgl` = ?,`laporanJam` = ?,`laporanKode` = ?,`laporanNmr` = ?,`laporanHarga` = ?,`laporanSn` = ?,`laporanStatus` = ?,`laporanIdprd` = ?,`laporanMsg` = ?,`laporanPos` = ?,`laporanCek` = ?,`laporanId` = ? WHERE `laporanId` = ?";
      }

      // Same field order as the insertion binder, so positions 1 to 11 must stay aligned with the
      // SET list. Reordering one without the other would write values into the wrong columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, Laporan value) {
        if (value.getTgl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTgl());
        }
        if (value.getJam() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getJam());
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
        if (value.getHarga() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHarga());
        }
        if (value.getSn() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSn());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStatus());
        }
        if (value.getIdproduk() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIdproduk());
        }
        if (value.getMsg() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMsg());
        }
        if (value.getPos() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPos());
        }
        if (value.getCekdate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCekdate());
        }
        // The id is bound twice: position 12 is the new value of `laporanId` in SET, and position
        // 13 is the WHERE key. Both come from the same getter, so this update never changes a
        // row's id.
        stmt.bindLong(12, value.getId());
        stmt.bindLong(13, value.getId());
      }
    };
    this.__preparedStmtOfInsertLaporan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Lists only eleven columns, so `laporanId` is left to the database. The statement has no
        // OR REPLACE, so a unique-constraint clash makes executeInsert throw and the transaction
        // rolls back.
        String _query = "INSERT INTO laporantable (laporanTgl,laporanJam,laporanKode,laporanNmr,laporanHarga,laporanSn,laporanStatus,laporanIdprd,laporanMsg,laporanPos,laporanCek) VALUES (? ,? ,? ,? ,? ,?,?,?,?,?,?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM laporantable";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE from laporantable WHERE laporanId= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletebyTgl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Plain equality on both columns. A NULL argument compares as unknown in SQL, so a call
        // with a null date or pos matches and deletes nothing.
        String _query = "DELETE FROM laporantable WHERE laporanTgl = ? and laporanPos= ? ";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list inside one transaction. If any element fails, setTransactionSuccessful
   * is never reached and endTransaction rolls back every row inserted so far. An empty list
   * commits a transaction that changed nothing.
   */
  @Override
  public void addAll(final List<Laporan> laporans) {
    // Room's guard that throws when this blocking call is made from inside a suspending
    // (coroutine) transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLaporan.insert(laporans);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and failure alike. Without a preceding setTransactionSuccessful it rolls
      // back, so a partial batch is never kept.
      __db.endTransaction();
    }
  }

  /**
   * Single-row form of addAll. It uses the same OR REPLACE adapter, so inserting a Laporan whose
   * non-zero id already exists overwrites that stored row.
   */
  @Override
  public void insert(final Laporan laporan) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLaporan.insert(laporan);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes every column of the row whose id equals laporan's id. The adapter reports an
   * affected-row count, but it is discarded here, so callers cannot tell whether any row matched.
   */
  @Override
  public void update(final Laporan laporan) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLaporan.handle(laporan);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies the update adapter to each element in one transaction; one failure rolls back every
   * update in the collection.
   */
  @Override
  public void updateAll(final Collection<Laporan> laporans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLaporan.handleMultiple(laporans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts one row from separate column values rather than a Laporan. Each argument maps to the
   * column in the same position, from tgl at 1 to cek at 11, and a null argument stores SQL NULL.
   */
  @Override
  public void insertLaporan(final String tgl, final String jam, final String kode,
      final String nomor, final String harga, final String sn, final String status,
      final String idproduk, final String msg, final String pos, final String cek) {
    __db.assertNotSuspendingTransaction();
    // Acquiring the shared statement hands this call the reusable compiled INSERT. It must be
    // released in the finally block below, even when binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfInsertLaporan.acquire();
    // The index is reset to a fixed value before each bind rather than incremented, so each
    // argument's position is written out explicitly.
    int _argIndex = 1;
    if (tgl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tgl);
    }
    _argIndex = 2;
    if (jam == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, jam);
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
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 8;
    if (idproduk == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, idproduk);
    }
    _argIndex = 9;
    if (msg == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, msg);
    }
    _argIndex = 10;
    if (pos == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pos);
    }
    _argIndex = 11;
    if (cek == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cek);
    }
    // Binding happens before the transaction opens; only the execution itself is wrapped, so a
    // failing insert leaves no partial write.
    __db.beginTransaction();
    try {
      _stmt.executeInsert();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release follows endTransaction so the shared statement goes back for reuse only after the
      // transaction is closed. A missing release here would leave it held by this call.
      __preparedStmtOfInsertLaporan.release(_stmt);
    }
  }

  /**
   * Empties the table in one statement and transaction. The number of deleted rows from
   * executeUpdateDelete is discarded.
   */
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

  /**
   * Removes at most the row whose id equals id. An id that matches no row leaves the table
   * unchanged, and nothing reports that.
   */
  @Override
  public void deleteById(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // The int id is widened to a long for binding; SQLite compares it as an integer, so 5 matches
    // a stored id of 5.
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

  /**
   * Deletes every row whose date and pos both match, in one transaction. For example, ("01", "A")
   * removes all rows with date "01" and pos "A" but keeps a row with date "01" and pos "B".
   */
  @Override
  public void deletebyTgl(final String tgl, final String pos) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletebyTgl.acquire();
    int _argIndex = 1;
    if (tgl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tgl);
    }
    _argIndex = 2;
    if (pos == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pos);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletebyTgl.release(_stmt);
    }
  }

  /**
   * Returns every row, newest id first: stored ids 1, 2, 3 come back as 3, 2, 1. An empty table
   * gives an empty list, never null.
   */
  @Override
  public List<Laporan> allLaporan() {
    final String _sql = "SELECT * FROM laporantable ORDER BY laporanId DESC";
    // Borrows a query object for SQL with zero arguments; it is handed back with release in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument means the query is not wrapped in a transaction, and null means no
    // cancellation signal is attached.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the row loop. A renamed or missing
      // column makes getColumnIndexOrThrow throw instead of reading the wrong column.
      final int _cursorIndexOfTgl = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanTgl");
      final int _cursorIndexOfJam = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanJam");
      final int _cursorIndexOfKode = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanKode");
      final int _cursorIndexOfNomor = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanNmr");
      final int _cursorIndexOfHarga = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanHarga");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanSn");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanStatus");
      final int _cursorIndexOfIdproduk = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanIdprd");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanMsg");
      final int _cursorIndexOfPos = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanPos");
      final int _cursorIndexOfCekdate = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanCek");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanId");
      // Sized from the cursor's row count so adding every row needs no regrowth.
      final List<Laporan> _result = new ArrayList<Laporan>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpTgl;
        // Each string column is checked with isNull first so a SQL NULL becomes a Java null on the
        // Laporan field.
        if (_cursor.isNull(_cursorIndexOfTgl)) {
          _tmpTgl = null;
        } else {
          _tmpTgl = _cursor.getString(_cursorIndexOfTgl);
        }
        final String _tmpJam;
        if (_cursor.isNull(_cursorIndexOfJam)) {
          _tmpJam = null;
        } else {
          _tmpJam = _cursor.getString(_cursorIndexOfJam);
        }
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
        final String _tmpHarga;
        if (_cursor.isNull(_cursorIndexOfHarga)) {
          _tmpHarga = null;
        } else {
          _tmpHarga = _cursor.getString(_cursorIndexOfHarga);
        }
        final String _tmpSn;
        if (_cursor.isNull(_cursorIndexOfSn)) {
          _tmpSn = null;
        } else {
          _tmpSn = _cursor.getString(_cursorIndexOfSn);
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpIdproduk;
        if (_cursor.isNull(_cursorIndexOfIdproduk)) {
          _tmpIdproduk = null;
        } else {
          _tmpIdproduk = _cursor.getString(_cursorIndexOfIdproduk);
        }
        final String _tmpMsg;
        if (_cursor.isNull(_cursorIndexOfMsg)) {
          _tmpMsg = null;
        } else {
          _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
        }
        final String _tmpPos;
        if (_cursor.isNull(_cursorIndexOfPos)) {
          _tmpPos = null;
        } else {
          _tmpPos = _cursor.getString(_cursorIndexOfPos);
        }
        final String _tmpCekdate;
        if (_cursor.isNull(_cursorIndexOfCekdate)) {
          _tmpCekdate = null;
        } else {
          _tmpCekdate = _cursor.getString(_cursorIndexOfCekdate);
        }
        // The constructor takes the eleven string columns in table order. The id is not a
        // constructor argument, so it must be applied with setId afterwards or the object keeps
        // whatever id its constructor sets.
        final Laporan _item = new Laporan(_tmpTgl,_tmpJam,_tmpKode,_tmpNomor,_tmpHarga,_tmpSn,_tmpStatus,_tmpIdproduk,_tmpMsg,_tmpPos,_tmpCekdate);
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

  /**
   * Returns the row with the given id, or null when none matches. If several rows shared the id,
   * only the first one the cursor returns would be used.
   */
  @Override
  public Laporan getLapById(final int id) {
    final String _sql = "SELECT * from laporantable WHERE laporanId= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTgl = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanTgl");
      final int _cursorIndexOfJam = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanJam");
      final int _cursorIndexOfKode = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanKode");
      final int _cursorIndexOfNomor = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanNmr");
      final int _cursorIndexOfHarga = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanHarga");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanSn");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanStatus");
      final int _cursorIndexOfIdproduk = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanIdprd");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanMsg");
      final int _cursorIndexOfPos = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanPos");
      final int _cursorIndexOfCekdate = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanCek");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanId");
      final Laporan _result;
      // moveToFirst returning false means the query matched nothing, which is the case that yields
      // null.
      if(_cursor.moveToFirst()) {
        final String _tmpTgl;
        if (_cursor.isNull(_cursorIndexOfTgl)) {
          _tmpTgl = null;
        } else {
          _tmpTgl = _cursor.getString(_cursorIndexOfTgl);
        }
        final String _tmpJam;
        if (_cursor.isNull(_cursorIndexOfJam)) {
          _tmpJam = null;
        } else {
          _tmpJam = _cursor.getString(_cursorIndexOfJam);
        }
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
        final String _tmpHarga;
        if (_cursor.isNull(_cursorIndexOfHarga)) {
          _tmpHarga = null;
        } else {
          _tmpHarga = _cursor.getString(_cursorIndexOfHarga);
        }
        final String _tmpSn;
        if (_cursor.isNull(_cursorIndexOfSn)) {
          _tmpSn = null;
        } else {
          _tmpSn = _cursor.getString(_cursorIndexOfSn);
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpIdproduk;
        if (_cursor.isNull(_cursorIndexOfIdproduk)) {
          _tmpIdproduk = null;
        } else {
          _tmpIdproduk = _cursor.getString(_cursorIndexOfIdproduk);
        }
        final String _tmpMsg;
        if (_cursor.isNull(_cursorIndexOfMsg)) {
          _tmpMsg = null;
        } else {
          _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
        }
        final String _tmpPos;
        if (_cursor.isNull(_cursorIndexOfPos)) {
          _tmpPos = null;
        } else {
          _tmpPos = _cursor.getString(_cursorIndexOfPos);
        }
        final String _tmpCekdate;
        if (_cursor.isNull(_cursorIndexOfCekdate)) {
          _tmpCekdate = null;
        } else {
          _tmpCekdate = _cursor.getString(_cursorIndexOfCekdate);
        }
        _result = new Laporan(_tmpTgl,_tmpJam,_tmpKode,_tmpNomor,_tmpHarga,_tmpSn,_tmpStatus,_tmpIdproduk,_tmpMsg,_tmpPos,_tmpCekdate);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        // The id comes from the cursor as an int and is set after construction, the same as in the
        // list queries.
        _result.setId(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one row by exact match on date, time and msg together. It returns null when nothing
   * matches; when several rows match, the query has no ORDER BY, so which one is returned is not
   * fixed by this code.
   */
  @Override
  public Laporan getLapByJam(final String tgl, final String jam, final String msg) {
    final String _sql = "SELECT * from laporantable WHERE laporanTgl= ? and laporanJam= ? and laporanMsg= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Null arguments are bound as SQL NULL. Because the query uses =, a null date, time or msg
    // never matches a row and the method returns null.
    if (tgl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tgl);
    }
    _argIndex = 2;
    if (jam == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jam);
    }
    _argIndex = 3;
    if (msg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msg);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTgl = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanTgl");
      final int _cursorIndexOfJam = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanJam");
      final int _cursorIndexOfKode = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanKode");
      final int _cursorIndexOfNomor = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanNmr");
      final int _cursorIndexOfHarga = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanHarga");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanSn");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanStatus");
      final int _cursorIndexOfIdproduk = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanIdprd");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanMsg");
      final int _cursorIndexOfPos = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanPos");
      final int _cursorIndexOfCekdate = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanCek");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanId");
      final Laporan _result;
      // Only the first matching row is read; any further matches are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpTgl;
        if (_cursor.isNull(_cursorIndexOfTgl)) {
          _tmpTgl = null;
        } else {
          _tmpTgl = _cursor.getString(_cursorIndexOfTgl);
        }
        final String _tmpJam;
        if (_cursor.isNull(_cursorIndexOfJam)) {
          _tmpJam = null;
        } else {
          _tmpJam = _cursor.getString(_cursorIndexOfJam);
        }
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
        final String _tmpHarga;
        if (_cursor.isNull(_cursorIndexOfHarga)) {
          _tmpHarga = null;
        } else {
          _tmpHarga = _cursor.getString(_cursorIndexOfHarga);
        }
        final String _tmpSn;
        if (_cursor.isNull(_cursorIndexOfSn)) {
          _tmpSn = null;
        } else {
          _tmpSn = _cursor.getString(_cursorIndexOfSn);
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpIdproduk;
        if (_cursor.isNull(_cursorIndexOfIdproduk)) {
          _tmpIdproduk = null;
        } else {
          _tmpIdproduk = _cursor.getString(_cursorIndexOfIdproduk);
        }
        final String _tmpMsg;
        if (_cursor.isNull(_cursorIndexOfMsg)) {
          _tmpMsg = null;
        } else {
          _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
        }
        final String _tmpPos;
        if (_cursor.isNull(_cursorIndexOfPos)) {
          _tmpPos = null;
        } else {
          _tmpPos = _cursor.getString(_cursorIndexOfPos);
        }
        final String _tmpCekdate;
        if (_cursor.isNull(_cursorIndexOfCekdate)) {
          _tmpCekdate = null;
        } else {
          _tmpCekdate = _cursor.getString(_cursorIndexOfCekdate);
        }
        _result = new Laporan(_tmpTgl,_tmpJam,_tmpKode,_tmpNomor,_tmpHarga,_tmpSn,_tmpStatus,_tmpIdproduk,_tmpMsg,_tmpPos,_tmpCekdate);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns LiveData of all rows, newest id first, that re-queries when the table changes. Unlike
   * the other queries, it does not check for a suspending transaction, because the query runs
   * later in the Callable rather than during this call.
   */
  @Override
  public LiveData<List<Laporan>> changeNotif() {
    final String _sql = "SELECT * FROM laporantable order by laporanId desc";
    // The query object is acquired once here and kept by the Callable for the LiveData's lifetime,
    // since the same query runs again on every invalidation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room's invalidation tracker watches `laporantable` and re-runs the Callable after writes
    // that change it. The false argument runs each query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"laporantable"}, false, new Callable<List<Laporan>>() {
      @Override
      public List<Laporan> call() throws Exception {
        // Each run opens its own cursor and closes it in finally, but keeps the shared query
        // object for the next run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTgl = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanTgl");
          final int _cursorIndexOfJam = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanJam");
          final int _cursorIndexOfKode = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanKode");
          final int _cursorIndexOfNomor = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanNmr");
          final int _cursorIndexOfHarga = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanHarga");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanSn");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanStatus");
          final int _cursorIndexOfIdproduk = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanIdprd");
          final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanMsg");
          final int _cursorIndexOfPos = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanPos");
          final int _cursorIndexOfCekdate = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanCek");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanId");
          final List<Laporan> _result = new ArrayList<Laporan>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpTgl;
            if (_cursor.isNull(_cursorIndexOfTgl)) {
              _tmpTgl = null;
            } else {
              _tmpTgl = _cursor.getString(_cursorIndexOfTgl);
            }
            final String _tmpJam;
            if (_cursor.isNull(_cursorIndexOfJam)) {
              _tmpJam = null;
            } else {
              _tmpJam = _cursor.getString(_cursorIndexOfJam);
            }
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
            final String _tmpHarga;
            if (_cursor.isNull(_cursorIndexOfHarga)) {
              _tmpHarga = null;
            } else {
              _tmpHarga = _cursor.getString(_cursorIndexOfHarga);
            }
            final String _tmpSn;
            if (_cursor.isNull(_cursorIndexOfSn)) {
              _tmpSn = null;
            } else {
              _tmpSn = _cursor.getString(_cursorIndexOfSn);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpIdproduk;
            if (_cursor.isNull(_cursorIndexOfIdproduk)) {
              _tmpIdproduk = null;
            } else {
              _tmpIdproduk = _cursor.getString(_cursorIndexOfIdproduk);
            }
            final String _tmpMsg;
            if (_cursor.isNull(_cursorIndexOfMsg)) {
              _tmpMsg = null;
            } else {
              _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
            }
            final String _tmpPos;
            if (_cursor.isNull(_cursorIndexOfPos)) {
              _tmpPos = null;
            } else {
              _tmpPos = _cursor.getString(_cursorIndexOfPos);
            }
            final String _tmpCekdate;
            if (_cursor.isNull(_cursorIndexOfCekdate)) {
              _tmpCekdate = null;
            } else {
              _tmpCekdate = _cursor.getString(_cursorIndexOfCekdate);
            }
            final Laporan _item = new Laporan(_tmpTgl,_tmpJam,_tmpKode,_tmpNomor,_tmpHarga,_tmpSn,_tmpStatus,_tmpIdproduk,_tmpMsg,_tmpPos,_tmpCekdate);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object is released only when this Callable is garbage collected. Releasing it
      // inside call would break the next re-run after an invalidation.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the rows whose date and pos both equal the arguments, newest id first. It matches the
   * same rows that deletebyTgl removes for the same pair. No match, or a null argument, gives an
   * empty list.
   */
  @Override
  public List<Laporan> getLaporanByTglPos(final String tgl, final String pos) {
    final String _sql = "SELECT * FROM laporantable WHERE laporanTgl = ? and laporanPos= ? order by laporanId desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (tgl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tgl);
    }
    _argIndex = 2;
    if (pos == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pos);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTgl = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanTgl");
      final int _cursorIndexOfJam = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanJam");
      final int _cursorIndexOfKode = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanKode");
      final int _cursorIndexOfNomor = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanNmr");
      final int _cursorIndexOfHarga = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanHarga");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanSn");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanStatus");
      final int _cursorIndexOfIdproduk = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanIdprd");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanMsg");
      final int _cursorIndexOfPos = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanPos");
      final int _cursorIndexOfCekdate = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanCek");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "laporanId");
      // Pre-sized from the filtered row count, which may be zero.
      final List<Laporan> _result = new ArrayList<Laporan>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpTgl;
        if (_cursor.isNull(_cursorIndexOfTgl)) {
          _tmpTgl = null;
        } else {
          _tmpTgl = _cursor.getString(_cursorIndexOfTgl);
        }
        final String _tmpJam;
        if (_cursor.isNull(_cursorIndexOfJam)) {
          _tmpJam = null;
        } else {
          _tmpJam = _cursor.getString(_cursorIndexOfJam);
        }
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
        final String _tmpHarga;
        if (_cursor.isNull(_cursorIndexOfHarga)) {
          _tmpHarga = null;
        } else {
          _tmpHarga = _cursor.getString(_cursorIndexOfHarga);
        }
        final String _tmpSn;
        if (_cursor.isNull(_cursorIndexOfSn)) {
          _tmpSn = null;
        } else {
          _tmpSn = _cursor.getString(_cursorIndexOfSn);
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpIdproduk;
        if (_cursor.isNull(_cursorIndexOfIdproduk)) {
          _tmpIdproduk = null;
        } else {
          _tmpIdproduk = _cursor.getString(_cursorIndexOfIdproduk);
        }
        final String _tmpMsg;
        if (_cursor.isNull(_cursorIndexOfMsg)) {
          _tmpMsg = null;
        } else {
          _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
        }
        final String _tmpPos;
        if (_cursor.isNull(_cursorIndexOfPos)) {
          _tmpPos = null;
        } else {
          _tmpPos = _cursor.getString(_cursorIndexOfPos);
        }
        final String _tmpCekdate;
        if (_cursor.isNull(_cursorIndexOfCekdate)) {
          _tmpCekdate = null;
        } else {
          _tmpCekdate = _cursor.getString(_cursorIndexOfCekdate);
        }
        final Laporan _item = new Laporan(_tmpTgl,_tmpJam,_tmpKode,_tmpNomor,_tmpHarga,_tmpSn,_tmpStatus,_tmpIdproduk,_tmpMsg,_tmpPos,_tmpCekdate);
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

  /**
   * Passes this DAO to the interface's DefaultImpls, so the body declared on DbLap.LaporanDao runs
   * against the methods of this class.
   */
  @Override
  public void insertOrUpdate(final Laporan laporan) {
    DbLap.LaporanDao.DefaultImpls.insertOrUpdate(this, laporan);
  }

  /**
   * Returns an empty list because every column here is read and written as a plain string or an
   * integer, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
