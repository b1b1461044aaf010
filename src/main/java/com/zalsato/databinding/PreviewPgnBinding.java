/*
 * Wraps the views of the preview_pgn layout in one object, giving each required widget a typed
 * final field. It has the same fields as PreviewPdamBinding, except that include is bound through
 * InfoTagihanPgnBinding; includes uses the same InfoTanggalStrukBinding. Both inflate overloads
 * end in bind. bind resolves every id in a fixed order and wraps the two included sub-layouts,
 * then calls the private constructor. Any missing id stops the process with an exception, so no
 * instance ever holds a null field.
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

import com.airbnb.lottie.LottieAnimationView;
import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import lib.kingja.switchbutton.SwitchMultiButton;

public final class PreviewPgnBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it stays private and is reached through getRoot, as the ViewBinding
   * interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout akhir;

  @NonNull
  public final TextView akhir1;

  @NonNull
  public final LinearLayout awal;

  @NonNull
  public final TextView awal1;

  @NonNull
  public final TextView awal2;

  @NonNull
  public final LottieAnimationView back;

  @NonNull
  public final MaterialButton buttonConnect;

  @NonNull
  public final MaterialButton buttonPrint;

  @NonNull
  public final FloatingActionButton fabSet;

  @NonNull
  public final LinearLayout fbutton;

  @NonNull
  public final TextView foot1;

  @NonNull
  public final LinearLayout footLay;

  @NonNull
  public final LinearLayout head;

  @NonNull
  public final TextView head1;

  /**
   * Binding for the sub-layout found under the include id, of type InfoTagihanPgnBinding. Views
   * inside it are reached through that object, not through this class.
   */
  @NonNull
  public final InfoTagihanPgnBinding include;

  /**
   * Binding for the sub-layout found under the includes id; take care not to confuse it with
   * include.
   */
  @NonNull
  public final InfoTanggalStrukBinding includes;

  @NonNull
  public final ImageView logoInput;

  @NonNull
  public final TextView paket;

  @NonNull
  public final LinearLayout pernyataanLay;

  @NonNull
  public final LinearLayout previewPrint;

  @NonNull
  public final LinearLayout pstll;

  @NonNull
  public final MaterialButton shared;

  @NonNull
  public final SwitchMultiButton strukSwitch;

  @NonNull
  public final TextView txtPrinterStatus;

  /**
   * Private, so instances come only from bind once every view is known to exist; it only assigns
   * fields.
   */
  private PreviewPgnBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout akhir,
      @NonNull TextView akhir1, @NonNull LinearLayout awal, @NonNull TextView awal1,
      @NonNull TextView awal2, @NonNull LottieAnimationView back,
      @NonNull MaterialButton buttonConnect, @NonNull MaterialButton buttonPrint,
      @NonNull FloatingActionButton fabSet, @NonNull LinearLayout fbutton, @NonNull TextView foot1,
      @NonNull LinearLayout footLay, @NonNull LinearLayout head, @NonNull TextView head1,
      @NonNull InfoTagihanPgnBinding include, @NonNull InfoTanggalStrukBinding includes,
      @NonNull ImageView logoInput, @NonNull TextView paket, @NonNull LinearLayout pernyataanLay,
      @NonNull LinearLayout previewPrint, @NonNull LinearLayout pstll, @NonNull MaterialButton shared,
      @NonNull SwitchMultiButton strukSwitch, @NonNull TextView txtPrinterStatus) {
    this.rootView = rootView;
    this.akhir = akhir;
    this.akhir1 = akhir1;
    this.awal = awal;
    this.awal1 = awal1;
    this.awal2 = awal2;
    this.back = back;
    this.buttonConnect = buttonConnect;
    this.buttonPrint = buttonPrint;
    this.fabSet = fabSet;
    this.fbutton = fbutton;
    this.foot1 = foot1;
    this.footLay = footLay;
    this.head = head;
    this.head1 = head1;
    this.include = include;
    this.includes = includes;
    this.logoInput = logoInput;
    this.paket = paket;
    this.pernyataanLay = pernyataanLay;
    this.previewPrint = previewPrint;
    this.pstll = pstll;
    this.shared = shared;
    this.strukSwitch = strukSwitch;
    this.txtPrinterStatus = txtPrinterStatus;
  }

  /**
   * Returns the RelativeLayout passed to bind, typed as such, so no cast is needed.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching; the caller decides later where the returned root goes.
   */
  @NonNull
  public static PreviewPgnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewPgnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout-param creation during inflation. Attaching is done by addView
    // below, so a null parent with attachToParent true cannot be added there.
    View root = inflater.inflate(R.layout.preview_pgn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both paths go through bind, so a missing id fails here, possibly after the root was already
    // added to parent.
    return bind(root);
  }

  /**
   * Stops at the first id it cannot find, in the order listed below, and names only that one. For
   * example, if fabSet and shared are both absent, fab_set is reported because it is checked
   * first.
   */
  @NonNull
  public static PreviewPgnBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.akhir;
      // The local's declared type fixes what findChildViewById returns. A view of another class
      // under this id throws ClassCastException instead of reaching the null check.
      LinearLayout akhir = ViewBindings.findChildViewById(rootView, id);
      if (akhir == null) {
        break missingId;
      }

      id = R.id.akhir1;
      TextView akhir1 = ViewBindings.findChildViewById(rootView, id);
      if (akhir1 == null) {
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

      id = R.id.fab_set;
      FloatingActionButton fabSet = ViewBindings.findChildViewById(rootView, id);
      if (fabSet == null) {
        break missingId;
      }

      id = R.id.fbutton;
      LinearLayout fbutton = ViewBindings.findChildViewById(rootView, id);
      if (fbutton == null) {
        break missingId;
      }

      id = R.id.foot1;
      TextView foot1 = ViewBindings.findChildViewById(rootView, id);
      if (foot1 == null) {
        break missingId;
      }

      id = R.id.foot_lay;
      LinearLayout footLay = ViewBindings.findChildViewById(rootView, id);
      if (footLay == null) {
        break missingId;
      }

      id = R.id.head;
      LinearLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.head1;
      TextView head1 = ViewBindings.findChildViewById(rootView, id);
      if (head1 == null) {
        break missingId;
      }

      id = R.id.include;
      // Fetched as a plain View because it is the root of an included layout.
      // InfoTagihanPgnBinding.bind wraps it, and that object becomes the include field.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      InfoTagihanPgnBinding binding_include = InfoTagihanPgnBinding.bind(include);

      id = R.id.includes;
      View includes = ViewBindings.findChildViewById(rootView, id);
      if (includes == null) {
        break missingId;
      }
      // The includes sub-layout is found and wrapped the same way, through
      // InfoTanggalStrukBinding.
      InfoTanggalStrukBinding binding_includes = InfoTanggalStrukBinding.bind(includes);

      id = R.id.logo_input;
      ImageView logoInput = ViewBindings.findChildViewById(rootView, id);
      if (logoInput == null) {
        break missingId;
      }

      id = R.id.paket;
      TextView paket = ViewBindings.findChildViewById(rootView, id);
      if (paket == null) {
        break missingId;
      }

      id = R.id.pernyataanLay;
      LinearLayout pernyataanLay = ViewBindings.findChildViewById(rootView, id);
      if (pernyataanLay == null) {
        break missingId;
      }

      id = R.id.previewPrint;
      LinearLayout previewPrint = ViewBindings.findChildViewById(rootView, id);
      if (previewPrint == null) {
        break missingId;
      }

      id = R.id.pstll;
      LinearLayout pstll = ViewBindings.findChildViewById(rootView, id);
      if (pstll == null) {
        break missingId;
      }

      id = R.id.shared;
      MaterialButton shared = ViewBindings.findChildViewById(rootView, id);
      if (shared == null) {
        break missingId;
      }

      id = R.id.struk_switch;
      SwitchMultiButton strukSwitch = ViewBindings.findChildViewById(rootView, id);
      if (strukSwitch == null) {
        break missingId;
      }

      id = R.id.txtPrinterStatus;
      TextView txtPrinterStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtPrinterStatus == null) {
        break missingId;
      }

      // The layout's root element must be a RelativeLayout, or this cast throws ClassCastException
      // after all the lookups succeeded.
      return new PreviewPgnBinding((RelativeLayout) rootView, akhir, akhir1, awal, awal1, awal2,
          back, buttonConnect, buttonPrint, fabSet, fbutton, foot1, footLay, head, head1,
          binding_include, binding_includes, logoInput, paket, pernyataanLay, previewPrint, pstll,
          shared, strukSwitch, txtPrinterStatus);
    }
    // Reached only by a break, so id is the lookup that failed. getResourceName gives its
    // package:type/entry name, for example one ending in id/shared when shared is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying the resource name, not as a null
    // field in a returned binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
