package com.zalsato.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalsato.adapter.BeritaAdapter
import com.zalsato.base.BaseFragment
import com.zalsato.database.DBBerita
import com.zalsato.databinding.FragmentInfoInfoBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.utils.Berita

/**
 * The "Berita" tab of ActivityNotiv: the news from info/berita kept in DBBerita, newest first.
 * Showing them marks them read (the count FragmentHome compares for its badge).
 */
class FragmentBerita : BaseFragment() {
    private lateinit var _binding: FragmentInfoInfoBinding
    private val binding get() = _binding
    private lateinit var dbBerita: DBBerita
    private val beritas: MutableList<Berita> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentInfoInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dbBerita = DBBerita.getInstance(requireActivity())
        beritas.clear()
        beritas.addAll(dbBerita.allBerita)
        val beritaAdapter = BeritaAdapter(requireActivity(), beritas)
        beritaAdapter.setOnDelClickListener(object : BeritaAdapter.OnDelClickListener {
            override fun onDelClicked(berita: Berita?, position: Int) {
                if (berita == null || position >= beritas.size) return
                dbBerita.writableDatabase.delete("beritatable", "beritaTgl=?", arrayOf(berita.info_tgl))
                beritaAdapter.deleteData(position)
                beritaAdapter.notifyItemRangeChanged(position, beritas.size - position)
                KodeExtension().putInt("berita", beritas.size)
            }
        })
        binding.infoRv.apply {
            layoutManager = LinearLayoutManager(requireActivity())
            adapter = beritaAdapter
            setHasFixedSize(true)
        }
        KodeExtension().putInt("berita", beritas.size)
    }
}
