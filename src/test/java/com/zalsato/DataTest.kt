package com.zalsato

import com.google.firebase.firestore.FirebaseFirestore
import com.zalsato.database.DataBuku
import com.zalsato.database.DbHistory
import com.zalsato.extra.FirebaseExtension
import com.zalsato.utils.Setup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The local history, debts and book through the Room classes as the screens use them, and the seed into Setup. */
@RunWith(RobolectricTestRunner::class)
class DataTest {
    private val app = RuntimeEnvironment.getApplication()
    private val tgl = "16/12/26 10:00:00"

    @Test
    fun sentRowIsUpdatedByRefidAndRepeatedPendingAlternates() {
        val dao = DbHistory.getInstance(app).daoHistory()
        // as BaseActivity does before sending: a DIKIRIM row whose id goes out as [refid]
        dao.insertHistory(tgl, "S10", "08123", "10.900/1.000.000", "", "DIKIRIM", "", "", "", "", "0")
        val refid = dao.lastAddedRowId.toString()
        dao.updateKirim(refid.toInt(), tgl, "DIKIRIM", refid)
        dao.insertOrUpdate(tgl, "S10", "08123", "", "", "PENDING", "", "S10.08123 PENDING", "T1", refid, "")
        assertEquals("PENDING", dao.getHistoryByNmr1("08123")[0].status) // the pending number, found for today's check
        dao.insertOrUpdate(tgl, "S10", "08123", "", "", "PENDING", "", "S10.08123 PENDING", "T1", refid, "")
        assertEquals("MENUNGGU", dao.getHistoryByRefid(refid)!!.status)
        dao.insertOrUpdate(tgl, "S10", "08123", "10.900", "SN123", "SUKSES", "", "SUKSES S10.08123", "T1", refid, "")
        val row = dao.getHistoryByRefid(refid)!!
        assertEquals("SUKSES", row.status)
        assertEquals("SN123", row.sn)
        assertEquals("10.900", row.harga)
        assertEquals(1, dao.allHistory.size)
    }

    @Test
    fun debtIsBookedAndItsAmountSetFromTheSale() {
        val db = DbHistory.getInstance(app)
        db.daoUtang().insertUtang("BUDI", tgl, "S10", "08123", "10.900", "SN123")
        db.daoUtang().insertUpdate(tgl, "SN123", "12.000")
        assertEquals("12.000", db.daoUtang().getDataByName("BUDI")[0].harga)
        db.daoBuku().insertBuku(DataBuku().apply { nama = "BUDI"; alamat = "Jl. Mawar 1" })
        assertEquals(listOf("BUDI"), db.daoBuku().bukuName)
    }

    @Test
    fun serverEntryOfTheSeedReachesSetupAndFollowsChanges() {
        FirebaseFirestore.reset()
        FirebaseExtension().xmppSetup // as LoginActivity and ActivityMain register it
        Flow.idle()
        assertEquals("center@zalsato.local", Setup.getXmppSetup(app).namaServer!!.split(",")[0])
        FirebaseFirestore.getInstance().collection("setup").document("server2")
            .update(mapOf("namaServer" to "pusat@zalsato.local,127.0.0.1:8089"))
        Flow.idle()
        assertTrue(Setup.getXmppSetup(app).namaServer!!.startsWith("pusat@zalsato.local"))
    }
}
