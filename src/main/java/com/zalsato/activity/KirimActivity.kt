/*
 * Shows the outcome of one transaction request sent over chat: it sends the request, watches the
 * reply messages and sorts each reply to update the screen. onCreate loads keyword and regex
 * settings from Setup, takes product, number and prices from the intent extras or from a saved
 * history row, observes pesanChat_2, then posts kirimTask to send the request. Each reply passes
 * through setupChat, which fills the n-prefixed fields and status. The receipt, complaint, debt
 * and retry actions read those same fields, so they hold reply data only after a reply has
 * matched. Retries go through openTrxKirim3, which may show a duplicate warning before sendUlang
 * records and resends the request.
 */
package com.zalsato.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import com.zalsato.ActivityMain
import com.zalsato.ConnectActivity
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.XMPPActivity
import com.zalsato.adapter.ArrayAdapterCs
import com.zalsato.base.MyToast
import com.zalsato.counter.CounterView
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.databinding.ActivityKirimBinding
import com.zalsato.databinding.DialogComplenBinding
import com.zalsato.databinding.DialogListCsBinding
import com.zalsato.databinding.DialogUtangBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.StrukExtension
import com.zalsato.extra.getToday
import com.zalsato.extra.isAvailable
import com.zalsato.extra.isClearEnter
import com.zalsato.extra.isWa
import com.zalsato.extra.mapReturnEmpty
import com.zalsato.extra.regexReturnMap
import com.zalsato.extra.stringToDate
import com.zalsato.listener.PesanViewModel
import com.zalsato.utils.IdTemp
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.bisspinner.BissSpinner
import com.kantek.xmppsdk.utils.AppLog
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Date
import java.util.Locale

class KirimActivity : XMPPActivity() {

    private lateinit var binding: ActivityKirimBinding
    lateinit var dbHandler: DbHistory
    lateinit var mTransaksi : String
    /**
     * Customer-service entries from the XMPP setup's cs_center value, split on commas; onCreate
     * picks one by index and dialogComplen lists the WhatsApp ones.
     */
    private var csSplit: Array<String>? = null
    /**
     * Entry of csSplit at the login form's domainSp index; it stays null when that index is out of
     * range, because the lookup's exception is caught.
     */
    private var csServer: String? = null
    lateinit var viewModel: PesanViewModel
    /**
     * Product or description value read from the "nominal" group of the last matching reply; it is
     * the key for receipt previews and the product code in complaints and debts.
     */
    private var nkode = ""
    var mkodeProduk = ""
    var mProduk: String? =null
    var mHarga: String? =null
    private var formatComplen: String? =null
    var mJual: String? =null
    var mnomorTujuan: String? =null
    var mtujuan: String? =null
    var mPin: String? =null
    private var mResult: String? =null
    var mTanggal: String? =null

    private lateinit var handler: Handler
    var mIdProduk : String? = null


    /**
     * Each of these reply patterns may hold several regexes joined by "//"; setupChat tries them
     * in turn and stops at the first that yields a non-empty map.
     */
    var regexSukses = ""
    var regexDobel = ""
    var rgxRefund = ""
    private var regexFisik: String? = null
    private var tujuanSalah = ""
    private var saldoKurang = ""
    var gangguan = ""
    private var diproses = ""
    private var masihDiproses = ""
    private var pinSalah = ""
    var gagal = ""


    var tanggal: String? = null
    var date: Date = Date()
    var msg: String? = null
    /**
     * Transaction id from the TRXID extra, read only when the transaction format uses [refid] or
     * the type is "IP"; otherwise it stays 0 and "0" is sent as the id.
     */
    var trxid = 0
    var mcounter: String? = ""
    private var regexGetSaldo = ""
    private var nharga: String? = null
    private var nRefid : String? = null
    private var nTrxid : String? = null
    private var ntgl : String? = null
    private var nmsg : String? = null
    private var nsn : String? = null
    private var ntujuan: String?=null

    /**
     * Loaded from the transaction keyword settings in onCreate; the plain keyword fields above are
     * the ones setupChat actually matches against.
     */
    private var rgxTujuanSalah =""
    private var rgxPinSalah =""
    private var rgxSaldoKurang =""
    private var rgxGangguan =""
    private var rgxDiproses =""
    private var rgxMasihDiproses =""

    /**
     * Result label set by setupChat (SUKSES, DOBEL, REFUND, GAGAL, SALDO KURANG or GANGGUAN);
     * dialogComplen shows it and chooses its text from it.
     */
    var status = ""
    var struk= ""

