/*
 * Hosts four kiosk fragments in a tabbed ViewPager and opens the kiosk database that the companion
 * object shares with them. onCreate stores the database before anything reads it, so the companion
 * getters work only after it has run. Once the tabs exist, the item list is reloaded and the Data
 * tab gets a badge counting items whose beli exceeds harga. Activity results are passed on to
 * every attached fragment.
 */
package com.zalsato.activitykios

import android.content.Intent
import android.os.Bundle

import com.zalsato.ThemeColors
import com.zalsato.adapter.ViewPagerAdapter
import com.zalsato.base.BaseActivity
import com.zalsato.database.DBKios
import com.zalsato.database.Kios
import com.zalsato.databinding.ActivityKiosMainBinding

class ActivityKiosMain : BaseActivity() {

    companion object {
        /**
         * Assigned only in onCreate; the private setter keeps other classes from replacing it.
         */
        var dBKios: DBKios? = null
            private set
        var kiosAll: MutableList<Kios> = arrayListOf()
        // the forms the kiosk fragments read the database and the product list in
        @get:JvmName("dbKiosValue") val DBKios: DBKios? get() = dBKios
        @JvmName("dbKiosFn") fun getDBKios(): DBKios? = dBKios
        @get:JvmName("listKiosAllValue") val listKiosAll: MutableList<Kios> get() = getListKiosAll()

        /**
         * Replaces kiosAll with a fresh read of allKios on every call; both non-null assertions
         * throw if onCreate has not yet stored the database or if allKios is null.
         */
        fun getListKiosAll(): MutableList<Kios> {
            val db = dBKios!!
            kiosAll = db.allKios!!
            return kiosAll
        }
    }

    lateinit var binding: ActivityKiosMainBinding
    private var badge = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityKiosMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        dBKios = com.zalsato.database.DBKios.getInstance(this)
        val adapter =
            ViewPagerAdapter(
                supportFragmentManager
            )
        // Tab positions follow the order of these calls, and setBadge relies on Data being
        // position 2.
        adapter.addFrag(KiosJualFragment(), "Jual")
        adapter.addFrag(KiosBeliFragment(), "Beli")
        adapter.addFrag(KiosDataFragment(), "Data")
        adapter.addFrag(KiosReportFragment(), "Laporan")
        binding.viewPager.adapter = adapter
        binding.tabs.setupWithViewPager(binding.viewPager)
        // Runs after setupWithViewPager, so getTabAt can find the tabs.
        setBackColor()
        setBadge()
    }

    // Counts items whose purchase price is above the selling price and shows it on the "Data" tab
    private fun setBadge() {
        kiosAll.clear()
        kiosAll = getListKiosAll()
        badge = 0
        try {
            // An entry whose beli or harga can't be read as an Int is skipped by the inner catch;
            // with beli 12000 and harga 10000 the count grows by one.
            for (k in kiosAll) {
                val kb = k.beli
                val kh = k.harga
                try {
                    if (kb.toInt()>kh.toInt()){
                        badge ++
                    }
                } catch (e: Exception) {
                    e.stackTrace
                }
            }
            // With no such items no badge is created, and an existing one is left unchanged.
            if (badge>0){
                val tab = binding.tabs.getTabAt(2)!!
                val badges = tab.orCreateBadge
                badges.number = badge
            }
        } catch (e: Exception) {
            e.stackTrace
        }
    }

    /**
     * Forwards each result to all fragments the fragment manager currently holds.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragment = supportFragmentManager.fragments
        for (mFragment in fragment) {
            mFragment.onActivityResult(requestCode, resultCode, data)
        }
    }
}
