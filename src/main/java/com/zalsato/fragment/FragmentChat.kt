package com.zalsato.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalsato.ActivityMain
import com.zalsato.base.BaseFragment
import com.zalsato.databinding.FragmentChatBinding
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.kantek.xmppsdk.utils.AppLog

/**
 * The Chat tab: the agent's name card, the transaction chat card (through ActivityLock) and the
 * customer-service card, titled and coloured from menu2/chat.
 */
class FragmentChat : BaseFragment() {

    private lateinit var _binding: FragmentChatBinding
    private val binding get() = _binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentChatBinding.inflate(inflater, container, false)
        binding.menu.setOnClickListener { ActivityMain.togelDrawer() }
        binding.chat.setOnClickListener { ActivityMain.instance?.openChatTrx() }
        binding.ngobrol.setOnClickListener { ActivityMain.instance?.openCs() }
        binding.badge.visibility = View.GONE
        setData()
        // menu2/chat changes arrive through the menu model.
        ActivityMain.instance?.menuModel?.isBoo?.observe(viewLifecycleOwner) { if (it) setData() }
        setBackColor(requireContext(), binding.root)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        binding.namaagen.text = Util.getNama()
    }

    private fun setData() {
        val chat = Setup.getMenuChat()
        binding.namaagen.text = Util.getNama()
        setText(binding.namaTv1, chat.namaTittle)
        setText(binding.namaTv2, chat.namaRemark)
        setText(binding.chatTitle, chat.chatTittle)
        setText(binding.chatTv, chat.chatRemark)
        setText(binding.ngobrolTitle, chat.csTittle)
        setText(binding.ngobrolTv, chat.csRemark)
        // A colour that does not parse leaves the layout's own colours.
        try {
            setTextColor(binding.namaTv1, chat.namaTextColor)
            setTextColor(binding.namaTv2, chat.namaTextColor)
            setTextColor(binding.namaagen, chat.namaTextColor)
            setTextColor(binding.chatTitle, chat.chatTextColor)
            setTextColor(binding.chatTv, chat.chatTextColor)
            setTextColor(binding.ngobrolTitle, chat.csTextColor)
            setTextColor(binding.ngobrolTv, chat.csTextColor)
            setGradColor(binding.namaGrad, chat.namaGradColor1, chat.namaGradColor2)
            setGradColor(binding.chatGrad, chat.chatGradColor1, chat.chatGradColor2)
            setGradColor(binding.ngobrolGrad, chat.csGradColor1, chat.csGradColor2)
        } catch (e: Exception) {
            AppLog.d(e.toString())
        }
    }
}
