/*
 * Backs up and restores the app's produk, kios, setup, laporan and history (db_table) databases to
 * a folder the user picks, and carries a set of settings along by writing them into the setup
 * table. Below API 33 the folder is a file path, picked with a StorageChooser dialog or fixed to
 * Documents from API 30, and Backup copies the files after a confirm dialog and a
 * storage-permission check. From API 33 each backup or restore opens the document tree picker
 * instead. Its result callback reads isExport to choose export or import, and
 * exportDB13/importDB13 copy through the granted tree URI kept in baseDocumentTreeUri. Backup
 * writes the settings into the setup table before copying; restore copies the files first and then
 * reads the setup table back into settings.
 */
package com.zalsato

import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.documentfile.provider.DocumentFile
import com.zalsato.base.BaseActivity
import com.zalsato.database.DBKios
import com.zalsato.database.DBProduk
import com.zalsato.database.DBSetup
import com.zalsato.database.DbHistory
import com.zalsato.database.DbLap
import com.zalsato.databinding.ActivityBackupBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.utils.Backup
import com.zalsato.utils.DataToko
import com.zalsato.utils.PreferencesSettings
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.codekidlabs.storagechooser.Content
import com.codekidlabs.storagechooser.StorageChooser
import com.kantek.xmppsdk.utils.AppLog
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class BackupActivity : BaseActivity()  {

    /**
     * Replaced by a fully configured builder in onCreate; startSelectFolder builds a new chooser
     * from it on each tap.
     */
    private var builder: StorageChooser.Builder = StorageChooser.Builder()
    private lateinit var chooser: StorageChooser
    private lateinit var dbHandler: DbHistory
    private var dbSetup: DBSetup? = null
    /**
     * Set only by the tree picker's result callback, and exportDB13 and importDB13 dereference it
     * with !!. They therefore depend on the picker having returned RESULT_OK first.
     */
    private var baseDocumentTreeUri: Uri? = null
    private lateinit var binding: ActivityBackupBinding
    /**
     * Must be set before launchBaseDirectoryPicker, because the picker result callback reads it to
     * decide between exportBackupStart and importBackupStart.
     */
    private var isExport: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityBackupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        dbSetup = DBSetup.getInstance(this)
        dbHandler = DbHistory.getInstance(this)!!

        val content = Content()
        content.setCreateLabel("Create")
        content.setInternalStorageText("My Storage")
        content.setCancelLabel("Batal")
        content.setSelectLabel("Pilih")
        content.setOverviewHeading("Pilih Storage")
        val theme_color = Setup.getStyleColor(MyApplication.context).theme_color

        val theme = StorageChooser.Theme(MyApplication.context)
        val temp = theme.defaultScheme
        // Only slot 6 of the default scheme is replaced. theme_color is expected as hex digits
        // without the leading '#'; Color.parseColor throws IllegalArgumentException on a string it
        // cannot parse.
        temp[6] = Color.parseColor("#$theme_color")

        theme.setScheme(temp)

        builder = StorageChooser.Builder()
            .withActivity(this)
            .withFragmentManager(supportFragmentManager)
            .withMemoryBar(true)
            .allowCustomPath(true)
            .setType("dir")
            .setTheme(theme)
            .withContent(content)


        // From API 30 the folder chooser is hidden and the folder is fixed to Documents on
        // external storage. It is saved under "folder", so the Backup path used on API 30 to 32
        // writes there.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            binding.selectFolder.visibility = View.GONE
            val folder = Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_DOCUMENTS
            KodeExtension().putString("folder",folder)

            binding.backupLl.visibility = View.VISIBLE
            binding.restoreLl.visibility = View.VISIBLE
            binding.folderSum.text = folder
        } else {
            binding.selectFolder.visibility = View.VISIBLE
        }

        // On API 30+ this reads back the path just stored, so both sections show. Below 30 they
        // stay hidden until a folder has been chosen at least once.
        val folder = KodeExtension().getString("folder","")
        binding.backupLl.visibility = if (folder.isEmpty()) View.GONE else View.VISIBLE
        binding.restoreLl.visibility = if (folder.isEmpty()) View.GONE else View.VISIBLE

        binding.selectFolder.setOnClickListener {
            selectFolder()
        }

        binding.backup.setOnClickListener {
            startBackup()
        }

        binding.restore.setOnClickListener {
            startImport()
        }

        // Replaces the text set in the API 30+ branch with the stored value. From API 33 this can
        // be a tree URI string saved by the picker callback rather than a file path.
        binding.folderSum.text = folder
    }

    /**
     * EasyPermissions calls this method again once every permission requested under RC_STORAGE3 is
     * granted, so the chooser opens without a second tap.
     */
    @AfterPermissionGranted(RC_STORAGE3)
    fun selectFolder()  {
        if (hasStoragePermissions()) {
            startSelectFolder()
        } else EasyPermissions.requestPermissions(
            this, "Aplikasi membutuhkan izin untuk membaca Media Penyimpanan", RC_STORAGE3, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * Adding folders is turned on only below API 33. The select listener saves the chosen path
     * under "folder", which startBackup and startImport read below API 33, and it reveals the
     * backup and restore sections.
     */
    private fun startSelectFolder() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) {
            builder.allowAddFolder(true)
        }
        chooser = builder.build()
        chooser.show()

        chooser.setOnSelectListener { path ->
            AppLog.d(path)
            KodeExtension().putString("folder",  path)
            binding.backupLl.visibility = View.VISIBLE
            binding.restoreLl.visibility = View.VISIBLE
            binding.folderSum.text = path
        }
    }

    /**
     * Registered while the activity is being constructed, since registerForActivityResult has to
     * run before the activity reaches STARTED. If the picker is cancelled or returns any other
     * result code, nothing happens.
     */
    var scanActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                baseDocumentTreeUri = result.data!!.data
                val takeFlags: Int = (Intent.FLAG_GRANT_READ_URI_PERMISSION
                        or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

                // Persisting read and write access lets the tree URI still be used after the app
                // restarts. Without it, the grant ends with this process.
                contentResolver.takePersistableUriPermission(baseDocumentTreeUri!!,takeFlags)

                // Overwrites the same "folder" key that holds a file path below API 33, so the
                // saved value is now a tree URI string.
                KodeExtension().putString("folder",  baseDocumentTreeUri.toString())
                if (isExport) {
                    exportBackupStart(baseDocumentTreeUri.toString())
                } else importBackupStart(baseDocumentTreeUri.toString())
            }
        }

    fun launchBaseDirectoryPicker() {
        val scanIntent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        scanActivityResultLauncher.launch(scanIntent)
    }

    /**
     * Below API 33 this uses the saved folder path and needs the write permission. Request code
     * RC_STORAGE reruns this method after the permission is granted.
     */
    @AfterPermissionGranted(RC_STORAGE)
    fun startBackup() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) {
            if (hasStoragePermissions()) {
                simpanSetup()
                exportBackup(KodeExtension().getString("folder",""))
            } else EasyPermissions.requestPermissions(this, "Aplikasi membutuhkan izin untuk membaca Media Penyimpanan", RC_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            // From API 33 the setup table is rewritten before the picker opens. A cancelled picker
            // still leaves the new settings in the table.
            simpanSetup()
            isExport = true
            launchBaseDirectoryPicker()
        }
    }

    /**
     * Copies the current settings into the setup table as key/value strings so that they travel
     * inside db_setup. restoreSetup parses each key back by name, so a key added here needs a
     * matching branch there. Missing settings fall back to the defaults given here; for example,
     * an unset markhrgpulsa is stored as "1000".
     */
    private fun simpanSetup() {
        val dbSetup = this.dbSetup!!
        // The table is cleared first so that repeated backups do not pile up duplicate keys.
        dbSetup.deleteAllSetup()
        dbSetup.insertSetup("pin_trx", Util.getPin().pin_trx.toString())
        dbSetup.insertSetup("resource", Util.resource.toString())

        dbSetup.insertSetup("nama_toko", Util.getDataToko().nama_toko.toString())
        dbSetup.insertSetup("alamat", Util.getDataToko().alamat.toString())
        dbSetup.insertSetup("iklan_toko", Util.getDataToko().iklan_toko.toString())

        dbSetup.insertSetup("iklan_pos", Util.getIklanPos().toString())
        dbSetup.insertSetup("iklan_size", Util.getIklanSize().toString())
        dbSetup.insertSetup("logo_struk", PreferencesSettings.getLogoStruk().toString())
        // Stored under "logo_size" but read from "sizeLogo"; restoreSetup maps it back. For
        // example, sizeLogo 3 is stored as "3" and restored with toInt as 3.
        dbSetup.insertSetup("logo_size", KodeExtension().getInt("sizeLogo",1).toString())

        dbSetup.insertSetup("autolog", KodeExtension().getBoolean("autolog",true).toString())
        dbSetup.insertSetup("kontak", KodeExtension().getBoolean("kontak",false).toString())

        dbSetup.insertSetup("ldl", KodeExtension().getBoolean("ldl",false).toString())
        dbSetup.insertSetup("ldl2", KodeExtension().getInt("ldl2",2).toString())
        dbSetup.insertSetup("conter", KodeExtension().getBoolean("conter",false).toString())
        dbSetup.insertSetup("sortHarga", KodeExtension().getString("sortHarga","1"))

        dbSetup.insertSetup("cekTrx", KodeExtension().getBoolean("cekTrx",true).toString())
        dbSetup.insertSetup("blokTuj", KodeExtension().getBoolean("blokTuj",true).toString())
        dbSetup.insertSetup("fontPre", KodeExtension().getString("fontPre","2"))

        dbSetup.insertSetup("admbln", KodeExtension().getBoolean("admbln",false).toString())
        dbSetup.insertSetup("admpas", KodeExtension().getBoolean("admpas",false).toString())
        dbSetup.insertSetup("roundup", KodeExtension().getBoolean("roundup",true).toString())
        dbSetup.insertSetup("hrgpulsa", KodeExtension().getString("hrgpulsa","1"))

        dbSetup.insertSetup("markhrgpulsa", KodeExtension().getString("markhrgpulsa","1000"))
        dbSetup.insertSetup("markhrgkuota", KodeExtension().getString("markhrgkuota","1000"))
        dbSetup.insertSetup("markhrgpaket", KodeExtension().getString("markhrgpaket","1000"))
        dbSetup.insertSetup("markhrgvoucher", KodeExtension().getString("markhrgvoucher","1000"))
        dbSetup.insertSetup("markhrgwallet", KodeExtension().getString("markhrgwallet","1000"))
        dbSetup.insertSetup("markhrgbulk", KodeExtension().getString("markhrgbulk","1000"))
        dbSetup.insertSetup("markhrgcombo", KodeExtension().getString("markhrgcombo","1000"))
        dbSetup.insertSetup("markhrgonly", KodeExtension().getString("markhrgonly","1000"))
        dbSetup.insertSetup("markhrggames", KodeExtension().getString("markhrggames","1000"))
        dbSetup.insertSetup("markhrgvtk", KodeExtension().getString("markhrgvtk","1000"))
        dbSetup.insertSetup("markhrgvtv", KodeExtension().getString("markhrgvtv","1000"))
        dbSetup.insertSetup("markhrgtoken", KodeExtension().getString("markhrgtoken","1000"))

        dbSetup.insertSetup("admpasbpjs", KodeExtension().getString("admpasbpjs","3000"))
        dbSetup.insertSetup("admpasecom", KodeExtension().getString("admpasecom","3000"))
        dbSetup.insertSetup("admpashp", KodeExtension().getString("admpashp","3000"))
        dbSetup.insertSetup("admpaskredit", KodeExtension().getString("admpaskredit","3000"))
        dbSetup.insertSetup("admpaspasca", KodeExtension().getString("admpaspasca","3000"))
        dbSetup.insertSetup("admpaspdam", KodeExtension().getString("admpaspdam","3000"))
        dbSetup.insertSetup("admpaspgn", KodeExtension().getString("admpaspgn","3000"))
        dbSetup.insertSetup("admpasppob", KodeExtension().getString("admpasppob","3000"))
        dbSetup.insertSetup("admpastelkom", KodeExtension().getString("admpastelkom","3000"))
        dbSetup.insertSetup("admpastv", KodeExtension().getString("admpastv","3000"))
        dbSetup.insertSetup("admpaspbb", KodeExtension().getString("admpaspbb","3000"))

        dbSetup.insertSetup("adminpulsa2", KodeExtension().getString("adminpulsa2","4"))
        dbSetup.insertSetup("adminkuota2", KodeExtension().getString("adminkuota2","4"))
        dbSetup.insertSetup("adminpaket2", KodeExtension().getString("adminpaket2","4"))
        dbSetup.insertSetup("adminvoucher2", KodeExtension().getString("adminvoucher2","4"))
        dbSetup.insertSetup("adminwallet2", KodeExtension().getString("adminwallet2","4"))
        dbSetup.insertSetup("adminbulk2", KodeExtension().getString("adminbulk2","4"))
        dbSetup.insertSetup("admincombo2", KodeExtension().getString("admincombo2","4"))
        dbSetup.insertSetup("adminonly2", KodeExtension().getString("adminonly2","4"))
        dbSetup.insertSetup("admingames2", KodeExtension().getString("admingames2","4"))
        dbSetup.insertSetup("adminvtk2", KodeExtension().getString("adminvtk2","4"))
        dbSetup.insertSetup("adminvtv2", KodeExtension().getString("adminvtv2","4"))
    }

    /**
     * Shows a confirm dialog; exportBackupStart runs only when the Backup button is pressed. Below
     * API 33 the message shows the path being written to.
     */
    private fun exportBackup(path: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Backup")
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) {
            builder.setMessage("Simpan database ke\n $path")
        } else builder.setMessage("Simpan database ke\n /Internal Storage/Documents")

        builder.setPositiveButton("Backup") { _: DialogInterface?, _: Int ->
            exportBackupStart(path)
        }
        builder.setNeutralButton("Batal") { dialogInterface: DialogInterface, _: Int -> dialogInterface.dismiss() }

        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Loads every table first so that empty databases are skipped instead of copied. All copying
     * runs synchronously on the calling thread between showing and hiding the small progress
     * dialog.
     */
    private fun exportBackupStart(path: String) {
        // Hiding first keeps a progress dialog left open from an earlier run from staying on
        // screen under the new one.
        hideProgressDialog()
        showProgressDialogSmall()
        val cHistory = dbHandler.daoHistory().getAllHistory()
        val cProduk = DBProduk.getInstance(this)!!.allProduk
        val cKios = DBKios.getInstance(this)!!.allKios
        val cLap = DbLap.getInstance(this)!!.laporanDao().allLaporan()
        val cSetup = dbSetup!!.allSetup

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) {
            // A table with no rows is not exported, so a backup file left from an earlier run
            // stays in the folder for that table.
            if (cProduk.isNotEmpty()) Backup.exportDB("db_produk",false,path)
            if (!cKios.isNullOrEmpty()) Backup.exportDB("db_kios",false,path)
            if (cSetup.isNotEmpty()) Backup.exportDB("db_setup",false,path)
            if (cLap.isNotEmpty()) Backup.exportDB("db_laporan",false,path)
            // db_table is exported last and is the only call with main set to true, so the success
            // toast appears after the other tables. If history is empty, no success toast is
            // shown.
            if (cHistory.isNotEmpty()) Backup.exportDB("db_table",true,path)
        } else {
            if (cProduk.isNotEmpty()) exportDB13("db_produk",false,this)
            if (!cKios.isNullOrEmpty()) exportDB13("db_kios",false,this)
            if (cSetup.isNotEmpty()) exportDB13("db_setup",false,this)
            if (cLap.isNotEmpty()) exportDB13("db_laporan",false,this)
            if (cHistory.isNotEmpty()) exportDB13("db_table",true,this)
        }
        hideProgressDialog()
    }

    /**
     * Request code RC_STORAGE2 reruns this method after the permission is granted. From API 33 the tree
     * picker is used instead.
     */
    @AfterPermissionGranted(RC_STORAGE2)
    fun startImport() {
        // Below API 33 the restore reads from the folder path saved under "folder". An empty value
        // still reaches the confirm dialog.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) {
            if (hasStoragePermissions2()) {
                importBackup(KodeExtension().getString("folder",""))
            } else EasyPermissions.requestPermissions(
                this, "Aplikasi membutuhkan izin untuk membaca Media Penyimpanan", RC_STORAGE2, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        } else {
            // The flag tells the picker callback to run importBackupStart instead of an export.
            isExport = false
            launchBaseDirectoryPicker()
        }
    }

    /**
     * Copies each row of the freshly restored setup table back into settings by key. Keys not
     * listed are ignored. logo_size, iklan_pos, iklan_size and ldl2 must be decimal integers,
     * because toInt throws NumberFormatException otherwise. Boolean keys become true only for
     * "true", ignoring case, and false for any other text.
     */
    private fun restoreSetup() {
        val s = dbSetup!!.allSetup
        if (s.isNotEmpty()) {
            val setup = DataToko()
            for (i in s.indices) {
                // Rows with an empty value are skipped, so the existing setting is kept.
                if (s[i].nilai.isNotEmpty()) {
                    when (s[i].key) {
                        "pin_trx" -> Util.savePin(s[i].nilai)
                        "logo_size" -> KodeExtension().putInt("sizeLogo", s[i].nilai.toInt())

                        "nama_toko" -> setup.nama_toko = s[i].nilai
                        "alamat" -> setup.alamat = s[i].nilai
                        "iklan_toko" -> setup.iklan_toko = s[i].nilai

                        "iklan_pos" -> Util.saveIklanPos(s[i].nilai.toInt())
                        "iklan_size" -> Util.saveIklanSize(s[i].nilai.toInt())
                        "logo_struk" -> PreferencesSettings.saveLogoStruk(s[i].nilai)

                        "autolog" -> KodeExtension().putBoolean("autolog", s[i].nilai.toBoolean())
                        "kontak" -> KodeExtension().putBoolean("kontak", s[i].nilai.toBoolean())

                        "ldl" -> KodeExtension().putBoolean("ldl", s[i].nilai.toBoolean())
                        "ldl2" -> KodeExtension().putInt("ldl2", s[i].nilai.toInt())
                        "conter" -> KodeExtension().putBoolean("conter", s[i].nilai.toBoolean())
                        "sortHarga" -> KodeExtension().putString("sortHarga", s[i].nilai)

                        "cekTrx" -> KodeExtension().putBoolean("cekTrx", s[i].nilai.toBoolean())
                        "blokTuj" -> KodeExtension().putBoolean("blokTuj", s[i].nilai.toBoolean())
                        "fontPre" -> KodeExtension().putString("fontPre", s[i].nilai)

                        "admbln" -> KodeExtension().putBoolean("admbln", s[i].nilai.toBoolean())
                        "admpas" -> KodeExtension().putBoolean("admpas", s[i].nilai.toBoolean())
                        "roundup" -> KodeExtension().putBoolean("roundup", s[i].nilai.toBoolean())
                        "hrgpulsa" -> KodeExtension().putString("hrgpulsa", s[i].nilai)

                        "adminpulsa2" -> KodeExtension().putString("adminpulsa2",s[i].nilai)
                        "adminkuota2" -> KodeExtension().putString("adminkuota2",s[i].nilai)
                        "adminpaket2" -> KodeExtension().putString("adminpaket2",s[i].nilai)
                        "adminvoucher2" -> KodeExtension().putString("adminvoucher2",s[i].nilai)
                        "adminwallet2" -> KodeExtension().putString("adminwallet2",s[i].nilai)
                        "adminbulk2" -> KodeExtension().putString("adminbulk2",s[i].nilai)
                        "admincombo2" -> KodeExtension().putString("admincombo2",s[i].nilai)
                        "adminonly2" -> KodeExtension().putString("adminonly2",s[i].nilai)
                        "admingames2" -> KodeExtension().putString("admingames2",s[i].nilai)
                        "adminvtk2" -> KodeExtension().putString("adminvtk2",s[i].nilai)
                        "adminvtv2" -> KodeExtension().putString("adminvtv2",s[i].nilai)

                        "markhrgpulsa" -> KodeExtension().putString("markhrgpulsa", s[i].nilai)
                        "markhrgkuota" -> KodeExtension().putString("markhrgkuota", s[i].nilai)
                        "markhrgpaket" -> KodeExtension().putString("markhrgpaket", s[i].nilai)
                        "markhrgvoucher" -> KodeExtension().putString("markhrgvoucher", s[i].nilai)
                        "markhrgwallet" -> KodeExtension().putString("markhrgwallet", s[i].nilai)
                        "markhrgbulk" -> KodeExtension().putString("markhrgbulk", s[i].nilai)
                        "markhrgcombo" -> KodeExtension().putString("markhrgcombo", s[i].nilai)
                        "markhrgonly" -> KodeExtension().putString("markhrgonly", s[i].nilai)
                        "markhrggames" -> KodeExtension().putString("markhrggames", s[i].nilai)
                        "markhrgvtk" -> KodeExtension().putString("markhrgvtk", s[i].nilai)
                        "markhrgvtv" -> KodeExtension().putString("markhrgvtv", s[i].nilai)
                        "markhrgtoken" -> KodeExtension().putString("markhrgtoken", s[i].nilai)

                        "admpasbpjs" -> KodeExtension().putString("admpasbpjs",s[i].nilai)
                        "admpasecom" -> KodeExtension().putString("admpasecom",s[i].nilai)
                        "admpaspdam" -> KodeExtension().putString("admpaspdam",s[i].nilai)
                        "admpasppob" -> KodeExtension().putString("admpasppob",s[i].nilai)
                        "admpaspasca" -> KodeExtension().putString("admpaspasca",s[i].nilai)
                        "admpaskredit" -> KodeExtension().putString("admpaskredit",s[i].nilai)
                        "admpashp" -> KodeExtension().putString("admpashp",s[i].nilai)
                        "admpastv" -> KodeExtension().putString("admpastv",s[i].nilai)
                        "admpastelkom" -> KodeExtension().putString("admpastelkom",s[i].nilai)
                        "admpaspgn" -> KodeExtension().putString("admpaspgn",s[i].nilai)
                        "admpaspbb" -> KodeExtension().putString("admpaspbb",s[i].nilai)

                        "resource" -> Util.resource = s[i].nilai
                    }

                }
            }
            // The three shop fields are collected into one DataToko and saved once. A field whose
            // key is missing or blank keeps the DataToko() default.
            Util.saveDataToko(setup)
        }
        // Set to false even when the setup table is empty and nothing was restored.
        KodeExtension().putBoolean("first", false)
    }

    /**
     * Confirm dialog for restore; importBackupStart runs only from the Restore button.
     */
    private fun importBackup(path: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Restore")
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) {
            builder.setMessage("Restore database dari\n $path")
        } else builder.setMessage("Restore database dari\n /Internal Storage/Documents")
        builder.setPositiveButton("Restore") { _: DialogInterface?, _: Int ->
            importBackupStart(path)
        }
        builder.setNeutralButton("Batal") { dialogInterface: DialogInterface, _: Int -> dialogInterface.dismiss() }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Every table is imported whether or not its backup file exists. A missing file is handled
     * inside importDB13 or Backup.importDB.
     */
    private fun importBackupStart(path: String) {
        hideProgressDialog()
        showProgressDialogSmall()
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) {
            Backup.importDB("db_produk",false,path)
            Backup.importDB("db_kios",false,path)
            Backup.importDB("db_setup",false,path)
            Backup.importDB("db_laporan",false,path)
            Backup.importDB("db_table",true,path)
        } else {
            // From API 33, path is the tree URI string, and importDB13 uses it only in its failure
            // message.
            importDB13("db_produk",false,path)
            importDB13("db_kios",false,path)
            importDB13("db_setup",false,path)
            importDB13("db_laporan",false,path)
            importDB13("db_table",true,path)
        }
        hideProgressDialog()
        // Runs after the files are copied, so it reads the restored db_setup and not the one in
        // use before.
        restoreSetup()
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        AppLog.d(permissions.joinToString(","))
        AppLog.d(requestCode.toString())
        AppLog.d(grantResults.joinToString(","))
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Copies one database file from the app's databases directory into the picked tree as dbName
     * plus ".db". Any exception, including a null baseDocumentTreeUri, directory or descriptor, is
     * caught and shown in a failure toast for that table. A success toast appears only when main
     * is true.
     */
    private fun exportDB13(dbName: String, main: Boolean, context: Context) {
        try {
            val sd = Environment.getDataDirectory()
            val cr = context.contentResolver
            val directory = DocumentFile.fromTreeUri(context, baseDocumentTreeUri!!)
            AppLog.d(directory.toString())

            // Removing the old file first lets createFile use the exact name that importDB13 later
            // looks up with findFile.
            directory!!.findFile("$dbName.db")?.delete()

            val destLocation = directory.createFile("application/*","$dbName.db")!!
            val data: Uri = destLocation.uri

            val pfd = cr.openFileDescriptor(data, "w")

            // The source file is the bare dbName without ".db", in the databases directory of the
            // package named in this string.
            val currentDBPath = "//data//com.zalsato.almadina_reload2//databases//$dbName"
            val backupDB = File(sd, currentDBPath)

            pfd!!.use {
                FileInputStream(backupDB).channel.use { fisChanel ->
                    FileOutputStream(pfd.fileDescriptor).channel.use { fosChanel ->
                        val sizeData = fisChanel.size()

                        // Copies the whole source, from position 0 for its current size, into the
                        // new document. The use blocks close both channels and the descriptor even
                        // when this throws.
                        fosChanel.transferFrom(fisChanel, 0, sizeData)
                    }
                }
            }

            if (main) {
                Log.d("DEBUG", "SUKSES di Backup")
                Toast.makeText(MyApplication.instance, "Data SUKSES di Backup!!", Toast.LENGTH_LONG).show()
            }

        } catch (e: Exception) {
            Toast.makeText(MyApplication.instance, "Database $dbName Gagal untuk disimpan ke Storage!!\n\n$e", Toast.LENGTH_LONG).show()
            e.printStackTrace()
        }
    }

    /**
     * Closes the history, produk, kios, setup and report databases before any file is overwritten,
     * so no open connection keeps using the old file. If the produk or kios instance is null, that
     * table is skipped without any message.
     */
    private fun importDB13(dbName: String, main:Boolean, path: String) {
        // The history database is closed on every call, before the early returns below, so it is
        // closed for every table imported.
        val ins = DbHistory.getInstance(ActivityMain.getInstance()!!)
        ins!!.close()

        // The table is skipped only when its own instance is null. A null produk or kios instance
        // while importing another table reaches the close calls below.
        if (DBProduk.getInstance(ActivityMain.getInstance()!!)==null && dbName=="db_produk") {
            AppLog.d("db_produk")
            return
        }
        if (DBKios.getInstance(ActivityMain.getInstance()!!)==null && dbName=="db_kios") {
            AppLog.d("db_kios")
            return
        }
        // Every open database is closed before the file is overwritten. This repeats for each of
        // the five tables.
        DBProduk.getInstance(ActivityMain.getInstance()!!).close()
        DBKios.getInstance(ActivityMain.getInstance()!!).close()
        DBSetup.getInstance(ActivityMain.getInstance()!!).close()
        DbLap.getInstance(ActivityMain.getInstance()!!)?.close()

        AppLog.d(dbName)
        try {
            val sd = Environment.getDataDirectory()
            val cr = MyApplication.instance.contentResolver
            val directory = DocumentFile.fromTreeUri(MyApplication.instance, baseDocumentTreeUri!!)!!
            // Null when the picked folder has no backup for this table; the !! below then throws
            // and the catch reports it.
            val sourceLocation = directory.findFile("$dbName.db")
            val currentDBPath = "//data//com.zalsato.almadina_reload2//databases//$dbName"

            val currentDB = File(sd, currentDBPath)

            // Overwrites the live database file with the backup's contents, using the input stream
            // from the content resolver.
            cr.openInputStream(sourceLocation!!.uri)!!.use { pfd ->
                FileOutputStream(currentDB).use { out ->
                    val buf = ByteArray(1024)
                    var len: Int
                    // Copies in 1024-byte chunks until read returns -1 at end of stream.
                    while (pfd.read(buf).also { len = it } > 0) out.write(buf, 0, len)
                }
            }

            // Only the db_table call, the last one, reports success, so success and failure
            // messages appear once per restore.
            if (main) Toast.makeText(MyApplication.instance, "Data SUKSES di Restore!!", Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            // Failures for the tables imported with main false are logged but not shown to the
            // user.
            if (main) Toast.makeText(MyApplication.instance, "Database Gagal untuk direstore!!\n\nTidak dapat menemukan data BACKUP\ndi folder\n $path", Toast.LENGTH_LONG).show()
            e.printStackTrace()
        }
    }

}
