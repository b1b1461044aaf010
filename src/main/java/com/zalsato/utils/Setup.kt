/*
 * Saves and restores the app's configuration groups through Android SharedPreferences. Each save
 * method opens one named preferences file, copies a model object's fields into string, boolean or
 * int keys, and commits with apply(). The paired get method opens the same file, reads each key
 * with a default for when it is absent, and fills a freshly constructed model. A save and its get
 * only round-trip when both sides use the same file name and the same key for a field; if either
 * side spells a key differently, the get method always returns its default. Methods that take a
 * Context use the caller's; those from savePrefix onward take none and use the object's own
 * context property. Nothing is cached here, so every get reads the current stored values, and
 * every save overwrites only the keys it lists, leaving other keys in that file as they were.
 */
package com.zalsato.utils

import android.content.Context

import com.zalsato.MyApplication
import com.zalsato.model.FormatCek
import com.zalsato.model.FormatLap
import com.zalsato.model.FormatTrx
import com.zalsato.model.HargaData
import com.zalsato.model.HargaGame
import com.zalsato.model.HargaPaket
import com.zalsato.model.HargaPulsa
import com.zalsato.model.HargaToken
import com.zalsato.model.HargaTransfer
import com.zalsato.model.HargaVtk
import com.zalsato.model.HargaVtv
import com.zalsato.model.HargaWallet
import com.zalsato.model.IklanImage
import com.zalsato.model.InfoPop
import com.zalsato.model.KodeDownDft
import com.zalsato.model.KodeDownList
import com.zalsato.model.KodeDownMark
import com.zalsato.model.KodeDownTrf
import com.zalsato.model.KodeTagihan
import com.zalsato.model.KunciTrx
import com.zalsato.model.LoginSplash
import com.zalsato.model.MenuChat
import com.zalsato.model.MenuIcon
import com.zalsato.model.MenuMenu
import com.zalsato.model.MenuSetup
import com.zalsato.model.PoinHadiah
import com.zalsato.model.Prefix
import com.zalsato.model.RegexInput
import com.zalsato.model.RegexSaldo
import com.zalsato.model.ServerSetup
import com.zalsato.model.SetupTrx
import com.zalsato.model.StrukLogo
import com.zalsato.model.StyleColor
import com.zalsato.model.TagihBulk
import com.zalsato.model.TagihDigimax
import com.zalsato.model.TagihEcom
import com.zalsato.model.TagihHp
import com.zalsato.model.TagihKredit
import com.zalsato.model.TagihOnly
import com.zalsato.model.TagihPbb
import com.zalsato.model.TagihPgn
import com.zalsato.model.TagihPpob
import com.zalsato.model.TagihTv
import com.zalsato.model.TopUp
import com.zalsato.model.TukarKomisi
import com.zalsato.model.XmppSetup

import kotlin.jvm.JvmStatic

object Setup {
    /**
     * Evaluated once, when the Setup object is first initialized, so every no-Context method uses
     * whatever MyApplication.instance held at that moment. Methods that declare their own context
     * parameter never see this property, because the parameter shadows it inside their bodies.
     */
    private val context = MyApplication.instance

