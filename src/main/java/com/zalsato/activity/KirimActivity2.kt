/*
 * Sends one transaction per number in a numeric range, one every 2.5 seconds, and matches incoming
 * chat replies to the row of each number to show its status. onCreate loads reply keywords and
 * regex patterns from Setup, reads the intent extras, and subscribes to viewModel.pesanChat_2. It
 * then expands the "start~end" range into numberList and posts task. Each task run records history
 * when required, sends through ActivityMain.sendChatTrx and appends a Kirim row. setupChat reads
 * replies against keywords first and regexes second. tujuan1 is the shared send cursor: tujuan1 ==
 * tujuan2 + 1 means the batch is finished or stopped, and the back button and openMain check for
 * that.
 */
package com.zalsato.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.zalsato.ActivityMain
import com.zalsato.ThemeColors
import com.zalsato.XMPPActivity
import com.zalsato.adapter.KirimAdapter
import com.zalsato.base.MyToast
import com.zalsato.database.DbHistory
import com.zalsato.databinding.ActivityKirim2Binding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.isClearEnter
import com.zalsato.extra.mapReturnEmpty
import com.zalsato.extra.regexReturnMap
import com.zalsato.listener.PesanViewModel
import com.zalsato.model.Kirim
import com.zalsato.model.KunciTrx
import com.zalsato.model.RegexInput
import com.zalsato.utils.IdTemp
import com.zalsato.utils.Setup
import com.kantek.xmppsdk.utils.AppLog
import java.util.Date
import java.util.Locale

class KirimActivity2 : XMPPActivity() {
    lateinit var dbHandler: DbHistory
    private lateinit var binding: ActivityKirim2Binding
    lateinit var viewModel : PesanViewModel
    /**
     * Runs on the main looper so task can touch views directly; stopKirim and onDestroy remove its
     * pending callbacks.
     */
    private var handler: Handler? = null
    var mAdapter: KirimAdapter? = null
    lateinit var mTransaksi: String
    var mPin: String? = null
    var mtujuan: String? = null
    var tanggal: String? = null
    var mProduk: String? = null
    var mJual: String? = null
    var mnomorTujuan: String? = null

    var mkodeProduk: String = ""
    var mIdProduk: String? = null
    private var mResult: String? = null
    var regexSukses: String = ""
    var regexDobel: String = ""
    private var regexFisik: String? = null
    private var tujuanSalah: String = ""
    private var saldoKurang: String = ""
    var gangguan: String = ""
    private var diproses: String = ""
    private var masihDiproses: String = ""
    private var pinSalah: String = ""
    var gagal: String = ""
    var date: Date = Date()
    var mcounter: String? = ""
    var mHarga: String? = null
    var msg: String? = null
    /**
     * Row id of the latest history insert, sent with each transaction; it keeps its previous value
     * on runs that skip the insert.
     */
    var trxid = 0
    /**
     * Send cursor: task sends tujuan1 and then increments it, so after the last number it rests at
     * tujuan2 + 1.
     */
    var tujuan1: Long = 0
    var tujuan2: Long = 0
    var total = 0L
    var mtuj1: String = ""
    private var mtuj2: String = ""

    var count = 0
    var mTanggal: String? = null
    private var regexGetSaldo: String = ""
    private var pakaiRefid = false
    var mtujuanSend: String? = null
    private var nkode: String? = ""
    private var ntujuan: String? = null
    private var nharga: String? = null
    private var nsn: String? = null
    private var nTrxid: String? = null
    private var nRefid: String? = null
    private var rgxTujuanSalah: String? = ""
    private var rgxPinSalah: String? = ""
    private var rgxSaldoKurang: String? = ""
    private var rgxGangguan: String? = ""
    private var rgxDiproses: String? = ""
    private var rgxMasihDiproses: String? = ""
    var status: String = ""
    var struk: String = ""
    private var ntgl: String? = null
    private var nmsg: String? = null
    /**
     * Filled once in onCreate in range order; task appends to kirims in the same order, so
     * numberList[i] is the number shown by kirims[i].
     */
    private val numberList: MutableList<String> = mutableListOf()
    var kirims: MutableList<Kirim> = mutableListOf()

