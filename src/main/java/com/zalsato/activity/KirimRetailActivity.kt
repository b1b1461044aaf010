/*
 * Runs a retail payment-code request screen. On create it loads reply keywords and regex lists
 * from Setup, then takes product code, destination and price from the intent extras or from a
 * stored history row, and 200 ms later sends one transaction chat through ActivityMain. Replies
 * come through the shared PesanViewModel's pesanChat LiveData. Each reply, or each "//"-separated
 * piece, that mentions the destination number goes to setupChat, which classifies it and updates
 * the labels. The keyword fields and mnomorTujuan must be set before the observer is registered,
 * because setupChat reads them. Leaving always returns RESULT_OK with FINISH=true.
 */
package com.zalsato.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.XMPPActivity
import com.zalsato.adapter.GlideApp
import com.zalsato.database.DbHistory
import com.zalsato.databinding.KirimRetailBinding
import com.zalsato.extra.isClearEnter
import com.zalsato.extra.mapReturnEmpty
import com.zalsato.extra.regexReturnMap
import com.zalsato.listener.PesanViewModel
import com.zalsato.utils.Setup
import com.kantek.xmppsdk.utils.AppLog
import java.util.Date

class KirimRetailActivity : XMPPActivity() {
    companion object {
        private const val TAG = "KirimActivity"
    }

    private lateinit var binding: KirimRetailBinding
    private var regexFisik: String? = null
    var mIdProduk: String? = null
    var mProduk: String? = null
    var mkodeProduk: String? = null
    var mtujuan: String? = null
    private var mnomorTujuan: String? = null
    lateinit var mTransaksi: String
    var mHarga: String? = null
    /**
     * Stays 0 unless the history branch in onCreate sets it, and is sent as text with the
     * transaction.
     */
    var trxid = 0
    var mTanggal: String? = null
    lateinit var dbHandler: DbHistory
    private var nkode: String? = null
    private var nsn: String? = null
    private var ntujuan: String? = null
    private var handler: Handler? = null

    /**
     * Both hold "//"-separated regex patterns that setupChat tries one at a time.
     */
    var regexSukses: String = ""
    var regexDobel: String = ""

    /**
     * Plain keywords found with containsString. An empty value turns that check off.
     */
    private var tujuanSalah: String = ""
    private var saldoKurang: String = ""
    var gangguan: String = ""
    private var diproses: String = ""
    private var masihDiproses: String = ""
    private var pinSalah: String = ""
    var gagal: String = ""
    var mcounter: String? = ""

    private var regexGetSaldo: String = ""

    /**
     * Loaded from the same Setup.getKunciTrx record as the keywords above.
     */
    private var rgxTujuanSalah: String = ""
    private var rgxPinSalah: String = ""
    private var rgxSaldoKurang: String = ""
    private var rgxGangguan: String = ""
    private var rgxDiproses: String = ""
    private var rgxMasihDiproses: String = ""


    lateinit var viewModel: PesanViewModel
    /**
     * Holds the reply piece being handled. The observer sets it before each setupChat call.
     */
    private var mResult: String? = null
    var mPin: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = KirimRetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d(TAG, "+++ ON CREATE +++")
        handler = Handler(Looper.getMainLooper())
        dbHandler = DbHistory.getInstance(this)!!
        setBackColor()

        // The !! throws here if Setup has no saldo regex stored.
        regexGetSaldo = Setup.getRegexSaldo(this).regexGetSaldo!!

        var pref = Setup.getSukses(this)
        regexSukses = pref.regexSukses!!
        regexFisik = pref.regexFisik
        regexDobel = pref.regexDobel!!

        var pref2 = Setup.getKunciTrx(this)
        tujuanSalah = pref2.tujuanSalah
        saldoKurang = pref2.saldoKurang
        gangguan = pref2.gangguan
        diproses = pref2.diproses
        masihDiproses = pref2.masihDiproses
        gagal = pref2.gagal
        pinSalah = pref2.pinSalah

        rgxTujuanSalah = pref2.rgxTujuanSalah
        rgxPinSalah = pref2.rgxPinSalah
        rgxSaldoKurang = pref2.rgxSaldoKurang
        rgxGangguan = pref2.rgxGangguan
        rgxDiproses = pref2.rgxDiproses
        rgxMasihDiproses = pref2.rgxMasihDiproses


        mPin = intent.extras?.getString("PIN")
        mProduk = intent.extras?.getString("NAMAPRODUK")
        mIdProduk = intent.extras?.getString("IDPRODUK")
        mcounter = intent.extras?.getString("COUNTER")

