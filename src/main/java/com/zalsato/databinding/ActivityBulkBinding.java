/*
 * Wraps the activity_bulk layout and gives typed, named access to its views, so callers avoid
 * repeated lookups. Callers use one of the inflate overloads, which builds the layout and passes
 * its root to bind, or call bind directly on a view that is already inflated. bind looks up every
 * required child by id, in a fixed order, and stops at the first one that is missing. If all are
 * found, it passes them to the private constructor, which stores them in final fields. The block
 * at id include is wrapped in its own InfoTagihanBulkBinding rather than kept as a plain View.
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
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.skydoves.powerspinner.PowerSpinnerView;

import net.colindodd.gradientlayout.GradientRelativeLayout;

import org.raphets.roundimageview.RoundImageView;

/**
 * Instances can only be made through bind, so each one holds references that were all confirmed
 * non-null when it was built. The fields are final and are not refreshed if the view tree changes
 * later.
 */
public final class ActivityBulkBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which satisfies the ViewBinding contract. Its
   * declared type is RelativeLayout only because bind casts the root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below points to a view under the root. The field is named after the view's
   * id in camel case, so bottom_sheet becomes bottomSheet.
   */
  @NonNull
  public final LottieAnimationView back;

  @NonNull
  public final MaterialButton beli;

  @NonNull
  public final RelativeLayout bottomSheet;

  @NonNull
  public final MaterialButton cek;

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
   * Holds the binding for the included block, not the View found at R.id.include. Its children are
   * reached through this binding's own fields.
   */
  @NonNull
  public final InfoTagihanBulkBinding include;

  @NonNull
  public final ScrollView info;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final AppCompatAutoCompleteTextView qty;

  @NonNull
  public final TextInputLayout qtyLay;

  @NonNull
  public final RelativeLayout qtyLl;

  @NonNull
  public final TextView remark;

  @NonNull
  public final TextView saldo;

  @NonNull
  public final ImageButton scan;

  @NonNull
  public final PowerSpinnerView spBulk;

  @NonNull
  public final RelativeLayout spBulkLay;

  @NonNull
  public final PowerSpinnerView spBulkSub;

  @NonNull
  public final MaterialCardView spBulkSubCc;

  @NonNull
  public final TextView terbilang;

  @NonNull
  public final TextView th;

  @NonNull
  public final GradientRelativeLayout title;

  @NonNull
  public final AppCompatImageView tittle2;

  @NonNull
  public final TextView tujCounter;

  @NonNull
  public final AppCompatAutoCompleteTextView tujuan;

  @NonNull
  public final TextInputLayout tujuanLay;

  @NonNull
  public final TextView tvTujuan;

  @NonNull
  public final AppCompatImageView xmppNtf;

  /**
   * Parameter order must match the argument list in bind. Many parameters share a type, such as
   * RelativeLayout, TextView and MaterialCardView, so swapping two of them still compiles but
   * wires the wrong view to a field.
   */
  private ActivityBulkBinding(@NonNull RelativeLayout rootView, @NonNull LottieAnimationView back,
      @NonNull MaterialButton beli, @NonNull RelativeLayout bottomSheet,
      @NonNull MaterialButton cek, @NonNull RelativeLayout cekLay, @NonNull ImageButton contact,
      @NonNull RelativeLayout contactLay, @NonNull MaterialCardView cvRemark,
      @NonNull MaterialCardView cvTuj, @NonNull RelativeLayout cvTuj2, @NonNull TextView harga,
      @NonNull RoundImageView icons, @NonNull InfoTagihanBulkBinding include,
      @NonNull ScrollView info, @NonNull ImageView ivBackground, @NonNull LinearLayout ll,
      @NonNull AppCompatAutoCompleteTextView qty, @NonNull TextInputLayout qtyLay,
      @NonNull RelativeLayout qtyLl, @NonNull TextView remark, @NonNull TextView saldo,
      @NonNull ImageButton scan, @NonNull PowerSpinnerView spBulk, @NonNull RelativeLayout spBulkLay,
      @NonNull PowerSpinnerView spBulkSub, @NonNull MaterialCardView spBulkSubCc,
      @NonNull TextView terbilang, @NonNull TextView th, @NonNull GradientRelativeLayout title,
      @NonNull AppCompatImageView tittle2, @NonNull TextView tujCounter,
      @NonNull AppCompatAutoCompleteTextView tujuan, @NonNull TextInputLayout tujuanLay,
      @NonNull TextView tvTujuan, @NonNull AppCompatImageView xmppNtf) {
    this.rootView = rootView;
    this.back = back;
    this.beli = beli;
    this.bottomSheet = bottomSheet;
    this.cek = cek;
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
    this.qty = qty;
    this.qtyLay = qtyLay;
    this.qtyLl = qtyLl;
    this.remark = remark;
    this.saldo = saldo;
    this.scan = scan;
    this.spBulk = spBulk;
    this.spBulkLay = spBulkLay;
    this.spBulkSub = spBulkSub;
    this.spBulkSubCc = spBulkSubCc;
    this.terbilang = terbilang;
    this.th = th;
    this.title = title;
    this.tittle2 = tittle2;
    this.tujCounter = tujCounter;
    this.tujuan = tujuan;
    this.tujuanLay = tujuanLay;
    this.tvTujuan = tvTujuan;
    this.xmppNtf = xmppNtf;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root that was passed to bind. Inflating again creates a new tree and a new
    // binding rather than changing this one.
    return rootView;
  }

  @NonNull
  public static ActivityBulkBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach. The root is inflated on its own, so any layout
    // parameters that depend on a parent are not resolved against one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBulkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false. With attach set to true, LayoutInflater would
    // return the parent instead of the layout root, and bind would then search and cast the wrong
    // view. Attaching is done by hand on the next lines instead.
    View root = inflater.inflate(R.layout.activity_bulk, parent, false);
    // If attachToParent is true, parent must be non-null, otherwise addView below throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBulkBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A labelled block lets each failed check jump past the return to the shared error code at the
    // end. Leaving the block without returning always means that id holds the missing view's id.
    missingId: {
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

      id = R.id.cek;
      MaterialButton cek = ViewBindings.findChildViewById(rootView, id);
      if (cek == null) {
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
      // Looked up as a plain View because only its nested binding is kept. Any view type works
      // here, as long as InfoTagihanBulkBinding.bind accepts it.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // This binds the included block's children before info and the later ids are checked. A
      // failure inside the included block is therefore reported by that binding first, even if
      // views later in this list are also missing.
      InfoTagihanBulkBinding binding_include = InfoTagihanBulkBinding.bind(include);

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

      id = R.id.qty;
      AppCompatAutoCompleteTextView qty = ViewBindings.findChildViewById(rootView, id);
      if (qty == null) {
        break missingId;
      }

      id = R.id.qty_lay;
      TextInputLayout qtyLay = ViewBindings.findChildViewById(rootView, id);
      if (qtyLay == null) {
        break missingId;
      }

      id = R.id.qty_ll;
      RelativeLayout qtyLl = ViewBindings.findChildViewById(rootView, id);
      if (qtyLl == null) {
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

      id = R.id.sp_bulk;
      PowerSpinnerView spBulk = ViewBindings.findChildViewById(rootView, id);
      if (spBulk == null) {
        break missingId;
      }

      id = R.id.sp_bulk_lay;
      RelativeLayout spBulkLay = ViewBindings.findChildViewById(rootView, id);
      if (spBulkLay == null) {
        break missingId;
      }

      id = R.id.sp_bulk_sub;
      PowerSpinnerView spBulkSub = ViewBindings.findChildViewById(rootView, id);
      if (spBulkSub == null) {
        break missingId;
      }

      id = R.id.sp_bulk_sub_cc;
      MaterialCardView spBulkSubCc = ViewBindings.findChildViewById(rootView, id);
      if (spBulkSubCc == null) {
        break missingId;
      }

      id = R.id.terbilang;
      TextView terbilang = ViewBindings.findChildViewById(rootView, id);
      if (terbilang == null) {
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
      AppCompatAutoCompleteTextView tujuan = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.xmpp_ntf;
      AppCompatImageView xmppNtf = ViewBindings.findChildViewById(rootView, id);
      if (xmppNtf == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, which makes the @NonNull
      // annotations on the fields true for each instance.
      return new ActivityBulkBinding((RelativeLayout) rootView, back, beli, bottomSheet, cek,
          cekLay, contact, contactLay, cvRemark, cvTuj, cvTuj2, harga, icons, binding_include, info,
          ivBackground, ll, qty, qtyLay, qtyLl, remark, saldo, scan, spBulk, spBulkLay, spBulkSub,
          spBulkSubCc, terbilang, th, title, tittle2, tujCounter, tujuan, tujuanLay, tvTujuan,
          xmppNtf);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form. For example,
    // if back, beli and bottom_sheet are found but cek is missing, id still holds R.id.cek and the
    // name ends in :id/cek.
    String missingId = rootView.getResources().getResourceName(id);
    // The message has the form "Missing required view with ID: <package>:id/cek". A
    // NullPointerException is used so callers see a missing view as a null reference with its name
    // attached.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
