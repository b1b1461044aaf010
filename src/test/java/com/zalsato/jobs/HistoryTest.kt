package com.zalsato.jobs

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.skydoves.powerspinner.PowerSpinnerView
import com.zalsato.ActivityMain
import com.zalsato.Flow
import com.zalsato.R
import com.zalsato.activity.ActivityBuku
import com.zalsato.activity.AkunKreditActivity
import com.zalsato.activity.KirimActivity
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.jivesoftware.smack.ConnectionConfiguration
import org.jivesoftware.smack.chat2.ChatManager
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

/** The Riwayat tab over rows written from the center's replies to a purchase, a deposit ticket and a transfer. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {

    @After
    fun end() = Flow.end()

    private val dao get() = DbHistory.getInstance(Flow.current)!!.daoHistory()

    /** A number of this run (the center answers a repeat of the same day with DOBEL). */
    private fun number(tag: Int) = "0813%02d%06d".format(tag, System.currentTimeMillis() % 1000000)

    /** Logs in as rs001, buys S5 for [tujuan] through ActivityMain and opens the Riwayat tab on its row. */
    private fun buyAndOpenHistory(tujuan: String): DataHistory {
        Flow.login("rs001", "1234", pin = "1234")
        ActivityMain.instance!!.sendChatTrx("S5", tujuan, "1234", "1", "", "0", SimpleDateFormat("dd/MM/yy HH:mm:ss").format(Date()))
        assertTrue(Flow.waitUntil { dao.getAllHistory().any { it.nomor == tujuan && it.status == "SUKSES" } })
        Flow.tab(1)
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
        assertTrue(Flow.waitUntil { Flow.centerLog().contains("CEKID.${row.trxid}.1234") })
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
        Flow.tap(rows().getChildAt(0).findViewById(R.id.txtName))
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

    /** A deposit ticket, a transfer and a withdrawal: the center's answers are rows under their filters. */
    @Test
    fun ticketAndTransfersAreListedWithTheirDetails() {
        val main = Flow.login("rs001", "1234", pin = "1234")
        Flow.click(R.id.topup)
        Flow.find(latest().window!!.decorView, "TRANSFER")!!.performClick(); Flow.idle(); Flow.follow()
        Flow.type(R.id.insertdep, "42000")
        Flow.click(R.id.kirim)
        assertTrue(Flow.waitUntil { text(R.id.bca) == "1234567890" })
        val jumlah = text(R.id.jumlah).replace(Regex("\\D"), "") // the center adds a unique code
        Flow.current.finish(); Flow.idle(); Flow.current = main
        fun transfer(tab: Int, amount: String) { // Home's "QR/transfer", "Transfer Saldo" preselected
            Flow.click(R.id.qr)
            (latest() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); Flow.idle()
            Flow.tapTab(latest().findViewById(R.id.trf_switch), tab, 2)
            latest().apply { type(R.id.agen, "R002"); type(R.id.jumlah, amount); click(R.id.kirim) }
        }
        transfer(0, "2300")
        transfer(1, "700")
        assertTrue(Flow.waitUntil { dao.getAllHistory().count { it.status == "TRANSFER" } == 2 })
        Flow.tab(1)
        fun shown(filter: Int): List<View> {
            (Flow.view(R.id.history_sp) as PowerSpinnerView).selectItemByIndex(filter); Flow.idle()
            return Flow.rows(rows())
        }
        // "Tiket & Deposit" (with this JVM's pasted rows too): the ticket, whose detail lists the banks it named
        Flow.tap(shown(2).single { it.findViewById<TextView>(R.id.txtHarga).text == "Rp.%,d".format(jumlah.toLong()) }.findViewById(R.id.txtName))
        latest().apply {
            assertEquals(listOf("TIKET", "1234567890", "1230001234567", "%,d".format(jumlah.toLong())),
                listOf(R.id.status, R.id.bca, R.id.man, R.id.harga).map { findViewById<TextView>(it).text.toString() })
            assertEquals(View.VISIBLE, findViewById<View>(R.id.copy_bca).visibility)
            dismiss()
        }
        // "Transfer": both, the withdrawal negative; the transfer's Cetak prints its receipt
        val trf = shown(1)
        assertEquals(listOf("Rp.-700", "Rp.2,300"), trf.map { it.findViewById<TextView>(R.id.txtHarga).text.toString() }.sorted())
        Flow.tap(trf.first { it.findViewById<TextView>(R.id.txtHarga).text == "Rp.2,300" }.findViewById(R.id.txtName))
        assertEquals("TOKO SARI", latest().findViewById<TextView>(R.id.no_tujuan).text.toString())
        latest().click(R.id.print)
        Flow.click(R.id.next)
        val receipt = (Flow.current as com.zalsato.preview.PreviewTransfer).binding.include
        assertEquals(listOf("R002", "2300"), listOf(receipt.idpel.text.toString(), receipt.jumlah.text.toString().replace(Regex("\\D"), "")))
    }

    /** Replies pasted into the history's "add" dialog: a ticket that is then cancelled, and a credited deposit. */
    @Test
    fun pastedTicketCancellationAndDepositAreRows() {
        Flow.login("rs001", "1234", pin = "1234")
        Flow.tab(1)
        fun paste(text: String) { Flow.click(R.id.add); latest().apply { type(R.id.add_sukses, text); click(R.id.save) } }
        for (jumlah in listOf("10.123", "10.456"))
            paste("TIKET DEPOSIT Rp $jumlah transfer ke BCA 1234567890 a/n ZALSATO atau MANDIRI 1230001234567 a/n ZALSATO. Berlaku 3 jam")
        paste("Tiket dibatalkan") // the seed's tiketBatal: the newest ticket
        paste("Deposit Rp 50.000 masuk. Saldo:10.050.000")
        assertEquals(listOf("DEPOSIT 50000 DEPOSIT", "TIKET DEPOSIT 10123 TIKET", "TIKET DEPOSIT 10456 TIKET BATAL"),
            dao.getAllHistory().filter { it.harga in listOf("10123", "10456", "50000") }.map { "${it.kode} ${it.harga} ${it.status}" }.sorted())
    }

    private fun latest(): Dialog = ShadowDialog.getLatestDialog()
    private fun Dialog.click(id: Int) { findViewById<View>(id).performClick(); Flow.idle(); Flow.follow() }
    private fun Dialog.type(id: Int, text: String) { findViewById<TextView>(id).text = text }
    private fun text(id: Int) = (Flow.view(id) as TextView).text.toString()

    @Test
    fun resendFromHistoryAsksThePinChecksTheNumberAndGoesOutWithTheNextCounter() {
        val tujuan = number(46)
        buyAndOpenHistory(tujuan)
        com.zalsato.utils.Util.savePin("") // no PIN kept on the device: the resend asks for it
        openDetail(tujuan).click(R.id.ulang)
        latest().click(R.id.lanjut) // sent today already: the repeat warning offers counter 2
        val pin = latest()
        pin.click(R.id.kirim)
        assertEquals("Empty", pin.findViewById<TextView>(R.id.pin).error)
        pin.type(R.id.pin, "1234")
        pin.click(R.id.kirim)
        // the number's transactions of today are listed before it goes out; none is pending
        val tgl = SimpleDateFormat("ddMMyyyy").format(Date())
        assertTrue(Flow.waitUntil { Flow.centerLog().contains("CEK.$tujuan.$tgl.1234") && ActivityMain.cekAdapter.list.isNotEmpty() })
        latest().click(R.id.kirim)
        assertTrue(Flow.current is KirimActivity)
        assertTrue(Flow.waitUntil(30.0) { text(R.id.tv_ket) == "Transaksi Berhasil" })
        assertTrue(Flow.centerLog().contains("S5.2.$tujuan.1234"))
        assertTrue(Flow.waitUntil { dao.getAllHistory().count { it.nomor == tujuan && it.status == "SUKSES" } == 2 })
        // a debt sale from this result: its "Utang" needs a customer picked; then the sale goes on her debt
        val db = DbHistory.getInstance(Flow.current)!!
        db.daoBuku().insertBuku(com.zalsato.database.DataBuku().apply { nama = "Bu Sri $tujuan"; alamat = "Jl Melati 2" })
        Flow.click(R.id.utang)
        val utang = latest()
        utang.apply { type(R.id.harga_jual, "7000"); click(R.id.kirim) }
        assertEquals("Pilih Nama Pelanggan Dahulu", ShadowToast.getTextOfLatestToast())
        utang.click(R.id.utang_switch)
        shadowOf(latest() as android.app.AlertDialog).clickOnItem(db.daoBuku().getBukuName().indexOf("Bu Sri $tujuan"))
        utang.click(R.id.kirim)
        assertTrue(db.daoUtang().getDataByName("Bu Sri $tujuan").any { it.harga == "7,000" && it.nomor!!.startsWith(tujuan) })
    }

    @Test
    fun complaintGoesToTheCsChatOrToTheCenter() {
        val heard = CopyOnWriteArrayList<String>()
        val cs = XMPPTCPConnection(
            XMPPTCPConnectionConfiguration.builder().setXmppDomain("zalsato.local").setHostAddress(java.net.InetAddress.getLoopbackAddress())
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build()
        )
        ChatManager.getInstanceFor(cs).addIncomingListener { _, message, _ -> heard.add(message.body) }
        cs.connect().login("cs", "cs1234") // the seed's cs_center, registered by servers.sh
        try {
            val tujuan = number(47)
            val row = buyAndOpenHistory(tujuan)
            fun complain(channel: String, text: String) {
                openDetail(tujuan).click(R.id.complen)
                latest().type(R.id.pesan_komplen, text)
                latest().click(R.id.kirim)
                val list = latest().findViewById<RecyclerView>(R.id.list_cs) // "Chat CS", "Whatsapp CS", "Server Center"
                assertTrue(Flow.waitUntil(5.0) { list.childCount == 3 })
                Flow.tap((0 until list.childCount).map(list::getChildAt).first { it.findViewById<TextView>(R.id.txtNama).text == channel }
                    .findViewById(R.id.txtNama))
                Flow.idle()
            }
            complain("Chat CS", "Pulsa belum masuk")
            val summary = "Trxid : ${row.trxid}\nTanggal : ${row.tgl}\nKode Produk : S5\nTujuan : $tujuan\nStatus : SUKSES"
            assertTrue(Flow.waitUntil { heard.any { it.startsWith("Mohon bantu cek transaksi berikut") && it.contains(summary) && it.endsWith("\n\nPulsa belum masuk") } })
            complain("Whatsapp CS", "Belum masuk")
            val wa = Flow.outside.last().getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!.data.toString()
            assertTrue(wa, wa.startsWith("https://api.whatsapp.com/send?phone=081234500000&text=Mohon%20bantu%20cek") && wa.endsWith("Belum%20masuk"))
            complain("Server Center", "")
            assertTrue(Flow.waitUntil { Flow.centerLog().let { it.contains("KOMPLAIN\nMohon bantu cek transaksi berikut\nRefid : ") && it.contains("$summary\n  -> Komplain diterima") } })
        } finally {
            cs.disconnect()
        }
    }

    @Test
    fun historyBeforeTheChosenDayIsDeletedForTheTickedStatuses() {
        val tujuan = number(48)
        buyAndOpenHistory(tujuan)
        fun hapus(sukses: Boolean) {
            Flow.click(R.id.settt)
            val dialog = latest()
            dialog.findViewById<CheckBox>(R.id.hpsSukses).isChecked = sukses
            // picked in the calendar: tomorrow, so today's rows are older
            dialog.type(R.id.date_start, SimpleDateFormat("dd/MM/yyyy").format(Date(System.currentTimeMillis() + 86400000)))
            dialog.click(R.id.hapusData)
        }
        hapus(false)
        assertTrue(dao.getAllHistory().any { it.nomor == tujuan })
        hapus(true)
        assertTrue(Flow.waitUntil(5.0) { dao.getAllHistory().none { it.nomor == tujuan } && rows().childCount == 0 })
    }

    @Test
    fun saleGoesOnANewCustomersDebtWhichIsThenPaid() {
        val tujuan = number(53)
        buyAndOpenHistory(tujuan)
        openDetail(tujuan).click(R.id.utang)
        latest().click(R.id.buat_utang) // no customer yet: make one
        assertTrue(Flow.current is AkunKreditActivity)
        Flow.click(R.id.add)
        val akun = latest()
        akun.type(R.id.toko_et, "Bu Ani")
        akun.click(R.id.simpan)
        assertEquals(Flow.current.getString(R.string.empty), akun.findViewById<TextView>(R.id.alamat_et).error)
        akun.type(R.id.alamat_et, "Jl Mawar 1")
        akun.click(R.id.simpan)
        Flow.click(R.id.back)
        Flow.current = ActivityMain.instance!!
        fun Dialog.customer() {
            click(R.id.utang_switch)
            shadowOf(latest() as android.app.AlertDialog).clickOnItem(0)
        }
        // the sale, sold for 7.000, on her debt
        openDetail(tujuan).click(R.id.utang)
        latest().apply { customer(); type(R.id.harga_jual, "7000"); click(R.id.kirim) }
        Flow.tab(0)
        val utang = ActivityMain.instance!!.supportFragmentManager.findFragmentByTag("tab0")!!.requireView()
        fun total(id: Int) = utang.findViewById<TextView>(id).text.toString()
        assertEquals("Rp. 7,000", total(R.id.total_utang))
        // she pays 2.000 on the Utang tab
        utang.findViewById<View>(R.id.add).performClick()
        Flow.idle()
        latest().apply {
            customer()
            Flow.tapTab(findViewById(R.id.bayar_switch), 1, 2)
            type(R.id.harga_jual, "2000")
            click(R.id.kirim)
        }
        assertEquals("Rp. -2,000", total(R.id.jumlah_bayar))
        assertEquals("Rp. 5,000", total(R.id.total_utang))
    }

    @Test
    fun profitBookTotalsTheSalesAndTakesASellingPrice() {
        val tujuan = number(54)
        val row = buyAndOpenHistory(tujuan)
        Flow.click(R.id.buku)
        assertTrue(Flow.current is ActivityBuku)
        val book = com.zalsato.database.DbBuku.getInstance(Flow.current)!!.bukuDao()
        fun rp(id: Int) = text(id).replace(Regex("[^\\d-]"), "").toLongOrNull()
        // the sale enters the book at its cost, no profit yet; the totals are the whole book's (this JVM's earlier sales too)
        assertTrue(Flow.waitUntil {
            book.getAll().let { all -> all.any { it.idd == row.id && it.harga == 5900L && it.sum == 0L } &&
                    rp(R.id.total_keluar) == all.sumOf { it.harga } && rp(R.id.laba) == all.sumOf { it.sum } }
        })
        Flow.click(R.id.edit) // the settings show the book's switches as it counts them
        latest().apply { assertTrue(findViewById<CheckBox>(R.id.bukuTrk).isChecked); click(R.id.close) }
        val laba = rp(R.id.laba)!!
        val list = Flow.view(R.id.buku_rv) as RecyclerView
        fun sale() = Flow.rows(list).firstOrNull { it.findViewById<TextView>(R.id.tuj_buku).text == tujuan }
        assertTrue(Flow.waitUntil(5.0) { sale() != null })
        sale()!!.findViewById<View>(R.id.jual_ll).performClick()
        Flow.idle()
        latest().apply { type(R.id.bayar, "7000"); click(R.id.jual) }
        assertTrue(Flow.waitUntil { rp(R.id.laba) == laba + 1100 })
    }
}
