package com.zalsato.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.R
import com.zalsato.activity.ActivityBuku
import com.zalsato.base.BaseFragment
import com.zalsato.database.BukuViewModel
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.databinding.AdapterHistoryBinding
import com.zalsato.databinding.DialogHapusBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.getToday
import com.zalsato.extra.stringToDate
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.kantek.xmppsdk.utils.AppLog
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.TimeZone
import org.joda.time.DateTime

// This file shows part of the FragmentHistory class: opening the book screen,
// the delete-history dialog with its date picker and removal logic, the check
// for existing history entries, the update of a history entry, and the
// RecyclerView adapter. Members used here but declared elsewhere:
//   fun stringToDate(theDateString: String): Date
//   private fun dateFromString(dateString: String, format: SimpleDateFormat): Date?
//   class HistoryHolder : RecyclerView.ViewHolder   (nested in HistoryAdapter)
class FragmentHistory : BaseFragment(), TextWatcher {
    /**
     * This is shared by every instance and must be set before any history method runs.
     */
    companion object {
        var dbHandler: DbHistory? = null
    }
    private var context1: Context? = null
    private val list = mutableListOf<DataHistory>()
    private var listAll = mutableListOf<DataHistory>()
    private var nowFormat = SimpleDateFormat("dd/MM/yy HH:mm:ss")
    private var dateFormat1 = SimpleDateFormat("dd/MM/yyyy")

    private fun openBuku() {
        startActivity(Intent(context1, ActivityBuku::class.java))
    }

    private fun dialogHapus() {
        val dialog = AlertDialog.Builder(context1!!).create()
        val layoutInflater1 = layoutInflater
        val b2 = DialogHapusBinding.inflate(layoutInflater1).apply {
            dialog.run {
                window!!.apply {
                    // A transparent window background lets the layout's own background show.
                    setBackgroundDrawable(ColorDrawable(0))
                }
                // The dialog can only be closed with the close button or by deleting.
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }
            hpsSukses.isChecked = KodeExtension().getBoolean("hpsSukses", true)
            hpsGagal.isChecked = KodeExtension().getBoolean("hpsGagal", true)
            hpsPending.isChecked = KodeExtension().getBoolean("hpsPending", true)
            hpsTiket.isChecked = KodeExtension().getBoolean("hpsTiket", true)
            hpsTrf.isChecked = KodeExtension().getBoolean("hpsTrf", true)
            hpsSukses.setOnCheckedChangeListener { _, b -> KodeExtension().putBoolean("hpsSukses", b)}
            hpsGagal.setOnCheckedChangeListener { _, b -> KodeExtension().putBoolean("hpsGagal", b) }
            hpsPending.setOnCheckedChangeListener { _, b -> KodeExtension().putBoolean("hpsPending", b)}
            hpsTiket.setOnCheckedChangeListener { _, b -> KodeExtension().putBoolean("hpsTiket", b) }
            hpsTrf.setOnCheckedChangeListener { _, b -> KodeExtension().putBoolean("hpsTrf", b)}
            close.setOnClickListener { dialog.dismiss() }
            val date = Date()
            // Formatting with dateFormat1 and parsing back drops the time of day, so every later
            // step starts from local midnight of today.
            val formaters = dateFormat1.format(date)
            val date1 = dateFormat1.parse(formaters)
            val dateTime = DateTime(date1)
            val numberOfMonthsToSubtract = 3
            // Joda clamps the day to the end of a shorter month, so the 31st minus three months
            // can land on the 30th.
            val minusMonthsDateTime = dateTime.minusMonths(numberOfMonthsToSubtract)
            val minusMonthsDate = minusMonthsDateTime.toDate()
            val format = nowFormat.format(minusMonthsDate)
            val dateMin = format.stringToDate(System.currentTimeMillis())
            // The upper limit passed to the picker is tomorrow, not today.
            val max1Date = nowFormat.format(dateTime.plusDays(1).toDate())
            val maxDate = max1Date.stringToDate(System.currentTimeMillis())
            val formattedDateMin = dateFormat1.format(dateMin)
            val formattedDateMax = dateFormat1.format(maxDate)
            // Start from the first day of the month three months back
            val formattedDateMonth = formattedDateMin.split("/")[1]
            // Both pieces come from a "dd/MM/yyyy" string, so index 1 is the month and index 2 is
            // the year.
            val formattedDateYear = formattedDateMin.split("/")[2]
            val startDate = dateFormat1.parse("01/$formattedDateMonth/$formattedDateYear")
            val startDatee = DateTime(startDate)
            val newFormat = nowFormat.format(startDatee.toDate())
            val formattedNewDate = newFormat.stringToDate(System.currentTimeMillis())
            val formattedNewDateX = dateFormat1.format(formattedNewDate)
            dateStart.text = formattedNewDateX
            dateStart.setOnClickListener {
                openTgl(formattedNewDateX, dateStart, formattedDateMax)
            }
            hapusData.setOnClickListener {
                // This reads the label rather than the computed start, so a date chosen in the
                // picker is the one used.
                hapusRiwayat(dateStart.text.toString())
                dialog.dismiss()
            }
            dialog.setView(root)
        }
        dialog.show()
    }

