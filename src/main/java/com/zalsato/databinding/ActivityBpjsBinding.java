/*
 * Holds typed references to the views of the activity_bpjs layout so that an activity can use them
 * without repeated lookups. inflate builds the layout and hands its root to bind. bind finds each
 * required view by id in a fixed order, stops at the first one absent and throws with that view's
 * resource name. The view with id include is wrapped in its own InfoTagihanBpjsBinding, so its
 * children are reached through that nested object. A binding is constructed only after every
 * lookup has succeeded, which is why each public field can carry NonNull.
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

public final class ActivityBpjsBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind fills it by casting the view it was given to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton adminSet;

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
  public final RelativeLayout cvTuj2;

  @NonNull
  public final MaterialCardView cvTujuan;

  @NonNull
  public final TextView harga;

  @NonNull
  public final RoundImageView icons;

  /**
   * A nested binding rather than a view; its root is the view found under the id include.
   */
  @NonNull
  public final InfoTagihanBpjsBinding include;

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
  public final PowerSpinnerView spBpjs;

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
   * Private, so instances come only from bind, which passes a non-null value for every argument.
   */
  private ActivityBpjsBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton adminSet, @NonNull LottieAnimationView back,
      @NonNull MaterialButton beli, @NonNull RelativeLayout bottomSheet,
      @NonNull RelativeLayout cekLay, @NonNull ImageButton contact,
      @NonNull RelativeLayout contactLay, @NonNull MaterialCardView cvRemark,
      @NonNull RelativeLayout cvTuj2, @NonNull MaterialCardView cvTujuan, @NonNull TextView harga,
      @NonNull RoundImageView icons, @NonNull InfoTagihanBpjsBinding include,
      @NonNull ScrollView info, @NonNull ImageView ivBackground, @NonNull LinearLayout ll,
      @NonNull TextView remark, @NonNull TextView saldo, @NonNull ImageButton scan,
      @NonNull PowerSpinnerView spBpjs, @NonNull TextView th, @NonNull GradientRelativeLayout title,
      @NonNull AppCompatImageView tittle2, @NonNull TextView tujCounter,
      @NonNull AppCompatAutoCompleteTextView tujuan, @NonNull TextInputLayout tujuanLay,
      @NonNull TextView tvTujuan, @NonNull AppCompatImageView xmppNtf) {
    this.rootView = rootView;
    this.adminSet = adminSet;
    this.back = back;
    this.beli = beli;
    this.bottomSheet = bottomSheet;
    this.cekLay = cekLay;
    this.contact = contact;
    this.contactLay = contactLay;
    this.cvRemark = cvRemark;
    this.cvTuj2 = cvTuj2;
    this.cvTujuan = cvTujuan;
    this.harga = harga;
    this.icons = icons;
    this.include = include;
    this.info = info;
    this.ivBackground = ivBackground;
    this.ll = ll;
    this.remark = remark;
    this.saldo = saldo;
    this.scan = scan;
    this.spBpjs = spBpjs;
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
   * Inflates with no parent, so the layout_ attributes on the layout's root element are not
   * resolved against any container.
   */
  @NonNull
  public static ActivityBpjsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBpjsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view by hand when asked, because
    // inflating with attachToRoot true would return parent instead of the layout's root, which
    // bind needs. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_bpjs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBpjsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the thrown error.
    int id;
    missingId: {
      // Each block assigns id before its lookup, so when a break fires, id still holds the view
      // that was not found; for example, a missing back view leaves id equal to R.id.back.
      id = R.id.admin_set;
      // The result is cast to the declared type, so a view with this id but of another class
      // raises ClassCastException instead of yielding null.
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

      id = R.id.cv_tuj2;
      RelativeLayout cvTuj2 = ViewBindings.findChildViewById(rootView, id);
      if (cvTuj2 == null) {
        break missingId;
      }

      id = R.id.cv_tujuan;
      MaterialCardView cvTujuan = ViewBindings.findChildViewById(rootView, id);
      if (cvTujuan == null) {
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
      // Looked up as a plain View because it is only handed on to InfoTagihanBpjsBinding.bind
      // below.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Built right after the include lookup and before the remaining views are checked, so its
      // own lookups run even when a later view turns out to be missing.
      InfoTagihanBpjsBinding binding_include = InfoTagihanBpjsBinding.bind(include);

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

      id = R.id.sp_bpjs;
      // The declared type comes from a third-party library, so the view in the layout under this
      // id must be of that exact class or a subclass of it.
      PowerSpinnerView spBpjs = ViewBindings.findChildViewById(rootView, id);
      if (spBpjs == null) {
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
      // Last lookup; reaching the constructor call below means every required view was found.
      AppCompatImageView xmppNtf = ViewBindings.findChildViewById(rootView, id);
      if (xmppNtf == null) {
        break missingId;
      }

      // The cast assumes the view passed to bind is a RelativeLayout; any other root type throws
      // ClassCastException here, after all the lookups have passed.
      return new ActivityBpjsBinding((RelativeLayout) rootView, adminSet, back, beli, bottomSheet,
          cekLay, contact, contactLay, cvRemark, cvTuj2, cvTujuan, harga, icons, binding_include,
          info, ivBackground, ll, remark, saldo, scan, spBpjs, th, title, tittle2, tujCounter,
          tujuan, tujuanLay, tvTujuan, xmppNtf);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so a missing tujuan view gives a name ending in id/tujuan.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is appended to the message, so the failure names the view that is absent
    // rather than just a number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
