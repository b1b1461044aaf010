/*
 * Shows a two-tab pager with FragmentBerita at index 0 and FragmentInfo at index 1, linked to the
 * tab strip. The boolean "Info" extra chooses whether the Info tab opens first.
 */
package com.zalsato.activity

import android.os.Bundle
import com.zalsato.ThemeColors
import com.zalsato.adapter.ViewPagerAdapter
import com.zalsato.base.BaseActivity
import com.zalsato.databinding.ActivityNotivBinding

class ActivityNotiv : BaseActivity() {

    private lateinit var binding: ActivityNotivBinding
    private var isInfo = false

    override fun onCreate(savedInstanceState: Bundle?) {

        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityNotivBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The !! throws when the Intent has no extras at all. A missing "Info" key reads as false,
        // so the first tab stays selected.
        isInfo = intent.extras!!.getBoolean("Info")
        val adapter = ViewPagerAdapter(supportFragmentManager)
        adapter.addFrag(FragmentBerita(), "Berita")
        adapter.addFrag(FragmentInfo(), "Info")
        binding.viewPager.adapter = adapter
        binding.tabs.setupWithViewPager(binding.viewPager)
        setBackColor()
        setListener()
        // Index 1 is the Info tab because of the order of the addFrag calls above.
        if(isInfo){
            binding.viewPager.setCurrentItem(1, true)
        }
    }

    //OnClick Listener
    private fun setListener() {
        binding.back.setOnClickListener { finish() }
    }
}
