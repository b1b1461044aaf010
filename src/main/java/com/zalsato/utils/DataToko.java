package com.zalsato.utils;

/**
 * The shop's name, address and advert line printed on receipts (SharedPreferences "data_toko").
 */
public class DataToko {
    private String nama_toko;
    private String alamat;
    private String iklan_toko;

    public String getNama_toko() {
        return nama_toko;
    }

    public void setNama_toko(String nama_toko) {
        this.nama_toko = nama_toko;
    }

    public String getAlamat() {
        return alamat;
    }

    public void setAlamat(String alamat) {
        this.alamat = alamat;
    }

    public String getIklan_toko() {
        return iklan_toko;
    }

    public void setIklan_toko(String iklan_toko) {
        this.iklan_toko = iklan_toko;
    }
}
