package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.skydoves.powerspinner.PowerSpinnerView;

/**
 * Wraps the fragment_kios_laporan layout under a LinearLayout root. Callers read the fields below
 * instead of calling findViewById on the inflated tree.
 */
public final class FragmentKiosLaporanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PowerSpinnerView bulan;

  @NonNull
  public final PowerSpinnerView hari;

  /**
   * The included layout is held as its own binding rather than as a bare view, so its children are
   * reached through this binding's fields.
   */
  @NonNull
  public final ContentKiosLaporanBinding include;

  @NonNull
  public final ImageView kalender;

  @NonNull
  public final PowerSpinnerView tahun;

  /**
   * Private, so instances only come from inflate or bind, and both have already checked every view
   * for null.
   */
  private FragmentKiosLaporanBinding(@NonNull LinearLayout rootView,
      @NonNull PowerSpinnerView bulan, @NonNull PowerSpinnerView hari,
      @NonNull ContentKiosLaporanBinding include, @NonNull ImageView kalender,
      @NonNull PowerSpinnerView tahun) {
    this.rootView = rootView;
    this.bulan = bulan;
    this.hari = hari;
    this.include = include;
    this.kalender = kalender;
    this.tahun = tahun;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKiosLaporanBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the XML root are not resolved against any
    // container. Use the three-argument form when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKiosLaporanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it when asked. A true attachToParent with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_kios_laporan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKiosLaporanBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.bulan;
      PowerSpinnerView bulan = ViewBindings.findChildViewById(rootView, id);
      if (bulan == null) {
        break missingId;
      }

      id = R.id.hari;
      PowerSpinnerView hari = ViewBindings.findChildViewById(rootView, id);
      if (hari == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // If a view inside the included layout is missing, ContentKiosLaporanBinding.bind fails at
      // this point, before the remaining views below are checked.
      ContentKiosLaporanBinding binding_include = ContentKiosLaporanBinding.bind(include);

      id = R.id.kalender;
      ImageView kalender = ViewBindings.findChildViewById(rootView, id);
      if (kalender == null) {
        break missingId;
      }

      id = R.id.tahun;
      PowerSpinnerView tahun = ViewBindings.findChildViewById(rootView, id);
      if (tahun == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root type throws
      // ClassCastException here even when every child was found.
      return new FragmentKiosLaporanBinding((LinearLayout) rootView, bulan, hari, binding_include,
          kalender, tahun);
    }
    // Only reached through a break, with id still holding the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