    /**
     * The order matters: settings are read before the intent data, and the display and IdTemp are
     * set before the observer starts, so a reply handled by setupChat finds mkodeProduk, mtujuan
     * and mJual already filled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityKirimBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d(TAG, "+++ ON CREATE +++")

        this.handler = Handler(Looper.getMainLooper())
        // The !! makes onCreate throw if DbHistory.getInstance returns null.
        this.dbHandler = DbHistory.getInstance(this)!!

        setBackColor()

        regexGetSaldo = Setup.getRegexSaldo(this).regexGetSaldo!!
        val sukses = Setup.getSukses(this)
        regexSukses = sukses.regexSukses!!
        regexFisik = sukses.regexFisik
        regexDobel =sukses.regexDobel!!

        rgxRefund = Setup.getRgxKunci(this).rgxRefund
        val kunciTrx = Setup.getKunciTrx(this)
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
        rgxMasihDiproses =kunciTrx.rgxMasihDiproses

        // PIN, product name, product id and counter always come from the extras, whichever source
        // supplies the rest of the data.
        mPin = intent.extras?.getString("PIN")
        mProduk = intent.extras?.getString("NAMAPRODUK")
        mIdProduk = intent.extras?.getString("IDPRODUK")
        mcounter = intent.extras?.getString("COUNTER")

        val formatTrx = Setup.getFormatTrx(this).format_trx

        // When the format has a [refid] placeholder, or the type is "IP", the caller has already
        // saved a history row, so the values are read back from it by TRXID instead of from the
        // extras.
        val pakaiRefid = formatTrx!!.contains("[refid]")

        mTanggal = sdf.format(Date())

        if (!pakaiRefid && ActivityMain.type != "IP"){

            mkodeProduk = intent.extras?.getString("KODEPRODUK")!!
            mnomorTujuan = intent.extras?.getString("NOMORTUJUAN")
            mHarga = intent.extras?.getString("HARGA")
            mJual = intent.extras?.getString("JUAL")
        }else{
            trxid = intent.extras?.getInt("TRXID")!!

            nRefid = "$trxid"
            // The saved date replaces the current time in mTanggal, so the resent request carries
            // the date the row was created with.
            val riwayat = dbHandler.daoHistory().getHistoryById(trxid)!!
            mkodeProduk = riwayat.kode!!
            mnomorTujuan = riwayat.nomor
            mHarga = riwayat.harga
            mTanggal = riwayat.tgl
            mJual = riwayat.jual
        }

        // An empty sell price becomes "0" so later digit-only parsing of mJual yields a number.
        if (mJual.isNullOrEmpty()) mJual ="0"

        val tujuan: String = mnomorTujuan!!

        Log.d("tujuan", tujuan)

        // Spaces and dashes are removed, e.g. "0812-3456 789" becomes "08123456789"; this cleaned
        // number is both sent and shown.
        this.mtujuan = tujuan.replace("[ -]".toRegex(), "")
        this.tanggal = sdf.format(date)

        clickListener()
        setTextData()

        // Stores product code, product id, number and sell price through KodeExtension; mIdProduk
        // must be non-null here or the !! throws.
        val idtemp = IdTemp().apply {
            kode = mkodeProduk
            idproduk = mIdProduk!!
            nomor = mtujuan
            jual = mJual
        }

        KodeExtension().putIdtemp(idtemp)

        try {
            // If the main activity instance is missing, the resulting exception sends this screen
            // back through openMain.
            viewModel = ActivityMain.instance!!.viewModel
            viewModel.apply {
                init()
                    // One emission may bundle several messages joined by "//"; empty pieces
                    // between separators are skipped.
                    pesanChat_2.observe(this@KirimActivity) { pesan_2 ->
                        if (pesan_2.contains("//")){
                            val pesan = pesan_2.split("//").toTypedArray()
                            // messages are handled newest first
                            pesan.reverse()
                            for (str in pesan){
                                if (str.isNotEmpty()){
                                    setupChat(str)
                                }
                            }
                        }else {
                            setupChat(pesan_2)
                        }
                    }
            }
        } catch (e: Exception) {
            e.stackTrace
            openMain()
        }

        binding.tvKet.text = "Pesan Dikirim"

        binding.gif.setAnimation("payment_success.json")
        binding.gif.pauseAnimation()

        AppLog.d("trxid = $trxid")

        // The request goes out 500 ms after setup, once the observer is attached, so an early
        // reply is not missed.
        handler.postDelayed(kirimTask, 500)


        this.csSplit = Setup.getXmppSetup(this).cs_center!!.split(",".toRegex()).toTypedArray()
        val domainSp = Util.getLoginForm().domainSp
        try {
            // Invalid domainSp indexes leave csServer null, which hides the "Chat CS" option in
            // complaints.
            csServer = csSplit!![domainSp]
        } catch (e: Exception) {
            e.stackTrace
        }


        // Back press resets the view model and removes this activity's observers from pesanChat
        // before finishing.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    viewModel.init()
                    viewModel.pesanChat.removeObservers(this@KirimActivity)
                }catch (e : Exception){
                    e.printStackTrace()
                }
                finish()
            }
        })

    }

    override fun onChatServiceConnected() {}

    /**
     * Does the same cleanup as the back handler; failures are only printed so super.onDestroy
     * still runs.
     */
    override fun onDestroy() {
        Log.d(TAG,"---ONDESTROY--")
        try {
            viewModel.init()
            viewModel.pesanChat.removeObservers(this)
        }catch (e : Exception){
            e.printStackTrace()
        }

        super.onDestroy()
    }


