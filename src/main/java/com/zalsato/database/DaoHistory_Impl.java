/*
 * Stores and reads transaction-history rows of the SQLite table `historytable` through Room,
 * mapping each row to a DataHistory with an Integer id and eleven string columns. Whole-object
 * writes go through entity adapters, and field-by-field writes go through shared prepared
 * statements that are acquired, bound, run and released. The seven write methods that run SQL here
 * each open their own transaction and commit only if execution reaches setTransactionSuccessful
 * before endTransaction. Plain reads bind a pooled RoomSQLiteQuery, copy cursor rows into new
 * DataHistory objects, then close the cursor and release the query. Two reads return LiveData that
 * re-runs its query when the table changes, and five methods hand their arguments to
 * DaoHistory.DefaultImpls together with this instance.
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
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every field is final and set once in the constructor, so an instance holds no per-call state;
 * statements that callers may use concurrently are shared only through Room's acquire and release.
 */
public final class DaoHistory_Impl implements DaoHistory {
  /**
   * The database every method here uses for statements, transactions and the invalidation tracker
   * that drives the LiveData queries.
   */
  private final RoomDatabase __db;

  /**
   * Writes all twelve columns of one DataHistory, including historyId, with INSERT OR ABORT, so a
   * constraint conflict makes the insert throw instead of replacing or skipping the row.
   */
  private final EntityInsertionAdapter<DataHistory> __insertionAdapterOfDataHistory;

  /**
   * Deletes by primary key only; fields other than the id of the passed object play no part in
   * which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<DataHistory> __deletionAdapterOfDataHistory;

  /**
   * Rewrites every column of the row whose historyId equals the object's id, so fields left null
   * on the object become NULL in the table.
   */
  private final EntityDeletionOrUpdateAdapter<DataHistory> __updateAdapterOfDataHistory;

  /**
   * Inserts eleven string columns from loose arguments and leaves historyId out of the column
   * list, so the table supplies that column's value.
   */
  private final SharedSQLiteStatement __preparedStmtOfInsertHistory;

