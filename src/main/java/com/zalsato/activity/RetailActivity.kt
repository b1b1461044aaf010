/*
 * Takes a deposit amount, a retail store code and a destination, confirms them, and starts
 * KirimRetailActivity to send the top-up. getData loads the store codes, the destination format
 * token and the comma-separated preset amounts from Setup.geTopup, and updateLay shapes the
 * destination field from that token. The buy button leads through showDialogAdd (store choice),
 * dialogTransaksi (confirmation) and then the stored PIN or dialogPin, ending in openKirim.
 * openKirim checks local history for today's records with the same number and code and, if it
 * finds any, hands over to openDialogDobel. Otherwise it may insert a history row and then
 * launches the sending screen, finishing this activity when the result asks for it.
 */
package com.zalsato.activity

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ListAdapter
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.adapter.ArrayAdapterWithIcon
import com.zalsato.adapter.RetailAdapter
import com.zalsato.base.BaseActivity
import com.zalsato.base.MyToast
import com.zalsato.counter.CounterView
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.databinding.ActivityRetailBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.Terbilang
import com.zalsato.extra.stringToDate
import com.zalsato.extra.toCalendar
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.kantek.xmppsdk.utils.AppLog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Acts as its own TextWatcher on the amount field, so typing drives the buy button state, the
 * amount-in-words text and the preset selection.
 */
class RetailActivity : BaseActivity(), TextWatcher {
    private lateinit var binding: ActivityRetailBinding
    /**
     * Label picked from listRetail in the store chooser; getKodeProduk reads it to choose between
     * kodeAlfa and kodeIndo.
     */
    private var mRetail = ""
    /**
     * Copy of the typed amount, appended to a store code to build the product code unless the
     * format is [jumlah].
     */
    private var mNominal = ""
    /**
     * Destination sent with the transaction; in [jumlah] mode dialogTransaksi overwrites it with
     * the digits of the price.
     */
    private var nomorRetail = ""
    private var kodeAlfa = ""
    private var kodeIndo = ""
    private var mKodeProduk = ""
    private lateinit var mProdukValue: String
    private var mCounterValue = "0"
    private lateinit var nominal: Array<String>
    private lateinit var nominalRetail: String
    private var nomSelect = ""
    /**
     * Destination format token from the top-up settings, such as [jumlah], [now], [rskode] or
     * [rsnomor].
     */
    private var formatRetail = ""
    private lateinit var mAdapter: RetailAdapter
    private lateinit var mHargaValue: String
    /**
     * Yields a twelve-digit timestamp, used as the destination number in [now] mode.
     */
    var dateFormat = SimpleDateFormat("yyMMddHHmmss")
    /**
     * Format of the tgl value written to history rows.
     */
    var nowFormat = SimpleDateFormat("dd/MM/yy HH:mm:ss")
    /**
     * The order matters: getData fills nominal before initView builds the adapter from it, and
     * clickListener needs mAdapter from initView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityRetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d(TAG, "+++ ON CREATE +++")
        setBackColor()
        getData()
        initView()
        clickListener()
        updateLay()
    }

    /**
     * The !! calls throw if the settings have no nomorRetail or nominalRetail.
     */
    private fun getData() {
        Setup.geTopup(this).also {
            kodeAlfa = it.kodeAlfa
            kodeIndo = it.kodeIndo
            formatRetail = it.nomorRetail!!
            nominalRetail = it.nominalRetail!!
        }
        // Presets are comma separated, so "20,50,100" gives three grid entries.
        nominal = nominalRetail.split(",".toRegex()).toTypedArray()
    }

