/*
 * Holds typed references to the child views of the preview_voucher layout, each found by its
 * resource id. Callers get an instance from inflate, which inflates the layout and passes its root
 * to bind, or from bind directly on a root view that already exists. bind looks up each required
 * id in a fixed order and wraps the garis and includes sub-layouts in their own binding classes.
 * It then builds the object through the private constructor, or throws a NullPointerException
 * naming the first id in that order that it could not find. All view fields are final and are set
 * once, so an instance describes exactly one inflated view tree.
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

public final class PreviewVoucherBinding implements ViewBinding {
  /**
   * Root of the tree that bind searched, kept private and exposed through getRoot; every other
   * field is a descendant found under it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like each public view field below, this is final and annotated non-null because bind
   * constructs the object only after every lookup has returned a view; a fresh inflation of the
   * layout needs a fresh binding, since these references point into one specific tree.
   */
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
   * Stored as a nested binding rather than a plain View, so the included layout's own children are
   * reached through this object instead of through fields of this class.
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
   * Nested binding for the included layout with id includes, built in bind from the View found
   * under that id.
   */
  @NonNull
  public final InfoTanggalStrukBinding includes;

  @NonNull
  public final ImageView logoInput;

  @NonNull
  public final TextView nama;

  @NonNull
  public final TextView namaTt;

  @NonNull
  public final TextView namaTv;

  @NonNull
  public final LinearLayout namalay;

  @NonNull
  public final TextView paket;

  @NonNull
  public final TextView paketTt;

  @NonNull
  public final TextView paketTv;

  @NonNull
  public final LinearLayout previewPrint;

  @NonNull
  public final LinearLayout pstll;

  @NonNull
  public final TextView ref;

  @NonNull
  public final TextView refTv;

  @NonNull
  public final MaterialButton shared;

  /**
   * Typed as the SwitchMultiButton class from the lib.kingja.switchbutton package, so the layout
   * must declare that exact class under this id.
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

  /**
   * Private so that bind is the only way to build an instance, which keeps the non-null guarantee
   * on every field; it does no checks of its own and relies on bind having rejected missing views.
   */
  private PreviewVoucherBinding(@NonNull RelativeLayout rootView, @NonNull TextView adm,
      @NonNull LinearLayout admLay, @NonNull TextView admTt, @NonNull TextView admTv,
      @NonNull LinearLayout akhir, @NonNull TextView akhir1, @NonNull LinearLayout awal,
      @NonNull TextView awal1, @NonNull TextView awal2, @NonNull LottieAnimationView back,
      @NonNull MaterialButton buttonConnect, @NonNull MaterialButton buttonPrint,
      @NonNull FloatingActionButton fabSet, @NonNull LinearLayout fbutton, @NonNull TextView foot1,
      @NonNull LinearLayout footLay, @NonNull GarisRincianBinding garis,
      @NonNull LinearLayout garisbyrLay, @NonNull LinearLayout head, @NonNull TextView head1,
      @NonNull TextView idpel, @NonNull TextView idpelTt, @NonNull TextView idpelTv,
      @NonNull InfoTanggalStrukBinding includes, @NonNull ImageView logoInput, @NonNull TextView nama,
      @NonNull TextView namaTt, @NonNull TextView namaTv, @NonNull LinearLayout namalay,
      @NonNull TextView paket, @NonNull TextView paketTt, @NonNull TextView paketTv,
      @NonNull LinearLayout previewPrint, @NonNull LinearLayout pstll, @NonNull TextView ref,
      @NonNull TextView refTv, @NonNull MaterialButton shared,
      @NonNull SwitchMultiButton strukSwitch, @NonNull TextView tag, @NonNull TextView tagTt,
      @NonNull TextView tagTv, @NonNull TextView ttag, @NonNull LinearLayout ttagLay,
      @NonNull TextView ttagTt, @NonNull TextView ttagTv, @NonNull TextView txtPrinterStatus) {
    // Assignments mirror the parameter order, which the argument list in bind must match position
    // by position, since many neighbouring parameters share the type TextView or LinearLayout.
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
    this.logoInput = logoInput;
    this.nama = nama;
    this.namaTt = namaTt;
    this.namaTv = namaTv;
    this.namalay = namalay;
    this.paket = paket;
    this.paketTt = paketTt;
    this.paketTv = paketTv;
    this.previewPrint = previewPrint;
    this.pstll = pstll;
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
    // Returns the same view that was passed to bind, or that inflate created, which is what a
    // caller adds to the window or a parent container.
    return rootView;
  }

  @NonNull
  public static PreviewVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root is inflated without layout params from a
    // container and the caller must place getRoot() into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to LayoutInflater so the returned view is the layout's own root; with
    // true, LayoutInflater would return the parent instead and bind would search and cast the
    // wrong view.
    View root = inflater.inflate(R.layout.preview_voucher, parent, false);
    // Attachment is done by hand after inflation; a true flag requires a non-null parent,
    // otherwise addView is called on null and a NullPointerException is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so the same root view is searched either way.
    return bind(root);
  }

  @NonNull
  public static PreviewVoucherBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing breaks out with its id for the error message.
    int id;
    // Every successful pass returns from inside this labeled block, so the code after it runs only
    // when a lookup breaks out; id then still holds the id that failed. For example, if adm is
    // found but admLay is not, id equals R.id.admLay at the break.
    missingId: {
      id = R.id.adm;
      // The generic return type is inferred from the variable, so a view that exists under this id
      // but has a different class fails with a ClassCastException here rather than taking the
      // missing-id path.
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
      // Fetched as a plain View because only its children are bound, and the type of its root is
      // not needed here.
      View garis = ViewBindings.findChildViewById(rootView, id);
      if (garis == null) {
        break missingId;
      }
      // Resolving the included layout's children is left to GarisRincianBinding.bind; whatever
      // that call throws leaves this method directly, without reaching the missing-id message
      // below.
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
      // Same pattern as garis: the included root must exist under this id before
      // InfoTanggalStrukBinding.bind is called on it.
      View includes = ViewBindings.findChildViewById(rootView, id);
      if (includes == null) {
        break missingId;
      }
      InfoTanggalStrukBinding binding_includes = InfoTanggalStrukBinding.bind(includes);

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
      // The lookup order here only decides which id is reported when several views are missing; it
      // has no effect on the built object.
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
      // Last required lookup, so reaching the return below means every id in the sequence resolved
      // to a non-null view.
      TextView txtPrinterStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtPrinterStatus == null) {
        break missingId;
      }

      // The cast happens only after all lookups succeed, so a root that is not a RelativeLayout
      // surfaces as a ClassCastException here and not as a missing-id error. The nested bindings
      // are passed in place of the raw garis and includes views.
      return new PreviewVoucherBinding((RelativeLayout) rootView, adm, admLay, admTt, admTv, akhir,
          akhir1, awal, awal1, awal2, back, buttonConnect, buttonPrint, fabSet, fbutton, foot1,
          footLay, binding_garis, garisbyrLay, head, head1, idpel, idpelTt, idpelTv,
          binding_includes, logoInput, nama, namaTt, namaTv, namalay, paket, paketTt, paketTv,
          previewPrint, pstll, ref, refTv, shared, strukSwitch, tag, tagTt, tagTv, ttag, ttagLay,
          ttagTt, ttagTv, txtPrinterStatus);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message names the
    // view, while an unknown id would make this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the resolved name appended, so callers see which
    // required view the layout lacked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
