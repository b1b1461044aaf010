/*
 * Shows an in-app Sneaker notification for a transaction message when the message contains one of
 * the configured keywords. onProses reloads six comma-separated keyword lists from
 * Setup.getKunciTrx and checks them in a fixed order with containsString. On the first match it
 * passes the whole message to showSneaker. A message that matches no list shows nothing.
 */
package com.zalsato.extra

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.zalsato.R
import com.zalsato.utils.Setup
import com.irozon.sneaker.Sneaker

class ProsesHelper(private val myContext: Context) {
    /**
     * These fields hold the keyword lists from the last getData call; of them, only gangguan can
     * be read from outside.
     */
    private var tujuanSalah: String = ""
    private var pinSalah: String = ""
    private var saldoKurang: String = ""
    var gangguan: String = ""
    private var diproses: String = ""
    private var masihDiproses: String = ""

    private fun getData(){
        val kunciTrx = Setup.getKunciTrx(myContext)
        tujuanSalah = kunciTrx.tujuanSalah
        pinSalah = kunciTrx.pinSalah
        saldoKurang = kunciTrx.saldoKurang
        gangguan = kunciTrx.gangguan
        diproses = kunciTrx.diproses
        masihDiproses = kunciTrx.masihDiproses
    }

    fun onProses(activity: Activity?, mMessage1: String) {
        // Reloading on every call picks up keyword changes in Setup without recreating the helper.
        getData()
        // Every branch shows the same message, so the order only decides which list is tried
        // first. An empty list is skipped before containsString is reached.
        when {
            pinSalah.isNotEmpty() && containsString(mMessage1, pinSalah) -> {
                showSneaker(activity, mMessage1)
            }
            tujuanSalah.isNotEmpty() && containsString(mMessage1, tujuanSalah) -> {
                showSneaker(activity, mMessage1)
            }
            saldoKurang.isNotEmpty() && containsString(mMessage1, saldoKurang) -> {
                showSneaker(activity, mMessage1)
            }
            gangguan.isNotEmpty() && containsString(mMessage1, gangguan) -> {
                showSneaker(activity, mMessage1)
            }
            diproses.isNotEmpty() && containsString(mMessage1, diproses) -> {
                showSneaker(activity, mMessage1)
            }
            masihDiproses.isNotEmpty() && containsString(mMessage1, masihDiproses) -> {
                showSneaker(activity, mMessage1)
            }
        }
    }

    fun showSneaker(activity: Activity?, message: String?){
        val sneaker = Sneaker.with(activity!!)
        // Inflating with attachToRoot false gives the view layout params from the sneaker's
        // container without adding it; sneakCustom then shows it. A null activity throws through
        // !!.
        val view: View = activity.layoutInflater.inflate(R.layout.dialog_sneaker, sneaker.view, false)
        val layout: ConstraintLayout = view.findViewById(R.id.sneaker)
        val title: TextView = view.findViewById(R.id.title)
        val msg: TextView = view.findViewById(R.id.message)
        layout.setBackgroundColor(ContextCompat.getColor(activity, R.color.sneaker))
        title.text = "New Message"
        msg.text = message
        sneaker.sneakCustom(view)
    }

    // items is a comma-separated list of keywords
    private fun containsString(line: String?, items: String?): Boolean {
        if (items!!.isEmpty()) return false
        // Matching is case-sensitive and entries are not trimmed. With items "abc, xyz" the second
        // keyword is " xyz", which matches "code xyz" but not "codexyz".
        items.split(",".toRegex()).toTypedArray().forEach {
            // An empty entry is skipped: in "a,,b" the keyword "b" is still tried.
            if (it.isEmpty()) return@forEach
            else if (line!!.contains(it)) return true
        }
        return false
    }
}