    @SuppressLint("SimpleDateFormat")
    private fun openTgl(dateSet: String, view: TextView, dateAft: String) {
        AppLog.d(dateSet)
        AppLog.d(dateAft)
        val dateMin = "01/01/2000"
        val builder =
            MaterialDatePicker.Builder.datePicker().apply {
                setTitleText("PILIH TANGGAL")
            }
        val constraintsBuilder = CalendarConstraints.Builder()
        val listValid = ArrayList<CalendarConstraints.DateValidator>()
        if(dateMin.contains("/")) {
            // The earliest pickable day is fixed at dateMin, whatever dateSet is.
            val calDefStart = dateFromString(dateMin, dateFormat1)!!.time
            val dateValidatorMin = DateValidatorPointForward.from(calDefStart)
            listValid.add(dateValidatorMin)
        }
        // The upper limit comes from dateAft. When dateAft has no "/" or equals dateMin, the limit
        // falls back to today.
        if(dateAft.contains("/") && dateMin != dateAft) {
            val lastDate = dateFromString(dateAft, dateFormat1)!!.time
            val dateValidatorMax = DateValidatorPointBackward.before(lastDate)
            listValid.add(dateValidatorMax)
        } else {
            val dateValidatorMax = DateValidatorPointBackward.now()
            listValid.add(dateValidatorMax)
        }
        val validators = CompositeDateValidator.allOf(listValid)
        constraintsBuilder.setValidator(validators)
        builder.setCalendarConstraints(constraintsBuilder.build())
        val cal = dateFromString(dateSet, dateFormat1)
        var calSet = 0L
        if(cal != null) {
            val calSetter = cal
            AppLog.d(calSetter.toString())
            calSet = calSetter.time
            // The picker works in UTC, so shift the local time by the zone offset
            calSet += TimeZone.getDefault().getOffset(calSet).toLong()
            builder.setSelection(calSet)
        }
        val datePicker = builder.build()
        datePicker.addOnPositiveButtonClickListener {
            // The picker returns UTC midnight of the chosen day. Subtracting the local offset
            // gives local midnight of that day, so formatting with dateFormat1 shows the day that
            // was picked.
            val time1 = TimeZone.getDefault().getOffset(Date().time)
            val offsetTimeZone = time1 * -1
            val calendar = Date(it + offsetTimeZone)
            val sdfSet = dateFormat1.format(calendar)
            view.text = sdfSet
        }
        // Cancelling writes back the preselected date by undoing the offset added to calSet above.
        datePicker.addOnNegativeButtonClickListener {
            val time1 = TimeZone.getDefault().getOffset(Date().time)
            val offsetTimeZone = time1 * -1
            val calendar = Date(calSet + offsetTimeZone)
            val sdfSet = dateFormat1.format(calendar)
            view.text = sdfSet
        }
        datePicker.show(this.requireActivity().supportFragmentManager, datePicker.toString())
    }

    private fun hapusRiwayat(dateStart: String) {
        val myModel = ViewModelProvider(this).get(BukuViewModel::class.java)
        val dateMin = dateFromString(dateStart, dateFormat1)
        // These are read again at delete time. The switch listeners save every change at once, so
        // the values match the dialog.
        val hpsSukses = KodeExtension().getBoolean("hpsSukses", true)
        val hpsGagal = KodeExtension().getBoolean("hpsGagal", true)
        val hpsPending = KodeExtension().getBoolean("hpsPending", true)
        val hpsTiket = KodeExtension().getBoolean("hpsTiket", true)
        val hpsTransfer = KodeExtension().getBoolean("hpsTrf", true)
        // Only entries already loaded in listAll are checked. Each entry is removed from both the
        // DAO and the view model so they stay in step.
        for (x in listAll) {
            val dateEnd = stringToDate(x.tgl!!)
            // Only entries strictly older than the chosen start day are removed. An entry on that
            // day is kept.
            if (dateEnd.before(dateMin)) {
                // Each status string belongs to one group only, so an entry is deleted at most
                // once.
                if (hpsSukses && (x.status == "SUKSES" || x.status == "DOBEL")) {
                    dbHandler!!.daoHistory().deleteHistory(x.id!!)
                    myModel.deleteIdd(x.id!!)
                }
                if (hpsGagal && (x.status == "GAGAL" || x.status == "GANGGUAN" || x.status == "TUJUAN SALAH" || x.status == "SALDO KURANG" || x.status == "REFUND")) {
                    dbHandler!!.daoHistory().deleteHistory(x.id!!)
                    myModel.deleteIdd(x.id!!)
                }
                if (hpsPending && (x.status == "DIKIRIM" || x.status == "DIPROSES" || x.status == "PENDING" || x.status == "MENUNGGU")) {
                    dbHandler!!.daoHistory().deleteHistory(x.id!!)
                    myModel.deleteIdd(x.id!!)
                }
                if (hpsTiket && (x.status == "TIKET" || x.status == "TIKET BATAL")) {
                    dbHandler!!.daoHistory().deleteHistory(x.id!!)
                    myModel.deleteIdd(x.id!!)
                }
                if (hpsTransfer && (x.status == "TRANSFER" || x.status == "DEPOSIT")) {
                    dbHandler!!.daoHistory().deleteHistory(x.id!!)
                    myModel.deleteIdd(x.id!!)
                }
            }
        }
    }