    /**
     * Writes twelve strings to the "harga_data" file: six price values under short keys, and six
     * display names under the same keys with a "Nama" suffix. As SharedPreferences documents,
     * putting a null string removes that key, so a field saved as null comes back from
     * getHargaData as "".
     */
    @JvmStatic
    fun saveHargaData(context: Context, hargaData: HargaData) {
        val sp = context.getSharedPreferences("harga_data", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("axis", hargaData.axisData)
        ed.putString("indosat", hargaData.indosatData)
        ed.putString("telkomsel", hargaData.telkomselData)
        ed.putString("three", hargaData.threeData)
        ed.putString("xl", hargaData.xlData)
        ed.putString("smart", hargaData.smartData)
        ed.putString("axisNama", hargaData.axisNama)
        ed.putString("indosatNama", hargaData.indosatNama)
        ed.putString("telkomselNama", hargaData.telkomselNama)
        ed.putString("threeNama", hargaData.threeNama)
        ed.putString("xlNama", hargaData.xlNama)
        ed.putString("smartNama", hargaData.smartNama)
        // apply() updates the in-memory preferences at once and writes the file in the background,
        // so a getHargaData call later in the same process already sees these values.
        ed.apply()
    }

    /**
     * Rebuilds a HargaData from "harga_data", reading the same twelve keys that saveHargaData
     * writes and using "" for any key that was never saved. The !! on the six price reads holds
     * because each getString has a non-null default and a stored string is never null. A key
     * stored under another type would make getString throw ClassCastException instead of falling
     * back.
     */
    @JvmStatic
    fun getHargaData(context: Context): HargaData {
        val sp = context.getSharedPreferences("harga_data", Context.MODE_PRIVATE)
        val axis = sp.getString("axis", "")
        val indosat = sp.getString("indosat", "")
        val telkomsel = sp.getString("telkomsel", "")
        val three = sp.getString("three", "")
        val xl = sp.getString("xl", "")
        val smart = sp.getString("smart", "")
        val a_nama = sp.getString("axisNama", "")
        val i_nama = sp.getString("indosatNama", "")
        val t_nama = sp.getString("telkomselNama", "")
        val th_nama = sp.getString("threeNama", "")
        val x_nama = sp.getString("xlNama", "")
        val s_nama = sp.getString("smartNama", "")
        // A new object on every call, so changing the returned model alters nothing stored until
        // it is passed back to saveHargaData.
        val mData = HargaData()
        mData.axisData = axis!!
        mData.indosatData = indosat!!
        mData.telkomselData = telkomsel!!
        mData.threeData = three!!
        mData.xlData = xl!!
        mData.smartData = smart!!
        mData.axisNama = a_nama
        mData.indosatNama = i_nama
        mData.telkomselNama = t_nama
        mData.threeNama = th_nama
        mData.xlNama = x_nama
        mData.smartNama = s_nama
        return mData
    }

    /**
     * Same twelve-key layout as saveHargaData, but in its own file "harga_paket". The identical
     * key names in the two files never collide, because SharedPreferences keys are scoped to their
     * file.
     */
    @JvmStatic
    fun saveHargaPaket(context: Context, hargaPaket: HargaPaket) {
        val sp = context.getSharedPreferences("harga_paket", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("axis", hargaPaket.axisPaket)
        ed.putString("indosat", hargaPaket.indosatPaket)
        ed.putString("telkomsel", hargaPaket.telkomselPaket)
        ed.putString("three", hargaPaket.threePaket)
        ed.putString("xl", hargaPaket.xlPaket)
        ed.putString("smart", hargaPaket.smartPaket)
        ed.putString("axisNama", hargaPaket.axisNama)
        ed.putString("indosatNama", hargaPaket.indosatNama)
        ed.putString("telkomselNama", hargaPaket.telkomselNama)
        ed.putString("threeNama", hargaPaket.threeNama)
        ed.putString("xlNama", hargaPaket.xlNama)
        ed.putString("smartNama", hargaPaket.smartNama)
        ed.apply()
    }

    /**
     * Mirrors getHargaData field for field against "harga_paket". For example, after saving a
     * HargaPaket whose xlPaket is "X1" and whose other eleven fields are null, this returns
     * xlPaket "X1" and "" for the other eleven, because the null puts removed those keys.
     */
    @JvmStatic
    fun getHargaPaket(context: Context): HargaPaket {
        val sp = context.getSharedPreferences("harga_paket", Context.MODE_PRIVATE)
        val axis = sp.getString("axis", "")
        val indosat = sp.getString("indosat", "")
        val telkomsel = sp.getString("telkomsel", "")
        val three = sp.getString("three", "")
        val xl = sp.getString("xl", "")
        val smart = sp.getString("smart", "")
        val a_nama = sp.getString("axisNama", "")
        val i_nama = sp.getString("indosatNama", "")
        val t_nama = sp.getString("telkomselNama", "")
        val th_nama = sp.getString("threeNama", "")
        val x_nama = sp.getString("xlNama", "")
        val s_nama = sp.getString("smartNama", "")
        val mPaket = HargaPaket()
        mPaket.axisPaket = axis!!
        mPaket.indosatPaket = indosat!!
        mPaket.telkomselPaket = telkomsel!!
        mPaket.threePaket = three!!
        mPaket.xlPaket = xl!!
        mPaket.smartPaket = smart!!
        mPaket.axisNama = a_nama
        mPaket.indosatNama = i_nama
        mPaket.telkomselNama = t_nama
        mPaket.threeNama = th_nama
        mPaket.xlNama = x_nama
        mPaket.smartNama = s_nama
        return mPaket
    }

    /**
     * A third file, "harga_transfer", with the twelve-key layout of the data and paket groups. The
     * model's price fields carry a Transfer suffix, but the stored keys are the same short names.
     */
    @JvmStatic
    fun saveHargaTransfer(context: Context, hargaTransfer: HargaTransfer) {
        val sp = context.getSharedPreferences("harga_transfer", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("axis", hargaTransfer.axisTransfer)
        ed.putString("indosat", hargaTransfer.indosatTransfer)
        ed.putString("telkomsel", hargaTransfer.telkomselTransfer)
        ed.putString("three", hargaTransfer.threeTransfer)
        ed.putString("xl", hargaTransfer.xlTransfer)
        ed.putString("smart", hargaTransfer.smartTransfer)
        ed.putString("axisNama", hargaTransfer.axisNama)
        ed.putString("indosatNama", hargaTransfer.indosatNama)
        ed.putString("telkomselNama", hargaTransfer.telkomselNama)
        ed.putString("threeNama", hargaTransfer.threeNama)
        ed.putString("xlNama", hargaTransfer.xlNama)
        ed.putString("smartNama", hargaTransfer.smartNama)
        ed.apply()
    }

    /**
     * Reads "harga_transfer" back into a new HargaTransfer. As in the other twelve-key getters,
     * the six price fields are taken with !! and the six name fields keep the nullable getString
     * result.
     */
    @JvmStatic
    fun getHargaTransfer(context: Context): HargaTransfer {
        val sp = context.getSharedPreferences("harga_transfer", Context.MODE_PRIVATE)
        val axis = sp.getString("axis", "")
        val indosat = sp.getString("indosat", "")
        val telkomsel = sp.getString("telkomsel", "")
        val three = sp.getString("three", "")
        val xl = sp.getString("xl", "")
        val smart = sp.getString("smart", "")
        val a_nama = sp.getString("axisNama", "")
        val i_nama = sp.getString("indosatNama", "")
        val t_nama = sp.getString("telkomselNama", "")
        val th_nama = sp.getString("threeNama", "")
        val x_nama = sp.getString("xlNama", "")
        val s_nama = sp.getString("smartNama", "")
        val mtrf = HargaTransfer()
        mtrf.axisTransfer = axis!!
        mtrf.indosatTransfer = indosat!!
        mtrf.telkomselTransfer = telkomsel!!
        mtrf.threeTransfer = three!!
        mtrf.xlTransfer = xl!!
        mtrf.smartTransfer = smart!!
        mtrf.axisNama = a_nama
        mtrf.indosatNama = i_nama
        mtrf.telkomselNama = t_nama
        mtrf.threeNama = th_nama
        mtrf.xlNama = x_nama
        mtrf.smartNama = s_nama
        return mtrf
    }

    /**
     * Stores six token strings in "harga_token". The parameter is named hargaPulsa but holds a
     * HargaToken. Saving formatToken as null removes that key, so the next getHargaToken returns
     * the bracketed template default instead.
     */
    @JvmStatic
    fun saveHargaToken(context: Context, hargaPulsa: HargaToken) {
        val sp = context.getSharedPreferences("harga_token", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("token", hargaPulsa.token)
        ed.putString("tokenNama", hargaPulsa.tokenNama)
        ed.putString("tokenCek", hargaPulsa.tokenCek)
        ed.putString("tokenRegex", hargaPulsa.tokenRegex)
        ed.putString("tokenGagal", hargaPulsa.tokenGagal)
        ed.putString("formatToken", hargaPulsa.formatToken)
        ed.apply()
    }

    /**
     * Writes fourteen strings to "harga_pulsa": seven price keys plus a matching "Nama" key for
     * each. That is one pair more than the data, paket and transfer layouts, so the extra "byu"
     * and "byuNama" keys exist only in this file.
     */
    @JvmStatic
    fun saveHargaPulsa(context: Context, hargaPulsa: HargaPulsa) {
        val sp = context.getSharedPreferences("harga_pulsa", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("axis", hargaPulsa.axisPulsa)
        ed.putString("indosat", hargaPulsa.indosatPulsa)
        ed.putString("telkomsel", hargaPulsa.telkomselPulsa)
        ed.putString("three", hargaPulsa.threePulsa)
        ed.putString("xl", hargaPulsa.xlPulsa)
        ed.putString("smart", hargaPulsa.smartPulsa)
        ed.putString("byu", hargaPulsa.byuPulsa)
        ed.putString("axisNama", hargaPulsa.axisNama)
        ed.putString("indosatNama", hargaPulsa.indosatNama)
        ed.putString("telkomselNama", hargaPulsa.telkomselNama)
        ed.putString("threeNama", hargaPulsa.threeNama)
        ed.putString("xlNama", hargaPulsa.xlNama)
        ed.putString("smartNama", hargaPulsa.smartNama)
        ed.putString("byuNama", hargaPulsa.byuNama)
        ed.apply()
    }

    /**
     * Reads "harga_token" into a new HargaToken. Every field defaults to "" except formatToken.
     * Unlike getHargaData, no !! is used, so the fields accept the nullable String that getString
     * is typed to return.
     */
    @JvmStatic
    fun getHargaToken(context: Context): HargaToken {
        val sp = context.getSharedPreferences("harga_token", Context.MODE_PRIVATE)
        val token = sp.getString("token", "")
        val tname = sp.getString("tokenNama", "")
        val tcek = sp.getString("tokenCek", "")
        val tregex = sp.getString("tokenRegex", "")
        val tgagal = sp.getString("tokenGagal", "")
        // The template applies only when the key is absent. A saved empty string comes back as "",
        // not as "[kodeproduk].[counter].[tujuan].[pin]".
        val ftoken = sp.getString("formatToken", "[kodeproduk].[counter].[tujuan].[pin]")
        val mToken = HargaToken()
        mToken.token = token
        mToken.tokenNama = tname
        mToken.tokenCek = tcek
        mToken.tokenRegex = tregex
        mToken.tokenGagal = tgagal
        mToken.formatToken = ftoken
        return mToken
    }

    /**
     * Reads all fourteen "harga_pulsa" keys with "" defaults. The values are assigned without !!,
     * so every HargaPulsa field here must accept a nullable String. The read order differs from
     * the write order, which does not matter because each value is looked up by key.
     */
    @JvmStatic
    fun getHargaPulsa(context: Context): HargaPulsa {
        val sp = context.getSharedPreferences("harga_pulsa", Context.MODE_PRIVATE)
        val axis = sp.getString("axis", "")
        val indosat = sp.getString("indosat", "")
        val telkomsel = sp.getString("telkomsel", "")
        val three = sp.getString("three", "")
        val xl = sp.getString("xl", "")
        val smart = sp.getString("smart", "")
        val byu = sp.getString("byu", "")
        val a_nama = sp.getString("axisNama", "")
        val i_nama = sp.getString("indosatNama", "")
        val t_nama = sp.getString("telkomselNama", "")
        val th_nama = sp.getString("threeNama", "")
        val x_nama = sp.getString("xlNama", "")
        val s_nama = sp.getString("smartNama", "")
        val b_nama = sp.getString("byuNama", "")
        val mPulsa = HargaPulsa()
        mPulsa.axisPulsa = axis
        mPulsa.indosatPulsa = indosat
        mPulsa.telkomselPulsa = telkomsel
        mPulsa.threePulsa = three
        mPulsa.xlPulsa = xl
        mPulsa.smartPulsa = smart
        mPulsa.byuPulsa = byu
        mPulsa.axisNama = a_nama
        mPulsa.indosatNama = i_nama
        mPulsa.telkomselNama = t_nama
        mPulsa.threeNama = th_nama
        mPulsa.xlNama = x_nama
        mPulsa.smartNama = s_nama
        mPulsa.byuNama = b_nama
        return mPulsa
    }

    /**
     * Writes five strings and one boolean to "harga_wallet". One key has the same name as the file
     * itself, which does not clash because keys live inside the file. walletTransit goes in with
     * putBoolean, so it must be read back with getBoolean; reading it with getString would throw
     * ClassCastException.
     */
    @JvmStatic
    fun saveHargaWallet(context: Context, hargaWallet: HargaWallet) {
        val sp = context.getSharedPreferences("harga_wallet", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("harga_wallet", hargaWallet.harga_wallet)
        ed.putString("nama_wallet", hargaWallet.nama_wallet)
        ed.putString("walletCek", hargaWallet.walletCek)
        ed.putString("walletRegex", hargaWallet.walletRegex)
        ed.putString("walletGagal", hargaWallet.walletGagal)
        ed.putBoolean("walletTransit", hargaWallet.walletTransit)
        ed.apply()
    }

    /**
     * Restores the wallet settings. When walletTransit was never saved it reads false, so a fresh
     * install behaves as if the flag were off until a save stores true.
     */
    @JvmStatic
    fun getHargaWallet(context: Context): HargaWallet {
        val sp = context.getSharedPreferences("harga_wallet", Context.MODE_PRIVATE)
        val harga_wallet = sp.getString("harga_wallet", "")
        val nama_wallet = sp.getString("nama_wallet", "")
        val cek = sp.getString("walletCek", "")
        val regex = sp.getString("walletRegex", "")
        val gagal = sp.getString("walletGagal", "")
        val transit = sp.getBoolean("walletTransit", false)
        val mWallet = HargaWallet()
        mWallet.harga_wallet = harga_wallet
        mWallet.nama_wallet = nama_wallet
        mWallet.walletCek = cek
        mWallet.walletRegex = regex
        mWallet.walletGagal = gagal
        mWallet.walletTransit = transit
        return mWallet
    }

    /**
     * Stores only a price string and a name string in "harga_vtk". Unlike the vtv, wallet and game
     * groups, this group has no transit boolean.
     */
    @JvmStatic
    fun saveHargaVtk(context: Context, hargaVtk: HargaVtk) {
        val sp = context.getSharedPreferences("harga_vtk", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("harga_vtk", hargaVtk.harga_vtk)
        ed.putString("nama_vtk", hargaVtk.nama_vtk)
        ed.apply()
    }

    /**
     * Returns a HargaVtk with both strings read from "harga_vtk", each "" when absent.
     */
    @JvmStatic
    fun getHargaVtk(context: Context): HargaVtk {
        val sp = context.getSharedPreferences("harga_vtk", Context.MODE_PRIVATE)
        val harga_vtk = sp.getString("harga_vtk", "")
        val nama_vtk = sp.getString("nama_vtk", "")
        val mVtk = HargaVtk()
        mVtk.harga_vtk = harga_vtk
        mVtk.nama_vtk = nama_vtk
        return mVtk
    }

    /**
     * Writes the vtv price and name strings plus the vtvTransit boolean to "harga_vtv". A null
     * string removes its key, so the matching getter yields "" for it.
     */
    @JvmStatic
    fun saveHargaVtv(context: Context, hargaVtv: HargaVtv) {
        val sp = context.getSharedPreferences("harga_vtv", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("harga_vtv", hargaVtv.harga_vtv)
        ed.putString("nama_vtv", hargaVtv.nama_vtv)
        ed.putBoolean("vtvTransit", hargaVtv.vtvTransit)
        ed.apply()
    }

    /**
     * Restores the vtv group. vtvTransit defaults to false when the key is missing.
     */
    @JvmStatic
    fun getHargaVtv(context: Context): HargaVtv {
        val sp = context.getSharedPreferences("harga_vtv", Context.MODE_PRIVATE)
        val harga_vtv = sp.getString("harga_vtv", "")
        val nama_vtv = sp.getString("nama_vtv", "")
        val transit = sp.getBoolean("vtvTransit", false)
        val mVtv = HargaVtv()
        mVtv.harga_vtv = harga_vtv
        mVtv.nama_vtv = nama_vtv
        mVtv.vtvTransit = transit
        return mVtv
    }

    /**
     * Writes the e-commerce billing group to "tagih_ecom": five strings (price, pay code, name,
     * regex, failure text) and the ecomTransit boolean. The ppob, kredit and tv savers use the
     * same six-key shape, each in its own file with its own key suffix.
     */
    @JvmStatic
    fun saveEcom(context: Context, tagihEcom: TagihEcom) {
        val sp = context.getSharedPreferences("tagih_ecom", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("harga_ecom", tagihEcom.harga_ecom)
        ed.putString("bayar_ecom", tagihEcom.bayar_ecom)
        ed.putString("nama_ecom", tagihEcom.nama_ecom)
        ed.putString("regex_ecom", tagihEcom.regex_ecom)
        ed.putString("gagal_ecom", tagihEcom.gagal_ecom)
        ed.putBoolean("ecomTransit", tagihEcom.ecomTransit)
        ed.apply()
    }

    /**
     * Reads the six "tagih_ecom" keys. The strings default to "" and the transit flag to false, so
     * an unsaved group returns all-empty text with the flag off.
     */
    @JvmStatic
    fun getEcom(context: Context): TagihEcom {
        val sp = context.getSharedPreferences("tagih_ecom", Context.MODE_PRIVATE)
        val harga_ecom = sp.getString("harga_ecom", "")
        val bayar_ecom = sp.getString("bayar_ecom", "")
        val nama_ecom = sp.getString("nama_ecom", "")
        val regex_ecom = sp.getString("regex_ecom", "")
        val gagal_ecom = sp.getString("gagal_ecom", "")
        val transit = sp.getBoolean("ecomTransit", false)
        val mEcom = TagihEcom()
        mEcom.harga_ecom = harga_ecom
        mEcom.bayar_ecom = bayar_ecom
        mEcom.nama_ecom = nama_ecom
        mEcom.regex_ecom = regex_ecom
        mEcom.gagal_ecom = gagal_ecom
        mEcom.ecomTransit = transit
        return mEcom
    }

    /**
     * Same six-key shape as saveEcom, in "tagih_ppob" with "_ppob" key suffixes and a ppobTransit
     * boolean.
     */
    @JvmStatic
    fun savePpob(context: Context, tagihPpob: TagihPpob) {
        val sp = context.getSharedPreferences("tagih_ppob", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("harga_ppob", tagihPpob.harga_ppob)
        ed.putString("bayar_ppob", tagihPpob.bayar_ppob)
        ed.putString("nama_ppob", tagihPpob.nama_ppob)
        ed.putString("regex_ppob", tagihPpob.regex_ppob)
        ed.putString("gagal_ppob", tagihPpob.gagal_ppob)
        ed.putBoolean("ppobTransit", tagihPpob.ppobTransit)
        ed.apply()
    }

    /**
     * Restores the ppob group. Its keys must stay spelled exactly as in savePpob, or the affected
     * field silently reverts to its default.
     */
    @JvmStatic
    fun getPpob(context: Context): TagihPpob {
        val sp = context.getSharedPreferences("tagih_ppob", Context.MODE_PRIVATE)
        val harga_ppob = sp.getString("harga_ppob", "")
        val bayar_ppob = sp.getString("bayar_ppob", "")
        val nama_ppob = sp.getString("nama_ppob", "")
        val regex_ppob = sp.getString("regex_ppob", "")
        val gagal_ppob = sp.getString("gagal_ppob", "")
        val transit = sp.getBoolean("ppobTransit", false)
        val mPpob = TagihPpob()
        mPpob.harga_ppob = harga_ppob
        mPpob.bayar_ppob = bayar_ppob
        mPpob.nama_ppob = nama_ppob
        mPpob.regex_ppob = regex_ppob
        mPpob.gagal_ppob = gagal_ppob
        mPpob.ppobTransit = transit
        return mPpob
    }

    /**
     * Five strings in "tagih_pgn" with the same suffix pattern as the ecom group, but with no
     * transit boolean stored.
     */
    @JvmStatic
    fun savePgn(context: Context, tagihPgn: TagihPgn) {
        val sp = context.getSharedPreferences("tagih_pgn", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("harga_pgn", tagihPgn.harga_pgn)
        ed.putString("bayar_pgn", tagihPgn.bayar_pgn)
        ed.putString("nama_pgn", tagihPgn.nama_pgn)
        ed.putString("regex_pgn", tagihPgn.regex_pgn)
        ed.putString("gagal_pgn", tagihPgn.gagal_pgn)
        ed.apply()
    }

    /**
     * Reads the five pgn strings, each "" when it was never saved.
     */
    @JvmStatic
    fun getPgn(context: Context): TagihPgn {
        val sp = context.getSharedPreferences("tagih_pgn", Context.MODE_PRIVATE)
        val harga_pgn = sp.getString("harga_pgn", "")
        val bayar_pgn = sp.getString("bayar_pgn", "")
        val nama_pgn = sp.getString("nama_pgn", "")
        val regex_pgn = sp.getString("regex_pgn", "")
        val gagal_pgn = sp.getString("gagal_pgn", "")
        val mPgn = TagihPgn()
        mPgn.harga_pgn = harga_pgn
        mPgn.bayar_pgn = bayar_pgn
        mPgn.nama_pgn = nama_pgn
        mPgn.regex_pgn = regex_pgn
        mPgn.gagal_pgn = gagal_pgn
        return mPgn
    }

    /**
     * Five strings in "tagih_hp". Like the pgn group, this one stores no transit flag.
     */
    @JvmStatic
    fun saveHp(context: Context, tagihHp: TagihHp) {
        val sp = context.getSharedPreferences("tagih_hp", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("harga_hp", tagihHp.harga_hp)
        ed.putString("bayar_hp", tagihHp.bayar_hp)
        ed.putString("nama_hp", tagihHp.nama_hp)
        ed.putString("regex_hp", tagihHp.regex_hp)
        ed.putString("gagal_hp", tagihHp.gagal_hp)
        ed.apply()
    }

    /**
     * Restores the five hp strings from "tagih_hp", defaulting each to "".
     */
    @JvmStatic
    fun getHp(context: Context): TagihHp {
        val sp = context.getSharedPreferences("tagih_hp", Context.MODE_PRIVATE)
        val harga_hp = sp.getString("harga_hp", "")
        val bayar_hp = sp.getString("bayar_hp", "")
        val nama_hp = sp.getString("nama_hp", "")
        val regex_hp = sp.getString("regex_hp", "")
        val gagal_hp = sp.getString("gagal_hp", "")
        val mHp = TagihHp()
        mHp.harga_hp = harga_hp
        mHp.bayar_hp = bayar_hp
        mHp.nama_hp = nama_hp
        mHp.regex_hp = regex_hp
        mHp.gagal_hp = gagal_hp
        return mHp
    }

    /**
     * Five strings plus the kreditTransit boolean in "tagih_kredit", the same layout as the ecom
     * and ppob groups.
     */
    @JvmStatic
    fun saveKredit(context: Context, tagihKredit: TagihKredit) {
        val sp = context.getSharedPreferences("tagih_kredit", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("harga_kredit", tagihKredit.harga_kredit)
        ed.putString("bayar_kredit", tagihKredit.bayar_kredit)
        ed.putString("nama_kredit", tagihKredit.nama_kredit)
        ed.putString("regex_kredit", tagihKredit.regex_kredit)
        ed.putString("gagal_kredit", tagihKredit.gagal_kredit)
        ed.putBoolean("kreditTransit", tagihKredit.kreditTransit)
        ed.apply()
    }

    /**
     * Restores the kredit group, with kreditTransit false when absent.
     */
    @JvmStatic
    fun getKredit(context: Context): TagihKredit {
        val sp = context.getSharedPreferences("tagih_kredit", Context.MODE_PRIVATE)
        val harga_kredit = sp.getString("harga_kredit", "")
        val bayar_kredit = sp.getString("bayar_kredit", "")
        val nama_kredit = sp.getString("nama_kredit", "")
        val regex_kredit = sp.getString("regex_kredit", "")
        val gagal_kredit = sp.getString("gagal_kredit", "")
        val transit = sp.getBoolean("kreditTransit", false)
        val mKredit = TagihKredit()
        mKredit.harga_kredit = harga_kredit
        mKredit.bayar_kredit = bayar_kredit
        mKredit.nama_kredit = nama_kredit
        mKredit.regex_kredit = regex_kredit
        mKredit.gagal_kredit = gagal_kredit
        mKredit.kreditTransit = transit
        return mKredit
    }

    /**
     * Five strings plus the tvTransit boolean in "tagih_tv".
     */
    @JvmStatic
    fun saveTv(context: Context, tagihTv: TagihTv) {
        val sp = context.getSharedPreferences("tagih_tv", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("harga_tv", tagihTv.harga_tv)
        ed.putString("bayar_tv", tagihTv.bayar_tv)
        ed.putString("nama_tv", tagihTv.nama_tv)
        ed.putString("regex_tv", tagihTv.regex_tv)
        ed.putString("gagal_tv", tagihTv.gagal_tv)
        ed.putBoolean("tvTransit", tagihTv.tvTransit)
        ed.apply()
    }

    /**
     * Restores the tv group. The five strings default to "" and tvTransit to false.
     */
    @JvmStatic
    fun getTv(context: Context): TagihTv {
        val sp = context.getSharedPreferences("tagih_tv", Context.MODE_PRIVATE)
        val harga_tv = sp.getString("harga_tv", "")
        val bayar_tv = sp.getString("bayar_tv", "")
        val nama_tv = sp.getString("nama_tv", "")
        val regex_tv = sp.getString("regex_tv", "")
        val gagal_tv = sp.getString("gagal_tv", "")
        val transit = sp.getBoolean("tvTransit", false)
        val mTv = TagihTv()
        mTv.harga_tv = harga_tv
        mTv.bayar_tv = bayar_tv
        mTv.nama_tv = nama_tv
        mTv.regex_tv = regex_tv
        mTv.gagal_tv = gagal_tv
        mTv.tvTransit = transit
        return mTv
    }

    /**
     * Saves only the postpaid fields of a KodeTagihan into the file "pasca", under the generic
     * keys "cek", "bayar" and "admin" plus two suffixed keys. The BPJS, Telkom and PDAM savers
     * take the same KodeTagihan type and reuse "cek" and "bayar", but their different file names
     * keep each group's values apart.
     */
    @JvmStatic
    fun savePasca(context: Context, kodeTagihan: KodeTagihan) {
        val sp = context.getSharedPreferences("pasca", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("cek", kodeTagihan.kodeCekPasca)
        ed.putString("bayar", kodeTagihan.kodeBayarPasca)
        ed.putString("admin", kodeTagihan.namaAdminPasca)
        ed.putString("regex_pln", kodeTagihan.regex_pln)
        ed.putString("gagal_pln", kodeTagihan.gagal_pln)
        ed.apply()
    }

    /**
     * Returns a new KodeTagihan with only its five postpaid fields filled; fields that belong to
     * other groups stay as the constructor left them. A caller that needs several groups therefore
     * calls getPasca, getBpjs, getTelkom and getPdam separately.
     */
    @JvmStatic
    fun getPasca(context: Context): KodeTagihan {
        val sp = context.getSharedPreferences("pasca", Context.MODE_PRIVATE)
        val cek = sp.getString("cek", "")
        val bayar = sp.getString("bayar", "")
        val admin = sp.getString("admin", "")
        val regex = sp.getString("regex_pln", "")
        val gagal = sp.getString("gagal_pln", "")
        val mPasca = KodeTagihan()
        mPasca.kodeCekPasca = cek
        mPasca.kodeBayarPasca = bayar
        mPasca.namaAdminPasca = admin
        mPasca.regex_pln = regex
        mPasca.gagal_pln = gagal
        return mPasca
    }

    /**
     * Writes the BPJS fields of a KodeTagihan to the file "bpjs". The "cek" and "bayar" keys here
     * are independent of those in "pasca", "telkom" and "pdam".
     */
    @JvmStatic
    fun saveBpjs(context: Context, kodeTagihan: KodeTagihan) {
        val sp = context.getSharedPreferences("bpjs", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("cek", kodeTagihan.kodeCekBpjs)
        ed.putString("bayar", kodeTagihan.kodeBayarBpjs)
        ed.putString("regex_bpjs", kodeTagihan.regex_bpjs)
        ed.putString("gagal_bpjs", kodeTagihan.gagal_bpjs)
        ed.putString("nama_bpjs", kodeTagihan.namaBpjs)
        ed.apply()
    }

    /**
     * Restores the five BPJS fields into a new KodeTagihan and leaves that object's other groups
     * unset.
     */
    @JvmStatic
    fun getBpjs(context: Context): KodeTagihan {
        val sp = context.getSharedPreferences("bpjs", Context.MODE_PRIVATE)
        val cek = sp.getString("cek", "")
        val bayar = sp.getString("bayar", "")
        val regex = sp.getString("regex_bpjs", "")
        val gagal = sp.getString("gagal_bpjs", "")
        val nama = sp.getString("nama_bpjs", "")
        val mBpjs = KodeTagihan()
        mBpjs.kodeCekBpjs = cek
        mBpjs.kodeBayarBpjs = bayar
        mBpjs.regex_bpjs = regex
        mBpjs.gagal_bpjs = gagal
        mBpjs.namaBpjs = nama
        return mBpjs
    }

    /**
     * Writes the Telkom fields of a KodeTagihan to the file "telkom", with the same key pattern as
     * saveBpjs.
     */
    @JvmStatic
    fun saveTelkom(context: Context, kodeTagihan: KodeTagihan) {
        val sp = context.getSharedPreferences("telkom", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("cek", kodeTagihan.kodeCekTelkom)
        ed.putString("bayar", kodeTagihan.kodeBayarTelkom)
        ed.putString("regex_telkom", kodeTagihan.regex_telkom)
        ed.putString("gagal_telkom", kodeTagihan.gagal_telkom)
        ed.putString("nama_telkom", kodeTagihan.namaTelkom)
        ed.apply()
    }

    /**
     * Returns a KodeTagihan in which only the five Telkom fields come from storage, each "" when
     * missing.
     */
    @JvmStatic
    fun getTelkom(context: Context): KodeTagihan {
        val sp = context.getSharedPreferences("telkom", Context.MODE_PRIVATE)
        val cek = sp.getString("cek", "")
        val bayar = sp.getString("bayar", "")
        val regex = sp.getString("regex_telkom", "")
        val gagal = sp.getString("gagal_telkom", "")
        val nama = sp.getString("nama_telkom", "")
        val mTelkom = KodeTagihan()
        mTelkom.kodeCekTelkom = cek
        mTelkom.kodeBayarTelkom = bayar
        mTelkom.regex_telkom = regex
        mTelkom.gagal_telkom = gagal
        mTelkom.namaTelkom = nama
        return mTelkom
    }

    /**
     * Writes six PDAM fields to "pdam". Besides the check and pay codes, this group stores a
     * region under "wilayah" and an area under "area".
     */
    @JvmStatic
    fun savePdam(context: Context, kodeTagihan: KodeTagihan) {
        val sp = context.getSharedPreferences("pdam", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("cek", kodeTagihan.kodeCekPdam)
        ed.putString("bayar", kodeTagihan.kodeBayarPdam)
        ed.putString("wilayah", kodeTagihan.wilayahPdam)
        ed.putString("area", kodeTagihan.areaPdam)
        ed.putString("regex_pdam", kodeTagihan.regex_pdam)
        ed.putString("gagal_pdam", kodeTagihan.gagal_pdam)
        ed.apply()
    }

    /**
     * Restores the six PDAM fields. As in the other KodeTagihan getters, the remaining groups of
     * the returned object are left unset.
     */
    @JvmStatic
    fun getPdam(context: Context): KodeTagihan {
        val sp = context.getSharedPreferences("pdam", Context.MODE_PRIVATE)
        val cek = sp.getString("cek", "")
        val bayar = sp.getString("bayar", "")
        val wilayah = sp.getString("wilayah", "")
        val area = sp.getString("area", "")
        val regex = sp.getString("regex_pdam", "")
        val gagal = sp.getString("gagal_pdam", "")
        val mPdam = KodeTagihan()
        mPdam.kodeCekPdam = cek
        mPdam.kodeBayarPdam = bayar
        mPdam.wilayahPdam = wilayah
        mPdam.areaPdam = area
        mPdam.regex_pdam = regex
        mPdam.gagal_pdam = gagal
        return mPdam
    }

    /**
     * Uses the same six-key layout as savePdam, including "wilayah" and "area", but in the file
     * "pbb" and with a TagihPbb. The parameter is named kodeTagihan even though its type is
     * TagihPbb.
     */
    @JvmStatic
    fun savePbb(context: Context, kodeTagihan: TagihPbb) {
        val sp = context.getSharedPreferences("pbb", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("cek", kodeTagihan.kodeCekPbb)
        ed.putString("bayar", kodeTagihan.kodeBayarPbb)
        ed.putString("wilayah", kodeTagihan.wilayahPbb)
        ed.putString("area", kodeTagihan.areaPbb)
        ed.putString("regex_pbb", kodeTagihan.regex_pbb)
        ed.putString("gagal_pbb", kodeTagihan.gagal_pbb)
        ed.apply()
    }

    /**
     * Reads the six "pbb" keys into a new TagihPbb, with "" for any key that is absent.
     */
    @JvmStatic
    fun getPbb(context: Context): TagihPbb {
        val sp = context.getSharedPreferences("pbb", Context.MODE_PRIVATE)
        val cek = sp.getString("cek", "")
        val bayar = sp.getString("bayar", "")
        val wilayah = sp.getString("wilayah", "")
        val area = sp.getString("area", "")
        val regex = sp.getString("regex_pbb", "")
        val gagal = sp.getString("gagal_pbb", "")
        val mPbb = TagihPbb()
        mPbb.kodeCekPbb = cek
        mPbb.kodeBayarPbb = bayar
        mPbb.wilayahPbb = wilayah
        mPbb.areaPbb = area
        mPbb.regex_pbb = regex
        mPbb.gagal_pbb = gagal
        return mPbb
    }

    /**
     * Writes ten strings to "bulk", including three bracketed format templates: formatcek_bulk,
     * formatbayar_bulk and trx_bulk. Saving one of those templates as null removes it, so getBulk
     * falls back to its built-in template.
     */
    @JvmStatic
    fun saveBulk(context: Context, tagihBulk: TagihBulk) {
        val sp = context.getSharedPreferences("bulk", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("cek_bulk", tagihBulk.cek_bulk)
        ed.putString("bayar_bulk", tagihBulk.bayar_bulk)
        ed.putString("kode_bulk", tagihBulk.kode_bulk)
        ed.putString("nama_bulk", tagihBulk.nama_bulk)
        ed.putString("regexCekBulk", tagihBulk.regexCekBulk)
        ed.putString("gagal_bulk", tagihBulk.gagal_bulk)
        ed.putString("jenis_bulk", tagihBulk.jenis_bulk)
        ed.putString("formatcek_bulk", tagihBulk.formatcek_bulk)
        ed.putString("formatbayar_bulk", tagihBulk.formatbayar_bulk)
        ed.putString("trx_bulk", tagihBulk.trx_bulk)
        ed.apply()
    }

    /**
     * Restores the bulk group. Seven fields default to "" and the three format fields default to
     * templates. For example, if formatbayar_bulk was never saved, it comes back as
     * "[kodebayar][kodeproduk]".
     */
    @JvmStatic
    fun getBulk(context: Context): TagihBulk {
        val sp = context.getSharedPreferences("bulk", Context.MODE_PRIVATE)
        val cek_bulk = sp.getString("cek_bulk", "")
        val bayar_bulk = sp.getString("bayar_bulk", "")
        val kode_bulk = sp.getString("kode_bulk", "")
        val nama_bulk = sp.getString("nama_bulk", "")
        val regexcek = sp.getString("regexCekBulk", "")
        val gagal = sp.getString("gagal_bulk", "")
        val jenis = sp.getString("jenis_bulk", "")
        val fcek = sp.getString("formatcek_bulk", "[kodecek][kodeproduk]")
        val fbayar = sp.getString("formatbayar_bulk", "[kodebayar][kodeproduk]")
        val trx = sp.getString("trx_bulk", "[kodeproduk].[tujuan].[qty].[pin]")
        val mBulk = TagihBulk()
        mBulk.cek_bulk = cek_bulk
        mBulk.bayar_bulk = bayar_bulk
        mBulk.kode_bulk = kode_bulk
        mBulk.nama_bulk = nama_bulk
        mBulk.regexCekBulk = regexcek
        mBulk.gagal_bulk = gagal
        mBulk.jenis_bulk = jenis
        mBulk.formatcek_bulk = fcek
        mBulk.formatbayar_bulk = fbayar
        mBulk.trx_bulk = trx
        return mBulk
    }

    /**
     * Writes three RegexInput fields to "cek_harga". The rx_sukses and regex_sn pairs below share
     * the RegexInput type, and each writes only its own subset of fields to its own file.
     */
    @JvmStatic
    fun saveCekHarga(context: Context, regexInput: RegexInput) {
        val sp = context.getSharedPreferences("cek_harga", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("regexCek", regexInput.regexCek)
        ed.putString("regexSplit", regexInput.regexSplit)
        ed.putString("hargaSplit", regexInput.hargaSplit)
        ed.apply()
    }

    /**
     * Returns a new RegexInput in which only regexCek, regexSplit and hargaSplit come from
     * storage. The object's other regex fields stay at their constructor values.
     */
    @JvmStatic
    fun getCekHarga(context: Context): RegexInput {
        val sp = context.getSharedPreferences("cek_harga", Context.MODE_PRIVATE)
        val regexCek = sp.getString("regexCek", "")
        val regexSplit = sp.getString("regexSplit", "")
        val hargaSplit = sp.getString("hargaSplit", "")
        val rgx = RegexInput()
        rgx.regexCek = regexCek
        rgx.regexSplit = regexSplit
        rgx.hargaSplit = hargaSplit
        return rgx
    }

    /**
     * Writes three more RegexInput fields, regexSukses, regexFisik and regexDobel, to the separate
     * file "rx_sukses".
     */
    @JvmStatic
    fun saveSukses(context: Context, regexInput: RegexInput) {
        val sp = context.getSharedPreferences("rx_sukses", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("regexSukses", regexInput.regexSukses)
        ed.putString("regexFisik", regexInput.regexFisik)
        ed.putString("regexDobel", regexInput.regexDobel)
        ed.apply()
    }

    /**
     * Fills only the three "rx_sukses" fields of a fresh RegexInput. A caller that also needs the
     * cek_harga fields must call getCekHarga as well.
     */
    @JvmStatic
    fun getSukses(context: Context): RegexInput {
        val sp = context.getSharedPreferences("rx_sukses", Context.MODE_PRIVATE)
        val regexSukses = sp.getString("regexSukses", "")
        val regexFisik = sp.getString("regexFisik", "")
        val regexDobel = sp.getString("regexDobel", "")
        val rgx = RegexInput()
        rgx.regexSukses = regexSukses
        rgx.regexFisik = regexFisik
        rgx.regexDobel = regexDobel
        return rgx
    }

    /**
     * Writes fifteen per-group regexSn strings to "regex_sn", one for each billing or product
     * group stored elsewhere in this object.
     */
    @JvmStatic
    fun saveRegexSn(context: Context, regexInput: RegexInput) {
        val sp = context.getSharedPreferences("regex_sn", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("regexSnPasca", regexInput.regexSnPasca)
        ed.putString("regexSnBpjs", regexInput.regexSnBpjs)
        ed.putString("regexSnTelkom", regexInput.regexSnTelkom)
        ed.putString("regexSnPdam", regexInput.regexSnPdam)
        ed.putString("regexSnKredit", regexInput.regexSnKredit)
        ed.putString("regexSnTv", regexInput.regexSnTv)
        ed.putString("regexSnToken", regexInput.regexSnToken)
        ed.putString("regexSnBulk", regexInput.regexSnBulk)
        ed.putString("regexSnHp", regexInput.regexSnHp)
        ed.putString("regexSnEcom", regexInput.regexSnEcom)
        ed.putString("regexSnPgn", regexInput.regexSnPgn)
        ed.putString("regexSnPpob", regexInput.regexSnPpob)
        ed.putString("regexSnDigi", regexInput.regexSnDigi)
        ed.putString("regexSnOnly", regexInput.regexSnOnly)
        ed.putString("regexSnPbb", regexInput.regexSnPbb)
        ed.apply()
    }

    /**
     * Reads all fifteen "regex_sn" keys, each defaulting to "". The Pbb key is read before Digi
     * and Only, unlike the save order, which is harmless because every value is looked up by its
     * key.
     */
    @JvmStatic
    fun getRegexSn(context: Context): RegexInput {
        val sp = context.getSharedPreferences("regex_sn", Context.MODE_PRIVATE)
        val regexSpasca = sp.getString("regexSnPasca", "")
        val regexSbpjs = sp.getString("regexSnBpjs", "")
        val regexStelkom = sp.getString("regexSnTelkom", "")
        val regexSpdam = sp.getString("regexSnPdam", "")
        val regexSkredit = sp.getString("regexSnKredit", "")
        val regexStv = sp.getString("regexSnTv", "")
        val regexStoken = sp.getString("regexSnToken", "")
        val regexSbulk = sp.getString("regexSnBulk", "")
        val regexShp = sp.getString("regexSnHp", "")
        val regexSecom = sp.getString("regexSnEcom", "")
        val regexSpgn = sp.getString("regexSnPgn", "")
        val regexSppob = sp.getString("regexSnPpob", "")
        val regexSpbb = sp.getString("regexSnPbb", "")
        val regexSdigi = sp.getString("regexSnDigi", "")
        val regexSOnly = sp.getString("regexSnOnly", "")
        val rgx = RegexInput()
        rgx.regexSnPasca = regexSpasca
        rgx.regexSnBpjs = regexSbpjs
        rgx.regexSnTelkom = regexStelkom
        rgx.regexSnPdam = regexSpdam
        rgx.regexSnKredit = regexSkredit
        rgx.regexSnTv = regexStv
        rgx.regexSnToken = regexStoken
        rgx.regexSnBulk = regexSbulk
        rgx.regexSnHp = regexShp
        rgx.regexSnEcom = regexSecom
        rgx.regexSnPgn = regexSpgn
        rgx.regexSnPpob = regexSppob
        rgx.regexSnDigi = regexSdigi
        rgx.regexSnOnly = regexSOnly
        rgx.regexSnPbb = regexSpbb
        return rgx
    }

    /**
     * Writes five balance-related strings to "regex_saldo": one format and four regexes.
     */
    @JvmStatic
    fun saveRegexSaldo(context: Context, regexSaldo: RegexSaldo) {
        val sp = context.getSharedPreferences("regex_saldo", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("formatCekSaldo", regexSaldo.formatCekSaldo)
        ed.putString("regexCekSaldo", regexSaldo.regexCekSaldo)
        ed.putString("regexGetSaldo", regexSaldo.regexGetSaldo)
        ed.putString("regexTambahSaldo", regexSaldo.regexTambahSaldo)
        ed.putString("regexKurangSaldo", regexSaldo.regexKurangSaldo)
        ed.apply()
    }

    /**
     * Restores the balance group. Only formatCekSaldo has a non-empty default, "sal"; the four
     * regex fields default to "".
     */
    @JvmStatic
    fun getRegexSaldo(context: Context): RegexSaldo {
        val sp = context.getSharedPreferences("regex_saldo", Context.MODE_PRIVATE)
        val formatCekSaldo = sp.getString("formatCekSaldo", "sal")
        val regexCekSaldo = sp.getString("regexCekSaldo", "")
        val regexGetSaldo = sp.getString("regexGetSaldo", "")
        val regexTambahSaldo = sp.getString("regexTambahSaldo", "")
        val regexKurangSaldo = sp.getString("regexKurangSaldo", "")
        val rgx_saldo = RegexSaldo()
        rgx_saldo.formatCekSaldo = formatCekSaldo
        rgx_saldo.regexCekSaldo = regexCekSaldo
        rgx_saldo.regexGetSaldo = regexGetSaldo
        rgx_saldo.regexTambahSaldo = regexTambahSaldo
        rgx_saldo.regexKurangSaldo = regexKurangSaldo
        return rgx_saldo
    }

    /**
     * Writes fifteen settings to "xmpp_setup1": fourteen strings and the useJabber boolean.
     * Several keys differ from their field names, for example namaServer goes under "server" and
     * nomorCenter under "nomor", so renaming a key on one side only breaks the round trip.
     */
    @JvmStatic
    fun saveXmppSetup(context: Context, xmppSetup: XmppSetup) {
        val sp = context.getSharedPreferences("xmpp_setup1", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("server", xmppSetup.namaServer)
        ed.putString("host", xmppSetup.host)
        ed.putString("resource", xmppSetup.resource)
        ed.putString("parallel", xmppSetup.parallel)
        ed.putString("regis", xmppSetup.regis)
        ed.putString("cs", xmppSetup.cs)
        ed.putString("nomor", xmppSetup.nomorCenter)
        ed.putString("wa_center", xmppSetup.wa_center)
        ed.putString("cs_center", xmppSetup.cs_center)
        ed.putString("type", xmppSetup.type)
        ed.putBoolean("useJabber", xmppSetup.useJabber)
        ed.putString("regex", xmppSetup.regex)
        ed.putString("parallelHp", xmppSetup.parallelHp)
        ed.putString("parallelSukses", xmppSetup.parallelSukses)
        ed.putString("parallelGagal", xmppSetup.parallelGagal)
        ed.apply()
    }

    /**
     * Rebuilds an XmppSetup from "xmpp_setup1". The first ten values go through locals, and the
     * boolean and last four strings are read while being assigned; the two styles behave the same.
     * useJabber defaults to false.
     */
    @JvmStatic
    fun getXmppSetup(context: Context): XmppSetup {
        val sp = context.getSharedPreferences("xmpp_setup1", Context.MODE_PRIVATE)
        val host = sp.getString("host", "")
        val para = sp.getString("parallel", "")
        val resource = sp.getString("resource", "")
        val server = sp.getString("server", "")
        val regis = sp.getString("regis", "")
        val cs = sp.getString("cs", "")
        val nomor = sp.getString("nomor", "")
        val waCenter = sp.getString("wa_center", "")
        val csCenter = sp.getString("cs_center", "")
        val type = sp.getString("type", "")
        val mXmpp = XmppSetup()
        mXmpp.host = host
        mXmpp.parallel = para
        mXmpp.resource = resource
        mXmpp.namaServer = server
        mXmpp.regis = regis
        mXmpp.cs = cs
        mXmpp.nomorCenter = nomor
        mXmpp.wa_center = waCenter
        mXmpp.cs_center = csCenter
        mXmpp.type = type
        mXmpp.useJabber = sp.getBoolean("useJabber", false)
        mXmpp.regex = sp.getString("regex", "")
        mXmpp.parallelHp = sp.getString("parallelHp", "")
        mXmpp.parallelSukses = sp.getString("parallelSukses", "")
        mXmpp.parallelGagal = sp.getString("parallelGagal", "")
        return mXmpp
    }

    /**
     * Writes seven reply strings to "kunci_trx", one for each transaction outcome field of
     * KunciTrx.
     */
    @JvmStatic
    fun saveKunci(context: Context, kunciTrx: KunciTrx) {
        val sp = context.getSharedPreferences("kunci_trx", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("diproses", kunciTrx.diproses)
        ed.putString("gagal", kunciTrx.gagal)
        ed.putString("gangguan", kunciTrx.gangguan)
        ed.putString("masihDiproses", kunciTrx.masihDiproses)
        ed.putString("pinSalah", kunciTrx.pinSalah)
        ed.putString("saldoKurang", kunciTrx.saldoKurang)
        ed.putString("tujuanSalah", kunciTrx.tujuanSalah)
        ed.apply()
    }

    /**
     * Restores the seven "kunci_trx" strings. Each is taken with !!, which holds because every
     * read has the "" default.
     */
    @JvmStatic
    fun getKunciTrx(context: Context): KunciTrx {
        val sp = context.getSharedPreferences("kunci_trx", Context.MODE_PRIVATE)
        val proses = sp.getString("diproses", "")
        val gagal = sp.getString("gagal", "")
        val gangguan = sp.getString("gangguan", "")
        val masihProses = sp.getString("masihDiproses", "")
        val pin = sp.getString("pinSalah", "")
        val saldoKurang = sp.getString("saldoKurang", "")
        val tujuan = sp.getString("tujuanSalah", "")
        val mKunci = KunciTrx()
        mKunci.diproses = proses!!
        mKunci.gagal = gagal!!
        mKunci.gangguan = gangguan!!
        mKunci.masihDiproses = masihProses!!
        mKunci.pinSalah = pin!!
        mKunci.saldoKurang = saldoKurang!!
        mKunci.tujuanSalah = tujuan!!
        return mKunci
    }

    /**
     * Writes the rgx-prefixed fields of the same KunciTrx type to a different file, "kunci_rgx".
     * It reuses six of the key names from "kunci_trx", has no "gagal" key, and adds "refund".
     */
    @JvmStatic
    fun saveRgxKunci(context: Context, kunciTrx: KunciTrx) {
        val sp = context.getSharedPreferences("kunci_rgx", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("diproses", kunciTrx.rgxDiproses)
        ed.putString("gangguan", kunciTrx.rgxGangguan)
        ed.putString("masihDiproses", kunciTrx.rgxMasihDiproses)
        ed.putString("pinSalah", kunciTrx.rgxPinSalah)
        ed.putString("saldoKurang", kunciTrx.rgxSaldoKurang)
        ed.putString("tujuanSalah", kunciTrx.rgxTujuanSalah)
        ed.putString("refund", kunciTrx.rgxRefund)
        ed.apply()
    }

    /**
     * Returns a KunciTrx in which only the seven rgx fields are filled from "kunci_rgx". The plain
     * fields that getKunciTrx sets stay at their constructor values, so the two getters never
     * overwrite each other's data.
     */
    @JvmStatic
    fun getRgxKunci(context: Context): KunciTrx {
        val sp = context.getSharedPreferences("kunci_rgx", Context.MODE_PRIVATE)
        val proses = sp.getString("diproses", "")
        val gangguan = sp.getString("gangguan", "")
        val masihProses = sp.getString("masihDiproses", "")
        val pin = sp.getString("pinSalah", "")
        val saldoKurang = sp.getString("saldoKurang", "")
        val tujuan = sp.getString("tujuanSalah", "")
        val refund = sp.getString("refund", "")
        val mKunci = KunciTrx()
        mKunci.rgxDiproses = proses!!
        mKunci.rgxGangguan = gangguan!!
        mKunci.rgxMasihDiproses = masihProses!!
        mKunci.rgxPinSalah = pin!!
        mKunci.rgxSaldoKurang = saldoKurang!!
        mKunci.rgxTujuanSalah = tujuan!!
        mKunci.rgxRefund = refund!!
        return mKunci
    }

    /**
     * Writes nine top-up strings to "topup": ticket and retail codes, success, failure and cancel
     * texts, and a QRIS URL.
     */
    @JvmStatic
    fun saveTopup(context: Context, topUp: TopUp) {
        val sp = context.getSharedPreferences("topup", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("kodeTiket", topUp.kodeTiket)
        ed.putString("kodeAlfa", topUp.kodeAlfa)
        ed.putString("kodeIndo", topUp.kodeIndo)
        ed.putString("tiketSukses", topUp.tiketSukses)
        ed.putString("tiketGagal", topUp.tiketGagal)
        ed.putString("nomorRetail", topUp.nomorRetail)
        ed.putString("nominalRetail", topUp.nominalRetail)
        ed.putString("tiketBatal", topUp.tiketBatal)
        ed.putString("qrisUrl", topUp.qrisUrl)
        ed.apply()
    }

    /**
     * Restores the top-up group. The first five fields are assigned with !!, and the last four
     * take getString's nullable result, so the two halves of TopUp are typed differently; all nine
     * default to "".
     */
    @JvmStatic
    fun geTopup(context: Context): TopUp {
        val sp = context.getSharedPreferences("topup", Context.MODE_PRIVATE)
        val kodeTiket = sp.getString("kodeTiket", "")
        val kodeAlfa = sp.getString("kodeAlfa", "")
        val kodeIndo = sp.getString("kodeIndo", "")
        val tiketSukses = sp.getString("tiketSukses", "")
        val tiketGagal = sp.getString("tiketGagal", "")
        val nomorRetail = sp.getString("nomorRetail", "")
        val nominalRetail = sp.getString("nominalRetail", "")
        val tiketBatal = sp.getString("tiketBatal", "")
        val qrisUrl = sp.getString("qrisUrl", "")
        val mTopup = TopUp()
        mTopup.kodeTiket = kodeTiket!!
        mTopup.kodeAlfa = kodeAlfa!!
        mTopup.kodeIndo = kodeIndo!!
        mTopup.tiketSukses = tiketSukses!!
        mTopup.tiketGagal = tiketGagal!!
        mTopup.nomorRetail = nomorRetail
        mTopup.nominalRetail = nominalRetail
        mTopup.tiketBatal = tiketBatal
        mTopup.qrisUrl = qrisUrl
        return mTopup
    }

    /**
     * Writes twenty-three strings to "iklan": five numbered slots, each with a url, text, tag and
     * psn key, plus iklan6, iklanColor and tinggi.
     */
    @JvmStatic
    fun saveIklan(context: Context, iklanImage: IklanImage) {
        val sp = context.getSharedPreferences("iklan", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("url1", iklanImage.url1)
        ed.putString("url2", iklanImage.url2)
        ed.putString("url3", iklanImage.url3)
        ed.putString("url4", iklanImage.url4)
        ed.putString("url5", iklanImage.url5)
        ed.putString("text1", iklanImage.text1)
        ed.putString("text2", iklanImage.text2)
        ed.putString("text3", iklanImage.text3)
        ed.putString("text4", iklanImage.text4)
        ed.putString("text5", iklanImage.text5)
        ed.putString("tag1", iklanImage.tag1)
        ed.putString("tag2", iklanImage.tag2)
        ed.putString("tag3", iklanImage.tag3)
        ed.putString("tag4", iklanImage.tag4)
        ed.putString("tag5", iklanImage.tag5)
        ed.putString("psn1", iklanImage.psn1)
        ed.putString("psn2", iklanImage.psn2)
        ed.putString("psn3", iklanImage.psn3)
        ed.putString("psn4", iklanImage.psn4)
        ed.putString("psn5", iklanImage.psn5)
        ed.putString("iklan6", iklanImage.iklan6)
        ed.putString("iklanColor", iklanImage.iklanColor)
        ed.putString("tinggi", iklanImage.tinggi)
        ed.apply()
    }

    /**
     * Fills a new IklanImage straight from "iklan". Every slot defaults to "", iklanColor defaults
     * to "#ff9800" and tinggi to "130"; tinggi is kept as a string, so nothing here checks that it
     * is numeric.
     */
    @JvmStatic
    fun getIklan(context: Context): IklanImage {
        val sp = context.getSharedPreferences("iklan", Context.MODE_PRIVATE)
        val mIklan = IklanImage()
        mIklan.url1 = sp.getString("url1", "")
        mIklan.url2 = sp.getString("url2", "")
        mIklan.url3 = sp.getString("url3", "")
        mIklan.url4 = sp.getString("url4", "")
        mIklan.url5 = sp.getString("url5", "")
        mIklan.text1 = sp.getString("text1", "")
        mIklan.text2 = sp.getString("text2", "")
        mIklan.text3 = sp.getString("text3", "")
        mIklan.text4 = sp.getString("text4", "")
        mIklan.text5 = sp.getString("text5", "")
        mIklan.tag1 = sp.getString("tag1", "")
        mIklan.tag2 = sp.getString("tag2", "")
        mIklan.tag3 = sp.getString("tag3", "")
        mIklan.tag4 = sp.getString("tag4", "")
        mIklan.tag5 = sp.getString("tag5", "")
        mIklan.psn1 = sp.getString("psn1", "")
        mIklan.psn2 = sp.getString("psn2", "")
        mIklan.psn3 = sp.getString("psn3", "")
        mIklan.psn4 = sp.getString("psn4", "")
        mIklan.psn5 = sp.getString("psn5", "")
        mIklan.iklan6 = sp.getString("iklan6", "")
        mIklan.iklanColor = sp.getString("iklanColor", "#ff9800")
        mIklan.tinggi = sp.getString("tinggi", "130")
        return mIklan
    }

    /**
     * Writes the two list codes and the key string of the downline-list group to "downlist".
     */
    @JvmStatic
    fun saveDownList(context: Context, kodeDownList: KodeDownList) {
        val sp = context.getSharedPreferences("downlist", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("kode_ldl", kodeDownList.kode_ldl)
        ed.putString("kode_ldl2", kodeDownList.kode_ldl2)
        ed.putString("kunci_ldl", kodeDownList.kunci_ldl)
        ed.apply()
    }

    fun getDownList(context: Context): KodeDownList {
        val sp = context.getSharedPreferences("downlist", Context.MODE_PRIVATE)
        val kode_ldl = sp.getString("kode_ldl", "")
        val kode_ldl2 = sp.getString("kode_ldl2", "")
        val kunci_ldl = sp.getString("kunci_ldl", "")
        val downList = KodeDownList()
        downList.kode_ldl = kode_ldl
        downList.kode_ldl2 = kode_ldl2
        downList.kunci_ldl = kunci_ldl
        return downList
    }

    /**
     * Writes two related groups to one file, "downtrf": the trf group with a code, key and failure
     * text, and the trk group with a code and key.
     */
    @JvmStatic
    fun saveDownTrf(context: Context, kodeDownTrf: KodeDownTrf) {
        val sp = context.getSharedPreferences("downtrf", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("kode_trf", kodeDownTrf.kode_trf)
        ed.putString("kunci_trf", kodeDownTrf.kunci_trf)
        ed.putString("gagal_trf", kodeDownTrf.gagal_trf)
        ed.putString("kode_trk", kodeDownTrf.kode_trk)
        ed.putString("kunci_trk", kodeDownTrf.kunci_trk)
        ed.apply()
    }

    /**
     * Restores all five "downtrf" strings into one KodeDownTrf, each "" when it was never saved.
     */
    @JvmStatic
    fun getDownTrf(context: Context): KodeDownTrf {
        val sp = context.getSharedPreferences("downtrf", Context.MODE_PRIVATE)
        val kode_trf = sp.getString("kode_trf", "")
        val kunci_trf = sp.getString("kunci_trf", "")
        val gagal_trf = sp.getString("gagal_trf", "")
        val kode_trk = sp.getString("kode_trk", "")
        val kunci_trk = sp.getString("kunci_trk", "")
        val downTrf = KodeDownTrf()
        downTrf.kode_trf = kode_trf
        downTrf.kunci_trf = kunci_trf
        downTrf.gagal_trf = gagal_trf
        downTrf.kode_trk = kode_trk
        downTrf.kunci_trk = kunci_trk
        return downTrf
    }

    /**
     * Writes three strings to "downDft". Preference file names are case-sensitive, so this name
     * must match getDownDft exactly, capitals included.
     */
    @JvmStatic
    fun saveDownDft(context: Context, kodeDownDft: KodeDownDft) {
        val sp = context.getSharedPreferences("downDft", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("kode_dft", kodeDownDft.kode_dft)
        ed.putString("nama_dft", kodeDownDft.nama_dft)
        ed.putString("sukses_dft", kodeDownDft.sukses_dft)
        ed.apply()
    }

    fun getDownDft(context: Context): KodeDownDft {
        val sp = context.getSharedPreferences("downDft", Context.MODE_PRIVATE)
        val kode_dft = sp.getString("kode_dft", "")
        val nama_dft = sp.getString("nama_dft", "Daftar Downline")
        val sukses_dft = sp.getString("sukses_dft", "")
        val downDft = KodeDownDft()
        downDft.kode_dft = kode_dft
        downDft.nama_dft = nama_dft
        downDft.sukses_dft = sukses_dft
        return downDft
    }

    /**
     * Writes four markup strings to "downMark": a change code with its key, and a check code with
     * its key.
     */
    @JvmStatic
    fun saveDownMark(context: Context, kodeDownMark: KodeDownMark) {
        val sp = context.getSharedPreferences("downMark", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("ubah_markup1", kodeDownMark.ubah_markup1)
        ed.putString("kunci_ubah", kodeDownMark.kunci_ubah)
        ed.putString("cek_markup1", kodeDownMark.cek_markup1)
        ed.putString("kunci_cek", kodeDownMark.kunci_cek)
        ed.apply()
    }

    fun getDownMark(context: Context): KodeDownMark {
        val sp = context.getSharedPreferences("downMark", Context.MODE_PRIVATE)
        val ubah_markup1 = sp.getString("ubah_markup1", "")
        val kunci_ubah = sp.getString("kunci_ubah", "")
        val cek_markup1 = sp.getString("cek_markup1", "")
        val kunci_cek = sp.getString("kunci_cek", "")
        val downMark = KodeDownMark()
        downMark.ubah_markup1 = ubah_markup1
        downMark.kunci_ubah = kunci_ubah
        downMark.cek_markup1 = cek_markup1
        downMark.kunci_cek = kunci_cek
        return downMark
    }

    /**
     * Writes the game price and name strings plus the gameTransit boolean to the file "game".
     */
    @JvmStatic
    fun saveHargaGame(context: Context, hargaGame: HargaGame) {
        val sp = context.getSharedPreferences("game", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("harga_game", hargaGame.harga_game)
        ed.putString("nama_game", hargaGame.nama_game)
        ed.putBoolean("gameTransit", hargaGame.gameTransit)
        ed.apply()
    }

    /**
     * Restores the game group. The two strings take !!, which holds because of their "" defaults,
     * and gameTransit defaults to false.
     */
    @JvmStatic
    fun getHargaGame(context: Context): HargaGame {
        val sp = context.getSharedPreferences("game", Context.MODE_PRIVATE)
        val harga_game = sp.getString("harga_game", "")
        val nama_game = sp.getString("nama_game", "")
        val transit = sp.getBoolean("gameTransit", false)
        val mGame = HargaGame()
        mGame.harga_game = harga_game!!
        mGame.nama_game = nama_game!!
        mGame.gameTransit = transit
        return mGame
    }

    /**
     * Writes the main menu's background colour, its grid setting as a string, and twenty-four
     * on/off switches to "menu". The property names do not always match their keys:
     * isSwitcher_pulsagGet goes under "pulsa" and isSwitcher_gamesGet under "game".
     */
    @JvmStatic
    fun saveMenu(context: Context, menuMenu: MenuMenu) {
        val sp = context.getSharedPreferences("menu", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("backColor", menuMenu.backColor)
        ed.putString("grid", menuMenu.gridLay)
        ed.putBoolean("pulsa", menuMenu.isSwitcher_pulsagGet)
        ed.putBoolean("data", menuMenu.isSwitcher_dataGet)
        ed.putBoolean("paket", menuMenu.isSwitcher_paketGet)
        ed.putBoolean("vdata", menuMenu.isSwitcher_vdataGet)
        ed.putBoolean("pln", menuMenu.isSwitcher_plnGet)
        ed.putBoolean("token", menuMenu.isSwitcher_tokenGet)
        ed.putBoolean("bpjs", menuMenu.isSwitcher_bpjsGet)
        ed.putBoolean("telkom", menuMenu.isSwitcher_telkomGet)
        ed.putBoolean("pdam", menuMenu.isSwitcher_pdamGet)
        ed.putBoolean("wallet", menuMenu.isSwitcher_walletGet)
        ed.putBoolean("game", menuMenu.isSwitcher_gamesGet)
        ed.putBoolean("kredit", menuMenu.isSwitcher_kreditGet)
        ed.putBoolean("tv", menuMenu.isSwitcher_tvGet)
        ed.putBoolean("bulk", menuMenu.isSwitcher_bulkGet)
        ed.putBoolean("hp", menuMenu.isSwitcher_hpGet)
        ed.putBoolean("ecom", menuMenu.isSwitcher_ecomGet)
        ed.putBoolean("vtv", menuMenu.isSwitcher_vtvGet)
        ed.putBoolean("vtk", menuMenu.isSwitcher_vtkGet)
        ed.putBoolean("pgn", menuMenu.isSwitcher_pgnGet)
        ed.putBoolean("ppob", menuMenu.isSwitcher_ppobGet)
        ed.putBoolean("kios", menuMenu.isSwitcher_kiosGet)
        ed.putBoolean("digi", menuMenu.isSwitcher_digiGet)
        ed.putBoolean("only", menuMenu.isSwitcher_onlyGet)
        ed.putBoolean("pbb", menuMenu.isSwitcher_pbbGet)
        ed.apply()
    }

    /**
     * Rebuilds a MenuMenu's layout and switch fields from "menu". Every switch reads true until a
     * save stores false, backColor defaults to "#3C3F41", and the grid defaults to "1". The text
     * and position fields of the returned object are not touched here.
     */
    @JvmStatic
    fun getMenu(context: Context): MenuMenu {
        val sp = context.getSharedPreferences("menu", Context.MODE_PRIVATE)
        val backs = sp.getString("backColor", "#3C3F41")
        val gridl = sp.getString("grid", "1")
        val pulsa = sp.getBoolean("pulsa", true)
        val data = sp.getBoolean("data", true)
        val paket = sp.getBoolean("paket", true)
        val vdata = sp.getBoolean("vdata", true)
        val token = sp.getBoolean("token", true)
        val pln = sp.getBoolean("pln", true)
        val bpjs = sp.getBoolean("bpjs", true)
        val telkom = sp.getBoolean("telkom", true)
        val pdam = sp.getBoolean("pdam", true)
        val wallet = sp.getBoolean("wallet", true)
        val game = sp.getBoolean("game", true)
        val kredit = sp.getBoolean("kredit", true)
        val tv = sp.getBoolean("tv", true)
        val bulk = sp.getBoolean("bulk", true)
        val hp = sp.getBoolean("hp", true)
        val ecom = sp.getBoolean("ecom", true)
        val vtv = sp.getBoolean("vtv", true)
        val vtk = sp.getBoolean("vtk", true)
        val pgn = sp.getBoolean("pgn", true)
        val ppob = sp.getBoolean("ppob", true)
        val kios = sp.getBoolean("kios", true)
        val digi = sp.getBoolean("digi", true)
        val only = sp.getBoolean("only", true)
        val pbb = sp.getBoolean("pbb", true)
        val mMenu = MenuMenu()
        mMenu.backColor = backs
        mMenu.gridLay = gridl
        mMenu.isSwitcher_pulsagGet = pulsa
        mMenu.isSwitcher_dataGet = data
        mMenu.isSwitcher_paketGet = paket
        mMenu.isSwitcher_vdataGet = vdata
        mMenu.isSwitcher_tokenGet = token
        mMenu.isSwitcher_plnGet = pln
        mMenu.isSwitcher_bpjsGet = bpjs
        mMenu.isSwitcher_telkomGet = telkom
        mMenu.isSwitcher_pdamGet = pdam
        mMenu.isSwitcher_walletGet = wallet
        mMenu.isSwitcher_gamesGet = game
        mMenu.isSwitcher_kreditGet = kredit
        mMenu.isSwitcher_tvGet = tv
        mMenu.isSwitcher_bulkGet = bulk
        mMenu.isSwitcher_hpGet = hp
        mMenu.isSwitcher_ecomGet = ecom
        mMenu.isSwitcher_vtvGet = vtv
        mMenu.isSwitcher_vtkGet = vtk
        mMenu.isSwitcher_pgnGet = pgn
        mMenu.isSwitcher_ppobGet = ppob
        mMenu.isSwitcher_kiosGet = kios
        mMenu.isSwitcher_digiGet = digi
        mMenu.isSwitcher_onlyGet = only
        mMenu.isSwitcher_pbbGet = pbb
        return mMenu
    }

    /**
     * Writes the receipt's logo layout, logo URL and trailing text to the file "struk".
     */
    @JvmStatic
    fun saveLogo(context: Context, strukLogo: StrukLogo) {
        val sp = context.getSharedPreferences("struk", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("logoLay", strukLogo.logoLay)
        ed.putString("logoUrl", strukLogo.logoUrl)
        ed.putString("akhiran", strukLogo.akhiran)
        ed.apply()
    }

    /**
     * Restores the receipt settings. logoLay defaults to "2" and the other two fields to "".
     */
    @JvmStatic
    fun getLogo(context: Context): StrukLogo {
        val sp = context.getSharedPreferences("struk", Context.MODE_PRIVATE)
        val logoLay = sp.getString("logoLay", "2")
        val logoUrl = sp.getString("logoUrl", "")
        val akhiran = sp.getString("akhiran", "")
        val mLogo = StrukLogo()
        mLogo.logoLay = logoLay
        mLogo.logoUrl = logoUrl
        mLogo.akhiran = akhiran
        return mLogo
    }

    /**
     * Writes twelve strings and the switchPoin boolean to "poin_hadiah". The "tukarSukses" and
     * "tukarGagal" keys also appear in saveKomisi, but that method writes to "komisi", so the
     * values stay separate.
     */
    @JvmStatic
    fun savePoin(context: Context, poinHadiah: PoinHadiah) {
        val sp = context.getSharedPreferences("poin_hadiah", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("cekPoin", poinHadiah.cekPoin)
        ed.putString("tukarPoin", poinHadiah.tukarPoin)
        ed.putString("regexPoin", poinHadiah.regexPoin)
        ed.putString("tukarSukses", poinHadiah.tukarSukses)
        ed.putString("tukarGagal", poinHadiah.tukarGagal)
        ed.putString("urlPoin1", poinHadiah.urlPoin1)
        ed.putString("urlPoin2", poinHadiah.urlPoin2)
        ed.putString("urlPoin3", poinHadiah.urlPoin3)
        ed.putString("urlPoin4", poinHadiah.urlPoin4)
        ed.putString("urlPoin5", poinHadiah.urlPoin5)
        ed.putString("smsPoin", poinHadiah.smsPoin)
        ed.putBoolean("switchPoin", poinHadiah.isSwitchPoin)
        ed.putString("tukarSaldo", poinHadiah.tukarSaldo)
        ed.apply()
    }

    /**
     * Restores the points group. The strings default to "", and switchPoin defaults to false, so
     * points stay off until a save sets the flag.
     */
    @JvmStatic
    fun getPoin(context: Context): PoinHadiah {
        val sp = context.getSharedPreferences("poin_hadiah", Context.MODE_PRIVATE)
        val cekPoin = sp.getString("cekPoin", "")
        val tukarPoin = sp.getString("tukarPoin", "")
        val regexPoin = sp.getString("regexPoin", "")
        val tukarSukses = sp.getString("tukarSukses", "")
        val tukarGagal = sp.getString("tukarGagal", "")
        val urlPoin1 = sp.getString("urlPoin1", "")
        val urlPoin2 = sp.getString("urlPoin2", "")
        val urlPoin3 = sp.getString("urlPoin3", "")
        val urlPoin4 = sp.getString("urlPoin4", "")
        val urlPoin5 = sp.getString("urlPoin5", "")
        val sms = sp.getString("smsPoin", "")
        val switchP = sp.getBoolean("switchPoin", false)
        val saldo = sp.getString("tukarSaldo", "")
        val mPoin = PoinHadiah()
        mPoin.cekPoin = cekPoin
        mPoin.tukarPoin = tukarPoin
        mPoin.regexPoin = regexPoin
        mPoin.tukarSukses = tukarSukses
        mPoin.tukarGagal = tukarGagal
        mPoin.urlPoin1 = urlPoin1
        mPoin.urlPoin2 = urlPoin2
        mPoin.urlPoin3 = urlPoin3
        mPoin.urlPoin4 = urlPoin4
        mPoin.urlPoin5 = urlPoin5
        mPoin.smsPoin = sms
        mPoin.isSwitchPoin = switchP
        mPoin.tukarSaldo = saldo
        return mPoin
    }

    /**
     * Writes twenty-four icon URL strings to "menu_icon", one for each menu entry that saveMenu
     * switches and saveMenuNama labels.
     */
    @JvmStatic
    fun saveIcon(context: Context, menuIcon: MenuIcon) {
        val sp = context.getSharedPreferences("menu_icon", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("pulsaUrl", menuIcon.pulsaUrl)
        ed.putString("dataUrl", menuIcon.dataUrl)
        ed.putString("paketUrl", menuIcon.paketUrl)
        ed.putString("vdataUrl", menuIcon.vdataUrl)
        ed.putString("tokenUrl", menuIcon.tokenUrl)
        ed.putString("plnUrl", menuIcon.plnUrl)
        ed.putString("bpjsUrl", menuIcon.bpjsUrl)
        ed.putString("telkomUrl", menuIcon.telkomUrl)
        ed.putString("pdamUrl", menuIcon.pdamUrl)
        ed.putString("walletUrl", menuIcon.walletUrl)
        ed.putString("gamesUrl", menuIcon.gamesUrl)
        ed.putString("hpUrl", menuIcon.hpUrl)
        ed.putString("kreditUrl", menuIcon.kreditUrl)
        ed.putString("tvUrl", menuIcon.tvUrl)
        ed.putString("bulkUrl", menuIcon.bulkUrl)
        ed.putString("ecomUrl", menuIcon.ecomUrl)
        ed.putString("vtvUrl", menuIcon.vtvUrl)
        ed.putString("vtkUrl", menuIcon.vtkUrl)
        ed.putString("pgnUrl", menuIcon.pgnUrl)
        ed.putString("ppobUrl", menuIcon.ppobUrl)
        ed.putString("kiosUrl", menuIcon.kiosUrl)
        ed.putString("digiUrl", menuIcon.digiUrl)
        ed.putString("onlyUrl", menuIcon.onlyUrl)
        ed.putString("pbbUrl", menuIcon.pbbUrl)
        ed.apply()
    }

    /**
     * Fills a new MenuIcon from "menu_icon". Every URL defaults to "", so a caller has to handle
     * an empty URL for any icon that was never saved.
     */
    @JvmStatic
    fun getIcon(context: Context): MenuIcon {
        val sp = context.getSharedPreferences("menu_icon", Context.MODE_PRIVATE)
        val mIcon = MenuIcon()
        mIcon.pulsaUrl = sp.getString("pulsaUrl", "")
        mIcon.dataUrl = sp.getString("dataUrl", "")
        mIcon.paketUrl = sp.getString("paketUrl", "")
        mIcon.vdataUrl = sp.getString("vdataUrl", "")
        mIcon.tokenUrl = sp.getString("tokenUrl", "")
        mIcon.plnUrl = sp.getString("plnUrl", "")
        mIcon.bpjsUrl = sp.getString("bpjsUrl", "")
        mIcon.telkomUrl = sp.getString("telkomUrl", "")
        mIcon.pdamUrl = sp.getString("pdamUrl", "")
        mIcon.walletUrl = sp.getString("walletUrl", "")
        mIcon.gamesUrl = sp.getString("gamesUrl", "")
        mIcon.hpUrl = sp.getString("hpUrl", "")
        mIcon.kreditUrl = sp.getString("kreditUrl", "")
        mIcon.tvUrl = sp.getString("tvUrl", "")
        mIcon.bulkUrl = sp.getString("bulkUrl", "")
        mIcon.ecomUrl = sp.getString("ecomUrl", "")
        mIcon.vtvUrl = sp.getString("vtvUrl", "")
        mIcon.vtkUrl = sp.getString("vtkUrl", "")
        mIcon.pgnUrl = sp.getString("pgnUrl", "")
        mIcon.ppobUrl = sp.getString("ppobUrl", "")
        mIcon.kiosUrl = sp.getString("kiosUrl", "")
        mIcon.digiUrl = sp.getString("digiUrl", "")
        mIcon.onlyUrl = sp.getString("onlyUrl", "")
        mIcon.pbbUrl = sp.getString("pbbUrl", "")
        return mIcon
    }

    /**
     * Takes a MenuMenu but stores only its twenty-four text labels, and stores them in
     * "menu_nama", not in saveMenu's "menu" file. Switches, labels and positions are therefore
     * saved by three separate calls.
     */
    @JvmStatic
    fun saveMenuNama(context: Context, menuNama: MenuMenu) {
        val sp = context.getSharedPreferences("menu_nama", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("pulsaText", menuNama.pulsaText)
        ed.putString("dataText", menuNama.dataText)
        ed.putString("paketText", menuNama.paketText)
        ed.putString("vdataText", menuNama.vdataText)
        ed.putString("tokenText", menuNama.tokenText)
        ed.putString("plnText", menuNama.plnText)
        ed.putString("bpjsText", menuNama.bpjsText)
        ed.putString("telkomText", menuNama.telkomText)
        ed.putString("pdamText", menuNama.pdamText)
        ed.putString("walletText", menuNama.walletText)
        ed.putString("gamesText", menuNama.gamesText)
        ed.putString("hpText", menuNama.hpText)
        ed.putString("kreditText", menuNama.kreditText)
        ed.putString("tvText", menuNama.tvText)
        ed.putString("bulkText", menuNama.bulkText)
        ed.putString("ecomText", menuNama.ecomText)
        ed.putString("vtvText", menuNama.vtvText)
        ed.putString("vtkText", menuNama.vtkText)
        ed.putString("pgnText", menuNama.pgnText)
        ed.putString("ppobText", menuNama.ppobText)
        ed.putString("kiosText", menuNama.kiosText)
        ed.putString("digiText", menuNama.digiText)
        ed.putString("onlyText", menuNama.onlyText)
        ed.putString("pbbText", menuNama.pbbText)
        ed.apply()
    }

    /**
     * Returns a MenuMenu in which only the label fields come from "menu_nama", each falling back
     * to a built-in display text such as "Pulsa" or "Telpon & SMS". A full menu needs the results
     * of getMenu, getMenuNama and getMenuPos combined.
     */
    @JvmStatic
    fun getMenuNama(context: Context): MenuMenu {
        val sp = context.getSharedPreferences("menu_nama", Context.MODE_PRIVATE)
        val menu = MenuMenu()
        menu.pulsaText = sp.getString("pulsaText", "Pulsa")
        menu.dataText = sp.getString("dataText", "Data")
        menu.paketText = sp.getString("paketText", "Telpon & SMS")
        menu.vdataText = sp.getString("vdataText", "V-Data")
        menu.tokenText = sp.getString("tokenText", "Token")
        menu.plnText = sp.getString("plnText", "Pln")
        menu.bpjsText = sp.getString("bpjsText", "Bpjs")
        menu.telkomText = sp.getString("telkomText", "Telkom")
        menu.pdamText = sp.getString("pdamText", "Pdam")
        menu.walletText = sp.getString("walletText", "E-Wallet")
        menu.gamesText = sp.getString("gamesText", "V-Games")
        menu.hpText = sp.getString("hpText", "PascaBayar")
        menu.kreditText = sp.getString("kreditText", "Kredit")
        menu.tvText = sp.getString("tvText", "Tv Kabel")
        menu.bulkText = sp.getString("bulkText", "Digipos")
        menu.ecomText = sp.getString("ecomText", "E-Commerce")
        menu.vtvText = sp.getString("vtvText", "Voucher TV")
        menu.vtkText = sp.getString("vtkText", "Voucher TEMBAK")
        menu.pgnText = sp.getString("pgnText", "PGN")
        menu.ppobText = sp.getString("ppobText", "PPOB")
        menu.kiosText = sp.getString("kiosText", "KIOS")
        menu.digiText = sp.getString("digiText", "Combo Sakti")
        menu.onlyText = sp.getString("onlyText", "Only4U")
        menu.pbbText = sp.getString("pbbText", "PBB")
        return menu
    }

    /**
     * Writes twenty-four position strings from a MenuMenu to "menu_pos". Positions here are
     * strings, unlike the int positions that saveMenuSetup stores.
     */
    @JvmStatic
    fun saveMenuPos(context: Context, menuNama: MenuMenu) {
        val sp = context.getSharedPreferences("menu_pos", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("pulsaPos", menuNama.pulsaPos)
        ed.putString("dataPos", menuNama.dataPos)
        ed.putString("paketPos", menuNama.paketPos)
        ed.putString("vdataPos", menuNama.vdataPos)
        ed.putString("tokenPos", menuNama.tokenPos)
        ed.putString("plnPos", menuNama.plnPos)
        ed.putString("bpjsPos", menuNama.bpjsPos)
        ed.putString("telkomPos", menuNama.telkomPos)
        ed.putString("pdamPos", menuNama.pdamPos)
        ed.putString("walletPos", menuNama.walletPos)
        ed.putString("gamesPos", menuNama.gamesPos)
        ed.putString("hpPos", menuNama.hpPos)
        ed.putString("kreditPos", menuNama.kreditPos)
        ed.putString("tvPos", menuNama.tvPos)
        ed.putString("bulkPos", menuNama.bulkPos)
        ed.putString("ecomPos", menuNama.ecomPos)
        ed.putString("vtvPos", menuNama.vtvPos)
        ed.putString("vtkPos", menuNama.vtkPos)
        ed.putString("pgnPos", menuNama.pgnPos)
        ed.putString("ppobPos", menuNama.ppobPos)
        ed.putString("kiosPos", menuNama.kiosPos)
        ed.putString("digiPos", menuNama.digiPos)
        ed.putString("onlyPos", menuNama.onlyPos)
        ed.putString("pbbPos", menuNama.pbbPos)
        ed.apply()
    }

    /**
     * Fills only the position fields of a new MenuMenu. Some defaults are shared: tokenPos and
     * plnPos are both "5", digiPos and onlyPos both "15", and ppobPos and pbbPos both "20".
     * Because the values are strings, a numeric comparison needs a parse first.
     */
    @JvmStatic
    fun getMenuPos(context: Context): MenuMenu {
        val sp = context.getSharedPreferences("menu_pos", Context.MODE_PRIVATE)
        val menu = MenuMenu()
        menu.pulsaPos = sp.getString("pulsaPos", "1")
        menu.dataPos = sp.getString("dataPos", "2")
        menu.paketPos = sp.getString("paketPos", "3")
        menu.vdataPos = sp.getString("vdataPos", "4")
        menu.plnPos = sp.getString("plnPos", "5")
        menu.tokenPos = sp.getString("tokenPos", "5")
        menu.bpjsPos = sp.getString("bpjsPos", "6")
        menu.telkomPos = sp.getString("telkomPos", "7")
        menu.pdamPos = sp.getString("pdamPos", "8")
        menu.walletPos = sp.getString("walletPos", "9")
        menu.gamesPos = sp.getString("gamesPos", "10")
        menu.hpPos = sp.getString("hpPos", "11")
        menu.kreditPos = sp.getString("kreditPos", "12")
        menu.tvPos = sp.getString("tvPos", "13")
        menu.bulkPos = sp.getString("bulkPos", "14")
        menu.ecomPos = sp.getString("ecomPos", "16")
        menu.vtvPos = sp.getString("vtvPos", "17")
        menu.vtkPos = sp.getString("vtkPos", "18")
        menu.pgnPos = sp.getString("pgnPos", "19")
        menu.ppobPos = sp.getString("ppobPos", "20")
        menu.kiosPos = sp.getString("kiosPos", "21")
        menu.digiPos = sp.getString("digiPos", "15")
        menu.onlyPos = sp.getString("onlyPos", "15")
        menu.pbbPos = sp.getString("pbbPos", "20")
        return menu
    }

    /**
     * Writes four commission-exchange strings to "komisi": two codes and the success and failure
     * texts.
     */
    @JvmStatic
    fun saveKomisi(context: Context, tukarKomisi: TukarKomisi) {
        val sp = context.getSharedPreferences("komisi", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("kodeTukar", tukarKomisi.kodeTukar)
        ed.putString("kodeTukar2", tukarKomisi.kodeTukar2)
        ed.putString("tukarSukses", tukarKomisi.tukarSukses)
        ed.putString("tukarGagal", tukarKomisi.tukarGagal)
        ed.apply()
    }

    /**
     * Restores the commission group. Each value is read with a "" default and taken with !!, so
     * every field of the returned object is a non-null string.
     */
    @JvmStatic
    fun getKomisi(context: Context): TukarKomisi {
        val sp = context.getSharedPreferences("komisi", Context.MODE_PRIVATE)
        val komisi = TukarKomisi()
        komisi.kodeTukar = sp.getString("kodeTukar", "")!!
        komisi.kodeTukar2 = sp.getString("kodeTukar2", "")!!
        komisi.tukarSukses = sp.getString("tukarSukses", "")!!
        komisi.tukarGagal = sp.getString("tukarGagal", "")!!
        return komisi
    }

    fun saveSetupTrx(context: Context, setupTrx: SetupTrx) {
        val sp = context.getSharedPreferences("setupTrx", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("cek_trx", setupTrx.cek_trx)
        ed.putString("cek_trx2", setupTrx.cek_trx2)
        ed.putString("cek_mutasi", setupTrx.cek_mutasi)
        ed.putString("pin_format", setupTrx.pin_format)
        ed.putString("pin_sukses", setupTrx.pin_sukses)
        ed.putString("pin_gagal", setupTrx.pin_gagal)
        ed.apply()
    }

    /**
     * Reads the six "setupTrx" strings into a new SetupTrx, each "" when absent.
     */
    @JvmStatic
    fun getSetupTrx(context: Context): SetupTrx {
        val sp = context.getSharedPreferences("setupTrx", Context.MODE_PRIVATE)
        val trxSetup = SetupTrx()
        trxSetup.cek_trx = sp.getString("cek_trx", "")
        trxSetup.cek_trx2 = sp.getString("cek_trx2", "")
        trxSetup.cek_mutasi = sp.getString("cek_mutasi", "")
        trxSetup.pin_format = sp.getString("pin_format", "")
        trxSetup.pin_sukses = sp.getString("pin_sukses", "")
        trxSetup.pin_gagal = sp.getString("pin_gagal", "")
        return trxSetup
    }

    /**
     * Writes nine strings to "digimax", including a format template and two markup values.
     */
    @JvmStatic
    fun saveDigi(context: Context, tagihDigimax: TagihDigimax) {
        val sp = context.getSharedPreferences("digimax", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("cek_max", tagihDigimax.cek_max)
        ed.putString("bayar_max", tagihDigimax.bayar_max)
        ed.putString("nama_max", tagihDigimax.nama_max)
        ed.putString("split_max", tagihDigimax.split_max)
        ed.putString("regex_max", tagihDigimax.regex_max)
        ed.putString("gagal_max", tagihDigimax.gagal_max)
        ed.putString("format_max", tagihDigimax.format_max)
        ed.putString("markup_max", tagihDigimax.markup_max)
        ed.putString("markup_max2", tagihDigimax.markup_max2)
        ed.apply()
    }

    /**
     * Restores the digimax group. format_max defaults to "[kodeproduk].[tujuan].[pin].[idproduk]",
     * markup_max to "0", and the rest, markup_max2 included, to "".
     */
    @JvmStatic
    fun getDigi(context: Context): TagihDigimax {
        val sp = context.getSharedPreferences("digimax", Context.MODE_PRIVATE)
        val mDigi = TagihDigimax()
        mDigi.cek_max = sp.getString("cek_max", "")
        mDigi.bayar_max = sp.getString("bayar_max", "")
        mDigi.nama_max = sp.getString("nama_max", "")
        mDigi.split_max = sp.getString("split_max", "")
        mDigi.regex_max = sp.getString("regex_max", "")
        mDigi.gagal_max = sp.getString("gagal_max", "")
        mDigi.format_max = sp.getString("format_max", "[kodeproduk].[tujuan].[pin].[idproduk]")
        mDigi.markup_max = sp.getString("markup_max", "0")
        mDigi.markup_max2 = sp.getString("markup_max2", "")
        return mDigi
    }

    /**
     * Writes nine strings to the file "only", in the same layout as saveDigi but with "_only"
     * keys.
     */
    @JvmStatic
    fun saveOnly(context: Context, tagihOnly: TagihOnly) {
        val sp = context.getSharedPreferences("only", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("cek_only", tagihOnly.cek_only)
        ed.putString("bayar_only", tagihOnly.bayar_only)
        ed.putString("nama_only", tagihOnly.nama_only)
        ed.putString("split_only", tagihOnly.split_only)
        ed.putString("regex_only", tagihOnly.regex_only)
        ed.putString("gagal_only", tagihOnly.gagal_only)
        ed.putString("format_only", tagihOnly.format_only)
        ed.putString("markup_only", tagihOnly.markup_only)
        ed.putString("markup_only2", tagihOnly.markup_only2)
        ed.apply()
    }

    /**
     * Restores the only group, with the same defaults as getDigi: the bracketed format template,
     * markup_only "0", and "" elsewhere.
     */
    @JvmStatic
    fun getOnly(context: Context): TagihOnly {
        val sp = context.getSharedPreferences("only", Context.MODE_PRIVATE)
        val mOnly = TagihOnly()
        mOnly.cek_only = sp.getString("cek_only", "")
        mOnly.bayar_only = sp.getString("bayar_only", "")
        mOnly.nama_only = sp.getString("nama_only", "")
        mOnly.split_only = sp.getString("split_only", "")
        mOnly.regex_only = sp.getString("regex_only", "")
        mOnly.gagal_only = sp.getString("gagal_only", "")
        mOnly.format_only = sp.getString("format_only", "[kodeproduk].[tujuan].[pin].[idproduk]")
        mOnly.markup_only = sp.getString("markup_only", "0")
        mOnly.markup_only2 = sp.getString("markup_only2", "")
        return mOnly
    }

    /**
     * Writes three colour strings and a background URL to "style_color".
     */
    @JvmStatic
    fun saveStyleColor(context: Context, styleColor: StyleColor) {
        val sp = context.getSharedPreferences("style_color", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("back_color", styleColor.back_color)
        ed.putString("theme_color", styleColor.theme_color)
        ed.putString("title_color", styleColor.title_color)
        ed.putString("backUrl", styleColor.backUrl)
        ed.apply()
    }

    /**
     * Restores the style colours. Their defaults are six hex digits with no leading "#", unlike
     * getMenu's "#3C3F41", so both forms of colour string can come back from this object.
     */
    @JvmStatic
    fun getStyleColor(context: Context): StyleColor {
        val mStyle = StyleColor()
        val sp = context.getSharedPreferences("style_color", Context.MODE_PRIVATE)
        mStyle.back_color = sp.getString("back_color", "90a4ae")
        mStyle.theme_color = sp.getString("theme_color", "03a9f4")
        mStyle.title_color = sp.getString("title_color", "607d8b")
        mStyle.backUrl = sp.getString("backUrl", "")
        return mStyle
    }

    /**
     * The second saveSetupTrx overload. It takes a FormatTrx, writes to "format_trx", and is read
     * back by getFormatTrx, not by getSetupTrx, despite the shared method name.
     */
    @JvmStatic
    fun saveSetupTrx(context: Context, formatTrx: FormatTrx) {
        val sp = context.getSharedPreferences("format_trx", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("format_trx", formatTrx.format_trx)
        ed.putString("ubah_passip", formatTrx.ubah_passip)
        ed.putString("reset_passip", formatTrx.reset_passip)
        ed.putString("ubahNama", formatTrx.ubahNama)
        ed.apply()
    }

    /**
     * Restores the transaction format group. format_trx defaults to the same bracketed template as
     * getHargaToken's formatToken, and the three other strings default to "".
     */
    @JvmStatic
    fun getFormatTrx(context: Context): FormatTrx {
        val mSetup = FormatTrx()
        val sp = context.getSharedPreferences("format_trx", Context.MODE_PRIVATE)
        mSetup.format_trx = sp.getString("format_trx", "[kodeproduk].[counter].[tujuan].[pin]")
        mSetup.ubah_passip = sp.getString("ubah_passip", "")
        mSetup.reset_passip = sp.getString("reset_passip", "")
        mSetup.ubahNama = sp.getString("ubahNama", "")
        return mSetup
    }

    /**
     * Writes the server's name and address strings to "server_setup".
     */
    @JvmStatic
    fun saveServerSetup(context: Context, serverSetup: ServerSetup) {
        val sp = context.getSharedPreferences("server_setup", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("serverNama", serverSetup.serverNama)
        ed.putString("serverAlamat", serverSetup.serverAlamat)
        ed.apply()
    }

    /**
     * Reads both "server_setup" strings, each "" when it was never saved.
     */
    @JvmStatic
    fun getServerSetup(context: Context): ServerSetup {
        val mSetup = ServerSetup()
        val sp = context.getSharedPreferences("server_setup", Context.MODE_PRIVATE)
        mSetup.serverNama = sp.getString("serverNama", "")
        mSetup.serverAlamat = sp.getString("serverAlamat", "")
        return mSetup
    }

    /**
     * Writes eight report strings to "format_lap": a format, list, split and regex entry for the
     * mutation report, and the same four for the transaction report.
     */
    @JvmStatic
    fun saveFormatLap(context: Context, formatLap: FormatLap) {
        val sp = context.getSharedPreferences("format_lap", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("format_mutasi", formatLap.format_mutasi)
        ed.putString("list_mutasi", formatLap.list_mutasi)
        ed.putString("split_mutasi", formatLap.split_mutasi)
        ed.putString("regex_mutasi", formatLap.regex_mutasi)
        ed.putString("format_transaksi", formatLap.format_transaksi)
        ed.putString("list_transaksi", formatLap.list_transaksi)
        ed.putString("split_transaksi", formatLap.split_transaksi)
        ed.putString("regex_transaksi", formatLap.regex_transaksi)
        ed.apply()
    }

    /**
     * Restores all eight "format_lap" strings into a new FormatLap, with "" defaults throughout.
     */
    @JvmStatic
    fun getFormatLap(context: Context): FormatLap {
        val mSetup = FormatLap()
        val sp = context.getSharedPreferences("format_lap", Context.MODE_PRIVATE)
        mSetup.format_mutasi = sp.getString("format_mutasi", "")
        mSetup.list_mutasi = sp.getString("list_mutasi", "")
        mSetup.split_mutasi = sp.getString("split_mutasi", "")
        mSetup.regex_mutasi = sp.getString("regex_mutasi", "")
        mSetup.format_transaksi = sp.getString("format_transaksi", "")
        mSetup.list_transaksi = sp.getString("list_transaksi", "")
        mSetup.split_transaksi = sp.getString("split_transaksi", "")
        mSetup.regex_transaksi = sp.getString("regex_transaksi", "")
        return mSetup
    }

    /**
     * Writes five check-format strings to "format_cek": two formats, each with its regex, and a
     * failure text.
     */
    @JvmStatic
    fun saveFormatCek(context: Context, formatCek: FormatCek) {
        val sp = context.getSharedPreferences("format_cek", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("formatCek", formatCek.formatCek)
        ed.putString("formatRgxCek", formatCek.formatRgxCek)
        ed.putString("gagal", formatCek.gagal)
        ed.putString("formatCek2", formatCek.formatCek2)
        ed.putString("formatRgxCek2", formatCek.formatRgxCek2)
        ed.apply()
    }

    /**
     * Reads the five "format_cek" strings back, each "" when absent.
     */
    @JvmStatic
    fun getFormatCek(context: Context): FormatCek {
        val mSetup = FormatCek()
        val sp = context.getSharedPreferences("format_cek", Context.MODE_PRIVATE)
        mSetup.formatCek = sp.getString("formatCek", "")
        mSetup.formatRgxCek = sp.getString("formatRgxCek", "")
        mSetup.gagal = sp.getString("gagal", "")
        mSetup.formatCek2 = sp.getString("formatCek2", "")
        mSetup.formatRgxCek2 = sp.getString("formatRgxCek2", "")
        return mSetup
    }

    /**
     * The first method that takes no Context. It writes seven prefix strings through the object's
     * context property, so it depends on MyApplication.instance having been usable when Setup was
     * first initialized.
     */
    @JvmStatic
    fun savePrefix(prefix: Prefix) {
        val sp = context.getSharedPreferences("prefix", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("axisPrefix", prefix.axisPrefix)
        ed.putString("indosatPrefix", prefix.indosatPrefix)
        ed.putString("telkomselPrefix", prefix.telkomselPrefix)
        ed.putString("threePrefix", prefix.threePrefix)
        ed.putString("xlPrefix", prefix.xlPrefix)
        ed.putString("smartPrefix", prefix.smartPrefix)
        ed.putString("byuPrefix", prefix.byuPrefix)
        ed.apply()
    }

    /**
     * Returns the seven prefix lists, each stored as one comma-separated string. When a key is
     * absent, the built-in list shown is returned. The !! holds because each default is non-null.
     */
    @JvmStatic
    fun getPrefix(): Prefix {
        val mPrefix = Prefix()
        val sp = context.getSharedPreferences("prefix", Context.MODE_PRIVATE)
        mPrefix.axisPrefix = sp.getString("axisPrefix", "0838,0831,0832,08591")!!
        mPrefix.indosatPrefix = sp.getString("indosatPrefix", "0814,0815,0816,0855,0856,0857,0858")!!
        mPrefix.telkomselPrefix = sp.getString("telkomselPrefix", "0811,0812,0813,0821,0822,0823,0851,0852,0853,0825")!!
        mPrefix.threePrefix = sp.getString("threePrefix", "0899,0898,0897,0896,0895")!!
        mPrefix.xlPrefix = sp.getString("xlPrefix", "0817,0818,0819,0859,0878,0877")!!
        mPrefix.smartPrefix = sp.getString("smartPrefix", "0881,0882,0883,0884,0885,0886,0887,0888,0889")!!
        mPrefix.byuPrefix = sp.getString("byuPrefix", "085154,085155,085156,085157,085158,085159")!!
        return mPrefix
    }

    /**
     * Expression body that forwards to saveInfo, so both names store the popup in exactly the same
     * way.
     */
    @JvmStatic
    fun setInfo(infoPop: InfoPop) = saveInfo(infoPop)

    /**
     * Writes nine popup strings to "infoPop" through the object's context property: title,
     * message, two button labels with their colours, image, myclass and tgl.
     */
    @JvmStatic
    fun saveInfo(infoPop: InfoPop) {
        val sp = context.getSharedPreferences("infoPop", Context.MODE_PRIVATE)
        val edt = sp.edit()
        edt.putString("title", infoPop.title)
        edt.putString("message", infoPop.message)
        edt.putString("pBtn", infoPop.pBtn)
        edt.putString("nBtn", infoPop.nBtn)
        edt.putString("pBtnColor", infoPop.pBtnColor)
        edt.putString("nBtnColor", infoPop.nBtnColor)
        edt.putString("image", infoPop.image)
        edt.putString("myclass", infoPop.myclass)
        edt.putString("tgl", infoPop.tgl)
        edt.apply()
    }

    /**
     * Restores the popup strings with "" defaults and !!, so every field is non-null even before
     * any popup has been saved.
     */
    @JvmStatic
    fun getInfo(): InfoPop {
        val info = InfoPop()
        val sp = context.getSharedPreferences("infoPop", Context.MODE_PRIVATE)
        info.title = sp.getString("title", "")!!
        info.message = sp.getString("message", "")!!
        info.pBtn = sp.getString("pBtn", "")!!
        info.nBtn = sp.getString("nBtn", "")!!
        info.pBtnColor = sp.getString("pBtnColor", "")!!
        info.nBtnColor = sp.getString("nBtnColor", "")!!
        info.image = sp.getString("image", "")!!
        info.myclass = sp.getString("myclass", "")!!
        info.tgl = sp.getString("tgl", "")!!
        return info
    }

    /**
     * Writes five bottom-menu labels as strings and their five positions with putInt to
     * "menuSetup", plus four colour strings. Because the positions are ints, reading one with
     * getString would throw ClassCastException.
     */
    @JvmStatic
    fun saveMenuSetup(menuSetup: MenuSetup) {
        val sp = context.getSharedPreferences("menuSetup", Context.MODE_PRIVATE)
        val edt = sp.edit()
        edt.putString("mUtang", menuSetup.mUtang)
        edt.putInt("posUtang", menuSetup.posUtang)
        edt.putString("mRiwayat", menuSetup.mRiwayat)
        edt.putInt("posRiwayat", menuSetup.posRiwayat)
        edt.putString("mHome", menuSetup.mHome)
        edt.putInt("posHome", menuSetup.posHome)
        edt.putString("mChat", menuSetup.mChat)
        edt.putInt("posChat", menuSetup.posChat)
        edt.putString("mAkun", menuSetup.mAkun)
        edt.putInt("posAkun", menuSetup.posAkun)
        edt.putString("mTextColor", menuSetup.mTextColor)
        edt.putString("mIconColor", menuSetup.mIconColor)
        edt.putString("mBackColor", menuSetup.mBackColor)
        edt.putString("mCircleColor", menuSetup.mCircleColor)
        edt.apply()
    }

    /**
     * Rebuilds the bottom menu. The labels default to "Utang", "Riwayat", "Home", "Chat" and
     * "Akun", and the positions default to 1 through 5 in that order. The elvis operators give the
     * non-null String that the fields need.
     */
    @JvmStatic
    fun getMenuSetup(): MenuSetup {
        val menuSetup = MenuSetup()
        val sp = context.getSharedPreferences("menuSetup", Context.MODE_PRIVATE)
        menuSetup.mUtang = sp.getString("mUtang", "Utang") ?: "Utang"
        menuSetup.posUtang = sp.getInt("posUtang", 1)
        menuSetup.mRiwayat = sp.getString("mRiwayat", "Riwayat") ?: "Riwayat"
        menuSetup.posRiwayat = sp.getInt("posRiwayat", 2)
        menuSetup.mHome = sp.getString("mHome", "Home") ?: "Home"
        menuSetup.posHome = sp.getInt("posHome", 3)
        menuSetup.mChat = sp.getString("mChat", "Chat") ?: "Chat"
        menuSetup.posChat = sp.getInt("posChat", 4)
        menuSetup.mAkun = sp.getString("mAkun", "Akun") ?: "Akun"
        menuSetup.posAkun = sp.getInt("posAkun", 5)
        menuSetup.mTextColor = sp.getString("mTextColor", "") ?: ""
        menuSetup.mIconColor = sp.getString("mIconColor", "") ?: ""
        menuSetup.mBackColor = sp.getString("mBackColor", "") ?: ""
        menuSetup.mCircleColor = sp.getString("mCircleColor", "") ?: ""
        return menuSetup
    }

    /**
     * Writes three chat cards to "menuChat": nama, cs and chat. Each card has a title, remark,
     * text colour, two gradient colours and an int orientation. Like saveMenuSetup, it mixes
     * putString and putInt, so each key must be read back with the matching typed getter.
     */
    @JvmStatic
    fun saveMenuChat(menuChat: MenuChat) {
        val sp = context.getSharedPreferences("menuChat", Context.MODE_PRIVATE)
        val edt = sp.edit()
        edt.putString("namaTittle", menuChat.namaTittle)
        edt.putString("namaRemark", menuChat.namaRemark)
        edt.putString("namaTextColor", menuChat.namaTextColor)
        edt.putString("namaGradColor1", menuChat.namaGradColor1)
        edt.putString("namaGradColor2", menuChat.namaGradColor2)
        edt.putInt("namaOri", menuChat.namaOri)
        edt.putString("csTittle", menuChat.csTittle)
        edt.putString("csRemark", menuChat.csRemark)
        edt.putString("csTextColor", menuChat.csTextColor)
        edt.putString("csGradColor1", menuChat.csGradColor1)
        edt.putString("csGradColor2", menuChat.csGradColor2)
        edt.putInt("csOri", menuChat.csOri)
        edt.putString("chatTittle", menuChat.chatTittle)
        edt.putString("chatRemark", menuChat.chatRemark)
        edt.putString("chatTextColor", menuChat.chatTextColor)
        edt.putString("chatGradColor1", menuChat.chatGradColor1)
        edt.putString("chatGradColor2", menuChat.chatGradColor2)
        edt.putInt("chatOri", menuChat.chatOri)
        edt.apply()
    }

    /**
     * Restores the three chat cards. Colour defaults are "#" followed by eight hex digits, every
     * orientation defaults to 6, and titles and remarks fall back to built-in texts. The elvis
     * operators supply the non-null String the fields need.
     */
    @JvmStatic
    fun getMenuChat(): MenuChat {
        val menuChat = MenuChat()
        val sp = context.getSharedPreferences("menuChat", Context.MODE_PRIVATE)
        menuChat.namaTextColor = sp.getString("namaTextColor", "#ff000000") ?: ""
        menuChat.namaGradColor1 = sp.getString("namaGradColor1", "#fffffac9") ?: ""
        menuChat.namaGradColor2 = sp.getString("namaGradColor2", "#ffdbc9e9") ?: ""
        menuChat.namaOri = sp.getInt("namaOri", 6)
        menuChat.csTextColor = sp.getString("csTextColor", "#ffffffff") ?: ""
        menuChat.csGradColor1 = sp.getString("csGradColor1", "#ff03a9f4") ?: ""
        menuChat.csGradColor2 = sp.getString("csGradColor2", "#ff59B664") ?: ""
        menuChat.csOri = sp.getInt("csOri", 6)
        menuChat.chatTextColor = sp.getString("chatTextColor", "#ffffffff") ?: ""
        menuChat.chatGradColor1 = sp.getString("chatGradColor1", "#ff5856c1") ?: ""
        menuChat.chatGradColor2 = sp.getString("chatGradColor2", "#ff3420db") ?: ""
        menuChat.chatOri = sp.getInt("chatOri", 6)
        menuChat.namaTittle = sp.getString("namaTittle", "Kami siap melayani Anda") ?: ""
        menuChat.namaRemark =
            sp.getString("namaRemark", "Silahkan pilih layanan Chat yang anda perlukan") ?: ""
        menuChat.csTittle = sp.getString("csTittle", "Ngobrol Yuk") ?: ""
        menuChat.csRemark = sp.getString("csRemark", "Layanan chat untuk ngobrol dengan CS kami") ?: ""
        menuChat.chatTittle = sp.getString("chatTittle", "Chat Transaksi") ?: ""
        menuChat.chatRemark = sp.getString(
            "chatRemark",
            "Layanan chat seperti sms/messengger dan juga untuk melihat riwayat chat transaksi anda"
        ) ?: ""
        return menuChat
    }

    /**
     * Writes the login splash texts, colours and the mShowLogo boolean to "splashData". The
     * parameter is named prefix but holds a LoginSplash. The "mTextColor" and "mBackColor" keys
     * also appear in "menuSetup", but the different file keeps them apart.
     */
    @JvmStatic
    fun saveSplash(prefix: LoginSplash) {
        val sp = context.getSharedPreferences("splashData", Context.MODE_PRIVATE)
        val edt = sp.edit()
        edt.putString("mTittle", prefix.mTittle)
        edt.putString("mSubTittle", prefix.mSubTittle)
        edt.putString("mTextColor", prefix.mTextColor)
        edt.putString("mBackColor", prefix.mBackColor)
        edt.putBoolean("mShowLogo", prefix.mShowLogo)
        edt.apply()
    }

    /**
     * Restores the splash settings. The subtitle defaults to a waiting message, the text colour to
     * "#ffffffff", and mShowLogo to true, so the logo shows until a save stores false.
     */
    @JvmStatic
    fun getSplash(): LoginSplash {
        val mSetup = LoginSplash()
        val sp = context.getSharedPreferences("splashData", Context.MODE_PRIVATE)
        mSetup.mTittle = sp.getString("mTittle", "")
        mSetup.mSubTittle = sp.getString("mSubTittle", "Login dalam proses, mohon menunggu")
        mSetup.mTextColor = sp.getString("mTextColor", "#ffffffff")
        mSetup.mBackColor = sp.getString("mBackColor", "")
        mSetup.mShowLogo = sp.getBoolean("mShowLogo", true)
        return mSetup
    }
}
