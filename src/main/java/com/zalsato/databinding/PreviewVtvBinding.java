/*
 * Binds the views of the preview_vtv layout to typed final fields, so callers reach them without
 * repeated findViewById calls. Instances come only from bind, which both inflate overloads reach
 * after inflating the layout. bind looks up each id below the root in a fixed order and wraps the
 * two include roots in their own binding classes. It builds the object only when every view is
 * found. If a view is absent, the lookup stops at that id and a NullPointerException naming it is
 * thrown, so a partly filled binding is never returned and the object holds no other state.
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

/**
 * Implementing ViewBinding lets generic code obtain the root through getRoot. Every view reference
 * is final and fixed at construction, so a binding always points at one inflated tree.
 */
public final class PreviewVtvBinding implements ViewBinding {
  /**
   * Kept private and typed as RelativeLayout. bind casts the root to this type, so if the layout's
   * root element were another class, bind would fail with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adm;

  @NonNull
  public final LinearLayout admLay;

  @NonNull
  public final TextView admTt;

  @NonNull
  public final TextView admTv;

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

  /**
   * Holds a Lottie animation view. The binding only keeps the reference and starts no animation.
   */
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

  /**
   * This field holds the binding of an included layout, built from the include's root view, rather
   * than a view itself. The included children are reached through this object.
   */
  @NonNull
  public final GarisRincianBinding garis;

  @NonNull
  public final LinearLayout garisbyrLay;

  @NonNull
  public final LinearLayout head;

  @NonNull
  public final TextView head1;

  @NonNull
  public final TextView idpel;

  @NonNull
  public final TextView idpelTt;

  @NonNull
  public final TextView idpelTv;

  /**
   * Like garis, this is the nested binding of the layout included under the id includes, not the
   * raw include view.
   */
  @NonNull
  public final InfoTanggalStrukBinding includes;

  @NonNull
  public final TextView jenis;

  @NonNull
  public final ImageView logoInput;

  @NonNull
  public final LinearLayout lpaket;

  @NonNull
  public final TextView paket;

  @NonNull
  public final TextView paketTt;

  @NonNull
  public final TextView paketTv;

  @NonNull
  public final LinearLayout paketll;

  @NonNull
  public final LinearLayout previewPrint;

  @NonNull
  public final TextView ref;

  @NonNull
  public final TextView refTv;

  @NonNull
  public final MaterialButton shared;

  /**
   * Holds a third-party multi-option switch widget. The binding neither reads nor sets its
   * selection.
   */
  @NonNull
  public final SwitchMultiButton strukSwitch;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView tagTt;

  @NonNull
  public final TextView tagTv;

  @NonNull
  public final TextView ttag;

  @NonNull
  public final LinearLayout ttagLay;

  @NonNull
  public final TextView ttagTt;

  @NonNull
  public final TextView ttagTv;

  @NonNull
  public final TextView txtPrinterStatus;

