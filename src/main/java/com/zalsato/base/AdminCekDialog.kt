/*
 * Shows a dialog where the user picks one ADMIN_BANK value from a two-column grid spinner,
 * starting at the value stored under admpas. Picking an item only updates a local variable. The
 * simpan button writes that value to KodeExtension, but only while the saveAdmin flag is on, then
 * calls the listener and closes. The saveAdm checkbox writes that flag at once, so a toggle sticks
 * even after batal. Callers attach the listener through setOnSimpanClickListener.
 */
package com.zalsato.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import com.zalsato.R
import com.zalsato.databinding.DialogAdminCekBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.spinnerRecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.skydoves.powerspinner.IconSpinnerAdapter
import com.skydoves.powerspinner.IconSpinnerItem

/**
 * Lets the user pick an admin value from BaseActivity.ADMIN_BANK. admpas is the key used to read
 * the current choice from KodeExtension and to write the new one back. It is kept in the saved
 * state, as the system rebuilds the dialog without arguments after a rotation or a restore.
 */
class AdminCekDialog(private var admpas: String = "") : DialogFragment() {

    private lateinit var dialogView: DialogAdminCekBinding
    /**
     * Set in onAttach. onCreateDialog dereferences it with !!, so the fragment must be attached
     * before the dialog is built.
     */
    private var mContext: Context? = null
    private var onSimpanListener: OnSimpanClickListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("admpas", admpas)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        savedInstanceState?.getString("admpas")?.let { admpas = it }
        val dialog: AlertDialog = MaterialAlertDialogBuilder(mContext!!).create()
        dialogView = DialogAdminCekBinding.inflate(layoutInflater)
        val window = dialog.window!!
        // Clears the window's own background so only the inflated layout's background shows.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val adminValue = KodeExtension().getString(admpas)
        // Starts as the stored value, so pressing simpan without picking anything writes the same
        // value back.
        var spinAdmVal = adminValue
        // indexOf gives -1 when the stored value is not one of the ADMIN_BANK entries.
        val spinAdmIndex = BaseActivity.ADMIN_BANK.indexOf(adminValue)

        val items = java.util.ArrayList<IconSpinnerItem>()
        for (s in BaseActivity.ADMIN_BANK) {
            items.add(IconSpinnerItem(text = s))
        }
        val adapter = IconSpinnerAdapter(dialogView.spinAdm)
        val layoutManager = GridLayoutManager(mContext, 2)
        // One decoration per axis, both using the same drawable, so grid cells get lines between
        // rows and between columns.
        val dividerItemDecorationVertical = DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL)
        val dividerItemDecorationHorizontal =
            DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL)
        val drawable = ContextCompat.getDrawable(mContext!!, R.drawable.divider)
        dividerItemDecorationVertical.setDrawable(drawable!!)
        dividerItemDecorationHorizontal.setDrawable(drawable)
        dialogView.spinAdm.spinnerRecyclerView.addItemDecoration(dividerItemDecorationVertical)
        dialogView.spinAdm.spinnerRecyclerView.addItemDecoration(dividerItemDecorationHorizontal)
        dialogView.spinAdm.spinnerRecyclerView.layoutManager = layoutManager
        dialogView.spinAdm.setSpinnerAdapter(adapter)
        dialogView.spinAdm.setItems(items)
        dialogView.spinAdm.selectItemByIndex(spinAdmIndex)
        // Only the local copy changes here; nothing is persisted until simpan.
        dialogView.spinAdm.setOnSpinnerItemSelectedListener<IconSpinnerItem> { _, _, _, newItem ->
            val (text) = newItem
            spinAdmVal = text.toString()
        }
        dialogView.saveAdm.isChecked = KodeExtension().saveAdmin
        dialogView.saveAdm.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            KodeExtension().saveAdmin = isChecked
        }
        // Saving depends on the flag at click time, not on the pick. With saveAdmin off nothing is
        // written, but the listener still receives true.
        dialogView.simpan.setOnClickListener {
            if (KodeExtension().saveAdmin) KodeExtension().putString(admpas, spinAdmVal)
            // A dialog rebuilt by the system has no listener; the choice is still stored.
            onSimpanListener?.onSimpanClick(true)
            dialog.dismiss()
        }
        dialogView.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(dialogView.root)
        return dialog
    }

    fun interface OnSimpanClickListener {
        fun onSimpanClick(simpan: Boolean)
    }

    /**
     * Passing null removes the callback. The callback lives only in this instance, not in saved
     * state.
     */
    fun setOnSimpanClickListener(listener: OnSimpanClickListener?) {
        onSimpanListener = listener
    }
}
