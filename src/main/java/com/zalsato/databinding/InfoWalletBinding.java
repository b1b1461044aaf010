/*
 * Binds the info_wallet layout to typed fields. Both inflate overloads build the view tree from
 * R.layout.info_wallet and pass its root to bind. bind looks up each of the 24 child views by ID
 * and hands them, with the root, to the private constructor. Every field is final and set once. A
 * layout that lacks any listed ID fails in bind with a NullPointerException that names the first
 * missing ID, so no field is ever left null.
 */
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
 * Implements ViewBinding so generic code can reach the root through getRoot. Instances come only
 * from bind, because the constructor is private.
 */
public final class InfoWalletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView admin;

  @NonNull
  public final TextView adminTt;

  @NonNull
  public final TextView adminTv;

  @NonNull
  public final LinearLayout adminlay;

  @NonNull
  public final LinearLayout garis;

  @NonNull
  public final TextView garis1;

  @NonNull
  public final TextView garis2;

  @NonNull
  public final TextView garisbyr;

  @NonNull
  public final LinearLayout hargalay;

  @NonNull
  public final TextView nama;

  @NonNull
  public final TextView namaTt;

  @NonNull
  public final TextView namaTv;

  @NonNull
  public final LinearLayout namalay;

  @NonNull
  public final TextView nominal;

  @NonNull
  public final TextView nominalTt;

  @NonNull
  public final TextView nominalTv;

  @NonNull
  public final LinearLayout nominallay;

  @NonNull
  public final TextView tagihan;

  @NonNull
  public final TextView tagihanTt;

  @NonNull
  public final TextView tagihanTv;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView totalTt;

  @NonNull
  public final TextView totalTv;

  @NonNull
  public final LinearLayout totallay;

  private InfoWalletBinding(@NonNull LinearLayout rootView, @NonNull TextView admin,
      @NonNull TextView adminTt, @NonNull TextView adminTv, @NonNull LinearLayout adminlay,
      @NonNull LinearLayout garis, @NonNull TextView garis1, @NonNull TextView garis2,
      @NonNull TextView garisbyr, @NonNull LinearLayout hargalay, @NonNull TextView nama,
      @NonNull TextView namaTt, @NonNull TextView namaTv, @NonNull LinearLayout namalay,
      @NonNull TextView nominal, @NonNull TextView nominalTt, @NonNull TextView nominalTv,
      @NonNull LinearLayout nominallay, @NonNull TextView tagihan, @NonNull TextView tagihanTt,
      @NonNull TextView tagihanTv, @NonNull TextView total, @NonNull TextView totalTt,
      @NonNull TextView totalTv, @NonNull LinearLayout totallay) {
    this.rootView = rootView;
    this.admin = admin;
    this.adminTt = adminTt;
    this.adminTv = adminTv;
    this.adminlay = adminlay;
    this.garis = garis;
    this.garis1 = garis1;
    this.garis2 = garis2;
    this.garisbyr = garisbyr;
    this.hargalay = hargalay;
    this.nama = nama;
    this.namaTt = namaTt;
    this.namaTv = namaTv;
    this.namalay = namalay;
    this.nominal = nominal;
    this.nominalTt = nominalTt;
    this.nominalTv = nominalTv;
    this.nominallay = nominallay;
    this.tagihan = tagihan;
    this.tagihanTt = tagihanTt;
    this.tagihanTv = tagihanTv;
    this.total = total;
    this.totalTt = totalTt;
    this.totalTv = totalTv;
    this.totallay = totallay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false even when attaching is wanted, so parent only supplies layout
    // params for the root. Inflating with true would return parent instead of the layout root, and
    // bind would then search the wrong view. The explicit addView below does the attaching, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.info_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoWalletBinding bind(@NonNull View rootView) {
    // Set to each ID just before its lookup, so after a break it names the view that was not
    // found.
    int id;
    // A failed lookup breaks out of this labeled block to the error path below. The success path
    // returns from inside the block, so any code after it runs only when a view is missing.
    missingId: {
      id = R.id.admin;
      // findChildViewById searches below rootView and returns null, rather than throwing, when no
      // view has this ID.
      TextView admin = ViewBindings.findChildViewById(rootView, id);
      if (admin == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first miss. For example, if both admin_tt
      // and nama are absent, the check stops at admin_tt, and only that ID appears in the message.
      id = R.id.admin_tt;
      TextView adminTt = ViewBindings.findChildViewById(rootView, id);
      if (adminTt == null) {
        break missingId;
      }

      id = R.id.admin_tv;
      TextView adminTv = ViewBindings.findChildViewById(rootView, id);
      if (adminTv == null) {
        break missingId;
      }

      id = R.id.adminlay;
      // The generic return type follows the variable, so a view with this ID that is not a
      // LinearLayout throws ClassCastException here instead of returning null.
      LinearLayout adminlay = ViewBindings.findChildViewById(rootView, id);
      if (adminlay == null) {
        break missingId;
      }

      id = R.id.garis;
      LinearLayout garis = ViewBindings.findChildViewById(rootView, id);
      if (garis == null) {
        break missingId;
      }

      id = R.id.garis1;
      TextView garis1 = ViewBindings.findChildViewById(rootView, id);
      if (garis1 == null) {
        break missingId;
      }

      id = R.id.garis2;
      TextView garis2 = ViewBindings.findChildViewById(rootView, id);
      if (garis2 == null) {
        break missingId;
      }

      id = R.id.garisbyr;
      TextView garisbyr = ViewBindings.findChildViewById(rootView, id);
      if (garisbyr == null) {
        break missingId;
      }

      id = R.id.hargalay;
      LinearLayout hargalay = ViewBindings.findChildViewById(rootView, id);
      if (hargalay == null) {
        break missingId;
      }

      id = R.id.nama;
      TextView nama = ViewBindings.findChildViewById(rootView, id);
      if (nama == null) {
        break missingId;
      }

      id = R.id.nama_tt;
      TextView namaTt = ViewBindings.findChildViewById(rootView, id);
      if (namaTt == null) {
        break missingId;
      }

      id = R.id.nama_tv;
      TextView namaTv = ViewBindings.findChildViewById(rootView, id);
      if (namaTv == null) {
        break missingId;
      }

      id = R.id.namalay;
      LinearLayout namalay = ViewBindings.findChildViewById(rootView, id);
      if (namalay == null) {
        break missingId;
      }

      id = R.id.nominal;
      TextView nominal = ViewBindings.findChildViewById(rootView, id);
      if (nominal == null) {
        break missingId;
      }

      id = R.id.nominal_tt;
      TextView nominalTt = ViewBindings.findChildViewById(rootView, id);
      if (nominalTt == null) {
        break missingId;
      }

      id = R.id.nominal_tv;
      TextView nominalTv = ViewBindings.findChildViewById(rootView, id);
      if (nominalTv == null) {
        break missingId;
      }

      id = R.id.nominallay;
      LinearLayout nominallay = ViewBindings.findChildViewById(rootView, id);
      if (nominallay == null) {
        break missingId;
      }

      id = R.id.tagihan;
      TextView tagihan = ViewBindings.findChildViewById(rootView, id);
      if (tagihan == null) {
        break missingId;
      }

      id = R.id.tagihan_tt;
      TextView tagihanTt = ViewBindings.findChildViewById(rootView, id);
      if (tagihanTt == null) {
        break missingId;
      }

      id = R.id.tagihan_tv;
      TextView tagihanTv = ViewBindings.findChildViewById(rootView, id);
      if (tagihanTv == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.total_tt;
      TextView totalTt = ViewBindings.findChildViewById(rootView, id);
      if (totalTt == null) {
        break missingId;
      }

      id = R.id.total_tv;
      TextView totalTv = ViewBindings.findChildViewById(rootView, id);
      if (totalTv == null) {
        break missingId;
      }

      id = R.id.totallay;
      LinearLayout totallay = ViewBindings.findChildViewById(rootView, id);
      if (totallay == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root type throws
      // ClassCastException here, even after every child was found.
      return new InfoWalletBinding((LinearLayout) rootView, admin, adminTt, adminTv, adminlay,
          garis, garis1, garis2, garisbyr, hargalay, nama, namaTt, namaTv, namalay, nominal,
          nominalTt, nominalTv, nominallay, tagihan, tagihanTt, tagihanTv, total, totalTt, totalTv,
          totallay);
    }
    // getResourceName turns the int ID into its full name in the form package:id/entry. For
    // example, a missing admin_tv yields a name ending in id/admin_tv.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at bind time, keeps a layout that lacks a required view from producing a
    // binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