  private PreviewVtvBinding(@NonNull RelativeLayout rootView, @NonNull TextView adm,
      @NonNull LinearLayout admLay, @NonNull TextView admTt, @NonNull TextView admTv,
      @NonNull LinearLayout akhir, @NonNull TextView akhir1, @NonNull LinearLayout awal,
      @NonNull TextView awal1, @NonNull TextView awal2, @NonNull LottieAnimationView back,
      @NonNull MaterialButton buttonConnect, @NonNull MaterialButton buttonPrint,
      @NonNull FloatingActionButton fabSet, @NonNull LinearLayout fbutton, @NonNull TextView foot1,
      @NonNull LinearLayout footLay, @NonNull GarisRincianBinding garis,
      @NonNull LinearLayout garisbyrLay, @NonNull LinearLayout head, @NonNull TextView head1,
      @NonNull TextView idpel, @NonNull TextView idpelTt, @NonNull TextView idpelTv,
      @NonNull InfoTanggalStrukBinding includes, @NonNull TextView jenis,
      @NonNull ImageView logoInput, @NonNull LinearLayout lpaket, @NonNull TextView paket,
      @NonNull TextView paketTt, @NonNull TextView paketTv, @NonNull LinearLayout paketll,
      @NonNull LinearLayout previewPrint, @NonNull TextView ref, @NonNull TextView refTv,
      @NonNull MaterialButton shared, @NonNull SwitchMultiButton strukSwitch, @NonNull TextView tag,
      @NonNull TextView tagTt, @NonNull TextView tagTv, @NonNull TextView ttag,
      @NonNull LinearLayout ttagLay, @NonNull TextView ttagTt, @NonNull TextView ttagTv,
      @NonNull TextView txtPrinterStatus) {
    // Plain reference assignment; the views stay owned by the inflated tree.
    this.rootView = rootView;
    this.adm = adm;
    this.admLay = admLay;
    this.admTt = admTt;
    this.admTv = admTv;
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
    this.garis = garis;
    this.garisbyrLay = garisbyrLay;
    this.head = head;
    this.head1 = head1;
    this.idpel = idpel;
    this.idpelTt = idpelTt;
    this.idpelTv = idpelTv;
    this.includes = includes;
    this.jenis = jenis;
    this.logoInput = logoInput;
    this.lpaket = lpaket;
    this.paket = paket;
    this.paketTt = paketTt;
    this.paketTv = paketTv;
    this.paketll = paketll;
    this.previewPrint = previewPrint;
    this.ref = ref;
    this.refTv = refTv;
    this.shared = shared;
    this.strukSwitch = strukSwitch;
    this.tag = tag;
    this.tagTt = tagTt;
    this.tagTv = tagTv;
    this.ttag = ttag;
    this.ttagLay = ttagLay;
    this.ttagTt = ttagTt;
    this.ttagTv = ttagTv;
    this.txtPrinterStatus = txtPrinterStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root on every call. It is the view to pass to setContentView or to return
    // from a fragment's onCreateView.
    return rootView;
  }

