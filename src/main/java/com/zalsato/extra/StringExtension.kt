/*
 * These functions turn comma- and semicolon-separated code strings into lists of codes, each
 * padded with one space on both sides. getKodeCh strips digits and reports malformed parts with a
 * toast. getKodePasca keeps digits, and getKodeBulk also fills in a payment format template.
 */
package com.zalsato.extra

import android.util.Log
import android.widget.Toast
import com.zalsato.MyApplication
import com.zalsato.base.MyToast
import com.kantek.xmppsdk.utils.AppLog

class StringExtension {
    private val context = MyApplication.instance
    fun getKodeCh(data: String): ArrayList<String> {
        var kodeList = arrayListOf<String>()
        if (data.isNotEmpty()) {
            val cek = data.split(",")
            cek.forEach {
                it.split(";").forEach {
                    if (!it.isNullOrEmpty()) {
                        try {
                            // For example, "PLN20*1" gives the text before "*" and "x.ABC10.y"
                            // gives the text between the first two dots. A part with "[tujuan]"
                            // gives the text before its first dot. Dots and then digits are
                            // removed, so these give " PLN " and " ABC ".
                            val kode = when {
                                it.contains("*") -> it.split("*")[0].replace(".", "")
                                it.contains("[tujuan]") -> it.split(".")[0].replace(
                                    ".",
                                    ""
                                )

                                it.contains(".") -> it.split(".")[1].replace(".", "")
                                else -> it.replace(".", "")
                            }
                            kodeList.add(" ${kode.replace(Regex("\\d+"), "")} ")
                        } catch (e: Exception) {
                            AppLog.d("$data\nbagian\n$it")
                            // The failing part is named in the toast only when the data has more
                            // than one comma section.
                            if (cek.size > 1) {
                                MyToast.makeText(
                                    context,
                                    "Salah format cek harga \n$data\nbagian\n$it",
                                    Toast.LENGTH_LONG
                                ).show()
                                Log.d(
                                    "getKodeCh",
                                    "Salah format cek harga \n$data\nbagian\n$it"
                                )
                            } else {
                                MyToast.makeText(
                                    context,
                                    "Salah format cek harga \n$data",
                                    Toast.LENGTH_LONG
                                ).show()
                                Log.d("getKodeCh", "Salah format cek harga \n$data")

                            }
                        }
                    }
                }
            }
        }
        return kodeList
    }

    fun getKodePasca(data: String): ArrayList<String> {
        var kodeList = arrayListOf<String>()
        if (data.isNotEmpty()) {
            (data.split(",")).forEach {
                (it.split(";")).forEach {
                    // Each part is added without its dots. A part with "*" also adds its text
                    // before the "*" with dots kept, so "A.B*1" gives " AB*1 " and " A.B ".
                    val kode = it.replace(".", "")
                    kodeList.add(" ${kode} ")
                    if (it.contains("*")) {
                        kodeList.add(" ${it.split("*")[0]} ")
                    }
                }
            }
        }
        return kodeList
    }

    fun getKodeBulk(kodeBulk: String, bayar: String, format: String): ArrayList<String> {
        var kodeList = arrayListOf<String>()
        if (kodeBulk.isNotEmpty() || bayar.isNotEmpty()) {
            // Here ";" is split first and "," second, the reverse of the other functions. Each
            // part adds two entries, so with the format "cek [kodeproduk].[kodebayar]", bayar
            // "123" and part "TSEL10" the result is " cek TSEL.123 " and " cek TSEL10.123 ". An
            // empty kodeBulk still yields entries with an empty code.
            val cek = kodeBulk.split(";")
            cek.forEach {
                (it.split(",")).forEach {
                    val formatBayar = format.replace("[kodebayar]", bayar)
                    val kode = it.replace(".", "")
                    val k = kode.replace(Regex("\\d+"), "")
                    val formatCek = formatBayar.replace("[kodeproduk]", k)
                    kodeList.add(" ${formatCek} ")
                    val kode2 = it.replace(".", "")
                    var kodeProduk = kode2
                    if (kode2.contains("*")) {
                        kodeProduk = kode2.split("*")[0]
                    }
                    kodeList.add(" ${formatBayar.replace("[kodeproduk]", kodeProduk)} ")
                }
            }
        }
        return kodeList
    }
}
