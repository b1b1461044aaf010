package com.zalsato.extra

/**
 * Spells a whole number in Indonesian words: 125000 gives "Seratus Dua Puluh Lima Ribu", 1000 gives
 * "Seribu", 0 gives "Nol". Negative numbers get "Minus" in front.
 */
class Terbilang {
    private val satuan = arrayOf(
        "", "Satu", "Dua", "Tiga", "Empat", "Lima", "Enam", "Tujuh", "Delapan", "Sembilan", "Sepuluh", "Sebelas"
    )

    fun bilangan(n: Long): String {
        if (n == 0L) return "Nol"
        if (n < 0) return "Minus " + bilangan(-n)
        return eja(n).trim().replace(Regex(" +"), " ")
    }

    private fun eja(n: Long): String = when {
        n < 12 -> satuan[n.toInt()]
        n < 20 -> eja(n - 10) + " Belas"
        n < 100 -> eja(n / 10) + " Puluh " + eja(n % 10)
        n < 200 -> "Seratus " + eja(n - 100)
        n < 1000 -> eja(n / 100) + " Ratus " + eja(n % 100)
        n < 2000 -> "Seribu " + eja(n - 1000)
        n < 1_000_000 -> eja(n / 1000) + " Ribu " + eja(n % 1000)
        n < 1_000_000_000 -> eja(n / 1_000_000) + " Juta " + eja(n % 1_000_000)
        n < 1_000_000_000_000 -> eja(n / 1_000_000_000) + " Milyar " + eja(n % 1_000_000_000)
        else -> eja(n / 1_000_000_000_000) + " Triliun " + eja(n % 1_000_000_000_000)
    }
}