        val format = Setup.getFormatTrx(this).format_trx!!
        // If the format holds "[refid]" or ActivityMain.type is "IP", transaction data is read
        // from history by TRXID. Otherwise it is read from the extras. For example, a format
        // without "[refid]" on a non-"IP" type reads KODEPRODUK, NOMORTUJUAN and HARGA.
        val cekrefid = format.contains("[refid]")
        // Defaults to the current time. The history branch replaces it with the stored tgl.
        mTanggal = sdf.format(Date())

        if(!cekrefid && ActivityMain.type != "IP"){
            mkodeProduk = intent.extras?.getString("KODEPRODUK")
            mnomorTujuan = intent.extras?.getString("NOMORTUJUAN")
            mHarga = intent.extras?.getString("HARGA")
        }else{
            // Transaction data comes from the stored history entry
            trxid = intent.extras!!.getInt("TRXID")
            val trx = dbHandler.daoHistory().getHistoryById(trxid)
            mkodeProduk = trx!!.kode
            mnomorTujuan = trx.nomor
            mHarga = trx.harga
            mTanggal = trx.tgl
        }


        // From here on the destination must be non-null, because reply matching and the send both
        // use it with !!.
        Log.d("tujuan", mnomorTujuan!!)
        mtujuan = mnomorTujuan
        initView()
        clickListener()
        setTextData()

        try {
            // If there is no main instance, main!! throws. The catch then leaves the screen
            // through openMain.
            val main = ActivityMain.getInstance()
            viewModel = main!!.viewModel
            viewModel.init()
            // Only replies that mention the destination number are handled
            viewModel.pesanChat.observe(this) { pesan: String? ->
                if (pesan!!.contains("//")) {
                    val msglist: List<String> = pesan.split("//")
                    for (msg in msglist.reversed()) {
                        if (msg.isNotEmpty()) {
                            mResult = msg
                            if (mResult!!.contains(mnomorTujuan!!)) {
                                setupChat()
                            }
                        }
                    }
                } else {
                    mResult = pesan
                    if (mResult!!.contains(mnomorTujuan!!)) {
                        setupChat()
                    }
                }
            }
        } catch (e: Exception) {
            e.stackTrace
            openMain()
        }
        AppLog.d("trxid = $trxid")

