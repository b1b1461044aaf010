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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Typed access to the views of adapter_list_produk1. The layout root must be a LinearLayout or the
 * cast in bind fails.
 */
public final class AdapterListProduk1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableLayout expandableIkon;

  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final ImageView ikon;

  @NonNull
  public final RelativeLayout list;

  @NonNull
  public final RelativeLayout rlProduk;

  @NonNull
  public final TextView txtHarga;

  @NonNull
  public final TextView txtKet;

  @NonNull
  public final TextView txtKode;

  @NonNull
  public final TextView txtNama;

  /**
   * Private, so instances only come from inflate or bind, and both have already checked every view
   * for null.
   */
  private AdapterListProduk1Binding(@NonNull LinearLayout rootView,
      @NonNull ExpandableLayout expandableIkon, @NonNull ExpandableLayout expandableLayout,
      @NonNull ImageView ikon, @NonNull RelativeLayout list, @NonNull RelativeLayout rlProduk,
      @NonNull TextView txtHarga, @NonNull TextView txtKet, @NonNull TextView txtKode,
      @NonNull TextView txtNama) {
    this.rootView = rootView;
    this.expandableIkon = expandableIkon;
    this.expandableLayout = expandableLayout;
    this.ikon = ikon;
    this.list = list;
    this.rlProduk = rlProduk;
    this.txtHarga = txtHarga;
    this.txtKet = txtKet;
    this.txtKode = txtKode;
    this.txtNama = txtNama;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterListProduk1Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the XML root are not resolved against any
    // container. Use the three-argument form when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterListProduk1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it when asked. A true attachToParent with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.adapter_list_produk1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterListProduk1Binding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.expandable_ikon;
      ExpandableLayout expandableIkon = ViewBindings.findChildViewById(rootView, id);
      if (expandableIkon == null) {
        break missingId;
      }

      id = R.id.expandable_layout;
      ExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.ikon;
      ImageView ikon = ViewBindings.findChildViewById(rootView, id);
      if (ikon == null) {
        break missingId;
      }

      id = R.id.list;
      RelativeLayout list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.rl_produk;
      RelativeLayout rlProduk = ViewBindings.findChildViewById(rootView, id);
      if (rlProduk == null) {
        break missingId;
      }

      id = R.id.txtHarga;
      TextView txtHarga = ViewBindings.findChildViewById(rootView, id);
      if (txtHarga == null) {
        break missingId;
      }

      id = R.id.txtKet;
      TextView txtKet = ViewBindings.findChildViewById(rootView, id);
      if (txtKet == null) {
        break missingId;
      }

      id = R.id.txtKode;
      TextView txtKode = ViewBindings.findChildViewById(rootView, id);
      if (txtKode == null) {
        break missingId;
      }

      id = R.id.txtNama;
      TextView txtNama = ViewBindings.findChildViewById(rootView, id);
      if (txtNama == null) {
        break missingId;
      }

      return new AdapterListProduk1Binding((LinearLayout) rootView, expandableIkon,
          expandableLayout, ikon, list, rlProduk, txtHarga, txtKet, txtKode, txtNama);
    }
    // Only reached through a break, with id still holding the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
