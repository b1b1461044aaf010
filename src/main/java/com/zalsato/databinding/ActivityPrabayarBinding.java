/*
 * Binds the activity_prabayar layout to typed, final fields so callers reach its views without
 * repeated id lookups. Either inflate overload inflates the layout detached, may add it to a
 * parent, and hands the root to bind. bind looks up each required id in a fixed order and wraps
 * the included include1 view in its own InfoTokenBinding. Only when every lookup succeeds does it
 * build the instance through the private constructor. A missing view ends bind with a
 * NullPointerException naming that view's resource, so a partly filled binding is never returned.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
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

public final class ActivityPrabayarBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it is the same view object bind received, narrowed to RelativeLayout
   * by the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView back;

  @NonNull
  public final MaterialButton beli;

  @NonNull
  public final RelativeLayout bottomSheet;

  @NonNull
  public final RelativeLayout cekLay;

  @NonNull
  public final MaterialButton cekToken;

  @NonNull
  public final ImageButton contact;

  @NonNull
  public final ImageButton contact2;

  @NonNull
  public final RelativeLayout contactLay;

  @NonNull
  public final MaterialCardView cvRemark;

  @NonNull
  public final MaterialCardView cvTujuan;

  /**
   * Typed as RelativeLayout, unlike cvTujuan; if the view under this id were of another class, the
   * assignment in bind would fail with a ClassCastException rather than a missing-view error.
   */
  @NonNull
  public final RelativeLayout cvTujuan2;

  @NonNull
  public final AppCompatAutoCompleteTextView enduser;

  @NonNull
  public final RelativeLayout enduserLay;

  @NonNull
  public final FloatingActionButton gridChange;

  @NonNull
  public final TextView harga;

  @NonNull
  public final TextView hargaJual;

  @NonNull
  public final RoundImageView icons;

  /**
   * Holds a nested binding rather than a raw view, so the views inside the included layout are
   * reached through that object's fields, not through this class.
   */
  @NonNull
  public final InfoTokenBinding include1;

  @NonNull
  public final LinearLayout infoToken;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final RelativeLayout list;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final RecyclerView produkRv;

  @NonNull
  public final TextView remark;

  @NonNull
  public final RelativeLayout rlTujuan;

  @NonNull
  public final TextView saldo;

  @NonNull
  public final ImageButton scan;

  @NonNull
  public final PowerSpinnerView spCek;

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
   * Private so that only bind can create instances, and only after all lookups have passed;
   * arguments are taken by position, so this parameter order must match the call in bind.
   */
  private ActivityPrabayarBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView back, @NonNull MaterialButton beli,
      @NonNull RelativeLayout bottomSheet, @NonNull RelativeLayout cekLay,
      @NonNull MaterialButton cekToken, @NonNull ImageButton contact, @NonNull ImageButton contact2,
      @NonNull RelativeLayout contactLay, @NonNull MaterialCardView cvRemark,
      @NonNull MaterialCardView cvTujuan, @NonNull RelativeLayout cvTujuan2,
      @NonNull AppCompatAutoCompleteTextView enduser, @NonNull RelativeLayout enduserLay,
      @NonNull FloatingActionButton gridChange, @NonNull TextView harga,
      @NonNull TextView hargaJual, @NonNull RoundImageView icons,
      @NonNull InfoTokenBinding include1, @NonNull LinearLayout infoToken,
      @NonNull ImageView ivBackground, @NonNull RelativeLayout list, @NonNull LinearLayout ll,
      @NonNull RecyclerView produkRv, @NonNull TextView remark, @NonNull RelativeLayout rlTujuan,
      @NonNull TextView saldo, @NonNull ImageButton scan, @NonNull PowerSpinnerView spCek,
      @NonNull GradientRelativeLayout title, @NonNull AppCompatImageView tittle2,
      @NonNull TextView tujCounter, @NonNull AppCompatAutoCompleteTextView tujuan,
      @NonNull TextInputLayout tujuanLay, @NonNull TextView tvTujuan,
      @NonNull AppCompatImageView xmppNtf) {
    this.rootView = rootView;
    this.back = back;
    this.beli = beli;
    this.bottomSheet = bottomSheet;
    this.cekLay = cekLay;
    this.cekToken = cekToken;
    this.contact = contact;
    this.contact2 = contact2;
    this.contactLay = contactLay;
    this.cvRemark = cvRemark;
    this.cvTujuan = cvTujuan;
    this.cvTujuan2 = cvTujuan2;
    this.enduser = enduser;
    this.enduserLay = enduserLay;
    this.gridChange = gridChange;
    this.harga = harga;
    this.hargaJual = hargaJual;
    this.icons = icons;
    this.include1 = include1;
    this.infoToken = infoToken;
    this.ivBackground = ivBackground;
    this.list = list;
    this.ll = ll;
    this.produkRv = produkRv;
    this.remark = remark;
    this.rlTujuan = rlTujuan;
    this.saldo = saldo;
    this.scan = scan;
    this.spCek = spCek;
    this.title = title;
    this.tittle2 = tittle2;
    this.tujCounter = tujCounter;
    this.tujuan = tujuan;
    this.tujuanLay = tujuanLay;
    this.tvTujuan = tvTujuan;
    this.xmppNtf = xmppNtf;
  }

  /**
   * Fulfils the ViewBinding contract by returning the exact root object given to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument overload with no parent and no attaching; with a null parent
   * LayoutInflater builds no layout params for the root, so the root's layout_ attributes from the
   * XML are ignored.
   */
  @NonNull
  public static ActivityPrabayarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrabayarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so LayoutInflater returns the layout root instead of
    // the parent, while a non-null parent still supplies matching layout params; attaching is then
    // done by hand below.
    View root = inflater.inflate(R.layout.activity_prabayar, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrabayarBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // The labeled block is the single exit for failures: each failed lookup breaks out with id
    // still holding the id it just tried, and the code after the block turns that into the error.
    // For example, if back and beli are found but bottom_sheet is absent, id equals
    // R.id.bottom_sheet at the break, and that name is reported.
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

      id = R.id.cekLay;
      RelativeLayout cekLay = ViewBindings.findChildViewById(rootView, id);
      if (cekLay == null) {
        break missingId;
      }

      id = R.id.cek_token;
      MaterialButton cekToken = ViewBindings.findChildViewById(rootView, id);
      if (cekToken == null) {
        break missingId;
      }

      id = R.id.contact;
      ImageButton contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.contact2;
      ImageButton contact2 = ViewBindings.findChildViewById(rootView, id);
      if (contact2 == null) {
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

      id = R.id.cv_tujuan;
      MaterialCardView cvTujuan = ViewBindings.findChildViewById(rootView, id);
      if (cvTujuan == null) {
        break missingId;
      }

      id = R.id.cv_tujuan2;
      RelativeLayout cvTujuan2 = ViewBindings.findChildViewById(rootView, id);
      if (cvTujuan2 == null) {
        break missingId;
      }

      // Setting id before each lookup keeps the error accurate; a lookup added without first
      // updating id would report the previous view's name.
      id = R.id.enduser;
      AppCompatAutoCompleteTextView enduser = ViewBindings.findChildViewById(rootView, id);
      if (enduser == null) {
        break missingId;
      }

      id = R.id.enduser_lay;
      RelativeLayout enduserLay = ViewBindings.findChildViewById(rootView, id);
      if (enduserLay == null) {
        break missingId;
      }

      id = R.id.grid_change;
      FloatingActionButton gridChange = ViewBindings.findChildViewById(rootView, id);
      if (gridChange == null) {
        break missingId;
      }

      id = R.id.harga;
      TextView harga = ViewBindings.findChildViewById(rootView, id);
      if (harga == null) {
        break missingId;
      }

      id = R.id.harga_jual;
      TextView hargaJual = ViewBindings.findChildViewById(rootView, id);
      if (hargaJual == null) {
        break missingId;
      }

      id = R.id.icons;
      RoundImageView icons = ViewBindings.findChildViewById(rootView, id);
      if (icons == null) {
        break missingId;
      }

      // Fetched as a plain View because only the included layout's root is needed here; it gets
      // the same null check as the other lookups before being passed to InfoTokenBinding.bind.
      id = R.id.include1;
      View include1 = ViewBindings.findChildViewById(rootView, id);
      if (include1 == null) {
        break missingId;
      }
      // Only the resulting InfoTokenBinding is kept; the raw include1 view is not stored in any
      // field.
      InfoTokenBinding binding_include1 = InfoTokenBinding.bind(include1);

      id = R.id.info_token;
      LinearLayout infoToken = ViewBindings.findChildViewById(rootView, id);
      if (infoToken == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.list;
      RelativeLayout list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.produk_rv;
      RecyclerView produkRv = ViewBindings.findChildViewById(rootView, id);
      if (produkRv == null) {
        break missingId;
      }

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.rl_tujuan;
      RelativeLayout rlTujuan = ViewBindings.findChildViewById(rootView, id);
      if (rlTujuan == null) {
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

      id = R.id.sp_cek;
      PowerSpinnerView spCek = ViewBindings.findChildViewById(rootView, id);
      if (spCek == null) {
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

      // Last required lookup; getting past this check means every lookup has produced a non-null
      // view.
      id = R.id.xmpp_ntf;
      AppCompatImageView xmppNtf = ViewBindings.findChildViewById(rootView, id);
      if (xmppNtf == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all child lookups, so a root of
      // another class throws ClassCastException instead of the missing-view error. Several
      // arguments share a type, such as the RelativeLayouts and TextViews, so swapping two of them
      // would still compile but bind the wrong views to fields.
      return new ActivityPrabayarBinding((RelativeLayout) rootView, back, beli, bottomSheet, cekLay,
          cekToken, contact, contact2, contactLay, cvRemark, cvTujuan, cvTujuan2, enduser,
          enduserLay, gridChange, harga, hargaJual, icons, binding_include1, infoToken, ivBackground,
          list, ll, produkRv, remark, rlTujuan, saldo, scan, spCek, title, tittle2, tujCounter,
          tujuan, tujuanLay, tvTujuan, xmppNtf);
    }
    // Turns the numeric id into its full resource name (package, type and entry) so the message
    // names the view rather than a bare integer. It is reached only through a break, so id always
    // refers to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null is why bind and both inflate overloads can be marked
    // @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
