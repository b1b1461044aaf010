package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds a typed reference to each view with an id in the activity_retail layout. Every field is
 * non-null, because bind refuses to build an instance while any of these views is absent.
 */
public final class ActivityRetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView back;

  @NonNull
  public final MaterialButton beli;

  @NonNull
  public final TextView deposit;

  @NonNull
  public final ImageView ikonAlfa;

  @NonNull
  public final ImageView ikonIndo;

  @NonNull
  public final TextInputEditText insertdep;

  @NonNull
  public final RecyclerView nominalRv;

  @NonNull
  public final TextView terbilang;

  @NonNull
  public final AppCompatAutoCompleteTextView tujuan;

  @NonNull
  public final TextInputLayout tujuanLay;

  @NonNull
  public final TextView tvInsert;

  /**
   * Private, so instances only come from inflate or bind, and both have already checked every view
   * for null.
   */
  private ActivityRetailBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView back,
      @NonNull MaterialButton beli, @NonNull TextView deposit, @NonNull ImageView ikonAlfa,
      @NonNull ImageView ikonIndo, @NonNull TextInputEditText insertdep,
      @NonNull RecyclerView nominalRv, @NonNull TextView terbilang,
      @NonNull AppCompatAutoCompleteTextView tujuan, @NonNull TextInputLayout tujuanLay,
      @NonNull TextView tvInsert) {
    this.rootView = rootView;
    this.back = back;
    this.beli = beli;
    this.deposit = deposit;
    this.ikonAlfa = ikonAlfa;
    this.ikonIndo = ikonIndo;
    this.insertdep = insertdep;
    this.nominalRv = nominalRv;
    this.terbilang = terbilang;
    this.tujuan = tujuan;
    this.tujuanLay = tujuanLay;
    this.tvInsert = tvInsert;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters. Attaching then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_retail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Views are looked up in this fixed order, so when several are missing only the first one here
    // is named in the exception.
    missingId: {
      id = R.id.back;
      LottieAnimationView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.beli;
      MaterialButton beli = ViewBindings.findChildViewById(rootView, id);
      if (beli == null) {
        break missingId;
      }

      id = R.id.deposit;
      TextView deposit = ViewBindings.findChildViewById(rootView, id);
      if (deposit == null) {
        break missingId;
      }

      id = R.id.ikon_alfa;
      ImageView ikonAlfa = ViewBindings.findChildViewById(rootView, id);
      if (ikonAlfa == null) {
        break missingId;
      }

      id = R.id.ikon_indo;
      ImageView ikonIndo = ViewBindings.findChildViewById(rootView, id);
      if (ikonIndo == null) {
        break missingId;
      }

      id = R.id.insertdep;
      TextInputEditText insertdep = ViewBindings.findChildViewById(rootView, id);
      if (insertdep == null) {
        break missingId;
      }

      id = R.id.nominal_rv;
      RecyclerView nominalRv = ViewBindings.findChildViewById(rootView, id);
      if (nominalRv == null) {
        break missingId;
      }

      id = R.id.terbilang;
      TextView terbilang = ViewBindings.findChildViewById(rootView, id);
      if (terbilang == null) {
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

      id = R.id.tv_insert;
      TextView tvInsert = ViewBindings.findChildViewById(rootView, id);
      if (tvInsert == null) {
        break missingId;
      }

      return new ActivityRetailBinding((LinearLayout) rootView, back, beli, deposit, ikonAlfa,
          ikonIndo, insertdep, nominalRv, terbilang, tujuan, tujuanLay, tvInsert);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
