/*
 * Lists info rows built from Setup.getIklan in a RecyclerView. Each semicolon-separated piece of
 * iklan6 becomes a plain row. These are followed by one row for each of the five url fields that
 * is not empty. onViewCreated creates the adapter first, then loads the fields, then fills the
 * list and notifies the adapter. Tapping a row opens its info_tgl as a web page when that is set.
 * Otherwise, when info_tv is set, it opens ActivityInfo with the row's banner, tag and text.
 */
package com.zalsato.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalsato.adapter.InfoAdapter
import com.zalsato.base.BaseFragment
import com.zalsato.base.MyToast
import com.zalsato.database.DBInfo
import com.zalsato.databinding.FragmentInfoInfoBinding
import com.zalsato.utils.Info
import com.zalsato.utils.Setup

class FragmentInfo : BaseFragment() {
    private lateinit var _binding: FragmentInfoInfoBinding
    /**
     * Only a getter over _binding, which onCreateView sets before any other method reads it.
     */
    private val binding get() = _binding
    lateinit var myContext: Context
    private lateinit var dbInfo: DBInfo
    private lateinit var infoAdapter: InfoAdapter

    private var text1: String? = null
    private var text2: String? = null
    private var text3: String? = null
    private var text4: String? = null
    private var text5: String? = null
    private lateinit var iklan1: String
    private lateinit var iklan2: String
    private lateinit var iklan3: String
    private lateinit var iklan4: String
    private lateinit var iklan5: String
    private lateinit var iklan6: String
    private lateinit var psn1: String
    private lateinit var psn2: String
    private lateinit var psn3: String
    private lateinit var psn4: String
    private lateinit var psn5: String
    private lateinit var tag1: String
    private lateinit var tag2: String
    private lateinit var tag3: String
    private lateinit var tag4: String
    private lateinit var tag5: String
    /**
     * Passed to InfoAdapter in setAdapter; setData clears and refills this same list, then calls
     * notifyDataSetChanged.
     */
    private val infos: MutableList<Info> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentInfoInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment is attached by the time onViewCreated runs, so requireActivity returns the
        // host here.
        myContext = requireActivity()
        dbInfo = DBInfo.getInstance(myContext)
        setAdapter()
        getData()
        setData()
    }

    private fun getData() {
        val iklan = Setup.getIklan(myContext)
        // Inside apply, the this@FragmentInfo qualifier is needed for fields whose names match the
        // iklan object's own properties; url1 to url5 have different names and need no qualifier.
        iklan.apply {
            iklan1 = url1.toString()
            iklan2 = url2.toString()
            iklan3 = url3.toString()
            iklan4 = url4.toString()
            iklan5 = url5.toString()
            this@FragmentInfo.iklan6 = iklan6.toString()
            this@FragmentInfo.tag1 = tag1.toString()
            this@FragmentInfo.tag2 = tag2.toString()
            this@FragmentInfo.tag3 = tag3.toString()
            this@FragmentInfo.tag4 = tag4.toString()
            this@FragmentInfo.tag5 = tag5.toString()
            this@FragmentInfo.psn1 = psn1.toString()
            this@FragmentInfo.psn2 = psn2.toString()
            this@FragmentInfo.psn3 = psn3.toString()
            this@FragmentInfo.psn4 = psn4.toString()
            this@FragmentInfo.psn5 = psn5.toString()
            this@FragmentInfo.text1 = text1
            this@FragmentInfo.text2 = text2
            this@FragmentInfo.text3 = text3
            this@FragmentInfo.text4 = text4
            this@FragmentInfo.text5 = text5
        }
    }

    private fun setAdapter() {
        infoAdapter = InfoAdapter(myContext, infos)
        binding.infoRv.apply {
            layoutManager = LinearLayoutManager(myContext)
            adapter = infoAdapter
            setHasFixedSize(true)
        }
        val onRecycleClickListener = object : InfoAdapter.OnRecycleClickListener {
            override fun onItemClicked(info: Info?) {
                // info_tgl takes precedence over info_tv; a row with both empty does nothing when
                // tapped.
                if (info!!.info_tgl.isNotEmpty()) openWebPage(info.info_tgl)
                else if (info.info_tv.isNotEmpty()) openInfo(info)
            }
        }
        infoAdapter.setOnRecycleClickListener(onRecycleClickListener)
    }

    private fun openWebPage(url: String?) {
        val validURL = url!!.startsWith("http://") || url.startsWith("https://")
        if (!validURL) {
            MyToast.show(url)
            return
        }
        val webpage = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, webpage)
        // If no installed app can handle the intent, nothing happens.
        if (intent.resolveActivity(myContext.packageManager) != null) {
            startActivity(intent)
        }
    }

    private fun openInfo(info: Info?) {
        val intent = Intent(myContext, ActivityInfo::class.java)
        intent.apply {
            putExtra("banner", info!!.info_banner)
            putExtra("judul", info.info_tag)
            putExtra("pesan", info.info_tv)
        }
        startActivity(intent)
    }

    private fun setData() {
        infos.clear()
        // Each split piece becomes its own row, so "a;b" gives two rows and "a;" gives "a" plus an
        // empty row.
        if (iklan6.isNotEmpty()) {
            val iklan66 = iklan6.split(";").toTypedArray()
            for (element in iklan66) {
                infos.add(Info("", "INFO", element, ""))
            }
        }
        // The rows follow the iklan6 rows in order 1 to 5; a set url whose matching text is null
        // throws at the !! check.
        if (iklan1.isNotEmpty()) infos.add(Info(text1!!, tag1, psn1, iklan1))
        if (iklan2.isNotEmpty()) infos.add(Info(text2!!, tag2, psn2, iklan2))
        if (iklan3.isNotEmpty()) infos.add(Info(text3!!, tag3, psn3, iklan3))
        if (iklan4.isNotEmpty()) infos.add(Info(text4!!, tag4, psn4, iklan4))
        if (iklan5.isNotEmpty()) infos.add(Info(text5!!, tag5, psn5, iklan5))
        infoAdapter.notifyDataSetChanged()
    }
}
