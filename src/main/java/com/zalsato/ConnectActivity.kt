/*
 * Lets the user pick and connect a Bluetooth or USB printer, then passes the transaction extras it
 * was started with to a preview screen chosen by the "PREVIEW" extra. onCreate reads the extras,
 * restores the mode and size tabs from Util and wires the controls. If a printer is already
 * usable, it skips straight to open(): for Bluetooth that means a remembered device and an enabled
 * adapter, and for USB a connected controller. The driver, the USB controller, the USB device and
 * the chosen Bluetooth device live in the companion object, so they outlast any one instance and
 * the static print helpers can use them. Connection changes arrive on two main-looper handlers,
 * BluetoothHandler and mHandler, which enable or lock the controls; EasyPermissions re-runs the
 * annotated methods once their permissions are granted.
 */
package com.zalsato

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.DialogInterface
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.AdapterView
import androidx.activity.result.contract.ActivityResultContracts
import com.zalsato.base.BaseActivity
import com.zalsato.base.BluetoothDeviceDialog
import com.zalsato.base.MyToast
import com.zalsato.base.UsbDeviceChooseDialog
import com.zalsato.databinding.ActivityConnectBinding
import com.zalsato.driver.HsBluetoothPrintDriver
import com.zalsato.driver.UsbController
import com.zalsato.preview.PreviewBpjs
import com.zalsato.preview.PreviewBulk
import com.zalsato.preview.PreviewDigi
import com.zalsato.preview.PreviewEcom
import com.zalsato.preview.PreviewGames
import com.zalsato.preview.PreviewHp
import com.zalsato.preview.PreviewKios
import com.zalsato.preview.PreviewKredit
import com.zalsato.preview.PreviewKuota
import com.zalsato.preview.PreviewOnly
import com.zalsato.preview.PreviewPaket
import com.zalsato.preview.PreviewPasca
import com.zalsato.preview.PreviewPbb
import com.zalsato.preview.PreviewPdam
import com.zalsato.preview.PreviewPgn
import com.zalsato.preview.PreviewPpob
import com.zalsato.preview.PreviewPrabayar
import com.zalsato.preview.PreviewPulsa
import com.zalsato.preview.PreviewTelkom
import com.zalsato.preview.PreviewTransfer
import com.zalsato.preview.PreviewTv
import com.zalsato.preview.PreviewUtang
import com.zalsato.preview.PreviewVoucher
import com.zalsato.preview.PreviewVtk
import com.zalsato.preview.PreviewVtv
import com.zalsato.preview.PreviewWallet
import com.zalsato.utils.Util
import com.kantek.xmppsdk.utils.AppLog
import java.lang.ref.WeakReference
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class ConnectActivity : BaseActivity() {
    private var alertDlgBuilder: AlertDialog.Builder? = null
    private var mBluetoothAdapter: BluetoothAdapter? = null
    /**
     * Transaction extras copied from the launching intent in onCreate and forwarded unchanged to
     * the preview; any extra that is absent stays null.
     */
    var mTgl: String? = null
    var mKode: String? = null
    var mProduk: String? = null
    var mnomorTujuan: String? = null
    var mHarga: String? = null
    var mSn: String? = null
    var mSg: String? = null
    /**
     * Matched case-sensitively in open(); if it is null or matches no key, open() starts nothing.
     */
    private var openPreview: String? = null
    /**
     * The connect button sets this false and the next button sets it true; when true, the preview
     * starts without finishing this screen, so Back returns here.
     */
    private var nextB = false
    private  var mJual: String? = null
    private  var mRefid: String? = null
    private  var mTrxid: String? = null
    private  var midproduk: String? = null

    private lateinit var binding: ActivityConnectBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)

        binding = ActivityConnectBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The safe calls mean that with no extras bundle every field stays null instead of
        // throwing.
        openPreview = intent.extras?.getString("PREVIEW")
        mTgl = intent.extras?.getString("TANGGAL")
        mKode = intent.extras?.getString("KODEPRODUK")
        mProduk = intent.extras?.getString("NAMAPRODUK")
        mnomorTujuan = intent.extras?.getString("NOMORTUJUAN")
        mHarga = intent.extras?.getString("HARGA")
        mJual = intent.extras?.getString("JUAL")
        mSn = intent.extras?.getString("SN")
        mSg = intent.extras?.getString("MSG")
        mRefid = intent.extras?.getString("REFID")
        mTrxid = intent.extras?.getString("TRXID")
        midproduk = intent.extras?.getString("IDPRODUK")

        // One builder is reused; each time the disconnect prompt is shown, its title, message and
        // buttons are set again before show().
        alertDlgBuilder = AlertDialog.Builder(this)

        val bluetoothManager = getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
        mBluetoothAdapter = bluetoothManager.adapter
        // Only a toast is shown; the activity carries on, and the Bluetooth branches below check
        // the adapter for null themselves.
        if (mBluetoothAdapter == null) {
            MyToast.show("HP anda tidak memiliki Bluetooth")
        }

        initView()
        // Util holds the last chosen mode and size. They are applied to the tabs before
        // switchListener() attaches the listeners.
        binding.switchType.selectedTab = Util.mode
        binding.switchSize.selectedTab = Util.size
        switchListener()

        // Auto-advance. In Bluetooth mode with an enabled adapter and a remembered device, the
        // driver is started and reconnected, and open() runs without waiting for a handler
        // message; any exception returns early and leaves the screen for manual selection. In USB
        // mode the controller is rebuilt, and open() runs only if a device is remembered and the
        // controller reports a connection.
        when (Util.mode) {
            0 -> //bluetooth
                if (mBluetoothAdapter != null) {
                    if (mBluetoothAdapter!!.isEnabled && bluetoothDevice != null) {
                        try {
                            BLUETOOTH_PRINTER!!.start()
                            BLUETOOTH_PRINTER!!.connect(bluetoothDevice)
                        } catch (exception: Exception) {
                            return
                        }
                        open()
                    }
                }
            1 -> { //usb
                // This replaces the static usbCtrl with a new controller that reports to mHandler.
                initializeUsbDevice()
                if (mUsbDevice == null) return
                if (usbCtrl!!.isConnect) open()
            }
        }
    }

    /**
     * If Bluetooth was switched off while the screen was away, the driver is stopped and the
     * static reference cleared. The select button then gets the driver again through
     * initializeBluetoothDevice.
     */
    @Synchronized
    override fun onResume() {
        super.onResume()
        AppLog.d("---ONRESUME--")
        if (Util.mode == 0 && BLUETOOTH_PRINTER != null) {
            if (!mBluetoothAdapter!!.isEnabled) {
                BLUETOOTH_PRINTER!!.stop()
                BLUETOOTH_PRINTER = null
            }
        }
    }

    /**
     * Copies all eleven transaction extras into the chosen preview. When not in next mode this
     * screen finishes, so Back from the preview skips it.
     */
    private fun openReview(openClass: Class<*>) {
        val intent = Intent(this, openClass)
        intent.putExtra("TANGGAL", mTgl)
        intent.putExtra("KODEPRODUK", mKode)
        intent.putExtra("NOMORTUJUAN", mnomorTujuan)
        intent.putExtra("NAMAPRODUK", mProduk)
        intent.putExtra("HARGA", mHarga)
        intent.putExtra("SN", mSn)
        intent.putExtra("REFID", mRefid)
        intent.putExtra("TRXID", mTrxid)
        intent.putExtra("IDPRODUK", midproduk)
        intent.putExtra("MSG", mSg)
        intent.putExtra("JUAL", mJual)
        startActivity(intent)
        if (!nextB) finish()
    }

    /**
     * Reads NAMA, PERIODE and UTANG from the launching intent, not from the fields. The !!
     * requires that intent to carry an extras bundle.
     */
    private fun openReviewUtang() {
        val intent = Intent(this, PreviewUtang::class.java)
        intent.putExtra("NAMA", this.intent.extras!!.getString("NAMA"))
        intent.putExtra("PERIODE", this.intent.extras!!.getString("PERIODE"))
        intent.putExtra("UTANG", this.intent.extras!!.getString("UTANG"))
        startActivity(intent)
        if (!nextB) finish()
    }

    /**
     * Passes only the destination number and the product code.
     */
    private fun openReviewKios() {
        // The preview's answer goes on to the cart that started this screen.
        val intent = Intent(this, PreviewKios::class.java).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        intent.putExtra("NOMORTUJUAN", mnomorTujuan)
        intent.putExtra("KODEPRODUK", mKode)
        startActivity(intent)
        if (!nextB) finish()
    }

    /**
     * Passes only the date, product code, destination number and price.
     */
    private fun openReviewTrf() {
        val intent = Intent(this, PreviewTransfer::class.java)
        intent.putExtra("TANGGAL", mTgl)
        intent.putExtra("KODEPRODUK", mKode)
        intent.putExtra("NOMORTUJUAN", mnomorTujuan)
        intent.putExtra("HARGA", mHarga)
        startActivity(intent)
        if (!nextB) finish()
    }

    private fun initView() {
        // Connect stays disabled until a Bluetooth state message or a USB connection marks a
        // printer as connected.
        binding.connect.isEnabled = false
    }

    private fun switchListener() {
        // Writes Util.mode right away. Choosing USB also builds a new usbCtrl, while choosing
        // Bluetooth only changes the button label.
        binding.switchType.setOnSwitchListener { position: Int, tabText: String? ->
            Util.mode = position
            when (position) {
                0 -> binding.selectDevice.setText(R.string.select_device)
                1 -> {
                    binding.selectDevice.setText(R.string.select_usb_device)
                    initializeUsbDevice()
                }
            }
        }
        binding.switchSize.setOnSwitchListener { position: Int, _: String? ->
            Util.size = position
        }
        // Next is enabled only in the states where no printer is connected. So connect is the path
        // with a printer, and next opens the preview without one while keeping this screen.
        binding.connect.setOnClickListener {
            nextB = false
            open()
        }
        binding.back.setOnClickListener {
            finish()
        }
        binding.next.setOnClickListener {
            nextB = true
            open()
        }
        binding.selectDevice.setOnClickListener {
            // Branches on the selected tab rather than on Util.mode, although the switch listener
            // keeps the two equal.
            when (binding.switchType.selectedTab) {
                0 -> { //bluetooth
                    // Assigns BLUETOOTH_PRINTER from the driver singleton before the adapter
                    // check, so the !! calls below have a driver even when the handler has not yet
                    // been attached.
                    initializeBluetoothDevice()
                    if (mBluetoothAdapter != null && mBluetoothAdapter!!.isEnabled) {
                        if (BLUETOOTH_PRINTER == null) {
                            initializeBluetoothDevice()
                        }
                        // While a link exists, the user must confirm before choosing another
                        // device. The neutral button only closes the prompt, and the positive one
                        // opens the chooser.
                        if (BLUETOOTH_PRINTER!!.IsNoConnection()) {
                            showBluetoothDeviceChooseDialog()
                        } else {
                            //----Dialog alert disconnect
                            alertDlgBuilder!!.setTitle(resources.getString(R.string.alert_title))
                            alertDlgBuilder!!.setMessage(resources.getString(R.string.alert_message))
                            alertDlgBuilder!!.setNeutralButton(resources.getString(R.string.alert_btn_negative)) { dialog: DialogInterface, _: Int ->
                                dialog.dismiss() }
                            alertDlgBuilder!!.setPositiveButton(
                                resources.getString(
                                    R.string.alert_btn_positive
                                )
                            ) { _: DialogInterface?, _: Int -> showBluetoothDeviceChooseDialog() }
                            alertDlgBuilder!!.show()
                        }
                    } else {
                        // Bluetooth belum aktif, minta pengguna menyalakannya
                        val enableBltIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                        blueActivityResultLauncher.launch(enableBltIntent)
                    }
                }
                1 -> { //usb
                    // Any USB connection is closed before the chooser opens, so the device picked
                    // next starts from a closed controller.
                    disconnectUsb()
                    showUSBDeviceChooseDialog()
                }
            }
        }
    }

    /**
     * Returns without closing only when there is no remembered device and the controller reports
     * no connection; usbCtrl must already exist.
     */
    private fun disconnectUsb() {
        if (mUsbDevice == null && !usbCtrl!!.isConnect) return
        usbCtrl!!.close()
    }

    /**
     * Each key is compared in turn. The keys are distinct literals, so at most one preview starts;
     * for example "Pulsa" reaches only openReview(PreviewPulsa::class.java). "KIOS" is upper case,
     * unlike the other keys, and matching is exact.
     */
    private fun open() {
        if (openPreview == "Bpjs") openReview(PreviewBpjs::class.java)
        if (openPreview == "Bulk") openReview(PreviewBulk::class.java)
        if (openPreview == "Ecom") openReview(PreviewEcom::class.java)
        if (openPreview == "Games") openReview(PreviewGames::class.java)
        if (openPreview == "Hp") openReview(PreviewHp::class.java)
        if (openPreview == "KIOS") openReviewKios()
        if (openPreview == "Kredit") openReview(PreviewKredit::class.java)
        if (openPreview == "Kuota") openReview(PreviewKuota::class.java)
        if (openPreview == "Paket") openReview(PreviewPaket::class.java)
        if (openPreview == "Pasca") openReview(PreviewPasca::class.java)
        if (openPreview == "Pdam") openReview(PreviewPdam::class.java)
        if (openPreview == "Pgn") openReview(PreviewPgn::class.java)
        if (openPreview == "Ppob") openReview(PreviewPpob::class.java)
        if (openPreview == "Pbb") openReview(PreviewPbb::class.java)
        if (openPreview == "Prabayar") openReview(PreviewPrabayar::class.java)
        if (openPreview == "Pulsa") openReview(PreviewPulsa::class.java)
        if (openPreview == "Telkom") openReview(PreviewTelkom::class.java)
        if (openPreview == "Transfer") openReviewTrf()
        if (openPreview == "Tv") openReview(PreviewTv::class.java)
        if (openPreview == "Utang") openReviewUtang()
        if (openPreview == "Voucher") openReview(PreviewVoucher::class.java)
        if (openPreview == "Vtk") openReview(PreviewVtk::class.java)
        if (openPreview == "Vtv") openReview(PreviewVtv::class.java)
        if (openPreview == "Wallet") openReview(PreviewWallet::class.java)
        if (openPreview == "Digi") openReview(PreviewDigi::class.java)
        if (openPreview == "Only") openReview(PreviewOnly::class.java)
    }

    /**
     * Registered in a property initializer, that is during construction, because activity result
     * launchers must be registered before the activity is started.
     */
    private val blueActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        when(result.resultCode){
            Activity.RESULT_OK->{
                // Gets the driver and attaches the handler again now that Bluetooth is on, then
                // goes through the permission-gated chooser.
                initializeBluetoothDevice()
                showBluetoothDeviceChooseDialog()
            }
            Activity.RESULT_CANCELED->{
                MyToast.show("Connect Bluetooth canceled")
            }
            else -> {
                AppLog.d("BT not enabled")
                MyToast.show("2131951706")
            }
        }
    }

    /**
     * EasyPermissions calls methods annotated with BL_CONNECT again once that request code is fully
     * granted. showBluetoothDeviceChooseDialog12 uses the same code.
     */
    @AfterPermissionGranted(BL_CONNECT)
    private fun initializeBluetoothDevice() {
        HsBluetoothPrintDriver.getInstance().also { BLUETOOTH_PRINTER = it }
        // From Android 12 (API 31) BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions.
        // On older versions the handler is attached with no request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (hasBlConnectPermissions()) {
                BLUETOOTH_PRINTER?.setHandler(BluetoothHandler(this))
            } else {
                EasyPermissions.requestPermissions(
                    this,
                    "Aplikasi membutuhkan izin untuk akses BLUETOOTH",
                    BL_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
            }
        } else {
            BLUETOOTH_PRINTER?.setHandler(BluetoothHandler(this))
        }
    }

    /**
     * Runs on the main looper, so it can update views directly. Messages are dispatched on the
     * "flag" int in the data bundle, and flag 32 is further split on a "state" int.
     */
    inner class BluetoothHandler(weakReference: ConnectActivity) :
        Handler(Looper.getMainLooper()) {
        private val myWeakReference = WeakReference(weakReference)
        override fun handleMessage(msg: Message) {
            // Drops the message once the activity held by the weak reference has been collected.
            myWeakReference.get() ?: return
            super.handleMessage(msg)
            val bundle = msg.data
            val flag = bundle.getInt("flag")
            AppLog.d("" + msg.arg1)
            AppLog.d("" + flag)
            when (flag) {
                // Hides the progress dialog, shows the failure text, unlocks size, type and next,
                // and disables connect, which puts the screen back in its unconnected layout.
                33 -> {
                    hideProgressDialog()
                    binding.txtPrinterStatus.text = "Connection failed."
                    MyToast.show("Connection failed.")
                    binding.switchSize.isEnabled = true
                    binding.switchType.isEnabled = true
                    binding.connect.isEnabled = false
                    binding.next.isEnabled = true
                }
                // Only hides the progress dialog and updates the status text. Connect is enabled
                // by state 17 below, not here.
                34 -> {
                    hideProgressDialog()
                    binding.txtPrinterStatus.text = "Printer terhubung\nTekan Sambung untuk lanjut ke Preview"
                }
                // State 16 changes only the status text, and state 17 switches to the connected
                // layout. Any other state is ignored.
                32 -> {
                    val state = bundle.getInt("state")
                    AppLog.d("" + msg.arg1)
                    AppLog.d("" + bundle.getInt("state"))
                    when (state) {
                        16 -> binding.txtPrinterStatus.setText(R.string.no_printer_connected)
                        17 -> {
                            // bluetoothDevice is null when the link did not come from this
                            // screen's chooser or from onCreate. The !! then throws, and the
                            // generic label is used instead.
                            try {
                                binding.selectDevice.text = bluetoothDevice!!.name
                            } catch (e: Exception) {
                                binding.selectDevice.text = "bluetoothDevice"
                                e.printStackTrace()
                            }
                            binding.switchSize.isEnabled = false
                            binding.switchType.isEnabled = false
                            binding.connect.isEnabled = true
                            binding.next.isEnabled = false
                        }
                    }
                }
                else -> {}
            }
        }

    }

    /**
     * Requests ACCESS_FINE_LOCATION first, on every version, when hasLocationPermissions fails,
     * and this method runs again after the RC_LOCATION grant. On Android 12 and later it then also
     * goes through the scan and connect permission check.
     */
    @AfterPermissionGranted(RC_LOCATION)
    private fun showBluetoothDeviceChooseDialog() {
        if (hasLocationPermissions(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                showBluetoothDeviceChooseDialog12()
            }else{
                showBluetoothDeviceChooseDialog2()
            }
        } else {
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin ini untuk akses BLUETOOTH",
                RC_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    @AfterPermissionGranted(BL_CONNECT)
    private fun showBluetoothDeviceChooseDialog12() {
        if (hasBlConnectPermissions()) {
            showBluetoothDeviceChooseDialog2()
        } else {
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin ini untuk akses BLUETOOTH",
                BL_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
            )
        }
    }

    /**
     * BLUETOOTH_PRINTER must already be set; every caller reaches this after
     * initializeBluetoothDevice. Picking a device locks all four controls, stores it in the static
     * bluetoothDevice and starts the connection. The progress dialog it shows is hidden only by
     * handler flags 33 and 34.
     */
    private fun showBluetoothDeviceChooseDialog2() {
        val dialog = BluetoothDeviceDialog()
        dialog.setOnDeviceItemClickListener(object : BluetoothDeviceDialog.OnDeviceItemClickListener {
            override fun onDeviceItemClick(device: BluetoothDevice) {
                binding.txtPrinterStatus.text = "Connecting ..."
                binding.switchSize.isEnabled = false
                binding.switchType.isEnabled = false
                binding.connect.isEnabled = false
                binding.next.isEnabled = false
                bluetoothDevice = device
                BLUETOOTH_PRINTER!!.start()
                BLUETOOTH_PRINTER!!.connect(bluetoothDevice)

                showProgressDialogSmall()
            }
        })
        dialog.show(supportFragmentManager, null)
        // The cancel listener is attached after show(). Cancelling restores the unconnected layout
        // only if the driver reports no connection, so an existing link keeps its locked controls.
        dialog.setOnCancelClickListener(
            object : BluetoothDeviceDialog.OnCancelCLickListener {
                override fun onCancelClick(cancel: Boolean) {
                    if (cancel) {
                        if (BLUETOOTH_PRINTER!!.IsNoConnection()) {
                            binding.txtPrinterStatus.setText(R.string.no_printer_connected)
                            binding.switchSize.isEnabled = true
                            binding.switchType.isEnabled = true
                            binding.connect.isEnabled = false
                            binding.next.isEnabled = true
                        }
                    }
                }
            })
    }

    /**
     * Each call replaces the static controller. It is called from onCreate in USB mode and when
     * the type switch moves to USB.
     */
    private fun initializeUsbDevice() {
        usbCtrl = UsbController(this, mHandler)
    }

    private fun showUSBDeviceChooseDialog() {
        val dialog = UsbDeviceChooseDialog()
        dialog.setOnItemClickListener { parent: AdapterView<*>?, _: View?, position: Int, _: Long ->
            mUsbDevice = parent!!.adapter.getItem(position) as UsbDevice
            try {
                // For example, vendorId 4660 and productId 86 are shown as "VID:PID = 1234:0056",
                // each as four upper-case hex digits.
                binding.selectDevice.text = "VID:PID = " + String.format("%04X:%04X", mUsbDevice!!.vendorId, mUsbDevice!!.productId)
            } catch (e: Exception) {
                // Uses a one-based fallback label, so the first row shows "USB 1".
                binding.selectDevice.text = "USB " + (position + 1)
            }
            dialog.dismiss()
            if (dialog.isAdded) {
                connectUsb()
            }
        }
        dialog.show(supportFragmentManager, null)
    }

    /**
     * Closes any previous connection first. Without permission it only asks for it and leaves the
     * screen unchanged; with permission it shows the connected layout straight away.
     */
    private fun connectUsb() {
        usbCtrl!!.close()
        if (mUsbDevice == null) return
        if (!usbCtrl!!.isHasPermission(mUsbDevice)) usbCtrl!!.getPermission(mUsbDevice) else {
            binding.switchSize.isEnabled = false
            binding.switchType.isEnabled = false
            binding.connect.isEnabled = true
            binding.next.isEnabled = false
            binding.txtPrinterStatus.setText(R.string.title_connected_to)
            try {
                binding.txtPrinterStatus.append(mUsbDevice!!.deviceName)
                binding.selectDevice.text =
                    "VID:PID = " + String.format("%04X:%04X", mUsbDevice!!.vendorId, mUsbDevice!!.productId)
            } catch (e: Exception) {
                binding.selectDevice.text = "USB Vendor unknown"
            }
        }
    }

    /**
     * Receives UsbController messages on the main looper. A what of 1 resets the USB unconnected
     * layout, 0 shows the connected device and enables connect, and other values are ignored.
     * Neither branch touches switchSize.
     */
    private val mHandler : Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    binding.switchType.isEnabled = true
                    binding.connect.isEnabled = false
                    binding.next.isEnabled = true
                    binding.txtPrinterStatus.setText(R.string.no_printer_connected)
                    binding.selectDevice.setText(R.string.select_usb_device)
                }
                0 -> {
                    binding.switchType.isEnabled = false
                    binding.connect.isEnabled = true
                    binding.next.isEnabled = false
                    try {
                        binding.txtPrinterStatus.setText(R.string.title_connected_to)
                        binding.txtPrinterStatus.append(mUsbDevice!!.deviceName)
                        val vid = String.format("%04X:%04X", mUsbDevice!!.vendorId, mUsbDevice!!.productId)
                        binding.selectDevice.text = "VID:PID = $vid"
                    } catch (e: Exception) {
                        e.stackTrace
                    }
                }
            }
        }
    }

    /**
     * Static state shared by every ConnectActivity instance and by code that calls the print
     * helpers below without an activity.
     */
    companion object {
        @JvmField
        var BLUETOOTH_PRINTER: HsBluetoothPrintDriver? = null
        @JvmField
        var usbCtrl: UsbController? = null
        @JvmField
        var mUsbDevice: UsbDevice? = null
        private var bluetoothDevice: BluetoothDevice? = null
        var connectActivity: ConnectActivity? = null

        @JvmStatic
        fun sendDataByte(data: ByteArray){
            if (data.isEmpty() || mUsbDevice == null) return
            usbCtrl!!.sendByte(data, mUsbDevice)
        }
        @JvmStatic
        fun printTaggedText(data: String) {
            if (data.isEmpty() || mUsbDevice == null) return
            usbCtrl!!.printTaggedText(data, mUsbDevice)
        }
    }

}
