package com.zalsato.jobs

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbManager
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ListView
import android.widget.TextView
import com.zalsato.ActivityMain
import com.zalsato.ConnectActivity
import com.zalsato.Flow
import com.zalsato.R
import com.zalsato.activity.ActivityManual
import com.zalsato.activity.KirimActivity
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.base.BaseActivity
import com.zalsato.database.DataBuku
import com.zalsato.database.DbHistory
import com.zalsato.driver.UsbController
import com.zalsato.preview.PreviewPulsa
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.util.UUID

/**
 * Connecting a Bluetooth receipt printer, printing or sharing a receipt from a real purchase,
 * and the receipt screens each caller opens.
 */
@RunWith(RobolectricTestRunner::class)
class PrinterTest {

    @After
    fun end() {
        Flow.end()
        // the printer a test chose is kept in statics for the next receipt; the next test starts without one
        ConnectActivity.usbCtrl?.close()
        ConnectActivity.mUsbDevice = null
        ConnectActivity.BLUETOOTH_PRINTER?.stop()
        com.zalsato.utils.Util.mode = 0
    }

    /** A paired printer whose socket's bytes are collected as the driver writes them. */
    private fun pairedPrinter(): ByteArrayOutputStream {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.ACCESS_FINE_LOCATION)
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        val device = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(device).setName("RPP02")
        shadowOf(adapter).setBondedDevices(setOf(device))
        // the shadow hands every RFCOMM socket of the test the same instance
        val socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))
        val sink = shadowOf(socket).outputStreamSink
        val bytes = ByteArrayOutputStream()
        Thread {
            val buf = ByteArray(1024)
            while (true) {
                val n = try { sink.read(buf) } catch (e: Exception) { -1 }
                if (n < 0) break
                synchronized(bytes) { bytes.write(buf, 0, n) }
            }
        }.apply { isDaemon = true }.start()
        return bytes
    }

    /** A person's typing: a tap on [field], then [text] through the input connection it hands the keyboard. */
    private fun typeByTouch(field: View, text: String) {
        Flow.tap(field)
        assertTrue("${field.resources.getResourceEntryName(field.id)} takes the keyboard", field.isFocused && field.onCheckIsTextEditor())
        field.onCreateInputConnection(EditorInfo())!!.commitText(text, 1)
    }

    @Test
    fun pulsaReceiptPrintsOverBluetoothAndSharesThePng() {
        val printed = pairedPrinter()
        val nr = "0838" + (1000000..9999999).random()
        Flow.login("rs001", "1234", pin = "1234")
        // the first balance reply: the center is online
        assertTrue(Flow.waitUntil { com.zalsato.utils.Util.saldo?.any { it.isDigit() } == true })
        // shop name, address and footer text from the Akun tab
        Flow.tab(4)
        Flow.click(R.id.ubah_toko)
        ShadowDialog.getLatestDialog().apply {
            typeByTouch(findViewById(R.id.toko_et), "TOKO MAWAR")
            typeByTouch(findViewById(R.id.alm_toko), "JL MELATI 7")
            typeByTouch(findViewById(R.id.iklan_toko), "PROMO PAKET MURAH")
            findViewById<View>(R.id.kirim).performClick()
        }
        // its format: the larger size, centred (the switches' second tabs)
        Flow.click(R.id.format_iklan)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).apply {
            Flow.tapTab(findViewById(R.id.iklan_size)!!, 1, 2)
            Flow.tapTab(findViewById(R.id.iklan_pos)!!, 1, 3)
            getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        }
        Flow.idle()
        assertEquals(android.view.Gravity.CENTER, (Flow.view(R.id.iklan) as TextView).gravity)
        // what the pulsa screen's Beli hands on once the pre-send check lets it go
        (Flow.current as BaseActivity).openKirimMenu("AX5", nr, "1234", "6.100", "Pulsa Axis 5.000", "1", "7.000")
        assertTrue(Flow.waitUntil { Flow.current is KirimActivity })
        assertTrue(Flow.waitUntil(30.0) { (Flow.view(R.id.tv_ket) as TextView).text.toString() == "Transaksi Berhasil" })
        assertEquals("receipt offered", View.VISIBLE, Flow.view(R.id.struk).visibility)

        Flow.click(R.id.struk)
        assertTrue(Flow.current is ConnectActivity)
        Flow.click(R.id.select_device)
        val list = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.lv_dialog_choose_bluetooth_device_paired_devices)
        list.performItemClick(list.getChildAt(0) ?: list, 0, 0)
        assertTrue("printer connected", Flow.waitUntil { Flow.view(R.id.connect).isEnabled })
        assertEquals("RPP02", (Flow.view(R.id.select_device) as TextView).text.toString())
        Flow.click(R.id.connect)
        assertTrue(Flow.current is PreviewPulsa)
        assertTrue(texts(Flow.current.window.decorView).any { it.contains(nr) })

        Flow.click(R.id.button_print)
        assertTrue(Flow.waitUntil { synchronized(printed) { printed.toString(Charsets.ISO_8859_1) }.contains("kunjungan Anda\n\n\n") })
        val out = synchronized(printed) { printed.toByteArray() }
        val text = String(out, Charsets.ISO_8859_1)
        assertTrue("ESC @ first", out[0] == 0x1B.toByte() && out[1] == 0x40.toByte())
        assertTrue("centred", text.contains("\u001Ba\u0001"))
        assertTrue("left", text.contains("\u001Ba\u0000"))
        assertTrue("number printed", text.contains(nr))
        assertTrue("shop header centred", text.contains("\u001Ba\u0001TOKO MAWAR\n") && text.contains("JL MELATI 7\n"))
        assertTrue("footer text", text.contains("PROMO PAKET MURAH"))

        // share: the receipt as a PNG through the FileProvider
        val preview = Flow.current
        Flow.click(R.id.shared)
        var share: Intent? = null
        repeat(50) {
            if (share == null) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                share = shadowOf(preview).peekNextStartedActivity()
            }
        }
        val sent = share!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        val uri = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.zalsato.almadina_reload2.provider", uri.authority)
        assertTrue(uri.path!!.endsWith("struk.png"))
    }

    /** Every receipt type ConnectActivity knows opens its Preview screen with the extras its caller gives. */
    @Test
    fun eachReceiptTypeOpensItsPreview() {
        Flow.login("rs001", "1234", pin = "1234")
        val main = Flow.current
        // the debtor FragmentUtang prints for
        DbHistory.getInstance(main)!!.daoBuku().insertBuku(DataBuku().apply { nama = "BUDI"; alamat = "JL KENANGA" })
        val types = listOf("Bpjs", "Bulk", "Ecom", "Games", "Hp", "Kredit", "Kuota", "Paket", "Pasca", "Pdam", "Pgn",
            "Ppob", "Pbb", "Prabayar", "Pulsa", "Telkom", "Transfer", "Tv", "Utang", "Voucher", "Vtk", "Vtv", "Wallet",
            "Digi", "Only")
        val failed = ArrayList<String>()
        // the history id FragmentHistory hands on, and the reply's own refid and a short destination that
        // Laporan/ActivityManual hand on
        for (type in types) for ((refid, nr) in listOf("12" to "083811116902", "INV-ABC" to "012")) {
            Flow.current = main
            val intent = receipt(type, nr).putExtra("REFID", refid)
            try {
                Flow.current = Flow.build(intent)
                Flow.click(R.id.next)
                val shown = texts(Flow.current.window.decorView)
                val name = Flow.current.javaClass.simpleName
                val want = if (type == "Utang") "BUDI" else nr
                if (!name.startsWith("Preview") || shown.none { it.contains(want) }) failed += "$type $refid: $name $shown"
                // the price dialog refuses a selling price beyond what the receipt counts
                if (refid == "12" && Flow.current.findViewById<View>(R.id.fab_set) != null) {
                    Flow.click(R.id.fab_set)
                    val dialog = ShadowDialog.getLatestDialog()
                    val jual = dialog.findViewById<TextView>(R.id.jual)
                    if (jual != null && dialog.findViewById<View>(R.id.selisih) != null) {
                        jual.text = "99999999999999999999"
                        dialog.findViewById<View>(R.id.kirim).performClick()
                        if (jual.error?.toString() != "Invalid") failed += "$type price: ${jual.error}"
                    }
                    dialog.dismiss()
                }
            } catch (e: Throwable) {
                failed += "$type $refid: $e"
            }
        }
        assertTrue(failed.joinToString("\n"), failed.isEmpty())
    }

    /** A reply whose product code no receipt type knows is printed as the type chosen by hand. */
    @Test
    fun receiptTypeChosenByHand() {
        Flow.login("rs001", "1234", pin = "1234")
        // what KirimActivity.openManual starts
        Flow.current = Flow.build(Intent(Flow.current, ActivityManual::class.java).putExtra("REMARK", "Cetak Struk Manual")
            .putExtra("PRINTSEND", "SUKSES AX5.083811116903 SN:9912 Harga:6.100 Saldo:1.000 Trxid:T77"))
        val manual = Flow.current
        val rv = Flow.view(R.id.struk_list) as RecyclerView
        val pulsa = Flow.rows(rv).first { it.findViewById<TextView>(R.id.tv_1).text == "Pulsa" }
        Flow.tap(pulsa.findViewById(R.id.iv_1))
        assertTrue(Flow.current is ConnectActivity)
        Flow.click(R.id.next)
        assertTrue(Flow.current is PreviewPulsa)
        val shown = texts(Flow.current.window.decorView)
        assertTrue(shown.toString(), shown.any { it.contains("083811116903") } && shown.any { it.contains("9912") })

        // back on the screen, a text that no pattern matches opens no receipt of the earlier one
        Flow.current = manual
        Flow.type(R.id.input_text, "TEKS LAIN")
        Flow.tap(Flow.rows(rv).first { it.findViewById<TextView>(R.id.tv_1).text == "Pulsa" }.findViewById(R.id.iv_1))
        assertEquals("Regex tdk ada yg cocok", ShadowToast.getTextOfLatestToast())
        assertTrue(Flow.current === manual)
    }

    /** ConnectActivity with the extras KirimActivity/ActivityManual/FragmentUtang hand it. */
    private fun receipt(type: String, nr: String) = Intent(Flow.current, ConnectActivity::class.java)
        .putExtra("PREVIEW", type).putExtra("TANGGAL", "2026-12-16 10:00:00").putExtra("KODEPRODUK", "AX5")
        .putExtra("NAMAPRODUK", "Produk $type").putExtra("NOMORTUJUAN", nr).putExtra("HARGA", "6100")
        .putExtra("SN", "SN$type").putExtra("REFID", "12").putExtra("TRXID", "T12").putExtra("IDPRODUK", "0")
        .putExtra("MSG", "SUKSES AX5.$nr SN:SN$type Harga:6.100 Saldo:1.000 Trxid:T12").putExtra("JUAL", "7000")
        .putExtra("NAMA", "BUDI").putExtra("PERIODE", "DES 2026").putExtra("UTANG", "[]")

    /** A receipt over USB: the printer chosen on the USB tab gets it by bulk transfer. */
    @Test
    fun usbPrinterReceivesTheReceipt() {
        val ep = UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)
        val intf = UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2).apply { setEndpoints(arrayOf<Parcelable>(ep)) }
        val conf = UsbConfiguration(1, "printer", 0, 0).apply { setInterfaces(arrayOf<Parcelable>(intf)) }
        val dev = UsbDevice.Builder("/dev/bus/usb/001/002", 0x0483, 0x5740, 0, 0, 0, "M", "POS58", "1.0", arrayOf(conf),
            "S1", false, false, false, false, false).build(object : IUsbSerialReader.Default() {
                override fun getSerial(packageName: String?) = "S1"
            })
        val usb = RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE) as UsbManager
        shadowOf(usb).addOrUpdateUsbDevice(dev, true)
        Flow.login("rs001", "1234", pin = "1234")
        Flow.current = Flow.build(receipt("Pulsa", "083811116904"))
        Flow.idle()
        Flow.tapTab(Flow.view(R.id.switch_type), 1, 2)
        assertEquals(1, com.zalsato.utils.Util.mode)
        Flow.click(R.id.select_device)
        val list = lists(ShadowDialog.getLatestDialog().window!!.decorView).first { it.adapter?.count == 1 }
        list.performItemClick(list, 0, 0)
        Flow.idle()
        assertEquals("VID:PID = 0483:5740", (Flow.view(R.id.select_device) as TextView).text.toString())
        val conn = UsbController::class.java.getDeclaredField("connection").apply { isAccessible = true }.get(null) as UsbDeviceConnection
        val sink = shadowOf(conn).outgoingDataStream
        val printed = ByteArrayOutputStream()
        Thread {
            val buf = ByteArray(1024)
            while (true) {
                val n = try { sink.read(buf) } catch (e: Exception) { -1 }
                if (n < 0) break
                synchronized(printed) { printed.write(buf, 0, n) }
            }
        }.apply { isDaemon = true }.start()
        Flow.click(R.id.connect)
        assertTrue(Flow.current is PreviewPulsa)
        Flow.click(R.id.button_print)
        assertTrue(Flow.waitUntil { synchronized(printed) { printed.toString(Charsets.ISO_8859_1) }.contains("kunjungan Anda") })
        val text = synchronized(printed) { printed.toString(Charsets.ISO_8859_1) }
        assertTrue(text.startsWith("\u001B@") && text.contains("083811116904"))
    }

    private fun lists(v: View): List<ListView> = when (v) {
        is ListView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { lists(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
