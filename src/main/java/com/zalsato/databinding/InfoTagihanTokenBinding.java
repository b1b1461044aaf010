package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

/**
 * Reached through an <include> in its parent layout, so bind(View) is the usual way in. The include
 * tag's id replaces the root id of info_tagihan_token, and the root must be a LinearLayout.
 */
public final class InfoTagihanTokenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adm;

  @NonNull
  public final TextView mtr;

  @NonNull
  public final LinearLayout mtrLay;

  @NonNull
  public final TextView ppj;

  @NonNull
  public final LinearLayout ppjLay;

  @NonNull
  public final TextView ppn;

  @NonNull
  public final LinearLayout ppnLay;

  @NonNull
  public final TextView selisih;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView ttag;

  private InfoTagihanTokenBinding(@NonNull LinearLayout rootView, @NonNull TextView adm,
      @NonNull TextView mtr, @NonNull LinearLayout mtrLay, @NonNull TextView ppj,
      @NonNull LinearLayout ppjLay, @NonNull TextView ppn, @NonNull LinearLayout ppnLay,
      @NonNull TextView selisih, @NonNull TextView tag, @NonNull TextView ttag) {
    this.rootView = rootView;
    this.adm = adm;
    this.mtr = mtr;
    this.mtrLay = mtrLay;
    this.ppj = ppj;
    this.ppjLay = ppjLay;
    this.ppn = ppn;
    this.ppnLay = ppnLay;
    this.selisih = selisih;
    this.tag = tag;
    this.ttag = ttag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoTagihanTokenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoTagihanTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.info_tagihan_token, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoTagihanTokenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.adm;
      TextView adm = ViewBindings.findChildViewById(rootView, id);
      if (adm == null) {
        break missingId;
      }

      id = R.id.mtr;
      TextView mtr = ViewBindings.findChildViewById(rootView, id);
      if (mtr == null) {
        break missingId;
      }

      id = R.id.mtrLay;
      LinearLayout mtrLay = ViewBindings.findChildViewById(rootView, id);
      if (mtrLay == null) {
        break missingId;
      }

      id = R.id.ppj;
      TextView ppj = ViewBindings.findChildViewById(rootView, id);
      if (ppj == null) {
        break missingId;
      }

      id = R.id.ppjLay;
      LinearLayout ppjLay = ViewBindings.findChildViewById(rootView, id);
      if (ppjLay == null) {
        break missingId;
      }

      id = R.id.ppn;
      TextView ppn = ViewBindings.findChildViewById(rootView, id);
      if (ppn == null) {
        break missingId;
      }

      id = R.id.ppnLay;
      LinearLayout ppnLay = ViewBindings.findChildViewById(rootView, id);
      if (ppnLay == null) {
        break missingId;
      }

      id = R.id.selisih;
      TextView selisih = ViewBindings.findChildViewById(rootView, id);
      if (selisih == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.ttag;
      TextView ttag = ViewBindings.findChildViewById(rootView, id);
      if (ttag == null) {
        break missingId;
      }

      return new InfoTagihanTokenBinding((LinearLayout) rootView, adm, mtr, mtrLay, ppj, ppjLay,
          ppn, ppnLay, selisih, tag, ttag);
    }
    // This is reached only through a break, so id still holds the resource that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