    private fun updateLay() {
        AppLog.d(formatRetail)
        // Matches the whole token exactly; any other value keeps the field visible as a numeric
        // destination number with no prefilled text.
        when (formatRetail) {
            "[jumlah]" -> {
                binding.tujuanLay.visibility = View.GONE
            }
            "[now]" -> {
                binding.tujuanLay.hint = resources.getString(R.string.nomor_tujuan)
                binding.tujuan.inputType = InputType.TYPE_CLASS_NUMBER
                binding.tujuan.setText(dateFormat.format(Date()))
                binding.tujuanLay.visibility = View.VISIBLE
            }
            "[rskode]" -> {
                binding.tujuanLay.hint = "Kode Agen"
                binding.tujuan.inputType = InputType.TYPE_CLASS_TEXT
                binding.tujuan.setText(Util.getKode())
                binding.tujuanLay.visibility = View.VISIBLE
            }
            "[rsnomor]" -> {
                binding.tujuanLay.hint = "Nomor Kode Agen"
                binding.tujuan.inputType = InputType.TYPE_CLASS_NUMBER
                // Keeps only the digits of the agent code, so "AB123" becomes "123".
                binding.tujuan.setText(Util.getKode()?.replace("\\D".toRegex(), ""))
                binding.tujuanLay.visibility = View.VISIBLE
            }
            else -> {
                binding.tujuanLay.hint = resources.getString(R.string.nomor_tujuan)
                binding.tujuan.inputType = InputType.TYPE_CLASS_NUMBER
            }
        }
        // Each store icon shows only when its code is set.
        if (kodeAlfa.isEmpty()) {
            binding.ikonAlfa.visibility = View.GONE
        } else {
            binding.ikonAlfa.visibility = View.VISIBLE
        }
        if (kodeIndo.isEmpty()) {
            binding.ikonIndo.visibility = View.GONE
        } else {
            binding.ikonIndo.visibility = View.VISIBLE
        }
    }

    private fun initView() {
        binding.insertdep.addTextChangedListener(this)
        val rv = findViewById<RecyclerView>(R.id.nominal_rv)
        rv.layoutManager = GridLayoutManager(this, 2)
        mAdapter = RetailAdapter(this, nominal)
        mAdapter.clearClick()
        rv.adapter = mAdapter
        // Stays disabled until afterTextChanged sees at least two characters.
        binding.beli.isEnabled = false
        if (nominal.isNotEmpty()) {
            // A dot in the first preset switches the screen to thousands mode; the hint shows the
            // part before the first dot, so "50.000" gives "Contoh: 50".
            if (nominal[0].contains(".")) {
                binding.tvInsert.text = "Masukkan NOMINAL deposit"
                binding.deposit.hint = "Contoh: " + nominal[0].split("\\.".toRegex()).toTypedArray()[0]
            } else {
                binding.tvInsert.text = "Masukkan JUMLAH deposit"
                binding.deposit.hint = "Contoh: " + nominal[0]
            }
        }
    }

    private fun clickListener() {
        binding.back.setOnClickListener { view: View? -> openMain() }
        mAdapter.setOnRecycleClickListener(object : RetailAdapter.OnRecycleClickListener {
            override fun onItemClicked(position: Int) {
                // A negative position means no item, so the field is left unchanged.
                if (position > -1) {
                    var nominalText = nominal[position]
                    AppLog.d(nominalText)
                    if (nominalText.contains(".")) {
                        // Turns a preset into thousands: "50.000" gives "50", and "1.000.000"
                        // (longer than 8) joins the first two groups into "1000", which is later
                        // scaled to 1,000,000.
                        nominalText = if (nominalText.length > 8) {
                            nominalText.split("\\.".toRegex()).toTypedArray()[0] + nominalText.split("\\.".toRegex()).toTypedArray()[1]
                        } else {
                            nominalText.split("\\.".toRegex()).toTypedArray()[0]
                        }
                    }
                    AppLog.d(nominalText)
                    binding.insertdep.setText(nominalText)
                }
            }
        })
        binding.beli.setOnClickListener { view1: View? ->
            nomSelect = binding.insertdep.text.toString()
            val tujuanInput = binding.tujuan.editableText.toString()
            // A destination is required except in [jumlah] mode, where the field is hidden.
            if (TextUtils.isEmpty(tujuanInput) && !formatRetail.contains("[jumlah]")) {
                binding.tujuan.error = "empty"
                return@setOnClickListener
            }
            nomorRetail = tujuanInput
            // mNominal must be set before showDialogAdd builds the product code from it.
            getNominal()
            showDialogAdd()
        }
    }

