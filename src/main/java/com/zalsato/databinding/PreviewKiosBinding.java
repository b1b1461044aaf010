/*
 * Collects the 39 views of the preview_kios layout into one object so screen code reads typed
 * fields instead of calling findViewById and casting. Unlike the other preview binding, every
 * field here holds a direct view, with no nested binding. A caller either inflates the layout,
 * which then hands the new root to bind, or calls bind on a root it already has. bind checks each
 * child in a fixed order and gives up at the first absent one, naming it in the exception; when
 * all are present it passes them, together with the root, to the private constructor, and the
 * final fields never change afterwards.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class PreviewKiosBinding implements ViewBinding {
  /**
   * Declared as RelativeLayout to match the cast in bind; a preview_kios layout with a different
   * root type would fail on that cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout akhir;

  @NonNull
  public final TextView akhir1;

  @NonNull
  public final TextView alamat;

  @NonNull
  public final TextView alamatTv;

  @NonNull
  public final LinearLayout awal;

  @NonNull
  public final TextView awal1;

  @NonNull
  public final TextView awal2;

  @NonNull
  public final LottieAnimationView back;

  @NonNull
  public final TextView bayarKios;

  @NonNull
  public final TextView bayarKiosTv;

  @NonNull
  public final RelativeLayout bayarRl;

  @NonNull
  public final MaterialButton buttonConnect;

  @NonNull
  public final MaterialButton buttonPrint;

  @NonNull
  public final FloatingActionButton fabBayar;

  @NonNull
  public final LinearLayout fbutton;

  @NonNull
  public final LinearLayout head;

  @NonNull
  public final TextView jam;

  @NonNull
  public final TextView kembaliKios;

  @NonNull
  public final TextView kembaliKiosTv;

  @NonNull
  public final RelativeLayout kembaliRl;

  /**
   * This class only stores the list view; it sets no adapter or layout manager, so the list shows
   * no items until a user of the binding supplies them.
   */
  @NonNull
  public final RecyclerView kiosRv;

  @NonNull
  public final ImageView logoInput;

  @NonNull
  public final TextView nama;

  @NonNull
  public final TextView namaTv;

  @NonNull
  public final TextView order;

  @NonNull
  public final LinearLayout orderLay;

  @NonNull
  public final TextView orderTv;

  @NonNull
  public final LinearLayout previewPrint;

  @NonNull
  public final MaterialButton shared;

  @NonNull
  public final TextView tanggal;

  @NonNull
  public final TextView tcHarga;

  @NonNull
  public final TextView tcNama;

  @NonNull
  public final RelativeLayout totalBr;

  @NonNull
  public final TextView totalKios;

  @NonNull
  public final TextView totalKiosTv;

  @NonNull
  public final TextView totalQty;

  @NonNull
  public final TextView totalQtyTv;

  @NonNull
  public final RelativeLayout totalRl;

  @NonNull
  public final TextView txtPrinterStatus;

  /**
   * Parameters are positional and most share the type TextView, so two swapped arguments would
   * still compile; adding or removing a view means changing the field, this parameter list, the
   * assignment and the call in bind together.
   */
  private PreviewKiosBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout akhir,
      @NonNull TextView akhir1, @NonNull TextView alamat, @NonNull TextView alamatTv,
      @NonNull LinearLayout awal, @NonNull TextView awal1, @NonNull TextView awal2,
      @NonNull LottieAnimationView back, @NonNull TextView bayarKios, @NonNull TextView bayarKiosTv,
      @NonNull RelativeLayout bayarRl, @NonNull MaterialButton buttonConnect,
      @NonNull MaterialButton buttonPrint, @NonNull FloatingActionButton fabBayar,
      @NonNull LinearLayout fbutton, @NonNull LinearLayout head, @NonNull TextView jam,
      @NonNull TextView kembaliKios, @NonNull TextView kembaliKiosTv,
      @NonNull RelativeLayout kembaliRl, @NonNull RecyclerView kiosRv, @NonNull ImageView logoInput,
      @NonNull TextView nama, @NonNull TextView namaTv, @NonNull TextView order,
      @NonNull LinearLayout orderLay, @NonNull TextView orderTv,
      @NonNull LinearLayout previewPrint, @NonNull MaterialButton shared, @NonNull TextView tanggal,
      @NonNull TextView tcHarga, @NonNull TextView tcNama, @NonNull RelativeLayout totalBr,
      @NonNull TextView totalKios, @NonNull TextView totalKiosTv, @NonNull TextView totalQty,
      @NonNull TextView totalQtyTv, @NonNull RelativeLayout totalRl,
      @NonNull TextView txtPrinterStatus) {
    this.rootView = rootView;
    this.akhir = akhir;
    this.akhir1 = akhir1;
    this.alamat = alamat;
    this.alamatTv = alamatTv;
    this.awal = awal;
    this.awal1 = awal1;
    this.awal2 = awal2;
    this.back = back;
    this.bayarKios = bayarKios;
    this.bayarKiosTv = bayarKiosTv;
    this.bayarRl = bayarRl;
    this.buttonConnect = buttonConnect;
    this.buttonPrint = buttonPrint;
    this.fabBayar = fabBayar;
    this.fbutton = fbutton;
    this.head = head;
    this.jam = jam;
    this.kembaliKios = kembaliKios;
    this.kembaliKiosTv = kembaliKiosTv;
    this.kembaliRl = kembaliRl;
    this.kiosRv = kiosRv;
    this.logoInput = logoInput;
    this.nama = nama;
    this.namaTv = namaTv;
    this.order = order;
    this.orderLay = orderLay;
    this.orderTv = orderTv;
    this.previewPrint = previewPrint;
    this.shared = shared;
    this.tanggal = tanggal;
    this.tcHarga = tcHarga;
    this.tcNama = tcNama;
    this.totalBr = totalBr;
    this.totalKios = totalKios;
    this.totalKiosTv = totalKiosTv;
    this.totalQty = totalQty;
    this.totalQtyTv = totalQtyTv;
    this.totalRl = totalRl;
    this.txtPrinterStatus = txtPrinterStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Gives back the exact root passed to bind, for the caller to place on screen.
    return rootView;
  }

  @NonNull
  public static PreviewKiosBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied until a caller
    // attaches the view with parameters of its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewKiosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still lets the inflater create LayoutParams that
    // fit parent; the view then gets them when it is added below.
    View root = inflater.inflate(R.layout.preview_kios, parent, false);
    if (attachToParent) {
      // Appends the root as the last child of parent; when attachToParent is true, parent must be
      // non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewKiosBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Breaking out of this labeled block skips the return and lands on the throw, while id keeps
    // the value set just before the lookup that failed.
    missingId: {
      id = R.id.akhir;
      // The local's declared type fixes what findChildViewById is cast to, so a view found under
      // this id but of another class fails with ClassCastException here instead of the
      // missing-view message.
      LinearLayout akhir = ViewBindings.findChildViewById(rootView, id);
      if (akhir == null) {
        break missingId;
      }

      id = R.id.akhir1;
      TextView akhir1 = ViewBindings.findChildViewById(rootView, id);
      if (akhir1 == null) {
        break missingId;
      }

      id = R.id.alamat;
      TextView alamat = ViewBindings.findChildViewById(rootView, id);
      if (alamat == null) {
        break missingId;
      }

      // Lookups use the layout's own id spelling, here with underscores, while fields are camel
      // case, so a field such as alamatTv is found in the XML as alamat_tv.
      id = R.id.alamat_tv;
      TextView alamatTv = ViewBindings.findChildViewById(rootView, id);
      if (alamatTv == null) {
        break missingId;
      }

      id = R.id.awal;
      LinearLayout awal = ViewBindings.findChildViewById(rootView, id);
      if (awal == null) {
        break missingId;
      }

      id = R.id.awal1;
      TextView awal1 = ViewBindings.findChildViewById(rootView, id);
      if (awal1 == null) {
        break missingId;
      }

      id = R.id.awal2;
      TextView awal2 = ViewBindings.findChildViewById(rootView, id);
      if (awal2 == null) {
        break missingId;
      }

      id = R.id.back;
      LottieAnimationView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bayar_kios;
      TextView bayarKios = ViewBindings.findChildViewById(rootView, id);
      if (bayarKios == null) {
        break missingId;
      }

      id = R.id.bayar_kios_tv;
      TextView bayarKiosTv = ViewBindings.findChildViewById(rootView, id);
      if (bayarKiosTv == null) {
        break missingId;
      }

      id = R.id.bayar_rl;
      RelativeLayout bayarRl = ViewBindings.findChildViewById(rootView, id);
      if (bayarRl == null) {
        break missingId;
      }

      id = R.id.button_connect;
      MaterialButton buttonConnect = ViewBindings.findChildViewById(rootView, id);
      if (buttonConnect == null) {
        break missingId;
      }

      id = R.id.button_print;
      MaterialButton buttonPrint = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrint == null) {
        break missingId;
      }

      id = R.id.fab_bayar;
      FloatingActionButton fabBayar = ViewBindings.findChildViewById(rootView, id);
      if (fabBayar == null) {
        break missingId;
      }

      id = R.id.fbutton;
      LinearLayout fbutton = ViewBindings.findChildViewById(rootView, id);
      if (fbutton == null) {
        break missingId;
      }

      id = R.id.head;
      LinearLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.jam;
      TextView jam = ViewBindings.findChildViewById(rootView, id);
      if (jam == null) {
        break missingId;
      }

      id = R.id.kembali_kios;
      TextView kembaliKios = ViewBindings.findChildViewById(rootView, id);
      if (kembaliKios == null) {
        break missingId;
      }

      id = R.id.kembali_kios_tv;
      TextView kembaliKiosTv = ViewBindings.findChildViewById(rootView, id);
      if (kembaliKiosTv == null) {
        break missingId;
      }

      id = R.id.kembali_rl;
      RelativeLayout kembaliRl = ViewBindings.findChildViewById(rootView, id);
      if (kembaliRl == null) {
        break missingId;
      }

      id = R.id.kios_rv;
      RecyclerView kiosRv = ViewBindings.findChildViewById(rootView, id);
      if (kiosRv == null) {
        break missingId;
      }

      id = R.id.logo_input;
      ImageView logoInput = ViewBindings.findChildViewById(rootView, id);
      if (logoInput == null) {
        break missingId;
      }

      id = R.id.nama;
      TextView nama = ViewBindings.findChildViewById(rootView, id);
      if (nama == null) {
        break missingId;
      }

      id = R.id.nama_tv;
      TextView namaTv = ViewBindings.findChildViewById(rootView, id);
      if (namaTv == null) {
        break missingId;
      }

      id = R.id.order;
      TextView order = ViewBindings.findChildViewById(rootView, id);
      if (order == null) {
        break missingId;
      }

      id = R.id.order_lay;
      LinearLayout orderLay = ViewBindings.findChildViewById(rootView, id);
      if (orderLay == null) {
        break missingId;
      }

      id = R.id.order_tv;
      TextView orderTv = ViewBindings.findChildViewById(rootView, id);
      if (orderTv == null) {
        break missingId;
      }

      // previewPrint and txtPrinterStatus are already camel case in the layout, so their ids and
      // field names match.
      id = R.id.previewPrint;
      LinearLayout previewPrint = ViewBindings.findChildViewById(rootView, id);
      if (previewPrint == null) {
        break missingId;
      }

      id = R.id.shared;
      MaterialButton shared = ViewBindings.findChildViewById(rootView, id);
      if (shared == null) {
        break missingId;
      }

      id = R.id.tanggal;
      TextView tanggal = ViewBindings.findChildViewById(rootView, id);
      if (tanggal == null) {
        break missingId;
      }

      id = R.id.tc_harga;
      TextView tcHarga = ViewBindings.findChildViewById(rootView, id);
      if (tcHarga == null) {
        break missingId;
      }

      id = R.id.tc_nama;
      TextView tcNama = ViewBindings.findChildViewById(rootView, id);
      if (tcNama == null) {
        break missingId;
      }

      id = R.id.total_br;
      RelativeLayout totalBr = ViewBindings.findChildViewById(rootView, id);
      if (totalBr == null) {
        break missingId;
      }

      id = R.id.total_kios;
      TextView totalKios = ViewBindings.findChildViewById(rootView, id);
      if (totalKios == null) {
        break missingId;
      }

      id = R.id.total_kios_tv;
      TextView totalKiosTv = ViewBindings.findChildViewById(rootView, id);
      if (totalKiosTv == null) {
        break missingId;
      }

      id = R.id.total_qty;
      TextView totalQty = ViewBindings.findChildViewById(rootView, id);
      if (totalQty == null) {
        break missingId;
      }

      id = R.id.total_qty_tv;
      TextView totalQtyTv = ViewBindings.findChildViewById(rootView, id);
      if (totalQtyTv == null) {
        break missingId;
      }

      id = R.id.total_rl;
      RelativeLayout totalRl = ViewBindings.findChildViewById(rootView, id);
      if (totalRl == null) {
        break missingId;
      }

      id = R.id.txtPrinterStatus;
      TextView txtPrinterStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtPrinterStatus == null) {
        break missingId;
      }

      // Reached only after all 39 lookups have returned non-null views.
      return new PreviewKiosBinding((RelativeLayout) rootView, akhir, akhir1, alamat, alamatTv,
          awal, awal1, awal2, back, bayarKios, bayarKiosTv, bayarRl, buttonConnect, buttonPrint,
          fabBayar, fbutton, head, jam, kembaliKios, kembaliKiosTv, kembaliRl, kiosRv, logoInput,
          nama, namaTv, order, orderLay, orderTv, previewPrint, shared, tanggal, tcHarga, tcNama,
          totalBr, totalKios, totalKiosTv, totalQty, totalQtyTv, totalRl, txtPrinterStatus);
    }
    // Example: if total_br is absent, the 32 earlier lookups succeed, the totalBr check breaks out
    // with id set to R.id.total_br, and getResourceName yields the package:id/entry form ending in
    // id/total_br, which is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException whose message names the view's id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
