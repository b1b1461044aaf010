/*
 * Mirrors Firestore documents into local settings. Each Unit-typed property getter, and
 * getRegexSukses, attaches a snapshot listener to a fixed document, copies its fields into a model
 * object and passes it to a Setup save method. Many listeners then derive code lists through
 * StringExtension and assign them to KodeExtension properties, which store them as JSON in shared
 * preferences. Listeners stay attached, so every later change to a document repeats the same copy,
 * and reading a property again adds another listener. Several handlers bracket their work with
 * menuModel.setBoo(false) and setBoo(true), and menuPos rebuilds the home grid by reading
 * menuData.
 */
package com.zalsato.extra

import android.content.Context
import com.zalsato.ActivityMain
import com.zalsato.MyApplication
import com.zalsato.R
import com.zalsato.database.DBBerita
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
import com.zalsato.model.KodeDownDft
import com.zalsato.model.KodeDownList
import com.zalsato.model.KodeDownMark
import com.zalsato.model.KodeDownTrf
import com.zalsato.model.KodeTagihan
import com.zalsato.model.KunciTrx
import com.zalsato.model.LoginSplash
import com.zalsato.model.MenuChat
import com.zalsato.model.MenuGrid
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
import com.zalsato.utils.Setup
import com.google.firebase.firestore.FirebaseFirestore
import com.kantek.xmppsdk.utils.AppLog
import java.text.SimpleDateFormat
import java.util.Locale

private const val s = "PgnActivity"

/**
 * Construction fetches the FirebaseFirestore instance into db. Every getter dereferences db with
 * !!, so db must stay non-null for any later read. The ListenerRegistration returned by each
 * addSnapshotListener call is not kept anywhere, and nothing in the class removes a listener.
 */
class FirebaseExtension {
    /**
     * This is the application context passed to every Setup save that takes one. menuSetup,
     * menuChat, prefix and snapSplash call saves without a context.
     */
    private val context: Context = MyApplication.context
    var db: FirebaseFirestore? = null

    init {
        db = FirebaseFirestore.getInstance()
    }

