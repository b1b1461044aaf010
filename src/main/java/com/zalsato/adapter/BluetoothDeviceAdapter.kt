package com.zalsato.adapter

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

/**
 * Rows of Bluetooth devices: name over address. getItem returns the BluetoothDevice. Reading the
 * name can throw without BLUETOOTH_CONNECT (API 31+); the row then shows the address alone.
 */
class BluetoothDeviceAdapter(context: Context?, devices: MutableList<BluetoothDevice>) :
    ArrayAdapter<BluetoothDevice>(context!!, android.R.layout.simple_list_item_1, devices) {

    @SuppressLint("MissingPermission")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as TextView
        val device = getItem(position)!!
        val name = try {
            device.name
        } catch (e: SecurityException) {
            null
        }
        view.text = if (name.isNullOrEmpty()) device.address else "$name\n${device.address}"
        return view
    }
}