    /**
     * True only if a stored entry with the same nominal, tujuan and status is after getToday() and
     * has the same price digits.
     */
    fun isadaRiwayat(nominal: String, tujuan: String, status: String, harga: String): Boolean {
        val listHistory = dbHandler!!.daoHistory().getHistoryByHrg1(nominal, tujuan, status)
        AppLog.d(listHistory.toString())
        if (listHistory.isNotEmpty()) {
            for (x in listHistory) {
                val tgl0 = x.tgl!!.stringToDate(System.currentTimeMillis())
                val jual =
                    if (x.harga!!.contains("/")) x.harga!!.split("/")[0] else x.harga!!
                val jualx =
                    if (harga.contains("/")) harga.split("/")[0] else harga
                // Only the part before "/" is kept, then all non-digits are removed, so "Rp
                // 10.500/x" and "10500" compare equal.
                val jual1 = jual.replace("\\D+".toRegex(), "")
                val jual2 = jualx.replace("\\D+".toRegex(), "")
                val bulan1 = getToday()
                AppLog.d("$bulan1\n$tgl0")
                AppLog.d("$jual1/$jual2")
                if (tgl0.after(bulan1) && jual1 == jual2) {
                    return true
                }
            }
        } else {
            AppLog.d(status)
            return false
        }
        return false
    }

    /**
     * id must be numeric, because toInt throws otherwise. Every field except the eleventh is
     * written back unchanged, and any null among them other than jual throws.
     */
    fun updateRiwayatKirim(id: String) {
        val dataRiwayat2 = dbHandler!!.daoHistory().getHistoryById(id.toInt())
        if (dataRiwayat2 != null) {
            val sdfd = sdfid.format(dateFromString(dataRiwayat2.tgl!!, sdf)!!)
            dbHandler!!.daoHistory().updateHistory(
                dataRiwayat2.id!!,
                dataRiwayat2.tgl!!,
                dataRiwayat2.kode!!,
                dataRiwayat2.nomor!!,
                dataRiwayat2.harga!!,
                dataRiwayat2.sn!!,
                dataRiwayat2.status!!,
                dataRiwayat2.idproduk!!,
                dataRiwayat2.msg!!,
                dataRiwayat2.trxid!!,
                "$sdfd$id",
                dataRiwayat2.jual
            )
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

    inner class HistoryAdapter(
        var list: MutableList<DataHistory>
    ) : RecyclerView.Adapter<HistoryHolder>(), Filterable {
        var mSearchText = ""
        private val backgroundColors = intArrayOf(
            R.drawable.rounded_cyan_bg,
            R.drawable.rounded_lime_bg
        )
        /**
         * This starts as the same instance as list. Item count and binding both read listFilter.
         */
        var listFilter: MutableList<DataHistory> = list

        /**
         * id is an adapter position, not a DataHistory id.
         */
        fun updateData(id: Int) {
            notifyItemChanged(id)
        }

        /**
         * The old list object is emptied before the swap, so anyone else holding it sees it empty.
         * Passing the adapter's current list clears it and leaves the adapter empty.
         */
        fun resetData(list: MutableList<DataHistory>) {
            this.list.clear()
            this.listFilter.clear()
            this.list = list
            this.listFilter = list
            notifyDataSetChanged()
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setFilter(list: MutableList<DataHistory>) {
            this.list = list
            this.listFilter = list
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return listFilter.size
        }

        override fun getFilter(): Filter {
            return HistoryFilter(this)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryHolder {
            val b = AdapterHistoryBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return HistoryHolder(b)
        }

        override fun onBindViewHolder(holder: HistoryHolder, position: Int) {
            val historyItem = listFilter[position]
            holder.bind(historyItem, context1!!, position)
        }
    }
}
