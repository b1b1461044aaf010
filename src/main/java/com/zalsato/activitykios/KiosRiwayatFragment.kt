/*
 * Shows the kiosk history records held in DBKios as a list that can be narrowed by a date window
 * and by a type tab. setAdapter reloads every record into kiosRiwayatAll. filterDate then sets the
 * date bounds from the selected date tab, or the calendar dialog sets a custom range. filterMode
 * then picks the records that match the type tab into filterTampil and passes them to the adapter.
 * The filters share tglAwal, dateAwal and dateAkhir1, so the bounds must be set before any filter
 * runs. setAdapter must run before any filter, because setAdapterFilter uses adapter!!. When
 * filterCl is visible, a custom range is active and overrides the date-tab preset.
 */
package com.zalsato.activitykios

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.archit.calendardaterangepicker.customviews.CalendarListener
import com.archit.calendardaterangepicker.customviews.DateRangeCalendarView
import com.zalsato.R
import com.zalsato.base.BaseFragment
import com.zalsato.database.DBKios
import com.zalsato.database.KiosKeranjang
import com.zalsato.database.KiosRiwayat
import com.zalsato.databinding.FragmentKiosRiwayatBinding
import com.google.android.material.button.MaterialButton
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.LocalDate

class KiosRiwayatFragment : BaseFragment() {

    private var _binding: FragmentKiosRiwayatBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException through the !! operator.
     */
    private val binding get() = _binding!!

    private var myContext: Context? = null
    var dbKios: DBKios? = null
    var adapter: KiosRiwayatAdapter? = null
    /**
     * The three lists have separate roles: kiosRiwayatAll holds every record from the last
     * database load, and filterTampil holds the current filtered subset. kiosRiwayatList is the
     * list given to a new adapter and is refilled with a copy of the filtered items.
     */
    private var kiosRiwayatList: MutableList<KiosRiwayat> = ArrayList()
    private var kiosRiwayatAll: MutableList<KiosRiwayat> = ArrayList()
    private var filterTampil: MutableList<KiosRiwayat> = ArrayList()

    private var kiosKeranjangs: ArrayList<KiosKeranjang> = ArrayList()


    /**
     * Parses and formats both the stored tanggal strings and every filter bound, so record
     * timestamps must follow this pattern. Its precision is one second and the year has two
     * digits.
     */
    var nowFormat: SimpleDateFormat = SimpleDateFormat("dd/MM/yy HH:mm:ss", Locale.US)
    var dateFormat: SimpleDateFormat = SimpleDateFormat("dd/MM/yy", Locale.US)
    /**
     * An empty tglAwal tells every filter method to skip the date test. dateAkhir1 is the
     * exclusive upper bound used in comparisons, and dateAkhir only feeds the range label.
     */
    var tglAwal=""
    var tglAkhir=""
    var tglAkhir1=""
    private var dateAwal: Date? =null
    private var dateAkhir: Date? =null
    private var dateAkhir1: Date? =null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentKiosRiwayatBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        myContext = activity
        dbKios = ActivityKiosMain.DBKios
        initView()
        clickListener()

