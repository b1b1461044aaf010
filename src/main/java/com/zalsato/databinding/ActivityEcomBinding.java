/*
 * Connects the activity_ecom layout to typed view references, with the same flow as the other
 * bindings: inflate produces the root, bind looks up each required child by id, and a private
 * constructor stores the results. One child, found under R.id.include, is not stored as a view. It
 * is handed to InfoTagihanEcomBinding.bind, and the nested binding that call returns is kept. Any
 * lookup that returns null ends bind with an exception naming the missing id, so a binding never
 * holds a partial set of views.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.skydoves.powerspinner.PowerSpinnerView;

import net.colindodd.gradientlayout.GradientRelativeLayout;

import org.raphets.roundimageview.RoundImageView;

public final class ActivityEcomBinding implements ViewBinding {
  /**
   * The view bind was given, cast to RelativeLayout and returned by getRoot. The layout's top
   * element must be a RelativeLayout, or bind fails at that cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Public fields are the child views found under ids of matching names. bind only constructs the
   * object after every lookup succeeded, so each one is non-null for the life of the binding.
   */
  @NonNull
  public final FloatingActionButton adminSet;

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
   * Holds a binding object, not a View. The included layout's own views are reached through it,
   * and it comes from InfoTagihanEcomBinding.bind applied to the view found under R.id.include.
   */
  @NonNull
  public final InfoTagihanEcomBinding include;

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

  @NonNull
  public final PowerSpinnerView spEcom;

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
   * Only bind calls this constructor. It copies references without validating them, relying on
   * bind's null checks having already passed.
   */
  private ActivityEcomBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton adminSet, @NonNull LottieAnimationView back,
      @NonNull MaterialButton beli, @NonNull RelativeLayout bottomSheet,
      @NonNull MaterialButton cek, @NonNull RelativeLayout cekLay, @NonNull ImageButton contact,
      @NonNull RelativeLayout contactLay, @NonNull MaterialCardView cvRemark,
      @NonNull MaterialCardView cvTuj, @NonNull RelativeLayout cvTuj2, @NonNull TextView harga,
      @NonNull RoundImageView icons, @NonNull InfoTagihanEcomBinding include,
      @NonNull ScrollView info, @NonNull ImageView ivBackground, @NonNull LinearLayout ll,
      @NonNull TextView remark, @NonNull TextView saldo, @NonNull ImageButton scan,
      @NonNull PowerSpinnerView spEcom, @NonNull TextView th,
      @NonNull GradientRelativeLayout title, @NonNull AppCompatImageView tittle2,
      @NonNull TextView tujCounter, @NonNull AppCompatAutoCompleteTextView tujuan,
      @NonNull TextInputLayout tujuanLay, @NonNull TextView tvTujuan,
      @NonNull AppCompatImageView xmppNtf) {
    this.rootView = rootView;
    this.adminSet = adminSet;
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
    this.remark = remark;
    this.saldo = saldo;
    this.scan = scan;
    this.spEcom = spEcom;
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
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching. The root's layout_ attributes are not
   * resolved, and the caller must place the returned root in a container.
   */
  @NonNull
  public static ActivityEcomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEcomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because with true the call would return parent and
    // not the new root that bind has to search. Passing parent still lets the root's layout
    // parameters match that container.
    View root = inflater.inflate(R.layout.activity_ecom, parent, false);
    // Manual attachment needs a non-null parent. Passing null together with attachToParent true
    // makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEcomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break anywhere in this block skips the return and lands on the throw after it. id then
    // still names the lookup that failed.
    missingId: {
      id = R.id.admin_set;
      // The type of each lookup is taken from the variable it is assigned to. A view of another
      // class under the same id fails this assignment with a ClassCastException, not through the
      // null check.
      FloatingActionButton adminSet = ViewBindings.findChildViewById(rootView, id);
      if (adminSet == null) {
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
      // Fetched as a plain View, because the included layout decides its concrete type; only the
      // nested bind below interprets it.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Runs as soon as the include lookup succeeds. Any exception from this nested bind
      // propagates out of this method unchanged, before info and the views after it are checked.
      InfoTagihanEcomBinding includeBinding = InfoTagihanEcomBinding.bind(include);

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

      id = R.id.sp_ecom;
      PowerSpinnerView spEcom = ViewBindings.findChildViewById(rootView, id);
      if (spEcom == null) {
        break missingId;
      }

      // Lookups stop at the first miss in this fixed order. If both th and title were absent, the
      // exception would name th and never reach title.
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

      // Reached only when every lookup, and the nested bind, completed without a break.
      return new ActivityEcomBinding((RelativeLayout) rootView, adminSet, back, beli, bottomSheet,
          cek, cekLay, contact, contactLay, cvRemark, cvTuj, cvTuj2, harga, icons, includeBinding,
          info, ivBackground, ll, remark, saldo, scan, spEcom, th, title, tittle2, tujCounter,
          tujuan, tujuanLay, tvTujuan, xmppNtf);
    }
    // Converts the id to its resource name of the form package:id/entry. A missing sp_ecom
    // spinner, for example, is reported by its entry name sp_ecom, not by its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps an incomplete layout from yielding a usable binding. The error appears
    // when bind runs, not when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