        // The request is sent after 200 ms rather than directly inside onCreate.
        handler!!.postDelayed(task, 200)
    }

    // Sends the transaction request once, shortly after the screen is created
    private val task: Runnable = object : Runnable {
        override fun run() {
            showProgressDialogSmall()
            // Null or "0" becomes an empty string, so the !! in the call below does not fail.
            if (mIdProduk == null || mIdProduk == "0") {
                mIdProduk = ""
            }
            val main = ActivityMain.getInstance()
            // When no ActivityMain instance exists, nothing is sent, but the progress dialog stays
            // shown.
            main?.sendChatTrx(mkodeProduk!!, mtujuan!!, mPin, mcounter!!, mIdProduk!!, trxid.toString(), mTanggal!!)
            handler!!.removeCallbacks(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "---ONDESTROY--")
        // Drops a pending send, so the request is not fired after the screen is gone.
        handler?.removeCallbacks(task)
        // If onCreate failed before viewModel was assigned, the lateinit access throws and is
        // caught here.
        try {
            viewModel.init()
            viewModel.pesanChat.removeObservers(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupChat() {
        val original = mResult!!
        // Apostrophes become "-" before matching. The unchanged text is kept for display in the
        // sneaker.
        mResult = original.replace("'".toRegex(), "-")
        Log.d("mtujuan", mtujuan!!)
        if (!mResult!!.contains(mtujuan!!)) {
            return
        }

        Log.d("getMessage kirim", mResult!!)
        // Keyword checks run in a fixed order: PIN, destination, balance, trouble, processing,
        // still processing. The first match sets the label and returns.
        if (pinSalah.isNotEmpty()) {
            if (containsString(mResult, pinSalah)) {
                binding.tvKet.text = "PIN salah"
                showSneaker(this@KirimRetailActivity, original)
                hideProgressDialog()
                return
            }
        }

        if (tujuanSalah.isNotEmpty()) {
            if (containsString(mResult, tujuanSalah)) {
                binding.tvKet.text = "Tujuan salah"
                showSneaker(this@KirimRetailActivity, original)
                hideProgressDialog()
                return
            }
        }

        if (saldoKurang.isNotEmpty()) {
            if (containsString(mResult, saldoKurang)) {
                binding.tvKet.text = "Saldo tidak cukup"
                showSneaker(this@KirimRetailActivity, original)
                hideProgressDialog()
                return
            }
        }

        if (gangguan.isNotEmpty()) {
            if (containsString(mResult, gangguan)) {
                binding.tvKet.text = "Produk Gangguan"
                showSneaker(this@KirimRetailActivity, original)
                hideProgressDialog()
                return
            }
        }

        // Neither processing state hides the progress dialog, so the spinner stays up while a
        // final reply is awaited.
        if (diproses.isNotEmpty()) {
            if (containsString(mResult, diproses)){
                binding.tvKet.text = "Permintaan KODEBAYAR Diproses"
                showSneaker(this@KirimRetailActivity, original)
                return
            }
        }

        if (masihDiproses.isNotEmpty()) {
            if (containsString(mResult, masihDiproses)){
                binding.tvKet.text = "Masih dalam proses, Mohon menunggu"
                showSneaker(this@KirimRetailActivity, original)
                return
            }
        }

        // Each pattern is cleaned against the reply with isClearEnter and matched with
        // regexReturnMap. The first non-empty map fills the serial number. break only leaves this
        // loop, so the double and failure lists are still tried afterwards and can overwrite these
        // labels.
        if(regexSukses.isNotEmpty()) {
            val suksesList: List<String> = regexSukses.split("//")
            loop@ for (regex in suksesList) {
                val msg = isClearEnter(mResult!!, regex)
                val map = regexReturnMap(msg, regex)
                // For example, a pattern with sn, nominal and tujuan groups yields a map with
                // those keys. mapReturnEmpty reads each key by name.
                if (!map.isNullOrEmpty()) {
                    nsn = mapReturnEmpty(map, "sn")
                    nkode = mapReturnEmpty(map, "nominal")
                    ntujuan = mapReturnEmpty(map, "tujuan")

                    showSneakerSukses(this@KirimRetailActivity, original)
                    binding.sn.text = nsn
                    binding.tvKet.text = "Permintaan KODEBAYAR Berhasil"
                    hideProgressDialog()
                    break@loop
                }
            }
        }

        // A match here replaces the success labels with the double-transaction state.
        if(regexDobel.isNotEmpty()) {
            val dobelList: List<String> = regexDobel.split("//")
            loop@ for (regex in dobelList) {
                val msg = isClearEnter(mResult!!, regex)
                val map = regexReturnMap(msg, regex)
                if (!map.isNullOrEmpty()) {
                    binding.sn.text = mapReturnEmpty(map, "sn")
                    binding.tvKet.text = "Transaksi DOBEL"

                    showSneaker(this@KirimRetailActivity, original)
                    hideProgressDialog()
                    break@loop
                }
            }
        }

        // A failure match shows its "keterangan" group in the serial-number field, then returns.
        if (gagal.isNotEmpty()){
            val gagalList: List<String> = gagal.split("//")
            loop@ for (regex in gagalList){
                val msg = isClearEnter(mResult!!, regex)
                val map = regexReturnMap(msg, regex)
                if (!map.isNullOrEmpty()) {
                    binding.sn.text = mapReturnEmpty(map, "keterangan")
                    binding.tvKet.text = "Transaksi Gagal"

                    showSneaker(this@KirimRetailActivity, original)
                    hideProgressDialog()
                    return
                }
            }
        }

    }

    private fun clickListener() {
        binding.kembali.setOnClickListener{ openMain() }
    }

    private fun setTextData() {
        // A price such as "10000/5000" is cut to "10000". The !! requires a price from the extras
        // or from history.
        if (mHarga!!.contains("/")){
            val data = mHarga!!.split("/")
            mHarga = data[0]
        }
        binding.harga.text = mHarga
        // Only the exact name "TOPUP ALFAMART" gets the Alfamart text and image. Every other
        // product gets the Indomaret ones.
        if (mProduk == "TOPUP ALFAMART"){
            binding.gerai.text = "Kunjungi gerai Alfamart Terdekat"
            GlideApp.with(this).load(R.drawable.toko_alfa).fitCenter().into(binding.gif)
        }else{
            binding.gerai.text = "Kunjungi gerai Indomaret Terdekat"
            GlideApp.with(this).load(R.drawable.toko_indo).fitCenter().into(binding.gif)
        }
    }

    override fun onChatServiceConnected() {

    }

    private fun initView() {

    }

    private fun openMain() {
        // Sets the inherited connectes flag before the screen closes.
        connectes = true
        kembali()
    }

    /**
     * The caller receives RESULT_OK with FINISH=true, whether the user pressed back or setup
     * failed.
     */
    private fun kembali(){
        val resultIntent = Intent()
        resultIntent.putExtra("FINISH", true)
        setResult(RESULT_OK, resultIntent)
        finish()
    }


}
