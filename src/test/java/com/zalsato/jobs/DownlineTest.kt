package com.zalsato.jobs

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.ActivityMain
import com.zalsato.Flow
import com.zalsato.R
import com.zalsato.activity.DownlineActivity
import com.zalsato.activity.LaporanActivity
import com.zalsato.database.DbDown
import com.zalsato.database.DbLap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date

/** The downlines of rs001 and their markup, and the server's reports of the day. */
@RunWith(RobolectricTestRunner::class)
class DownlineTest {

    @After
    fun end() = Flow.end()

    private fun text(v: View?, id: Int) = v?.findViewById<TextView>(id)?.text?.toString()
    private fun flash() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_ket)?.text?.toString()
    private fun day(f: String) = SimpleDateFormat(f).format(Date())
    private fun sell(kode: String, tujuan: String) {
        ActivityMain.instance!!.sendChatTrx(kode, tujuan, "1234", "1", "", "0", day("dd/MM/yy HH:mm:ss"))
        assertTrue(Flow.waitUntil { Flow.centerLog().contains("SUKSES $kode.$tujuan") })
    }

    /** The row of list [rvId] whose [id] text is [value]. */
    private fun row(rvId: Int, id: Int, value: String): View? = Flow.rows(Flow.view(rvId) as RecyclerView).firstOrNull { text(it, id) == value }

    /** Picks entry [i] of the latest single-choice dialog. */
    private fun choose(i: Int) {
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        d.listView.setItemChecked(i, true)
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Flow.idle()
    }

    @Test
    fun listAndRegisterDownlines() {
        Flow.login("rs001", "1234", pin = "1234")
        Flow.click(R.id.downline)
        assertTrue(Flow.current is DownlineActivity)
        // the list (LDL) is parsed into downline_db and shown
        Flow.click(R.id.list_downline)
        val dao = DbDown.getInstance(Flow.current)!!.downlineDao()
        assertTrue(Flow.waitUntil { dao.all().any { it.kode == "R002" } })
        val r002 = dao.all().first { it.kode == "R002" }
        assertEquals("TOKO SARI", r002.nama)
        assertEquals("Saldo = Rp.50.000", r002.saldo)
        // the screen lists every stored downline
        val rv = Flow.view(R.id.down_rv) as RecyclerView
        assertTrue(Flow.waitUntil { dao.all().size > 1 && rv.adapter!!.itemCount == dao.all().size })

        // register a downline
        Flow.click(R.id.daftarkan)
        val dft = ShadowDialog.getLatestDialog()
        fun type(id: Int, s: String) = dft.findViewById<TextView>(id).setText(s)
        val hp = "0813" + (10000000..99999999).random() // the center takes a phone number once
        type(R.id.nama, "TOKO UJI"); type(R.id.pemilik, "UJI"); type(R.id.hp, hp)
        type(R.id.alamat, "JL UJI"); type(R.id.markup, "25")
        dft.findViewById<View>(R.id.kirim).performClick()
        assertTrue(Flow.waitUntil { Flow.centerLog().contains("REG.TOKO UJI.UJI.$hp.JL UJI.25.1234") })
        assertTrue(Flow.waitUntil { flash() == "Daftarkan Downline" })
    }

    @Test
    fun reportOfTheDayListsTheSale() {
        Flow.login("rs001", "1234", pin = "1234")
        val tujuan = "081349%06d".format(System.currentTimeMillis() % 1000000)
        sell("S5", tujuan)
        Flow.click(R.id.lap)
        assertTrue(Flow.current is LaporanActivity)
        // the screen opens on the balance mutations (lapPos 1)
        Flow.click(R.id.cek_lap)
        assertTrue(Flow.waitUntil { Flow.centerLog().contains("LAPMUT." + day("ddMMyyyy") + ".1234") })
        val dao = DbLap.getInstance(Flow.current)!!.laporanDao()
        assertTrue(Flow.waitUntil { dao.getLaporanByTglPos(day("yyMMdd"), "1").any { it?.sn == "Beli S5.$tujuan" } })
        val row = dao.getLaporanByTglPos(day("yyMMdd"), "1").first { it?.sn == "Beli S5.$tujuan" }!!
        assertEquals("-5.900", row.harga)
        assertEquals("1", row.idproduk) // a debit
    }

    @Test
    fun markupOfADownlineIsChangedThenChecked() {
        Flow.login("rs001", "1234", pin = "1234")
        Flow.click(R.id.downline)
        Flow.click(R.id.list_downline)
        assertTrue(Flow.waitUntil { row(R.id.down_rv, R.id.txtKode, "R003") != null })
        // tap the downline, "Setup Markup", then Cek (0) or Ubah (1)
        fun markup(which: Int) { Flow.tap(row(R.id.down_rv, R.id.txtKode, "R003")!!.findViewById(R.id.txtKode)); choose(1); choose(which) }
        val m = (100 + System.currentTimeMillis() / 1000 % 900).toString()
        markup(1)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.markup).text = m
        dialog.findViewById<View>(R.id.kirim).performClick()
        assertTrue(Flow.waitUntil { Flow.centerLog().contains(": MARKUP.R003.$m.1234") })
        assertTrue(Flow.waitUntil { flash() == "Ubah Markup" })
        ShadowDialog.getLatestDialog().onBackPressed() // closed by Back: the next answer still shows
        markup(0) // sent at once with the stored PIN
        assertTrue(Flow.waitUntil { flash() == "Cek Markup" })
        assertTrue(Flow.centerLog().contains("CEKMARKUP.R003.1234"))
        assertEquals("Markup downline R003: $m", text(ShadowDialog.getLatestDialog().findViewById(R.id.pesan), R.id.pesan))
        // a wrong PIN: the center refuses and the screen says so
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.close).performClick()
        com.zalsato.utils.Util.savePin("9999")
        markup(0)
        assertTrue(Flow.waitUntil { flash() == "Pin Salah" })
    }

    @Test
    fun transactionReportTotalsTablePrintAndComplaint() {
        Flow.login("rs001", "1234", pin = "1234")
        val tujuan = "081348%06d".format(System.currentTimeMillis() % 1000000)
        sell("S5", tujuan); sell("S10", tujuan)
        Flow.click(R.id.lap)
        val lap = Flow.current
        Flow.tapTab(Flow.view(R.id.lap_switch), 0, 2)
        Flow.click(R.id.cek_lap)
        assertTrue(Flow.waitUntil { Flow.centerLog().contains("LAPTRX." + day("ddMMyyyy") + ".1234") })
        val dao = DbLap.getInstance(lap)!!.laporanDao()
        fun rows() = dao.getLaporanByTglPos(day("yyMMdd"), "0").filterNotNull()
        assertTrue(Flow.waitUntil { rows().count { it.nomor == tujuan && it.status == "SUKSES" } == 2 })
        val s5 = rows().first { it.nomor == tujuan && it.kode == "S5" }
        val reply = Flow.centerLog().substringAfter("SUKSES S5.$tujuan ")
        assertEquals(reply.substringAfter("SN:").substringBefore(" "), s5.sn)
        assertEquals(reply.substringAfter("Harga:").substringBefore(" "), s5.harga)
        // totals of the successful rows, and the table per product
        val ok = rows().filter { it.status == "SUKSES" }
        fun n(v: Long) = "%,d".format(v)
        assertEquals(n(ok.size.toLong()), (Flow.view(R.id.jumlah_sukses) as TextView).text.toString())
        assertEquals(n(ok.sumOf { it.harga!!.replace(".", "").toLong() }), (Flow.view(R.id.total_sukses) as TextView).text.toString())
        Flow.click(R.id.tabel)
        val table = ShadowDialog.getLatestDialog().findViewById<android.view.ViewGroup>(R.id.dt)
        val s5Row = (0 until table.childCount).map { table.getChildAt(it) as android.view.ViewGroup }
            .first { (it.getChildAt(0) as TextView).text == "S5" }
        assertEquals(n(ok.count { it.kode == "S5" }.toLong()), (s5Row.getChildAt(1) as TextView).text.toString())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.close).performClick()

        // a row's detail: print (the receipt screen for its product) and complain (to the server center)
        fun detail() { row(R.id.laporan_rv, R.id.txtName, "S5.$tujuan\n${s5.sn}")!!.findViewById<View>(R.id.laporan_review).performClick(); Flow.idle() }
        detail()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cetak).performClick()
        val print = shadowOf(lap).nextStartedActivity
        assertEquals("Pulsa", print.getStringExtra("PREVIEW"))
        assertEquals(s5.sn, print.getStringExtra("SN"))
        detail()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.complen).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.pesan_komplen).text = "SN belum masuk"
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.kirim).performClick()
        Flow.idle()
        val picker = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.list_cs)
        Flow.tap(Flow.rows(picker).first { text(it, R.id.txtNama) == "Server Center" }.findViewById(R.id.txtNama))
        assertTrue(Flow.waitUntil { Flow.centerLog().contains("Tujuan : $tujuan\nStatus : SUKSES\nSn : ${s5.sn}\n\nSN belum masuk\n  -> Komplain diterima") })
        assertTrue(Flow.centerLog().substringBefore("Tujuan : $tujuan\nStatus").endsWith(": KOMPLAIN\nMohon bantu cek transaksi berikut\nTanggal : " +
            SimpleDateFormat("dd/MM/yy").format(Date()) + "  " + s5.jam + "\nKode Produk : S5\n"))
    }
}
