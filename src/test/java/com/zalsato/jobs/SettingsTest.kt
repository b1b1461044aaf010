package com.zalsato.jobs

import android.app.Activity
import android.content.Intent
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.ProviderInfo
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract.Document
import android.provider.DocumentsProvider
import android.graphics.Typeface
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ernestoyaquello.dragdropswiperecyclerview.DragDropSwipeRecyclerView
import com.ernestoyaquello.dragdropswiperecyclerview.listener.OnItemDragListener
import com.zalsato.ActivityMain
import com.zalsato.Flow
import com.zalsato.R
import com.zalsato.activity.ActivityMoveMenu
import com.zalsato.adapter.GridAdapter
import com.zalsato.database.DBSetup
import com.zalsato.database.DbHistory
import com.zalsato.base.BaseActivity
import com.skydoves.powerspinner.PowerSpinnerView
import com.zalsato.extra.KodeExtension
import com.zalsato.utils.Setup
import com.zalsato.model.MenuGrid
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.nio.file.Files

/**
 * Back up and restore, a setting restored (the admin fee, font, sort and contact-suggestion settings
 * where the screens read them), reordering the home menu, and the connection test dialog.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @After
    fun end() = Flow.end()

    @Suppress("UNCHECKED_CAST")
    private fun homeGrid(): List<String> {
        val adapter = (Flow.current.findViewById<RecyclerView>(R.id.hexa_rcv2)).adapter as GridAdapter
        val f = GridAdapter::class.java.getDeclaredField("menuGrids").apply { isAccessible = true }
        return (f.get(adapter) as List<MenuGrid>).map { it.nButton }
    }

    @Test
    fun draggedMenuItemMovesOnTheHomeGrid() {
        Flow.login("rs001", "1234", pin = "1234")
        val main = Flow.current
        val before = homeGrid()
        ActivityMain.togelDrawer()
        Flow.click(R.id.move_menu)
        assertTrue(Flow.current is ActivityMoveMenu)
        val rv = Flow.view(R.id.menu_rv) as DragDropSwipeRecyclerView
        @Suppress("UNCHECKED_CAST")
        val items = (rv.adapter as com.ernestoyaquello.dragdropswiperecyclerview.DragDropSwipeAdapter<MenuGrid, *>).dataSet
        val first = items.indexOfFirst { it.nButton == before[0] }
        val last = items.indexOfLast { it.show }
        // the first home item is dropped where the last shown one was
        @Suppress("UNCHECKED_CAST")
        (rv.dragListener as OnItemDragListener<MenuGrid>).onItemDropped(first, last, items[first])
        Flow.current.onBackPressed()
        Flow.current = main
        assertTrue(Flow.waitUntil(5.0) { homeGrid().firstOrNull() != before[0] })
        val after = homeGrid()
        assertEquals(before.sorted(), after.sorted())
        assertEquals(before.drop(1), after.filter { it != before[0] })
    }

    @Test
    fun unreachableServerOpensTheConnectionTest() {
        Flow.launch()
        Flow.waitUntil(7.0) { false }
        // the center's host as the login screen stored it, as if the server were down (nothing listens on port 1)
        val setup = Setup.getXmppSetup(Flow.current).apply { host = "127.0.0.1:1,/api" }
        Setup.saveXmppSetup(Flow.current, setup)
        Flow.end() // the session the start opened on the old host
        Flow.type(R.id.user, "rs001")
        Flow.type(R.id.passlogin, "1234")
        Flow.click(R.id.sign_in_button)
        assertTrue("${Flow.current} ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}",
            Flow.waitUntil(60.0) { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tutup) != null })
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(Flow.waitUntil(30.0) { dialog.findViewById<View>(R.id.tutup).visibility == View.VISIBLE })
        assertTrue(Regex("Ping ke Host = (SUKSES|GAGAL)").matches(dialog.findViewById<TextView>(R.id.host).text))
        assertTrue(dialog.findViewById<TextView>(R.id.konek).text.startsWith("Ada Koneksi = "))
        dialog.findViewById<View>(R.id.tutup).performClick()
        assertTrue(!dialog.isShowing)
    }

    /** The folder the user picks in the system's folder picker: a documents tree over a temporary folder. */
    class Folder : DocumentsProvider() {
        private fun file(id: String) = File(root, id)
        private fun row(c: MatrixCursor, f: File) = c.addRow(arrayOf(f.relativeTo(root).path.ifEmpty { "." }, f.name,
            if (f.isDirectory) Document.MIME_TYPE_DIR else "application/octet-stream", Document.FLAG_SUPPORTS_DELETE or Document.FLAG_DIR_SUPPORTS_CREATE, f.length()))
        private fun cursor() = MatrixCursor(arrayOf(Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME, Document.COLUMN_MIME_TYPE, Document.COLUMN_FLAGS, Document.COLUMN_SIZE))
        override fun onCreate() = true
        override fun queryRoots(projection: Array<String>?) = MatrixCursor(arrayOf(android.provider.DocumentsContract.Root.COLUMN_ROOT_ID))
        override fun queryDocument(id: String, projection: Array<String>?) = cursor().also { row(it, file(id)) }
        override fun queryChildDocuments(id: String, projection: Array<String>?, sort: String?) =
            cursor().also { c -> file(id).listFiles()!!.forEach { row(c, it) } }
        override fun isChildDocument(parent: String, id: String) = true
        override fun createDocument(parent: String, mime: String, name: String) = File(file(parent), name).also { it.createNewFile() }.relativeTo(root).path
        override fun deleteDocument(id: String) { file(id).delete() }
        override fun openDocument(id: String, mode: String, signal: CancellationSignal?): ParcelFileDescriptor =
            ParcelFileDescriptor.open(file(id), ParcelFileDescriptor.parseMode(mode))
        companion object { val root: File = Files.createTempDirectory("backup").toFile() }
    }

    /** Robolectric's resolver asks in the pre-O query form, which a DocumentsProvider refuses: this asks [folder] as Android does. */
    class Tree(private val folder: Folder) : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = folder.query(uri, p, Bundle(), null)
        override fun call(method: String, arg: String?, extras: Bundle?) = folder.call(method, arg, extras)
        override fun openFile(uri: Uri, mode: String) = folder.openFile(uri, mode)
        override fun getType(uri: Uri) = folder.getType(uri)
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun settingsBackedUpToAFolderComeBackOnRestore() {
        // as in a new process, the history database opens in this test's data folder, not in an earlier test's
        DbHistory::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        Flow.login("rs001", "1234", pin = "1234")
        val app = RuntimeEnvironment.getApplication()
        // the app reads its databases under /data/data/<package> of the data directory, as on a device
        val data = File(Environment.getDataDirectory(), "data").apply { mkdirs() }
        val own = File(data, app.packageName)
        Files.deleteIfExists(own.toPath()) // a link an earlier run left
        Files.createSymbolicLink(own.toPath(), app.dataDir.toPath())
        val info = ProviderInfo().apply {
            authority = "com.zalsato.test.documents"; exported = true; grantUriPermissions = true
            readPermission = android.Manifest.permission.MANAGE_DOCUMENTS; writePermission = readPermission
        }
        ShadowContentResolver.registerProviderInternal(info.authority,
            Tree(Robolectric.buildContentProvider(Folder::class.java).create(info).get()).apply { attachInfo(app, info) })
        val tree = Intent().setData(android.provider.DocumentsContract.buildTreeDocumentUri(info.authority, "."))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        KodeExtension().putString("markhrgpulsa", "2500")
        val history = DbHistory.getInstance(app).daoHistory()
        val nomor = "0812" + System.currentTimeMillis() % 10000000
        history.insertHistory("", "S5", nomor, "5.500", "SN1", "SUKSES", "", "", "", "", "")
        ActivityMain.togelDrawer()
        Flow.click(R.id.backup)
        val backup = Flow.current
        Flow.click(R.id.backup)
        shadowOf(backup).receiveResult(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), Activity.RESULT_OK, tree)
        Flow.idle()

        // wiped: the setting, the setup table and the history row, then restored from the folder
        KodeExtension().putString("markhrgpulsa", "500")
        DBSetup.getInstance(app).deleteAllSetup()
        history.getHistoryByNmr1(nomor).forEach { history.delete(it) }
        Flow.click(R.id.restore)
        shadowOf(backup).receiveResult(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), Activity.RESULT_OK, tree)
        Flow.idle()
        assertEquals("2500", KodeExtension().getString("markhrgpulsa", "1000"))
        assertEquals("SN1", DbHistory.getInstance(app).daoHistory().getHistoryByNmr1(nomor).single().sn)
        Files.deleteIfExists(own.toPath())
    }

    private fun text(id: Int) = (Flow.view(id) as TextView).text.toString()
    private fun digits(s: String) = s.replace(Regex("\\D"), "").ifEmpty { "0" }.toLong()

    /** A PLN postpaid check of a new customer id on the bill screen; returns the center's reply. */
    private fun checkPln(): Pair<String, String> {
        val id = "5" + (10000000000..99999999999).random()
        Flow.type(R.id.tujuan, id)
        Flow.view(R.id.sp_cek).performClick()
        assertTrue(Flow.waitUntil { Flow.view(R.id.beli).isEnabled && Flow.centerLog().contains("CEKPLN.1.$id.1234\n  -> SUKSES") })
        return id to Flow.centerLog().substringAfter("CEKPLN.1.$id.1234\n  -> ").substringBefore("\n")
    }

    @Test
    fun adminFeeChosenOnABillScreenMakesTheBill() {
        Flow.login("rs001", "1234", pin = "1234")
        KodeExtension().putBoolean("admpas", true) // the own-admin switch, as a restore brings it back (no screen sets it)
        Flow.openGrid("Pln")
        val reply = checkPln().second
        fun field(name: String) = digits(Regex("$name:([\\d.]+)").find(reply)!!.groupValues[1])
        Flow.click(R.id.admin_set)
        val dialog = ShadowDialog.getLatestDialog()
        (dialog.findViewById<PowerSpinnerView>(R.id.spin_adm)).selectItemByIndex(BaseActivity.ADMIN_BANK.indexOf("5000"))
        dialog.findViewById<View>(R.id.simpan).performClick()
        Flow.idle()
        assertEquals("5000", KodeExtension().getString("admpaspasca"))
        assertEquals(5000, digits(text(R.id.adm)))
        assertEquals(field("Tagihan") + 5000 + field("Denda"), digits(text(R.id.harga)))
        // the screen turned while the dialog is open: the rebuilt dialog still edits this setting
        Flow.click(R.id.admin_set)
        Flow.current = Flow.controllers[Flow.current]!!.recreate().get()
        val rebuilt = ShadowDialog.getLatestDialog()
        (rebuilt.findViewById<PowerSpinnerView>(R.id.spin_adm)).selectItemByIndex(BaseActivity.ADMIN_BANK.indexOf("2500"))
        rebuilt.findViewById<View>(R.id.simpan).performClick()
        Flow.idle()
        assertEquals("2500", KodeExtension().getString("admpaspasca"))
    }

    @Test
    fun fontSettingSetsTheBillBoxFont() {
        Flow.login("rs001", "1234", pin = "1234")
        val main = Flow.current
        Flow.openGrid("Pln")
        assertEquals(Typeface.MONOSPACE, (Flow.view(R.id.nama) as TextView).typeface) // default "2": the custom font
        Flow.current.finish(); Flow.current = main
        KodeExtension().putString("fontPre", "1")
        Flow.openGrid("Pln")
        assertTrue((Flow.view(R.id.nama) as TextView).typeface != Typeface.MONOSPACE)
    }

    @Test
    fun sortSettingOrdersThePriceListByName() {
        Flow.login("rs001", "1234", pin = "1234")
        KodeExtension().putString("sortHarga", "2")
        Flow.openGrid("Pulsa")
        Flow.type(R.id.tujuan, "0812" + (1000000..9999999).random())
        val rv = Flow.view(R.id.produk_rv) as RecyclerView
        assertTrue(Flow.waitUntil(30.0) { (rv.adapter?.itemCount ?: 0) > 2 })
        val names = (0 until rv.adapter!!.itemCount).map { i ->
            rv.scrollToPosition(i)
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 1080, 1920)
            rv.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.txtNama).text.toString()
        }
        assertEquals(names.sorted(), names)
    }

    @Test
    fun contactSuggestionsOfferACheckedNumber() {
        Flow.login("rs001", "1234", pin = "1234")
        val main = Flow.current
        Flow.openGrid("Pln")
        assertTrue((Flow.view(R.id.tujuan) as AutoCompleteTextView).adapter == null) // off by default
        val id = checkPln().first
        Flow.current.finish(); Flow.current = main
        KodeExtension().putBoolean("kontak", true)
        Flow.openGrid("Pln")
        val suggestions = (Flow.view(R.id.tujuan) as AutoCompleteTextView).adapter!!
        assertTrue((0 until suggestions.count).any { suggestions.getItem(it) == id })
    }
}
