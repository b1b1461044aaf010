package com.zalsato.base

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/**
 * Lists the attached USB devices; the click listener gets the row, whose adapter item is the
 * UsbDevice. The listener must be set before the dialog is shown.
 */
class UsbDeviceChooseDialog : DialogFragment() {
    private var mListener: AdapterView.OnItemClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val manager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        val devices: List<UsbDevice> = ArrayList(manager.deviceList.values)
        val listView = ListView(context)
        listView.adapter = object : ArrayAdapter<UsbDevice>(context, android.R.layout.simple_list_item_1, devices) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent) as TextView
                val device = getItem(position)!!
                view.text = String.format("%s\nVID:PID = %04X:%04X", device.deviceName, device.vendorId, device.productId)
                return view
            }
        }
        listView.onItemClickListener = mListener
        return AlertDialog.Builder(context)
            .setTitle(if (devices.isEmpty()) "Tidak ada perangkat USB" else "Pilih perangkat USB")
            .setView(listView)
            .setNegativeButton("Batal", null)
            .create()
    }

    fun setOnItemClickListener(listener: AdapterView.OnItemClickListener) {
        mListener = listener
    }
}
