package com.zalsato.jobs

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.ActivityMain
import com.zalsato.Flow
import com.zalsato.R
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/** Jobs 44-48, 53-55: the Riwayat tab over rows written from the center's replies to a purchase. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {

    @After
    fun end() = Flow.end()

    private val dao get() = DbHistory.getInstance(Flow.current)!!.daoHistory()
    private fun center() = File("/tmp/zalsato-servers/center/center.log").readText()

    /** A number of this run (the center answers a repeat of the same day with DOBEL). */
    private fun number(job: Int) = "0813%02d%06d".format(job, System.currentTimeMillis() % 1000000)

    /** Logs in as rs001, buys S5 for [tujuan] through ActivityMain and opens the Riwayat tab on its row. */
    private fun buyAndOpenHistory(tujuan: String): DataHistory {
        Flow.login("rs001", "1234", pin = "1234")
        ActivityMain.instance!!.sendChatTrx("S5", tujuan, "1234", "1", "", "0", SimpleDateFormat("dd/MM/yy HH:mm:ss").format(Date()))
        assertTrue(Flow.waitUntil { dao.getAllHistory().any { it.nomor == tujuan && it.status == "SUKSES" } })
        Flow.current.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_nav).selectedItemId = 1
        Flow.idle()
        return dao.getAllHistory().last { it.nomor == tujuan }
    }

    private fun rows(): RecyclerView = Flow.view(R.id.historyRv) as RecyclerView

    @Test
    fun historyListsThePurchaseAndChecksItsStatus() {
        val tujuan = number(44)
        val row = buyAndOpenHistory(tujuan)
        assertEquals("5.900", row.harga) // the center's price of S5 (data.json) for R001, which has no upline
        val detail = openDetail(tujuan) // the search keeps this row alone
        assertEquals(tujuan, (detail.findViewById<TextView>(R.id.no_tujuan)).text.toString())
        detail.findViewById<android.view.View>(R.id.cek_trx).performClick()
        Flow.idle()
        assertTrue(Flow.waitUntil { center().contains("CEKID.${row.trxid}.1234") })
        // the center's line for that trxid is offered in the check dialog; choosing it updates the row
        val cek = ShadowDialog.getLatestDialog()
        val list = cek.findViewById<RecyclerView>(R.id.cek_rv)
        assertTrue(Flow.waitUntil { list.childCount == 1 })
        assertEquals("SUKSES", ActivityMain.cekAdapter.list[0].status)
        list.getChildAt(0).findViewById<android.view.View>(R.id.laporan_review).performClick()
        Flow.idle()
        val checked = dao.getHistoryById(row.id!!)!!
        assertEquals(row.sn, checked.sn)
        assertEquals("", checked.msg)
    }

    private fun openDetail(tujuan: String): android.app.Dialog {
        Flow.type(R.id.search_history, tujuan)
        Flow.idle()
        assertTrue(Flow.waitUntil(5.0) { rows().childCount == 1 })
        rows().getChildAt(0).findViewById<android.view.View>(R.id.history_cv).performClick()
        Flow.idle()
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun sellingPriceOfASaleIsEditedFromItsDetail() {
        val tujuan = number(55)
        val row = buyAndOpenHistory(tujuan)
        openDetail(tujuan).findViewById<android.view.View>(R.id.edit_harga).performClick()
        Flow.idle()
        val jual = ShadowDialog.getLatestDialog()
        jual.findViewById<TextView>(R.id.bayar).text = "7000"
        assertEquals("1,100", jual.findViewById<TextView>(R.id.kembali).text.toString()) // profit over the 5.900 paid
        jual.findViewById<android.view.View>(R.id.jual).performClick()
        Flow.idle()
        assertEquals("7,000", dao.getHistoryById(row.id!!)!!.jual)
    }
}
