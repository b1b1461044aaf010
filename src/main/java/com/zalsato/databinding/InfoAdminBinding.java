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
 * Holds the views of info_admin, a layout used only through <include>. The parent binding calls
 * bind with the included root, which must be a LinearLayout or the cast in bind fails.
 */
public final class InfoAdminBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adm;

  @NonNull
  public final TextView denda;

  @NonNull
  public final LinearLayout dendaLay;

  @NonNull
  public final TextView selisih;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView ttag;

  /**
   * Private, so instances only come from inflate or bind, and both have already checked every view
   * for null.
   */
  private InfoAdminBinding(@NonNull LinearLayout rootView, @NonNull TextView adm,
      @NonNull TextView denda, @NonNull LinearLayout dendaLay, @NonNull TextView selisih,
      @NonNull TextView tag, @NonNull TextView ttag) {
    this.rootView = rootView;
    this.adm = adm;
    this.denda = denda;
    this.dendaLay = dendaLay;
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
  public static InfoAdminBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.info_admin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoAdminBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.adm;
      TextView adm = ViewBindings.findChildViewById(rootView, id);
      if (adm == null) {
        break missingId;
      }

      id = R.id.denda;
      TextView denda = ViewBindings.findChildViewById(rootView, id);
      if (denda == null) {
        break missingId;
      }

      id = R.id.denda_lay;
      LinearLayout dendaLay = ViewBindings.findChildViewById(rootView, id);
      if (dendaLay == null) {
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

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new InfoAdminBinding((LinearLayout) rootView, adm, denda, dendaLay, selisih, tag,
          ttag);
    }
    // This is reached only through a break, so id still holds the resource that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
