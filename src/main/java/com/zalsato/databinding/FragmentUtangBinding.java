package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.bisspinner.BissSpinner;
import com.google.android.material.button.MaterialButton;

/**
 * Typed access to the views of fragment_utang. The layout root must be a LinearLayout or the cast
 * in bind fails.
 */
public final class FragmentUtangBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton add;

  @NonNull
  public final LinearLayout bayarLay;

  @NonNull
  public final MaterialButton buatUtang;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final ImageView filter;

  @NonNull
  public final LinearLayout filterLay;

  @NonNull
  public final TextView filterUtang;

  @NonNull
  public final TextView jumlahBayar;

  @NonNull
  public final TextView jumlahUtang;

  @NonNull
  public final ImageButton menu;

  @NonNull
  public final MaterialButton print;

  @NonNull
  public final ImageView resetFilter;

  @NonNull
  public final LinearLayout totalLay;

  @NonNull
  public final TextView totalUtang;

  @NonNull
  public final LinearLayout utangLay;

  @NonNull
  public final RecyclerView utangRv;

  @NonNull
  public final BissSpinner utangSwitch;

  private FragmentUtangBinding(@NonNull LinearLayout rootView, @NonNull ImageButton add,
      @NonNull LinearLayout bayarLay, @NonNull MaterialButton buatUtang, @NonNull ImageView clear,
      @NonNull ImageView filter, @NonNull LinearLayout filterLay, @NonNull TextView filterUtang,
      @NonNull TextView jumlahBayar, @NonNull TextView jumlahUtang, @NonNull ImageButton menu,
      @NonNull MaterialButton print, @NonNull ImageView resetFilter, @NonNull LinearLayout totalLay,
      @NonNull TextView totalUtang, @NonNull LinearLayout utangLay, @NonNull RecyclerView utangRv,
      @NonNull BissSpinner utangSwitch) {
    this.rootView = rootView;
    this.add = add;
    this.bayarLay = bayarLay;
    this.buatUtang = buatUtang;
    this.clear = clear;
    this.filter = filter;
    this.filterLay = filterLay;
    this.filterUtang = filterUtang;
    this.jumlahBayar = jumlahBayar;
    this.jumlahUtang = jumlahUtang;
    this.menu = menu;
    this.print = print;
    this.resetFilter = resetFilter;
    this.totalLay = totalLay;
    this.totalUtang = totalUtang;
    this.utangLay = utangLay;
    this.utangRv = utangRv;
    this.utangSwitch = utangSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUtangBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUtangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_utang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUtangBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Views are looked up in this fixed order, so when several are missing only the first one here
    // is named in the exception.
    missingId: {
      id = R.id.add;
      ImageButton add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.bayar_lay;
      LinearLayout bayarLay = ViewBindings.findChildViewById(rootView, id);
      if (bayarLay == null) {
        break missingId;
      }

      id = R.id.buat_utang;
      MaterialButton buatUtang = ViewBindings.findChildViewById(rootView, id);
      if (buatUtang == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.filter;
      ImageView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.filter_lay;
      LinearLayout filterLay = ViewBindings.findChildViewById(rootView, id);
      if (filterLay == null) {
        break missingId;
      }

      id = R.id.filter_utang;
      TextView filterUtang = ViewBindings.findChildViewById(rootView, id);
      if (filterUtang == null) {
        break missingId;
      }

      id = R.id.jumlah_bayar;
      TextView jumlahBayar = ViewBindings.findChildViewById(rootView, id);
      if (jumlahBayar == null) {
        break missingId;
      }

      id = R.id.jumlah_utang;
      TextView jumlahUtang = ViewBindings.findChildViewById(rootView, id);
      if (jumlahUtang == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageButton menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.print;
      MaterialButton print = ViewBindings.findChildViewById(rootView, id);
      if (print == null) {
        break missingId;
      }

      id = R.id.reset_filter;
      ImageView resetFilter = ViewBindings.findChildViewById(rootView, id);
      if (resetFilter == null) {
        break missingId;
      }

      id = R.id.total_lay;
      LinearLayout totalLay = ViewBindings.findChildViewById(rootView, id);
      if (totalLay == null) {
        break missingId;
      }

      id = R.id.total_utang;
      TextView totalUtang = ViewBindings.findChildViewById(rootView, id);
      if (totalUtang == null) {
        break missingId;
      }

      id = R.id.utang_lay;
      LinearLayout utangLay = ViewBindings.findChildViewById(rootView, id);
      if (utangLay == null) {
        break missingId;
      }

      id = R.id.utang_rv;
      RecyclerView utangRv = ViewBindings.findChildViewById(rootView, id);
      if (utangRv == null) {
        break missingId;
      }

      id = R.id.utang_switch;
      BissSpinner utangSwitch = ViewBindings.findChildViewById(rootView, id);
      if (utangSwitch == null) {
        break missingId;
      }

      return new FragmentUtangBinding((LinearLayout) rootView, add, bayarLay, buatUtang, clear,
          filter, filterLay, filterUtang, jumlahBayar, jumlahUtang, menu, print, resetFilter,
          totalLay, totalUtang, utangLay, utangRv, utangSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