    /**
     * Classifies one reply and updates the screen. Plain keyword checks come first and each
     * returns after showing its state; then the success, physical, duplicate, refund and failure
     * regex lists run in that order. Only the failure list returns after its loop, so when replies
     * match several lists the later one overwrites the fields and status set by an earlier one.
     */
    private fun setupChat(mPesan: String) {
        mResult = mPesan

        var result: String?

        binding.krmUlang.isEnabled = true

        // The complaint button is shown only when there is a complaint format or a chat CS address
        // to send to.
        val csVisibility: Boolean =
            !Setup.getXmppSetup(this).cs.isNullOrEmpty() || !csServer.isNullOrEmpty()

        // The wrong-PIN check runs before the product filter below, so it is shown even for a
        // reply that does not name this product.
        if (pinSalah.isNotEmpty() && containsString(mResult, pinSalah)){
            binding.tvKet.text = "PIN salah"
            binding.sn.text = ""
            binding.gif.setAnimation("payment_failed.json")
            binding.gif.playAnimation()
            showSneaker(this,mPesan)
            AppLog.d(mResult)
            return
        }

        var mProduk: String =mkodeProduk

        // A code such as "ABC*2" is cut to "ABC" before matching, so the reply only needs to
        // contain the base code.
        if (mProduk.contains("*")) mProduk = mkodeProduk.split("*")[0]


        AppLog.d(mPesan)

        AppLog.d("mtujuan =${mtujuan!!}\n$mProduk")
        AppLog.d(mResult!!.contains(mProduk).toString())
        AppLog.d(mResult!!.contains(mtujuan!!.replace("\\D+".toRegex(),"")).toString())

        // Replies that do not mention this product code are ignored, so messages about other
        // transactions on the same chat change nothing.
        if (!mResult!!.contains(mProduk)) return

        if (tujuanSalah.isNotEmpty() && containsString(mResult, tujuanSalah)) {
            binding.tvKet.text = "Tujuan salah"
            binding.sn.text = ""
            binding.gif.setAnimation("payment_failed.json")
            binding.gif.playAnimation()
            showSneaker(this,mPesan)
            AppLog.d(mResult)
            binding.complen.visibility = View.INVISIBLE
            return
        }
        if (saldoKurang.isNotEmpty() && containsString(mResult, saldoKurang)) {
            binding.tvKet.text = "Saldo tidak cukup"
            binding.sn.text = ""
            binding.gif.setAnimation("payment_failed.json")
            binding.gif.playAnimation()
            showSneaker(this,mPesan)
            AppLog.d(mResult)
            status = "SALDO KURANG"
            // Unlike the wrong-number case, balance and outage failures offer a complaint when a
            // CS route exists.
            binding.complen.visibility = if (!csVisibility) View.INVISIBLE else View.VISIBLE

            return
        }
        if (gangguan.isNotEmpty() && containsString(mResult, gangguan)) {
            binding.tvKet.text = "Produk Gangguan"
            binding.sn.text = ""
            binding.gif.setAnimation("payment_failed.json")
            binding.gif.playAnimation()
            showSneaker(this,mPesan)
            AppLog.d(mResult)
            status = "GANGGUAN"
            binding.complen.visibility = if (!csVisibility) View.INVISIBLE else View.VISIBLE
            return
        }
        // Both "in process" states keep the success animation paused and return without filling
        // receipt fields, leaving the screen waiting for a later reply.
        if (diproses.isNotEmpty() && containsString(mResult, diproses)) {
            binding.tvKet.text = "Transaksi Diproses"
            binding.sn.text = ""
            binding.gif.setAnimation("payment_success.json")
            binding.gif.pauseAnimation()
            showSneaker(this,mPesan)
            AppLog.d(mResult)
            binding.complen.visibility = View.INVISIBLE
            return
        }

        if (masihDiproses.isNotEmpty() && containsString(mResult, masihDiproses)) {
            binding.tvKet.text = "Masih dalam proses, Mohon menunggu"
            binding.sn.text = ""
            binding.gif.setAnimation("payment_success.json")
            binding.gif.pauseAnimation()
            showSneaker(this,mPesan)
            binding.complen.visibility = View.INVISIBLE
            return
        }

        // Receipt time is the moment this reply was processed, not the request time.
        ntgl  = sdf.format(Date(System.currentTimeMillis()))
        nmsg  = mPesan

        if (!TextUtils.isEmpty(regexSukses)) {
            for (rex in regexSukses.split("//").toTypedArray()) {
                // isClearEnter prepares the reply for each pattern before regexReturnMap reads
                // named groups from it; mapReturnEmpty supplies each field.
                result = isClearEnter(mResult!!, rex)
                val hasil = regexReturnMap(result, rex)
                if (hasil != null && hasil.isNotEmpty()) {
                    nkode = mapReturnEmpty(hasil,"nominal")
                    ntujuan = mapReturnEmpty(hasil, "tujuan")
                    nharga = mapReturnEmpty(hasil, "harga")
                    nsn = mapReturnEmpty(hasil, "sn")
                    nTrxid = mapReturnEmpty(hasil,"trxid")

                    if (nharga.isNullOrEmpty()) nharga = "0"

                    // Only digits are kept, e.g. "Rp 12.500" becomes 12500, and mJual "12000"
                    // becomes 12000; since 12500 > 12000, mJual takes the raw "Rp 12.500" text so
                    // the shown sell price is never below the cost.
                    val inHarga : Long? = nharga!!.replace("\\D+".toRegex(),"").toLong()
                    val jualAsli: Long? = mJual!!.replace("\\D+".toRegex(),"").toLong()

                    if (inHarga!! > jualAsli!!) mJual = nharga

                    binding.struk.visibility= View.VISIBLE

                    showSneakerSukses(this,mPesan)

                    binding.sn.text = nsn
                    binding.tvKet.text = "Transaksi Berhasil"
                    binding.noTujuan.text = ntujuan
                    binding.harga.text= nharga
                    binding.hargaJual.text = mJual
                    binding.tgl.text = ntgl
                    msg = mPesan

                    binding.gif.setAnimation("payment_success.json")

                    binding.gif.playAnimation()
                    binding.trxUlang.isEnabled = true

                    binding.utang.visibility = View.VISIBLE

                    binding.copySn.visibility =
                        if (nsn!!.isNotEmpty()) View.VISIBLE else View.INVISIBLE
                    binding.complen.visibility =
                        if (csVisibility) View.VISIBLE else View.INVISIBLE

                    status = "SUKSES"

                    // Caches the receipt preview for this product value; the receipt button
                    // recomputes it anyway before opening.
                    getPreview(nkode)
                    break
                }
            }
        }

        // Same handling as the success list, for the separately configured physical-goods
        // patterns.
        if (!TextUtils.isEmpty(regexFisik)) {
            for (rex in regexFisik!!.split("//").toTypedArray()) {
                result = isClearEnter(mResult!!, rex)
                val hasil = regexReturnMap(result, rex)
                if (hasil != null && hasil.isNotEmpty()) {
                    nkode = mapReturnEmpty(hasil, "nominal")
                    ntujuan = mapReturnEmpty(hasil, "tujuan")
                    nharga = mapReturnEmpty(hasil, "harga")
                    nsn = mapReturnEmpty(hasil, "sn")
                    nTrxid = mapReturnEmpty(hasil,"trxid")

                    if (nharga.isNullOrEmpty()) nharga = "0"

                    val inHarga : Long? = nharga!!.replace("\\D+".toRegex(),"").toLong()
                    val jualAsli: Long? = mJual!!.replace("\\D+".toRegex(),"").toLong()

                    if (inHarga!! > jualAsli!!) mJual = nharga


                    binding.struk.visibility= View.VISIBLE

                    showSneakerSukses(this,mPesan)

                    binding.sn.text = nsn
                    binding.tvKet.text = "Transaksi Berhasil"
                    binding.noTujuan.text = ntujuan
                    binding.harga.text = nharga
                    binding.hargaJual.text = mJual
                    binding.tgl.text = ntgl
                    msg = mPesan

                    binding.gif.setAnimation("payment_success.json")

                    binding.gif.playAnimation()
                    binding.trxUlang.isEnabled = true

                    binding.utang.visibility = View.VISIBLE



                    binding.copySn.visibility =
                        if (nsn!!.isNotEmpty()) View.VISIBLE else View.INVISIBLE
                    binding.complen.visibility =
                        if (csVisibility) View.VISIBLE else View.INVISIBLE

                    status = "SUKSES"

                    getPreview(nkode)
                    break
                }
            }
        }

        // Matches on the duplicate patterns show the receipt and debt actions like a success but
        // label the transaction DOBEL.
        if (!TextUtils.isEmpty(regexDobel)) {
             for (rex in regexDobel.split("//").toTypedArray()) {
                 result = isClearEnter(mResult!!, rex)
                 val hasil = regexReturnMap(result, rex)
                 if (hasil != null && hasil.isNotEmpty()) {
                     nkode = mapReturnEmpty(hasil, "nominal")
                     ntujuan = mapReturnEmpty(hasil, "tujuan")
                     nharga = mapReturnEmpty(hasil, "harga")
                     nsn = mapReturnEmpty(hasil, "sn")
                     nTrxid = mapReturnEmpty(hasil,"trxid")

                     if (nharga.isNullOrEmpty()) nharga = "0"

                     val inHarga : Long? = nharga!!.replace("\\D+".toRegex(),"").toLong()
                     val jualAsli: Long? = mJual!!.replace("\\D+".toRegex(),"").toLong()

                     if (inHarga!! > jualAsli!!) mJual = nharga

                     binding.noTujuan.text = ntujuan
                     binding.harga.text = nharga
                     binding.hargaJual.text = mJual
                     binding.tgl.text = ntgl
                     binding.sn.text = nsn
                     binding.tvKet.text = "Transaksi DOBEL"
                     showSneaker(this,mPesan)
                     binding.struk.visibility= View.VISIBLE

                     msg = mPesan

                     binding.gif.setAnimation("payment_success.json")

                     binding.gif.playAnimation()
                     binding.trxUlang.isEnabled = true
                     binding.utang.visibility = View.VISIBLE

                     binding.copySn.visibility =
                         if (nsn!!.isNotEmpty()) View.VISIBLE else View.INVISIBLE
                     binding.complen.visibility =
                         if (csVisibility) View.VISIBLE else View.INVISIBLE

                     status = "DOBEL"

                     getPreview(nkode)
                     break
                 }
             }
         }

        // Refund replies carry their text in a "keterangan" group, which is shown in the SN field;
        // debt and SN copy are hidden.
        if (!TextUtils.isEmpty(rgxRefund)) {
            for (rex in rgxRefund.split("//").toTypedArray()) {
                result = isClearEnter(mResult!!, rex)
                val hasil = regexReturnMap(result, rex)
                if (hasil != null && hasil.isNotEmpty()) {
                    nkode = mapReturnEmpty(hasil, "nominal")
                    ntujuan = mapReturnEmpty(hasil, "tujuan")
                    nharga = mapReturnEmpty(hasil, "harga")
                    nsn = mapReturnEmpty(hasil, "keterangan")
                    nTrxid = mapReturnEmpty(hasil,"trxid")

                    if (nharga.isNullOrEmpty()) nharga = "0"

                    val inHarga : Long? = nharga!!.replace("\\D+".toRegex(),"").toLong()
                    val jualAsli: Long? = mJual!!.replace("\\D+".toRegex(),"").toLong()

                    if (inHarga!! > jualAsli!!) mJual = nharga

                    binding.noTujuan.text = ntujuan
                    binding.harga.text = nharga
                    binding.hargaJual.text = mJual
                    binding.tgl.text = ntgl
                    binding.sn.text = nsn
                    binding.tvKet.text = "Transaksi REFUND"
                    showSneaker(this,mPesan)
                    binding.struk.visibility= View.VISIBLE
                    msg = mPesan

                    binding.gif.setAnimation("payment_failed.json")

                    binding.gif.playAnimation()
                    binding.trxUlang.isEnabled = true
                    binding.utang.visibility = View.INVISIBLE

                    binding.copySn.visibility = View.INVISIBLE
                    binding.complen.visibility =
                        if (csVisibility) View.VISIBLE else View.INVISIBLE

                    status = "REFUND"

                    getPreview(nkode)
                    break
                }
            }
        }


         // Failure patterns fill only description, price, number and product value; nTrxid keeps
         // whatever an earlier match or reply left.
         if (gagal.isNotEmpty()) {
             for (rex in gagal.split("//").toTypedArray()) {
                 result = isClearEnter(mResult!!, rex)
                 val hasil = regexReturnMap(result, rex)
                 if (hasil != null && hasil.isNotEmpty()) {
                     nsn = mapReturnEmpty(hasil, "keterangan")
                     nharga = mapReturnEmpty(hasil, "harga")

                     if (nharga.isNullOrEmpty()) nharga = "0"


                     ntujuan = mapReturnEmpty(hasil, "tujuan")
                     nkode = mapReturnEmpty(hasil, "nominal")

                     val inHarga : Long? = nharga!!.replace("\\D+".toRegex(),"").toLong()
                     val jualAsli: Long? = mJual!!.replace("\\D+".toRegex(),"").toLong()

                     if (inHarga!! > jualAsli!!) mJual = nharga

                     binding.sn.text = nsn
                     binding.tvKet.text = "Transaksi Gagal"
                     showSneaker(this,mPesan)

                     binding.noTujuan.text = ntujuan
                     binding.harga.text = nharga
                     binding.hargaJual.text = mJual
                     binding.tgl.text= ntgl

                     binding.gif.setAnimation("payment_failed.json")

                     binding.gif.playAnimation()
                     binding.trxUlang.isEnabled = true
                     binding.utang.visibility = View.INVISIBLE

                     binding.copySn.visibility = View.INVISIBLE
                     binding.complen.visibility =
                         if (csVisibility) View.VISIBLE else View.INVISIBLE

                     status = "GAGAL"

                     break
                 }
             }
             // Reached whether or not a failure pattern matched.
             return
         }
    }



