/*
 * Supplies the database's SQLite open helper, change tracker, DAO access and table-wipe logic for
 * a schema holding one table, laporantable. createOpenHelper wraps a RoomOpenHelper delegate that
 * creates, drops and validates that table at schema version 3, and it forwards lifecycle events to
 * any registered callbacks. createInvalidationTracker watches the same table name. laporanDao
 * lazily builds one shared DbLap_LaporanDao_Impl bound to this database, and clearAllTables
 * deletes every row inside a transaction before compacting the file.
 */
package com.zalsato.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class DbLap_Impl extends DbLap {
  private volatile LaporanDao _laporanDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 3 is the schema version RoomOpenHelper checks against the stored database version.
    // The first hash passed after the delegate is the same value createAllTables writes into
    // room_master_table, and RoomOpenHelper compares the stored hash with these values when the
    // database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // laporanId is the only NOT NULL column and is the AUTOINCREMENT primary key, while every
        // other column is nullable TEXT; onValidateSchema must describe exactly this shape.
        db.execSQL("CREATE TABLE IF NOT EXISTS `laporantable` (`laporanTgl` TEXT, `laporanJam` TEXT, `laporanKode` TEXT, `laporanNmr` TEXT, `laporanHarga` TEXT, `laporanSn` TEXT, `laporanStatus` TEXT, `laporanIdprd` TEXT, `laporanMsg` TEXT, `laporanPos` TEXT, `laporanCek` TEXT, `laporanId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash, and INSERT OR REPLACE keeps that a single row even if a
        // row with that id already exists.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '36c1fe6480ec40ceef2b3d34ccbf3c53')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Only laporantable is dropped, so room_master_table stays; callbacks hear about the
        // destructive migration only after the drop.
        db.execSQL("DROP TABLE IF EXISTS `laporantable`");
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
        // The inherited mDatabase field is set first, then the invalidation tracker is wired to
        // this connection, and only after that are registered callbacks told the database is open.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes FTS sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // In the expected shape, laporanId is INTEGER, not null, at primary-key position 1; the
        // other eleven columns are nullable TEXT with position 0 and no default value.
        final HashMap<String, TableInfo.Column> _columnsLaporantable = new HashMap<String, TableInfo.Column>(12);
        _columnsLaporantable.put("laporanTgl", new TableInfo.Column("laporanTgl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLaporantable.put("laporanJam", new TableInfo.Column("laporanJam", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLaporantable.put("laporanKode", new TableInfo.Column("laporanKode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLaporantable.put("laporanNmr", new TableInfo.Column("laporanNmr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLaporantable.put("laporanHarga", new TableInfo.Column("laporanHarga", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLaporantable.put("laporanSn", new TableInfo.Column("laporanSn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLaporantable.put("laporanStatus", new TableInfo.Column("laporanStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLaporantable.put("laporanIdprd", new TableInfo.Column("laporanIdprd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLaporantable.put("laporanMsg", new TableInfo.Column("laporanMsg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLaporantable.put("laporanPos", new TableInfo.Column("laporanPos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLaporantable.put("laporanCek", new TableInfo.Column("laporanCek", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLaporantable.put("laporanId", new TableInfo.Column("laporanId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLaporantable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLaporantable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLaporantable = new TableInfo("laporantable", _columnsLaporantable, _foreignKeysLaporantable, _indicesLaporantable);
        // TableInfo.read inspects the live table, and equality compares columns, foreign keys and
        // indices, so a changed column type or an extra index fails validation.
        final TableInfo _existingLaporantable = TableInfo.read(db, "laporantable");
        if (!_infoLaporantable.equals(_existingLaporantable)) {
          // The message prints the expected and the found table description one after the other,
          // so a failed migration can be diagnosed from the text alone.
          return new RoomOpenHelper.ValidationResult(false, "laporantable(com.zalsato.database.Laporan).\n"
                  + " Expected:\n" + _infoLaporantable + "\n"
                  + " Found:\n" + _existingLaporantable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "36c1fe6480ec40ceef2b3d34ccbf3c53", "c69392ff2810fb16f5b5d59f3c30a9ea");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory taken from the configuration builds the actual helper, and the RoomOpenHelper
    // callback drives creation, migration and opening through it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // With no shadow tables and no views, only writes to laporantable notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "laporantable");
  }

  @Override
  public void clearAllTables() {
    // Must be called off the main thread, and the inherited assert enforces this.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `laporantable`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction has ended so WAL pages holding the deletes are
      // written back. VACUUM is skipped while an outer transaction is still open, because SQLite
      // refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO interface to the converter classes its implementation reports needing.
    _typeConvertersMap.put(LaporanDao.class, DbLap_LaporanDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // Empty because no auto-migration specs are declared, which matches the empty migration list
    // returned below.
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public LaporanDao laporanDao() {
    // Double-checked locking: the volatile read lets later calls skip the lock, and the second
    // null check inside synchronized makes concurrent first calls share one instance.
    if (_laporanDao != null) {
      return _laporanDao;
    } else {
      synchronized(this) {
        if(_laporanDao == null) {
          _laporanDao = new DbLap_LaporanDao_Impl(this);
        }
        return _laporanDao;
      }
    }
  }
}
