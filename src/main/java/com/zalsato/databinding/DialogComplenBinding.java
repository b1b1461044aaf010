package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds typed references to every view in the dialog_complen layout. bind() either finds all of
 * them or throws, so every public field is non-null once an instance exists.
 */
public final class DialogComplenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final MaterialButton kirim;

  @NonNull
  public final TextView namaProduk;

  @NonNull
  public final TextView noTujuan;

  @NonNull
  public final TextInputEditText pesanKomplen;

  @NonNull
  public final NestedScrollView report;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView statusTxt;

  @NonNull
  public final TextView tgl;

  @NonNull
  public final TextView tujuanTxt;

  private DialogComplenBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton batal,
      @NonNull MaterialButton kirim, @NonNull TextView namaProduk, @NonNull TextView noTujuan,
      @NonNull TextInputEditText pesanKomplen, @NonNull NestedScrollView report,
      @NonNull TextView status, @NonNull TextView statusTxt, @NonNull TextView tgl,
      @NonNull TextView tujuanTxt) {
    this.rootView = rootView;
    this.batal = batal;
    this.kirim = kirim;
    this.namaProduk = namaProduk;
    this.noTujuan = noTujuan;
    this.pesanKomplen = pesanKomplen;
    this.report = report;
    this.status = status;
    this.statusTxt = statusTxt;
    this.tgl = tgl;
    this.tujuanTxt = tujuanTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogComplenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogComplenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters. Attaching then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_complen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogComplenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Views are looked up in this fixed order, so when several are missing only the first one here
    // is named in the exception.
    missingId: {
      id = R.id.batal;
      MaterialButton batal = ViewBindings.findChildViewById(rootView, id);
      if (batal == null) {
        break missingId;
      }

      id = R.id.kirim;
      MaterialButton kirim = ViewBindings.findChildViewById(rootView, id);
      if (kirim == null) {
        break missingId;
      }

      id = R.id.nama_produk;
      TextView namaProduk = ViewBindings.findChildViewById(rootView, id);
      if (namaProduk == null) {
        break missingId;
      }

      id = R.id.no_tujuan;
      TextView noTujuan = ViewBindings.findChildViewById(rootView, id);
      if (noTujuan == null) {
        break missingId;
      }

      id = R.id.pesan_komplen;
      TextInputEditText pesanKomplen = ViewBindings.findChildViewById(rootView, id);
      if (pesanKomplen == null) {
        break missingId;
      }

      id = R.id.report;
      NestedScrollView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_txt;
      TextView statusTxt = ViewBindings.findChildViewById(rootView, id);
      if (statusTxt == null) {
        break missingId;
      }

      id = R.id.tgl;
      TextView tgl = ViewBindings.findChildViewById(rootView, id);
      if (tgl == null) {
        break missingId;
      }

      id = R.id.tujuan_txt;
      TextView tujuanTxt = ViewBindings.findChildViewById(rootView, id);
      if (tujuanTxt == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogComplenBinding((LinearLayout) rootView, batal, kirim, namaProduk, noTujuan,
          pesanKomplen, report, status, statusTxt, tgl, tujuanTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