    private fun showDialogAdd() {
        val adapter: ListAdapter = ArrayAdapterWithIcon(this, listRetail, icons)
        // In thousands mode the typed amount is scaled up, so "50" becomes "50000". An amount with
        // non-digits or too large for a Long shows no dialog.
        val nom = if (nominal[0].contains(".")) "${nomSelect}000" else nomSelect
        mHargaValue = decimalFormat.format(nom.toLongOrNull() ?: return)
        // With both codes set the user picks a store; with only one set that store is used at
        // once; with neither set nothing happens.
        if (!TextUtils.isEmpty(kodeAlfa) && !TextUtils.isEmpty(kodeIndo)) {
            // The index i points into listRetail, whose order matches icons in the adapter rows.
            AlertDialog.Builder(this).setTitle("Pilih Toko Retail").setSingleChoiceItems(adapter, -1) { dialogInterface: DialogInterface, i: Int ->
                mRetail = listRetail[i]
                getKodeProduk()
                dialogTransaksi()
                dialogInterface.dismiss()
            }.setNeutralButton("Batal") { dialog: DialogInterface, which: Int -> dialog.dismiss() }.show()
        } else if (TextUtils.isEmpty(kodeAlfa) && !TextUtils.isEmpty(kodeIndo)) {
            // For example, code "X" with amount "50" gives product "X50"; in [jumlah] mode the
            // code is sent alone and the amount travels as the destination.
            mKodeProduk = if (!formatRetail.contains("[jumlah]")) {
                kodeIndo + mNominal
            } else {
                kodeIndo
            }
            mProdukValue = "TOPUP INDOMARET"
            dialogTransaksi()
        } else if (!TextUtils.isEmpty(kodeAlfa) && TextUtils.isEmpty(kodeIndo)) {
            mKodeProduk = if (!formatRetail.contains("[jumlah]")) {
                kodeAlfa + mNominal
            } else {
                kodeAlfa
            }
            mProdukValue = "TOPUP ALFAMART"
            dialogTransaksi()
        }
    }

    private fun dialogTransaksi() {
        val dialog = AlertDialog.Builder(this).create()
        val binding = DialogTransaksiBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The quantity counter is hidden when ActivityMain.trxrefid is set, because that path
        // passes a history row id instead.
        binding.counterLay.visibility = if (ActivityMain.trxrefid) View.GONE else View.VISIBLE
        binding.counter.setStartCounterValue("1")
        binding.saldoTxt.visibility = View.GONE
        binding.saldo.text = mProdukValue
        binding.namaProduk.text = mKodeProduk
        if (!formatRetail.contains("[jumlah]")) {
            binding.tujuanTxt.text = "Nomor"
            binding.noTujuan.text = nomorRetail
        } else {
            binding.tujuanTxt.text = "Jumlah"
            binding.noTujuan.text = mHargaValue
            // Removes every non-digit from the formatted price, so a grouped "50.000" becomes
            // destination "50000".
            nomorRetail = mHargaValue.replace("\\D+".toRegex(), "")
        }
        binding.harga.text = mHargaValue
        binding.kirim.setOnClickListener {
            // Read before sending so the chosen quantity reaches openKirim or, through the field,
            // dialogPin.
            mCounterValue = binding.counter.getCounterValue()
            // A stored PIN sends at once; otherwise the user is asked for one.
            if (Util.getPinB()) {
                val pin = Util.getPin()
                openKirim(mKodeProduk, nomorRetail, pin.pin_trx.toString(), mHargaValue, mProdukValue, mCounterValue)
                getData()
            } else {
                dialogPin()
            }
            dialog.dismiss()
        }
        binding.batal.setOnClickListener { v: View? -> dialog.dismiss() }
        dialog.setView(binding.root)
        dialog.show()
    }

