/*
 * Gives typed, non-null access to the views of the activity_pbb layout so callers avoid their own
 * ID lookups. Control enters through either inflate overload, which inflates the layout and passes
 * the root to bind. bind resolves each required child by ID in a fixed order and stops at the
 * first one it cannot find. Only when every lookup succeeds does it call the private constructor,
 * which copies the views into final fields. The nested include view is wrapped in its own
 * InfoTagihanPbbBinding. The binding holds no state beyond these references.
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
import com.bisspinner.BissSpinner;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import net.colindodd.gradientlayout.GradientRelativeLayout;

import org.raphets.roundimageview.RoundImageView;

public final class ActivityPbbBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers get the root typed as the
   * RelativeLayout that bind cast it to.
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
   * Holds the nested binding for the included layout, not the raw view found under R.id.include,
   * so its children are reached through this object.
   */
  @NonNull
  public final InfoTagihanPbbBinding include;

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
   * spnPbb and spnPbb2 are distinct views bound from the separate IDs spn_pbb and spn_pbb2, though
   * both are BissSpinner.
   */
  @NonNull
  public final BissSpinner spnPbb;

  @NonNull
  public final BissSpinner spnPbb2;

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
  public final MaterialCardView wilayah;

  @NonNull
  public final AppCompatImageView xmppNtf;

  /**
   * Private so that every instance comes from bind, which guarantees that no argument is null by
   * the time it gets here; the fields are final and never reassigned.
   */
  private ActivityPbbBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton adminSet, @NonNull MaterialCardView area,
      @NonNull LottieAnimationView back, @NonNull MaterialButton beli,
      @NonNull RelativeLayout bottomSheet, @NonNull RelativeLayout cekLay,
      @NonNull ImageButton contact, @NonNull RelativeLayout contactLay,
      @NonNull MaterialCardView cvRemark, @NonNull MaterialCardView cvTuj,
      @NonNull RelativeLayout cvTuj2, @NonNull TextView harga, @NonNull RoundImageView icons,
      @NonNull InfoTagihanPbbBinding include, @NonNull ScrollView info,
      @NonNull ImageView ivBackground, @NonNull LinearLayout ll, @NonNull TextView remark,
      @NonNull TextView saldo, @NonNull ImageButton scan, @NonNull BissSpinner spnPbb,
      @NonNull BissSpinner spnPbb2, @NonNull TextView th, @NonNull GradientRelativeLayout title,
      @NonNull AppCompatImageView tittle2, @NonNull TextView tujCounter,
      @NonNull AppCompatAutoCompleteTextView tujuan, @NonNull TextInputLayout tujuanLay,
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
    this.spnPbb = spnPbb;
    this.spnPbb2 = spnPbb2;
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
   * Returns the same view object that was passed to bind, which is what an activity would hand to
   * setContentView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout params are not resolved
   * against any container.
   */
  @NonNull
  public static ActivityPbbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true needs a non-null parent, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityPbbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be built for it; attachToRoot is
    // always false here so that the inflated root, not the parent, is what the call returns and
    // what bind receives.
    View root = inflater.inflate(R.layout.activity_pbb, parent, false);
    // Attachment is done by hand after inflation, so the root is added to the parent before bind
    // has checked that its children exist.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child makes bind throw, even when the root has already been added to the parent
    // above.
    return bind(root);
  }

  /**
   * Resolves every required child under rootView; works on a view inflated here or elsewhere, as
   * long as rootView is a RelativeLayout, since the final cast would otherwise throw
   * ClassCastException.
   */
  @NonNull
  public static ActivityPbbBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it still holds the ID of the view that
    // was not found.
    int id;
    // Each failed lookup breaks out of this labeled block instead of returning; control then falls
    // to the error path below, and the return inside is reached only when all lookups succeed.
    missingId: {
      id = R.id.admin_set;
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
      // Looked up as a plain View because it is only a holder for the included layout; its typed
      // children come from the nested binding.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Binding the included layout here means a child missing inside it makes
      // InfoTagihanPbbBinding.bind fail, before the later lookups in this method run.
      InfoTagihanPbbBinding binding_include = InfoTagihanPbbBinding.bind(include);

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

      id = R.id.spn_pbb;
      BissSpinner spnPbb = ViewBindings.findChildViewById(rootView, id);
      if (spnPbb == null) {
        break missingId;
      }

      id = R.id.spn_pbb2;
      BissSpinner spnPbb2 = ViewBindings.findChildViewById(rootView, id);
      if (spnPbb2 == null) {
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

      // Reached only after every lookup above returned non-null, so the constructor's non-null
      // contract holds.
      return new ActivityPbbBinding((RelativeLayout) rootView, adminSet, area, back, beli,
          bottomSheet, cekLay, contact, contactLay, cvRemark, cvTuj, cvTuj2, harga, icons,
          binding_include, info, ivBackground, ll, remark, saldo, scan, spnPbb, spnPbb2, th, title,
          tittle2, tujCounter, tujuan, tujuanLay, tvTujuan, wilayah, xmppNtf);
    }
    // Only the first missing ID is reported: if cekLay is absent, id is R.id.cekLay and
    // getResourceName gives a package-qualified name ending in id/cekLay, even if later views are
    // also missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The layout and this class are expected to match, so a missing view ends binding with an
    // exception rather than leaving a field null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
