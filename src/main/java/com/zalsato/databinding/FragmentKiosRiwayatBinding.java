package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

import lib.kingja.switchbutton.SwitchMultiButton;

/**
 * Holds typed references to every view in the fragment_kios_riwayat layout. bind() either finds all
 * of them or throws, so every public field is non-null once an instance exists.
 */
public final class FragmentKiosRiwayatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView calender;

  @NonNull
  public final ConstraintLayout filterCl;

  @NonNull
  public final TextView filterHistory;

  @NonNull
  public final RecyclerView kiosRiwayatRv;

  @NonNull
  public final SwitchMultiButton kiosRiwayatSp;

  @NonNull
  public final SwitchMultiButton kiosRiwayatSp2;

  @NonNull
  public final ImageView resetFilter;

  private FragmentKiosRiwayatBinding(@NonNull LinearLayout rootView, @NonNull ImageView calender,
      @NonNull ConstraintLayout filterCl, @NonNull TextView filterHistory,
      @NonNull RecyclerView kiosRiwayatRv, @NonNull SwitchMultiButton kiosRiwayatSp,
      @NonNull SwitchMultiButton kiosRiwayatSp2, @NonNull ImageView resetFilter) {
    this.rootView = rootView;
    this.calender = calender;
    this.filterCl = filterCl;
    this.filterHistory = filterHistory;
    this.kiosRiwayatRv = kiosRiwayatRv;
    this.kiosRiwayatSp = kiosRiwayatSp;
    this.kiosRiwayatSp2 = kiosRiwayatSp2;
    this.resetFilter = resetFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKiosRiwayatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKiosRiwayatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters. Attaching then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_kios_riwayat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKiosRiwayatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.calender;
      ImageView calender = ViewBindings.findChildViewById(rootView, id);
      if (calender == null) {
        break missingId;
      }

      id = R.id.filterCl;
      ConstraintLayout filterCl = ViewBindings.findChildViewById(rootView, id);
      if (filterCl == null) {
        break missingId;
      }

      id = R.id.filter_history;
      TextView filterHistory = ViewBindings.findChildViewById(rootView, id);
      if (filterHistory == null) {
        break missingId;
      }

      id = R.id.kios_riwayat_rv;
      RecyclerView kiosRiwayatRv = ViewBindings.findChildViewById(rootView, id);
      if (kiosRiwayatRv == null) {
        break missingId;
      }

      id = R.id.kios_riwayat_sp;
      SwitchMultiButton kiosRiwayatSp = ViewBindings.findChildViewById(rootView, id);
      if (kiosRiwayatSp == null) {
        break missingId;
      }

      id = R.id.kios_riwayat_sp2;
      SwitchMultiButton kiosRiwayatSp2 = ViewBindings.findChildViewById(rootView, id);
      if (kiosRiwayatSp2 == null) {
        break missingId;
      }

      id = R.id.reset_filter;
      ImageView resetFilter = ViewBindings.findChildViewById(rootView, id);
      if (resetFilter == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentKiosRiwayatBinding((LinearLayout) rootView, calender, filterCl,
          filterHistory, kiosRiwayatRv, kiosRiwayatSp, kiosRiwayatSp2, resetFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
