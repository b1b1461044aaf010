/*
 * A picker dialog lets the user choose a Bluetooth device, either from the bonded devices or from
 * a discovery scan that keeps only imaging-class devices, and passes the choice to a listener.
 * onCreateDialog inflates the views, wires the clicks, then loads the bonded list. The first
 * search click builds the found list, its adapter, the receiver and its filter, then registers the
 * receiver and starts discovery. The inner receiver adds found devices, and when discovery ends it
 * runs SDP UUID fetches one device at a time. mRegistered is shared by the search click, both item
 * clicks, the receiver and onDismiss, so that only a registered receiver is unregistered.
 */
package com.zalsato.base

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zalsato.R
import com.zalsato.adapter.BluetoothDeviceAdapter
import com.kantek.xmppsdk.utils.AppLog
import java.lang.reflect.Method
import java.util.ArrayList

class BluetoothDeviceDialog : DialogFragment() {
    private var lvPairedDevices: ListView? = null
    private var lvFoundDevices: ListView? = null
    private var tvPairedDeviceEmpty: TextView? = null
    private var tvFoundDeviceEmpty: TextView? = null
    private var tvSearchDevice: TextView? = null
    private var progressBar: ProgressBar? = null

    /**
     * Set in onAttach and used to build the dialog, create adapters and register or unregister the
     * receiver.
     */
    private var mContext: Context? = null
    private var mListener: OnDeviceItemClickListener? = null
    private var onCancelListener: OnCancelCLickListener? = null
    /**
     * Assigned in initData during onCreateDialog, so every click, broadcast and onDismiss runs
     * after it is set.
     */
    private lateinit var mBluetoothAdapter: BluetoothAdapter
    private var mBluetoothReceiver: BroadcastReceiver? = null
    private var mBluetoothIntentFilter: IntentFilter? = null
    /**
     * Created on the first search click, before the receiver is registered, so the receiver can
     * read it safely.
     */
    private lateinit var foundDeviceList: MutableList<BluetoothDevice>
    private var foundDeviceAdapter: BluetoothDeviceAdapter? = null
    /**
     * Devices still waiting for an SDP fetch; only the receiver fills and drains it.
     */
    private val uuidFetchQueue: MutableList<BluetoothDevice> = ArrayList()
    /**
     * True while the receiver is registered with mContext; each unregister path checks it first.
     */
    private var mRegistered = false
    /**
     * Becomes true after the first search builds the list, adapter, receiver and filter, so later
     * searches reuse them.
     */
    private var mSearchInited = false

    interface OnDeviceItemClickListener {
        fun onDeviceItemClick(device: BluetoothDevice)
    }

    interface OnCancelCLickListener {
        fun onCancelClick(cancel: Boolean)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * initView must run first because setListener and initData use the views with !!. initData
     * sets mBluetoothAdapter before any click can use it. The click and cancel handlers call the
     * listeners with !!, so both must be set before the user can click or cancel.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder: AlertDialog.Builder = AlertDialog.Builder(mContext)
        val inflater: LayoutInflater = requireActivity().layoutInflater
        @SuppressLint("InflateParams") val view: View = inflater.inflate(R.layout.dialog_choose_bluetooth_device, null)
        initView(view)

        setListener()

        initData()

        builder.setView(view)
            .setCancelable(true)
            .setNegativeButton("Batal") { _, _ ->
                onCancelListener!!.onCancelClick(true)
            }
        return builder.create()
    }

    private fun initView(view: View) {
        lvPairedDevices = view.findViewById(R.id.lv_dialog_choose_bluetooth_device_paired_devices)
        lvFoundDevices = view.findViewById(R.id.lv_dialog_choose_bluetooth_device_found_devices)
        tvPairedDeviceEmpty =
            view.findViewById(R.id.tv_dialog_choose_bluetooth_device_paired_devices_empty)
        tvFoundDeviceEmpty =
            view.findViewById(R.id.tv_dialog_choose_bluetooth_device_found_devices_empty)
        tvSearchDevice = view.findViewById(R.id.tv_dialog_choose_bluetooth_device_search_device)
        progressBar = view.findViewById(R.id.pb_dialog_choose_bluetooth_device_progress_bar)
    }

