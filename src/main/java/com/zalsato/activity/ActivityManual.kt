/*
 * Parses transaction text that is pasted or passed in through the intent, using regex patterns
 * stored by Setup, and hands the extracted fields to ConnectActivity for preview. onCreate loads
 * the pattern settings and builds the menu grid. A tap on a grid item runs buttonListener, which
 * calls getInput and regexData to refill the shared fields (tgl, kode, nomor, sn, harga, refid,
 * trxid). openReview then reads those fields. A TextWatcher shows the grid only while the input
 * holds text, so an item can only be tapped when there is something to parse.
 */
package com.zalsato.activity

import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.TabStopSpan
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.zalsato.ConnectActivity
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.adapter.GridAdapterM
import com.zalsato.base.BaseActivity
import com.zalsato.base.MyToast
import com.zalsato.databinding.ActivityManualBinding
import com.zalsato.extra.MenuExtension
import com.zalsato.extra.isClearEnter
import com.zalsato.extra.mapReturnEmpty
import com.zalsato.extra.regexReturnMap
import com.zalsato.model.MenuGrid
import com.zalsato.utils.Setup
import com.kantek.xmppsdk.utils.AppLog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Objects

/**
 * The nullable fields act as a scratch record: getInput clears them, regexData fills them, and
 * openReview reads them within the same tap.
 */
