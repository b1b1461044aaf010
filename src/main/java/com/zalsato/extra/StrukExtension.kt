/*
 * Classifies a transaction code into a category label for a receipt preview. getPreview builds two
 * normalized forms of the code and pads each with spaces. It then tests them in a fixed order
 * against keyword lists from KodeExtension, and the first list with an entry containing the padded
 * form decides the label. containsKeyword does that case-insensitive substring test.
 */
package com.zalsato.extra

import android.util.Log
import java.util.Locale

class StrukExtension {

    /**
     * Both fields hold intermediate forms of the code and are overwritten on every getPreview
     * call.
     */
    private var kodeTitik: String? = null
    private var kodeDigit: String? = null

    /**
     * kode must be non-null, because the !! below throws on null; returns "" when no list matches.
     */
    fun getPreview(kode: String?): String {

        kodeDigit = kode
        kodeTitik = kode

        // Keeps only the text before the first digit run, so "TSEL10.0812*1" becomes "TSEL".
        if (Regex("\\d+").containsMatchIn(kode!!)) {
            kodeDigit = Regex("\\d+").split(kodeDigit!!, 0)[0]
        }

        kodeDigit = Regex("\\d+").replace(kodeDigit!!, "") // Hilangkan digit 0-9

        // This second form keeps digits: dots are dropped, then everything from the first '*' is
        // cut, so "TSEL10.0812*1" becomes "TSEL100812".
        kodeTitik = Regex("\\.").replace(kodeTitik!!, "") // Hilangkan titik

        if (Regex("\\*").containsMatchIn(kodeTitik!!)) {
            kodeTitik = Regex("\\*").split(kodeTitik!!, 0)[0]
        }

        // The surrounding spaces make a match need a whole space-delimited token inside an entry,
        // so " TSEL " does not match inside "XTSEL".
        kodeDigit = " $kodeDigit "
        kodeTitik = " $kodeTitik "

        Log.d("getKodeKirim", kodeDigit!!)

        // Order settles overlaps, since a code found in several lists gets the earliest label.
        // Pulsa through Prabayar, Games, Vtv and Vtk test only the prefix form. Wallet tries the
        // prefix form first, and every other paired category tries the dot-stripped form first.
        if (containsKeyword(kodeDigit!!, KodeExtension().kodePulsa)) return "Pulsa"
        if (containsKeyword(kodeDigit!! , KodeExtension().kodeData)) return "Kuota"
        if (containsKeyword(kodeDigit!! , KodeExtension().kodePaket)) return "Paket"
        if (containsKeyword(kodeDigit!! , KodeExtension().kodeVoucher)) return "Voucher"
        if (containsKeyword(kodeDigit!! , KodeExtension().kodeToken)) return "Prabayar"
        if (containsKeyword(kodeTitik!!, KodeExtension().kodePasca)) return "Pasca"
        if (containsKeyword(kodeDigit!! , KodeExtension().kodePasca)) return "Pasca"
        if (containsKeyword(kodeTitik!!, KodeExtension().kodeBpjs)) return "Bpjs"
        if (containsKeyword(kodeDigit!! , KodeExtension().kodeBpjs)) return "Bpjs"
        if (containsKeyword(kodeTitik!! , KodeExtension().kodeTelkom)) return "Telkom"
        if (containsKeyword(kodeDigit!! , KodeExtension().kodeTelkom)) return "Telkom"
        if (containsKeyword(kodeTitik!!, KodeExtension().kodePdam)) return "Pdam"
        if (containsKeyword(kodeDigit!! , KodeExtension().kodePdam)) return "Pdam"
        if (containsKeyword(kodeTitik!! , KodeExtension().kodeKredit)) return "Kredit"
        if (containsKeyword(kodeDigit!! , KodeExtension().kodeKredit)) return "Kredit"
        if (containsKeyword(kodeDigit!! , KodeExtension().kodeWallet)) return "Wallet"
        if (containsKeyword(kodeTitik!!, KodeExtension().kodeWallet)) return "Wallet"
        if (containsKeyword(kodeDigit!!, KodeExtension().kodeGames)) return "Games"
        if (containsKeyword(kodeTitik!!, KodeExtension().kodeTv)) return "Tv"
        if (containsKeyword(kodeDigit!!, KodeExtension().kodeTv)) return "Tv"
        if (containsKeyword(kodeTitik!!, KodeExtension().kodeHp)) return "Hp"
        if (containsKeyword(kodeDigit!!, KodeExtension().kodeHp)) return "Hp"
        if (containsKeyword(kodeTitik!!, KodeExtension().kodeBulk)) return "Bulk"
        if (containsKeyword(kodeDigit!!, KodeExtension().kodeBulk)) return "Bulk"
        if (containsKeyword(kodeTitik!!, KodeExtension().kodeEcom)) return "Ecom"
        if (containsKeyword(kodeDigit!!, KodeExtension().kodeEcom)) return "Ecom"
        if (containsKeyword(kodeDigit!! , KodeExtension().kodeVtv)) return "Vtv"
        if (containsKeyword(kodeDigit!! , KodeExtension().kodeVtk)) return "Vtk"
        if (containsKeyword(kodeTitik!! , KodeExtension().kodePgn)) return "Pgn"
        if (containsKeyword(kodeDigit!! , KodeExtension().kodePgn)) return "Pgn"
        if (containsKeyword(kodeTitik!!, KodeExtension().kodePpob)) return "Ppob"
        if (containsKeyword(kodeDigit!!, KodeExtension().kodePpob)) return "Ppob"
        if (containsKeyword(kodeTitik!! , KodeExtension().kodeDigi)) return "Digi"
        if (containsKeyword(kodeDigit!! , KodeExtension().kodeDigi)) return "Digi"
        if (containsKeyword(kodeTitik!!, KodeExtension().kodeOnly)) return "Only"
        if (containsKeyword(kodeDigit!!, KodeExtension().kodeOnly)) return "Only"

        return ""
    }

    // True when the padded code appears inside one of the keyword entries
    private fun containsKeyword(
        line: String, items: ArrayList<String>
    ): Boolean {
        for (kode in items) {
            // Empty entries are skipped, and both sides are uppercased with Locale.ROOT so
            // matching ignores case and the device locale.
            if (!kode.isNullOrEmpty() && (line.uppercase(Locale.ROOT) in kode.uppercase(Locale.ROOT))) {
                return true
            }
        }
        return false
    }
}
