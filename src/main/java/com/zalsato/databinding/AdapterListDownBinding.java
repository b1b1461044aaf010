/*
 * Binds the views of one expandable list row, whose root is a RelativeLayout, to public final
 * fields, through inflate or bind. bind resolves seven ids below the root in a fixed order and
 * throws on the first one missing. rlProduk is the root itself rather than a looked-up child.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class AdapterListDownBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExpandableLayout expand;

  @NonNull
  public final ImageView head;

  /**
   * Same object as rootView and the value getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlProduk;

  @NonNull
  public final TextView txtKet;

  @NonNull
  public final TextView txtKode;

  @NonNull
  public final RelativeLayout txtLay;

  @NonNull
  public final TextView txtNama;

  @NonNull
  public final TextView txtSaldo;

  private AdapterListDownBinding(@NonNull RelativeLayout rootView,
      @NonNull ExpandableLayout expand, @NonNull ImageView head, @NonNull RelativeLayout rlProduk,
      @NonNull TextView txtKet, @NonNull TextView txtKode, @NonNull RelativeLayout txtLay,
      @NonNull TextView txtNama, @NonNull TextView txtSaldo) {
    this.rootView = rootView;
    this.expand = expand;
    this.head = head;
    this.rlProduk = rlProduk;
    this.txtKet = txtKet;
    this.txtKode = txtKode;
    this.txtLay = txtLay;
    this.txtNama = txtNama;
    this.txtSaldo = txtSaldo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterListDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterListDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; a true attachToParent adds the root afterwards and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.adapter_list_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterListDownBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.expand;
      ExpandableLayout expand = ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.head;
      ImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      // Cast instead of looked up, since findChildViewById does not match the root itself. If
      // rootView is not a RelativeLayout, this throws ClassCastException, but only after expand
      // and head were found.
      RelativeLayout rlProduk = (RelativeLayout) rootView;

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

      id = R.id.txt_lay;
      RelativeLayout txtLay = ViewBindings.findChildViewById(rootView, id);
      if (txtLay == null) {
        break missingId;
      }

      id = R.id.txtNama;
      TextView txtNama = ViewBindings.findChildViewById(rootView, id);
      if (txtNama == null) {
        break missingId;
      }

      id = R.id.txtSaldo;
      TextView txtSaldo = ViewBindings.findChildViewById(rootView, id);
      if (txtSaldo == null) {
        break missingId;
      }

      // All seven lookups succeeded here; rootView is passed both as the root and as rlProduk.
      return new AdapterListDownBinding((RelativeLayout) rootView, expand, head, rlProduk, txtKet,
          txtKode, txtLay, txtNama, txtSaldo);
    }
    // For example, when head is missing, the checks stop there without looking at txtKet or later
    // ids, and the message names :id/head.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
