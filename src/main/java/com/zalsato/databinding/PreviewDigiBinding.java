/*
 * Connects the views of the preview_digi layout to typed fields, so callers get at them without
 * repeated id lookups. A caller either inflates the layout through one of the inflate methods, or
 * passes a root view it already has to bind. bind finds every required view under that root,
 * checking them in a fixed order, and wraps the three included sub-layouts in their own binding
 * objects. It then hands all of them to the private constructor. If any view is absent, no binding
 * is built and an exception names the first missing id. Nothing is stored outside each instance,
 * and every field is final once construction finishes.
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
 * Holds one final reference per view with an id in preview_digi; an instance exists only after
 * every one of those lookups has succeeded, which is why every field can be marked non-null.
 */
public final class PreviewDigiBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers reach the whole tree through the
   * ViewBinding contract rather than a field.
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
   * A nested binding, not a raw view: bind finds the view with id garis and passes it to
   * GarisRincianBinding.bind, and callers reach that sub-layout's children through this object.
   */
  @NonNull
  public final GarisRincianBinding garis;

  /**
   * Nested binding built the same way as garis, from the view with id garis2, through
   * GarisSnBinding.bind.
   */
  @NonNull
  public final GarisSnBinding garis2;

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
   * Nested binding for the view with id includes, built through InfoTanggalStrukBinding.bind, so
   * callers reach that sub-layout's children through it.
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
  public final TextView refTt;

  @NonNull
  public final TextView refTv;

  @NonNull
  public final LinearLayout reflay;

  @NonNull
  public final MaterialButton shared;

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

  /**
   * Private so that the only way to get an instance is through bind, which guarantees every
   * argument was actually found; the argument order must match the call at the end of bind
   * exactly.
   */
  private PreviewDigiBinding(@NonNull RelativeLayout rootView, @NonNull TextView adm,
      @NonNull LinearLayout admLay, @NonNull TextView admTt, @NonNull TextView admTv,
      @NonNull LinearLayout akhir, @NonNull TextView akhir1, @NonNull LinearLayout awal,
      @NonNull TextView awal1, @NonNull TextView awal2, @NonNull LottieAnimationView back,
      @NonNull MaterialButton buttonConnect, @NonNull MaterialButton buttonPrint,
      @NonNull FloatingActionButton fabSet, @NonNull LinearLayout fbutton, @NonNull TextView foot1,
      @NonNull LinearLayout footLay, @NonNull GarisRincianBinding garis,
      @NonNull GarisSnBinding garis2, @NonNull LinearLayout garisbyrLay, @NonNull LinearLayout head,
      @NonNull TextView head1, @NonNull TextView idpel, @NonNull TextView idpelTt,
      @NonNull TextView idpelTv, @NonNull InfoTanggalStrukBinding includes, @NonNull TextView jenis,
      @NonNull ImageView logoInput, @NonNull LinearLayout lpaket, @NonNull TextView paket,
      @NonNull TextView paketTt, @NonNull TextView paketTv, @NonNull LinearLayout paketll,
      @NonNull LinearLayout previewPrint, @NonNull TextView ref, @NonNull TextView refTt,
      @NonNull TextView refTv, @NonNull LinearLayout reflay, @NonNull MaterialButton shared,
      @NonNull SwitchMultiButton strukSwitch, @NonNull TextView tag, @NonNull TextView tagTt,
      @NonNull TextView tagTv, @NonNull TextView ttag, @NonNull LinearLayout ttagLay,
      @NonNull TextView ttagTt, @NonNull TextView ttagTv, @NonNull TextView txtPrinterStatus) {
    // Plain field assignment only: no lookups or checks happen here, because bind has already done
    // them.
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
    this.garis2 = garis2;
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
    this.refTt = refTt;
    this.refTv = refTv;
    this.reflay = reflay;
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

  /**
   * Returns the RelativeLayout that bind was given, narrowed from View so callers can use
   * RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object on every call; each call to inflate or bind makes a fresh instance
    // around a different tree.
    return rootView;
  }

  /**
   * Convenience form for a caller with no parent, for example one that passes getRoot() to
   * setContentView; delegates with a null parent and no attaching.
   */
  @NonNull
  public static PreviewDigiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is needed only when attachToParent is true; with a null parent and attachToParent
   * true, parent.addView would throw a NullPointerException, so that combination must be avoided.
   */
  @NonNull
  public static PreviewDigiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment, even when attachToParent is true, because inflate with
    // true returns the parent instead of the layout root, and bind needs the layout root. A
    // non-null parent still matters here, since LayoutInflater uses it to build the right
    // LayoutParams for the new root.
    View root = inflater.inflate(R.layout.preview_digi, parent, false);
    // Attaching happens by hand after inflation, which gives the same result as letting the
    // inflater attach but keeps root pointing at the inflated layout.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so if a view is missing the exception is thrown with the
    // root already attached to the parent.
    return bind(root);
  }

  /**
   * Accepts any view, but it must be the root of a preview_digi tree, and that root must be a
   * RelativeLayout, or the cast at the end throws a ClassCastException. Lookups go through
   * ViewBindings.findChildViewById, which yields null when no view with the id is found under
   * rootView.
   */
  @NonNull
  public static PreviewDigiBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // The labelled block turns every failed lookup into a jump to the code after it, while id
    // still holds the id that failed. The return at the end of the block is the only way out with
    // a result.
    missingId: {
      // The order of the checks decides which id is reported. If both adm_tt and ref were missing,
      // the adm_tt check fails first, the block exits, and ref is never looked up, so only adm_tt
      // is named.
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
      View garis = ViewBindings.findChildViewById(rootView, id);
      if (garis == null) {
        break missingId;
      }
      // garis is found as a plain View, because what matters is that it exists; its children are
      // then bound by GarisRincianBinding, and only that wrapper is passed to the constructor.
      GarisRincianBinding binding_garis = GarisRincianBinding.bind(garis);

      id = R.id.garis2;
      View garis2 = ViewBindings.findChildViewById(rootView, id);
      if (garis2 == null) {
        break missingId;
      }
      // Same pattern as garis: the view is checked for null first, so GarisSnBinding.bind is only
      // ever called with a view that was found.
      GarisSnBinding binding_garis2 = GarisSnBinding.bind(garis2);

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
      // This is the last of the three nested bindings; every other view found is stored as it is,
      // typed by the local variable it is assigned to.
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

      id = R.id.ref_tt;
      TextView refTt = ViewBindings.findChildViewById(rootView, id);
      if (refTt == null) {
        break missingId;
      }

      id = R.id.ref_tv;
      TextView refTv = ViewBindings.findChildViewById(rootView, id);
      if (refTv == null) {
        break missingId;
      }

      id = R.id.reflay;
      LinearLayout reflay = ViewBindings.findChildViewById(rootView, id);
      if (reflay == null) {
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

      // Reached only when all of the lookups above returned non-null. The three nested bindings go
      // in place of the raw views found for garis, garis2 and includes, and the arguments follow
      // the constructor's parameter order.
      return new PreviewDigiBinding((RelativeLayout) rootView, adm, admLay, admTt, admTv, akhir,
          akhir1, awal, awal1, awal2, back, buttonConnect, buttonPrint, fabSet, fbutton, foot1,
          footLay, binding_garis, binding_garis2, garisbyrLay, head, head1, idpel, idpelTt, idpelTv,
          binding_includes, jenis, logoInput, lpaket, paket, paketTt, paketTv, paketll, previewPrint,
          ref, refTt, refTv, reflay, shared, strukSwitch, tag, tagTt, tagTv, ttag, ttagLay, ttagTt,
          ttagTv, txtPrinterStatus);
    }
    // id now holds the first id whose lookup failed, and getResourceName turns it into a readable
    // package:type/entry name, so the message gives the layout id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning a binding with a null field, so every
    // binding that callers receive has all of its non-null fields set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
