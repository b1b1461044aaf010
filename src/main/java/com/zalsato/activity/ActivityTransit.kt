/*
 * Shows a searchable list of products and opens a product screen for the one tapped. The "CLASS"
 * extra picks both the screen to launch and which Setup value provides the comma-separated product
 * names. Each name becomes a Model with the shared "ICONS" URL and a logo from LogoExtension. Text
 * typed into the search field filters the adapter and toggles the reset button. A tap passes the
 * item's name, icons and position to the chosen screen.
 */
package com.zalsato.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalsato.ThemeColors
import com.zalsato.activitymenu.EcomActivity
import com.zalsato.activitymenu.GameActivity
import com.zalsato.activitymenu.KreditActivity
import com.zalsato.activitymenu.PpobActivity
import com.zalsato.activitymenu.TvActivity
import com.zalsato.activitymenu.VtvActivity
import com.zalsato.activitymenu.WalletActivity
import com.zalsato.adapter.GlideApp
import com.zalsato.adapter.TransitAdapter
import com.zalsato.base.BaseActivity
import com.zalsato.databinding.ActivityTransitBinding
import com.zalsato.extra.LogoExtension
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import java.io.Serializable

class ActivityTransit : BaseActivity(), TextWatcher {

    private lateinit var binding: ActivityTransitBinding
    private var namaGet: String? = null
    private lateinit var transitAdapter: TransitAdapter
    /**
     * Caption from the "REMARK" extra, shown in the header and not changed afterwards.
     */
    var mRemark: String? = null
    /**
     * Never null after onCreate, because a missing "ICONS" extra becomes an empty string.
     */
    var mIcons: String? = null
    /**
     * Set in onCreate by the when block. Every branch assigns it, so it is initialised before
     * openMenu can run.
     */
    private lateinit var myClass: Class<*>
    private var aClass = ""

    override fun onCreate(savedInstanceState: Bundle?) {

        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityTransitBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setBackColor()
        // Each intent.extras!! throws if the Intent carries no extras.
        mRemark = intent.extras!!.getString("REMARK")
        aClass = intent.extras!!.getString("CLASS")?:""
        binding.remark.text = mRemark
        mIcons = intent.extras!!.getString("ICONS")?:""
        if(mIcons!!.isNotEmpty()){
            GlideApp.with(this).load(mIcons).fitCenter().into(binding.icons)
        }
        binding.saldo.text = "Rp. ${Util.getSaldo()}"

        // Any unrecognised or missing "CLASS" value falls through to the wallet screen and wallet
        // names, the same as "WalletActivity".
        when (aClass) {
            "KreditActivity" -> {
                myClass = KreditActivity::class.java
                namaGet = Setup.getKredit(this).nama_kredit
            }
            "VtvActivity" -> {
                myClass = VtvActivity::class.java
                namaGet = Setup.getHargaVtv(this).nama_vtv
            }
            "GameActivity" -> {
                myClass = GameActivity::class.java
                namaGet = Setup.getHargaGame(this).nama_game
            }
            "PpobActivity" -> {
                myClass = PpobActivity::class.java
                namaGet = Setup.getPpob(this).nama_ppob
            }
            "TvActivity" -> {
                myClass = TvActivity::class.java
                namaGet = Setup.getTv(this).nama_tv
            }
            "EcomActivity" -> {
                myClass = EcomActivity::class.java
                namaGet = Setup.getEcom(this).nama_ecom
            }
            "WalletActivity" -> {
                myClass = WalletActivity::class.java
                namaGet = Setup.getHargaWallet(this).nama_wallet
            }
            else ->{
                myClass = WalletActivity::class.java
                namaGet = Setup.getHargaWallet(this).nama_wallet
            }
        }
        // The order matters: setAdapter creates transitAdapter, which clickListener and the text
        // watcher both use. Registering the watcher before this call would fail on the
        // uninitialised lateinit.
        setAdapter()
        clickListener()
        binding.searchNama.addTextChangedListener(this)
    }

    private fun clickListener() {
        binding.back.setOnClickListener { finish() }

        transitAdapter.setOnRecycleClickListener(object : TransitAdapter.OnRecycleClickListener {
            override fun onItemClicked(position: Int, item: Model) {
                openMenu(position, item)
            }
        })

        binding.reset.setOnClickListener { reset() }
    }

    private fun setAdapter() {
        val itemList = ArrayList<Model>()
        // Splits the name list on commas with no trimming. For example, "A, B" gives "A" and " B",
        // and an empty string gives one empty product.
        for (produk in namaGet!!.split(",".toRegex())) {
            val logo = LogoExtension().getLogo(produk)
            itemList.add(Model(produk, mIcons, logo))
        }

        val linearLayoutManager = LinearLayoutManager(this)
        //Divider Line
        val dividerItemDecoration = DividerItemDecoration(this, linearLayoutManager.orientation)
        binding.produkRv.addItemDecoration(dividerItemDecoration)

        transitAdapter = TransitAdapter(this, itemList)
        binding.produkRv.adapter = transitAdapter
        // Runs the filter once with an empty query so the adapter starts from its filter result
        // before any text is typed.
        transitAdapter.filter.filter("")
    }

    private fun openMenu(position: Int, item: Model) {
        val intent = Intent(this, myClass)
        intent.putExtra("REMARK", item.nama)
        intent.putExtra("ICONS", item.iconUrl)
        intent.putExtra("ICONS2", item.icon)
        // The position is the one the adapter reports for the tapped row.
        intent.putExtra("POS", position)
        startActivity(intent)
    }

    /**
     * Serializable so it can travel in Intents and Bundles. icon holds the Int that
     * LogoExtension.getLogo returns, and iconUrl is the same URL for every item.
     */
    class Model(var nama: String, var iconUrl: String?, var icon: Int) : Serializable

    /**
     * Runs on every edit, including the clear done by reset(), so an empty field filters with "".
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        transitAdapter.filter.filter(s)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // do nothing
    }

    /**
     * Shows the reset button only while the field has text, so it hides again after reset() clears
     * the field.
     */
    override fun afterTextChanged(s: Editable) {
        if (s.toString().isNotEmpty()) {
            binding.reset.visibility = View.VISIBLE
        } else {
            binding.reset.visibility = View.GONE
        }
    }

    private fun reset() {
        binding.searchNama.setText("")
    }
}