    /**
     * Stores the preview text for the given product value in struk.
     */
    private fun getPreview(kode: String) {
        struk = StrukExtension().getPreview(kode)
    }

    private fun clickListener() {

        binding.kembali.setOnClickListener {
            openMain()
        }

        // An empty preview means no receipt template fits this product value, so the user is asked
        // to pick a type manually.
        binding.struk.setOnClickListener {
            struk = StrukExtension().getPreview(nkode)
            if (struk.isNotEmpty()) {
                openReview(struk)
            }else{
                openManual()
            }
        }
        binding.complen.setOnClickListener {
            dialogComplen()
        }

        binding.utang.setOnClickListener {
            sentToUtang()
        }

        binding.copySn.setOnClickListener {
            salin(binding.sn.text.toString())
        }

        binding.krmUlang.setOnClickListener {
            ulangKrm()
        }

        binding.trxUlang.setOnClickListener {
            ulangTrx()
        }
    }

    /**
     * Product label is "code-name" when a name exists, e.g. "PLN20-Token 20rb", else just the
     * code.
     */
    private fun setTextData() {
        val p = if (mProduk.isNullOrEmpty()) {
            "$mkodeProduk"
        } else {
            "$mkodeProduk-$mProduk"
        }

        var h = ""

        // A price like "5000/120000" shows only "5000"; the part after the slash is not shown.
        h = if (mHarga!!.contains("/")){
            mHarga!!.split("/")[0]
        }else{
            mHarga!!
        }

        binding.namaProduk.text = p
        binding.noTujuan.text = mtujuan
        binding.harga.text = h
        binding.hargaJual.text = mJual
        binding.tgl.text = tanggal
        binding.sn.text = ""
        binding.tvKet.text = "Pesan dikirim"

    }

