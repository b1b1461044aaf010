package com.zalsato.model

import java.io.Serializable

/**
 * Reply keywords (SharedPreferences "kunci_trx") and reply regexes ("kunci_rgx") that classify the center's answers.
 */
class KunciTrx : Serializable {
    var diproses: String = ""
    var gagal: String = ""
    var gangguan: String = ""
    var masihDiproses: String = ""
    var pinSalah: String = ""
    var saldoKurang: String = ""
    var tujuanSalah: String = ""
    var rgxDiproses: String = ""
    var rgxGangguan: String = ""
    var rgxMasihDiproses: String = ""
    var rgxPinSalah: String = ""
    var rgxSaldoKurang: String = ""
    var rgxTujuanSalah: String = ""
    var rgxRefund: String = ""
}
