/*
 * Reads and writes DataHistory transaction records through Room, with Kotlin default methods on
 * top that decide whether to insert a new row or update an existing one. Lookups by trxid, refid
 * or id feed those decisions, and each decision then calls either the raw column insert or the
 * full-column update. A PENDING status toggles with MENUNGGU when pending reports repeat. Rows
 * with status DIKIRIM can be moved on by updateKirim.
 */
package com.zalsato.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface DaoHistory {

    @Query("SELECT * FROM DataHistory")
    fun getAllHistory(): List<DataHistory>

    /**
     * Room re-runs this query and pushes a new list to observers whenever the DataHistory table
     * changes.
     */
    @Query("SELECT * FROM DataHistory")
    fun getAllLiveHistory(): LiveData<List<DataHistory>>

    @Query("SELECT nomor FROM DataHistory")
    fun getAllHistoryNomor(): MutableList<String>

    @Query("SELECT * FROM DataHistory WHERE nomor | jual LIKE :status1 or status LIKE :status1 or nomor | jual LIKE :status2 or status LIKE :status2 or nomor | jual LIKE :status3 or status LIKE :status3 ORDER BY id desc")
    fun getHistBuku(status1: String, status2: String, status3: String): LiveData<List<DataHistory>>

    @Query("SELECT * FROM DataHistory WHERE nomor LIKE(:nmr) or kode LIKE(:kode)")
    fun getHistoryByNmr(nmr: String, kode: String): List<DataHistory>

    @Query("SELECT * FROM DataHistory WHERE nomor LIKE(:nmr)")
    fun getHistoryByNmr1(nmr: String): List<DataHistory>

    @Query("SELECT * FROM DataHistory WHERE id=:id OR nomor LIKE(:status1) OR nomor LIKE(:status2) OR nomor LIKE(:status3)")
    fun getHistoryBuku(id: Int, status1: String, status2: String, status3: String): List<DataHistory>

    @Query("SELECT * FROM DataHistory WHERE harga=:harga AND nomor LIKE(:status1)")
    fun getHistoryByHrg(harga: String, status1: String): DataHistory?

    @Query("SELECT * FROM DataHistory WHERE harga=:nominal AND jual=:tujuan AND status LIKE(:status1)")
    fun getHistoryByHrg1(nominal: String, tujuan: String, status1: String): List<DataHistory>

    @Query("SELECT * FROM DataHistory WHERE id=:id")
    fun getHistoryById(id: Int): DataHistory?

    @Query("SELECT * FROM DataHistory WHERE tgl=:tgl AND msg LIKE(:sn)")
    fun getHistoryByTgl(tgl: String, sn: String): DataHistory?

    @Query("SELECT * FROM DataHistory WHERE trxid=:trx")
    fun getHistoryByTrx(trx: String): DataHistory?

    @Query("SELECT * FROM DataHistory WHERE refid=:refid")
    fun getHistoryByRefid(refid: String): DataHistory?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHistory(dataHistory: DataHistory)

    /**
     * Lists every column except id, so the database assigns the key.
     */
    @Query("INSERT INTO DataHistory (tgl,kode,nomor,harga,sn,status,idproduk,msg,trxid,refid,jual) values(:tgl,:kode,:nomor,:harga,:sn,:status,:idproduk,:msg,:trx,:refid,:jual)")
    fun insertHistory(tgl: String, kode: String, nomor: String, harga: String, sn: String, status: String, idproduk: String, msg: String, trx: String, refid: String, jual: String)

    /**
     * Inserts unless trxid is non-empty and a row with that trxid already exists; an empty trxid
     * always inserts. The arguments are mapped as follows: nominal is stored as kode, tujuan as
     * nomor and message as msg, while idproduk and refid are stored empty.
     */
    fun insertHistory(tanggal: String, nominal: String, tujuan: String, harga: String, mSn: String, status: String, message: String, jual: String, trxid: String) {
        if (trxid.isNotEmpty()){
            if (getHistoryByTrx(trxid) != null)
                return
        }
        insertHistory(tanggal, nominal, tujuan, harga, mSn, status, "", message, trxid,"",jual)
    }

    @Query("UPDATE DataHistory SET tgl=:tgl,kode=:kode,nomor=:nomor,harga=:harga,sn=:sn,status=:status,idproduk=:idproduk,msg=:msg,trxid=:trx,refid=:refid,jual=:jual WHERE id=:id")
    fun updateHistory(id: Int, tgl: String, kode: String, nomor: String, harga: String, sn: String, status: String, idproduk: String, msg: String, trx: String, refid: String, jual: String)

    @Query("UPDATE DataHistory SET jual=:jual WHERE id=:id")
    fun updateJualHistory(id: Int, jual: String)

    @Update
    fun updateHistory2(dataHistory: DataHistory)

    @Delete
    fun delete(dataHistory: DataHistory)

    @Query("DELETE FROM DataHistory WHERE id=:id")
    fun deleteHistory(id: Int)

    /**
     * Returns the highest id, which insertOrAbai treats as the most recently inserted row.
     */
    @Query("SELECT id FROM DataHistory ORDER BY id DESC LIMIT 1")
    fun getLastAddedRowId(): Int

    /**
     * Skips an insert that repeats the newest row. It inserts and returns true when there is no
     * newest row, or when the newest row's status, kode, nomor or jual differs; otherwise it
     * returns false. harga, sn, msg and the other columns are not compared, so a row that differs
     * only in those is dropped.
     */
    fun insertOrAbai(tgl: String, kode: String, nomor: String, harga: String, sn: String, status: String, idproduk: String, msg: String, trx: String, refid: String, jual: String): Boolean{
        val last = getHistoryById(getLastAddedRowId())
        return if (last == null){
            insertHistory(tgl, kode, nomor, harga, sn, status, idproduk, msg, trx, refid, jual)
            true
        } else if (last.status != status || last.kode != kode || last.nomor != nomor || last.jual != jual){
            insertHistory(tgl, kode, nomor, harga, sn, status, idproduk, msg, trx, refid, jual)
            true
        } else false
    }

    /**
     * Matches on refid. An incoming PENDING over a stored PENDING is saved as MENUNGGU, and over a
     * stored MENUNGGU as PENDING, so repeated pending reports alternate; any other status is saved
     * as given. Stored kode, nomor, refid and jual are kept unless empty, harga and idproduk take
     * the new value unless it is empty, and tgl, sn, msg and trx are always overwritten. The !!
     * calls throw if the stored row holds null in those columns.
     */
    fun insertOrUpdate(tgl: String, kode: String, nomor: String, harga: String, sn: String, status: String, idproduk: String, msg: String, trx: String, refid: String, jual: String){
        val cek = getHistoryByRefid(refid)
        var statusSimpan = status
        if (cek == null) {
            insertHistory(tgl, kode, nomor, harga, sn, status, idproduk, msg, trx, refid, jual)
        } else {
            if (status == "PENDING") {
                if (cek.status == "PENDING")
                    statusSimpan = "MENUNGGU"
                else
                    if (cek.status == "MENUNGGU")
                        statusSimpan = "PENDING"
            }
            updateHistory(
                cek.id!!,
                tgl,
                cek.kode!!.ifEmpty { kode },
                cek.nomor!!.ifEmpty { nomor },
                harga.ifEmpty { cek.harga!! },
                sn,
                statusSimpan,
                idproduk.ifEmpty { cek.idproduk!! },
                msg,
                trx,
                cek.refid!!.ifEmpty { refid },
                cek.jual.ifEmpty { jual }
            )
        }
    }

    /**
     * Uses the same merge as insertOrUpdate, but matches on trxid and writes the stored trxid back
     * unchanged.
     */
    fun insertOrUpdateTrx(tgl: String, kode: String, nomor: String, harga: String, sn: String, status: String, idproduk: String, msg: String, trx: String, refid: String, jual: String){
        val cek = getHistoryByTrx(trx)
        var statusSimpan = status
        if (cek == null) {
            insertHistory(tgl, kode, nomor, harga, sn, status, idproduk, msg, trx, refid, jual)
        } else {
            if (status == "PENDING") {
                if (cek.status == "PENDING")
                    statusSimpan = "MENUNGGU"
                else
                    if (cek.status == "MENUNGGU")
                        statusSimpan = "PENDING"
            }
            updateHistory(
                cek.id!!,
                tgl,
                cek.kode!!.ifEmpty { kode },
                cek.nomor!!.ifEmpty { nomor },
                harga.ifEmpty { cek.harga!! },
                sn,
                statusSimpan,
                idproduk.ifEmpty { cek.idproduk!! },
                msg,
                cek.trxid!!,
                cek.refid!!.ifEmpty { refid },
                cek.jual.ifEmpty { jual }
            )
        }
    }

    /**
     * Changes only a row whose status is DIKIRIM, and only its tgl, status and refid. A missing id
     * or any other status does nothing.
     */
    fun updateKirim(id: Int, tgl: String, status: String, refid: String){
        val cek = getHistoryById(id)
        if (cek != null) {
            if (cek.status == "DIKIRIM") {
                updateHistory(id, tgl, cek.kode!!, cek.nomor!!, cek.harga!!, cek.sn!!, status, cek.idproduk!!, cek.msg!!, cek.trxid!!, refid, cek.jual)
            }
        }
    }

}
