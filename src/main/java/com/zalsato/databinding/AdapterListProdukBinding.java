/*
 * Connects the adapter_list_produk layout to typed references, so callers can reach its twelve
 * child views without repeated lookups. Callers enter through either inflate overload, or through
 * bind when they already hold an inflated view, and both inflate paths end in bind. bind resolves
 * each child by ID in a fixed order. It either returns a fully populated instance or throws, so a
 * returned binding never holds a null field. The root view is kept private and reached only
 * through getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class AdapterListProdukBinding implements ViewBinding {
  /**
   * This is the same object bind received, stored after a RelativeLayout cast in bind, so the
   * layout's root element must be a RelativeLayout or bind fails with ClassCastException before
   * construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExpandableLayout expandableIkon;

  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final LinearLayout hargaLay;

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
  public final RelativeLayout txtLay;

  @NonNull
  public final TextView txtNama;

  @NonNull
  public final TextView txtStatus;

  /**
   * Private so that instances come only from bind, which has already checked every child argument
   * for null.
   */
  private AdapterListProdukBinding(@NonNull RelativeLayout rootView,
      @NonNull ExpandableLayout expandableIkon, @NonNull ExpandableLayout expandableLayout,
      @NonNull LinearLayout hargaLay, @NonNull ImageView ikon, @NonNull RelativeLayout list,
      @NonNull RelativeLayout rlProduk, @NonNull TextView txtHarga, @NonNull TextView txtKet,
      @NonNull TextView txtKode, @NonNull RelativeLayout txtLay, @NonNull TextView txtNama,
      @NonNull TextView txtStatus) {
    this.rootView = rootView;
    this.expandableIkon = expandableIkon;
    this.expandableLayout = expandableLayout;
    this.hargaLay = hargaLay;
    this.ikon = ikon;
    this.list = list;
    this.rlProduk = rlProduk;
    this.txtHarga = txtHarga;
    this.txtKet = txtKet;
    this.txtKode = txtKode;
    this.txtLay = txtLay;
    this.txtNama = txtNama;
    this.txtStatus = txtStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterListProdukBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout parameters derived
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterListProdukBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because LayoutInflater then returns the
    // layout root instead of the parent, and that root is what bind needs. The parent still
    // supplies layout parameters, and the addView below does the attaching; calling with
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_list_produk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterListProdukBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below with id still
    // holding the ID that failed; only a complete pass reaches the return.
    missingId: {
      id = R.id.expandable_ikon;
      // ViewBindings.findChildViewById searches below the root rather than matching the root
      // itself, and returns null when nothing has this ID.
      ExpandableLayout expandableIkon = ViewBindings.findChildViewById(rootView, id);
      if (expandableIkon == null) {
        break missingId;
      }

      id = R.id.expandable_layout;
      ExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.harga_lay;
      LinearLayout hargaLay = ViewBindings.findChildViewById(rootView, id);
      if (hargaLay == null) {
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

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast assumes the inflated root is a
      // RelativeLayout.
      return new AdapterListProdukBinding((RelativeLayout) rootView, expandableIkon,
          expandableLayout, hargaLay, ikon, list, rlProduk, txtHarga, txtKet, txtKode, txtLay,
          txtNama, txtStatus);
    }
    // Converts the numeric ID into its resource name; for example, a missing txtStatus view is
    // reported by the name of R.id.txtStatus. Only the first missing view in lookup order ever
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
