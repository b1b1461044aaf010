package com.zalsato.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import com.zalsato.ActivityMain
import com.zalsato.ThemeColors
import com.zalsato.adapter.GridPoinAdapter
import com.zalsato.base.BaseActivity
import com.zalsato.database.Poin
import com.zalsato.databinding.ActivityTransitBinding
import com.zalsato.databinding.DialogPinBinding
import com.zalsato.extra.isClearEnter
import com.zalsato.listener.PesanViewModel
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.google.code.regexp.Pattern
import com.kantek.xmppsdk.utils.AppLog

/**
 * "Poin Hadiah": asks the center for the rewards (setup/poin.cekPoin), lists every match of
 * regexPoin (groups kode, poin, nama) and exchanges points for one (tukarPoin with [kode], [pin]);
 * tukarSukses/tukarGagal keywords tell the outcome.
 */
class ActivityPoin : BaseActivity() {
    private lateinit var binding: ActivityTransitBinding
    private var viewModel: PesanViewModel? = null
    private val poins: MutableList<Poin> = ArrayList()
    private lateinit var poinAdapter: GridPoinAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityTransitBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.remark.text = intent.extras?.getString("REMARK") ?: "Poin Hadiah"
        binding.saldo.text = "Poin : ${Util.getPoin()}"
        binding.searchCl.visibility = View.GONE
        binding.back.setOnClickListener { finish() }
        poinAdapter = GridPoinAdapter(this, poins)
        binding.produkRv.layoutManager = GridLayoutManager(this, 2)
        binding.produkRv.adapter = poinAdapter
        poinAdapter.setOnTextClickListener(object : GridPoinAdapter.OnTextClickListener {
            override fun onItemClicked(view: View?, kode: String, poin: String, nama: String) {
                AlertDialog.Builder(this@ActivityPoin)
                    .setMessage("Tukar $poin poin dengan $nama ?")
                    .setPositiveButton("Ya") { d, _ ->
                        d.dismiss()
                        withPin { pin -> send(Setup.getPoin(this@ActivityPoin).tukarPoin!!.replace("[kode]", kode).replace("[pin]", pin)) }
                    }
                    .setNegativeButton("Tidak") { d, _ -> d.dismiss() }
                    .show()
            }
        })
        setBackColor()
        try {
            viewModel = ActivityMain.instance!!.viewModel
            viewModel!!.init()
            viewModel!!.pesanChat_2.observe(this) { s: String ->
                for (msg in s.split("//")) if (msg.isNotEmpty()) setupChat(msg)
            }
        } catch (e: Exception) {
            AppLog.d(e.toString())
            finish()
            return
        }
        val cekPoin = Setup.getPoin(this).cekPoin ?: ""
        if (cekPoin.isNotEmpty()) withPin { pin -> send(cekPoin.replace("[pin]", pin)) }
    }

    private fun send(pesan: String) {
        ActivityMain.instance?.sendChat(pesan)
    }

    /** The stored PIN, or the one typed in the PIN dialog. */
    private fun withPin(action: (String) -> Unit) {
        if (Util.getPinB()) {
            action(Util.getPin().pin_trx ?: "")
            return
        }
        val dialog = AlertDialog.Builder(this).create()
        val dialogBinding = DialogPinBinding.inflate(layoutInflater)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogBinding.kirim.setOnClickListener {
            val pin = dialogBinding.pin.text.toString()
            if (pin.isEmpty()) dialogBinding.pin.error = "Empty"
            else {
                dialog.dismiss()
                action(pin)
            }
        }
        dialogBinding.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(dialogBinding.root)
        dialog.show()
    }

    private fun setupChat(pesan: String) {
        val poin = Setup.getPoin(this)
        if (!poin.tukarSukses.isNullOrEmpty() && containsString(pesan, poin.tukarSukses)) {
            dialogSukses("Tukar Poin", pesan, "payment_success.json")
            return
        }
        if (!poin.tukarGagal.isNullOrEmpty() && containsString(pesan, poin.tukarGagal)) {
            dialogGagal("Tukar Poin", pesan)
            return
        }
        val regex = poin.regexPoin ?: ""
        val list = ArrayList<Poin>()
        for (r in regex.split("//")) {
            if (r.isEmpty()) continue
            try {
                for (m in Pattern.compile(r, Pattern.CASE_INSENSITIVE).matcher(isClearEnter(pesan, r)).namedGroups()) {
                    list.add(Poin(m["kode"] ?: "", m["poin"] ?: "", m["nama"] ?: ""))
                }
            } catch (e: Exception) {
                AppLog.d(e.toString())
            }
            if (list.isNotEmpty()) break
        }
        if (list.isEmpty()) return
        poins.clear()
        poins.addAll(list)
        poinAdapter.notifyDataSetChanged()
    }
}
