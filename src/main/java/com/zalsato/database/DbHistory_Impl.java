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
 * Room database DbHistory at schema version 18 with the tables historytable, utangtable, bukutable.
 */
@SuppressWarnings("unchecked")
public final class DbHistory_Impl extends DbHistory {
  private volatile DaoHistory_Impl _daoHistory;

  private volatile DaoBuku_Impl _daoBuku;

  private volatile DaoUtang _daoUtang;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(18) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS historytable (historyId INTEGER PRIMARY KEY AUTOINCREMENT , historyTgl TEXT, historyKode TEXT, historyNmr TEXT, historyHarga TEXT, historySn TEXT, historyStatus TEXT, historyIdProduk TEXT, historyMsg TEXT, historyTrx TEXT, historyRefid TEXT, historyJual TEXT NOT NULL )");
        db.execSQL("CREATE TABLE IF NOT EXISTS utangtable ( utangId INTEGER PRIMARY KEY AUTOINCREMENT , utangNama TEXT, utangTgl TEXT UNIQUE, utangKode TEXT, utangNmr TEXT, utangHarga TEXT, utangSn TEXT )");
        db.execSQL("CREATE TABLE IF NOT EXISTS bukutable ( bukuId INTEGER PRIMARY KEY AUTOINCREMENT , bukuNama TEXT, bukuAlamat TEXT )");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cbb3ef3e40bee6d95f8ce8ebbf8fb13e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `historytable`");
        db.execSQL("DROP TABLE IF EXISTS `utangtable`");
        db.execSQL("DROP TABLE IF EXISTS `bukutable`");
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
        final HashMap<String, TableInfo.Column> _columnsHistorytable = new HashMap<String, TableInfo.Column>(12);
        _columnsHistorytable.put("historyId", new TableInfo.Column("historyId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistorytable.put("historyTgl", new TableInfo.Column("historyTgl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistorytable.put("historyKode", new TableInfo.Column("historyKode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistorytable.put("historyNmr", new TableInfo.Column("historyNmr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistorytable.put("historyHarga", new TableInfo.Column("historyHarga", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistorytable.put("historySn", new TableInfo.Column("historySn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistorytable.put("historyStatus", new TableInfo.Column("historyStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistorytable.put("historyIdProduk", new TableInfo.Column("historyIdProduk", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistorytable.put("historyMsg", new TableInfo.Column("historyMsg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistorytable.put("historyTrx", new TableInfo.Column("historyTrx", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistorytable.put("historyRefid", new TableInfo.Column("historyRefid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistorytable.put("historyJual", new TableInfo.Column("historyJual", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistorytable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistorytable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistorytable = new TableInfo("historytable", _columnsHistorytable, _foreignKeysHistorytable, _indicesHistorytable);
        final TableInfo _existingHistorytable = TableInfo.read(db, "historytable");
        if (!_infoHistorytable.equals(_existingHistorytable)) {
          return new RoomOpenHelper.ValidationResult(false, "historytable(com.zalsato.database.DataHistory).\n"
                  + " Expected:\n" + _infoHistorytable + "\n"
                  + " Found:\n" + _existingHistorytable);
        }
        final HashMap<String, TableInfo.Column> _columnsUtangtable = new HashMap<String, TableInfo.Column>(7);
        _columnsUtangtable.put("utangId", new TableInfo.Column("utangId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtangtable.put("utangNama", new TableInfo.Column("utangNama", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtangtable.put("utangTgl", new TableInfo.Column("utangTgl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtangtable.put("utangKode", new TableInfo.Column("utangKode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtangtable.put("utangNmr", new TableInfo.Column("utangNmr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtangtable.put("utangHarga", new TableInfo.Column("utangHarga", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtangtable.put("utangSn", new TableInfo.Column("utangSn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUtangtable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUtangtable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUtangtable = new TableInfo("utangtable", _columnsUtangtable, _foreignKeysUtangtable, _indicesUtangtable);
        final TableInfo _existingUtangtable = TableInfo.read(db, "utangtable");
        if (!_infoUtangtable.equals(_existingUtangtable)) {
          return new RoomOpenHelper.ValidationResult(false, "utangtable(com.zalsato.database.DataUtang).\n"
                  + " Expected:\n" + _infoUtangtable + "\n"
                  + " Found:\n" + _existingUtangtable);
        }
        final HashMap<String, TableInfo.Column> _columnsBukutable = new HashMap<String, TableInfo.Column>(3);
        _columnsBukutable.put("bukuId", new TableInfo.Column("bukuId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBukutable.put("bukuNama", new TableInfo.Column("bukuNama", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBukutable.put("bukuAlamat", new TableInfo.Column("bukuAlamat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBukutable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBukutable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBukutable = new TableInfo("bukutable", _columnsBukutable, _foreignKeysBukutable, _indicesBukutable);
        final TableInfo _existingBukutable = TableInfo.read(db, "bukutable");
        if (!_infoBukutable.equals(_existingBukutable)) {
          return new RoomOpenHelper.ValidationResult(false, "bukutable(com.zalsato.database.DataBuku).\n"
                  + " Expected:\n" + _infoBukutable + "\n"
                  + " Found:\n" + _existingBukutable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "cbb3ef3e40bee6d95f8ce8ebbf8fb13e", "215b091fb731e338d6804fcf535f1606");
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
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "historytable","utangtable","bukutable");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `historytable`");
      _db.execSQL("DELETE FROM `utangtable`");
      _db.execSQL("DELETE FROM `bukutable`");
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
    _typeConvertersMap.put(DaoHistory.class, DaoHistory_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoBuku.class, DaoBuku_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoUtang.class, DaoUtang_Impl.getRequiredConverters());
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
  public DaoHistory_Impl daoHistory() {
    if (_daoHistory != null) {
      return _daoHistory;
    } else {
      synchronized(this) {
        if(_daoHistory == null) {
          _daoHistory = new DaoHistory_Impl(this);
        }
        return _daoHistory;
      }
    }
  }

  @Override
  public DaoBuku_Impl daoBuku() {
    if (_daoBuku != null) {
      return _daoBuku;
    } else {
      synchronized(this) {
        if(_daoBuku == null) {
          _daoBuku = new DaoBuku_Impl(this);
        }
        return _daoBuku;
      }
    }
  }

  @Override
  public DaoUtang daoUtang() {
    if (_daoUtang != null) {
      return _daoUtang;
    } else {
      synchronized(this) {
        if(_daoUtang == null) {
          _daoUtang = new DaoUtang_Impl(this);
        }
        return _daoUtang;
      }
    }
  }
}
