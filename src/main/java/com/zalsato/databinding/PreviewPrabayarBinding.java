/*
 * Wraps the preview_prabayar layout in typed, final fields so callers can reach each view
 * directly. The two inflate overloads create the views and then pass the root to bind, while bind
 * can also be called on a tree inflated elsewhere. bind searches for every required child in a
 * fixed order. For the three included layouts, garis2, include and includes, it passes the found
 * view to that layout's own bind and keeps the nested binding. A missing required view stops the
 * process at once, and no partly filled binding is ever returned.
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
 * Created only through the static factories, since the constructor is private. After construction,
 * nothing in the class changes which views the fields refer to.
 */
public final class PreviewPrabayarBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot. Because it is declared as RelativeLayout, bind must cast
   * the incoming root, which fails for any other root type.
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
  public final TextView footPra2;

  @NonNull
  public final TextView footPra3;

  /**
   * Nested binding built by GarisSnBinding.bind from the view with id garis2, so the included
   * layout's children are reached through this object rather than searched here.
   */
  @NonNull
  public final GarisSnBinding garis2;

  @NonNull
  public final TextView garisSub;

  @NonNull
  public final LinearLayout head;

  @NonNull
  public final TextView head1;

  /**
   * InfoTokenPlnBinding for the view with id include. Its children are resolved by that class's
   * bind, not by the lookups in this file.
   */
  @NonNull
  public final InfoTokenPlnBinding include;

  /**
   * Nested InfoTanggalStrukBinding for the includes view, produced the same way as the other
   * included layouts.
   */
  @NonNull
  public final InfoTanggalStrukBinding includes;

  @NonNull
  public final ImageView logoInput;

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
  public final TextView subsidi;

  /**
   * A RelativeLayout child of the root, distinct from rootView even though both have the same
   * type; it is found by id like the other children.
   */
  @NonNull
  public final RelativeLayout subsidiLay;

  @NonNull
  public final TextView txtPrinterStatus;

  /**
   * Stores the arguments unchanged. bind passes them in this exact parameter order, so adding or
   * reordering a view means changing the parameters, the assignments and the call in bind
   * together.
   */
  private PreviewPrabayarBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout akhir,
      @NonNull TextView akhir1, @NonNull LinearLayout awal, @NonNull TextView awal1,
      @NonNull TextView awal2, @NonNull LottieAnimationView back,
      @NonNull MaterialButton buttonConnect, @NonNull MaterialButton buttonPrint,
      @NonNull FloatingActionButton fabSet, @NonNull LinearLayout fbutton, @NonNull TextView foot1,
      @NonNull LinearLayout footLay, @NonNull TextView footPra2, @NonNull TextView footPra3,
      @NonNull GarisSnBinding garis2, @NonNull TextView garisSub, @NonNull LinearLayout head,
      @NonNull TextView head1, @NonNull InfoTokenPlnBinding include,
      @NonNull InfoTanggalStrukBinding includes, @NonNull ImageView logoInput,
      @NonNull LinearLayout previewPrint, @NonNull TextView ref, @NonNull TextView refTt,
      @NonNull TextView refTv, @NonNull LinearLayout reflay, @NonNull MaterialButton shared,
      @NonNull SwitchMultiButton strukSwitch, @NonNull TextView subsidi,
      @NonNull RelativeLayout subsidiLay, @NonNull TextView txtPrinterStatus) {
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
    this.footPra2 = footPra2;
    this.footPra3 = footPra3;
    this.garis2 = garis2;
    this.garisSub = garisSub;
    this.head = head;
    this.head1 = head1;
    this.include = include;
    this.includes = includes;
    this.logoInput = logoInput;
    this.previewPrint = previewPrint;
    this.ref = ref;
    this.refTt = refTt;
    this.refTv = refTv;
    this.reflay = reflay;
    this.shared = shared;
    this.strukSwitch = strukSwitch;
    this.subsidi = subsidi;
    this.subsidiLay = subsidiLay;
    this.txtPrinterStatus = txtPrinterStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewPrabayarBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewPrabayarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to produce layout params; attachment is handled by hand below, so
    // the inflated root is what bind receives.
    View root = inflater.inflate(R.layout.preview_prabayar, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a missing view throws only after the root may already
    // have been added to parent.
    return bind(root);
  }

  @NonNull
  public static PreviewPrabayarBinding bind(@NonNull View rootView) {
    // Required child views are looked up in order; the first missing one is reported below.
    int id;
    // The labeled block acts as a single failure exit. Each step sets id, searches, and breaks on
    // null, so after the block id identifies the first required view that was not found.
    missingId: {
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

      id = R.id.footPra2;
      TextView footPra2 = ViewBindings.findChildViewById(rootView, id);
      if (footPra2 == null) {
        break missingId;
      }

      id = R.id.footPra3;
      TextView footPra3 = ViewBindings.findChildViewById(rootView, id);
      if (footPra3 == null) {
        break missingId;
      }

      id = R.id.garis2;
      View garis2 = ViewBindings.findChildViewById(rootView, id);
      if (garis2 == null) {
        break missingId;
      }
      // The garis2 view has to be found before its own binding can be built. A failure inside
      // GarisSnBinding.bind comes from that class, not from the throw at the end of this method.
      GarisSnBinding garis2Binding = GarisSnBinding.bind(garis2);

      id = R.id.garisSub;
      TextView garisSub = ViewBindings.findChildViewById(rootView, id);
      if (garisSub == null) {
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
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Binds the include view through InfoTokenPlnBinding, which checks its own children
      // independently of the lookups here.
      InfoTokenPlnBinding includeBinding = InfoTokenPlnBinding.bind(include);

      id = R.id.includes;
      View includes = ViewBindings.findChildViewById(rootView, id);
      if (includes == null) {
        break missingId;
      }
      // The includes view gets its own nested binding. Its lookups run only after every earlier
      // lookup in this method has succeeded.
      InfoTanggalStrukBinding includesBinding = InfoTanggalStrukBinding.bind(includes);

      id = R.id.logo_input;
      ImageView logoInput = ViewBindings.findChildViewById(rootView, id);
      if (logoInput == null) {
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

      id = R.id.subsidi;
      TextView subsidi = ViewBindings.findChildViewById(rootView, id);
      if (subsidi == null) {
        break missingId;
      }

      id = R.id.subsidi_lay;
      RelativeLayout subsidiLay = ViewBindings.findChildViewById(rootView, id);
      if (subsidiLay == null) {
        break missingId;
      }

      id = R.id.txtPrinterStatus;
      TextView txtPrinterStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtPrinterStatus == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The cast fails with ClassCastException if the given
      // root is not a RelativeLayout, even though every child was found.
      return new PreviewPrabayarBinding((RelativeLayout) rootView, akhir, akhir1, awal, awal1,
          awal2, back, buttonConnect, buttonPrint, fabSet, fbutton, foot1, footLay, footPra2,
          footPra3, garis2Binding, garisSub, head, head1, includeBinding, includesBinding,
          logoInput, previewPrint, ref, refTt, refTv, reflay, shared, strukSwitch, subsidi,
          subsidiLay, txtPrinterStatus);
    }
    // getResourceName turns the stored id into "package:type/entry". For example, if footPra2 and
    // subsidi were both absent, the message would name "<package>:id/footPra2", because the search
    // stopped there.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the qualified id name appended. Views checked after the
    // missing one are never reported, so fixing one gap may reveal another.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