  @NonNull
  public static PreviewVtvBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent. With a null parent the inflater creates no LayoutParams for the root, so
    // layout_* attributes on the root element take effect only once the caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewVtvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when the caller wants attaching. The parent still supplies
    // LayoutParams, and inflate returns the inflated root rather than the parent, which bind needs
    // as its starting view.
    View root = inflater.inflate(R.layout.preview_vtv, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the parent must be non-null because addView is called on it
      // directly. Attaching before bind does not change the lookups, which search only the root's
      // subtree.
      parent.addView(root);
    }
    // Delegates to bind, so a missing view in the inflated layout surfaces here as the same
    // NullPointerException.
    return bind(root);
  }

  /**
   * Does not inflate anything; it binds a view tree that already exists, such as one inflated by
   * the overloads above or by other code.
   */
  @NonNull
  public static PreviewVtvBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one leaves the block with its id.
    int id;
    // Each lookup stores its id before searching, so at a break the id names exactly the failing
    // view. For example, if every view up to awal2 exists but back is absent, control leaves with
    // id equal to R.id.back and the remaining lookups are skipped. ViewBindings.findChildViewById
    // searches the root's descendants but not the root itself.
    missingId: {
      id = R.id.adm;
      TextView adm = ViewBindings.findChildViewById(rootView, id);
      if (adm == null) {
        break missingId;
      }

      id = R.id.admLay;
      LinearLayout admLay = ViewBindings.findChildViewById(rootView, id);
      if (admLay == null) {
        break missingId;
      }

      id = R.id.adm_tt;
      TextView admTt = ViewBindings.findChildViewById(rootView, id);
      if (admTt == null) {
        break missingId;
      }

      id = R.id.adm_tv;
      TextView admTv = ViewBindings.findChildViewById(rootView, id);
      if (admTv == null) {
        break missingId;
      }

      id = R.id.akhir;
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

      id = R.id.garis;
      // Typed as a plain View because the include's root class comes from the included layout. It
      // is null-checked before being wrapped.
      View garis = ViewBindings.findChildViewById(rootView, id);
      if (garis == null) {
        break missingId;
      }
      // Built as soon as its root is found. If a later lookup fails, this nested binding is simply
      // discarded along with the rest.
      GarisRincianBinding binding_garis = GarisRincianBinding.bind(garis);

      id = R.id.garisbyr_lay;
      LinearLayout garisbyrLay = ViewBindings.findChildViewById(rootView, id);
      if (garisbyrLay == null) {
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

      id = R.id.idpel;
      TextView idpel = ViewBindings.findChildViewById(rootView, id);
      if (idpel == null) {
        break missingId;
      }

      id = R.id.idpel_tt;
      TextView idpelTt = ViewBindings.findChildViewById(rootView, id);
      if (idpelTt == null) {
        break missingId;
      }

      id = R.id.idpel_tv;
      TextView idpelTv = ViewBindings.findChildViewById(rootView, id);
      if (idpelTv == null) {
        break missingId;
      }

      id = R.id.includes;
      View includes = ViewBindings.findChildViewById(rootView, id);
      if (includes == null) {
        break missingId;
      }
      // Same pattern as garis: the include's root view is handed to the nested binding class, and
      // that binding, not the view, is stored in the field.
      InfoTanggalStrukBinding binding_includes = InfoTanggalStrukBinding.bind(includes);

      id = R.id.jenis;
      TextView jenis = ViewBindings.findChildViewById(rootView, id);
      if (jenis == null) {
        break missingId;
      }

      id = R.id.logo_input;
      ImageView logoInput = ViewBindings.findChildViewById(rootView, id);
      if (logoInput == null) {
        break missingId;
      }

      id = R.id.lpaket;
      LinearLayout lpaket = ViewBindings.findChildViewById(rootView, id);
      if (lpaket == null) {
        break missingId;
      }

      id = R.id.paket;
      TextView paket = ViewBindings.findChildViewById(rootView, id);
      if (paket == null) {
        break missingId;
      }

      id = R.id.paket_tt;
      TextView paketTt = ViewBindings.findChildViewById(rootView, id);
      if (paketTt == null) {
        break missingId;
      }

      id = R.id.paket_tv;
      TextView paketTv = ViewBindings.findChildViewById(rootView, id);
      if (paketTv == null) {
        break missingId;
      }

      id = R.id.paketll;
      LinearLayout paketll = ViewBindings.findChildViewById(rootView, id);
      if (paketll == null) {
        break missingId;
      }

      id = R.id.previewPrint;
      LinearLayout previewPrint = ViewBindings.findChildViewById(rootView, id);
      if (previewPrint == null) {
        break missingId;
      }

      id = R.id.ref;
      TextView ref = ViewBindings.findChildViewById(rootView, id);
      if (ref == null) {
        break missingId;
      }

      id = R.id.ref_tv;
      TextView refTv = ViewBindings.findChildViewById(rootView, id);
      if (refTv == null) {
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

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.tag_tt;
      TextView tagTt = ViewBindings.findChildViewById(rootView, id);
      if (tagTt == null) {
        break missingId;
      }

      id = R.id.tag_tv;
      TextView tagTv = ViewBindings.findChildViewById(rootView, id);
      if (tagTv == null) {
        break missingId;
      }

      id = R.id.ttag;
      TextView ttag = ViewBindings.findChildViewById(rootView, id);
      if (ttag == null) {
        break missingId;
      }

      id = R.id.ttagLay;
      LinearLayout ttagLay = ViewBindings.findChildViewById(rootView, id);
      if (ttagLay == null) {
        break missingId;
      }

      id = R.id.ttag_tt;
      TextView ttagTt = ViewBindings.findChildViewById(rootView, id);
      if (ttagTt == null) {
        break missingId;
      }

      id = R.id.ttag_tv;
      TextView ttagTv = ViewBindings.findChildViewById(rootView, id);
      if (ttagTv == null) {
        break missingId;
      }

      id = R.id.txtPrinterStatus;
      TextView txtPrinterStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtPrinterStatus == null) {
        break missingId;
      }

      // Reached only when no break fired, so every argument is non-null here. The root cast to
      // RelativeLayout happens only at this point, after all lookups, so a wrong root type is
      // reported only when every child was found.
      return new PreviewVtvBinding((RelativeLayout) rootView, adm, admLay, admTt, admTv, akhir,
          akhir1, awal, awal1, awal2, back, buttonConnect, buttonPrint, fabSet, fbutton, foot1,
          footLay, binding_garis, garisbyrLay, head, head1, idpel, idpelTt, idpelTv,
          binding_includes, jenis, logoInput, lpaket, paket, paketTt, paketTv, paketll,
          previewPrint, ref, refTv, shared, strukSwitch, tag, tagTt, tagTv, ttag, ttagLay, ttagTt,
          ttagTv, txtPrinterStatus);
    }
    // The id still holds the last value assigned before the break. getResourceName turns it into
    // the full package:id/entry form, so the message points at the id as written in the layout
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised at bind time, so a layout that lacks a required id fails immediately
    // instead of later at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