    private fun setListener() {
        // Each press disables the label and shows the progress bar until the receiver sees
        // ACTION_DISCOVERY_FINISHED.
        tvSearchDevice!!.setOnClickListener {
            tvSearchDevice!!.isEnabled = false
            progressBar!!.visibility = View.VISIBLE
            tvFoundDeviceEmpty!!.visibility = View.GONE

            if (mSearchInited) {
                // Later searches clear the same list and tell its adapter, so the ListView drops
                // earlier results without getting a new adapter.
                foundDeviceList.clear()
                foundDeviceAdapter!!.notifyDataSetChanged()
            } else {
                foundDeviceList = ArrayList()
                foundDeviceAdapter = BluetoothDeviceAdapter(mContext, foundDeviceList)
                lvFoundDevices!!.adapter = foundDeviceAdapter
                mBluetoothReceiver = BluetoothDeviceReceiver()
                mBluetoothIntentFilter =  IntentFilter()
                mBluetoothIntentFilter!!.addAction(BluetoothDevice.ACTION_FOUND)
                mBluetoothIntentFilter!!.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
                mBluetoothIntentFilter!!.addAction(BluetoothDevice.ACTION_UUID)
                mSearchInited = true
            }
            // If an earlier scan found devices, the receiver is still registered, so it is not
            // registered a second time.
            if (!mRegistered) {
                mContext!!.registerReceiver(mBluetoothReceiver,
                    mBluetoothIntentFilter
                )
                mRegistered = true
            }
            mBluetoothAdapter.startDiscovery()
        }
        lvPairedDevices!!.onItemClickListener =
            AdapterView.OnItemClickListener { parent: AdapterView<*>, _: View?, position: Int, _: Long ->
                mBluetoothAdapter.cancelDiscovery()
                if (mRegistered) {
                    mContext!!.unregisterReceiver(mBluetoothReceiver)
                    mRegistered = false
                }
                // The item comes from the adapter of the list that was clicked, so paired and
                // found entries are handled the same way.
                mListener!!.onDeviceItemClick(parent.adapter.getItem(position) as BluetoothDevice)
                dialog!!.dismiss()
            }
        lvFoundDevices!!.onItemClickListener =
            AdapterView.OnItemClickListener { parent: AdapterView<*>, _: View?, position: Int, _: Long ->
                mBluetoothAdapter.cancelDiscovery()
                if (mRegistered) {
                    mContext!!.unregisterReceiver(mBluetoothReceiver)
                    mRegistered = false
                }
                mListener!!.onDeviceItemClick(parent.adapter.getItem(position) as BluetoothDevice)
                dialog!!.dismiss()
            }
    }

    private fun initData() {
        // Loads the bonded devices once, when the dialog is created; they are not reloaded after a
        // search.
        val manager = mContext!!.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        mBluetoothAdapter = manager.adapter
        val deviceSet: Set<BluetoothDevice> = mBluetoothAdapter.bondedDevices
        // Copies the bonded set into a list for the adapter. The empty label is shown only when
        // there are no bonded devices.
        val deviceList: MutableList<BluetoothDevice> = ArrayList(deviceSet)
        if (deviceList.isEmpty()) {
            tvPairedDeviceEmpty!!.visibility = View.VISIBLE
        }
        val pairedDeviceAdapter = BluetoothDeviceAdapter(mContext, deviceList)
        lvPairedDevices!!.adapter = pairedDeviceAdapter
    }