    /**
     * Copies setup/server2 into XmppSetup. The setup object is created once per read of this
     * property, and every snapshot of this listener then overwrites the same fields before saving
     * it again.
     */
    val xmppSetup: Unit get() {
        val setup = XmppSetup()
        // Most getters listen to one fixed document path. menu and poinHadiah attach two listeners
        // each, and menuData attaches none.
        val docRef = db!!.collection("setup").document("server2")
        // Firestore calls the listener once with the current document and again whenever that
        // document changes, so the save below repeats on each update.
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                // All listeners share this error pattern. The callback receives either an
                // exception or a snapshot, and on an exception it only logs and returns. The
                // values saved by an earlier snapshot therefore stay in effect.
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            // exists() is false when the document is absent, for example after it has been
            // deleted. In that case nothing is saved and local settings keep their last values.
            // The same guard appears in every listener.
            if (snapshot != null && snapshot.exists()) {
                // These nine strings are copied as read, so a field missing from the document is
                // stored as null.
                setup.host = snapshot.getString("host")
                setup.resource = snapshot.getString("resource")
                setup.nomorCenter = snapshot.getString("nomor")
                setup.parallel = snapshot.getString("parallel")
                setup.namaServer = snapshot.getString("namaServer")
                setup.regis = snapshot.getString("regis")
                setup.cs = snapshot.getString("cs")
                setup.wa_center = snapshot.getString("wa_center")
                setup.cs_center = snapshot.getString("cs_center")

                // getBoolean gives null for a missing field, and false is used then.
                setup.useJabber = snapshot.getBoolean("useJabber") ?: false

                setup.regex = snapshot.getString("regex") ?: ""
                setup.parallelHp = snapshot.getString("parallelHp") ?: ""
                setup.parallelSukses = snapshot.getString("parallelSukses") ?: ""
                setup.parallelGagal = snapshot.getString("parallelGagal") ?: ""
                // The value is upper-cased with Locale.ROOT, so the result does not depend on the
                // device language; for example "abc" is stored as "ABC". A missing type becomes
                // the empty string.
                setup.type = snapshot.getString("type")?.uppercase(Locale.ROOT) ?: ""
                Setup.saveXmppSetup(context, setup)
                // This logs the raw field, which prints "null" when useJabber is missing even
                // though false was saved.
                AppLog.d(snapshot.getBoolean("useJabber").toString())
            }
        }
    }

    /**
     * Copies setup/tiket into TopUp and then derives the retail code list.
     */
    val topup: Unit get() {
        val up = TopUp()
        val docRef = db!!.collection("setup").document("tiket")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                // Calling toString() on a missing String field yields the text "null" rather than
                // null, so the model and anything derived from it receive that word. The last four
                // fields use ?: "" instead and become empty strings when missing. Every other
                // listener in the class that uses toString() on a field behaves the same way.
                up.kodeTiket = snapshot.getString("kodeTiket").toString()
                up.kodeAlfa = snapshot.getString("kodeAlfa").toString()
                up.kodeIndo = snapshot.getString("kodeIndo").toString()
                up.tiketSukses = snapshot.getString("tiketSukses").toString()
                up.tiketGagal = snapshot.getString("tiketGagal").toString()
                up.nomorRetail = snapshot.getString("nomorRetail") ?: ""
                up.nominalRetail = snapshot.getString("nominalRetail") ?: ""
                up.tiketBatal = snapshot.getString("tiketBatal") ?: ""
                up.qrisUrl = snapshot.getString("qrisUrl") ?: ""
                // The save happens before the codes are derived, so a failure while deriving them
                // still leaves this TopUp saved.
                Setup.saveTopup(context, up)

                // The list is rebuilt on each snapshot and replaces what kodeRetail held. Codes
                // derived from kodeAlfa come first and those from kodeIndo follow, both through
                // getKodePasca. KodeExtension writes the result as JSON under the key
                // "kodeRetail".
                val list = ArrayList<String>()
                list.addAll(StringExtension().getKodePasca(up.kodeAlfa))
                list.addAll(StringExtension().getKodePasca(up.kodeIndo))
                KodeExtension().kodeRetail = list
            }
        }
    }

    /**
     * Copies harga/data into HargaData. The six price strings pass through toString(), while the
     * six name fields stay nullable as read.
     */
    val hargaData: Unit get() {
        val data = HargaData()
        val docRef = db!!.collection("harga").document("data")

        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }

            if (snapshot != null && snapshot.exists()) {
                data.axisData = snapshot.getString("axis").toString()
                data.indosatData = snapshot.getString("indosat").toString()
                data.smartData = snapshot.getString("smart").toString()
                data.telkomselData = snapshot.getString("telkomsel").toString()
                data.threeData = snapshot.getString("three").toString()
                data.xlData = snapshot.getString("xl").toString()
                data.axisNama = snapshot.getString("axisNama")
                data.indosatNama = snapshot.getString("indosatNama")
                data.smartNama = snapshot.getString("smartNama")
                data.telkomselNama = snapshot.getString("telkomselNama")
                data.threeNama = snapshot.getString("threeNama")
                data.xlNama = snapshot.getString("xlNama")
                Setup.saveHargaData(context, data)

                // The data code list joins the getKodeCh results in a fixed operator order: axis,
                // indosat, smart, telkomsel, three, xl. For example, if axis yields 2 codes, xl
                // yields 3 and the others none, the stored list holds 5 entries with the axis
                // codes first.
                val list = ArrayList<String>()
                list.addAll(StringExtension().getKodeCh(data.axisData))
                list.addAll(StringExtension().getKodeCh(data.indosatData))
                list.addAll(StringExtension().getKodeCh(data.smartData))
                list.addAll(StringExtension().getKodeCh(data.telkomselData))
                list.addAll(StringExtension().getKodeCh(data.threeData))
                list.addAll(StringExtension().getKodeCh(data.xlData))
                // Assigning the property writes the whole list under "kodeData". It replaces the
                // previous list even when the new one is shorter or empty.
                KodeExtension().kodeData = list
            }
        }
    }

    /**
     * Copies harga/transfer into HargaTransfer. Here the name fields also pass through toString(),
     * so a missing name is saved as "null", unlike in hargaData and hargaPaket.
     */
    val hargaTransfer: Unit get() {
        val transfer = HargaTransfer()
        val docRef = db!!.collection("harga").document("transfer")

        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }

            if (snapshot != null && snapshot.exists()) {
                transfer.axisTransfer = snapshot.getString("axis").toString()
                transfer.indosatTransfer = snapshot.getString("indosat").toString()
                transfer.smartTransfer = snapshot.getString("smart").toString()
                transfer.telkomselTransfer = snapshot.getString("telkomsel").toString()
                transfer.threeTransfer = snapshot.getString("three").toString()
                transfer.xlTransfer = snapshot.getString("xl").toString()
                transfer.axisNama = snapshot.getString("axisNama").toString()
                transfer.indosatNama = snapshot.getString("indosatNama").toString()
                transfer.smartNama = snapshot.getString("smartNama").toString()
                transfer.telkomselNama = snapshot.getString("telkomselNama").toString()
                transfer.threeNama = snapshot.getString("threeNama").toString()
                transfer.xlNama = snapshot.getString("xlNama").toString()
                Setup.saveHargaTransfer(context, transfer)

                // The list is built in the same operator order as the data list but stored under
                // "kodeVoucher". Codes derived from the transfer document are therefore the ones
                // read back through kodeVoucher.
                val list = ArrayList<String>()
                list.addAll(StringExtension().getKodeCh(transfer.axisTransfer))
                list.addAll(StringExtension().getKodeCh(transfer.indosatTransfer))
                list.addAll(StringExtension().getKodeCh(transfer.smartTransfer))
                list.addAll(StringExtension().getKodeCh(transfer.telkomselTransfer))
                list.addAll(StringExtension().getKodeCh(transfer.threeTransfer))
                list.addAll(StringExtension().getKodeCh(transfer.xlTransfer))
                KodeExtension().kodeVoucher = list
            }
        }
    }

    /**
     * Copies harga/paket into HargaPaket with the same field handling as hargaData: prices go
     * through toString() and names stay nullable.
     */
    val hargaPaket: Unit get() {
        val paket = HargaPaket()
        val docRef = db!!.collection("harga").document("paket")

        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }

            if (snapshot != null && snapshot.exists()) {
                paket.axisPaket = snapshot.getString("axis").toString()
                paket.indosatPaket = snapshot.getString("indosat").toString()
                paket.smartPaket = snapshot.getString("smart").toString()
                paket.telkomselPaket = snapshot.getString("telkomsel").toString()
                paket.threePaket = snapshot.getString("three").toString()
                paket.xlPaket = snapshot.getString("xl").toString()
                paket.axisNama = snapshot.getString("axisNama")
                paket.indosatNama = snapshot.getString("indosatNama")
                paket.smartNama = snapshot.getString("smartNama")
                paket.telkomselNama = snapshot.getString("telkomselNama")
                paket.threeNama = snapshot.getString("threeNama")
                paket.xlNama = snapshot.getString("xlNama")
                Setup.saveHargaPaket(context, paket)

                // The list uses operator order axis, indosat, smart, telkomsel, three, xl, and the
                // result replaces kodePaket as a whole.
                val list = ArrayList<String>()
                list.addAll(StringExtension().getKodeCh(paket.axisPaket))
                list.addAll(StringExtension().getKodeCh(paket.indosatPaket))
                list.addAll(StringExtension().getKodeCh(paket.smartPaket))
                list.addAll(StringExtension().getKodeCh(paket.telkomselPaket))
                list.addAll(StringExtension().getKodeCh(paket.threePaket))
                list.addAll(StringExtension().getKodeCh(paket.xlPaket))
                KodeExtension().kodePaket = list
            }
        }
    }

    /**
     * Copies harga/token into HargaToken. All six fields stay nullable as read, and only the token
     * string feeds the code list.
     */
    val hargaToken: Unit get() {
        val token = HargaToken()
        val docRef = db!!.collection("harga").document("token")

        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }

            if (snapshot != null && snapshot.exists()) {
                token.token = snapshot.getString("token")
                token.tokenNama = snapshot.getString("tokenNama")
                token.tokenCek = snapshot.getString("tokenCek")
                token.tokenRegex = snapshot.getString("tokenRegex")
                token.tokenGagal = snapshot.getString("tokenGagal")
                token.formatToken = snapshot.getString("formatToken")
                Setup.saveHargaToken(context, token)

                // A missing "token" gives no codes; saveHargaToken has already stored the rest.
                KodeExtension().kodeToken = StringExtension().getKodeCh(token.token ?: "")
            }
        }
    }

    /**
     * Copies harga/pulsa into HargaPulsa. Unlike the data, transfer and paket documents, it has a
     * seventh operator, byu, and every price stays nullable instead of passing through toString().
     */
    val hargaPulsa: Unit get() {
        val pulsa = HargaPulsa()
        val docRef = db!!.collection("harga").document("pulsa")

        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }

            if (snapshot != null && snapshot.exists()) {
                pulsa.axisPulsa = snapshot.getString("axis")
                pulsa.indosatPulsa = snapshot.getString("indosat")
                pulsa.smartPulsa = snapshot.getString("smart")
                pulsa.telkomselPulsa = snapshot.getString("telkomsel")
                pulsa.threePulsa = snapshot.getString("three")
                pulsa.xlPulsa = snapshot.getString("xl")
                pulsa.byuPulsa = snapshot.getString("byu")
                pulsa.axisNama = snapshot.getString("axisNama")
                pulsa.indosatNama = snapshot.getString("indosatNama")
                pulsa.smartNama = snapshot.getString("smartNama")
                pulsa.telkomselNama = snapshot.getString("telkomselNama")
                pulsa.threeNama = snapshot.getString("threeNama")
                pulsa.xlNama = snapshot.getString("xlNama")
                pulsa.byuNama = snapshot.getString("byuNama")
                Setup.saveHargaPulsa(context, pulsa)

                // A missing operator price field contributes no codes; the others are still
                // handed to setKodePulsa.
                val list = ArrayList<String>()
                pulsa.axisPulsa?.let { list.addAll(StringExtension().getKodeCh(it)) }
                pulsa.indosatPulsa?.let { list.addAll(StringExtension().getKodeCh(it)) }
                pulsa.smartPulsa?.let { list.addAll(StringExtension().getKodeCh(it)) }
                pulsa.telkomselPulsa?.let { list.addAll(StringExtension().getKodeCh(it)) }
                pulsa.threePulsa?.let { list.addAll(StringExtension().getKodeCh(it)) }
                pulsa.xlPulsa?.let { list.addAll(StringExtension().getKodeCh(it)) }
                // byu codes are appended last, after the six operators shared with the other price
                // documents.
                pulsa.byuPulsa?.let { list.addAll(StringExtension().getKodeCh(it)) }
                KodeExtension().kodePulsa = list
            }
        }
    }

    /**
     * Copies harga/vtv into HargaVtv. vtvTransit defaults to false, and menuData later passes the
     * saved flag as the last argument of the Vtv grid entry.
     */
    val hargaVtv: Unit get() {
        val vtv = HargaVtv()
        val docRef = db!!.collection("harga").document("vtv")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                vtv.harga_vtv = snapshot.getString("harga_vtv")
                vtv.nama_vtv = snapshot.getString("nama_vtv")
                vtv.vtvTransit = snapshot.getBoolean("vtvTransit") ?: false
                Setup.saveHargaVtv(context, vtv)

                // A missing "harga_vtv" gives no codes. The codes come from getKodeCh, like the
                // other price documents.
                KodeExtension().kodeVtv = StringExtension().getKodeCh(vtv.harga_vtv ?: "")
            }
        }
    }

    /**
     * Copies harga/wallet into HargaWallet and derives the wallet codes. All of this runs between
     * setBoo(false) before and setBoo(true) after.
     */
    val hargaWallet: Unit get() {
        val wallet = HargaWallet()
        val docRef = db!!.collection("harga").document("wallet")

        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }

            if (snapshot != null && snapshot.exists()) {
                // Both getInstance() and menuModel are dereferenced with !!. A snapshot that
                // arrives while ActivityMain has no instance or no menuModel throws here, and
                // nothing below runs. The menu, menuIcon, menuNama and menuPos listeners use ?.
                // instead and simply skip the call.
                ActivityMain.getInstance()!!.menuModel!!.setBoo(false)
                wallet.harga_wallet = snapshot.getString("harga_wallet")
                wallet.nama_wallet = snapshot.getString("nama_wallet")
                // The check, regex and failure strings default to empty text and walletTransit
                // defaults to false, so these four are never stored as null. menuData reads
                // walletTransit for the Wallet grid entry.
                wallet.walletCek = snapshot.getString("walletCek") ?: ""
                wallet.walletRegex = snapshot.getString("walletRegex") ?: ""
                wallet.walletGagal = snapshot.getString("walletGagal") ?: ""
                wallet.walletTransit = snapshot.getBoolean("walletTransit") ?: false
                Setup.saveHargaWallet(context, wallet)

                // A missing "harga_wallet" gives no codes.
                KodeExtension().kodeWallet = StringExtension().getKodeCh(wallet.harga_wallet ?: "")
                // This is reached only when every step since setBoo(false) finished. If a step in
                // between throws, setBoo(true) is not called for this snapshot.
                ActivityMain.getInstance()!!.menuModel!!.setBoo(true)
            }
        }
    }

    /**
     * Copies harga/vtk into HargaVtk. Only the two strings are read, and menuData gives the Vtk
     * entry a fixed false transit flag.
     */
    val hargaVtk: Unit get() {
        val vtk = HargaVtk()
        val docRef = db!!.collection("harga").document("vtk")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                vtk.harga_vtk = snapshot.getString("harga_vtk")
                vtk.nama_vtk = snapshot.getString("nama_vtk")
                Setup.saveHargaVtk(context, vtk)

                // A missing "harga_vtk" gives no codes; the save has already run.
                KodeExtension().kodeVtk = StringExtension().getKodeCh(vtk.harga_vtk ?: "")
            }
        }
    }

    /**
     * The bill documents derive their codes from the "bayar" string through getKodePasca rather
     * than getKodeCh. In each one a missing bayar field gives no codes.
     */
    val hargaEcom: Unit get() {
        val ecom = TagihEcom()
        val docRef = db!!.collection("tagih").document("ecom")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                ecom.harga_ecom = snapshot.getString("harga_ecom")
                ecom.bayar_ecom = snapshot.getString("bayar_ecom")
                ecom.nama_ecom = snapshot.getString("nama_ecom")
                ecom.regex_ecom = snapshot.getString("regex_ecom")
                ecom.gagal_ecom = snapshot.getString("gagal_ecom")
                // ecomTransit defaults to false and later becomes the transit flag of the Ecom
                // grid entry.
                ecom.ecomTransit = snapshot.getBoolean("ecomTransit") ?: false
                Setup.saveEcom(context, ecom)

                KodeExtension().kodeEcom = StringExtension().getKodePasca(ecom.bayar_ecom ?: "")
            }
        }
    }

    /**
     * Copies tagih/pgn into TagihPgn. This document has no transit flag, and menuData passes false
     * for the Pgn entry.
     */
    val hargaPgn: Unit get() {
        val pgn = TagihPgn()
        val docRef = db!!.collection("tagih").document("pgn")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                pgn.harga_pgn = snapshot.getString("harga_pgn")
                pgn.bayar_pgn = snapshot.getString("bayar_pgn")
                pgn.nama_pgn = snapshot.getString("nama_pgn")
                pgn.regex_pgn = snapshot.getString("regex_pgn")
                pgn.gagal_pgn = snapshot.getString("gagal_pgn")
                Setup.savePgn(context, pgn)

                KodeExtension().kodePgn = StringExtension().getKodePasca(pgn.bayar_pgn ?: "")
            }
        }
    }

    /**
     * Copies tagih/ppob into TagihPpob. ppobTransit defaults to false and feeds the Ppob grid
     * entry.
     */
    val hargaPpob: Unit get() {
        val ppob = TagihPpob()
        val docRef = db!!.collection("tagih").document("ppob")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                ppob.harga_ppob = snapshot.getString("harga_ppob")
                ppob.bayar_ppob = snapshot.getString("bayar_ppob")
                ppob.nama_ppob = snapshot.getString("nama_ppob")
                ppob.regex_ppob = snapshot.getString("regex_ppob")
                ppob.gagal_ppob = snapshot.getString("gagal_ppob")
                ppob.ppobTransit = snapshot.getBoolean("ppobTransit") ?: false
                Setup.savePpob(context, ppob)

                KodeExtension().kodePpob = StringExtension().getKodePasca(ppob.bayar_ppob ?: "")
            }
        }
    }

    /**
     * Copies tagih/hp into TagihHp. No transit flag is read, and the Hp grid entry gets false.
     */
    val hargaHp: Unit get() {
        val hp = TagihHp()
        val docRef = db!!.collection("tagih").document("hp")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                hp.harga_hp = snapshot.getString("harga_hp")
                hp.bayar_hp = snapshot.getString("bayar_hp")
                hp.nama_hp = snapshot.getString("nama_hp")
                hp.regex_hp = snapshot.getString("regex_hp")
                hp.gagal_hp = snapshot.getString("gagal_hp")
                Setup.saveHp(context, hp)

                KodeExtension().kodeHp = StringExtension().getKodePasca(hp.bayar_hp ?: "")
            }
        }
    }

    /**
     * Copies tagih/kredit into TagihKredit. kreditTransit defaults to false and feeds the Kredit
     * grid entry.
     */
    val hargaKredit: Unit get() {
        val kredit = TagihKredit()
        val docRef = db!!.collection("tagih").document("kredit")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                kredit.harga_kredit = snapshot.getString("harga_kredit")
                kredit.bayar_kredit = snapshot.getString("bayar_kredit")
                kredit.nama_kredit = snapshot.getString("nama_kredit")
                kredit.regex_kredit = snapshot.getString("regex_kredit")
                kredit.gagal_kredit = snapshot.getString("gagal_kredit")
                kredit.kreditTransit = snapshot.getBoolean("kreditTransit") ?: false
                Setup.saveKredit(context, kredit)

                KodeExtension().kodeKredit = StringExtension().getKodePasca(kredit.bayar_kredit ?: "")
            }
        }
    }

    /**
     * Copies tagih/tv into TagihTv. tvTransit defaults to false and feeds the Tv grid entry.
     */
    val hargaTv: Unit get() {
        val tv = TagihTv()
        val docRef = db!!.collection("tagih").document("tv")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                tv.harga_tv = snapshot.getString("harga_tv")
                tv.bayar_tv = snapshot.getString("bayar_tv")
                tv.nama_tv = snapshot.getString("nama_tv")
                tv.regex_tv = snapshot.getString("regex_tv")
                tv.gagal_tv = snapshot.getString("gagal_tv")
                tv.tvTransit = snapshot.getBoolean("tvTransit") ?: false
                Setup.saveTv(context, tv)

                KodeExtension().kodeTv = StringExtension().getKodePasca(tv.bayar_tv ?: "")
            }
        }
    }

    /**
     * Copies regex/harga into its own RegexInput. cek_harga goes through toString(), so a missing
     * field is saved as "null", while the two split fields stay nullable. No code list is derived.
     */
    val regexHarga: Unit get() {
        val input = RegexInput()
        val docRef = db!!.collection("regex").document("harga")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                input.regexCek = snapshot.getString("cek_harga").toString()
                input.hargaSplit = snapshot.getString("split_harga")
                input.regexSplit = snapshot.getString("regex_harga")
                Setup.saveCekHarga(context, input)
            }
        }
    }

    /**
     * Copies the fifteen sn_ keys of regex/sn into a different RegexInput from the one regexHarga
     * fills. Each save therefore carries only the fields its own document supplies.
     */
    val regexSn: Unit get() {
        val input = RegexInput()
        val docRef = db!!.collection("regex").document("sn")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {

                input.regexSnPasca = snapshot.getString("sn_pasca")
                input.regexSnBpjs = snapshot.getString("sn_bpjs")
                input.regexSnPdam = snapshot.getString("sn_pdam")
                input.regexSnTelkom = snapshot.getString("sn_telkom")
                input.regexSnKredit = snapshot.getString("sn_kredit")
                input.regexSnTv = snapshot.getString("sn_tv")
                input.regexSnToken = snapshot.getString("sn_token")
                input.regexSnBulk = snapshot.getString("sn_bulk")
                input.regexSnEcom = snapshot.getString("sn_ecom")
                input.regexSnHp = snapshot.getString("sn_hp")
                input.regexSnPgn = snapshot.getString("sn_pgn")
                input.regexSnPpob = snapshot.getString("sn_ppob")
                input.regexSnDigi = snapshot.getString("sn_digi")
                input.regexSnOnly = snapshot.getString("sn_only")
                input.regexSnPbb = snapshot.getString("sn_pbb")
                Setup.saveRegexSn(context, input)
            }
        }
    }

    /**
     * Copies tagih/bpjs. The bpjs, pdam, pln and telkom getters share the KodeTagihan type, but
     * each creates its own instance. The object saved here holds only bpjs fields, and the others
     * keep whatever KodeTagihan starts with.
     */
    val tagihBpjs: Unit get() {
        val tagihan = KodeTagihan()
        val docRef = db!!.collection("tagih").document("bpjs")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                // The generic keys kode_cek and kode_bayar also appear in the pdam, pbb, pln and
                // telkom documents. Here they land in the bpjs-specific fields.
                tagihan.kodeCekBpjs = snapshot.getString("kode_cek")
                tagihan.kodeBayarBpjs = snapshot.getString("kode_bayar")
                tagihan.regex_bpjs = snapshot.getString("regex_bpjs")
                tagihan.gagal_bpjs = snapshot.getString("gagal_bpjs")
                tagihan.namaBpjs = snapshot.getString("nama_bpjs")
                Setup.saveBpjs(context, tagihan)

                // A missing "kode_bayar" in the bpjs document gives no codes.
                KodeExtension().kodeBpjs = StringExtension().getKodePasca(tagihan.kodeBayarBpjs ?: "")
            }
        }
    }

    /**
     * Copies tagih/pdam, including its wilayah and area fields, into its own KodeTagihan and saves
     * it through savePdam.
     */
    val tagihPdam: Unit get() {
        val tagihan = KodeTagihan()
        val docRef = db!!.collection("tagih").document("pdam")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                tagihan.kodeCekPdam = snapshot.getString("kode_cek")
                tagihan.kodeBayarPdam = snapshot.getString("kode_bayar")
                tagihan.wilayahPdam = snapshot.getString("wilayah")
                tagihan.areaPdam = snapshot.getString("area")
                tagihan.regex_pdam = snapshot.getString("regex_pdam")
                tagihan.gagal_pdam = snapshot.getString("gagal_pdam")
                Setup.savePdam(context, tagihan)

                // A missing "kode_bayar" in the pdam document gives no codes.
                KodeExtension().kodePdam = StringExtension().getKodePasca(tagihan.kodeBayarPdam ?: "")
            }
        }
    }

    /**
     * Copies tagih/pbb into TagihPbb. The keys match the pdam document, but the model type and
     * save method are separate.
     */
    val tagihPbb: Unit get() {
        val pbb = TagihPbb()
        val docRef = db!!.collection("tagih").document("pbb")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                pbb.kodeCekPbb = snapshot.getString("kode_cek")
                pbb.kodeBayarPbb = snapshot.getString("kode_bayar")
                pbb.wilayahPbb = snapshot.getString("wilayah")
                pbb.areaPbb = snapshot.getString("area")
                pbb.regex_pbb = snapshot.getString("regex_pbb")
                pbb.gagal_pbb = snapshot.getString("gagal_pbb")
                Setup.savePbb(context, pbb)

                // A missing "kode_bayar" in the pbb document gives no codes.
                KodeExtension().kodePbb = StringExtension().getKodePasca(pbb.kodeBayarPbb ?: "")
            }
        }
    }

    /**
     * Copies tagih/bulk into TagihBulk, storing all ten strings as read, nulls included.
     */
    val tagihBulk: Unit get() {
        val bulk = TagihBulk()
        val docRef = db!!.collection("tagih").document("bulk")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {

                bulk.cek_bulk = snapshot.getString("cek_bulk")
                bulk.bayar_bulk = snapshot.getString("bayar_bulk")
                bulk.kode_bulk = snapshot.getString("kode_bulk")
                bulk.nama_bulk = snapshot.getString("nama_bulk")
                bulk.regexCekBulk = snapshot.getString("regexCekBulk")
                bulk.gagal_bulk = snapshot.getString("gagal_bulk")
                bulk.jenis_bulk = snapshot.getString("jenis_bulk")
                bulk.formatcek_bulk = snapshot.getString("formatcek_bulk")
                bulk.formatbayar_bulk = snapshot.getString("formatbayar_bulk")
                bulk.trx_bulk = snapshot.getString("trx_bulk")
                Setup.saveBulk(context, bulk)

                // getKodeBulk needs kode_bulk, bayar_bulk and formatbayar_bulk. If any of them is
                // missing, !! throws after saveBulk has already run, so the saved model is updated
                // while kodeBulk keeps its previous list.
                KodeExtension().kodeBulk = (
                    StringExtension().getKodeBulk(
                        bulk.kode_bulk!!,
                        bulk.bayar_bulk!!,
                        bulk.formatbayar_bulk!!
                    )
                )
            }
        }
    }

    /**
     * Copies tagih/pln into KodeTagihan. The admin key is stored as namaAdminPasca, and the object
     * is saved through savePasca.
     */
    val tagihPln: Unit get() {
        val tagihan = KodeTagihan()
        val docRef = db!!.collection("tagih").document("pln")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                tagihan.kodeCekPasca = snapshot.getString("kode_cek")
                tagihan.kodeBayarPasca = snapshot.getString("kode_bayar")
                tagihan.namaAdminPasca = snapshot.getString("admin")
                tagihan.regex_pln = snapshot.getString("regex_pln")
                tagihan.gagal_pln = snapshot.getString("gagal_pln")
                Setup.savePasca(context, tagihan)

                // A missing "kode_bayar" in the pln document gives no codes. The codes go to
                // setKodePasca.
                KodeExtension().kodePasca = StringExtension().getKodePasca(tagihan.kodeBayarPasca ?: "")
            }
        }
    }

    /**
     * Copies tagih/telkom. Only kode_bayar falls back to empty text, and that value feeds
     * getKodePasca.
     */
    val tagihTelkom: Unit get() {
        val tagihan = KodeTagihan()
        val docRef = db!!.collection("tagih").document("telkom")

        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }

            if (snapshot != null && snapshot.exists()) {
                tagihan.kodeCekTelkom = snapshot.getString("kode_cek")
                tagihan.kodeBayarTelkom = snapshot.getString("kode_bayar") ?: ""
                tagihan.regex_telkom = snapshot.getString("regex_telkom")
                tagihan.gagal_telkom = snapshot.getString("gagal_telkom")
                tagihan.namaTelkom = snapshot.getString("nama_telkom")
                Setup.saveTelkom(context, tagihan)

                KodeExtension().kodeTelkom = StringExtension().getKodePasca(tagihan.kodeBayarTelkom!!)
            }
        }
    }

    /**
     * Copies downline/list into KodeDownList and only saves it. None of the four downline
     * documents derives a code list.
     */
    val kodeDownList: Unit get() {
        val list = KodeDownList()
        val docRef = db!!.collection("downline").document("list")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                list.kode_ldl = snapshot.getString("kode_ldl")
                list.kode_ldl2 = snapshot.getString("kode_ldl2")
                list.kunci_ldl = snapshot.getString("kunci_ldl")
                Setup.saveDownList(context, list)
            }
        }
    }

    /**
     * Copies downline/trf into KodeDownTrf, saving five strings as read.
     */
    val kodeDownTrf: Unit get() {
        val trf = KodeDownTrf()
        val docRef = db!!.collection("downline").document("trf")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                trf.kunci_trf = snapshot.getString("kunci_trf")
                trf.gagal_trf = snapshot.getString("gagal_trf")
                trf.kode_trf = snapshot.getString("kode_trf")
                trf.kode_trk = snapshot.getString("kode_trk")
                trf.kunci_trk = snapshot.getString("kunci_trk")
                Setup.saveDownTrf(context, trf)
            }
        }
    }

    /**
     * Copies downline/dft into KodeDownDft, saving three strings as read.
     */
    val kodeDownDft: Unit get() {
        val dft = KodeDownDft()
        val docRef = db!!.collection("downline").document("dft")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                dft.kode_dft = snapshot.getString("kode_dft")
                dft.nama_dft = snapshot.getString("nama_dft")
                dft.sukses_dft = snapshot.getString("sukses_dft")
                Setup.saveDownDft(context, dft)
            }
        }
    }

    /**
     * Copies downline/mark into KodeDownMark, saving four strings as read.
     */
    val kodeDownMark: Unit get() {
        val mark = KodeDownMark()
        val docRef = db!!.collection("downline").document("mark")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                mark.ubah_markup1 = snapshot.getString("ubah_markup1")
                mark.kunci_ubah = snapshot.getString("kunci_ubah")
                mark.cek_markup1 = snapshot.getString("cek_markup1")
                mark.kunci_cek = snapshot.getString("kunci_cek")
                Setup.saveDownMark(context, mark)
            }
        }
    }

    /**
     * Copies harga/game into HargaGame between setBoo(false) and setBoo(true), with the same !!
     * dereferences of ActivityMain as the wallet listener.
     */
    val hargaGame: Unit get() {
        val game = HargaGame()
        val docRef = db!!.collection("harga").document("game")

        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                ActivityMain.getInstance()!!.menuModel!!.setBoo(false)
                // harga_game goes through toString(), so a missing field is saved as "null", and
                // that same text is what getKodeCh receives. gameTransit defaults to false and
                // feeds the Game grid entry.
                game.harga_game = snapshot.getString("harga_game").toString()
                game.nama_game = snapshot.getString("nama_game").toString()
                game.gameTransit = snapshot.getBoolean("gameTransit") ?: false
                Setup.saveHargaGame(context, game)

                KodeExtension().kodeGames = StringExtension().getKodeCh(game.harga_game)
                ActivityMain.getInstance()!!.menuModel!!.setBoo(true)
            }
        }
    }

    /**
     * This is a function rather than a Unit property, but it likewise only registers a listener,
     * on regex/sukses. Each snapshot is split into three saves. Regex strings go into RegexInput,
     * result keywords into one KunciTrx, and rgx-prefixed patterns into a second KunciTrx. All
     * fields use toString(), so missing keys are stored as "null".
     */
    fun getRegexSukses() {
        val input = RegexInput()
        val kunciTrx = KunciTrx()
        val rgxKunci = KunciTrx()
        val docRef = db!!.collection("regex").document("sukses")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                ActivityMain.getInstance()!!.menuModel!!.setBoo(false)
                input.regexSukses = snapshot.getString("sukses").toString()
                input.regexFisik = snapshot.getString("fisik").toString()
                input.regexDobel = snapshot.getString("dobel").toString()
                Setup.saveSukses(context, input)

                kunciTrx.tujuanSalah = snapshot.getString("tujuan_salah").toString()
                kunciTrx.pinSalah = snapshot.getString("pin_salah").toString()
                kunciTrx.saldoKurang = snapshot.getString("saldo_kurang").toString()
                kunciTrx.gangguan = snapshot.getString("gangguan").toString()
                kunciTrx.diproses = snapshot.getString("diproses").toString()
                kunciTrx.masihDiproses = snapshot.getString("masih_diproses").toString()
                kunciTrx.gagal = snapshot.getString("gagal").toString()
                Setup.saveKunci(context, kunciTrx)

                // rgxKunci is a separate KunciTrx from kunciTrx, so saveRgxKunci receives only the
                // rgx fields and saveKunci only the plain ones.
                rgxKunci.rgxTujuanSalah = snapshot.getString("rgxtujuan_salah").toString()
                rgxKunci.rgxPinSalah = snapshot.getString("rgxpin_salah").toString()
                rgxKunci.rgxSaldoKurang = snapshot.getString("rgxsaldo_kurang").toString()
                rgxKunci.rgxGangguan = snapshot.getString("rgxgangguan").toString()
                rgxKunci.rgxDiproses = snapshot.getString("rgxdiproses").toString()
                rgxKunci.rgxMasihDiproses = snapshot.getString("rgxmasih_diproses").toString()
                rgxKunci.rgxRefund = snapshot.getString("rgxRefund").toString()
                Setup.saveRgxKunci(context, rgxKunci)
                ActivityMain.getInstance()!!.menuModel!!.setBoo(true)
            }
        }
    }

    /**
     * Copies setup/iklan into IklanImage between setBoo(false) and setBoo(true), dereferencing
     * ActivityMain with !! as the wallet listener does.
     */
    val iklan: Unit get() {
        val image = IklanImage()
        val docRef = db!!.collection("setup").document("iklan")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                ActivityMain.getInstance()!!.menuModel!!.setBoo(false)
                // The five URLs stay nullable, while the matching text, tag and psn fields below
                // default to empty text.
                image.url1 = snapshot.getString("url1")
                image.url2 = snapshot.getString("url2")
                image.url3 = snapshot.getString("url3")
                image.url4 = snapshot.getString("url4")
                image.url5 = snapshot.getString("url5")

                image.text1 = snapshot.getString("text1") ?: ""
                image.text2 = snapshot.getString("text2") ?: ""
                image.text3 = snapshot.getString("text3") ?: ""
                image.text4 = snapshot.getString("text4") ?: ""
                image.text5 = snapshot.getString("text5") ?: ""

                image.tag1 = snapshot.getString("tag1") ?: ""
                image.tag2 = snapshot.getString("tag2") ?: ""
                image.tag3 = snapshot.getString("tag3") ?: ""
                image.tag4 = snapshot.getString("tag4") ?: ""
                image.tag5 = snapshot.getString("tag5") ?: ""

                image.psn1 = snapshot.getString("psn1") ?: ""
                image.psn2 = snapshot.getString("psn2") ?: ""
                image.psn3 = snapshot.getString("psn3") ?: ""
                image.psn4 = snapshot.getString("psn4") ?: ""
                image.psn5 = snapshot.getString("psn5") ?: ""

                // The document key url6 is stored as iklan6. iklanColor stays nullable here,
                // although menuData reads getIklan(context).iklanColor with !! for every grid
                // entry.
                image.iklan6 = snapshot.getString("url6")
                image.iklanColor = snapshot.getString("iklanColor")

                // A missing tinggi is saved as the string "130".
                image.tinggi = snapshot.getString("tinggi") ?: "130"
                Setup.saveIklan(context, image)

                ActivityMain.getInstance()!!.menuModel!!.setBoo(true)
            }
        }
    }

    val strukLogo: Unit get() {
        val logo = StrukLogo()
        val docRef = db!!.collection("setup").document("logo")

        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {

                logo.logoUrl = snapshot.getString("logoUrl")
                logo.logoLay = snapshot.getString("logoLay")
                logo.akhiran = snapshot.getString("akhiran")

                Setup.saveLogo(context, logo)
            }
        }
    }

    /**
     * Attaches two listeners, to setup/menu and setup/grid. Both write into the same MenuMenu
     * object and each saves it through saveMenu. Both call setBoo through ?., so they still run
     * when ActivityMain has no instance.
     */
    val menu: Unit get() {
        val menu = MenuMenu()
        val docRef = db!!.collection("setup").document("menu")

        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }

            if (snapshot != null && snapshot.exists()) {
                ActivityMain.getInstance()?.menuModel?.setBoo(false)
                // A switch is overwritten only when its boolean is present in the document. A
                // missing one keeps its value from an earlier snapshot, or the object's initial
                // value on the first snapshot.
                snapshot.getBoolean("pulsa")?.let { menu.isSwitcher_pulsagGet = it }
                snapshot.getBoolean("data")?.let { menu.isSwitcher_dataGet = it }
                snapshot.getBoolean("paket")?.let { menu.isSwitcher_paketGet = it }
                snapshot.getBoolean("vdata")?.let { menu.isSwitcher_vdataGet = it }
                snapshot.getBoolean("token")?.let { menu.isSwitcher_tokenGet = it }
                snapshot.getBoolean("pln")?.let { menu.isSwitcher_plnGet = it }
                snapshot.getBoolean("bpjs")?.let { menu.isSwitcher_bpjsGet = it }
                snapshot.getBoolean("telkom")?.let { menu.isSwitcher_telkomGet = it }
                snapshot.getBoolean("pdam")?.let { menu.isSwitcher_pdamGet = it }
                snapshot.getBoolean("wallet")?.let { menu.isSwitcher_walletGet = it }
                snapshot.getBoolean("game")?.let { menu.isSwitcher_gamesGet = it }
                snapshot.getBoolean("kredit")?.let { menu.isSwitcher_kreditGet = it }
                snapshot.getBoolean("tv")?.let { menu.isSwitcher_tvGet = it }
                snapshot.getBoolean("bulk")?.let { menu.isSwitcher_bulkGet = it }
                snapshot.getBoolean("hp")?.let { menu.isSwitcher_hpGet = it }
                snapshot.getBoolean("ecom")?.let { menu.isSwitcher_ecomGet = it }
                snapshot.getBoolean("vtv")?.let { menu.isSwitcher_vtvGet = it }
                snapshot.getBoolean("vtk")?.let { menu.isSwitcher_vtkGet = it }
                snapshot.getBoolean("pgn")?.let { menu.isSwitcher_pgnGet = it }
                snapshot.getBoolean("ppob")?.let { menu.isSwitcher_ppobGet = it }
                snapshot.getBoolean("kios")?.let { menu.isSwitcher_kiosGet = it }
                snapshot.getBoolean("digi")?.let { menu.isSwitcher_digiGet = it }
                snapshot.getBoolean("only")?.let { menu.isSwitcher_onlyGet = it }
                snapshot.getBoolean("pbb")?.let { menu.isSwitcher_pbbGet = it }

                Setup.saveMenu(context, menu)
                // This logs the grid field of the menu document, which may be null. The grid
                // listener below is the one that stores gridLay.
                AppLog.d("Listen GridLay" + snapshot.getString("grid"))
                ActivityMain.getInstance()?.menuModel?.setBoo(true)
            }
        }

        // Because menu is shared, each save carries both halves. If the grid snapshot arrives
        // first, saveMenu receives gridLay and backColor while the switches still hold their
        // initial values. The next menu snapshot then saves both sets together.
        val gridLay = db!!.collection("setup").document("grid")

        gridLay.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }

            if (snapshot != null && snapshot.exists()) {
                ActivityMain.getInstance()?.menuModel?.setBoo(false)
                // gridLay and backColor are the only fields this document sets. The switch fields
                // keep whatever the menu listener last wrote into the shared object.
                menu.gridLay = snapshot.getString("grid")
                menu.backColor = snapshot.getString("backColor")

                Setup.saveMenu(context, menu)
                AppLog.d("Listen GridLay" + snapshot.getString("grid"))
                ActivityMain.getInstance()?.menuModel?.setBoo(true)
            }
        }
    }

    /**
     * Copies regex/saldo into RegexSaldo. format_saldo is required through !!, so a document
     * without it throws before anything is saved. The four regex strings may be null.
     */
    val regexSaldo: Unit get() {
        val saldo = RegexSaldo()
        val docRef = db!!.collection("regex").document("saldo")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {

                saldo.formatCekSaldo = snapshot.getString("format_saldo")!!
                saldo.regexCekSaldo = snapshot.getString("cek_saldo")
                saldo.regexGetSaldo = snapshot.getString("get_saldo")
                saldo.regexTambahSaldo = snapshot.getString("tambah_saldo")
                saldo.regexKurangSaldo = snapshot.getString("kurang_saldo")
                Setup.saveRegexSaldo(context, saldo)
            }
        }
    }

    /**
     * Attaches listeners to setup/poin and setup/poin2 that share one PoinHadiah. Each savePoin
     * writes the whole object. A poin snapshot therefore also saves the last switchPoin seen, and
     * a poin2 snapshot saves the last poin strings again.
     */
    val poinHadiah: Unit get() {
        val hadiah = PoinHadiah()
        val docRef = db!!.collection("setup").document("poin")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {

                hadiah.cekPoin = snapshot.getString("cekPoin")
                hadiah.tukarPoin = snapshot.getString("tukarPoin")
                hadiah.regexPoin = snapshot.getString("regexPoin")
                hadiah.tukarSukses = snapshot.getString("tukarSukses")
                hadiah.tukarGagal = snapshot.getString("tukarGagal")

                hadiah.urlPoin1 = snapshot.getString("urlPoin1")
                hadiah.urlPoin2 = snapshot.getString("urlPoin2")
                hadiah.urlPoin3 = snapshot.getString("urlPoin3")
                hadiah.urlPoin4 = snapshot.getString("urlPoin4")
                hadiah.urlPoin5 = snapshot.getString("urlPoin5")

                hadiah.smsPoin = snapshot.getString("smsPoin")
                hadiah.tukarSaldo = snapshot.getString("tukarSaldo")
                Setup.savePoin(context, hadiah)
            }
        }

        val docRef2 = db!!.collection("setup").document("poin2")
        docRef2.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                // switchPoin changes only when the field is present; otherwise the earlier value
                // stays in the shared object.
                snapshot.getBoolean("switchPoin")?.let { hadiah.switchPoin = it }

                Setup.savePoin(context, hadiah)
            }
        }
    }

    /**
     * Copies setup/icon into MenuIcon: twenty-four icon URLs, one per grid entry in menuData. The
     * setBoo calls use ?., so a missing ActivityMain just skips them.
     */
    val menuIcon: Unit get() {
        val icon = MenuIcon()
        val docRef = db!!.collection("setup").document("icon")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                ActivityMain.getInstance()?.menuModel?.setBoo(false)
                icon.pulsaUrl = snapshot.getString("pulsaUrl")
                icon.dataUrl = snapshot.getString("dataUrl")
                icon.paketUrl = snapshot.getString("paketUrl")
                icon.vdataUrl = snapshot.getString("vdataUrl")
                icon.tokenUrl = snapshot.getString("tokenUrl")
                icon.plnUrl = snapshot.getString("plnUrl")
                icon.bpjsUrl = snapshot.getString("bpjsUrl")
                icon.telkomUrl = snapshot.getString("telkomUrl")
                icon.pdamUrl = snapshot.getString("pdamUrl")
                icon.walletUrl = snapshot.getString("walletUrl")
                icon.gamesUrl = snapshot.getString("gamesUrl")
                icon.hpUrl = snapshot.getString("hpUrl")
                icon.kreditUrl = snapshot.getString("kreditUrl")
                icon.tvUrl = snapshot.getString("tvUrl")
                icon.bulkUrl = snapshot.getString("bulkUrl")
                icon.ecomUrl = snapshot.getString("ecomUrl")
                icon.vtvUrl = snapshot.getString("vtvUrl")
                icon.vtkUrl = snapshot.getString("vtkUrl")
                icon.pgnUrl = snapshot.getString("pgnUrl")
                icon.ppobUrl = snapshot.getString("ppobUrl")
                icon.kiosUrl = snapshot.getString("kiosUrl")
                icon.digiUrl = snapshot.getString("digiUrl")
                icon.onlyUrl = snapshot.getString("onlyUrl")
                icon.pbbUrl = snapshot.getString("pbbUrl")

                Setup.saveIcon(context, icon)
                ActivityMain.getInstance()?.menuModel?.setBoo(true)
            }
        }
    }

    /**
     * Copies setup/nama_menu into its own MenuMenu, filling only the twenty-four text fields. It
     * saves them through saveMenuNama, separately from the object the menu getter uses.
     */
    val menuNama: Unit get() {
        val menu = MenuMenu()
        val docRef = db!!.collection("setup").document("nama_menu")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }

            if (snapshot != null && snapshot.exists()) {
                ActivityMain.getInstance()?.menuModel?.setBoo(false)
                menu.pulsaText = snapshot.getString("pulsaText")
                menu.dataText = snapshot.getString("dataText")
                menu.paketText = snapshot.getString("paketText")
                menu.vdataText = snapshot.getString("vdataText")
                menu.tokenText = snapshot.getString("tokenText")
                menu.plnText = snapshot.getString("plnText")
                menu.bpjsText = snapshot.getString("bpjsText")
                menu.telkomText = snapshot.getString("telkomText")
                menu.pdamText = snapshot.getString("pdamText")
                menu.walletText = snapshot.getString("walletText")
                menu.gamesText = snapshot.getString("gamesText")
                menu.hpText = snapshot.getString("hpText")
                menu.kreditText = snapshot.getString("kreditText")
                menu.tvText = snapshot.getString("tvText")
                menu.bulkText = snapshot.getString("bulkText")
                menu.ecomText = snapshot.getString("ecomText")
                menu.vtvText = snapshot.getString("vtvText")
                menu.vtkText = snapshot.getString("vtkText")
                menu.pgnText = snapshot.getString("pgnText")
                menu.ppobText = snapshot.getString("ppobText")
                menu.kiosText = snapshot.getString("kiosText")
                menu.digiText = snapshot.getString("digiText")
                menu.onlyText = snapshot.getString("onlyText")
                menu.pbbText = snapshot.getString("pbbText")

                Setup.saveMenuNama(context, menu)
                ActivityMain.getInstance()?.menuModel?.setBoo(true)
            }
        }
    }

    /**
     * Copies setup/pos_menu into a third MenuMenu holding only the twenty-four position strings,
     * then rebuilds the grid.
     */
    val menuPos: Unit get() {
        val menu = MenuMenu()
        val docRef = db!!.collection("setup").document("pos_menu")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }

            if (snapshot != null && snapshot.exists()) {
                ActivityMain.getInstance()?.menuModel?.setBoo(false)
                menu.pulsaPos = snapshot.getString("pulsaPos")
                menu.dataPos = snapshot.getString("dataPos")
                menu.paketPos = snapshot.getString("paketPos")
                menu.vdataPos = snapshot.getString("vdataPos")
                menu.tokenPos = snapshot.getString("tokenPos")
                menu.plnPos = snapshot.getString("plnPos")
                menu.bpjsPos = snapshot.getString("bpjsPos")
                menu.telkomPos = snapshot.getString("telkomPos")
                menu.pdamPos = snapshot.getString("pdamPos")
                menu.walletPos = snapshot.getString("walletPos")
                menu.gamesPos = snapshot.getString("gamesPos")
                menu.hpPos = snapshot.getString("hpPos")
                menu.kreditPos = snapshot.getString("kreditPos")
                menu.tvPos = snapshot.getString("tvPos")
                menu.bulkPos = snapshot.getString("bulkPos")
                menu.ecomPos = snapshot.getString("ecomPos")
                menu.vtvPos = snapshot.getString("vtvPos")
                menu.vtkPos = snapshot.getString("vtkPos")
                menu.pgnPos = snapshot.getString("pgnPos")
                menu.ppobPos = snapshot.getString("ppobPos")
                menu.kiosPos = snapshot.getString("kiosPos")
                menu.digiPos = snapshot.getString("digiPos")
                menu.onlyPos = snapshot.getString("onlyPos")
                menu.pbbPos = snapshot.getString("pbbPos")

                // Positions are stored as the strings received. They are turned into numbers only
                // in menuData, where a missing or non-numeric position throws.
                Setup.saveMenuPos(context, menu)
                // Reading menuData builds and publishes the home grid. It runs after saveMenuPos,
                // so the positions just received are stored first. This is the only place in the
                // class that reads menuData.
                menuData
                AppLog.d(menu.digiPos)
                ActivityMain.getInstance()?.menuModel?.setBoo(true)
            }
        }
    }

    /**
     * Copies setup/komisi into TukarKomisi. All four fields go through toString(), so missing ones
     * are saved as "null".
     */
    val tukarKomisi: Unit get() {
        val komisi = TukarKomisi()
        val docRef = db!!.collection("setup").document("komisi")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                komisi.tukarSukses = snapshot.getString("tukarSukses").toString()
                komisi.tukarGagal = snapshot.getString("tukarGagal").toString()
                komisi.kodeTukar = snapshot.getString("kodeTukar").toString()
                komisi.kodeTukar2 = snapshot.getString("kodeTukar2").toString()
                Setup.saveKomisi(context, komisi)
            }
        }
    }

    /**
     * Copies setup/trx into SetupTrx, saving six strings as read. formatTrx calls a saveSetupTrx
     * of the same name with a FormatTrx.
     */
    val setupTrx: Unit get() {
        val trx = SetupTrx()
        val docRef = db!!.collection("setup").document("trx")

        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {

                trx.pin_sukses = snapshot.getString("pin_sukses")
                trx.pin_gagal = snapshot.getString("pin_gagal")
                trx.cek_trx = snapshot.getString("cek_trx")
                trx.cek_trx2 = snapshot.getString("cek_trx2")
                trx.cek_mutasi = snapshot.getString("cek_mutasi")
                trx.pin_format = snapshot.getString("pin_format")
                Setup.saveSetupTrx(context, trx)
            }
        }
    }

    /**
     * Copies tagih/digi into TagihDigimax. Only markup_max2 has a fallback, empty text; the other
     * eight fields stay nullable.
     */
    val tagihDigi: Unit get() {
        val digimax = TagihDigimax()
        val docRef = db!!.collection("tagih").document("digi")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                digimax.cek_max = snapshot.getString("cek_max")
                digimax.bayar_max = snapshot.getString("bayar_max")
                digimax.nama_max = snapshot.getString("nama_max")
                digimax.split_max = snapshot.getString("split_max")
                digimax.regex_max = snapshot.getString("regex_max")
                digimax.gagal_max = snapshot.getString("gagal_max")
                digimax.format_max = snapshot.getString("format_max")
                digimax.markup_max = snapshot.getString("markup_max")
                digimax.markup_max2 = snapshot.getString("markup_max2") ?: ""
                Setup.saveDigi(context, digimax)

                // A missing "bayar_max" gives no codes. The codes go to setKodeDigi.
                KodeExtension().kodeDigi = StringExtension().getKodePasca(digimax.bayar_max ?: "")
            }
        }
    }

    /**
     * Copies tagih/only, which has the same layout as tagih/digi. Only markup_only2 falls back to
     * empty text.
     */
    val tagihOnly: Unit get() {
        val only = TagihOnly()
        val docRef = db!!.collection("tagih").document("only")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                only.cek_only = snapshot.getString("cek_only")
                only.bayar_only = snapshot.getString("bayar_only")
                only.nama_only = snapshot.getString("nama_only")
                only.split_only = snapshot.getString("split_only")
                only.regex_only = snapshot.getString("regex_only")
                only.gagal_only = snapshot.getString("gagal_only")
                only.format_only = snapshot.getString("format_only")
                only.markup_only = snapshot.getString("markup_only")
                only.markup_only2 = snapshot.getString("markup_only2") ?: ""
                Setup.saveOnly(context, only)

                // A missing "bayar_only" gives no codes. The codes go to setKodeOnly.
                KodeExtension().kodeOnly = StringExtension().getKodePasca(only.bayar_only ?: "")
            }
        }
    }

    /**
     * Copies setup/color into StyleColor, then asks ActivityMain to apply its background and
     * navigation colours again.
     */
    val styleColor: Unit get() {
        val color = StyleColor()
        val docRef = db!!.collection("setup").document("color")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                color.back_color = snapshot.getString("back_color")
                color.theme_color = snapshot.getString("theme_color")
                color.title_color = snapshot.getString("title_color")
                color.backUrl = snapshot.getString("backUrl")
                Setup.saveStyleColor(context, color)
                // The save above runs first. This try then catches the NullPointerException from
                // !! when no ActivityMain instance exists, along with anything the two setters
                // throw, and only prints the stack trace.
                try {
                    ActivityMain.getInstance()!!.setBackColor()
                    ActivityMain.getInstance()!!.setNavColor()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Copies menu2/setup into MenuSetup: five labels with default texts, five numeric positions
     * and four colour strings. It then calls setNavColor.
     */
    val menuSetup: Unit get() {
        val setup = MenuSetup()
        val docRef = db!!.collection("menu2").document("setup")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                // This always logs "true", since the line is reached only inside the exists()
                // branch.
                AppLog.d(snapshot.exists().toString())

                setup.mUtang = snapshot.getString("mUtang") ?: "Utang"
                setup.mRiwayat = snapshot.getString("mRiwayat") ?: "Riwayat"
                setup.mHome = snapshot.getString("mHome") ?: "Home"
                setup.mChat = snapshot.getString("mChat") ?: "Chat"
                setup.mAkun = snapshot.getString("mAkun") ?: "Akun"

                // Positions arrive as strings and are parsed with toInt(). Missing ones default to
                // 1 through 5 in the order Utang, Riwayat, Home, Chat, Akun, so a missing posChat
                // gives 4. A non-numeric value such as "x" throws NumberFormatException before
                // saveMenuSetup runs.
                setup.posUtang = (snapshot.getString("posUtang") ?: "1").toInt()
                setup.posRiwayat = (snapshot.getString("posRiwayat") ?: "2").toInt()
                setup.posHome = (snapshot.getString("posHome") ?: "3").toInt()
                setup.posChat = (snapshot.getString("posChat") ?: "4").toInt()
                setup.posAkun = (snapshot.getString("posAkun") ?: "5").toInt()

                setup.mTextColor = snapshot.getString("mTextColor") ?: ""
                setup.mIconColor = snapshot.getString("mIconColor") ?: ""
                setup.mBackColor = snapshot.getString("mBackColor") ?: ""
                setup.mCircleColor = snapshot.getString("mCircleColor") ?: ""
                Setup.saveMenuSetup(setup)
                try {
                    // Any exception from setNavColor, including the one from !! when no
                    // ActivityMain exists, is printed and ignored. The save has already happened
                    // by then.
                    ActivityMain.getInstance()!!.setNavColor()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Copies menu2/chat into MenuChat between setBoo calls made with !!, so it throws when
     * ActivityMain or its menuModel is missing.
     */
    val menuChat: Unit get() {
        val chat = MenuChat()
        val docRef = db!!.collection("menu2").document("chat")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                ActivityMain.getInstance()!!.menuModel!!.setBoo(false)
                AppLog.d(snapshot.exists().toString())
                chat.namaTextColor = snapshot.getString("namaTextColor") ?: ""
                chat.namaGradColor1 = snapshot.getString("namaGradColor1") ?: ""
                chat.namaGradColor2 = snapshot.getString("namaGradColor2") ?: ""
                // Each Ori value is parsed from a string and defaults to 6 when missing. A
                // non-numeric value throws NumberFormatException, so saveMenuChat and setBoo(true)
                // are skipped for that snapshot.
                chat.namaOri = (snapshot.getString("namaOri") ?: "6").toInt()

                chat.csTextColor = snapshot.getString("csTextColor") ?: ""
                chat.csGradColor1 = snapshot.getString("csGradColor1") ?: ""
                chat.csGradColor2 = snapshot.getString("csGradColor2") ?: ""
                chat.csOri = (snapshot.getString("csOri") ?: "6").toInt()

                chat.chatTextColor = snapshot.getString("chatTextColor") ?: ""
                chat.chatGradColor1 = snapshot.getString("chatGradColor1") ?: ""
                chat.chatGradColor2 = snapshot.getString("chatGradColor2") ?: ""
                chat.chatOri = (snapshot.getString("chatOri") ?: "6").toInt()

                chat.namaTittle = snapshot.getString("namaTittle") ?: ""
                chat.namaRemark = snapshot.getString("namaRemark") ?: ""
                chat.csTittle = snapshot.getString("csTittle") ?: ""
                chat.csRemark = snapshot.getString("csRemark") ?: ""
                chat.chatTittle = snapshot.getString("chatTittle") ?: ""
                chat.chatRemark = snapshot.getString("chatRemark") ?: ""
                Setup.saveMenuChat(chat)
                ActivityMain.getInstance()!!.menuModel!!.setBoo(true)
            }
        }
    }

    /**
     * Copies setup/format into FormatTrx. The three change and reset keys default to empty text,
     * while format_trx may be null.
     */
    val formatTrx: Unit get() {
        val trx = FormatTrx()
        val docRef = db!!.collection("setup").document("format")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                trx.format_trx = snapshot.getString("format_trx")
                trx.ubah_passip = snapshot.getString("ubah_passip") ?: ""
                trx.reset_passip = snapshot.getString("reset_passip") ?: ""
                trx.ubahNama = snapshot.getString("ubahNama") ?: ""
                // This uses the same method name as setupTrx, but passes a FormatTrx rather than a
                // SetupTrx.
                Setup.saveSetupTrx(context, trx)
                // format_trx is also assigned to ActivityMain.mTransaksi, so that field holds the
                // new value without a read through Setup.
                ActivityMain.mTransaksi = trx.format_trx
            }
        }
    }

    /**
     * Copies setup/nama_server into ServerSetup, saving two strings as read.
     */
    val serverSetup: Unit get() {
        val setup = ServerSetup()
        val docRef = db!!.collection("setup").document("nama_server")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {

                setup.serverNama = snapshot.getString("serverNama")
                setup.serverAlamat = snapshot.getString("serverAlamat")

                Setup.saveServerSetup(context, setup)
            }
        }
    }

    /**
     * Copies setup/format_lap into FormatLap: format, list, split and regex strings for both
     * mutasi and transaksi, stored as read.
     */
    val formatLap: Unit get() {
        val lap = FormatLap()
        val docRef = db!!.collection("setup").document("format_lap")

        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }

            if (snapshot != null && snapshot.exists()) {
                lap.format_mutasi = snapshot.getString("format_mutasi")
                lap.format_transaksi = snapshot.getString("format_transaksi")

                lap.list_mutasi = snapshot.getString("list_mutasi")
                lap.list_transaksi = snapshot.getString("list_transaksi")

                lap.split_mutasi = snapshot.getString("split_mutasi")
                lap.split_transaksi = snapshot.getString("split_transaksi")

                lap.regex_mutasi = snapshot.getString("regex_mutasi")
                lap.regex_transaksi = snapshot.getString("regex_transaksi")

                Setup.saveFormatLap(context, lap)
            }
        }
    }

    /**
     * Copies format/cek into FormatCek, then writes two flags directly to preferences through
     * KodeExtension.
     */
    val formatCek: Unit get() {
        val cek = FormatCek()
        val docRef = db!!.collection("format").document("cek")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {

                cek.formatCek = snapshot.getString("formatCek")
                cek.formatRgxCek = snapshot.getString("formatRgxCek")
                cek.gagal = snapshot.getString("gagal")
                cek.formatCek2 = snapshot.getString("formatCek2") ?: ""
                cek.formatRgxCek2 = snapshot.getString("formatRgxCek2") ?: ""
                Setup.saveFormatCek(context, cek)
                // A missing cekTrx is written as true and a missing blokTuj as false. Both keys
                // are therefore written on every snapshot, and readers never fall back to the
                // default they pass to getBoolean.
                snapshot.getBoolean("cekTrx")?.let {
                    KodeExtension().putBoolean("cekTrx", it)
                } ?: kotlin.run {
                    KodeExtension().putBoolean("cekTrx", true)
                }

                snapshot.getBoolean("blokTuj")?.let {
                    KodeExtension().putBoolean("blokTuj", it)
                } ?: kotlin.run {
                    KodeExtension().putBoolean("blokTuj", false)
                }
            }
        }
    }

    /**
     * Copies format/prefix into Prefix. All seven operator prefixes are required through !!, so a
     * document lacking any of them throws and savePrefix is not reached.
     */
    val prefix: Unit get() {
        val prefix = Prefix()
        val docRef = db!!.collection("format").document("prefix")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                prefix.axisPrefix = snapshot.getString("axisPrefix")!!
                prefix.indosatPrefix = snapshot.getString("indosatPrefix")!!
                prefix.telkomselPrefix = snapshot.getString("telkomselPrefix")!!
                prefix.threePrefix = snapshot.getString("threePrefix")!!
                prefix.xlPrefix = snapshot.getString("xlPrefix")!!
                prefix.smartPrefix = snapshot.getString("smartPrefix")!!
                prefix.byuPrefix = snapshot.getString("byuPrefix")!!
                Setup.savePrefix(prefix)
            }
        }
    }

    val infoBerita: Unit get() {
        // The DBBerita instance is fetched once when the property is read. The listener captures
        // it for all later snapshots.
        val instance = DBBerita.getInstance(context)
        val docRef = db!!.collection("info").document("berita")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                // setSaldoData(false) runs for every existing snapshot, but setSaldoData(true)
                // runs only after a new message is inserted. A snapshot with no timestamp, or with
                // one already stored, ends without the matching true call.
                ActivityMain.getSaldoModel()!!.setSaldoData(false)
                // pesan is read here, but it is used only when the timestamp is present and not
                // yet stored.
                val pesan = snapshot.getString("pesan")

                val timestamp = snapshot.getTimestamp("timestamp")
                // The formatted time is the lookup key for stored messages: day, month, two-digit
                // year and 24-hour time to the second, in the device's default time zone and
                // locale. Two messages stamped within the same second share one key.
                val format = SimpleDateFormat("dd/MM/yy HH:mm:ss")
                // A document without a timestamp is ignored entirely, pesan included.
                if (timestamp != null) {
                    val tanggal = format.format(timestamp.toDate())
                    AppLog.e(tanggal)
                    // A lookup that throws is logged and treated like a missing row, so it leads
                    // to an insert and a notification.
                    val beritaByTgl = try {
                        instance!!.getBeritaByTgl(tanggal)
                    } catch (e: Exception) {
                        AppLog.e(e.toString())
                        null
                    }

                    if (beritaByTgl == null) {
                        // Single quotes are doubled before storing, while the notification gets the
                        // original text. A missing "pesan" throws here, but only when the
                        // timestamp is new.
                        val berita = pesan!!.replace("'", "''")
                        // For a pesan of it's, the row receives it''s under the time string just
                        // looked up. The notification gets that same time string as its second
                        // argument and the undoubled text.
                        instance!!.insertBerita(tanggal, berita)
                        ActivityMain.getInstance()!!.sendNotification(
                            "Info / Berita",
                            tanggal,
                            pesan
                        )
                        ActivityMain.getSaldoModel()!!.setSaldoData(true)
                    }
                }
            }
        }
    }

    /**
     * Copies menu2/login into LoginSplash. The strings default to empty text and mShowLogo
     * defaults to true.
     */
    val snapSplash: Unit get() {
        val splash = LoginSplash()
        val docRef = db!!.collection("menu2").document("login")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {

                splash.mTittle = snapshot.getString("mTittle") ?: ""
                splash.mSubTittle = snapshot.getString("mSubTittle") ?: ""
                splash.mTextColor = snapshot.getString("mTextColor") ?: ""
                splash.mBackColor = snapshot.getString("mBackColor") ?: ""
                splash.mShowLogo = snapshot.getBoolean("mShowLogo") ?: true
                Setup.saveSplash(splash)
            }
        }
    }

    /**
     * Copies the pesan text of info/bantuan into preferences under "bantuan". A missing pesan
     * writes nothing, so the last stored text remains. Before any write,
     * KodeExtension.getString("bantuan") returns "DEFAULT".
     */
    val infoBantuan: Unit get() {
        val docRef = db!!.collection("info").document("bantuan")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                val pesan = snapshot.getString("pesan")
                if (pesan != null)
                    KodeExtension().putString("bantuan", pesan)
            }
        }
    }

    /**
     * Builds the twenty-four home grid entries from values saved by the other listeners and passes
     * them, sorted, to MenuExtension.setMenuData. Each entry takes its text from getMenuNama, its
     * icon URL from getIcon, its colour from getIklan, its position from getMenuPos and its switch
     * from getMenu, plus the class name of the activity to open. Texts, URLs, colour and positions
     * are dereferenced with !!, and positions are parsed with toInt(). One missing or non-numeric
     * value therefore throws before the try below, out of whichever caller read this property.
     */
    val menuData: Unit get() {
        val list = ArrayList<MenuGrid>()
        // The second argument is a drawable resource id. Every entry passes 0 except kios, which
        // passes R.drawable.kios. The sixth is the target class name as a plain string, for
        // example "PulsaActivity".
        list.add(
            MenuGrid(
                Setup.getMenuNama(context).pulsaText!!,
                0,
                Setup.getIcon(context).pulsaUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).pulsaPos!!.toInt(),
                "PulsaActivity",
                Setup.getMenu(context).isSwitcher_pulsagGet,
                false
            )
        )
        list.add(
            MenuGrid(
                Setup.getMenuNama(context).dataText!!,
                0,
                Setup.getIcon(context).dataUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).dataPos!!.toInt(),
                "DataActivity",
                Setup.getMenu(context).isSwitcher_dataGet,
                false,
            )
        )
        list.add(
            MenuGrid(
                Setup.getMenuNama(context).paketText!!,
                0,
                Setup.getIcon(context).paketUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).paketPos!!.toInt(),
                "PaketActivity",
                Setup.getMenu(context).isSwitcher_paketGet,
                false
            )
        )
        list.add(
            MenuGrid(
                Setup.getMenuNama(context).vdataText!!,
                0,
                Setup.getIcon(context).vdataUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).vdataPos!!.toInt(),
                "VoucherActivity",
                Setup.getMenu(context).isSwitcher_vdataGet,
                false
            )
        )
        list.add(
            MenuGrid(
                Setup.getMenuNama(context).tokenText!!,
                0,
                Setup.getIcon(context).tokenUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).tokenPos!!.toInt(),
                "PraActivity",
                Setup.getMenu(context).isSwitcher_tokenGet,
                false
            )
        )
        list.add(
            MenuGrid(
                Setup.getMenuNama(context).plnText!!,
                0,
                Setup.getIcon(context).plnUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).plnPos!!.toInt(),
                "PascaActivity",
                Setup.getMenu(context).isSwitcher_plnGet,
                false
            )
        )
        list.add(
            MenuGrid(
                Setup.getMenuNama(context).bpjsText!!,
                0,
                Setup.getIcon(context).bpjsUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).bpjsPos!!.toInt(),
                "BpjsActivity",
                Setup.getMenu(context).isSwitcher_bpjsGet,
                false
            )
        )
        list.add(
            MenuGrid(
                Setup.getMenuNama(context).telkomText!!,
                0,
                Setup.getIcon(context).telkomUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).telkomPos!!.toInt(),
                "TelkomActivity",
                Setup.getMenu(context).isSwitcher_telkomGet,
                false
            )
        )
        list.add(
            MenuGrid(
                Setup.getMenuNama(context).pdamText!!,
                0,
                Setup.getIcon(context).pdamUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).pdamPos!!.toInt(),
                "PdamActivity",
                Setup.getMenu(context).isSwitcher_pdamGet,
                false
            )
        )
        // The last argument is a transit flag. Wallet, games, kredit, tv, ecom, vtv and ppob take
        // it from their saved price or bill models; every other entry passes false.
        list.add(
            MenuGrid(
                Setup.getMenuNama(context).walletText!!,
                0,
                Setup.getIcon(context).walletUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).walletPos!!.toInt(),
                "WalletActivity",
                Setup.getMenu(context).isSwitcher_walletGet,
                Setup.getHargaWallet(context).walletTransit
            )
        )
        list.add(
            MenuGrid(
                Setup.getMenuNama(context).gamesText!!,
                0,
                Setup.getIcon(context).gamesUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).gamesPos!!.toInt(),
                "GameActivity",
                Setup.getMenu(context).isSwitcher_gamesGet,
                Setup.getHargaGame(context).gameTransit
            )
        )
        list.add(
            MenuGrid(
                Setup.getMenuNama(context).kreditText!!,
                0,
                Setup.getIcon(context).kreditUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).kreditPos!!.toInt(),
                "KreditActivity",
                Setup.getMenu(context).isSwitcher_kreditGet,
                Setup.getKredit(context).kreditTransit
            )
        )
        list.add(
            MenuGrid(
                Setup.getMenuNama(context).tvText!!,
                0,
                Setup.getIcon(context).tvUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).tvPos!!.toInt(),
                "TvActivity",
                Setup.getMenu(context).isSwitcher_tvGet,
                Setup.getTv(context).tvTransit
            )
        )
        list.add(
            MenuGrid(
                Setup.getMenuNama(context).bulkText!!,
                0,
                Setup.getIcon(context).bulkUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).bulkPos!!.toInt(),
                "BulkActivity",
                Setup.getMenu(context).isSwitcher_bulkGet,
                false
            )
        )
        list.add(
            MenuGrid(
                Setup.getMenuNama(context).hpText!!,
                0,
                Setup.getIcon(context).hpUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).hpPos!!.toInt(),
                "HpActivity",
                Setup.getMenu(context).isSwitcher_hpGet,
                false
            )
        )
        list.add(
            MenuGrid(
                Setup.getMenuNama(context).ecomText!!,
                0,
                Setup.getIcon(context).ecomUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).ecomPos!!.toInt(),
                "EcomActivity",
                Setup.getMenu(context).isSwitcher_ecomGet,
                Setup.getEcom(context).ecomTransit
            )
        )
        list.add(
            MenuGrid(
                Setup.getMenuNama(context).vtvText!!,
                0,
                Setup.getIcon(context).vtvUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).vtvPos!!.toInt(),
                "VtvActivity",
                Setup.getMenu(context).isSwitcher_vtvGet,
                Setup.getHargaVtv(context).vtvTransit
            )
        )
        list.add(
            MenuGrid(
                Setup.getMenuNama(context).vtkText!!,
                0,
                Setup.getIcon(context).vtkUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).vtkPos!!.toInt(),
                "VtkActivity",
                Setup.getMenu(context).isSwitcher_vtkGet,
                false
            )
        )
        list.add(
            MenuGrid(
                Setup.getMenuNama(context).pgnText!!,
                0,
                Setup.getIcon(context).pgnUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).pgnPos!!.toInt(),
                "PgnActivity",
                Setup.getMenu(context).isSwitcher_pgnGet,
                false
            )
        )
        list.add(
            MenuGrid(
                Setup.getMenuNama(context).ppobText!!,
                0,
                Setup.getIcon(context).ppobUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).ppobPos!!.toInt(),
                "PpobActivity",
                Setup.getMenu(context).isSwitcher_ppobGet,
                Setup.getPpob(context).ppobTransit
            )
        )
        list.add(
            MenuGrid(
                Setup.getMenuNama(context).pbbText!!,
                0,
                Setup.getIcon(context).pbbUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).pbbPos!!.toInt(),
                "PbbActivity",
                Setup.getMenu(context).isSwitcher_pbbGet,
                false
            )
        )
        list.add(
            MenuGrid(
                Setup.getMenuNama(context).kiosText!!,
                R.drawable.kios,
                Setup.getIcon(context).kiosUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).kiosPos!!.toInt(),
                "ActivityKiosMain",
                Setup.getMenu(context).isSwitcher_kiosGet,
                false
            )
        )
        list.add(
            MenuGrid(
                Setup.getMenuNama(context).digiText!!,
                0,
                Setup.getIcon(context).digiUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).digiPos!!.toInt(),
                "DigimaxActivity",
                Setup.getMenu(context).isSwitcher_digiGet,
                false
            )
        )
        list.add(
            MenuGrid(
                Setup.getMenuNama(context).onlyText!!,
                0,
                Setup.getIcon(context).onlyUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).onlyPos!!.toInt(),
                "OnlyActivity",
                Setup.getMenu(context).isSwitcher_onlyGet,
                false
            )
        )

        // Order the menu entries by their configured position
        list.sortWith { o, o1 -> o.pos - o1.pos }
        // The sort above uses o.pos - o1.pos, so for positions 5 and 2 it returns 3 and the entry
        // at 2 goes first. The sort is stable, so entries with equal positions keep the order in
        // which they were added. Only a failure inside setMenuData is caught, and it is just
        // logged.
        try {
            MenuExtension().setMenuData(list)
        } catch (e: Exception) {
            AppLog.d(e.message)
        }
    }
}
