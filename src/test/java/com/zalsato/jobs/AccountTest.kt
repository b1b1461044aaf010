package com.zalsato.jobs

import android.Manifest
import android.app.Activity
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.database.MatrixCursor
import android.hardware.Camera
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.SurfaceView
import androidx.appcompat.app.AlertDialog
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zalsato.ActivityMain
import com.zalsato.Flow
import com.zalsato.R
import com.zalsato.activity.ActivityLock
import com.zalsato.activity.ActivityPoin
import com.zalsato.activity.ChatActivity
import com.zalsato.login.LoginActivity
import com.zalsato.utils.PreferencesSettings
import com.zalsato.utils.Util
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The PIN, transfer and withdrawal, commission, points, a deposit ticket and my referral's QR code, logged in as rs001. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    @After
    fun end() = Flow.end()

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    private fun inDialog(id: Int): View = dialog().findViewById(id)!!
    private fun typeIn(id: Int, text: String) = (inDialog(id) as EditText).setText(text)
    private fun clickIn(id: Int) { inDialog(id).performClick(); Flow.idle() }
    private fun lastReply(): String = ActivityMain.getInstance()!!.getViewModel().pesanChat.value ?: ""
    private fun clickText(text: String, root: View = dialog().window!!.decorView) {
        Flow.find(root, text)!!.performClick()
        Flow.idle(); Flow.follow()
    }
    private fun keyIn(code: String) = code.forEach { clickText(it.toString(), Flow.current.window.decorView) }
    private fun saldoShown(reply: String): Boolean {
        val saldo = Regex("Saldo:([\\d.]+)").find(reply)!!.groupValues[1]
        return Flow.waitUntil { (Flow.view(R.id.saldo_tv) as TextView).text.contains(saldo) }
    }
    /** The home "QR/transfer" button, then [choice] of "Transfer Saldo" (preselected) or "Kode QR". */
    private fun openTransfer(choice: Int = 0) {
        Flow.click(R.id.qr)
        (dialog() as AlertDialog).let { it.listView.setItemChecked(choice, true); it.getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        Flow.idle(); Flow.follow()
    }

    /** Waits for [command] to reach the center and for its answer (the line after it) holding [reply]. */
    private fun centerGot(command: String, reply: String) = Flow.waitUntil {
        val lines = Flow.centerLog().lines()
        lines.indices.any { lines[it].endsWith(": $command") && lines.getOrNull(it + 1)?.contains(reply) == true }
    }

    @Test
    fun pinSavedOnThePhoneThenChangedOnTheCenterAndBack() {
        Flow.login("rs001", "1234", pin = "1234")
        Flow.tab(4)
        Flow.click(R.id.pin_trx)
        typeIn(R.id.pin, "12345")
        clickIn(R.id.kirim)
        assertEquals("12345", Util.getPin().pin_trx)
        assertEquals("*****", (Flow.view(R.id.pin_tv) as TextView).text.toString())
        Flow.click(R.id.pin_trx)
        typeIn(R.id.pin, "1234")
        clickIn(R.id.kirim)

        // the new PIN is kept only once the center confirms it; then back to 1234
        for ((old, new) in listOf("1234" to "5678", "5678" to "1234")) {
            Flow.click(R.id.ganti_pin)
            assertEquals(old, (inDialog(R.id.pin_lama) as EditText).text.toString())
            typeIn(R.id.pin_baru, new)
            typeIn(R.id.pin_baru2, new)
            clickIn(R.id.simpan)
            assertTrue(centerGot("GP.$old.$new", "PIN berhasil diganti"))
            assertTrue(Flow.waitUntil { Util.getPin().pin_trx == new })
        }
    }

    @Test
    fun pinChangeRefusesAMismatchedRepeat() {
        Flow.login("rs001", "1234", pin = "1234")
        Flow.tab(4)
        Flow.click(R.id.ganti_pin)
        typeIn(R.id.pin_baru, "5678")
        typeIn(R.id.pin_baru2, "5679")
        clickIn(R.id.simpan)
        assertEquals("PIN Tidak sama", (inDialog(R.id.pin_baru2) as EditText).error)
        assertTrue(dialog().isShowing)
        assertEquals("1234", Util.getPin().pin_trx)
    }

    @Test
    fun transferToR003ShowsTheCentersBalance() {
        Flow.login("rs001", "1234", pin = "1234")
        assertTrue(Flow.waitUntil { Util.getKode() == "R001" })
        openTransfer()
        Flow.tapTab(inDialog(R.id.trf_switch), 1, 2)
        clickIn(R.id.kirim) // no reseller code: refused
        assertEquals("empty", (inDialog(R.id.agen) as EditText).error)
        Flow.tapTab(inDialog(R.id.trf_switch), 0, 2) // back on the transfer tab, which is what is sent
        typeIn(R.id.agen, "R003")
        typeIn(R.id.jumlah, "1000")
        clickIn(R.id.kirim)
        assertTrue(centerGot("TRF.R003.1000.1234", "SUKSES"))
        assertTrue(Flow.waitUntil { lastReply().contains("Transfer Rp 1.000 ke R003") })
        assertTrue(saldoShown(lastReply()))
        // and withdrawn back in part: the switch's second tab sends kode_trk
        openTransfer()
        Flow.tapTab(inDialog(R.id.trf_switch), 1, 2)
        typeIn(R.id.agen, "R003")
        typeIn(R.id.jumlah, "400")
        clickIn(R.id.kirim)
        assertTrue(centerGot("TRK.R003.400.1234", "Tarik Rp 400 dari R003"))
        assertTrue(Flow.waitUntil { lastReply().contains("Tarik Rp 400 dari R003") })
        assertTrue(saldoShown(lastReply()))
    }

    @Test
    fun partOfTheCommissionBecomesBalance() {
        Flow.login("rs001", "1234", pin = "1234")
        assertTrue(Flow.waitUntil { Util.getKode() == "R001" })
        // the outcome is told, with a wrong PIN saved and with the right one; the balance check that follows a
        // success refreshes the balance and commission labels
        for ((pin, outcome) in listOf("9999" to "Tukar komisi gagal, PIN salah", "1234" to "Komisi berhasil ditukar Rp 100")) {
            Util.savePin(pin)
            Flow.click(R.id.komisi_tv)
            clickText("Tukar Sebagian")
            typeIn(R.id.jumlah, "100")
            clickIn(R.id.kirim)
            assertTrue(centerGot("TUKARKOMISI.100.$pin", outcome))
            assertTrue(Flow.waitUntil { dialog().findViewById<TextView>(R.id.pesan)?.text?.contains(outcome) == true })
            assertEquals("Tukar Komisi", dialog().findViewById<TextView>(R.id.tv_ket).text)
            assertEquals(View.GONE, inDialog(R.id.cetak_lay).visibility) // nothing to print here
            dialog().dismiss()
        }
        Flow.click(R.id.komisi_tv)
        clickText("Tukar Seluruh") // the whole commission: the dialog says so
        assertEquals(View.VISIBLE, inDialog(R.id.tukar_komisi).visibility)
        dialog().dismiss()
        assertTrue(Flow.waitUntil { Regex("Saldo Rp ([\\d.]+) .*Komisi:([\\d.]+)").find(lastReply())?.let {
            (Flow.view(R.id.saldo_tv) as TextView).text.contains(it.groupValues[1]) &&
                (Flow.view(R.id.komisi_tv) as TextView).text == "Rp." + it.groupValues[2] } == true })
    }

    @Test
    fun depositTicketShowsTheBankAccounts() {
        Flow.login("rs001", "1234", pin = "1234")
        Flow.click(R.id.topup)
        clickText("TRANSFER")
        assertTrue(Flow.current is com.zalsato.activity.TiketActivity)
        Flow.type(R.id.insertdep, "50")
        Flow.click(R.id.kirim)
        assertEquals("Jumlah Minimal 1000", (Flow.view(R.id.insertdep) as EditText).error)
        val tiket = Flow.current
        Flow.type(R.id.insertdep, "20000") // no QRIS in the seed's top-up setup: no QRIS image
        Flow.click(R.id.kirim)
        assertTrue(Flow.current is com.zalsato.activity.KirimTiketActivity)
        assertEquals(View.GONE, Flow.view(R.id.qris_lay).visibility)
        Flow.current.finish(); Flow.idle(); Flow.current = tiket
        // a QRIS image in the top-up setup (file: a plain PNG) is shown too
        val png = File(Flow.current.cacheDir, "qris.png")
        png.outputStream().use { android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        com.zalsato.utils.Setup.saveTopup(Flow.current, com.zalsato.utils.Setup.geTopup(Flow.current).apply { qrisUrl = Uri.fromFile(png).toString() })
        Flow.type(R.id.insertdep, "50000")
        Flow.click(R.id.kirim)
        assertTrue(Flow.current is com.zalsato.activity.KirimTiketActivity)
        assertTrue(centerGot("TIKET.50000.1234", "TIKET DEPOSIT Rp 50."))
        assertTrue(Flow.waitUntil { (Flow.view(R.id.bca) as TextView).text.toString() == "1234567890" })
        assertEquals("1230001234567", (Flow.view(R.id.man) as TextView).text.toString())
        assertEquals(View.VISIBLE, Flow.view(R.id.lay_bca).visibility)
        assertEquals(View.VISIBLE, Flow.view(R.id.qris_lay).visibility)
        Flow.click(R.id.qris)
        assertTrue(Flow.current is com.zalsato.activity.QrisActivity)
    }

    @Test
    fun chatLockedWithACodeAndForgettingItLogsOut() {
        Flow.login("rs001", "1234", pin = "1234")
        ActivityMain.togelDrawer()
        Flow.click(R.id.chat_lock) // the drawer's lock switch
        assertTrue(Flow.current is ActivityLock)
        keyIn("2468"); keyIn("2468") // the new code, then again to confirm
        assertTrue(Flow.waitUntil(5.0) { Flow.current is ChatActivity })
        Flow.current.finish()
        ActivityMain.getInstance()!!.openChatTrx()
        Flow.follow()
        assertTrue(Flow.current is ActivityLock)
        keyIn("1111")
        assertEquals("Pin failed", ShadowToast.getTextOfLatestToast())
        assertTrue(Flow.current is ActivityLock)
        keyIn("2468")
        assertTrue(Flow.waitUntil(5.0) { Flow.current is ChatActivity })

        ActivityMain.getInstance()!!.openChatTrx()
        Flow.follow()
        clickText("Lupa KODE", Flow.current.window.decorView)
        (dialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        Flow.idle(); Flow.follow()
        assertTrue(Flow.waitUntil(5.0) { Flow.current is LoginActivity })
        assertTrue(!PreferencesSettings.getSwitch() && !Util.getPinB())
    }

    @Test
    fun retailTopUpShowsThePaymentCode() {
        Flow.login("rs001", "1234", pin = "1234")
        Flow.click(R.id.topup)
        clickText("RETAIL")
        assertTrue(Flow.current is com.zalsato.activity.RetailActivity)
        Flow.click(R.id.beli) // no number: refused
        assertEquals("empty", (Flow.view(R.id.tujuan) as EditText).error)
        Flow.type(R.id.tujuan, "081255550014")
        Flow.type(R.id.insertdep, "100") // in thousands, as the presets "50.000" ... are
        Flow.click(R.id.beli)
        (dialog() as androidx.appcompat.app.AlertDialog).listView.let { it.performItemClick(it, 0, 0) } // ALFAMART
        Flow.idle()
        assertEquals(View.GONE, inDialog(R.id.til_jual).visibility) // a top-up has no selling price
        clickIn(R.id.kirim)
        assertTrue(Flow.waitUntil(5.0) { Flow.current is com.zalsato.activity.KirimRetailActivity })
        assertTrue(centerGot("ALFA100.1.081255550014.1234", "SUKSES ALFA100.081255550014"))
        assertTrue(Flow.waitUntil { lastReply().contains("SUKSES ALFA100") })
        val sn = Regex("SN:(\\S+)").find(lastReply())!!.groupValues[1]
        assertTrue(Flow.waitUntil { (Flow.view(R.id.sn) as TextView).text.toString() == sn })
    }

    /** The dialogs of [screens] showing now (the main screens of earlier tests in this JVM still get replies and show theirs). */
    private fun ours(screens: List<Activity>) = ShadowDialog.getShownDialogs().filter { d ->
        d.isShowing && generateSequence(d.context) { (it as? ContextWrapper)?.baseContext }.any { it in screens }
    }
    private fun told(text: String, screens: List<Activity>) =
        ours(screens).filter { it.findViewById<TextView>(R.id.pesan)?.text?.contains(text) == true }

    @Test
    fun pointsExchangedForAGiftThenForBalance() {
        Flow.login("rs001", "1234", pin = "1234")
        val main = Flow.current
        val screens = mutableListOf(main)
        /** [start]s an exchange and sends it with a wrong PIN typed (none saved) or with the right one saved; one dialog tells its outcome. */
        fun exchange(command: String, outcome: String, start: () -> Unit) {
            val typed = command.endsWith(".7319")
            Util.savePin(if (typed) "" else "1234")
            start()
            val asks = ours(screens).lastOrNull { it.findViewById<View>(R.id.kirim) != null } // the PIN dialog, or Akun's exchange dialog
            asks?.findViewById<View>(R.id.tukar_komisi)?.let { assertEquals(View.GONE, it.visibility) }
            if (typed) asks!!.findViewById<EditText>(R.id.pin).setText("7319")
            asks?.let { it.findViewById<View>(R.id.kirim).performClick(); Flow.idle() }
            assertTrue(centerGot(command, outcome))
            assertTrue(Flow.waitUntil { told(outcome, screens).isNotEmpty() })
            Flow.waitUntil(1.0) { false }
            val shown = told(outcome, screens)
            assertEquals(1, shown.size)
            assertEquals("Tukar Poin", shown[0].findViewById<TextView>(R.id.tv_ket).text)
            shown[0].dismiss()
        }
        Flow.tab(4)
        Flow.click(R.id.tukar_poin)
        clickText("Hadiah")
        val poin = Flow.current
        assertTrue(poin is ActivityPoin)
        screens += poin
        Flow.controllers[main]!!.pause().stop() // as the system does while ActivityPoin covers it
        assertTrue(centerGot("POIN.1234", "Poin anda"))
        val rv = Flow.view(R.id.produk_rv) as androidx.recyclerview.widget.RecyclerView
        assertTrue(Flow.waitUntil { rv.adapter!!.itemCount == 2 && rv.childCount > 0 })
        for ((pin, outcome) in listOf("7319" to "Tukar poin gagal, PIN salah", "1234" to "Poin berhasil ditukar, 100 poin menjadi saldo Rp 10.000"))
            exchange("TUKARPOIN.H1.$pin", outcome) {
                rv.getChildAt(0).findViewById<View>(R.id.tukar).performClick() // H1 Saldo 10.000 = 100 poin
                Flow.idle()
                (ours(screens).last() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                Flow.idle()
            }
        // back on Akun, the rest of the points become balance; the balance check that follows shows the center's points
        Flow.click(R.id.back); Flow.controllers[poin]!!.pause().stop().destroy()
        Flow.controllers[main]!!.restart().resume(); Flow.current = main
        for ((pin, outcome) in listOf("7319" to "Tukar poin gagal, PIN salah", "1234" to "Sisa poin 0."))
            exchange("TUKARPOIN.SALDO..$pin", outcome) { Flow.click(R.id.tukar_poin); clickText("Saldo", ours(screens).last().window!!.decorView) }
        Flow.tab(0)
        assertTrue(Flow.waitUntil { lastReply().contains("Poin:0 ") && (Flow.view(R.id.poin_tv) as TextView).text == "0 poin" })
    }

    @Test
    fun myReferralShownAsAQrCode() {
        Flow.login("rs001", "1234", pin = "1234")
        assertTrue(Flow.waitUntil { Util.getReferral() == "R001" })
        Flow.tab(4)
        assertEquals(View.VISIBLE, Flow.view(R.id.cv_referral).visibility)
        Flow.click(R.id.qr_referral)
        assertTrue(Flow.current is com.zalsato.activity.QrActivity)
        assertEquals("R001", (Flow.view(R.id.qr_kode) as TextView).text.toString())
        assertTrue(Flow.waitUntil(5.0) { (Flow.view(R.id.iv_code) as android.widget.ImageView).drawable != null })
    }

    /** The phone's contacts, as the picker hands a chosen row back. */
    class Contacts : android.content.ContentProvider() {
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(Phone.NUMBER)).apply { addRow(arrayOf("+62 812-5555-0015")) }
        override fun onCreate() = true
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: android.content.ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: android.content.ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun transferCodePickedFromContactsOrScanned() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        val main = Flow.login("rs001", "1234", pin = "1234")
        openTransfer()
        clickIn(R.id.contact)
        shadowOf(main).receiveResult(Intent(Intent.ACTION_PICK, Phone.CONTENT_URI), Activity.RESULT_OK,
            Intent().setData(Uri.withAppendedPath(Phone.CONTENT_URI, "1")))
        assertEquals("081255550015", (inDialog(R.id.agen) as EditText).text.toString())
        dialog().dismiss()

        // "Kode QR", the camera allowed when asked: the camera's frame holding the QR code of R003 fills the code in and locks it
        openTransfer(1)
        Flow.grant(Manifest.permission.CAMERA)
        val scan = Flow.current as com.zalsato.activity.ScanActivity
        val surface = scan.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as SurfaceView
        shadowOf(surface).fakeSurfaceHolder.let { h -> h.callbacks.forEach { it.surfaceCreated(h) } }
        val camera = scan.javaClass.getDeclaredField("camera").apply { isAccessible = true }.get(scan) as Camera
        val size = camera.parameters.previewSize
        val qr = QRCodeWriter().encode("R003", BarcodeFormat.QR_CODE, size.height, size.height)
        val frame = ByteArray(size.width * size.height * 3 / 2) { -1 }
        for (y in 0 until qr.height) for (x in 0 until qr.width) if (qr[x, y]) frame[y * size.width + x] = 0
        shadowOf(camera).invokePreviewCallback(frame)
        assertTrue(scan.isFinishing)
        shadowOf(main).receiveResult(scan.intent, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)
        Flow.idle()
        assertEquals("R003", (inDialog(R.id.agen) as EditText).text.toString())
        assertTrue(!inDialog(R.id.agen).isEnabled)
    }

    /** No PIN stored, and a withdraw template that needs it where the transfer one does not: its tab asks for it, on Home and on the downline list. */
    @Test
    fun withdrawTabAsksForThePinItsTemplateNeeds() {
        val main = Flow.login("rs001", "1234", pin = "1234")
        assertTrue(Flow.waitUntil { Util.getKode() == "R001" })
        Util.savePin("")
        main.getSharedPreferences("downtrf", 0).edit().putString("kode_trf", "TRF.[kodereseller].[jumlah]").commit()
        fun withdrawWithoutPin() {
            Flow.tapTab(inDialog(R.id.trf_switch), 1, 2)
            assertEquals(View.VISIBLE, inDialog(R.id.til_pin).visibility)
            typeIn(R.id.agen, "R003")
            typeIn(R.id.jumlah, "400")
            clickIn(R.id.kirim)
            assertEquals("empty", (inDialog(R.id.pin) as EditText).error)
            dialog().dismiss(); Flow.idle()
        }
        openTransfer()
        clickIn(R.id.batal) // closing the dialog reloads the templates
        openTransfer()
        withdrawWithoutPin()
        Flow.click(R.id.downline)
        Flow.click(R.id.list_downline)
        val rv = Flow.view(R.id.down_rv) as androidx.recyclerview.widget.RecyclerView
        assertTrue(Flow.waitUntil { Flow.rows(rv).any { it.findViewById<TextView>(R.id.txtKode).text == "R003" } })
        Flow.tap(Flow.rows(rv).first { it.findViewById<TextView>(R.id.txtKode).text == "R003" }.findViewById(R.id.txtKode))
        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() // "Transfer", preselected
        Flow.idle()
        withdrawWithoutPin()
        assertTrue(!Flow.centerLog().contains("TRK.R003.400"))
    }

    /** From the downline list: a transfer to R003, its success dialog, and the receipt it prints (PreviewTransfer). */
    @Test
    fun downlineTappedForATransferPrintsItsReceipt() {
        Flow.login("rs001", "1234", pin = "1234")
        Flow.click(R.id.downline)
        Flow.click(R.id.list_downline)
        val rv = Flow.view(R.id.down_rv) as androidx.recyclerview.widget.RecyclerView
        fun r003() = Flow.rows(rv).firstOrNull { it.findViewById<TextView>(R.id.txtKode).text == "R003" }
        assertTrue(Flow.waitUntil { r003() != null })
        Flow.tap(r003()!!.findViewById(R.id.txtKode))
        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() // "Transfer", preselected
        Flow.idle()
        assertEquals("R003", (inDialog(R.id.agen) as EditText).text.toString())
        typeIn(R.id.jumlah, "1500")
        clickIn(R.id.kirim)
        assertTrue(centerGot("TRF.R003.1500.1234", "SUKSES"))
        assertTrue(Flow.waitUntil { dialog().findViewById<TextView>(R.id.tv_ket)?.text == "Transfer Saldo" })
        assertEquals(View.VISIBLE, inDialog(R.id.cetak_lay).visibility)
        clickIn(R.id.cetak); Flow.follow()
        Flow.click(R.id.next)
        val receipt = (Flow.current as com.zalsato.preview.PreviewTransfer).binding.include
        assertEquals("R003", receipt.idpel.text.toString())
        assertEquals("1500", receipt.jumlah.text.toString().replace(Regex("\\D"), ""))
    }
}
