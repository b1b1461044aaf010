/*
 * Holds typed references to the views with IDs in the preview_pulsa layout, so callers can use
 * them without their own lookups. inflate builds the view tree from that layout and hands its root
 * to bind. bind finds each child by ID, wraps the three included sub-layouts in their own binding
 * classes, and passes everything to the private constructor. The fields are final, so an instance
 * always refers to the views found when it was bound. If any ID is missing, binding stops with a
 * NullPointerException that names that resource.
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

public final class PreviewPulsaBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the inflated root to RelativeLayout, so
   * the layout's top element must be that class.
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
   * Not a view but the binding of an included layout: reach its children through this object
   * rather than through the root.
   */
  @NonNull
  public final GarisRincianBinding garis;

  /**
   * Also a nested binding, of a different included layout than garis, so the two expose different
   * child fields.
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
   * Nested binding for the layout included under this ID; it is built by its own bind call from
   * the included root view.
   */
  @NonNull
  public final InfoTanggalStrukBinding includes;

  @NonNull
  public final LinearLayout lnama;

  @NonNull
  public final ImageView logoInput;

  @NonNull
  public final TextView nama;

  @NonNull
  public final TextView namaTt;

  @NonNull
  public final TextView namaTv;

  @NonNull
  public final TextView nom;

  @NonNull
  public final TextView nomTt;

  @NonNull
  public final TextView nomTv;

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

  /**
   * Declared as the library widget class, so bind fails with a ClassCastException if the view with
   * this ID is of another type.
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

  /**
   * Last in lookup order, so it is reported as missing only when every earlier ID was found.
   */
  @NonNull
  public final TextView txtPrinterStatus;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already been
   * checked for null there. The parameter order must match the argument list in bind one for one;
   * many share the type TextView, so a swap would still compile and silently cross-wire fields.
   */
  private PreviewPulsaBinding(@NonNull RelativeLayout rootView, @NonNull TextView adm,
      @NonNull LinearLayout admLay, @NonNull TextView admTt, @NonNull TextView admTv,
      @NonNull LinearLayout akhir, @NonNull TextView akhir1, @NonNull LinearLayout awal,
      @NonNull TextView awal1, @NonNull TextView awal2, @NonNull LottieAnimationView back,
      @NonNull MaterialButton buttonConnect, @NonNull MaterialButton buttonPrint,
      @NonNull FloatingActionButton fabSet, @NonNull LinearLayout fbutton, @NonNull TextView foot1,
      @NonNull LinearLayout footLay, @NonNull GarisRincianBinding garis,
      @NonNull GarisSnBinding garis2, @NonNull LinearLayout garisbyrLay,
      @NonNull LinearLayout head, @NonNull TextView head1, @NonNull TextView idpel,
      @NonNull TextView idpelTt, @NonNull TextView idpelTv, @NonNull InfoTanggalStrukBinding includes,
      @NonNull LinearLayout lnama, @NonNull ImageView logoInput, @NonNull TextView nama,
      @NonNull TextView namaTt, @NonNull TextView namaTv, @NonNull TextView nom,
      @NonNull TextView nomTt, @NonNull TextView nomTv, @NonNull LinearLayout previewPrint,
      @NonNull TextView ref, @NonNull TextView refTt, @NonNull TextView refTv,
      @NonNull LinearLayout reflay, @NonNull MaterialButton shared,
      @NonNull SwitchMultiButton strukSwitch, @NonNull TextView tag, @NonNull TextView tagTt,
      @NonNull TextView tagTv, @NonNull TextView ttag, @NonNull LinearLayout ttagLay,
      @NonNull TextView ttagTt, @NonNull TextView ttagTv, @NonNull TextView txtPrinterStatus) {
    // Plain field copies; no view is touched or configured here.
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
    this.lnama = lnama;
    this.logoInput = logoInput;
    this.nama = nama;
    this.namaTt = namaTt;
    this.namaTv = namaTv;
    this.nom = nom;
    this.nomTt = nomTt;
    this.nomTv = nomTv;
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
   * Overrides ViewBinding.getRoot with the narrower RelativeLayout return type, so callers get
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching. Without a parent, the root's layout_ attributes are
   * not turned into layout parameters until the view is added to a container.
   */
  @NonNull
  public static PreviewPulsaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Lets a parent supply layout parameters while the caller chooses whether to attach. When
   * attachToParent is true, parent must not be null, because addView is called on it.
   */
  @NonNull
  public static PreviewPulsaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching. With true, LayoutInflater would return the parent
    // instead of the layout's own root, and bind needs that root.
    View root = inflater.inflate(R.layout.preview_pulsa, parent, false);
    if (attachToParent) {
      // Attaching happens before binding, so the view is already in the parent by the time a
      // missing ID throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree already built from this layout, not only one made by inflate. Children
   * are searched below rootView. The cast of rootView itself to RelativeLayout happens only after
   * every lookup has succeeded.
   */
  @NonNull
  public static PreviewPulsaBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its ID left in "id" for the error message.
    int id;
    // Lookups run in a fixed order and the first failure ends the block. For example, if both adm
    // and txtPrinterStatus are absent, only the resource name of adm appears in the message.
    missingId: {
      id = R.id.adm;
      // findChildViewById is generic, so the result is cast to the declared type on assignment; a
      // view of an unrelated class under this ID throws ClassCastException rather than breaking to
      // the error.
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
      // Found under the animation view type, so the layout must declare this ID on that class.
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
      // An included layout is found as a plain View, because only its own binding class needs to
      // know the concrete types inside it.
      View garis = ViewBindings.findChildViewById(rootView, id);
      if (garis == null) {
        break missingId;
      }
      // Binding the include happens immediately, before the remaining lookups. Anything that fails
      // inside that nested bind surfaces before later IDs in this method are checked.
      GarisRincianBinding binding_garis = GarisRincianBinding.bind(garis);

      id = R.id.garis2;
      View garis2 = ViewBindings.findChildViewById(rootView, id);
      if (garis2 == null) {
        break missingId;
      }
      // Same two steps as for garis: a null check on the include root first, then its own binding
      // class.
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
      // Third and last nested binding. The constructor receives these binding objects, not the raw
      // included views.
      InfoTanggalStrukBinding binding_includes = InfoTanggalStrukBinding.bind(includes);

      id = R.id.lnama;
      LinearLayout lnama = ViewBindings.findChildViewById(rootView, id);
      if (lnama == null) {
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

      id = R.id.nom;
      TextView nom = ViewBindings.findChildViewById(rootView, id);
      if (nom == null) {
        break missingId;
      }

      id = R.id.nom_tt;
      TextView nomTt = ViewBindings.findChildViewById(rootView, id);
      if (nomTt == null) {
        break missingId;
      }

      id = R.id.nom_tv;
      TextView nomTv = ViewBindings.findChildViewById(rootView, id);
      if (nomTv == null) {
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
      // The third-party switch is located like any other child; only its declared type differs.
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

      // Reached only when every lookup above returned a view, so the constructor never gets null.
      // The RelativeLayout cast is the one check that can still fail here.
      return new PreviewPulsaBinding((RelativeLayout) rootView, adm, admLay, admTt, admTv, akhir,
          akhir1, awal, awal1, awal2, back, buttonConnect, buttonPrint, fabSet, fbutton, foot1,
          footLay, binding_garis, binding_garis2, garisbyrLay, head, head1, idpel, idpelTt, idpelTv,
          binding_includes, lnama, logoInput, nama, namaTt, namaTv, nom, nomTt, nomTv, previewPrint,
          ref, refTt, refTv, reflay, shared, strukSwitch, tag, tagTt, tagTv, ttag, ttagLay, ttagTt,
          ttagTv, txtPrinterStatus);
    }
    // Turns the numeric ID left in id into its full resource name of the form package:type/entry,
    // so the message is readable. The ID comes from R, so it resolves within this app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly filled binding; the
    // exception type matches the non-null promise that the fields break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