    override fun onChatServiceConnected() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)

        super.onCreate(savedInstanceState)
        binding = ActivityKirim2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d(TAG, "+++ ON CREATE +++")
        handler = Handler(Looper.getMainLooper())
        dbHandler = DbHistory.getInstance(this)!!
        setBackColor()
        regexGetSaldo = Setup.getRegexSaldo(this).regexGetSaldo!!
        val sukses: RegexInput = Setup.getSukses(this)
        regexSukses = sukses.regexSukses!!
        regexFisik = sukses.regexFisik
        regexDobel = sukses.regexDobel!!
        val kunciTrx: KunciTrx = Setup.getKunciTrx(this)
        tujuanSalah = kunciTrx.tujuanSalah
        saldoKurang = kunciTrx.saldoKurang
        gangguan = kunciTrx.gangguan
        diproses = kunciTrx.diproses
        masihDiproses = kunciTrx.masihDiproses
        gagal = kunciTrx.gagal
        pinSalah = kunciTrx.pinSalah
        rgxTujuanSalah = kunciTrx.rgxTujuanSalah
        rgxPinSalah = kunciTrx.rgxPinSalah
        rgxSaldoKurang = kunciTrx.rgxSaldoKurang
        rgxGangguan = kunciTrx.rgxGangguan
        rgxDiproses = kunciTrx.rgxDiproses
        rgxMasihDiproses = kunciTrx.rgxMasihDiproses
        val format = Setup.getFormatTrx(this)
        // When the transaction format contains "[refid]", task writes a history row before each
        // send so its row id can go out as the trxid.
        pakaiRefid = format.format_trx!!.contains("[refid]")
        mPin = intent.extras?.getString("PIN")
        mProduk = intent.extras?.getString("NAMAPRODUK")
        mIdProduk = intent.extras?.getString("IDPRODUK")
        mcounter = intent.extras?.getString("COUNTER")
        mtujuan = intent.extras?.getString("NOMORTUJUAN")
        // toString on a null result yields the text "null" rather than null, so mkodeProduk is
        // never null.
        mkodeProduk = intent.extras?.getString("KODEPRODUK").toString()
        mHarga = intent.extras?.getString("HARGA")
        mJual = intent.extras?.getString("JUAL")
        tanggal = getSdf().format(date)

        clickListener()
        setTextData()
        mAdapter = KirimAdapter(this, kirims)
        binding.produkRv.adapter = mAdapter

        binding.gif.setAnimation("payment_success.json")
        binding.gif.pauseAnimation()

        try {

            // If ActivityMain has no instance, the !! throws into the catch below, which finishes
            // the screen before the range is parsed or task is posted.
            val mainActivity = ActivityMain.getInstance()!!
            viewModel = mainActivity.viewModel
            viewModel.init()
            // A pushed message may hold several replies joined by "//"; they are split, handled in
            // reverse order, and empty pieces are skipped.
            viewModel.pesanChat_2.observe(this) { s: String ->
                if(s.contains("//") == true){
                    val ss = s.split("//").toTypedArray()
                    ss.reverse()
                    for (item in ss){
                        if(item.isNotEmpty()){
                            setupChat(item)
                        }
                    }

                }else{
                    setupChat(s)
                }


            }


        } catch (e: Exception) {
            e.printStackTrace()
            kembali()
            return
        }

        // Requires mtujuan as two numeric parts joined by "~". For example, "0811~0813" gives
        // mtuj1 "0811", tujuan1 811, tujuan2 813 and total 3.
        mtuj1 = mtujuan!!.split("~")[0]
        mtuj2 = mtujuan!!.split("~")[1]

        tujuan1 = mtuj1.toLong()
        tujuan2 = mtuj2.toLong()
        total = tujuan2 - tujuan1 + 1

        // toLong drops leading zeros, so when the start text began with "0" a single "0" is put
        // back: 811 becomes "0811".
        for (i in tujuan1..tujuan2) {
            var num = i.toString()
            num = if (mtuj1.startsWith("0")) "0$num" else num
            numberList.add(num)
        }

        AppLog.d(numberList.toString())

        // The first send happens right away; later sends are rescheduled by task itself.
        handler!!.post(task)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                AppLog.d("$tujuan1 $tujuan2")
                // Back is only allowed once the cursor has passed tujuan2, which happens after the
                // last send or after stopKirim.
                if (tujuan1 - 1 == tujuan2) {
                    try {

                        viewModel.init()
                        viewModel.pesanChat.removeObservers(this@KirimActivity2)
                    } catch (e: Exception) {
                      e.printStackTrace()
                    }

                    finish()
                } else MyToast.show("Mohon menunggu,\nsedang dalam proses pengiriman pesan")
            }
        })


    }

    override fun onDestroy() {
        Log.d(TAG, "---ONDESTROY--")
        try {
            handler!!.removeCallbacks(task)
            // Moving the cursor past the end makes any later finished-check see the batch as done.
            tujuan1 = tujuan2 + 1
            viewModel.init()
            viewModel.pesanChat.removeObservers(this)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    private val task: Runnable = object : Runnable {
        override fun run() {
            // Counts runs for the "count/total" progress text.
            count++

            if (mtuj1.startsWith("0")) {
                mtujuanSend = "0$tujuan1"
            } else {
                mtujuanSend = tujuan1.toString()
            }

            AppLog.d(mtujuanSend!!)

            mTanggal = getSdf().format(Date())

            // History is written only for refid formats or when ActivityMain.type is "IP". The new
            // row id becomes trxid for the send and for updateRiwayatKirim.
            if(pakaiRefid || ActivityMain.type == "IP") {
                dbHandler.daoHistory().insertHistory(
                    mTanggal!!,
                    mkodeProduk,
                    mtujuanSend!!,
                    mHarga!!,
                    "",
                    "DIKIRIM",
                    mIdProduk!!,
                    "",
                    "",
                    "",
                    mJual!!)
                trxid = dbHandler.daoHistory().lastAddedRowId

                // When isadaRiwayat returns true for this code, number, status and price,
                // updateRiwayatKirim is called with the new row id.
                if(isadaRiwayat(mkodeProduk, mtujuanSend!!, "DIKIRIM", mHarga!!)){

                    updateRiwayatKirim("$trxid")

                }
            }


            // A missing id or "0" is sent as an empty string.
            if (mIdProduk == null || mIdProduk == "0") mIdProduk = ""


            // The code, product id, number and sale price are stored through KodeExtension before
            // the message goes out.
            val temp = IdTemp()
            temp.kode = mkodeProduk
            temp.idproduk = mIdProduk!!
            temp.nomor = mtujuanSend
            temp.jual = mJual
            KodeExtension().putIdtemp(temp)

            ActivityMain.getInstance()?.sendChatTrx(mkodeProduk,
                mtujuanSend.toString(),
                mPin,
                mcounter.toString(),
                mIdProduk!!,
                trxid.toString(),
                mTanggal!!)

            val kirim = Kirim().apply {
                tujusn = mtujuanSend
                sn = ""
                // mHarga must parse as a Long here; the formatted value is shown in the row.
                harga = decimalFormat.format(mHarga!!.toLong())
                status = "DIKIRIM"
            }

            kirims.add(kirim)
            mAdapter!!.update(kirims)

            AppLog.d("$tujuan1 $tujuan2")

            binding.tvKet.text = "Pesan Dikirim " +count+"/"+total+"\n$mtujuanSend"

            // Post-increment compares before advancing. For 811..813, the runs send 811 (cursor
            // 812, reschedule), then 812 (cursor 813, reschedule), then 813 (813 < 813 is false,
            // cursor 814, stop).
            if (tujuan1++ < tujuan2) {
                handler!!.postDelayed(this, 2500)
            } else {
                handler!!.removeCallbacks(this)
                binding.stop.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Checks each reply in a fixed order: PIN, destination, balance, disruption, processing and
     * still-processing keywords, then the success, duplicate and failure regex lists. Each keyword
     * branch updates the matching rows and returns early.
     */
    private fun setupChat(mPesan: String) {
        mResult = mPesan
        AppLog.d(mPesan)
        AppLog.d("mtujuan =${mtujuan!!}")
        // Replies that contain none of the batch numbers are ignored.
        if (!containsArray(mResult, numberList)) return

        // A wrong PIN ends the whole batch, because every later send would fail the same way.
        if (pinSalah.isNotEmpty() && containsString(mResult, pinSalah)) {
            binding.tvKet.text = "PIN salah"
            binding.gif.setAnimation("payment_failed.json")
            binding.gif.playAnimation()

            showSneaker(this@KirimActivity2, mPesan)

            AppLog.d(mResult)

            stopKirim()
            return
        }

        // Every sent row whose number appears in the reply is marked. The index i is also used on
        // numberList, which relies on the two lists sharing order.
        if (tujuanSalah.isNotEmpty() && containsString(mResult, tujuanSalah)) {
            for (i in kirims.indices) {
                if (containsString(mResult, numberList[i])) {
                    kirims[i].status = "TUJUAN SALAH"
                    mAdapter!!.update(kirims, i)
                }
            }

            showSneaker(this@KirimActivity2, mPesan)

            AppLog.d(mResult)

            return
        }

        // Low balance also stops further sends, after marking the matching rows.
        if (saldoKurang.isNotEmpty() && containsString(mResult, saldoKurang)) {

            for (i in kirims.indices) {
                if (containsString(mResult, numberList[i])) {
                    kirims[i].status = "SALDO KURANG"
                    mAdapter!!.update(kirims, i)
                    stopKirim()
                }
            }
            showSneaker(this@KirimActivity2, mPesan)

            AppLog.d(mResult)
            return
        }

        if (gangguan.isNotEmpty() && containsString(mResult, gangguan)) {

            for (i in kirims.indices) {
                if (containsString(mResult, numberList[i])) {
                    kirims[i].status = "GANGGUAN"
                    mAdapter!!.update(kirims, i)
                }
            }
            showSneaker(this@KirimActivity2, mPesan)

            AppLog.d(mResult)
            return
        }

        if (diproses.isNotEmpty() && containsString(mResult, diproses)) {

            for (i in kirims.indices) {
                if (containsString(mResult, numberList[i])) {
                    kirims[i].status = "DIPROSES"
                    mAdapter!!.update(kirims, i)
                }
            }
            showSneaker(this@KirimActivity2, mPesan)
            AppLog.d(mResult)
            return
        }

        // This branch shows the rows as MENUNGGU and does not log the reply.
        if (masihDiproses.isNotEmpty() && containsString(mResult, masihDiproses)) {

            for (i in kirims.indices) {
                if (containsString(mResult, numberList[i])) {
                    kirims[i].status = "MENUNGGU"
                    mAdapter!!.update(kirims, i)
                }
            }

            showSneaker(this@KirimActivity2, mPesan)
            return
        }
        // Only replies that passed all keyword checks reach the regex parsing below.
        val date = Date(System.currentTimeMillis())
        ntgl = getSdf().format(date)
        nmsg = mPesan

        // regexSukses may hold several patterns joined by "//". The first pattern that yields a
        // non-empty group map wins, and its "tujuan" group selects the row by tujusn. No return
        // follows, so the same reply is still tested against regexDobel and gagal.
        if (regexSukses.isNotEmpty()) {
            val patterns: Array<String> = regexSukses.split("//".toRegex()).toTypedArray()
            for (pattern in patterns) {
                val isi = isClearEnter(mResult!!, pattern)
                val hasil = regexReturnMap(isi, pattern)
                if (hasil != null && hasil.isNotEmpty()) {
                    nkode = mapReturnEmpty(hasil, "nominal")
                    ntujuan = mapReturnEmpty(hasil, "tujuan")
                    nharga = mapReturnEmpty(hasil, "harga")
                    nsn = mapReturnEmpty(hasil, "sn")
                    nTrxid = mapReturnEmpty(hasil, "trxid")
                    // The reference is the last inserted history row id, not a value taken from
                    // the reply.
                    nRefid = dbHandler.daoHistory().lastAddedRowId.toString()
                    showSneakerSukses(this@KirimActivity2, mPesan)
                    for (i in kirims.indices) {
                        if (ntujuan == kirims[i].tujusn) {
                            kirims[i].status = "SUKSES"
                            kirims[i].sn = nsn
                            mAdapter!!.update(kirims, i)
                            break
                        }
                    }

                    break
                }
            }
        }
        if (regexDobel.isNotEmpty()) {
            val patterns: Array<String> = regexDobel.split("//".toRegex()).toTypedArray()
            for (pattern in patterns) {
                val isi = isClearEnter(mResult!!, pattern)
                val hasil = regexReturnMap(isi, pattern)
                if (hasil != null && hasil.isNotEmpty()) {
                    nkode = mapReturnEmpty(hasil, "nominal")
                    ntujuan = mapReturnEmpty(hasil, "tujuan")
                    nharga = mapReturnEmpty(hasil, "harga")
                    nsn = mapReturnEmpty(hasil, "sn")
                    nTrxid = mapReturnEmpty(hasil, "trxid")
                    nRefid = dbHandler.daoHistory().lastAddedRowId.toString()
                    // The "status" group is stripped of spaces and lowercased before mapping. For
                    // example, "Sedang Diproses" becomes "sedangdiproses" and maps to PENDING. A
                    // non-empty text that matches no case leaves status as DOBEL.
                    var statusBalasan = mapReturnEmpty(hasil, "status")
                    if (statusBalasan.isNotEmpty()) {
                        status = "DOBEL"
                        statusBalasan = statusBalasan.replace(" ".toRegex(), "").lowercase(Locale.ROOT)
                        when (statusBalasan) {
                            "sedangdiproses" -> {
                                status = "PENDING"

                            }

                            "belumdiproses" -> {
                                status = "PENDING"
                            }

                            "sukses" -> {
                                status = "SUKSES"
                            }

                            "tujuansalah" -> {
                                status = "TUJUAN SALAH"
                            }

                            "dibatalkan" -> {
                                status = "REFUND"
                            }

                            "menunggujawaban" -> {
                                status = "MENUNGGU"
                            }

                            "timeout" -> {
                                status = "GAGAL"
                            }

                            "gagal" -> {
                                status = "GAGAL"
                            }
                        }
                    } else {
                        statusBalasan = "DOBEL"
                        status = "DOBEL"
                    }
                    // A missing price group is stored as "0".
                    if (nharga.isNullOrEmpty()) nharga = "0"

                    showSneaker(this@KirimActivity2, mPesan)

                    for (i in kirims.indices) {
                        // This branch matches against numberList, which holds the same strings as
                        // the rows' tujusn.
                        if (ntujuan == numberList[i]) {
                            kirims[i].status = status
                            kirims[i].sn = nsn
                            mAdapter!!.update(kirims, i)
                            break
                        }
                    }
                    break
                }
            }
        }

        // Failure patterns also split on "//". The "keterangan" group is shown in the row's sn
        // field, and the method returns after the first matching pattern whether or not a row
        // matched.
        if (gagal.isNotEmpty()) {
            val patterns: Array<String> = gagal.split("//".toRegex()).toTypedArray()

            for (pattern in patterns) {

                val isi = isClearEnter(mResult!!, pattern)
                val hasil = regexReturnMap(isi, pattern)
                if (hasil != null && hasil.isNotEmpty()) {
                    nsn = mapReturnEmpty(hasil, "keterangan")
                    nharga = mapReturnEmpty(hasil, "harga")
                    if (nharga.isNullOrEmpty()) nharga = "0"
                    ntujuan = mapReturnEmpty(hasil, "tujuan")
                    nkode = mapReturnEmpty(hasil, "nominal")
                    showSneaker(this@KirimActivity2, mPesan)

                    for (i in kirims.indices) {
                        if (ntujuan == kirims[i].tujusn) {
                            kirims[i].status = "GAGAL"
                            kirims[i].sn = nsn
                            mAdapter!!.update(kirims, i)
                            return
                        }
                    }

                    return
                }
            }
        }

    }

    private fun clickListener(){
        binding.back.setOnClickListener { openMain() }
        binding.stop.setOnClickListener { stopKirim() }
    }

    /**
     * Cancels any pending send and moves the cursor past the end, which also unlocks back
     * navigation and openMain.
     */
    private fun stopKirim(){
        handler!!.removeCallbacks(task)
        tujuan1 = tujuan2 + 1
        binding.stop.visibility = View.INVISIBLE
    }

    private fun setTextData() {
        // The product code alone is shown when there is no product name; otherwise the code and
        // the name are joined with "-".
        val produk = if(mProduk.isNullOrEmpty())mkodeProduk else "$mkodeProduk-$mProduk"
        binding.namaProduk.text = produk
        binding.tgl.text = tanggal
    }

    private fun openMain() {

        AppLog.d("$tujuan1 $tujuan2")
        // Leaving is blocked while numbers remain to be sent.
        if (tujuan1 - 1 != tujuan2) {
            MyToast.show("Mohon menunggu,\nsedang dalam proses pengiriman pesan")
            return
        }
        connectes = true
        kembali()
    }

    /**
     * Returns RESULT_OK with FINISH set to true to the caller, then closes this screen.
     */
    private fun kembali() {
        val returnIntent = Intent()
        returnIntent.putExtra("FINISH", true)
        setResult(RESULT_OK, returnIntent)

        finish()

    }

    /**
     * Returns true when line contains any item. It returns false for an empty list, and also as
     * soon as it meets an empty item, even if later items would match. numberList never holds
     * empty strings because it is built from Long values.
     */
    private fun containsArray(line: String?, items: List<String>): Boolean {
        if (items.isEmpty())
            return false

        for (s in items) {
            if (s.isEmpty())
                return false
            else if (line!!.contains(s)) return true
        }
        return false
    }

    companion object {
        private const val TAG = "KirimActivity"
    }
}
