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
import com.google.android.material.card.MaterialCardView;

/**
 * Typed access to the views of adapter_kirim. The layout root must be a LinearLayout or the cast in
 * bind fails.
 */
public final class AdapterKirimBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView list;

  @NonNull
  public final TextView txtHarga;

  @NonNull
  public final TextView txtSn;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtTujuan;

  /**
   * Private, so instances only come from inflate or bind, and both have already checked every view
   * for null.
   */
  private AdapterKirimBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView list,
      @NonNull TextView txtHarga, @NonNull TextView txtSn, @NonNull TextView txtStatus,
      @NonNull TextView txtTujuan) {
    this.rootView = rootView;
    this.list = list;
    this.txtHarga = txtHarga;
    this.txtSn = txtSn;
    this.txtStatus = txtStatus;
    this.txtTujuan = txtTujuan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterKirimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterKirimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters. Attaching then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_kirim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterKirimBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.list;
      MaterialCardView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.txtHarga;
      TextView txtHarga = ViewBindings.findChildViewById(rootView, id);
      if (txtHarga == null) {
        break missingId;
      }

      id = R.id.txt_sn;
      TextView txtSn = ViewBindings.findChildViewById(rootView, id);
      if (txtSn == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtTujuan;
      TextView txtTujuan = ViewBindings.findChildViewById(rootView, id);
      if (txtTujuan == null) {
        break missingId;
      }

      return new AdapterKirimBinding((LinearLayout) rootView, list, txtHarga, txtSn, txtStatus,
          txtTujuan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
