/*
 * Screen where the user picks or types an amount, checks it and forwards it with a product code
 * and PIN to KirimTiketActivity. onCreate loads kodeTiket and a comma-separated list of amounts
 * from Setup, builds a two-column grid from that list and wires the input field to this activity
 * as its TextWatcher. Grid taps fill the input field, and the watcher enables the kirim button and
 * updates the terbilang label. Pressing kirim validates the amount and then uses either the stored
 * PIN or a PIN dialog. A successful result from the launched screen usually closes this one too.
 */
package com.zalsato.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.adapter.RetailAdapter
import com.zalsato.base.BaseActivity
import com.zalsato.databinding.ActivityTiketBinding
import com.zalsato.extra.Terbilang
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import java.util.Objects

class TiketActivity : BaseActivity(), TextWatcher {
    private var kodeTiket = ""
    private lateinit var nominalRetail: String
    /**
     * Pieces of nominalRetail split on commas, e.g. "5000,10000" gives ["5000","10000"]; an empty
     * nominalRetail yields one empty element, which is why initView hides cvRv in that case.
     */
    private lateinit var nominal: Array<String>
    private lateinit var mDep: String
    private lateinit var mAdapter: RetailAdapter
    private lateinit var binding: ActivityTiketBinding

    /**
     * initView must run after nominal is set, and clickListener after initView, because it uses
     * the mAdapter created there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityTiketBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d(TAG, "+++ ON CREATE +++")
        setBackColor()
        val up = Setup.geTopup(this)
        kodeTiket = up.kodeTiket
        nominalRetail = up.nominalRetail!!
        nominal = nominalRetail.split(",".toRegex()).toTypedArray()
        initView()
        clickListener()
    }

    private fun initView() {
        binding.insertdep.addTextChangedListener(this)
        val mLayoutManager: RecyclerView.LayoutManager = GridLayoutManager(this, 2)
        binding.nominalRv.setHasFixedSize(true)
        binding.nominalRv.layoutManager = mLayoutManager
        mAdapter = RetailAdapter(this, nominal)
        mAdapter.clearClick()
        binding.nominalRv.adapter = mAdapter
        binding.kirim.isEnabled = false
        binding.cvRv.visibility = if (nominalRetail.isNotEmpty()) View.VISIBLE else View.GONE
        binding.back.setOnClickListener { finish() }
    }

    private fun clickListener() {
        binding.kirim.setOnClickListener {
            // Parsing to Long and back drops leading zeros, so "01000" is sent as "1000".
            mDep = binding.insertdep.text.toString().toLongOrNull()?.toString() ?: return@setOnClickListener
            // Checked after normalizing: "1000" passes, while "999" or "0999" fails, even though
            // "0999" had enough characters to enable the button.
            if (mDep.length < 4) {
                binding.insertdep.error = "Jumlah Minimal 1000"
                return@setOnClickListener
            }
            // When Util.getPinB() is true, the stored transaction PIN is sent without asking;
            // otherwise the user types it in dialogPin.
            if (Util.getPinB()) {
                openKirim(kodeTiket, mDep, Util.getPin().pin_trx!!)
            } else {
                dialogPin()
            }
        }
        mAdapter.setOnRecycleClickListener(object : RetailAdapter.OnRecycleClickListener {
            override fun onItemClicked(position: Int) {
                // Non-digits are stripped from the list entry before it fills the field, and
                // setting the text runs the watcher callbacks below.
                if (position > -1) binding.insertdep.setText(nominal[position].replace("\\D+".toRegex(), ""))
            }

        })
    }

    /**
     * Reads mDep, so it is only valid when opened from the kirim click after mDep was assigned;
     * otherwise the lateinit access throws.
     */
    private fun dialogPin() {
        Log.d(TAG, "+++ dialogPin +++")
        val alertDialog = AlertDialog.Builder(this).create()
        val li = layoutInflater
        val v = li.inflate(R.layout.dialog_pin, null)
        val pin = v.findViewById<TextInputEditText>(R.id.pin)
        val btnKirim = v.findViewById<MaterialButton>(R.id.kirim)
        val btnBatal = v.findViewById<MaterialButton>(R.id.batal)
        btnKirim.setOnClickListener { v1: View? ->
            val txPin = Objects.requireNonNull(pin.text).toString()
            // An empty PIN keeps the dialog open and shows an error instead of launching.
            if (!TextUtils.isEmpty(txPin)) {
                openKirim(kodeTiket, mDep, txPin)
                alertDialog.dismiss()
            } else pin.error = "Empty"
        }
        btnBatal.setOnClickListener { v12: View? -> alertDialog.dismiss() }
        alertDialog.setView(v)
        alertDialog.show()
    }

    private fun openKirim(kode: String, tujuan: String, pin: String) {
        val intent = Intent(this, KirimTiketActivity::class.java)
        intent.putExtra("KODEPRODUK", kode)
        intent.putExtra("NOMORTUJUAN", tujuan)
        intent.putExtra("PIN", pin)
        openActivityResultLauncher.launch(intent)
    }

    /**
     * Registered in a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires.
     */
    private val openActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data!!
                // The default is true, so an OK result without a FINISH extra also closes this
                // screen; only an explicit false keeps it open.
                if (data.getBooleanExtra("FINISH", true)) {
                    finish()
                }
            }
        }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Below 4 characters the button is disabled. At 4 or more, afterTextChanged enables it.
        if (s.length < 4) binding.kirim.isEnabled = false
    }

    override fun afterTextChanged(s: Editable) {
        if (s.isEmpty()) {
            binding.terbilang.text = ""
            return
        }
        if (s.length >= 4) {
            binding.kirim.isEnabled = true
        }
        try {
            // If parsing fails, for example with more digits than a Long holds, the exception is
            // printed and the label keeps its previous text.
            binding.terbilang.text = Terbilang().bilangan(s.toString().toLong())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Every edit, including one made by a grid tap, calls clearClick on the adapter.
        mAdapter.clearClick()
    }

    companion object {
        private const val TAG = "TiketActivity"
    }
}
