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

/**
 * Room database DbBuku at schema version 1 with the table buku.
 */
@SuppressWarnings("unchecked")
public final class DbBuku_Impl extends DbBuku {
  private volatile BukuDao _bukuDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `buku` (`bukuIdd` INTEGER NOT NULL, `bukuTgl` INTEGER, `bukuKode` TEXT, `bukuNmr` TEXT, `bukuHrg` INTEGER NOT NULL, `bukuJual` INTEGER NOT NULL, `bukuSum` INTEGER NOT NULL, `bukuTrx` INTEGER NOT NULL, `bukuStatus` TEXT, `bukuId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '40c9e80562c08e5b6e744f595b5d9998')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `buku`");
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
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsBuku = new HashMap<String, TableInfo.Column>(10);
        _columnsBuku.put("bukuIdd", new TableInfo.Column("bukuIdd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuku.put("bukuTgl", new TableInfo.Column("bukuTgl", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuku.put("bukuKode", new TableInfo.Column("bukuKode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuku.put("bukuNmr", new TableInfo.Column("bukuNmr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuku.put("bukuHrg", new TableInfo.Column("bukuHrg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuku.put("bukuJual", new TableInfo.Column("bukuJual", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuku.put("bukuSum", new TableInfo.Column("bukuSum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuku.put("bukuTrx", new TableInfo.Column("bukuTrx", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuku.put("bukuStatus", new TableInfo.Column("bukuStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuku.put("bukuId", new TableInfo.Column("bukuId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBuku = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBuku = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBuku = new TableInfo("buku", _columnsBuku, _foreignKeysBuku, _indicesBuku);
        final TableInfo _existingBuku = TableInfo.read(db, "buku");
        if (!_infoBuku.equals(_existingBuku)) {
          return new RoomOpenHelper.ValidationResult(false, "buku(com.zalsato.model.Buku).\n"
                  + " Expected:\n" + _infoBuku + "\n"
                  + " Found:\n" + _existingBuku);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "40c9e80562c08e5b6e744f595b5d9998", "3033092b6db7d4aff028af3b02b1511a");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "buku");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `buku`");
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
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BukuDao.class, DbBuku_BukuDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public BukuDao bukuDao() {
    if (_bukuDao != null) {
      return _bukuDao;
    } else {
      synchronized(this) {
        if(_bukuDao == null) {
          _bukuDao = new DbBuku_BukuDao_Impl(this);
        }
        return _bukuDao;
      }
    }
  }
}