class ActivityManual : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityManualBinding
    /**
     * Filled by getData with the menu entries plus the transfer entry, sorted by pos; setData
     * copies the entries whose show flag is set into menu for the adapter.
     */
    private var menuGrids: ArrayList<MenuGrid> = ArrayList()
    private val menu = ArrayList<MenuGrid>()
    /**
     * Overwritten in getData from the menu setup and passed unchanged to GridAdapterM.
     */
    private var gridLay = "1"
    var refid: String? = null
    var trxid: String? = null
    /**
     * Holds the raw text of the last parse; it is both the regex subject and the MSG extra.
     */
    private var mInput: String? = null
    /**
     * The trf and trk patterns use the group names kodereseller, namareseller, keterangan and
     * jumlah instead of nominal, tujuan, sn and harga.
     */
    private var regextrf: String? = null
    private var regextrk: String? = null
    /**
     * regexData dereferences this with !!, so Setup.getSukses must return a non-null regexSukses
     * or every tap throws.
     */
    var regexSukses: String? = null
    private var regexFisik: String? = null
    private var regexDobel: String? = null
    private var iklanColor: String? = null
    var mRemark: String? = null
    private var printSend: String? = null
    var tgl: String? = null
    var kode: String? = null
    var nomor: String? = null
    var sn: String? = null
    var harga: String? = null
    private var myClipboard: ClipboardManager? = null

    /**
     * The order matters: the pattern fields must be set before any tap, and getData must run
     * before setData because setData reads menuGrids.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityManualBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both extras are null when the activity starts without them.
        mRemark = intent.extras?.getString("REMARK")
        printSend = intent.extras?.getString("PRINTSEND")

        var itemSukses = Setup.getSukses(this)
        regexSukses = itemSukses.regexSukses
        regexFisik = itemSukses.regexFisik
        regexDobel = itemSukses.regexDobel
        regextrf = Setup.getDownTrf(this).kunci_trf
        regextrk = Setup.getDownTrf(this).kunci_trk
        initView()
        getData()
        setData()

        setBackColor()
        // The clipboard reference is used only by the paste button in onClick.
        myClipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        binding.inputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Hides the clear button on every edit; onTextChanged shows it again when text
                // remains.
                binding.clearText.visibility = View.GONE
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Non-empty text shows the clear button and grid and hides paste; empty text
                // reverses this, so the grid and paste buttons are never visible together.
                if (s.isNotEmpty()) {
                    binding.clearText.visibility = View.VISIBLE
                    binding.pasteText.visibility = View.GONE
                    binding.strukList.visibility = View.VISIBLE
                } else {
                    binding.clearText.visibility = View.GONE
                    binding.pasteText.visibility = View.VISIBLE
                    binding.strukList.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // Prefilled text fires the watcher, so the grid appears at once. Moving focus to the clear
        // button keeps the keyboard from reopening.
        if (!printSend.isNullOrEmpty()){
            binding.inputText.setText(printSend)
            hideKeyboard(this)
            binding.clearText.requestFocus()
        }

    }

    private fun initView() {
        binding.back.setOnClickListener(this)
        binding.clearText.setOnClickListener(this)
        binding.pasteText.setOnClickListener(this)
    }

    private fun getData() {
        // !! throws if the stored colour is null.
        iklanColor = Setup.getIklan(this).iklanColor!!
        gridLay = Setup.getMenu(this).gridLay.toString()
        menuGrids.clear()
        val menuData = MenuExtension().getMenuData()!!

        // Built here instead of coming from menuData, so it is added whatever the stored menu
        // flags say; pos 30 decides where the sort places it.
        val tfSld =
            MenuGrid(
                "Transfer Saldo",
                R.drawable.trf_sld,
                "", Setup.getIklan(this).iklanColor!!,
                30, "Transfer",
                true,
                false
            )

        for (i in menuData) {
            // Skips hidden entries and the ActivityKiosMain entry.
            if ((i.show) && i.aClass != "ActivityKiosMain")
                menuGrids.add(i)
        }
        menuGrids.add(tfSld)
        // Ascending by pos: with pos 10 and 30 the comparator returns -20, so the pos 10 item
        // comes first.
        menuGrids.sortWith { lhs, rhs -> lhs.pos - rhs.pos }


    }

    /**
     * Clears every parsed field before parsing so values from an earlier tap cannot leak into this
     * one. With empty input, regexData is skipped and kode stays null, so buttonListener shows its
     * no-match toast.
     */
    private fun getInput() {
        mInput = Objects.requireNonNull(binding.inputText.text).toString()
        kode = null
        nomor = null
        sn = null
        harga = null
        refid = null
        trxid = null
        if (TextUtils.isEmpty(mInput)) {
            binding.inputText.error = "Text Empty"
        } else {
            binding.inputText.error = null
            regexData()
        }
    }

    // Each regex setting holds several patterns separated by "//"; the first matching pattern fills the fields.
    private fun regexData() {
        // tgl records the time of parsing, not of the transaction, in day/month/two-digit-year
        // 24-hour form.
        val time = System.currentTimeMillis()
        val sdf = SimpleDateFormat("dd/MM/yy HH:mm:ss")
        val date = Date(time)
        tgl = sdf.format(date)
        // The five pattern groups are not exclusive. Each group that matches overwrites the
        // fields, so the last matching group wins in the order Sukses, Fisik, Dobel, trf, trk.
        // Only regexSukses is dereferenced without a null check.
        if (regexSukses!!.isNotEmpty()) {
            // For example "A//B" splits into the patterns A and B, tried in that order.
            for (s in regexSukses!!.split("//".toRegex()).toTypedArray()) {
                val map = regexReturnMap(isClearEnter(mInput!!, s), s)
                if (map != null && map.isNotEmpty()) {
                    kode = mapReturnEmpty(map, "nominal")
                    nomor = mapReturnEmpty(map, "tujuan")
                    sn = mapReturnEmpty(map, "sn")
                    harga = mapReturnEmpty(map, "harga")
                    refid = mapReturnEmpty(map, "refid")
                    trxid = mapReturnEmpty(map, "trxid")
                    break
                }
            }
        }
        if (!TextUtils.isEmpty(regexFisik)) {
            for (s in regexFisik!!.split("//".toRegex()).toTypedArray()) {
                val map = regexReturnMap(isClearEnter(mInput!!, s), s)
                if (map != null && map.isNotEmpty()) {
                    kode = mapReturnEmpty(map, "nominal")
                    nomor = mapReturnEmpty(map, "tujuan")
                    sn = mapReturnEmpty(map, "sn")
                    harga = mapReturnEmpty(map, "harga")
                    refid = mapReturnEmpty(map, "refid")
                    trxid = mapReturnEmpty(map, "trxid")
                    break
                }
            }
        }
        if (!TextUtils.isEmpty(regexDobel)) {
            for (s in regexDobel!!.split("//".toRegex()).toTypedArray()) {
                val map = regexReturnMap(isClearEnter(mInput!!, s), s)
                if (map != null && map.isNotEmpty()) {
                    kode = mapReturnEmpty(map, "nominal")
                    nomor = mapReturnEmpty(map, "tujuan")
                    sn = mapReturnEmpty(map, "sn")
                    harga = mapReturnEmpty(map, "harga")
                    refid = mapReturnEmpty(map, "refid")
                    trxid = mapReturnEmpty(map, "trxid")
                    break
                }
            }
        }
        // The trf and trk groups do not set refid or trxid, so those keep whatever an earlier
        // group set, or stay null.
        if (!TextUtils.isEmpty(regextrf)) {
            for (s in regextrf!!.split("//".toRegex()).toTypedArray()) {
                val map = regexReturnMap(isClearEnter(mInput!!, s), s)
                if (map != null && map.isNotEmpty()) {
                    kode = mapReturnEmpty(map, "kodereseller")
                    nomor = mapReturnEmpty(map, "namareseller")
                    sn = mapReturnEmpty(map, "keterangan")
                    harga = mapReturnEmpty(map, "jumlah")
                    break
                }
            }
        }
        if (!TextUtils.isEmpty(regextrk)) {
            for (s in regextrk!!.split("//".toRegex()).toTypedArray()) {
                val map = regexReturnMap(isClearEnter(mInput!!, s), s)
                if (map != null && map.isNotEmpty()) {
                    kode = mapReturnEmpty(map, "kodereseller")
                    nomor = mapReturnEmpty(map, "namareseller")
                    sn = mapReturnEmpty(map, "keterangan")
                    val jumlah = mapReturnEmpty(map, "jumlah")
                    // A trk match negates the amount: jumlah "50000" becomes "-50000". A null or
                    // empty jumlah passes through unchanged, and buttonListener then stops without
                    // a toast.
                    harga = if (TextUtils.isEmpty(jumlah)) jumlah else "-" + jumlah
                    break
                }
            }
        }
    }

    /**
     * Shows the grid in four columns. Each click forwards the item string from the adapter, and !!
     * throws if the adapter passes null.
     */
    private fun setData() {
        binding.remark.setText(mRemark)
        val layoutManager = GridLayoutManager(this, 4)
        binding.strukList.layoutManager = layoutManager
        menu.clear()
        for (i in menuGrids) {
            if (i.show)
                menu.add(i)
        }
        val m = GridAdapterM(this, menu, gridLay)
        binding.strukList.adapter = m

        m.setOnTextClickListener(object : GridAdapterM.OnTextClickListener {
            override fun onItemClicked(view: View?, mlist: String?, position: Int) {
                buttonListener(mlist!!)
            }
        })


    }

    /**
     * Parses again on every tap, so edits made after the previous tap are used. kode, nomor and
     * harga must all be non-empty; only a missing kode gives feedback, and the other two return
     * silently. An mType not listed in the when block does nothing.
     */
    private fun buttonListener(mType: String) {
        AppLog.d("buttonListener $mType")
        getInput()
        AppLog.d("buttonListener $mInput$tgl$kode$nomor$harga$sn")
        if (TextUtils.isEmpty(kode)) {
            MyToast.show("Regex tdk ada yg cocok")
            return
        }
        if (TextUtils.isEmpty(nomor)) {
            return
        }
        if (TextUtils.isEmpty(harga)) {
            return
        }
        when (mType) {
            "PulsaActivity" -> openReview("Pulsa")
            "DataActivity" -> openReview("Kuota")
            "PpobActivity" -> openReview("Ppob")
            "VoucherActivity" -> openReview("Voucher")
            "PraActivity" -> openReview("Prabayar")
            "HpActivity" -> openReview("Hp")
            "PgnActivity" -> openReview("Pgn")
            "TvActivity" -> openReview("Tv")
            "TelkomActivity" -> openReview("Telkom")
            "BpjsActivity" -> openReview("Bpjs")
            "VtkActivity" -> openReview("Vtk")
            "PdamActivity" -> openReview("Pdam")
            "PbbActivity" -> openReview("Pbb")
            "KreditActivity" -> openReview("Kredit")
            "PascaActivity" -> openReview("Pasca")
            "GameActivity" -> openReview("Games")
            "WalletActivity" -> openReview("Wallet")
            "PaketActivity" -> openReview("Paket")
            "EcomActivity" -> openReview("Ecom")
            "BulkActivity" -> openReview("Bulk")
            "DigimaxActivity" -> openReview("Digi")
            "VtvActivity" -> openReview("Vtv")
            "OnlyActivity" -> openReview("Only")
            "Transfer" -> openReview("Transfer")


        }
    }

    /**
     * The ids are checked independently rather than with else-if, which gives the same result
     * because a view has one id.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.clearText) binding.inputText.setText("")
        if (v.id == R.id.back) {
            finish()
        }


        if (v.id == R.id.pasteText) {
            try {
                // The catch below turns a null clipboard reference into the same toast as an empty
                // clip. A null clip or null item text reaches the pasteData null check instead.
                val clip = myClipboard!!.primaryClip
                val item = clip?.getItemAt(0)
                val pasteData = item?.text
                if (pasteData == null) {
                    MyToast.show("Tidak ada Text yang telah di Copy")
                } else {
                    binding.inputText.setText("")
                    // Pasted text gets tab stops so tab-separated columns line up in the input
                    // field.
                    binding.inputText.setText(getTabText(pasteData.toString()))
                }
            } catch (e: NullPointerException) {
                MyToast.show("Tidak ada Text yang telah di Copy")
            }
        }
    }

    /**
     * Converts 100 dp to pixels for the current density, so on a density of 2.0 the tab stop sits
     * at 200 px. The span covers the whole text.
     */
    private fun getTabText(text: String): SpannableStringBuilder {
        val tab = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            100f,
            resources.displayMetrics
        ).toInt()
        val spannableStringBuilder = SpannableStringBuilder(text)
        spannableStringBuilder.setSpan(
            TabStopSpan.Standard(tab),
            0,
            spannableStringBuilder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableStringBuilder
    }

    /**
     * Packs the current parse into extras. NAMAPRODUK is always empty, and sn, refid or trxid may
     * be null when the matching pattern did not fill them. right is the preview label chosen in
     * buttonListener.
     */
    private fun openReview(right: String) {
        val intent = Intent(this, ConnectActivity::class.java)
        intent.putExtra("PREVIEW", right)
        intent.putExtra("TANGGAL", tgl)
        intent.putExtra("KODEPRODUK", kode)
        intent.putExtra("NAMAPRODUK", "")
        intent.putExtra("NOMORTUJUAN", nomor)
        intent.putExtra("HARGA", harga)
        intent.putExtra("SN", sn)
        intent.putExtra("REFID", refid)
        intent.putExtra("TRXID", trxid)
        intent.putExtra("MSG", mInput)
        startActivity(intent)
    }


}
