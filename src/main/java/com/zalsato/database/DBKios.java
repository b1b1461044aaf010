package com.zalsato.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The kiosk (shop) database: product types (jenis), stock items (kios), the open carts
 * (keranjang_temp), the carts of finished sales/purchases (keranjang) and their history (riwayat).
 */
public class DBKios extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "db_kios";
    private static final int DATABASE_VERSION = 1;

    private static final String JENIS_TABLE = "jenistable";
    private static final String KIOS_TABLE = "kiostable";
    private static final String CART_TEMP_TABLE = "keranjangtemptable";
    private static final String CART_TABLE = "keranjangtable";
    private static final String RIWAYAT_TABLE = "riwayattable";
    private static final String CART_COLUMNS = "(id INTEGER PRIMARY KEY AUTOINCREMENT, kode TEXT, nama TEXT, harga TEXT, jumlah TEXT, total TEXT, satuan TEXT, tanggal TEXT, laba TEXT)";

    private static DBKios mInstance;

    public DBKios(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DBKios getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DBKios(context.getApplicationContext());
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + JENIS_TABLE + "(id INTEGER PRIMARY KEY AUTOINCREMENT, kode TEXT, nama TEXT, icon TEXT)");
        db.execSQL("CREATE TABLE " + KIOS_TABLE + "(id INTEGER PRIMARY KEY AUTOINCREMENT, kode TEXT, nama TEXT, kodeProduk TEXT, harga TEXT, satuan TEXT, jumlah TEXT, beli TEXT)");
        db.execSQL("CREATE TABLE " + CART_TEMP_TABLE + CART_COLUMNS);
        db.execSQL("CREATE TABLE " + CART_TABLE + CART_COLUMNS);
        db.execSQL("CREATE TABLE " + RIWAYAT_TABLE + "(id INTEGER PRIMARY KEY AUTOINCREMENT, kode TEXT, nama TEXT, jumlah TEXT, total TEXT, tanggal TEXT, laba TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : new String[]{JENIS_TABLE, KIOS_TABLE, CART_TEMP_TABLE, CART_TABLE, RIWAYAT_TABLE}) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }

    public void closeDb() {
        close();
    }

    private static String str(Cursor c, int i) {
        String s = c.getString(i);
        return s == null ? "" : s;
    }

    // ---- jenis (product types)

    private List<KiosJenis> queryJenis(String sql, String... args) {
        List<KiosJenis> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                list.add(new KiosJenis(c.getInt(0), str(c, 1), str(c, 2), str(c, 3)));
            }
        }
        return list;
    }

    public List<KiosJenis> getAllProduk() {
        return queryJenis("SELECT id, kode, nama, icon FROM " + JENIS_TABLE + " ORDER BY kode");
    }

    public void insertProduk(String kode, String nama, String icon) {
        getWritableDatabase().execSQL("INSERT INTO " + JENIS_TABLE + " (kode, nama, icon) VALUES (?, ?, ?)", new Object[]{kode, nama, icon});
    }

    public void updateProduk(int id, String kode, String nama, String icon) {
        getWritableDatabase().execSQL("UPDATE " + JENIS_TABLE + " SET kode=?, nama=?, icon=? WHERE id=?", new Object[]{kode, nama, icon, id});
    }

    public void deleteProduk(int id) {
        getWritableDatabase().execSQL("DELETE FROM " + JENIS_TABLE + " WHERE id=?", new Object[]{id});
    }

    private String jenisColumn(String column, String jenisNama) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT " + column + " FROM " + JENIS_TABLE + " WHERE nama=?", new String[]{jenisNama})) {
            if (c.moveToFirst()) return c.getString(0);
        }
        return null;
    }

    /** The kode of the type named jenisNama. */
    public String getKodeProduk(String jenisNama) {
        return jenisColumn("kode", jenisNama);
    }

    /** The icon of the type named jenisNama. */
    public String getIconJenis(String jenisNama) {
        return jenisColumn("icon", jenisNama);
    }

    /** The icon of the type an item refers to by its kodeProduk (the type's name). */
    public String getIconNama(String kodeProduk) {
        return jenisColumn("icon", kodeProduk);
    }

    // ---- kios (stock items)

    private List<Kios> queryKios(String sql, String... args) {
        List<Kios> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                list.add(new Kios(c.getInt(0), str(c, 1), str(c, 2), str(c, 3), str(c, 4), str(c, 5), str(c, 6), str(c, 7)));
            }
        }
        return list;
    }

    private static final String KIOS_SELECT = "SELECT id, kode, nama, kodeProduk, harga, satuan, jumlah, beli FROM " + KIOS_TABLE;

    public List<Kios> getAllKios() {
        return queryKios(KIOS_SELECT + " ORDER BY nama");
    }

    public void insertKios(String kode, String nama, String kodeProduk, String harga, String satuan, String jumlah, String beli) {
        getWritableDatabase().execSQL("INSERT INTO " + KIOS_TABLE + " (kode, nama, kodeProduk, harga, satuan, jumlah, beli) VALUES (?, ?, ?, ?, ?, ?, ?)",
                new Object[]{kode, nama, kodeProduk, harga, satuan, jumlah, beli});
    }

    public void updateKios(int id, String kode, String nama, String kodeProduk, String harga, String satuan, String jumlah, String beli) {
        getWritableDatabase().execSQL("UPDATE " + KIOS_TABLE + " SET kode=?, nama=?, kodeProduk=?, harga=?, satuan=?, jumlah=?, beli=? WHERE id=?",
                new Object[]{kode, nama, kodeProduk, harga, satuan, jumlah, beli, id});
    }

    public void deleteKios(int id) {
        getWritableDatabase().execSQL("DELETE FROM " + KIOS_TABLE + " WHERE id=?", new Object[]{id});
    }

    public Kios getKiosbyNama(String nama) {
        List<Kios> list = queryKios(KIOS_SELECT + " WHERE nama=?", nama);
        return list.isEmpty() ? null : list.get(0);
    }

    public Kios getKiosbyKode(String kode) {
        List<Kios> list = queryKios(KIOS_SELECT + " WHERE kode=?", kode);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The items of the type named jenisNama. */
    public List<Kios> getKiosbyJenis(String jenisNama) {
        return queryKios(KIOS_SELECT + " WHERE kodeProduk=?", jenisNama);
    }

    /** The type name (kodeProduk) of the item named namaKios. */
    public String getKodeProdukNama(String namaKios) {
        Kios kios = getKiosbyNama(namaKios);
        return kios == null ? null : kios.getKodeProduk();
    }

    // ---- carts

    private ArrayList<KiosKeranjang> queryCart(String sql, String... args) {
        ArrayList<KiosKeranjang> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                KiosKeranjang k = new KiosKeranjang(c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                        c.getString(5), c.getString(6), c.getString(7), c.getString(8));
                k.setId(c.getInt(0));
                list.add(k);
            }
        }
        return list;
    }

    private void insertCart(String table, String kode, String nama, String harga, String jumlah, String total, String satuan, String tanggal, String laba) {
        getWritableDatabase().execSQL("INSERT INTO " + table + " (kode, nama, harga, jumlah, total, satuan, tanggal, laba) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{kode, nama, harga, jumlah, total, satuan, tanggal, laba});
    }

    /** Adds a line to the open cart of mode kode ("JUAL"/"BELI"). */
    public void insertCartTemp(String kode, String nama, String harga, String jumlah, String total, String satuan, String tanggal, String laba) {
        insertCart(CART_TEMP_TABLE, kode, nama, harga, jumlah, total, satuan, tanggal, laba);
    }

    /** The open cart of mode kode. */
    public ArrayList<KiosKeranjang> getChartbyKode(String kode) {
        return queryCart("SELECT id, kode, nama, harga, jumlah, total, satuan, tanggal, laba FROM " + CART_TEMP_TABLE + " WHERE kode=? ORDER BY id", kode);
    }

    /** Removes one line of an open cart. */
    public void deleteAllCart(int id) {
        getWritableDatabase().execSQL("DELETE FROM " + CART_TEMP_TABLE + " WHERE id=?", new Object[]{id});
    }

    /** Books a line of a finished sale/purchase made at tanggal. */
    public void insertCart(String kode, String nama, String harga, String jumlah, String total, String satuan, String tanggal, String laba) {
        insertCart(CART_TABLE, kode, nama, harga, jumlah, total, satuan, tanggal, laba);
    }

    /** The lines of the sale/purchase made at tanggal. */
    public ArrayList<KiosKeranjang> getChartbyTanggal(String tanggal) {
        return queryCart("SELECT id, kode, nama, harga, jumlah, total, satuan, tanggal, laba FROM " + CART_TABLE + " WHERE tanggal=? ORDER BY id", tanggal);
    }

    public void deleteCart(int id) {
        getWritableDatabase().execSQL("DELETE FROM " + CART_TABLE + " WHERE id=?", new Object[]{id});
    }

    // ---- riwayat (history)

    public List<KiosRiwayat> getAllRiwayat() {
        List<KiosRiwayat> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id, kode, nama, jumlah, total, tanggal, laba FROM " + RIWAYAT_TABLE + " ORDER BY id DESC", null)) {
            while (c.moveToNext()) {
                list.add(new KiosRiwayat(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6)));
            }
        }
        return list;
    }

    public void insertRiwayat(String kode, String nama, String jumlah, String total, String tanggal, String laba) {
        getWritableDatabase().execSQL("INSERT INTO " + RIWAYAT_TABLE + " (kode, nama, jumlah, total, tanggal, laba) VALUES (?, ?, ?, ?, ?, ?)",
                new Object[]{kode, nama, jumlah, total, tanggal, laba});
    }

    public void deleteRiwayat(int id) {
        getWritableDatabase().execSQL("DELETE FROM " + RIWAYAT_TABLE + " WHERE id=?", new Object[]{id});
    }

    /** The id of the newest history row. */
    public int getLastAddedRowId() {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT max(id) FROM " + RIWAYAT_TABLE, null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }
}
