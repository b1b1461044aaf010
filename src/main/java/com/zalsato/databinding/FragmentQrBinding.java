package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

/**
 * Typed access to the views of fragment_qr. The layout root must be a LinearLayout or the cast in
 * bind fails.
 */
public final class FragmentQrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final TextView qrKode;

  @NonNull
  public final TextView qrNama;

  /**
   * Private, so instances only come from inflate or bind, and both have already checked every view
   * for null.
   */
  private FragmentQrBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCode,
      @NonNull TextView qrKode, @NonNull TextView qrNama) {
    this.rootView = rootView;
    this.ivCode = ivCode;
    this.qrKode = qrKode;
    this.qrNama = qrNama;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_code;
      ImageView ivCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.qr_kode;
      TextView qrKode = ViewBindings.findChildViewById(rootView, id);
      if (qrKode == null) {
        break missingId;
      }

      id = R.id.qr_nama;
      TextView qrNama = ViewBindings.findChildViewById(rootView, id);
      if (qrNama == null) {
        break missingId;
      }

      return new FragmentQrBinding((LinearLayout) rootView, ivCode, qrKode, qrNama);
    }
    // This is reached only through a break, so id still holds the resource that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
