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
import com.google.android.material.button.MaterialButton;

/**
 * Typed access to the views of dialog_koneksi. The layout root must be a LinearLayout or the cast
 * in bind fails.
 */
public final class DialogKoneksiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton cek;

  @NonNull
  public final TextView gogle;

  @NonNull
  public final TextView host;

  @NonNull
  public final TextView konek;

  @NonNull
  public final MaterialButton tutup;

  /**
   * Private, so instances only come from inflate or bind, and both have already checked every view
   * for null.
   */
  private DialogKoneksiBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton cek,
      @NonNull TextView gogle, @NonNull TextView host, @NonNull TextView konek,
      @NonNull MaterialButton tutup) {
    this.rootView = rootView;
    this.cek = cek;
    this.gogle = gogle;
    this.host = host;
    this.konek = konek;
    this.tutup = tutup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKoneksiBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKoneksiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_koneksi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKoneksiBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.cek;
      MaterialButton cek = ViewBindings.findChildViewById(rootView, id);
      if (cek == null) {
        break missingId;
      }

      id = R.id.gogle;
      TextView gogle = ViewBindings.findChildViewById(rootView, id);
      if (gogle == null) {
        break missingId;
      }

      id = R.id.host;
      TextView host = ViewBindings.findChildViewById(rootView, id);
      if (host == null) {
        break missingId;
      }

      id = R.id.konek;
      TextView konek = ViewBindings.findChildViewById(rootView, id);
      if (konek == null) {
        break missingId;
      }

      id = R.id.tutup;
      MaterialButton tutup = ViewBindings.findChildViewById(rootView, id);
      if (tutup == null) {
        break missingId;
      }

      return new DialogKoneksiBinding((LinearLayout) rootView, cek, gogle, host, konek, tutup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
