/*
 * Shows an info screen whose banner image URL, title and message come from the launching intent's
 * extras. setListener puts the text into the bound views, loads the banner with Glide and makes
 * the back control finish the activity.
 */
package com.zalsato.activity

import android.os.Bundle
import com.zalsato.ThemeColors
import com.zalsato.base.BaseActivity
import com.zalsato.databinding.ActivityInfoBinding
import com.bumptech.glide.Glide

class ActivityInfo : BaseActivity() {
    private lateinit var binding: ActivityInfoBinding
    private var banner: String? = null
    private var judul: String? = null
    private var pesan: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The intent must carry extras or the !! throws; a missing key just leaves that field
        // null.
        banner = intent.extras!!.getString("banner")
        judul = intent.extras!!.getString("judul")
        pesan = intent.extras!!.getString("pesan")
        setBackColor()
        setListener()
    }

    private fun setListener() {
        binding.back.setOnClickListener { finish() }
        binding.judul.text = judul
        binding.pesan.text = pesan
        Glide.with(this).load(banner).into(binding.infoBanner)
    }
}
