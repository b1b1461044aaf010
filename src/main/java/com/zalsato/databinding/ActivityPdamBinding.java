/*
 * Gives typed access to the views of the activity_pdam layout, so callers can skip repeated
 * lookups by id. A caller either inflates the layout through one of the two inflate methods or
 * passes an existing view to bind, and both paths end in bind. bind looks up every required view
 * under the root in a fixed order, binds the included layout into its own nested binding object,
 * and passes everything to the private constructor. If any of these views is absent, no binding is
 * created and the id that failed is reported by name.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsato.R;
import com.bisspinner.BissSpinner;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import net.colindodd.gradientlayout.GradientRelativeLayout;

import org.raphets.roundimageview.RoundImageView;

/**
 * Holds one final reference per view, all set once in the constructor. The references stay tied to
 * the single view tree they were found in, so inflating again produces a new instance and not a
 * refresh of this one.
 */
public final class ActivityPdamBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot, so the top of the tree is reached by the
   * ViewBinding contract instead of a public field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton adminSet;

  @NonNull
  public final MaterialCardView area;

  @NonNull
  public final LottieAnimationView back;

  @NonNull
  public final MaterialButton beli;

  @NonNull
  public final RelativeLayout bottomSheet;

  @NonNull
  public final RelativeLayout cekLay;

  @NonNull
  public final ImageButton contact;

  @NonNull
  public final RelativeLayout contactLay;

  @NonNull
  public final MaterialCardView cvRemark;

  @NonNull
  public final MaterialCardView cvTuj;

  @NonNull
  public final RelativeLayout cvTuj2;

  @NonNull
  public final TextView harga;

  @NonNull
  public final RoundImageView icons;

  /**
   * Not a view but a nested binding for the included layout, so that layout's own children are
   * reached through this object's fields.
   */
  @NonNull
  public final InfoTagihanPdamBinding include;

  @NonNull
  public final ScrollView info;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView remark;

  @NonNull
  public final TextView saldo;

  @NonNull
  public final ImageButton scan;

  /**
   * Two separate spinner fields of the same type, each filled from its own id lookup in bind.
   */
  @NonNull
  public final BissSpinner spnPdam;

  @NonNull
  public final BissSpinner spnPdam2;

  @NonNull
  public final TextView th;

  @NonNull
  public final GradientRelativeLayout title;

  @NonNull
  public final AppCompatImageView tittle2;

  @NonNull
  public final TextView tujCounter;

  @NonNull
  public final MaterialAutoCompleteTextView tujuan;

  @NonNull
  public final TextInputLayout tujuanLay;

  @NonNull
  public final TextView tvTujuan;

  @NonNull
  public final MaterialCardView wilayah;

  @NonNull
  public final AppCompatImageView xmppNtf;

  /**
   * Private, so a binding can only come from bind, which checks that no view is null before
   * calling this constructor.
   */
  private ActivityPdamBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton adminSet, @NonNull MaterialCardView area,
      @NonNull LottieAnimationView back, @NonNull MaterialButton beli,
      @NonNull RelativeLayout bottomSheet, @NonNull RelativeLayout cekLay,
      @NonNull ImageButton contact, @NonNull RelativeLayout contactLay,
      @NonNull MaterialCardView cvRemark, @NonNull MaterialCardView cvTuj,
      @NonNull RelativeLayout cvTuj2, @NonNull TextView harga, @NonNull RoundImageView icons,
      @NonNull InfoTagihanPdamBinding include, @NonNull ScrollView info,
      @NonNull ImageView ivBackground, @NonNull LinearLayout ll, @NonNull TextView remark,
      @NonNull TextView saldo, @NonNull ImageButton scan, @NonNull BissSpinner spnPdam,
      @NonNull BissSpinner spnPdam2, @NonNull TextView th, @NonNull GradientRelativeLayout title,
      @NonNull AppCompatImageView tittle2, @NonNull TextView tujCounter,
      @NonNull MaterialAutoCompleteTextView tujuan, @NonNull TextInputLayout tujuanLay,
      @NonNull TextView tvTujuan, @NonNull MaterialCardView wilayah,
      @NonNull AppCompatImageView xmppNtf) {
    this.rootView = rootView;
    this.adminSet = adminSet;
    this.area = area;
    this.back = back;
    this.beli = beli;
    this.bottomSheet = bottomSheet;
    this.cekLay = cekLay;
    this.contact = contact;
    this.contactLay = contactLay;
    this.cvRemark = cvRemark;
    this.cvTuj = cvTuj;
    this.cvTuj2 = cvTuj2;
    this.harga = harga;
    this.icons = icons;
    this.include = include;
    this.info = info;
    this.ivBackground = ivBackground;
    this.ll = ll;
    this.remark = remark;
    this.saldo = saldo;
    this.scan = scan;
    this.spnPdam = spnPdam;
    this.spnPdam2 = spnPdam2;
    this.th = th;
    this.title = title;
    this.tittle2 = tittle2;
    this.tujCounter = tujCounter;
    this.tujuan = tujuan;
    this.tujuanLay = tujuanLay;
    this.tvTujuan = tvTujuan;
    this.wilayah = wilayah;
    this.xmppNtf = xmppNtf;
  }

  /**
   * Returns the root view found or inflated earlier. Callers typically pass it to setContentView
   * or attach it to a parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityPdamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Both inflate overloads end in bind, so any view missing from the layout fails here as well.
   */
  @NonNull
  public static ActivityPdamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachment is
    // always false. With true, LayoutInflater returns the parent instead of the new view, and bind
    // would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_pdam, parent, false);
    // Attaching is done by hand after inflating, so root still refers to the inflated view rather
    // than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required id under rootView in a fixed order and stops at the first one that
   * fails. The result is either a complete binding with every field non-null, or an exception.
   */
  @NonNull
  public static ActivityPdamBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labeled block and jumps to the error path below it.
    // Only a run in which all lookups succeed reaches the return statement inside the block.
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that failed,
      // and the error message can name it.
      id = R.id.admin_set;
      // findChildViewById returns null when nothing matches, and the check below turns that null
      // into a break. The result is assigned to the declared field type without a check, so a view
      // of a different class under this id would fail with a ClassCastException, not with the
      // missing-id error.
      FloatingActionButton adminSet = ViewBindings.findChildViewById(rootView, id);
      if (adminSet == null) {
        break missingId;
      }

      id = R.id.area;
      MaterialCardView area = ViewBindings.findChildViewById(rootView, id);
      if (area == null) {
        break missingId;
      }

      id = R.id.back;
      LottieAnimationView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.beli;
      MaterialButton beli = ViewBindings.findChildViewById(rootView, id);
      if (beli == null) {
        break missingId;
      }

      id = R.id.bottom_sheet;
      RelativeLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.cekLay;
      RelativeLayout cekLay = ViewBindings.findChildViewById(rootView, id);
      if (cekLay == null) {
        break missingId;
      }

      id = R.id.contact;
      ImageButton contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.contact_lay;
      RelativeLayout contactLay = ViewBindings.findChildViewById(rootView, id);
      if (contactLay == null) {
        break missingId;
      }

      id = R.id.cv_remark;
      MaterialCardView cvRemark = ViewBindings.findChildViewById(rootView, id);
      if (cvRemark == null) {
        break missingId;
      }

      id = R.id.cv_tuj;
      MaterialCardView cvTuj = ViewBindings.findChildViewById(rootView, id);
      if (cvTuj == null) {
        break missingId;
      }

      id = R.id.cv_tuj2;
      RelativeLayout cvTuj2 = ViewBindings.findChildViewById(rootView, id);
      if (cvTuj2 == null) {
        break missingId;
      }

      id = R.id.harga;
      TextView harga = ViewBindings.findChildViewById(rootView, id);
      if (harga == null) {
        break missingId;
      }

      id = R.id.icons;
      RoundImageView icons = ViewBindings.findChildViewById(rootView, id);
      if (icons == null) {
        break missingId;
      }

      id = R.id.include;
      // Typed only as View because the included layout's root is handed to its own binding class
      // instead of being kept here.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Binding the included layout here means its children are checked now. If a later lookup in
      // this method fails, this nested binding is simply dropped.
      InfoTagihanPdamBinding binding_include = InfoTagihanPdamBinding.bind(include);

      id = R.id.info;
      ScrollView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.saldo;
      TextView saldo = ViewBindings.findChildViewById(rootView, id);
      if (saldo == null) {
        break missingId;
      }

      id = R.id.scan;
      ImageButton scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }

      id = R.id.spn_pdam;
      BissSpinner spnPdam = ViewBindings.findChildViewById(rootView, id);
      if (spnPdam == null) {
        break missingId;
      }

      id = R.id.spn_pdam2;
      BissSpinner spnPdam2 = ViewBindings.findChildViewById(rootView, id);
      if (spnPdam2 == null) {
        break missingId;
      }

      id = R.id.th;
      TextView th = ViewBindings.findChildViewById(rootView, id);
      if (th == null) {
        break missingId;
      }

      id = R.id.title;
      GradientRelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tittle2;
      AppCompatImageView tittle2 = ViewBindings.findChildViewById(rootView, id);
      if (tittle2 == null) {
        break missingId;
      }

      id = R.id.tuj_counter;
      TextView tujCounter = ViewBindings.findChildViewById(rootView, id);
      if (tujCounter == null) {
        break missingId;
      }

      id = R.id.tujuan;
      MaterialAutoCompleteTextView tujuan = ViewBindings.findChildViewById(rootView, id);
      if (tujuan == null) {
        break missingId;
      }

      id = R.id.tujuan_lay;
      TextInputLayout tujuanLay = ViewBindings.findChildViewById(rootView, id);
      if (tujuanLay == null) {
        break missingId;
      }

      id = R.id.tv_tujuan;
      TextView tvTujuan = ViewBindings.findChildViewById(rootView, id);
      if (tvTujuan == null) {
        break missingId;
      }

      id = R.id.wilayah;
      MaterialCardView wilayah = ViewBindings.findChildViewById(rootView, id);
      if (wilayah == null) {
        break missingId;
      }

      id = R.id.xmpp_ntf;
      AppCompatImageView xmppNtf = ViewBindings.findChildViewById(rootView, id);
      if (xmppNtf == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout. A bound view of any other class
      // throws a ClassCastException even when every child id was found.
      return new ActivityPdamBinding((RelativeLayout) rootView, adminSet, area, back, beli,
          bottomSheet, cekLay, contact, contactLay, cvRemark, cvTuj, cvTuj2, harga, icons,
          binding_include, info, ivBackground, ll, remark, saldo, scan, spnPdam, spnPdam2, th,
          title, tittle2, tujCounter, tujuan, tujuanLay, tvTujuan, wilayah, xmppNtf);
    }
    // getResourceName turns the numeric id into its full resource name, for example
    // package:id/saldo, so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException with that name, so callers that catch
    // exceptions from bind have to catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