    /**
     * Sets connectes before returning, then leaves through kembali.
     */
    private fun openMain() {
        connectes = true
        kembali()
    }

    /**
     * Returns RESULT_OK with FINISH set to true to the caller.
     */
    private fun kembali() {
        val result = Intent()
        result.putExtra("FINISH", true)
        setResult(RESULT_OK, result)
        finish()
    }

    /**
     * Passes the reply-derived receipt fields, not the request fields, so the receipt shows what
     * the server reported.
     */
    private fun openReview(preview: String) {
        val i = Intent(this@KirimActivity, ConnectActivity::class.java)
        i.putExtra("PREVIEW", preview)
        i.putExtra("TANGGAL", ntgl)
        i.putExtra("KODEPRODUK", mkodeProduk)
        i.putExtra("NAMAPRODUK", mProduk)
        i.putExtra("NOMORTUJUAN", ntujuan)
        i.putExtra("HARGA", nharga)
        i.putExtra("SN",nsn)
        i.putExtra("MSG", nmsg)
        i.putExtra("REFID", nRefid)
        i.putExtra("TRXID", nTrxid)
        i.putExtra("JUAL", mJual)
        startActivity(i)
    }

    /**
     * The manual screen gets the raw reply text from msg; msg stays null until a success,
     * duplicate or refund pattern has matched.
     */
    private fun openManual() {
        val builder = AlertDialog.Builder(this)

        builder.setTitle("Tidak dapat mengenal jenis struk")
        builder.setMessage("\n\nLanjut untuk memilih jenis struk?")

        builder.setPositiveButton("Lanjut") { _: DialogInterface?, _: Int ->
            val intent = Intent(this@KirimActivity, ActivityManual::class.java)
            intent.putExtra("REMARK", "Cetak Struk Manual")
            intent.putExtra("PRINTSEND", msg)
            startActivity(intent)
        }

        builder.setNeutralButton(
            "Batal"
        ) { dialogInterface: DialogInterface, _: Int -> dialogInterface.dismiss() }


        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Builds three parallel lists of complaint routes (label, address, icon) where index i in each
     * describes the same route, then shows a summary dialog whose send button either sends
     * directly or asks which route to use.
     */
    private fun dialogComplen() {

        val namaCs: ArrayList<String> = ArrayList()
        val nomorCs: ArrayList<String> = ArrayList()
        val icon : ArrayList<Int> = ArrayList()

        formatComplen = Setup.getXmppSetup(this).cs

        // A chat route is added only for a non-URL CS address and not for type "IP".
        if (!csServer.isNullOrEmpty() && !csServer!!.startsWith("http") && ActivityMain.type!="IP") {
            namaCs.add("Chat CS")
            nomorCs.add(csServer!!)
            icon.add(R.drawable.xmpp)
        }

        if (csSplit != null && csSplit!!.isNotEmpty()) {
            // Labels count from the second entry: three WhatsApp numbers become "Whatsapp CS",
            // "Whatsapp CS1" and "Whatsapp CS2".
            var i = -1
            for (item in csSplit!!) {
                if (isWa(item)) {
                    i++
                    namaCs.add("Whatsapp CS" + (if (i > 0) i.toString() else ""))
                    nomorCs.add(item)
                    icon.add(R.drawable.wa)
                }
            }
        }

        // A non-empty complaint format adds the server route, which complenSend prefixes to the
        // message.
        if (formatComplen!!.isNotEmpty()) {
            namaCs.add("Server Center")
            nomorCs.add(formatComplen!!)
            icon.add(R.drawable.ic_launcher)
        }

        val cs = ArrayAdapterCs(this,namaCs,icon)

        val dg = AlertDialog.Builder(this).create()
        val binding = DialogComplenBinding.inflate(layoutInflater)

        dg.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.tgl.text = ntgl
        binding.namaProduk.text = nkode
        binding.status.text = status

        // Ticket statuses show the amount in the number field; decimalFormat and nharga must parse
        // as a Long there.
        when(status){
            "SALDO KURANG", "DOBEL", "GANGGUAN", "GAGAL",  "SUKSES", "REFUND" -> {
                binding.noTujuan.text = ntujuan
            }
            "TIKET BATAL", "TIKET" -> {
                binding.tujuanTxt.text = "Jumlah"
                binding.noTujuan.text = decimalFormat.format(nharga!!.toLong())
            }
        }


        // Deposit tickets get a short amount message; every other status gets a message listing
        // refid, trxid, date, product, number and status.
        val txtComplen = if (status == "TIKET" || status == "TIKET BATAL") {
            "Mohon bantu cek Deposit berikut\n" +
                    "Tanggal : $ntgl\n" +
                    "Keterangan : $nkode\n" +
                    "Jumlah : " + decimalFormat.format(nharga!!.toLong())
        } else {
            "Mohon bantu cek transaksi berikut\n" +
                    "Refid : $nRefid\n" +
                    "Trxid : $nTrxid\n" +
                    "Tanggal : $ntgl\n" +
                    "Kode Produk : $nkode\n" +
                    "Tujuan : $ntujuan\n" +
                    "Status : $status"
        }

        binding.kirim.setOnClickListener {
            val pesanKomplen = binding.pesanKomplen.text.toString()
            ActivityMain.isComplen = true
            // Any extra text typed by the user is appended after a blank line.
            val pesanSend = txtComplen + (if (pesanKomplen.isNotEmpty()) "\n\n$pesanKomplen" else "")
            // With two routes a two-column grid is used, with three or more a three-column grid; a
            // single route is sent directly, and with none the dialog just closes.
            if (namaCs.size > 1) {
                val dgc = AlertDialog.Builder(this).create()
                val binding = DialogListCsBinding.inflate(layoutInflater)

                dgc.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                binding.listCs.setAdapter(cs)
                val num = if (namaCs.size>2) 3 else 2
                val gridLayoutManager = GridLayoutManager(this, num)
                binding.listCs.setLayoutManager(gridLayoutManager)
                binding.title.text = "Pilih Jalur Komplen"
                dgc.setView(binding.root)
                dgc.show()

                cs.setOnDelClickListener(object : ArrayAdapterCs.OnDelClickListener {
                    override fun onDelClicked(position: Int) {
                        complenSend(namaCs[position], nomorCs[position], pesanSend)
                        dgc.dismiss()
                    }
                })
                dg.dismiss()

            }else if (namaCs.isNotEmpty()){
                val jalur = namaCs[0]
                val nomor = nomorCs[0]

                complenSend(jalur, nomor,pesanSend )
                dg.dismiss()
            }
            dg.dismiss()
        }

        binding.batal.setOnClickListener {
            dg.dismiss()
        }
        dg.setView(binding.root)
        dg.show()
    }

   /**
    * Sends the complaint over the route picked by its label: an XMPP chat to the friend at addres,
    * a WhatsApp link, or the main activity's chat with the complaint format on the first line.
    * Labels that match none of these do nothing.
    */
   fun complenSend(jalur : String , addres: String, pesanSend : String){
        when {
            jalur == "Chat CS" -> {
                // Both chat lookups use !!, so a missing service, friend or chat throws here; only
                // a failing send is caught and reported.
                val contactName = chatService!!.getFriend(addres)
                val chat = chatService!!.getChat(lifecycle, contactName!!)
                try {
                    chat!!.send(pesanSend)
                } catch (e: Exception) {
                    e.printStackTrace()
                    MyToast.show("Komplen gagal dikirim")
                }
            }
            jalur.contains("Whatsapp CS") -> {
                // Non-digits are removed from the address, e.g. "+62 812-3456" becomes
                // "628123456", to form the phone parameter.
                val nomor = addres.replace("\\D+".toRegex(), "")
                val sendIntent = Intent("android.intent.action.MAIN")
                sendIntent.action = Intent.ACTION_VIEW

                val url = "https://api.whatsapp.com/send?phone=$nomor&text=${Uri.encode(pesanSend)}"
                AppLog.d(url)
                sendIntent.data = Uri.parse(url)
                // The regular WhatsApp package is checked first, then the business one; the
                // chooser is started in every case.
                if (isAvailable("com.whatsapp")) {
                    isAvailable(sendIntent, "com.whatsapp")
                } else if (isAvailable("com.whatsapp.w4b")) {
                    isAvailable(sendIntent, "com.whatsapp.w4b")
                }
                startActivity(Intent.createChooser(sendIntent, "Pilih Aplikasi Whatsapp"))
            }
            jalur == "Server Center" -> {
                ActivityMain.instance!!.sendChat("$formatComplen\n$pesanSend")
            }
        }
    }

    /**
     * Opens the debt dialog for this sale: the cost comes from nharga, the customer is picked from
     * the saved books, and saving writes a debt row with the typed sell price.
     */
    private fun sentToUtang() {
        var namaBuku: String? = ""
        val dg = AlertDialog.Builder(this).create()
        val binding = DialogUtangBinding.inflate(layoutInflater)

        dg.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.bayarSwitch.visibility = View.GONE
        binding.buatUtang.visibility = View.VISIBLE

        // For a price like "5000/120000" the cost shown is "5000"; a failure while splitting shows
        // "0".
        if (nharga!!.contains("/")){
            try {
                val strings = nharga!!.split("/")
                binding.hargaBeli.text = strings.get(0)
            }catch (e : Exception){
                binding.hargaBeli.text = "0"
            }
        }else{
            binding.hargaBeli.text = nharga
        }

        val bukuNameList = ArrayList<String>()
        val bukuAlamatList = ArrayList<String>()

        // Names and addresses are read as two separate lists and given to the spinner together, so
        // item i of each list must describe the same book.
        bukuNameList.addAll(dbHandler.daoBuku().bukuName)
        bukuAlamatList.addAll(dbHandler.daoBuku().bukuAlmt)

        var bukuNameArr = bukuNameList.toTypedArray()
        val bukuAlamatArr = bukuAlamatList.toTypedArray()

        binding.utangSwitch.setItems(bukuNameArr, bukuAlamatArr)
        binding.utangSwitch.setOnItemClickListener(object : BissSpinner.OnItemClickListener {
            override fun onItemClick(position: Int) {
                namaBuku = bukuNameList[position]
            }
        })

        binding.kirim.setOnClickListener {
            val hargaJual = binding.hargaJual.text.toString()
            if (TextUtils.isEmpty(hargaJual)) {
                binding.hargaJual.error = "Text Empty"
            } else {
                // A customer must be picked from the spinner first; namaBuku starts empty.
                if (TextUtils.isEmpty(namaBuku) || TextUtils.isEmpty(hargaJual)) {
                    Toast.makeText(this, "Pilih Nama Pelanggan Dahulu", Toast.LENGTH_SHORT).show()
                } else {
                    // Grouped with US separators, e.g. 1500000 becomes "1,500,000"; non-numeric
                    // input makes toLong throw.
                    val f = NumberFormat.getInstance(Locale.US) as DecimalFormat
                    f.applyPattern("#,###,###,###")
                    val piutang = f.format(hargaJual.toLong())


                    val harga = if (nharga!!.contains("/")){
                        nharga!!.split("/")[0]
                    }else {
                        nharga
                    }

                    val keterangan = "$ntujuan\n" +
                            "Rp. $harga"

                    // An insert failure is reported as an existing debt and the dialog stays open.
                    try {
                        dbHandler.daoUtang().insertUtang(namaBuku!!,ntgl!!, nkode, keterangan, piutang, nsn!!)
                    } catch (e: Exception) {
                        MyToast.show( "Data sudah ada di utang\n")
                        return@setOnClickListener
                    }
                    dg.dismiss()
                }
            }

        }

        binding.hargaJual.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (!s.isNullOrEmpty()) binding.hargaJual.error = null
            }
        })

        // Opens the account screen to add a customer and closes this dialog, so the list is
        // reloaded the next time it opens.
        binding.buatUtang.setOnClickListener {
            buatDaftarDialog(this)
            dg.dismiss()
        }

        binding.batal.setOnClickListener {
            dg.dismiss()
        }

        dg.setView(binding.root)
        dg.show()
    }


    private fun buatDaftarDialog(c: Context) {
        startActivity(Intent(c, AkunKreditActivity::class.java))
    }


    /**
     * Sends the original request with its stored date and trxid through the main activity; a
     * missing instance skips the send silently.
     */
    private val kirimTask: Runnable = object : Runnable {
        override fun run() {

            // A null or "0" product id is sent as an empty string.
            if (mIdProduk==null || mIdProduk=="0") mIdProduk = ""

            ActivityMain.instance?.sendChatTrx(mkodeProduk,mtujuan.toString(), mPin,mcounter.toString(), mIdProduk!!, "$trxid", mTanggal!!)
            handler.removeCallbacks(this)
        }
    }

    /**
     * Resend disables its button until setupChat re-enables it on the next reply.
     */
    private fun ulangKrm() {
        binding.krmUlang.isEnabled = false
        handler.postDelayed(kirimTask, 500)
    }

    /**
     * Both buttons stay disabled until a reply arrives; only resend is re-enabled by setupChat,
     * and retry only by a pattern match.
     */
    private fun ulangTrx() {
        binding.krmUlang.isEnabled = false
        binding.trxUlang.isEnabled = false
        handler.postDelayed(ulangTrxTask,300)
    }


     private val ulangTrxTask: Runnable = object : Runnable {
         override fun run() {

             if (mIdProduk==null || mIdProduk=="0") mIdProduk = ""

             openTrxKirim3(
                 mkodeProduk, mtujuan.toString(), mPin!!, mHarga!!, mcounter.toString(), mIdProduk!!,
                 mJual!!
             )
             handler.removeCallbacks(this)
         }
     }

     /**
      * Starts a fresh transaction for the same product and number. If the history already holds a
      * record for them dated after today's start, a duplicate warning is shown instead; otherwise
      * the request is recorded and sent at once.
      */
     fun openTrxKirim3(kode: String?, tujuan: String, pin: String, harga: String, counter: String?,idProduk : String,jual : String) {
        val dbHandler: DbHistory = DbHistory.getInstance(this)!!
        val tgl = sdf.format(Date(System.currentTimeMillis()))

        val listNomor = ArrayList<DataHistory>()
        val dataHistory = dbHandler.daoHistory().getHistoryByNmr(tujuan, kode!!)

        val formatTrx = Setup.getFormatTrx(this).format_trx
        val pakaiRefid = formatTrx!!.contains("[refid]")

        // E.g. "Rp 10.000/50000" becomes "Rp 10.000" here and "10000" after the digit filter
        // below.
        val hargaReplace = if (harga.contains("/")) {
            harga.split("/")[0]
        } else {
            harga
        }

        val returnHarga: String = hargaReplace.replace("\\D+".toRegex(), "")
        for (hist in dataHistory) {
            if (stringToDate(
                    hist.tgl!!,
                    System.currentTimeMillis()
                ).after(getToday())
            ) {
                listNomor.add(hist)
            }
        }
        // Only the first recent record is shown; the counter starts at one more than the number of
        // recent records, e.g. 2 recent records give counter 3.
        if (listNomor.isNotEmpty()) {
            for (dataHistory2 in listNomor) {
                openDialogDobel(dataHistory2, pin, listNomor.size + 1,idProduk)
                return
            }
        }
        sendUlang(tgl,kode, tujuan,
            returnHarga, idProduk, counter!!,pin,
            pakaiRefid, jual
        )
    }

    /**
     * Shows a recent matching transaction and lets the user continue anyway; continuing resends
     * that record's code, number, price and sell price with the chosen counter value.
     */
    private fun openDialogDobel(
        riwayat: DataHistory,
        mpin: String,
        mCounter: Int,
        idproduk: String,
    ) {
        val dg = android.app.AlertDialog.Builder(this).create()
        val dialogView = layoutInflater.inflate(R.layout.dialog_dobel, null)


        dg.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val sts = dialogView.findViewById<TextView>(R.id.status)
        val tgl = dialogView.findViewById<TextView>(R.id.tgl)
        val namaProduk = dialogView.findViewById<TextView>(R.id.nama_produk)
        val noTujuan = dialogView.findViewById<TextView>(R.id.no_tujuan)
        val sn = dialogView.findViewById<TextView>(R.id.sn)
        val harga = dialogView.findViewById<TextView>(R.id.harga)
        val btnBatal = dialogView.findViewById<TextView>(R.id.batal)
        val btnLanjut = dialogView.findViewById<TextView>(R.id.lanjut)
        val dobelWarning = dialogView.findViewById<TextView>(R.id.dobel_warning)
        val counter = dialogView.findViewById<CounterView>(R.id.counter)

        val formatTrx = Setup.getFormatTrx(this).format_trx
        val useCounter = formatTrx!!.contains("[counter]")
        val pakaiRefid = formatTrx.contains("[refid]")

        // The counter picker appears only when the format contains [counter] and the type is not
        // "IP"; otherwise counterValue is sent as the view holds it.
        if (useCounter && ActivityMain.type!="IP") {
            dialogView.findViewById<View>(R.id.counterLay).visibility = View.VISIBLE
            dobelWarning.text = resources.getString(R.string.dobel_warning2)
            counter.setStartCounterValue(mCounter.toString())
        }

        sts.text = riwayat.status
        tgl.text = riwayat.tgl
        namaProduk.text = riwayat.kode
        noTujuan.text = riwayat.nomor
        sn.text = riwayat.sn
        // The price shown and resent is the part before the slash, e.g. "5000" from "5000/120000".
        val hrg = if(riwayat.harga!!.contains("/")){
            riwayat.harga!!.split("/")[0]
        }else{
            riwayat.harga!!
        }
        harga.text = hrg


        btnLanjut.setOnClickListener {
            val tanggal = sdf.format(Date(System.currentTimeMillis()))
            val countValue: String = counter.counterValue
            val kode = riwayat.kode!!
            val nomor = riwayat.nomor!!
            sendUlang(tanggal,kode, nomor, hrg, idproduk, countValue, mpin, pakaiRefid, riwayat.jual)
            dg.dismiss()
        }
        btnBatal.setOnClickListener { dg.dismiss() }
        dg.setView(dialogView)
        dg.show()
    }

    /**
     * Resets the status display, records a new history row when the format uses [refid] or the
     * type is "IP", and sends the request with that row's id; for other formats the id sent is
     * "0".
     */
    private fun sendUlang(
        tanggal: String,
        kode: String,
        tujuan: String,
        harga: String,
        idProduk: String,
        counter: String,
        pin: String,
        pakaiRefid: Boolean,
        jual : String?
    ) {

        binding.tvKet.text = "Pesan Dikirim"
        binding.gif.setAnimation("payment_success.json")
        binding.gif.pauseAnimation()

        val dbHandler: DbHistory = DbHistory.getInstance(this)!!

        var id  = 0


        if (pakaiRefid || ActivityMain.type=="IP"){

            AppLog.d(tanggal)
            // The price is stored as "price/balance" with the current balance, and the sell price
            // falls back to "0" when null.
            dbHandler.daoHistory().insertHistory(tanggal, kode, tujuan, "$harga/${Util.getSaldo()}", "","DIKIRIM", idProduk, "", "", "", jual ?: "0")
            // The row id of the insert becomes the trxid sent with the request.
            val addedRowId = dbHandler.daoHistory().lastAddedRowId
            if (isadaRiwayat(kode,tujuan,"DIKIRIM",harga)){
                updateRiwayatKirim(addedRowId.toString())
            }
            id = addedRowId
            AppLog.d("trxid = $trxid")
        }

        ActivityMain.instance?.sendChatTrx(kode,tujuan, pin,counter, idProduk, id.toString(), tanggal)

    }

    companion object {
        private const val TAG = "KirimActivity"
    }
}
