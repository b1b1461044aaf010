package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import lib.kingja.switchbutton.SwitchMultiButton;

/**
 * Typed access to the views of activity_laporan. The layout root must be a LinearLayout or the cast
 * in bind fails.
 */
public final class ActivityLaporanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView back;

  @NonNull
  public final LinearLayout bottomMutasi;

  @NonNull
  public final RelativeLayout bottomSheet;

  @NonNull
  public final LinearLayout bottomTransaksi;

  @NonNull
  public final MaterialButton cekLap;

  @NonNull
  public final ImageButton contact;

  @NonNull
  public final LinearLayout dateLay;

  @NonNull
  public final TextView jumlahSukses;

  @NonNull
  public final SwitchMultiButton lapSwitch;

  @NonNull
  public final RecyclerView laporanRv;

  @NonNull
  public final SearchView search;

  @NonNull
  public final MaterialButton selectTgl;

  @NonNull
  public final MaterialButton sort;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final ImageView tabel;

  @NonNull
  public final ImageView tglNext;

  @NonNull
  public final ImageView tglPrev;

  @NonNull
  public final TextView totalDebit;

  @NonNull
  public final LinearLayout totalDebitLay;

  @NonNull
  public final TextView totalKredit;

  @NonNull
  public final LinearLayout totalKreditLay;

  @NonNull
  public final TextView totalMutasi;

  @NonNull
  public final LinearLayout totalMutasiLay;

  @NonNull
  public final TextView totalSukses;

  @NonNull
  public final AppCompatAutoCompleteTextView tujuan;

  @NonNull
  public final TextInputLayout tujuanLay;

  private ActivityLaporanBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView back,
      @NonNull LinearLayout bottomMutasi, @NonNull RelativeLayout bottomSheet,
      @NonNull LinearLayout bottomTransaksi, @NonNull MaterialButton cekLap,
      @NonNull ImageButton contact, @NonNull LinearLayout dateLay, @NonNull TextView jumlahSukses,
      @NonNull SwitchMultiButton lapSwitch, @NonNull RecyclerView laporanRv,
      @NonNull SearchView search, @NonNull MaterialButton selectTgl, @NonNull MaterialButton sort,
      @NonNull TextView statusTv, @NonNull ImageView tabel, @NonNull ImageView tglNext,
      @NonNull ImageView tglPrev, @NonNull TextView totalDebit, @NonNull LinearLayout totalDebitLay,
      @NonNull TextView totalKredit, @NonNull LinearLayout totalKreditLay,
      @NonNull TextView totalMutasi, @NonNull LinearLayout totalMutasiLay,
      @NonNull TextView totalSukses, @NonNull AppCompatAutoCompleteTextView tujuan,
      @NonNull TextInputLayout tujuanLay) {
    this.rootView = rootView;
    this.back = back;
    this.bottomMutasi = bottomMutasi;
    this.bottomSheet = bottomSheet;
    this.bottomTransaksi = bottomTransaksi;
    this.cekLap = cekLap;
    this.contact = contact;
    this.dateLay = dateLay;
    this.jumlahSukses = jumlahSukses;
    this.lapSwitch = lapSwitch;
    this.laporanRv = laporanRv;
    this.search = search;
    this.selectTgl = selectTgl;
    this.sort = sort;
    this.statusTv = statusTv;
    this.tabel = tabel;
    this.tglNext = tglNext;
    this.tglPrev = tglPrev;
    this.totalDebit = totalDebit;
    this.totalDebitLay = totalDebitLay;
    this.totalKredit = totalKredit;
    this.totalKreditLay = totalKreditLay;
    this.totalMutasi = totalMutasi;
    this.totalMutasiLay = totalMutasiLay;
    this.totalSukses = totalSukses;
    this.tujuan = tujuan;
    this.tujuanLay = tujuanLay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaporanBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the XML root are not resolved against any
    // container. Use the three-argument form when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaporanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it when asked. A true attachToParent with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_laporan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaporanBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.back;
      LottieAnimationView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_mutasi;
      LinearLayout bottomMutasi = ViewBindings.findChildViewById(rootView, id);
      if (bottomMutasi == null) {
        break missingId;
      }

      id = R.id.bottom_sheet;
      RelativeLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.bottom_transaksi;
      LinearLayout bottomTransaksi = ViewBindings.findChildViewById(rootView, id);
      if (bottomTransaksi == null) {
        break missingId;
      }

      id = R.id.cek_lap;
      MaterialButton cekLap = ViewBindings.findChildViewById(rootView, id);
      if (cekLap == null) {
        break missingId;
      }

      id = R.id.contact;
      ImageButton contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.date_lay;
      LinearLayout dateLay = ViewBindings.findChildViewById(rootView, id);
      if (dateLay == null) {
        break missingId;
      }

      id = R.id.jumlah_sukses;
      TextView jumlahSukses = ViewBindings.findChildViewById(rootView, id);
      if (jumlahSukses == null) {
        break missingId;
      }

      id = R.id.lap_switch;
      SwitchMultiButton lapSwitch = ViewBindings.findChildViewById(rootView, id);
      if (lapSwitch == null) {
        break missingId;
      }

      id = R.id.laporan_rv;
      RecyclerView laporanRv = ViewBindings.findChildViewById(rootView, id);
      if (laporanRv == null) {
        break missingId;
      }

      id = R.id.search;
      SearchView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.select_tgl;
      MaterialButton selectTgl = ViewBindings.findChildViewById(rootView, id);
      if (selectTgl == null) {
        break missingId;
      }

      id = R.id.sort;
      MaterialButton sort = ViewBindings.findChildViewById(rootView, id);
      if (sort == null) {
        break missingId;
      }

      id = R.id.status_tv;
      TextView statusTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTv == null) {
        break missingId;
      }

      id = R.id.tabel;
      ImageView tabel = ViewBindings.findChildViewById(rootView, id);
      if (tabel == null) {
        break missingId;
      }

      id = R.id.tgl_next;
      ImageView tglNext = ViewBindings.findChildViewById(rootView, id);
      if (tglNext == null) {
        break missingId;
      }

      id = R.id.tgl_prev;
      ImageView tglPrev = ViewBindings.findChildViewById(rootView, id);
      if (tglPrev == null) {
        break missingId;
      }

      id = R.id.total_debit;
      TextView totalDebit = ViewBindings.findChildViewById(rootView, id);
      if (totalDebit == null) {
        break missingId;
      }

      id = R.id.total_debit_lay;
      LinearLayout totalDebitLay = ViewBindings.findChildViewById(rootView, id);
      if (totalDebitLay == null) {
        break missingId;
      }

      id = R.id.total_kredit;
      TextView totalKredit = ViewBindings.findChildViewById(rootView, id);
      if (totalKredit == null) {
        break missingId;
      }

      id = R.id.total_kredit_lay;
      LinearLayout totalKreditLay = ViewBindings.findChildViewById(rootView, id);
      if (totalKreditLay == null) {
        break missingId;
      }

      id = R.id.total_mutasi;
      TextView totalMutasi = ViewBindings.findChildViewById(rootView, id);
      if (totalMutasi == null) {
        break missingId;
      }

      id = R.id.total_mutasi_lay;
      LinearLayout totalMutasiLay = ViewBindings.findChildViewById(rootView, id);
      if (totalMutasiLay == null) {
        break missingId;
      }

      id = R.id.total_sukses;
      TextView totalSukses = ViewBindings.findChildViewById(rootView, id);
      if (totalSukses == null) {
        break missingId;
      }

      id = R.id.tujuan;
      AppCompatAutoCompleteTextView tujuan = ViewBindings.findChildViewById(rootView, id);
      if (tujuan == null) {
        break missingId;
      }

      id = R.id.tujuan_lay;
      TextInputLayout tujuanLay = ViewBindings.findChildViewById(rootView, id);
      if (tujuanLay == null) {
        break missingId;
      }

      return new ActivityLaporanBinding((LinearLayout) rootView, back, bottomMutasi, bottomSheet,
          bottomTransaksi, cekLap, contact, dateLay, jumlahSukses, lapSwitch, laporanRv, search,
          selectTgl, sort, statusTv, tabel, tglNext, tglPrev, totalDebit, totalDebitLay,
          totalKredit, totalKreditLay, totalMutasi, totalMutasiLay, totalSukses, tujuan, tujuanLay);
    }
    // Only reached through a break, with id still holding the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