    /**
     * Runs after an item click, the negative button or a cancel. It stops any discovery and
     * unregisters the receiver if it is still registered.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mBluetoothAdapter.cancelDiscovery()
        if (mRegistered) {
            mContext!!.unregisterReceiver(mBluetoothReceiver)
        }
    }


    /**
     * Runs when the dialog is cancelled by back or an outside touch, because setCancelable(true)
     * allows it. It reports the same result as the negative button.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancelListener!!.onCancelClick(true)
    }

    fun setOnDeviceItemClickListener(listener: OnDeviceItemClickListener?) {
        mListener = listener
    }

    fun setOnCancelClickListener(listener: OnCancelCLickListener?) {
        onCancelListener = listener
    }

    private inner class BluetoothDeviceReceiver : BroadcastReceiver() {
        /**
         * Runs on the main thread for the three actions in mBluetoothIntentFilter, so it can touch
         * the views and lists directly.
         */
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            AppLog.d("action = $action")
            if (BluetoothDevice.ACTION_FOUND == action) {
                val device = intent.getParcelableExtra<BluetoothDevice>(
                    BluetoothDevice.EXTRA_DEVICE
                )!!
                // Only imaging devices (printers) are listed
                val majorDeviceClassCode = device.bluetoothClass.majorDeviceClass
                if (majorDeviceClassCode != BluetoothClass.Device.Major.IMAGING) return
                // Devices that are not classic-only (for example LE or dual-mode) get a fetch
                // straight away during discovery, outside the queue.
                if (device.type != BluetoothDevice.DEVICE_TYPE_CLASSIC) startFetch(device)
                AppLog.d("!foundDeviceList.contains(device) = " + foundDeviceList.contains(device).not())
                // BluetoothDevice equality is by address, so a printer reported several times
                // during one scan is listed once.
                if (!foundDeviceList.contains(device)) {
                    AppLog.d("foundDeviceList.device = $device")
                    foundDeviceList.add(device)
                    foundDeviceAdapter!!.notifyDataSetChanged()
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED == action) {
                // The queue is refilled with every device found, including ones already fetched by
                // startFetch. For example, three found devices give one fetch here and the other
                // two on the next two ACTION_UUID broadcasts.
                uuidFetchQueue.clear()
                uuidFetchQueue.addAll(foundDeviceList)
                if (uuidFetchQueue.isNotEmpty()) {
                    // Only the first found device gets a fetch here. Each ACTION_UUID below starts
                    // the next one, so SDP fetches run one at a time and drain the queue.
                    val device = uuidFetchQueue.removeAt(0)
                    device.fetchUuidsWithSdp()
                }
                // Discovery has already finished, so this cancel only makes sure no scan is left
                // running before the queued fetches.
                mBluetoothAdapter.cancelDiscovery()
                // When nothing was found the receiver unregisters itself once discovery ends;
                // otherwise it stays registered for ACTION_UUID until an item click or onDismiss.
                // Clearing mRegistered stops an item click or onDismiss from unregistering it a
                // second time.
                if (foundDeviceList.isEmpty()) {
                    mContext!!.unregisterReceiver(mBluetoothReceiver)
                    mRegistered = false
                }
                tvSearchDevice!!.isEnabled = true
                progressBar!!.visibility = View.GONE
                // The empty label reflects whether any device was found.
                if (foundDeviceList.size == 0) {
                    tvFoundDeviceEmpty!!.visibility = View.VISIBLE
                }
            } else if (BluetoothDevice.ACTION_UUID == action) {
                // The UUID extra can be null when the SDP query returned nothing; both cases are
                // only logged.
                val deviceExtra = intent
                    .getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                val uuidExtra: Array<out Parcelable>? =
                    intent.getParcelableArrayExtra(BluetoothDevice.EXTRA_UUID)

                println("DeviceExtra address - " + deviceExtra!!.address)

                if (uuidExtra != null) {
                    for (uuid in uuidExtra) {
                        println("uuidExtra - $uuid")
                    }
                } else {
                    println("uuidExtra is still null")
                }
                // This continues the one-at-a-time chain until the queue is empty.
                if (uuidFetchQueue.isNotEmpty()) {
                    val device = uuidFetchQueue.removeAt(0)
                    device.fetchUuidsWithSdp()
                }
            }
        }

    }

    // Calls BluetoothDevice.fetchUuidsWithSdp() through reflection
    private fun startFetch(device: BluetoothDevice) {
        // Each lookup failure logs and returns or skips, so nothing escapes to the receiver that
        // called it.
        AppLog.e("startFetch")
        var cls: Class<*>? = null
        var method: Method? = null
        try {
            // Looks up the platform class by name at run time, so the method lookup below can be
            // done on it.
            cls = Class.forName("android.bluetooth.BluetoothDevice")
        } catch (e: ClassNotFoundException) {
            AppLog.e("android.bluetooth.BluetoothDevice not found.")
            return
        }
        if (cls != null) {
            try {
                // getMethod finds only public methods, including inherited ones, that take no
                // parameters; if none is found, method stays null and the call is skipped.
                method = cls.getMethod("fetchUuidsWithSdp")
            } catch (e: NoSuchMethodException) {
                AppLog.e("fetchUuidsWithSdp not found.")
            }
            if (method != null) {
                try {
                    // Any failure during the call, whether thrown by the lookup target or by
                    // reflection, is caught and only logged, so the discovery flow goes on.
                    method.invoke(device)
                } catch (e: Exception) {
                    AppLog.e("Failed to invoke fetchUuidsWithSdp method.")
                }
            }
        }
    }
}
