/*
 * Binds the views of one history list row, whose root is a FrameLayout, to public final fields.
 * Callers either inflate the row layout through inflate or wrap an already inflated row with bind.
 * bind checks each required id under the root in a fixed order and throws on the first one
 * missing, so an instance always has every field set. The histLay field is not looked up at all:
 * it is the root itself, the same object getRoot returns.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class AdapterHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ExpandableLayout expand;

  /**
   * Refers to the very same FrameLayout as rootView, so changes made through histLay and through
   * getRoot affect one view.
   */
  @NonNull
  public final FrameLayout histLay;

  @NonNull
  public final ConstraintLayout historyCv;

  @NonNull
  public final LinearLayout hrgLay;

  @NonNull
  public final RelativeLayout rinciLay;

  @NonNull
  public final RelativeLayout tgllay;

  @NonNull
  public final TextView txtHarga;

  @NonNull
  public final TextView txtKet;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtSaldo;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtTgl;

  @NonNull
  public final TextView txtTujuan;

  /**
   * Private; bind is its only caller and passes rootView twice, once as the root and once as
   * histLay.
   */
  private AdapterHistoryBinding(@NonNull FrameLayout rootView, @NonNull ExpandableLayout expand,
      @NonNull FrameLayout histLay, @NonNull ConstraintLayout historyCv,
      @NonNull LinearLayout hrgLay, @NonNull RelativeLayout rinciLay,
      @NonNull RelativeLayout tgllay, @NonNull TextView txtHarga, @NonNull TextView txtKet,
      @NonNull TextView txtName, @NonNull TextView txtSaldo, @NonNull TextView txtStatus,
      @NonNull TextView txtTgl, @NonNull TextView txtTujuan) {
    this.rootView = rootView;
    this.expand = expand;
    this.histLay = histLay;
    this.historyCv = historyCv;
    this.hrgLay = hrgLay;
    this.rinciLay = rinciLay;
    this.tgllay = tgllay;
    this.txtHarga = txtHarga;
    this.txtKet = txtKet;
    this.txtName = txtName;
    this.txtSaldo = txtSaldo;
    this.txtStatus = txtStatus;
    this.txtTgl = txtTgl;
    this.txtTujuan = txtTujuan;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is only used for LayoutParams during inflation; attachToParent true with a null parent
   * throws NullPointerException at addView, before bind runs.
   */
  @NonNull
  public static AdapterHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, since it is cast twice: once for histLay and once for the
   * constructor.
   */
  @NonNull
  public static AdapterHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.expand;
      ExpandableLayout expand = ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      // Taken straight from rootView with no lookup, because findChildViewById only searches below
      // the root. The cast throws ClassCastException if the row root is not a FrameLayout, and it
      // runs after expand was already found.
      FrameLayout histLay = (FrameLayout) rootView;

      id = R.id.history_cv;
      ConstraintLayout historyCv = ViewBindings.findChildViewById(rootView, id);
      if (historyCv == null) {
        break missingId;
      }

      id = R.id.hrgLay;
      LinearLayout hrgLay = ViewBindings.findChildViewById(rootView, id);
      if (hrgLay == null) {
        break missingId;
      }

      id = R.id.rinciLay;
      RelativeLayout rinciLay = ViewBindings.findChildViewById(rootView, id);
      if (rinciLay == null) {
        break missingId;
      }

      id = R.id.tgllay;
      RelativeLayout tgllay = ViewBindings.findChildViewById(rootView, id);
      if (tgllay == null) {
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

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtSaldo;
      TextView txtSaldo = ViewBindings.findChildViewById(rootView, id);
      if (txtSaldo == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtTgl;
      TextView txtTgl = ViewBindings.findChildViewById(rootView, id);
      if (txtTgl == null) {
        break missingId;
      }

      id = R.id.txtTujuan;
      TextView txtTujuan = ViewBindings.findChildViewById(rootView, id);
      if (txtTujuan == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view; rootView and histLay are passed as the
      // same object.
      return new AdapterHistoryBinding((FrameLayout) rootView, expand, histLay, historyCv, hrgLay,
          rinciLay, tgllay, txtHarga, txtKet, txtName, txtSaldo, txtStatus, txtTgl, txtTujuan);
    }
    // id holds the first id, in the order above, whose lookup returned null; for example, with
    // txtKet missing, the message ends in :id/txtKet even if txtName and later views are also
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
