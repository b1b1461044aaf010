/*
 * Binds the views of the activity_pulsa layout to typed, final fields so callers can reach them
 * without repeated lookups. The inflate overloads build the view tree from the layout resource and
 * hand its root to bind. bind looks up thirty view IDs under that root and creates the binding
 * only when every one is found; otherwise it throws, naming the first absent ID. getRoot returns
 * the layout's top RelativeLayout, and every field is set once in the private constructor, so a
 * binding always refers to a single inflated tree.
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

public final class ActivityPulsaBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout; bind casts the view it is given to RelativeLayout, so
   * this is that same object and not a child found by ID.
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
  public final MaterialCardView cekAll;

  @NonNull
  public final RelativeLayout cekLay;

  @NonNull
  public final ImageButton contact;

  @NonNull
  public final MaterialCardView cvRemark;

  @NonNull
  public final MaterialCardView cvTuj;

  /**
   * Declared as a plain RelativeLayout, unlike cvTuj, which is a MaterialCardView; bind assigns
   * whatever view carries cv_tuj2 to this type.
   */
  @NonNull
  public final RelativeLayout cvTuj2;

  @NonNull
  public final LinearLayout editJual;

  @NonNull
  public final FloatingActionButton gridChange;

  @NonNull
  public final TextView harga;

  @NonNull
  public final TextView hargaJual;

  @NonNull
  public final RoundImageView icons;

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
  public final TextView saldo;

  @NonNull
  public final PowerSpinnerView spCek;

  @NonNull
  public final PowerSpinnerView spCekAll;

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
  public final TextView tvJual;

  @NonNull
  public final TextView tvTujuan;

  @NonNull
  public final AppCompatImageView xmppNtf;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The argument order at the call in bind must match this list, because parameters share types
   * (seven TextViews, four RelativeLayouts); a swap would still compile but bind the wrong views.
   */
  private ActivityPulsaBinding(@NonNull RelativeLayout rootView, @NonNull LottieAnimationView back,
      @NonNull MaterialButton beli, @NonNull RelativeLayout bottomSheet,
      @NonNull MaterialCardView cekAll, @NonNull RelativeLayout cekLay,
      @NonNull ImageButton contact, @NonNull MaterialCardView cvRemark,
      @NonNull MaterialCardView cvTuj, @NonNull RelativeLayout cvTuj2,
      @NonNull LinearLayout editJual, @NonNull FloatingActionButton gridChange,
      @NonNull TextView harga, @NonNull TextView hargaJual, @NonNull RoundImageView icons,
      @NonNull ImageView ivBackground, @NonNull RelativeLayout list, @NonNull LinearLayout ll,
      @NonNull RecyclerView produkRv, @NonNull TextView remark, @NonNull TextView saldo,
      @NonNull PowerSpinnerView spCek, @NonNull PowerSpinnerView spCekAll,
      @NonNull GradientRelativeLayout title, @NonNull AppCompatImageView tittle2,
      @NonNull TextView tujCounter, @NonNull AppCompatAutoCompleteTextView tujuan,
      @NonNull TextInputLayout tujuanLay, @NonNull TextView tvJual, @NonNull TextView tvTujuan,
      @NonNull AppCompatImageView xmppNtf) {
    this.rootView = rootView;
    this.back = back;
    this.beli = beli;
    this.bottomSheet = bottomSheet;
    this.cekAll = cekAll;
    this.cekLay = cekLay;
    this.contact = contact;
    this.cvRemark = cvRemark;
    this.cvTuj = cvTuj;
    this.cvTuj2 = cvTuj2;
    this.editJual = editJual;
    this.gridChange = gridChange;
    this.harga = harga;
    this.hargaJual = hargaJual;
    this.icons = icons;
    this.ivBackground = ivBackground;
    this.list = list;
    this.ll = ll;
    this.produkRv = produkRv;
    this.remark = remark;
    this.saldo = saldo;
    this.spCek = spCek;
    this.spCekAll = spCekAll;
    this.title = title;
    this.tittle2 = tittle2;
    this.tujCounter = tujCounter;
    this.tujuan = tujuan;
    this.tujuanLay = tujuanLay;
    this.tvJual = tvJual;
    this.tvTujuan = tvTujuan;
    this.xmppNtf = xmppNtf;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root as RelativeLayout, a narrower type than the View the ViewBinding interface
    // declares.
    return rootView;
  }

  @NonNull
  public static ActivityPulsaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root receives no layout parameters
    // generated for a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPulsaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true. With true,
    // LayoutInflater returns the parent instead of the layout root, and bind would then search and
    // cast the wrong view. Passing the parent still lets layout parameters for the root be
    // generated for that parent.
    View root = inflater.inflate(R.layout.activity_pulsa, parent, false);
    // The parent must be non-null when attachToParent is true; otherwise addView throws a
    // NullPointerException after inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPulsaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block straight to the error path below, with
    // id still holding the ID that was not found. The return at the end of the block is reached
    // only when all thirty lookups succeed.
    missingId: {
      id = R.id.back;
      // findChildViewById searches the views under rootView and yields null if none has the ID.
      // The result is assigned to the declared type, so a view of another class under this ID
      // fails with ClassCastException here instead of returning null.
      LottieAnimationView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // Lookups run in field order, so when several IDs are absent only the first is reported; for
      // example, if both beli and saldo are missing, the exception names beli.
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

      id = R.id.cek_all;
      MaterialCardView cekAll = ViewBindings.findChildViewById(rootView, id);
      if (cekAll == null) {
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

      id = R.id.edit_jual;
      LinearLayout editJual = ViewBindings.findChildViewById(rootView, id);
      if (editJual == null) {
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
      // Only the RecyclerView itself is bound here; no adapter or layout manager is attached by
      // this class.
      RecyclerView produkRv = ViewBindings.findChildViewById(rootView, id);
      if (produkRv == null) {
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

      id = R.id.sp_cek;
      // sp_cek and sp_cek_all are both PowerSpinnerView IDs, so a mix-up between them would
      // type-check and would only show up as wrong behaviour at runtime.
      PowerSpinnerView spCek = ViewBindings.findChildViewById(rootView, id);
      if (spCek == null) {
        break missingId;
      }

      id = R.id.sp_cek_all;
      PowerSpinnerView spCekAll = ViewBindings.findChildViewById(rootView, id);
      if (spCekAll == null) {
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
      // Bound as AppCompatAutoCompleteTextView, so the view in the layout under tujuan must be
      // that class or a subclass, or the assignment throws ClassCastException.
      AppCompatAutoCompleteTextView tujuan = ViewBindings.findChildViewById(rootView, id);
      if (tujuan == null) {
        break missingId;
      }

      id = R.id.tujuan_lay;
      TextInputLayout tujuanLay = ViewBindings.findChildViewById(rootView, id);
      if (tujuanLay == null) {
        break missingId;
      }

      id = R.id.tv_jual;
      TextView tvJual = ViewBindings.findChildViewById(rootView, id);
      if (tvJual == null) {
        break missingId;
      }

      id = R.id.tv_tujuan;
      TextView tvTujuan = ViewBindings.findChildViewById(rootView, id);
      if (tvTujuan == null) {
        break missingId;
      }

      id = R.id.xmpp_ntf;
      // Last required lookup; passing it means every field of the binding will be non-null.
      AppCompatImageView xmppNtf = ViewBindings.findChildViewById(rootView, id);
      if (xmppNtf == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout. Binding a view of another
      // type fails with ClassCastException only after all thirty lookups have passed.
      return new ActivityPulsaBinding((RelativeLayout) rootView, back, beli, bottomSheet, cekAll,
          cekLay, contact, cvRemark, cvTuj, cvTuj2, editJual, gridChange, harga, hargaJual, icons,
          ivBackground, list, ll, produkRv, remark, saldo, spCek, spCekAll, title, tittle2,
          tujCounter, tujuan, tujuanLay, tvJual, tvTujuan, xmppNtf);
    }
    // Reached only through a break. getResourceName turns the numeric ID back into its full
    // resource name in the form package:type/entry, so the message names the view instead of
    // showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here or in inflate catches this, so a layout that lacks any required view fails as
    // soon as it is bound instead of leaving a null field for later code to hit.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