  /**
   * Rewrites the eleven string columns of the row picked by id and leaves historyId itself
   * unchanged.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateHistory;

  /**
   * Changes only historyJual of one row, picked by id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateJualHistory;

  /**
   * Deletes one row by id from a plain int, with no DataHistory object needed.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteHistory;

  /**
   * Only builds the adapters and statement holders; each SQL string is supplied through
   * createQuery when Room prepares the statement.
   */
  public DaoHistory_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataHistory = new EntityInsertionAdapter<DataHistory>(__db) {
      @Override
      public String createQuery() {
        // Bind index n fills the nth column named here, so the order of this column list and the
        // indexes in bind below must change together.
        return "INSERT OR ABORT INTO `historytable` (`historyId`,`historyTgl`,`historyKode`,`historyNmr`,`historyHarga`,`historySn`,`historyStatus`,`historyIdProduk`,`historyMsg`,`historyTrx`,`historyRefid`,`historyJual`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataHistory value) {
        // A null id binds SQL NULL; otherwise the Integer is unboxed and widened to a long for
        // bindLong.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Each string field follows one rule: a null value binds SQL NULL and anything else binds
        // the string as text, so no field is ever converted to a number.
        if (value.getTgl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTgl());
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
        if (value.getTrxid() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTrxid());
        }
        if (value.getRefid() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRefid());
        }
        // Index 12 is the last placeholder in the VALUES list, so the twelve bindings above cover
        // the statement exactly.
        if (value.getJual() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getJual());
        }
      }
    };
    this.__deletionAdapterOfDataHistory = new EntityDeletionOrUpdateAdapter<DataHistory>(__db) {
      @Override
      public String createQuery() {
        // Only one placeholder is needed because the WHERE clause compares historyId alone.
        return "DELETE FROM `historytable` WHERE `historyId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataHistory value) {
        // With a null id the clause becomes `historyId = NULL`, which SQL never treats as true, so
        // no row is deleted.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfDataHistory = new EntityDeletionOrUpdateAdapter<DataHistory>(__db) {
      @Override
      public String createQuery() {
        // Thirteen placeholders: the first twelve set the columns in the listed order, and the
        // thirteenth is the id in the WHERE clause.
        return "UPDATE OR ABORT `historytable` SET `historyId` = ?,`historyTgl` = ?,`historyKode` = ?,`historyNmr` = ?,`historyHarga` = ?,`historySn` = ?,`historyStatus` = ?,`historyIdProduk` = ?,`historyMsg` = ?,`historyTrx` = ?,`historyRefid` = ?,`historyJual` = ? WHERE `historyId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataHistory value) {
        // The id is bound twice, first as the new historyId value and again at index 13 to find
        // the row, so the key written back is the key it matched.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getTgl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTgl());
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
        if (value.getTrxid() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTrxid());
        }
        if (value.getRefid() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRefid());
        }
        if (value.getJual() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getJual());
        }
        // A null id here makes the WHERE clause match no row, so updating an object that has never
        // been given an id changes nothing.
        if (value.getId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getId());
        }
      }
    };
    this.__preparedStmtOfInsertHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 11 map in order to tgl, kode, nomor, harga, sn, status, idproduk, msg,
        // trx, refid and jual; the binding code in insertHistory relies on that order.
        final String _query = "INSERT INTO historytable (historyTgl,historyKode,historyNmr,historyHarga,historySn,historyStatus,historyIdProduk,historyMsg,historyTrx,historyRefid,historyJual) VALUES (? , ? ,? ,? ,? ,? ,? ,? ,? ,? ,? )";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Eleven SET placeholders come first and the id is the twelfth, which is why updateHistory
        // binds id last even though it is the first parameter.
        final String _query = "UPDATE historytable SET historyTgl=?, historyKode=?, historyNmr=? , historyHarga=? , historySn=? , historyStatus=? , historyIdProduk=? , historyMsg=? , historyTrx=? , historyRefid=? , historyJual=? WHERE historyId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateJualHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new jual value and placeholder 2 is the id.
        final String _query = "UPDATE historytable SET historyJual = ? WHERE historyId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same statement as the delete adapter uses, but it takes a bare int, so the id can never
        // be null here.
        final String _query = "DELETE FROM historytable WHERE historyId = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts one DataHistory through the adapter inside a transaction; if the INSERT OR ABORT
   * fails, the exception skips setTransactionSuccessful and endTransaction rolls back.
   */
  @Override
  public void insertHistory(final DataHistory dataHistory) {
    // Checks the calling context before any work starts; the same assertion opens every method
    // here that runs SQL on the caller's thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDataHistory.insert(dataHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row whose historyId matches the object's id; the affected-row count from handle is
   * dropped, so a missing row goes unreported.
   */
  @Override
  public void delete(final DataHistory dataHistory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDataHistory.handle(dataHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Full-row update by id through the update adapter; the row count from handle is dropped, so no
   * match is silent.
   */
  @Override
  public void updateHistory2(final DataHistory dataHistory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDataHistory.handle(dataHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts a row from eleven loose strings, with historyId left to the table; nulls become SQL
   * NULL, and the new row id that executeInsert returns is dropped.
   */
  @Override
  public void insertHistory(final String tgl, final String kode, final String nomor,
      final String harga, final String sn, final String status, final String idproduk,
      final String msg, final String trx, final String refid, final String jual) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the statement cached in the holder unless another call is using it; the
    // matching release in finally returns it, so every acquire must be paired with a release.
    final SupportSQLiteStatement _stmt = __preparedStmtOfInsertHistory.acquire();
    // Each _argIndex assignment below mirrors one placeholder position in the INSERT text, from
    // tgl at 1 to jual at 11.
    int _argIndex = 1;
    if (tgl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tgl);
    }
    _argIndex = 2;
    if (kode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, kode);
    }
    _argIndex = 3;
    if (nomor == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nomor);
    }
    _argIndex = 4;
    if (harga == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, harga);
    }
    _argIndex = 5;
    if (sn == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sn);
    }
    _argIndex = 6;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 7;
    if (idproduk == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, idproduk);
    }
    _argIndex = 8;
    if (msg == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, msg);
    }
    _argIndex = 9;
    if (trx == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, trx);
    }
    _argIndex = 10;
    if (refid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, refid);
    }
    _argIndex = 11;
    if (jual == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, jual);
    }
    // The bindings above run outside the transaction; only the execute call needs to sit between
    // beginTransaction and endTransaction.
    __db.beginTransaction();
    try {
      _stmt.executeInsert();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs before release, so the statement is not handed back while the
      // transaction that used it is still open.
      __db.endTransaction();
      __preparedStmtOfInsertHistory.release(_stmt);
    }
  }

  /**
   * Overwrites the eleven string columns of the row whose historyId equals id; if no row has that
   * id, executeUpdateDelete affects zero rows and nothing is reported.
   */
  @Override
  public void updateHistory(final int id, final String tgl, final String kode, final String nomor,
      final String harga, final String sn, final String status, final String idproduk,
      final String msg, final String trx, final String refid, final String jual) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHistory.acquire();
    int _argIndex = 1;
    if (tgl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tgl);
    }
    _argIndex = 2;
    if (kode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, kode);
    }
    _argIndex = 3;
    if (nomor == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nomor);
    }
    _argIndex = 4;
    if (harga == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, harga);
    }
    _argIndex = 5;
    if (sn == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sn);
    }
    _argIndex = 6;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 7;
    if (idproduk == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, idproduk);
    }
    _argIndex = 8;
    if (msg == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, msg);
    }
    _argIndex = 9;
    if (trx == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, trx);
    }
    _argIndex = 10;
    if (refid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, refid);
    }
    _argIndex = 11;
    if (jual == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, jual);
    }
    _argIndex = 12;
    // The id is bound last because its placeholder sits in the WHERE clause after the eleven SET
    // placeholders.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateHistory.release(_stmt);
    }
  }

  /**
   * Sets historyJual of a single row; passing null for jual stores SQL NULL rather than leaving
   * the old value.
   */
  @Override
  public void updateJualHistory(final int id, final String jual) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateJualHistory.acquire();
    int _argIndex = 1;
    if (jual == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, jual);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateJualHistory.release(_stmt);
    }
  }

  /**
   * Deletes one row by its id; an id that matches no row deletes nothing and raises no error.
   */
  @Override
  public void deleteHistory(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHistory.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteHistory.release(_stmt);
    }
  }

  /**
   * Loads every row, newest id first; an empty table gives an empty list, never null.
   */
  @Override
  public List<DataHistory> getAllHistory() {
    // Sorting on historyId DESC puts rows with larger ids first, for example ids 3, 7 and 12 come
    // back as 12, 7, 3.
    final String _sql = "SELECT * FROM historytable ORDER BY historyId DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false flag asks DBUtil not to copy the cursor and the null means no cancellation signal,
    // so the query runs directly on the caller's thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column makes
      // getColumnIndexOrThrow throw, so renaming a column without changing these names breaks
      // every read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "historyId");
      final int _cursorIndexOfTgl = CursorUtil.getColumnIndexOrThrow(_cursor, "historyTgl");
      final int _cursorIndexOfKode = CursorUtil.getColumnIndexOrThrow(_cursor, "historyKode");
      final int _cursorIndexOfNomor = CursorUtil.getColumnIndexOrThrow(_cursor, "historyNmr");
      final int _cursorIndexOfHarga = CursorUtil.getColumnIndexOrThrow(_cursor, "historyHarga");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "historySn");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "historyStatus");
      final int _cursorIndexOfIdproduk = CursorUtil.getColumnIndexOrThrow(_cursor, "historyIdProduk");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "historyMsg");
      final int _cursorIndexOfTrxid = CursorUtil.getColumnIndexOrThrow(_cursor, "historyTrx");
      final int _cursorIndexOfRefid = CursorUtil.getColumnIndexOrThrow(_cursor, "historyRefid");
      final int _cursorIndexOfJual = CursorUtil.getColumnIndexOrThrow(_cursor, "historyJual");
      // The list is presized to the cursor's row count, so it never regrows while rows are added.
      final List<DataHistory> _result = new ArrayList<DataHistory>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DataHistory _item;
        _item = new DataHistory();
        final Integer _tmpId;
        // Checking isNull first keeps a NULL id as null; reading it straight with getInt would
        // give 0 on Android's SQLite cursor.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpTgl;
        // Each string column is copied the same way: NULL stays null and any other value is read
        // as text and passed to the matching setter.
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
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final String _tmpIdproduk;
        if (_cursor.isNull(_cursorIndexOfIdproduk)) {
          _tmpIdproduk = null;
        } else {
          _tmpIdproduk = _cursor.getString(_cursorIndexOfIdproduk);
        }
        _item.setIdproduk(_tmpIdproduk);
        final String _tmpMsg;
        if (_cursor.isNull(_cursorIndexOfMsg)) {
          _tmpMsg = null;
        } else {
          _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
        }
        _item.setMsg(_tmpMsg);
        final String _tmpTrxid;
        if (_cursor.isNull(_cursorIndexOfTrxid)) {
          _tmpTrxid = null;
        } else {
          _tmpTrxid = _cursor.getString(_cursorIndexOfTrxid);
        }
        _item.setTrxid(_tmpTrxid);
        final String _tmpRefid;
        if (_cursor.isNull(_cursorIndexOfRefid)) {
          _tmpRefid = null;
        } else {
          _tmpRefid = _cursor.getString(_cursorIndexOfRefid);
        }
        _item.setRefid(_tmpRefid);
        final String _tmpJual;
        if (_cursor.isNull(_cursorIndexOfJual)) {
          _tmpJual = null;
        } else {
          _tmpJual = _cursor.getString(_cursorIndexOfJual);
        }
        _item.setJual(_tmpJual);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally frees both even when reading
      // a row throws; the query must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns LiveData that runs the newest-first query when observed and again whenever the
   * invalidation tracker reports a change to historytable.
   */
  @Override
  public LiveData<List<DataHistory>> getAllLiveHistory() {
    final String _sql = "SELECT * FROM historytable ORDER BY historyId DESC";
    // The query is acquired once, when the LiveData is created, and every later re-run reuses it,
    // so it cannot be released after a single run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array names what to watch, and false means the callable is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"historytable"}, false, new Callable<List<DataHistory>>() {
      @Override
      public List<DataHistory> call() throws Exception {
        // Runs on Room's query executor for each refresh; only the cursor is closed in the finally
        // below, because the statement must stay usable for the next refresh.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "historyId");
          final int _cursorIndexOfTgl = CursorUtil.getColumnIndexOrThrow(_cursor, "historyTgl");
          final int _cursorIndexOfKode = CursorUtil.getColumnIndexOrThrow(_cursor, "historyKode");
          final int _cursorIndexOfNomor = CursorUtil.getColumnIndexOrThrow(_cursor, "historyNmr");
          final int _cursorIndexOfHarga = CursorUtil.getColumnIndexOrThrow(_cursor, "historyHarga");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "historySn");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "historyStatus");
          final int _cursorIndexOfIdproduk = CursorUtil.getColumnIndexOrThrow(_cursor, "historyIdProduk");
          final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "historyMsg");
          final int _cursorIndexOfTrxid = CursorUtil.getColumnIndexOrThrow(_cursor, "historyTrx");
          final int _cursorIndexOfRefid = CursorUtil.getColumnIndexOrThrow(_cursor, "historyRefid");
          final int _cursorIndexOfJual = CursorUtil.getColumnIndexOrThrow(_cursor, "historyJual");
          final List<DataHistory> _result = new ArrayList<DataHistory>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DataHistory _item;
            _item = new DataHistory();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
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
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _item.setStatus(_tmpStatus);
            final String _tmpIdproduk;
            if (_cursor.isNull(_cursorIndexOfIdproduk)) {
              _tmpIdproduk = null;
            } else {
              _tmpIdproduk = _cursor.getString(_cursorIndexOfIdproduk);
            }
            _item.setIdproduk(_tmpIdproduk);
            final String _tmpMsg;
            if (_cursor.isNull(_cursorIndexOfMsg)) {
              _tmpMsg = null;
            } else {
              _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
            }
            _item.setMsg(_tmpMsg);
            final String _tmpTrxid;
            if (_cursor.isNull(_cursorIndexOfTrxid)) {
              _tmpTrxid = null;
            } else {
              _tmpTrxid = _cursor.getString(_cursorIndexOfTrxid);
            }
            _item.setTrxid(_tmpTrxid);
            final String _tmpRefid;
            if (_cursor.isNull(_cursorIndexOfRefid)) {
              _tmpRefid = null;
            } else {
              _tmpRefid = _cursor.getString(_cursorIndexOfRefid);
            }
            _item.setRefid(_tmpRefid);
            final String _tmpJual;
            if (_cursor.isNull(_cursorIndexOfJual)) {
              _tmpJual = null;
            } else {
              _tmpJual = _cursor.getString(_cursorIndexOfJual);
            }
            _item.setJual(_tmpJual);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query goes back to Room only when this callable is garbage-collected, which
      // ties its lifetime to the LiveData that holds it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the largest historyId currently stored, which after deletions can differ from the id
   * most recently inserted.
   */
  @Override
  public int getLastAddedRowId() {
    // An aggregate without GROUP BY always yields exactly one row, so on an empty table the cursor
    // has one row whose value is NULL.
    final String _sql = "SELECT max(historyId) FROM historytable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // On that NULL row getInt yields 0, so an empty table returns 0 in practice; the else branch
      // covers a cursor with no row at all.
      if (_cursor.moveToFirst()) {
        // For ids 3, 7 and 12 this reads 12; if row 12 is deleted, the next call reads 7.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows whose historyNmr and historyKode both equal the arguments, sorted by historyTgl
   * descending.
   */
  @Override
  public List<DataHistory> getHistoryByNmr(final String nmr, final String kode) {
    // historyTgl is compared as text, so the DESC order is lexicographic and follows time order
    // only if the stored strings sort that way.
    final String _sql = "SELECT * FROM historytable WHERE historyNmr=? and historyKode=? ORDER BY historyTgl DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument binds SQL NULL, and `historyNmr = NULL` matches no row, so passing null
    // yields an empty list instead of matching rows whose column is NULL.
    if (nmr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nmr);
    }
    _argIndex = 2;
    if (kode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, kode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "historyId");
      final int _cursorIndexOfTgl = CursorUtil.getColumnIndexOrThrow(_cursor, "historyTgl");
      final int _cursorIndexOfKode = CursorUtil.getColumnIndexOrThrow(_cursor, "historyKode");
      final int _cursorIndexOfNomor = CursorUtil.getColumnIndexOrThrow(_cursor, "historyNmr");
      final int _cursorIndexOfHarga = CursorUtil.getColumnIndexOrThrow(_cursor, "historyHarga");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "historySn");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "historyStatus");
      final int _cursorIndexOfIdproduk = CursorUtil.getColumnIndexOrThrow(_cursor, "historyIdProduk");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "historyMsg");
      final int _cursorIndexOfTrxid = CursorUtil.getColumnIndexOrThrow(_cursor, "historyTrx");
      final int _cursorIndexOfRefid = CursorUtil.getColumnIndexOrThrow(_cursor, "historyRefid");
      final int _cursorIndexOfJual = CursorUtil.getColumnIndexOrThrow(_cursor, "historyJual");
      final List<DataHistory> _result = new ArrayList<DataHistory>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DataHistory _item;
        _item = new DataHistory();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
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
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final String _tmpIdproduk;
        if (_cursor.isNull(_cursorIndexOfIdproduk)) {
          _tmpIdproduk = null;
        } else {
          _tmpIdproduk = _cursor.getString(_cursorIndexOfIdproduk);
        }
        _item.setIdproduk(_tmpIdproduk);
        final String _tmpMsg;
        if (_cursor.isNull(_cursorIndexOfMsg)) {
          _tmpMsg = null;
        } else {
          _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
        }
        _item.setMsg(_tmpMsg);
        final String _tmpTrxid;
        if (_cursor.isNull(_cursorIndexOfTrxid)) {
          _tmpTrxid = null;
        } else {
          _tmpTrxid = _cursor.getString(_cursorIndexOfTrxid);
        }
        _item.setTrxid(_tmpTrxid);
        final String _tmpRefid;
        if (_cursor.isNull(_cursorIndexOfRefid)) {
          _tmpRefid = null;
        } else {
          _tmpRefid = _cursor.getString(_cursorIndexOfRefid);
        }
        _item.setRefid(_tmpRefid);
        final String _tmpJual;
        if (_cursor.isNull(_cursorIndexOfJual)) {
          _tmpJual = null;
        } else {
          _tmpJual = _cursor.getString(_cursorIndexOfJual);
        }
        _item.setJual(_tmpJual);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows with historyId at least id whose status equals any of three given values, in
   * ascending id order.
   */
  @Override
  public List<DataHistory> getHistoryBuku(final int id, final String status1, final String status2,
      final String status3) {
    // The parentheses group the three status tests before the AND; without them, rows with status3
    // would be returned regardless of the id bound.
    final String _sql = "SELECT * FROM historytable WHERE (historyId)>=? and (historyStatus=? or historyStatus=? or historyStatus=?) ORDER BY historyId ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // For id 5 with statuses "A", "B" and "C", rows 5 and above whose status is one of those three
    // come back in id order 5, 6 and so on.
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    // Any status slot bound to null never matches, so a caller with fewer than three statuses can
    // fill the spare slots with null.
    if (status1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status1);
    }
    _argIndex = 3;
    if (status2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status2);
    }
    _argIndex = 4;
    if (status3 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status3);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "historyId");
      final int _cursorIndexOfTgl = CursorUtil.getColumnIndexOrThrow(_cursor, "historyTgl");
      final int _cursorIndexOfKode = CursorUtil.getColumnIndexOrThrow(_cursor, "historyKode");
      final int _cursorIndexOfNomor = CursorUtil.getColumnIndexOrThrow(_cursor, "historyNmr");
      final int _cursorIndexOfHarga = CursorUtil.getColumnIndexOrThrow(_cursor, "historyHarga");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "historySn");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "historyStatus");
      final int _cursorIndexOfIdproduk = CursorUtil.getColumnIndexOrThrow(_cursor, "historyIdProduk");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "historyMsg");
      final int _cursorIndexOfTrxid = CursorUtil.getColumnIndexOrThrow(_cursor, "historyTrx");
      final int _cursorIndexOfRefid = CursorUtil.getColumnIndexOrThrow(_cursor, "historyRefid");
      final int _cursorIndexOfJual = CursorUtil.getColumnIndexOrThrow(_cursor, "historyJual");
      final List<DataHistory> _result = new ArrayList<DataHistory>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DataHistory _item;
        _item = new DataHistory();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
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
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final String _tmpIdproduk;
        if (_cursor.isNull(_cursorIndexOfIdproduk)) {
          _tmpIdproduk = null;
        } else {
          _tmpIdproduk = _cursor.getString(_cursorIndexOfIdproduk);
        }
        _item.setIdproduk(_tmpIdproduk);
        final String _tmpMsg;
        if (_cursor.isNull(_cursorIndexOfMsg)) {
          _tmpMsg = null;
        } else {
          _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
        }
        _item.setMsg(_tmpMsg);
        final String _tmpTrxid;
        if (_cursor.isNull(_cursorIndexOfTrxid)) {
          _tmpTrxid = null;
        } else {
          _tmpTrxid = _cursor.getString(_cursorIndexOfTrxid);
        }
        _item.setTrxid(_tmpTrxid);
        final String _tmpRefid;
        if (_cursor.isNull(_cursorIndexOfRefid)) {
          _tmpRefid = null;
        } else {
          _tmpRefid = _cursor.getString(_cursorIndexOfRefid);
        }
        _item.setRefid(_tmpRefid);
        final String _tmpJual;
        if (_cursor.isNull(_cursorIndexOfJual)) {
          _tmpJual = null;
        } else {
          _tmpJual = _cursor.getString(_cursorIndexOfJual);
        }
        _item.setJual(_tmpJual);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like getHistoryByNmr but filtered on historyNmr alone, so rows with any kode are included,
   * newest historyTgl text first.
   */
  @Override
  public List<DataHistory> getHistoryByNmr1(final String nmr) {
    final String _sql = "SELECT * FROM historytable WHERE historyNmr=? ORDER BY historyTgl DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null nmr binds NULL and yields an empty list, since the equality test never matches NULL.
    if (nmr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nmr);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "historyId");
      final int _cursorIndexOfTgl = CursorUtil.getColumnIndexOrThrow(_cursor, "historyTgl");
      final int _cursorIndexOfKode = CursorUtil.getColumnIndexOrThrow(_cursor, "historyKode");
      final int _cursorIndexOfNomor = CursorUtil.getColumnIndexOrThrow(_cursor, "historyNmr");
      final int _cursorIndexOfHarga = CursorUtil.getColumnIndexOrThrow(_cursor, "historyHarga");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "historySn");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "historyStatus");
      final int _cursorIndexOfIdproduk = CursorUtil.getColumnIndexOrThrow(_cursor, "historyIdProduk");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "historyMsg");
      final int _cursorIndexOfTrxid = CursorUtil.getColumnIndexOrThrow(_cursor, "historyTrx");
      final int _cursorIndexOfRefid = CursorUtil.getColumnIndexOrThrow(_cursor, "historyRefid");
      final int _cursorIndexOfJual = CursorUtil.getColumnIndexOrThrow(_cursor, "historyJual");
      final List<DataHistory> _result = new ArrayList<DataHistory>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DataHistory _item;
        _item = new DataHistory();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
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
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final String _tmpIdproduk;
        if (_cursor.isNull(_cursorIndexOfIdproduk)) {
          _tmpIdproduk = null;
        } else {
          _tmpIdproduk = _cursor.getString(_cursorIndexOfIdproduk);
        }
        _item.setIdproduk(_tmpIdproduk);
        final String _tmpMsg;
        if (_cursor.isNull(_cursorIndexOfMsg)) {
          _tmpMsg = null;
        } else {
          _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
        }
        _item.setMsg(_tmpMsg);
        final String _tmpTrxid;
        if (_cursor.isNull(_cursorIndexOfTrxid)) {
          _tmpTrxid = null;
        } else {
          _tmpTrxid = _cursor.getString(_cursorIndexOfTrxid);
        }
        _item.setTrxid(_tmpTrxid);
        final String _tmpRefid;
        if (_cursor.isNull(_cursorIndexOfRefid)) {
          _tmpRefid = null;
        } else {
          _tmpRefid = _cursor.getString(_cursorIndexOfRefid);
        }
        _item.setRefid(_tmpRefid);
        final String _tmpJual;
        if (_cursor.isNull(_cursorIndexOfJual)) {
          _tmpJual = null;
        } else {
          _tmpJual = _cursor.getString(_cursorIndexOfJual);
        }
        _item.setJual(_tmpJual);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one row by primary key and returns null when no row has that id.
   */
  @Override
  public DataHistory getHistoryById(final int id) {
    final String _sql = "SELECT * FROM historytable WHERE historyId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "historyId");
      final int _cursorIndexOfTgl = CursorUtil.getColumnIndexOrThrow(_cursor, "historyTgl");
      final int _cursorIndexOfKode = CursorUtil.getColumnIndexOrThrow(_cursor, "historyKode");
      final int _cursorIndexOfNomor = CursorUtil.getColumnIndexOrThrow(_cursor, "historyNmr");
      final int _cursorIndexOfHarga = CursorUtil.getColumnIndexOrThrow(_cursor, "historyHarga");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "historySn");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "historyStatus");
      final int _cursorIndexOfIdproduk = CursorUtil.getColumnIndexOrThrow(_cursor, "historyIdProduk");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "historyMsg");
      final int _cursorIndexOfTrxid = CursorUtil.getColumnIndexOrThrow(_cursor, "historyTrx");
      final int _cursorIndexOfRefid = CursorUtil.getColumnIndexOrThrow(_cursor, "historyRefid");
      final int _cursorIndexOfJual = CursorUtil.getColumnIndexOrThrow(_cursor, "historyJual");
      final DataHistory _result;
      // moveToFirst returns false on an empty result, which leads to the null result below instead
      // of an object with unset fields.
      if(_cursor.moveToFirst()) {
        _result = new DataHistory();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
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
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _result.setStatus(_tmpStatus);
        final String _tmpIdproduk;
        if (_cursor.isNull(_cursorIndexOfIdproduk)) {
          _tmpIdproduk = null;
        } else {
          _tmpIdproduk = _cursor.getString(_cursorIndexOfIdproduk);
        }
        _result.setIdproduk(_tmpIdproduk);
        final String _tmpMsg;
        if (_cursor.isNull(_cursorIndexOfMsg)) {
          _tmpMsg = null;
        } else {
          _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
        }
        _result.setMsg(_tmpMsg);
        final String _tmpTrxid;
        if (_cursor.isNull(_cursorIndexOfTrxid)) {
          _tmpTrxid = null;
        } else {
          _tmpTrxid = _cursor.getString(_cursorIndexOfTrxid);
        }
        _result.setTrxid(_tmpTrxid);
        final String _tmpRefid;
        if (_cursor.isNull(_cursorIndexOfRefid)) {
          _tmpRefid = null;
        } else {
          _tmpRefid = _cursor.getString(_cursorIndexOfRefid);
        }
        _result.setRefid(_tmpRefid);
        final String _tmpJual;
        if (_cursor.isNull(_cursorIndexOfJual)) {
          _tmpJual = null;
        } else {
          _tmpJual = _cursor.getString(_cursorIndexOfJual);
        }
        _result.setJual(_tmpJual);
      } else {
        // Callers have to check for null, because a missing id is not reported through an
        // exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row whose historyTrx equals trx, or null if none; with several matches only the
   * first cursor row is used, and with no ORDER BY SQL does not fix which one that is.
   */
  @Override
  public DataHistory getHistoryByTrx(final String trx) {
    final String _sql = "SELECT * FROM historytable WHERE historyTrx = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Passing null binds NULL, which never satisfies the equality test, so the method returns
    // null.
    if (trx == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, trx);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "historyId");
      final int _cursorIndexOfTgl = CursorUtil.getColumnIndexOrThrow(_cursor, "historyTgl");
      final int _cursorIndexOfKode = CursorUtil.getColumnIndexOrThrow(_cursor, "historyKode");
      final int _cursorIndexOfNomor = CursorUtil.getColumnIndexOrThrow(_cursor, "historyNmr");
      final int _cursorIndexOfHarga = CursorUtil.getColumnIndexOrThrow(_cursor, "historyHarga");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "historySn");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "historyStatus");
      final int _cursorIndexOfIdproduk = CursorUtil.getColumnIndexOrThrow(_cursor, "historyIdProduk");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "historyMsg");
      final int _cursorIndexOfTrxid = CursorUtil.getColumnIndexOrThrow(_cursor, "historyTrx");
      final int _cursorIndexOfRefid = CursorUtil.getColumnIndexOrThrow(_cursor, "historyRefid");
      final int _cursorIndexOfJual = CursorUtil.getColumnIndexOrThrow(_cursor, "historyJual");
      final DataHistory _result;
      if(_cursor.moveToFirst()) {
        _result = new DataHistory();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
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
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _result.setStatus(_tmpStatus);
        final String _tmpIdproduk;
        if (_cursor.isNull(_cursorIndexOfIdproduk)) {
          _tmpIdproduk = null;
        } else {
          _tmpIdproduk = _cursor.getString(_cursorIndexOfIdproduk);
        }
        _result.setIdproduk(_tmpIdproduk);
        final String _tmpMsg;
        if (_cursor.isNull(_cursorIndexOfMsg)) {
          _tmpMsg = null;
        } else {
          _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
        }
        _result.setMsg(_tmpMsg);
        final String _tmpTrxid;
        if (_cursor.isNull(_cursorIndexOfTrxid)) {
          _tmpTrxid = null;
        } else {
          _tmpTrxid = _cursor.getString(_cursorIndexOfTrxid);
        }
        _result.setTrxid(_tmpTrxid);
        final String _tmpRefid;
        if (_cursor.isNull(_cursorIndexOfRefid)) {
          _tmpRefid = null;
        } else {
          _tmpRefid = _cursor.getString(_cursorIndexOfRefid);
        }
        _result.setRefid(_tmpRefid);
        final String _tmpJual;
        if (_cursor.isNull(_cursorIndexOfJual)) {
          _tmpJual = null;
        } else {
          _tmpJual = _cursor.getString(_cursorIndexOfJual);
        }
        _result.setJual(_tmpJual);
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
   * Returns one row matching both harga and status as exact text, or null; harga is compared as a
   * string, so "1000" and "1000.0" are different values.
   */
  @Override
  public DataHistory getHistoryByHrg(final String harga, final String status1) {
    final String _sql = "SELECT * FROM historytable WHERE historyHarga = ? and historyStatus=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (harga == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, harga);
    }
    _argIndex = 2;
    if (status1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status1);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "historyId");
      final int _cursorIndexOfTgl = CursorUtil.getColumnIndexOrThrow(_cursor, "historyTgl");
      final int _cursorIndexOfKode = CursorUtil.getColumnIndexOrThrow(_cursor, "historyKode");
      final int _cursorIndexOfNomor = CursorUtil.getColumnIndexOrThrow(_cursor, "historyNmr");
      final int _cursorIndexOfHarga = CursorUtil.getColumnIndexOrThrow(_cursor, "historyHarga");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "historySn");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "historyStatus");
      final int _cursorIndexOfIdproduk = CursorUtil.getColumnIndexOrThrow(_cursor, "historyIdProduk");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "historyMsg");
      final int _cursorIndexOfTrxid = CursorUtil.getColumnIndexOrThrow(_cursor, "historyTrx");
      final int _cursorIndexOfRefid = CursorUtil.getColumnIndexOrThrow(_cursor, "historyRefid");
      final int _cursorIndexOfJual = CursorUtil.getColumnIndexOrThrow(_cursor, "historyJual");
      final DataHistory _result;
      // Only the first matching row is read; any further matches stay in the cursor and are closed
      // with it.
      if(_cursor.moveToFirst()) {
        _result = new DataHistory();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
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
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _result.setStatus(_tmpStatus);
        final String _tmpIdproduk;
        if (_cursor.isNull(_cursorIndexOfIdproduk)) {
          _tmpIdproduk = null;
        } else {
          _tmpIdproduk = _cursor.getString(_cursorIndexOfIdproduk);
        }
        _result.setIdproduk(_tmpIdproduk);
        final String _tmpMsg;
        if (_cursor.isNull(_cursorIndexOfMsg)) {
          _tmpMsg = null;
        } else {
          _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
        }
        _result.setMsg(_tmpMsg);
        final String _tmpTrxid;
        if (_cursor.isNull(_cursorIndexOfTrxid)) {
          _tmpTrxid = null;
        } else {
          _tmpTrxid = _cursor.getString(_cursorIndexOfTrxid);
        }
        _result.setTrxid(_tmpTrxid);
        final String _tmpRefid;
        if (_cursor.isNull(_cursorIndexOfRefid)) {
          _tmpRefid = null;
        } else {
          _tmpRefid = _cursor.getString(_cursorIndexOfRefid);
        }
        _result.setRefid(_tmpRefid);
        final String _tmpJual;
        if (_cursor.isNull(_cursorIndexOfJual)) {
          _tmpJual = null;
        } else {
          _tmpJual = _cursor.getString(_cursorIndexOfJual);
        }
        _result.setJual(_tmpJual);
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
   * Returns matching rows newest historyTgl first; the first argument is compared to historyKode
   * and the second to historyNmr, so argument order has to follow those columns rather than the
   * parameter names.
   */
  @Override
  public List<DataHistory> getHistoryByHrg1(final String nominal, final String tujuan,
      final String status1) {
    // All three conditions must hold; a null in any argument makes its test fail and the list
    // comes back empty.
    final String _sql = "SELECT * FROM historytable WHERE historyKode = ?  and historyNmr=? and historyStatus=? ORDER BY historyTgl DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (nominal == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nominal);
    }
    _argIndex = 2;
    if (tujuan == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tujuan);
    }
    _argIndex = 3;
    if (status1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status1);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "historyId");
      final int _cursorIndexOfTgl = CursorUtil.getColumnIndexOrThrow(_cursor, "historyTgl");
      final int _cursorIndexOfKode = CursorUtil.getColumnIndexOrThrow(_cursor, "historyKode");
      final int _cursorIndexOfNomor = CursorUtil.getColumnIndexOrThrow(_cursor, "historyNmr");
      final int _cursorIndexOfHarga = CursorUtil.getColumnIndexOrThrow(_cursor, "historyHarga");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "historySn");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "historyStatus");
      final int _cursorIndexOfIdproduk = CursorUtil.getColumnIndexOrThrow(_cursor, "historyIdProduk");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "historyMsg");
      final int _cursorIndexOfTrxid = CursorUtil.getColumnIndexOrThrow(_cursor, "historyTrx");
      final int _cursorIndexOfRefid = CursorUtil.getColumnIndexOrThrow(_cursor, "historyRefid");
      final int _cursorIndexOfJual = CursorUtil.getColumnIndexOrThrow(_cursor, "historyJual");
      final List<DataHistory> _result = new ArrayList<DataHistory>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DataHistory _item;
        _item = new DataHistory();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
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
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final String _tmpIdproduk;
        if (_cursor.isNull(_cursorIndexOfIdproduk)) {
          _tmpIdproduk = null;
        } else {
          _tmpIdproduk = _cursor.getString(_cursorIndexOfIdproduk);
        }
        _item.setIdproduk(_tmpIdproduk);
        final String _tmpMsg;
        if (_cursor.isNull(_cursorIndexOfMsg)) {
          _tmpMsg = null;
        } else {
          _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
        }
        _item.setMsg(_tmpMsg);
        final String _tmpTrxid;
        if (_cursor.isNull(_cursorIndexOfTrxid)) {
          _tmpTrxid = null;
        } else {
          _tmpTrxid = _cursor.getString(_cursorIndexOfTrxid);
        }
        _item.setTrxid(_tmpTrxid);
        final String _tmpRefid;
        if (_cursor.isNull(_cursorIndexOfRefid)) {
          _tmpRefid = null;
        } else {
          _tmpRefid = _cursor.getString(_cursorIndexOfRefid);
        }
        _item.setRefid(_tmpRefid);
        final String _tmpJual;
        if (_cursor.isNull(_cursorIndexOfJual)) {
          _tmpJual = null;
        } else {
          _tmpJual = _cursor.getString(_cursorIndexOfJual);
        }
        _item.setJual(_tmpJual);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row whose historyRefid equals refid, or null when none matches; if several rows
   * share a refid, SQL does not specify which of them is first.
   */
  @Override
  public DataHistory getHistoryByRefid(final String refid) {
    final String _sql = "SELECT * FROM historytable WHERE historyRefid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (refid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, refid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "historyId");
      final int _cursorIndexOfTgl = CursorUtil.getColumnIndexOrThrow(_cursor, "historyTgl");
      final int _cursorIndexOfKode = CursorUtil.getColumnIndexOrThrow(_cursor, "historyKode");
      final int _cursorIndexOfNomor = CursorUtil.getColumnIndexOrThrow(_cursor, "historyNmr");
      final int _cursorIndexOfHarga = CursorUtil.getColumnIndexOrThrow(_cursor, "historyHarga");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "historySn");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "historyStatus");
      final int _cursorIndexOfIdproduk = CursorUtil.getColumnIndexOrThrow(_cursor, "historyIdProduk");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "historyMsg");
      final int _cursorIndexOfTrxid = CursorUtil.getColumnIndexOrThrow(_cursor, "historyTrx");
      final int _cursorIndexOfRefid = CursorUtil.getColumnIndexOrThrow(_cursor, "historyRefid");
      final int _cursorIndexOfJual = CursorUtil.getColumnIndexOrThrow(_cursor, "historyJual");
      final DataHistory _result;
      if(_cursor.moveToFirst()) {
        _result = new DataHistory();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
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
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _result.setStatus(_tmpStatus);
        final String _tmpIdproduk;
        if (_cursor.isNull(_cursorIndexOfIdproduk)) {
          _tmpIdproduk = null;
        } else {
          _tmpIdproduk = _cursor.getString(_cursorIndexOfIdproduk);
        }
        _result.setIdproduk(_tmpIdproduk);
        final String _tmpMsg;
        if (_cursor.isNull(_cursorIndexOfMsg)) {
          _tmpMsg = null;
        } else {
          _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
        }
        _result.setMsg(_tmpMsg);
        final String _tmpTrxid;
        if (_cursor.isNull(_cursorIndexOfTrxid)) {
          _tmpTrxid = null;
        } else {
          _tmpTrxid = _cursor.getString(_cursorIndexOfTrxid);
        }
        _result.setTrxid(_tmpTrxid);
        final String _tmpRefid;
        if (_cursor.isNull(_cursorIndexOfRefid)) {
          _tmpRefid = null;
        } else {
          _tmpRefid = _cursor.getString(_cursorIndexOfRefid);
        }
        _result.setRefid(_tmpRefid);
        final String _tmpJual;
        if (_cursor.isNull(_cursorIndexOfJual)) {
          _tmpJual = null;
        } else {
          _tmpJual = _cursor.getString(_cursorIndexOfJual);
        }
        _result.setJual(_tmpJual);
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
   * Returns the row whose historyTgl and historySn both equal the arguments, or null when none
   * matches; both values are compared as exact text.
   */
  @Override
  public DataHistory getHistoryByTgl(final String tgl, final String sn) {
    final String _sql = "SELECT * FROM historytable WHERE historyTgl = ? and historySn=?";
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
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "historyId");
      final int _cursorIndexOfTgl = CursorUtil.getColumnIndexOrThrow(_cursor, "historyTgl");
      final int _cursorIndexOfKode = CursorUtil.getColumnIndexOrThrow(_cursor, "historyKode");
      final int _cursorIndexOfNomor = CursorUtil.getColumnIndexOrThrow(_cursor, "historyNmr");
      final int _cursorIndexOfHarga = CursorUtil.getColumnIndexOrThrow(_cursor, "historyHarga");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "historySn");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "historyStatus");
      final int _cursorIndexOfIdproduk = CursorUtil.getColumnIndexOrThrow(_cursor, "historyIdProduk");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "historyMsg");
      final int _cursorIndexOfTrxid = CursorUtil.getColumnIndexOrThrow(_cursor, "historyTrx");
      final int _cursorIndexOfRefid = CursorUtil.getColumnIndexOrThrow(_cursor, "historyRefid");
      final int _cursorIndexOfJual = CursorUtil.getColumnIndexOrThrow(_cursor, "historyJual");
      final DataHistory _result;
      if(_cursor.moveToFirst()) {
        _result = new DataHistory();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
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
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _result.setStatus(_tmpStatus);
        final String _tmpIdproduk;
        if (_cursor.isNull(_cursorIndexOfIdproduk)) {
          _tmpIdproduk = null;
        } else {
          _tmpIdproduk = _cursor.getString(_cursorIndexOfIdproduk);
        }
        _result.setIdproduk(_tmpIdproduk);
        final String _tmpMsg;
        if (_cursor.isNull(_cursorIndexOfMsg)) {
          _tmpMsg = null;
        } else {
          _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
        }
        _result.setMsg(_tmpMsg);
        final String _tmpTrxid;
        if (_cursor.isNull(_cursorIndexOfTrxid)) {
          _tmpTrxid = null;
        } else {
          _tmpTrxid = _cursor.getString(_cursorIndexOfTrxid);
        }
        _result.setTrxid(_tmpTrxid);
        final String _tmpRefid;
        if (_cursor.isNull(_cursorIndexOfRefid)) {
          _tmpRefid = null;
        } else {
          _tmpRefid = _cursor.getString(_cursorIndexOfRefid);
        }
        _result.setRefid(_tmpRefid);
        final String _tmpJual;
        if (_cursor.isNull(_cursorIndexOfJual)) {
          _tmpJual = null;
        } else {
          _tmpJual = _cursor.getString(_cursorIndexOfJual);
        }
        _result.setJual(_tmpJual);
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
   * Returns the historyNmr value of every row, keeping duplicates because there is no DISTINCT;
   * with no ORDER BY the order is whatever SQLite yields.
   */
  @Override
  public List<String> getAllHistoryNomor() {
    final String _sql = "SELECT historyNmr FROM historytable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only one column is selected, so it is read by position 0 instead of by name.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // A row with a NULL historyNmr adds a null entry, so callers iterating this list have to
        // allow nulls.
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

  /**
   * LiveData of rows whose status equals any of three values, newest id first, refreshed whenever
   * historytable changes.
   */
  @Override
  public LiveData<List<DataHistory>> getHistBuku(final String status1, final String status2,
      final String status3) {
    final String _sql = "SELECT * FROM historytable WHERE historyStatus=? or historyStatus=? or historyStatus=? ORDER BY historyId DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // The statuses are bound once, when this method is called; every refresh re-runs with those
    // same values, so other statuses need a new call and a new LiveData.
    int _argIndex = 1;
    if (status1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status1);
    }
    _argIndex = 2;
    if (status2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status2);
    }
    _argIndex = 3;
    if (status3 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status3);
    }
    // Same watch setup as getAllLiveHistory: historytable only, not run in a transaction, and the
    // cursor is rebuilt on each refresh.
    return __db.getInvalidationTracker().createLiveData(new String[]{"historytable"}, false, new Callable<List<DataHistory>>() {
      @Override
      public List<DataHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "historyId");
          final int _cursorIndexOfTgl = CursorUtil.getColumnIndexOrThrow(_cursor, "historyTgl");
          final int _cursorIndexOfKode = CursorUtil.getColumnIndexOrThrow(_cursor, "historyKode");
          final int _cursorIndexOfNomor = CursorUtil.getColumnIndexOrThrow(_cursor, "historyNmr");
          final int _cursorIndexOfHarga = CursorUtil.getColumnIndexOrThrow(_cursor, "historyHarga");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "historySn");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "historyStatus");
          final int _cursorIndexOfIdproduk = CursorUtil.getColumnIndexOrThrow(_cursor, "historyIdProduk");
          final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "historyMsg");
          final int _cursorIndexOfTrxid = CursorUtil.getColumnIndexOrThrow(_cursor, "historyTrx");
          final int _cursorIndexOfRefid = CursorUtil.getColumnIndexOrThrow(_cursor, "historyRefid");
          final int _cursorIndexOfJual = CursorUtil.getColumnIndexOrThrow(_cursor, "historyJual");
          final List<DataHistory> _result = new ArrayList<DataHistory>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DataHistory _item;
            _item = new DataHistory();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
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
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _item.setStatus(_tmpStatus);
            final String _tmpIdproduk;
            if (_cursor.isNull(_cursorIndexOfIdproduk)) {
              _tmpIdproduk = null;
            } else {
              _tmpIdproduk = _cursor.getString(_cursorIndexOfIdproduk);
            }
            _item.setIdproduk(_tmpIdproduk);
            final String _tmpMsg;
            if (_cursor.isNull(_cursorIndexOfMsg)) {
              _tmpMsg = null;
            } else {
              _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
            }
            _item.setMsg(_tmpMsg);
            final String _tmpTrxid;
            if (_cursor.isNull(_cursorIndexOfTrxid)) {
              _tmpTrxid = null;
            } else {
              _tmpTrxid = _cursor.getString(_cursorIndexOfTrxid);
            }
            _item.setTrxid(_tmpTrxid);
            final String _tmpRefid;
            if (_cursor.isNull(_cursorIndexOfRefid)) {
              _tmpRefid = null;
            } else {
              _tmpRefid = _cursor.getString(_cursorIndexOfRefid);
            }
            _item.setRefid(_tmpRefid);
            final String _tmpJual;
            if (_cursor.isNull(_cursorIndexOfJual)) {
              _tmpJual = null;
            } else {
              _tmpJual = _cursor.getString(_cursorIndexOfJual);
            }
            _item.setJual(_tmpJual);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in getAllLiveHistory, the bound query is released only when the callable is collected,
      // because refreshes keep reusing it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Takes nine strings in a different order from the eleven-string insertHistory and passes them
   * unchanged, in order, to DaoHistory.DefaultImpls.
   */
  @Override
  public void insertHistory(final String tanggal, final String nominal, final String tujuan,
      final String harga, final String mSn, final String status, final String message,
      final String jual, final String trxid) {
    // this is passed so the shared implementation can call back into the query and write methods
    // of this instance.
    DaoHistory.DefaultImpls.insertHistory(this, tanggal, nominal, tujuan, harga, mSn, status,
        message, jual, trxid);
  }

  /**
   * Passes all eleven values unchanged to DaoHistory.DefaultImpls.insertOrUpdate together with
   * this instance; nothing in this class runs SQL for it directly.
   */
  @Override
  public void insertOrUpdate(final String tgl, final String kode, final String nomor,
      final String harga, final String sn, final String status, final String idproduk,
      final String msg, final String trx, final String refid, final String jual) {
    DaoHistory.DefaultImpls.insertOrUpdate(this, tgl, kode, nomor, harga, sn, status, idproduk,
        msg, trx, refid, jual);
  }

  /**
   * Delegates the same eleven values to DaoHistory.DefaultImpls.insertOrUpdateTrx; nothing here
   * opens a transaction around the delegated call.
   */
  @Override
  public void insertOrUpdateTrx(final String tgl, final String kode, final String nomor,
      final String harga, final String sn, final String status, final String idproduk,
      final String msg, final String trx, final String refid, final String jual) {
    DaoHistory.DefaultImpls.insertOrUpdateTrx(this, tgl, kode, nomor, harga, sn, status, idproduk,
        msg, trx, refid, jual);
  }

  /**
   * Returns exactly the boolean that DaoHistory.DefaultImpls.insertOrAbai gives back, after
   * passing it this instance and all eleven values.
   */
  @Override
  public boolean insertOrAbai(final String tgl, final String kode, final String nomor,
      final String harga, final String sn, final String status, final String idproduk,
      final String msg, final String trx, final String refid, final String jual) {
    return DaoHistory.DefaultImpls.insertOrAbai(this, tgl, kode, nomor, harga, sn, status,
        idproduk, msg, trx, refid, jual);
  }

  /**
   * Passes id, tgl, status and refid straight to DaoHistory.DefaultImpls.updateKirim along with
   * this instance.
   */
  @Override
  public void updateKirim(final int id, final String tgl, final String status,
      final String refid) {
    DaoHistory.DefaultImpls.updateKirim(this, id, tgl, status, refid);
  }

  /**
   * Every column maps directly to an Integer or a String, so no type converters are declared and
   * the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