    /**
     * Sends the current field values with the stored PIN, or asks for a PIN, in the same way as
     * the confirm button in dialogTransaksi.
     */
    private fun kirimPesan() {
        if (Util.getPinB()) {
            val pin = Util.getPin()
            openKirim(mKodeProduk, nomorRetail, pin.pin_trx.toString(), mHargaValue, mProdukValue, mCounterValue)
            getData()
        } else {
            dialogPin()
        }
    }

    /**
     * Uses the product, destination, price and counter already stored in fields by the
     * confirmation dialog.
     */
    private fun dialogPin() {
        val dialog = AlertDialog.Builder(this).create()
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.dialog_pin, null)
        val edtPin = dialogLayout.findViewById<TextInputEditText>(R.id.pin)
        val btnKirim = dialogLayout.findViewById<MaterialButton>(R.id.kirim)
        val close = dialogLayout.findViewById<MaterialButton>(R.id.batal)
        btnKirim.setOnClickListener { v: View? ->
            val pin = edtPin.text.toString()
            // An empty PIN sets an error and keeps the dialog open.
            if (!TextUtils.isEmpty(pin)) {
                openKirim(mKodeProduk, nomorRetail, pin, mHargaValue, mProdukValue, mCounterValue)
                getData()
                dialog.dismiss()
            } else {
                edtPin.error = "Empty"
            }
        }
        close.setOnClickListener { v: View? -> dialog.dismiss() }
        dialog.setView(dialogLayout)
        dialog.show()
    }

    /**
     * Any label other than the two in listRetail leaves mKodeProduk and mProdukValue unchanged.
     */
    private fun getKodeProduk() {
        Log.d(TAG, "mRetail = $mRetail")
        if (mRetail == "ALFAMART") {
            mKodeProduk = if (!formatRetail.contains("[jumlah]")) {
                kodeAlfa + mNominal
            } else {
                kodeAlfa
            }
            mProdukValue = "TOPUP ALFAMART"
        } else if (mRetail == "INDOMARET") {
            mKodeProduk = if (!formatRetail.contains("[jumlah]")) {
                kodeIndo + mNominal
            } else {
                kodeIndo
            }
            mProdukValue = "TOPUP INDOMARET"
        }
    }

    private fun getNominal() {
        mNominal = nomSelect
    }

    /**
     * Same order as listRetail, so each label gets its own icon.
     */
    private val icons = arrayOf(
            R.drawable.alfa,
            R.drawable.indo
    )

    /**
     * A destination with a dot carries a product id after it: "123.7" sends to "123" with idproduk
     * "7", and "123." gives idproduk "0".
     */
    private fun openKirim(kode: String, tujuan: String, pin: String, harga: String, produk: String, counter: String) {
        var tujuan = tujuan
        var mharga = harga
        val idproduk: String
        if (tujuan.contains(".")) {
            idproduk = tujuan.split("\\.".toRegex()).toTypedArray()[1].ifEmpty { "0" }
            tujuan = tujuan.split("\\.".toRegex()).toTypedArray()[0]
        } else {
            idproduk = "0"
        }
        val dbHistory = DbHistory.getInstance(this)!!
        val currentDateTime = System.currentTimeMillis()
        val dateObject = Date(currentDateTime)
        val tgl = nowFormat.format(dateObject)
        val dataHistories = ArrayList<DataHistory>()
        val dataHistory = dbHistory.daoHistory().getHistoryByNmr(tujuan, kode)
        // A price such as "10.000/500" keeps only "10.000" for the HARGA extra, while the history
        // insert below keeps the full harga.
        if (harga.contains("/")) {
            mharga = harga.split("/".toRegex()).toTypedArray()[0]
        }
        val mkirim = Intent(this, KirimRetailActivity::class.java)
        // Earlier transactions to the same number today are shown as possible duplicates
        if (dataHistory.isNotEmpty()) {
            for (history in dataHistory) {
                // Each record's tgl is parsed and compared with today's midnight, so only records
                // created today count as possible duplicates.
                val dStart = history.tgl!!.stringToDate(System.currentTimeMillis())
                val min = Date(System.currentTimeMillis()).toCalendar()
                min[Calendar.HOUR_OF_DAY] = 0
                min[Calendar.MINUTE] = 0
                min[Calendar.SECOND] = 0
                min[Calendar.MILLISECOND] = 0
                if (dStart.after(min.getTime())) {
                    dataHistories.add(history)
                }
            }
            if (dataHistories.isNotEmpty()) {
                // The first of today's records opens the duplicate dialog, with the count plus one
                // as the suggested counter, and the send stops here.
                for (history in dataHistories) {
                    MyToast.show(dataHistories.size.toString())
                    openDialogDobel(history, pin, produk, dataHistories.size + 1)
                    return
                }
            }
        }
        // In trxrefid mode a DIKIRIM row holding price/saldo is written first and only its row id
        // goes to the next screen; otherwise the code, destination and price are passed directly.
        if (ActivityMain.trxrefid) {
            dbHistory.daoHistory().insertHistory(tgl, kode, tujuan, "$harga/${Util.getSaldo()}", "", "DIKIRIM", idproduk, "", "", "", harga)
            val trxid = dbHistory.daoHistory().getLastAddedRowId()
            // When isadaRiwayat reports a match, updateRiwayatKirim is called with the new row's
            // id.
            if (isadaRiwayat(kode, tujuan, "DIKIRIM", harga)) {
                updateRiwayatKirim(trxid.toString())
            }
            mkirim.putExtra("TRXID", trxid)
            AppLog.d("trxid = $trxid")
        } else {
            mkirim.putExtra("KODEPRODUK", kode)
            mkirim.putExtra("NOMORTUJUAN", tujuan)
            mkirim.putExtra("HARGA", mharga)
        }
        mkirim.putExtra("COUNTER", counter)
        mkirim.putExtra("PIN", pin)
        mkirim.putExtra("IDPRODUK", idproduk)
        mkirim.putExtra("NAMAPRODUK", produk)
        openActivityResultLauncher.launch(mkirim)
    }

    /**
     * Registered as a property initializer so registration happens before the activity starts,
     * which the Activity Result API requires.
     */
    private val openActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            // A missing FINISH extra defaults to true, so an OK result without it also closes this
            // screen.
            if (data!!.getBooleanExtra("FINISH", true)) {
                finish()
            }
        }
    }

    /**
     * Shows an earlier record from today so the user can either resend it or cancel; mCounter is
     * the suggested next counter value.
     */
    private fun openDialogDobel(dataHistory: DataHistory, mpin: String, mproduk: String, mCounter: Int) {
        val dialog = AlertDialog.Builder(this).create()
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.dialog_dobel, null)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val status = dialogLayout.findViewById<TextView>(R.id.status)
        val tgl = dialogLayout.findViewById<TextView>(R.id.tgl)
        val namaProduk = dialogLayout.findViewById<TextView>(R.id.nama_produk)
        val noTujuan = dialogLayout.findViewById<TextView>(R.id.no_tujuan)
        val sn = dialogLayout.findViewById<TextView>(R.id.sn)
        val harga = dialogLayout.findViewById<TextView>(R.id.harga)
        val close = dialogLayout.findViewById<TextView>(R.id.batal)
        val lanjut = dialogLayout.findViewById<TextView>(R.id.lanjut)
        val dobelWarning = dialogLayout.findViewById<TextView>(R.id.dobel_warning)
        val counter = dialogLayout.findViewById<CounterView>(R.id.counter)
        val formatTrx = Setup.getFormatTrx(this)
        val format = formatTrx.format_trx!!
        val hasCounter = format.contains("[counter]")
        val refId = format.contains("[refid]")
        // The counter appears only when the transaction format includes [counter] and
        // ActivityMain.type is not "IP".
        if (hasCounter && ActivityMain.type != "IP") {
            dialogLayout.findViewById<View>(R.id.counterLay).visibility = View.VISIBLE
            dobelWarning.text = resources.getString(R.string.dobel_warning2)
            counter.setStartCounterValue(mCounter.toString())
        }
        status.text = dataHistory.status
        tgl.text = dataHistory.tgl
        namaProduk.text = dataHistory.kode
        noTujuan.text = dataHistory.nomor
        sn.text = dataHistory.sn
        // Shows only the part of the stored price before "/", since history rows may hold
        // price/saldo.
        val hrg = if (dataHistory.harga!!.contains("/")) {
            dataHistory.harga!!.split("/".toRegex()).toTypedArray()[0]
        } else {
            dataHistory.harga!!
        }
        harga.text = hrg
        lanjut.setOnClickListener {
            val intent = Intent(this, KirimRetailActivity::class.java)
            // Without [refid] and outside IP mode the stored fields are passed directly; otherwise
            // a new DIKIRIM row copying the old record is inserted and only its id is passed.
            if (!(refId) && ActivityMain.type != "IP") {
                intent.putExtra("COUNTER", counter.getCounterValue())
                intent.putExtra("KODEPRODUK", dataHistory.kode)
                intent.putExtra("NOMORTUJUAN", dataHistory.nomor)
                intent.putExtra("HARGA", hrg)
            } else {
                val dbHistory = DbHistory.getInstance(this)!!
                val currentDateTime = System.currentTimeMillis()
                val dateObject = Date(currentDateTime)
                val tgls = nowFormat.format(dateObject)
                var mharga = dataHistory.harga!!
                if (dataHistory.harga!!.contains("/")) {
                    mharga = mharga.split("/".toRegex()).toTypedArray()[0]
                }
                dbHistory.daoHistory().insertHistory(tgls, dataHistory.kode!!, dataHistory.nomor!!, dataHistory.harga!!, "", "DIKIRIM", dataHistory.idproduk!!, "", "", "", dataHistory.jual)
                val trxid = dbHistory.daoHistory().getLastAddedRowId()
                if (isadaRiwayat(dataHistory.kode!!, dataHistory.nomor!!, "DIKIRIM", mharga)) {
                    updateRiwayatKirim(trxid.toString())
                }
                intent.putExtra("TRXID", trxid)
                // Uses the counter the user set when it is shown, otherwise the suggested
                // mCounter.
                intent.putExtra("COUNTER", if (hasCounter && ActivityMain.type != "IP") counter.getCounterValue() else mCounter.toString())
            }
            intent.putExtra("IDPRODUK", dataHistory.idproduk)
            intent.putExtra("PIN", mpin)
            intent.putExtra("NAMAPRODUK", mproduk)
            openActivityResultLauncher.launch(intent)
            dialog.dismiss()
        }
        close.setOnClickListener { v: View? -> dialog.dismiss() }
        dialog.setView(dialogLayout)
        dialog.show()
    }

    private fun openMain() {
        finish()
    }

    /**
     * Runs on every edit, including the setText from a preset click, and clears the grid selection
     * each time.
     */
    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        if (charSequence.length < 2) {
            binding.beli.isEnabled = false
        }
        mAdapter.clearClick()
    }

    /**
     * At two or more characters the buy button is enabled. The amount is shown in words, scaled by
     * 1000 in thousands mode, so "50" is spelled as 50000. Text that fails toLong is caught and
     * leaves the previous words shown.
     */
    override fun afterTextChanged(editable: Editable) {
        if (editable.isEmpty()) {
            binding.terbilang.text = ""
        } else {
            if (editable.length > 1) {
                binding.beli.isEnabled = true
            }
            var depo = editable.toString()
            if (nominal.isNotEmpty()) {
                if (nominal[0].contains(".")) {
                    depo += "000"
                }
                try {
                    val angka = depo.toLong()
                    val bilangan = Terbilang()
                    val hasil = bilangan.bilangan(angka)
                    binding.terbilang.text = hasil
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

    /**
     * listRetail holds the store labels offered in the chooser; getKodeProduk compares mRetail
     * against the same two strings.
     */
    companion object {
        private const val TAG = "RetailActivity"
        private val listRetail = arrayOf(
                "ALFAMART",
                "INDOMARET")
    }
}
