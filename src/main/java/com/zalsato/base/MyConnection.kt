/*
 * Checks network reachability and reports it step by step in a dialog. isAvailable asks the
 * connectivity service whether the active network uses Wi-Fi, Ethernet or cellular transport, and
 * the ping methods run one external ping and treat exit code 0 as success. connectDialog drives
 * the dialog from AsyncSleep callbacks: each tick appends a dot to labels still waiting, certain
 * counts start checks, and pings run on single-thread executors whose results return through
 * runOnUiThread.
 */
package com.zalsato.base

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.View
import com.zalsato.databinding.DialogKoneksiBinding
import com.zalsato.extra.AsyncSleep
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.concurrent.Executors

@Suppress("DEPRECATION")
object MyConnection {
    fun isAvailable(context: Context): Boolean {
        val conMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // On API 29 and up a null active network or null capabilities gives false; only the
        // transport type is checked, not whether traffic reaches the internet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val nc = conMgr.getNetworkCapabilities(conMgr.activeNetwork)
            return nc != null &&
                    (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                            nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
        }
        // Older versions use NetworkInfo, so a network that is still connecting counts as
        // available.
        return conMgr.activeNetworkInfo != null && conMgr.activeNetworkInfo!!.isConnectedOrConnecting
    }

    fun isConnected(ping: String): Boolean {
        var r = false
        try {
            // waitFor blocks until ping exits, so callers must stay off the main thread; any
            // exception yields false, and the process is destroyed in finally even if waiting
            // fails.
            val p: Process = Runtime.getRuntime().exec("ping -c 1 $ping")
            val res = try { p.waitFor() } finally { p.destroy() }
            if (res == 0) {
                r = true
            }
        } catch (_: Exception) {
        }
        return r
    }

    fun isConnected2(ping: String): Boolean {
        var r = false
        try {
            val p: Process = Runtime.getRuntime().exec("ping -c 1 $ping")
            val res = try { p.waitFor() } finally { p.destroy() }
            if (res == 0) {
                r = true
            }
        } catch (_: Exception) {
        }
        return r
    }


    fun connectDialog(host: String?, mContext: Activity) {
        // A null or empty host only shows a toast and no dialog.
        if (host.isNullOrEmpty()) {
            MyToast.show("Koneksi terputus\nmohon untuk cek koneksi")
            return
        }
        var hst: String = host
        // Drops a port so ping gets a bare host, e.g. "example.com:8080" becomes "example.com".
        if (hst.contains(":")) hst = hst.split(":")[0]

        val dialog = MaterialAlertDialogBuilder(mContext).create()
        val v = DialogKoneksiBinding.inflate(mContext.layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Tapping outside does not close the dialog.
        dialog.setCanceledOnTouchOutside(false)
        v.cek.text = "Cek Koneksi Internet"
        v.konek.text = "Ada Koneksi = "
        v.gogle.text = "Ping ke Google = "
        v.host.text = "Ping ke Host = "

        v.tutup.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setView(v.root)
        dialog.show()


        // An empty string means a check has not finished, so ticks append a dot instead of the
        // result.
        var isAvailable = ""
        var isConnectGoogle = ""
        var isConnectHost = ""

        AsyncSleep().task(object : AsyncSleep.Task {
            override fun onCountDown(count: Int) {
                super.onCountDown(count)
                AppLog.d(count.toString())
                if (isAvailable.isEmpty()){
                    v.konek.append("   .")
                }else{
                    v.konek.text = "Ada Koneksi = $isAvailable"
                }
                if (isConnectGoogle.isEmpty()){
                    v.gogle.append("   .")
                }else{
                    v.gogle.text = "Ping ke Google = $isConnectGoogle"
                }
                if (isConnectHost.isEmpty()){
                    v.host.append("   .")
                }
                if (count==3){
                    // Runs directly in the callback, since it only queries the connectivity
                    // service.
                    isAvailable = if (isAvailable(mContext)) "YA" else "TIDAK"
                }
                if (count==2){
                    val executor = Executors.newSingleThreadExecutor()
                    executor.execute {
                        val result = if (isConnected("google.com")) "SUKSES" else "GAGAL"
                        // Only stores the result; the Google label is rewritten on a later tick.
                        mContext.runOnUiThread { isConnectGoogle = result }
                    }
                    // shutdown lets the thread end after its one task without cancelling the ping.
                    executor.shutdown()
                }
                if (count==0){
                    val executor = Executors.newSingleThreadExecutor()
                    executor.execute {
                        val result = if (isConnected2(hst)) "SUKSES" else "GAGAL"
                        mContext.runOnUiThread {
                            isConnectHost = result
                            // The host label is set directly here instead of waiting for a later
                            // tick.
                            v.host.text = "Ping ke Host = $isConnectHost"
                        }
                    }
                    executor.shutdown()
                }
            }

            override fun onFinish() {
               v.tutup.visibility = View.VISIBLE
            }
        }).start(5)
    }

}