        binding.kiosRiwayatRv.setHasFixedSize(true)
        binding.kiosRiwayatRv.layoutManager = LinearLayoutManager(myContext)
        binding.kiosRiwayatRv.itemAnimator = DefaultItemAnimator()
        setAdapter()
    }

    /**
     * Reloads from the database on every resume, then reapplies the filter that is active: the
     * custom range if filterCl is shown, otherwise the preset of the date tab.
     */
    override fun onResume() {
        super.onResume()
        setAdapter()
        if (binding.filterCl.visibility == View.VISIBLE) filterMode() else filterDate()
    }

    private fun openCalender() {
        val dialog = AlertDialog.Builder(myContext!!).create()
        val inflater = this.layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_calender, null)
        dialog.setView(dialogView)

        val calendarView: DateRangeCalendarView = dialogView.findViewById(R.id.cdrvCalendar)
        val reset = dialogView.findViewById<AppCompatButton>(R.id.btnReset)
        val btnKirim = dialogView.findViewById<MaterialButton>(R.id.kirim)
        val btnBatal = dialogView.findViewById<MaterialButton>(R.id.batal)

        //Click Listener
        calendarView.setCalendarListener(object : CalendarListener {
            // A single tapped date covers that one day: tglAkhir1 is the next day at the same time
            // of day. For example, a start of 05/03/24 00:00:00 gives an exclusive end of 06/03/24
            // 00:00:00.
            override fun onFirstDateSelected(startDate: Calendar) {
                tglAwal = nowFormat.format(startDate.time)

                val cal = startDate.clone() as Calendar
                tglAkhir = nowFormat.format(cal.time)

                val kal = startDate.clone() as Calendar
                kal.add(Calendar.DAY_OF_MONTH, 1) // next day
                tglAkhir1 = nowFormat.format(kal.time)
            }

            // The end bound is moved one day past endDate so that records stamped on endDate
            // itself still pass the exclusive before() test.
            override fun onDateRangeSelected(startDate: Calendar, endDate: Calendar) {
                tglAwal = nowFormat.format(startDate.time)

                tglAkhir = nowFormat.format(endDate.time)

                val kal = endDate.clone() as Calendar
                kal.add(Calendar.DAY_OF_MONTH, 1) // next day
                tglAkhir1 = nowFormat.format(kal.time)
            }
        })

        // Showing filterCl marks the custom range as active, and onResume and deleteData check it
        // to choose filterMode over filterDate. The date tab is hidden so that it cannot replace
        // the bounds while the range is in use.
        btnKirim.setOnClickListener {
            dateAwal = stringToDate(tglAwal)
            dateAkhir = stringToDate(tglAkhir)
            dateAkhir1 = stringToDate(tglAkhir1)
            binding.filterHistory.text = dateFormat.format(dateAwal)
            binding.filterHistory.append(" - " + dateFormat.format(dateAkhir))
            binding.filterCl.visibility = View.VISIBLE
            binding.kiosRiwayatSp2.visibility = View.GONE

            filterMode()
            dialog.dismiss()
        }

        btnBatal.setOnClickListener {
            // The strings are cleared, then the selected date tab preset is reapplied.
            tglAwal =""
            tglAkhir =""
            tglAkhir1 =""
            binding.filterCl.visibility = View.GONE
            binding.kiosRiwayatSp2.visibility = View.VISIBLE
            filterDate()
            dialog.dismiss()
        }

        // Unlike Batal, this also clears the calendar selection and leaves the dialog open, so
        // another range can be picked at once.
        reset.setOnClickListener {
            tglAwal =""
            tglAkhir =""
            tglAkhir1 =""
            calendarView.resetAllSelectedViews()
            binding.filterCl.visibility = View.GONE
            binding.kiosRiwayatSp2.visibility = View.VISIBLE
            filterDate()
        }
        dialog.show()
    }

    /**
     * Switching the type tab only reruns filterMode with the current bounds. Switching the date
     * tab recomputes the bounds first.
     */
    private fun clickListener() {
        binding.resetFilter.setOnClickListener {
            binding.filterCl.visibility = View.GONE
            binding.kiosRiwayatSp2.visibility = View.VISIBLE
            filterDate()
        }

        binding.calender.setOnClickListener {
            openCalender()
        }

        binding.kiosRiwayatSp.setOnSwitchListener { _, _ ->
            run {
                filterMode()
            }
        }

        binding.kiosRiwayatSp2.setOnSwitchListener { _, _ ->
            run {
                filterDate()
            }
        }
    }

    /**
     * Maps the date tab index to a preset. Any other index leaves the bounds unchanged and runs no
     * filter.
     */
    private fun filterDate() {
        when (binding.kiosRiwayatSp2.selectedTab) {
            0-> { filterHari()}
            1-> { filterKemarin()}
            2-> { filterBulan()}
        }

        Log.d("filterDate ", "$dateAwal/$dateAkhir1")
    }

    /**
     * The window runs from today at midnight to the current instant, which nowFormat cuts down to
     * whole seconds. For example, at 14:30:15.700 the window is 00:00:00 to 14:30:15, and a record
     * stamped 14:30:15 is excluded by the exclusive end.
     */
    private fun filterHari() {
        val cal = Calendar.getInstance()
        cal[Calendar.DAY_OF_MONTH] = cal[Calendar.DAY_OF_MONTH]
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        tglAwal = nowFormat.format(cal.time)

        val calAkhir = Calendar.getInstance()
        calAkhir[Calendar.DAY_OF_MONTH] = calAkhir[Calendar.DAY_OF_MONTH]
        tglAkhir = nowFormat.format(calAkhir.time)

        dateAwal = stringToDate(tglAwal)
        dateAkhir1 = stringToDate(tglAkhir)

        filterMode()
    }

    /**
     * The window runs from yesterday at midnight up to, but not including, today at midnight. On
     * the 1st of a month, the day becomes 0, which the lenient default Calendar rolls over to the
     * last day of the previous month.
     */
    private fun filterKemarin() {
        val cal = Calendar.getInstance()
        cal[Calendar.DAY_OF_MONTH] = cal[Calendar.DAY_OF_MONTH]-1
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        tglAwal = nowFormat.format(cal.time)

        val calAkhir = Calendar.getInstance()
        calAkhir[Calendar.DAY_OF_MONTH] = calAkhir[Calendar.DAY_OF_MONTH]
        calAkhir[Calendar.HOUR_OF_DAY] = 0
        calAkhir[Calendar.MINUTE] = 0
        calAkhir[Calendar.SECOND] = 0
        calAkhir[Calendar.MILLISECOND] = 0
        tglAkhir = nowFormat.format(calAkhir.time)

        dateAwal = stringToDate(tglAwal)
        dateAkhir1 = stringToDate(tglAkhir)

        filterMode()
    }

    /**
     * The window runs from the first day of the current month at 00:00 to tomorrow at 00:00, so
     * all of today is included. For example, at 10:00 on the 17th it covers the 1st 00:00:00 up to
     * the 18th 00:00:00.
     */
    private fun filterBulan() {
        val bulanAwal: LocalDate = LocalDate().withDayOfMonth(1)
        tglAwal = nowFormat.format(bulanAwal.toDate())

        val date = DateTime()
        val bulanAkhir: DateTime = date.withTimeAtStartOfDay()
        val endOfTheDay: DateTime = bulanAkhir.plusDays(1)
        tglAkhir = nowFormat.format(endOfTheDay.toDate())

        dateAwal = stringToDate(tglAwal)
        dateAkhir1 = stringToDate(tglAkhir)

        filterMode()
    }


    /**
     * Each branch rebuilds filterTampil from kiosRiwayatAll using the bounds as they stand now, so
     * a call made before new bounds are set shows the old window.
     */
    private fun filterMode() {
        when (binding.kiosRiwayatSp.selectedTab) {
            0-> { filterSemua()}
            1-> { filterJual()}
            2-> { filterBeli()}
        }

        Log.d("filterMode ", "$dateAwal/$dateAkhir1")
    }

    private fun filterSemua() {
        filterTampil.clear()
        for (item in kiosRiwayatAll) {
            // A tanggal that cannot be parsed becomes the current time through stringToDate, so
            // such a record falls inside any window that contains the present moment.
            val tgl = stringToDate(item.tanggal.toString())
            if (tglAwal.isEmpty()) {
                filterTampil.add(item)
            } else {
                // The start is inclusive and the end exclusive: a record stamped exactly at dateAwal
                // is kept, one at dateAkhir1 is excluded. An empty tglAwal means no date filter, so
                // the bounds are ignored.
                if (!tgl.before(dateAwal) && tgl.before(dateAkhir1)) {
                    filterTampil.add(item)
                }
            }
        }

        setAdapterFilter()
    }

    /**
     * Same date logic as filterSemua, but it keeps only records whose kode is "RIWAYAT JUAL". The
     * date is parsed for every record, including those the kode test then skips.
     */
    private fun filterJual() {
        filterTampil.clear()
        for (item in kiosRiwayatAll) {
            val kode = item.kode.toString()
            val tgl = stringToDate(item.tanggal.toString())
            if (kode == "RIWAYAT JUAL")
                if (tglAwal.isEmpty()) {
                    filterTampil.add(item)
                } else {
                    if (!tgl.before(dateAwal) && tgl.before(dateAkhir1)) {
                        filterTampil.add(item)
                    }
                }
        }

        setAdapterFilter()
    }

    /**
     * Mirrors filterJual for records whose kode is "RIWAYAT BELI".
     */
    private fun filterBeli() {
        filterTampil.clear()
        for (item in kiosRiwayatAll) {
            val kode = item.kode.toString()
            val tgl = stringToDate(item.tanggal.toString())
            if (kode == "RIWAYAT BELI")
                if (tglAwal.isEmpty()) {
                    filterTampil.add(item)
                } else {
                    if (!tgl.before(dateAwal) && tgl.before(dateAkhir1)) {
                        filterTampil.add(item)
                    }
                }
        }

        setAdapterFilter()
    }

    /**
     * The adapter keeps filterTampil itself as its list, while kiosRiwayatList receives a copy of
     * the items. This requires a non-null adapter, so setAdapter must have run first.
     */
    private fun setAdapterFilter() {
        adapter!!.setFilter(filterTampil)
        kiosRiwayatList.clear()
        kiosRiwayatList.addAll(filterTampil)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setAdapter() {
        try {
            kiosRiwayatList.clear()
            kiosRiwayatAll.clear()
            kiosRiwayatAll = dbKios!!.allRiwayat
            kiosRiwayatList.addAll(kiosRiwayatAll)
            adapter = KiosRiwayatAdapter(kiosRiwayatList)
            binding.kiosRiwayatRv.adapter = adapter
            adapter!!.notifyDataSetChanged()
        } catch (e: Exception) {
            Toast.makeText(myContext, "Error $e", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Cart lines are fetched by matching the record's tanggal and sent as a parcelable list. The
     * record's kode travels as MODE and its id as a string. A null tanggal throws because of the
     * !! operator.
     */
    private fun openKeranjang(kode: String?, tanggal: String?, nama: String?, id: String) {
        kiosKeranjangs.clear()
        kiosKeranjangs = dbKios!!.getChartbyTanggal(tanggal!!)
        val intent = Intent(myContext, ActivityKiosKeranjang::class.java)
        intent.putParcelableArrayListExtra("KIOS", kiosKeranjangs)
        intent.putExtra("MODE", kode)
        intent.putExtra("NAMA", nama)
        intent.putExtra("ORDER", id)
        startActivity(intent)
    }

    /**
     * Returns the current time instead of failing when parsing fails. A null input turns into the
     * text "null", which also fails to parse and so also yields the current time.
     */
    fun stringToDate(theDateString: String?): Date {
        var date = Date()
        try {
            date = nowFormat.parse(theDateString.toString())!!
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date
    }

    /**
     * posisi receives the record id from the row's delete button, not an adapter position. On
     * confirmation, the history row is deleted, then every cart row with the same tanggal. The
     * list is then reloaded and the active filter is reapplied.
     */
    private fun deleteData(posisi: Int, tanggal: String?) {
        val builder = AlertDialog.Builder(myContext!!)
        builder.setMessage("Yakin Menghapus Data?")
        builder.setPositiveButton("Ya") { dialogInterface: DialogInterface, _: Int ->
            dbKios!!.deleteRiwayat(posisi)
            kiosKeranjangs.clear()
            kiosKeranjangs = dbKios!!.getChartbyTanggal(tanggal!!)
            for (i in kiosKeranjangs) {
                dbKios!!.deleteCart(i.id)
            }
            setAdapter()
            if (binding.filterCl.visibility == View.VISIBLE) filterMode() else filterDate()
            dialogInterface.dismiss()
        }
        builder.setNegativeButton("Tidak") { dialogInterface: DialogInterface, _: Int ->
            dialogInterface.dismiss()
        }
        builder.show()
    }

    private fun initView() {

    }

    /**
     * The list reference is replaced by setFilter, and notifyDataSetChanged then rebinds every
     * visible row.
     */
    inner class KiosRiwayatAdapter(list: List<KiosRiwayat>) :
        RecyclerView.Adapter<KiosRiwayatAdapter.KiosRiwayatHolder>() {
        var list: List<KiosRiwayat>

        init {
            this.list = list
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setFilter(list: List<KiosRiwayat>) {
            this.list = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KiosRiwayatHolder {
            val mInflater = LayoutInflater.from(parent.context)
            val mainGroup =
                mInflater.inflate(R.layout.adapter_kios_riwayat, parent, false)
            return KiosRiwayatHolder(mainGroup)
        }

        override fun onBindViewHolder(holder: KiosRiwayatHolder, position: Int) {
            val kiosRiwayat = list[position]

            holder.riwayatTgl.text = kiosRiwayat.tanggal
            holder.riwayatNama.text = kiosRiwayat.nama
            holder.riwayatJumlah.text = kiosRiwayat.jumlah
            holder.riwayatTotal.text = kiosRiwayat.total

            // A row tap opens the cart screen for that record; the delete button asks for
            // confirmation before anything is removed.
            holder.riwayatLay.setOnClickListener {
                openKeranjang(kiosRiwayat.kode, kiosRiwayat.tanggal, kiosRiwayat.nama, kiosRiwayat.id.toString())
            }

            holder.riwayathapus.setOnClickListener {
                deleteData((kiosRiwayat.id), kiosRiwayat.tanggal)
            }

            // The icon background marks the record type, and only the two known kode values set a
            // color.
            if (kiosRiwayat.kode.toString() == "RIWAYAT JUAL") {
                holder.icon.setBackgroundColor(Color.parseColor("#6A32A5"))
            }

            if (kiosRiwayat.kode.toString() == "RIWAYAT BELI") {
                holder.icon.setBackgroundColor(Color.parseColor("#FFD827"))
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }

        inner class KiosRiwayatHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            val riwayatTgl: TextView = itemView.findViewById(R.id.riwayatTgl)
            val riwayatNama: TextView = itemView.findViewById(R.id.riwayatNama)
            val riwayatJumlah: TextView = itemView.findViewById(R.id.riwayatJumlah)
            val riwayatTotal: TextView = itemView.findViewById(R.id.riwayatTotal)
            val riwayathapus: TextView = itemView.findViewById(R.id.riwayathapus)
            var riwayatLay: RelativeLayout = itemView.findViewById(R.id.riwayatLay)
            var icon: ImageView = itemView.findViewById(R.id.icon)
        }
    }
}
