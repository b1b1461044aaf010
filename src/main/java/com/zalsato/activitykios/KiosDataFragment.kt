package com.zalsato.activitykios

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalsato.adapter.ViewPagerAdapter
import com.zalsato.base.BaseFragment
import com.zalsato.databinding.ActivityKiosMainBinding

/**
 * The kiosk's "Data" tab: the products and their categories (a product needs a category first).
 */
class KiosDataFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ActivityKiosMainBinding.inflate(inflater, container, false)
        // Its own id, so the inner pager is not taken for the activity's pager of the same layout.
        binding.viewPager.id = View.generateViewId()
        val adapter = ViewPagerAdapter(childFragmentManager)
        adapter.addFrag(KiosPodukFragment(), "Produk")
        adapter.addFrag(KiosJenisFragment(), "Jenis")
        binding.viewPager.adapter = adapter
        binding.tabs.setupWithViewPager(binding.viewPager)
        return binding.root
    }
}
