/*
 * Binds the views of the wallet screen layout to typed public final fields, so callers reach each
 * widget without calling findViewById themselves. Either inflate the layout through one of the
 * inflate methods, which both end in bind, or call bind on a view tree that is already inflated.
 * bind looks up every required id below the root in a fixed order and wraps the include view in
 * its own InfoWalletBinding. It then hands all references to the private constructor, so an
 * instance exists only when every lookup succeeded. The root, kept as a RelativeLayout, is what
 * getRoot returns.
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

public final class ActivityWalletBinding implements ViewBinding {
  /**
   * The view given to bind, stored as a RelativeLayout; every other field refers to a view found
   * below it by id (or, for include, to a binding of such a view), and getRoot returns this same
   * object.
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
  public final MaterialButton cek;

  @NonNull
  public final RelativeLayout cekLay;

  @NonNull
  public final MaterialButton cekWalet;

  @NonNull
  public final ImageButton contact;

  @NonNull
  public final RelativeLayout contactLay;

  @NonNull
  public final MaterialCardView cvRemark;

  @NonNull
  public final MaterialCardView cvTuj;

  @NonNull
  public final MaterialCardView cvTuj2;

  @NonNull
  public final FloatingActionButton gridChange;

  @NonNull
  public final TextView harga;

  @NonNull
  public final TextView hargaJual;

  @NonNull
  public final RoundImageView icons;

  @NonNull
  public final ImageView icons2;

  /**
   * Not a view but the binding of the included layout, built by InfoWalletBinding.bind on the view
   * found under R.id.include; reach that layout's widgets through it.
   */
  @NonNull
  public final InfoWalletBinding include;

  @NonNull
  public final LinearLayout infoWalet;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final RelativeLayout list;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final RecyclerView produkRv;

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
  public final TextView terbilang;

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
  public final PowerSpinnerView walletSwitch;

  @NonNull
  public final AppCompatImageView xmppNtf;

  private ActivityWalletBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView back, @NonNull MaterialButton beli,
      @NonNull RelativeLayout bottomSheet, @NonNull MaterialButton cek,
      @NonNull RelativeLayout cekLay, @NonNull MaterialButton cekWalet,
      @NonNull ImageButton contact, @NonNull RelativeLayout contactLay,
      @NonNull MaterialCardView cvRemark, @NonNull MaterialCardView cvTuj,
      @NonNull MaterialCardView cvTuj2, @NonNull FloatingActionButton gridChange,
      @NonNull TextView harga, @NonNull TextView hargaJual, @NonNull RoundImageView icons,
      @NonNull ImageView icons2, @NonNull InfoWalletBinding include,
      @NonNull LinearLayout infoWalet, @NonNull ImageView ivBackground, @NonNull RelativeLayout list,
      @NonNull LinearLayout ll, @NonNull RecyclerView produkRv,
      @NonNull AppCompatAutoCompleteTextView qty, @NonNull TextInputLayout qtyLay,
      @NonNull RelativeLayout qtyLl, @NonNull TextView remark, @NonNull TextView saldo,
      @NonNull TextView terbilang, @NonNull GradientRelativeLayout title,
      @NonNull AppCompatImageView tittle2, @NonNull TextView tujCounter,
      @NonNull AppCompatAutoCompleteTextView tujuan, @NonNull TextInputLayout tujuanLay,
      @NonNull TextView tvTujuan, @NonNull PowerSpinnerView walletSwitch,
      @NonNull AppCompatImageView xmppNtf) {
    this.rootView = rootView;
    this.back = back;
    this.beli = beli;
    this.bottomSheet = bottomSheet;
    this.cek = cek;
    this.cekLay = cekLay;
    this.cekWalet = cekWalet;
    this.contact = contact;
    this.contactLay = contactLay;
    this.cvRemark = cvRemark;
    this.cvTuj = cvTuj;
    this.cvTuj2 = cvTuj2;
    this.gridChange = gridChange;
    this.harga = harga;
    this.hargaJual = hargaJual;
    this.icons = icons;
    this.icons2 = icons2;
    this.include = include;
    this.infoWalet = infoWalet;
    this.ivBackground = ivBackground;
    this.list = list;
    this.ll = ll;
    this.produkRv = produkRv;
    this.qty = qty;
    this.qtyLay = qtyLay;
    this.qtyLl = qtyLl;
    this.remark = remark;
    this.saldo = saldo;
    this.terbilang = terbilang;
    this.title = title;
    this.tittle2 = tittle2;
    this.tujCounter = tujCounter;
    this.tujuan = tujuan;
    this.tujuanLay = tujuanLay;
    this.tvTujuan = tvTujuan;
    this.walletSwitch = walletSwitch;
    this.xmppNtf = xmppNtf;
  }

  /**
   * Returns the field itself, so every call yields the same RelativeLayout that bind received.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's own layout_ attributes have no
   * parent to build LayoutParams from; use the three-argument form when the eventual parent is
   * known.
   */
  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so it can build LayoutParams of the parent's type
    // for the root; the inflater's attach flag is always false here, and attaching, if asked for,
    // is done just below with addView.
    View root = inflater.inflate(R.layout.activity_wallet, parent, false);
    // With attachToParent true, parent must not be null, or addView throws a NullPointerException
    // before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing, bind throws while the root is already
    // a child of parent.
    return bind(root);
  }

  /**
   * rootView should be the root of this layout. Each lookup goes through
   * ViewBindings.findChildViewById, which searches only below rootView, and its generic result is
   * cast to the local's type, so a view of another class under the same id throws
   * ClassCastException at that assignment.
   */
  @NonNull
  public static ActivityWalletBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every check follows one pattern: write the id into id first, then look it up. When a lookup
    // returns null, the break leaves id naming exactly that view. Checks run in this fixed order
    // and stop at the first failure, so if beli and saldo are both missing, only beli is reported.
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

      id = R.id.cek_walet;
      MaterialButton cekWalet = ViewBindings.findChildViewById(rootView, id);
      if (cekWalet == null) {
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
      MaterialCardView cvTuj2 = ViewBindings.findChildViewById(rootView, id);
      if (cvTuj2 == null) {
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

      id = R.id.icons2;
      ImageView icons2 = ViewBindings.findChildViewById(rootView, id);
      if (icons2 == null) {
        break missingId;
      }

      id = R.id.include;
      // Looked up as a plain View because its widgets belong to the included layout; the binding
      // built from it, not this view, goes into the include field.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Runs in the middle of the sequence, so anything InfoWalletBinding.bind throws propagates
      // out of this method before info_walet and the later ids are checked.
      InfoWalletBinding binding_include = InfoWalletBinding.bind(include);

      id = R.id.info_walet;
      LinearLayout infoWalet = ViewBindings.findChildViewById(rootView, id);
      if (infoWalet == null) {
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

      id = R.id.terbilang;
      TextView terbilang = ViewBindings.findChildViewById(rootView, id);
      if (terbilang == null) {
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

      id = R.id.wallet_switch;
      PowerSpinnerView walletSwitch = ViewBindings.findChildViewById(rootView, id);
      if (walletSwitch == null) {
        break missingId;
      }

      id = R.id.xmpp_ntf;
      AppCompatImageView xmppNtf = ViewBindings.findChildViewById(rootView, id);
      if (xmppNtf == null) {
        break missingId;
      }

      // Reached only when no check broke out. The cast of rootView happens here, after all
      // lookups, so a root that is not a RelativeLayout fails with ClassCastException rather than
      // a missing-view message.
      return new ActivityWalletBinding((RelativeLayout) rootView, back, beli, bottomSheet, cek,
          cekLay, cekWalet, contact, contactLay, cvRemark, cvTuj, cvTuj2, gridChange, harga,
          hargaJual, icons, icons2, binding_include, infoWalet, ivBackground, list, ll, produkRv,
          qty, qtyLay, qtyLl, remark, saldo, terbilang, title, tittle2, tujCounter, tujuan,
          tujuanLay, tvTujuan, walletSwitch, xmppNtf);
    }
    // Only reached after a break, when id holds the failing view's id. getResourceName turns it
    // into the package:type/entry form, so a missing R.id.beli gives a message like Missing
    // required view with ID: <package>:id/beli.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never receive a partly filled binding; the
    // exception surfaces from bind or from either inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
