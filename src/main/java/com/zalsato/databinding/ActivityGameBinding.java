/*
 * Holds typed references to the views of the activity_game layout, so callers can reach them
 * without doing their own id lookups. Both inflate overloads build the view tree from the layout
 * resource and pass its root to bind. bind finds each required child by id, in a fixed order, and
 * calls the private constructor only after every lookup has succeeded. The resulting object keeps
 * the root and one final reference per view, and none of them changes after construction. If any
 * listed view is absent, no binding is built and bind throws instead.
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

/**
 * Each public field matches a view id in the layout, with snake_case ids turned into camelCase
 * names, as bottom_sheet becomes bottomSheet. The only ViewBinding method implemented here is
 * getRoot.
 */
public final class ActivityGameBinding implements ViewBinding {
  /**
   * This is the root of the inflated tree, kept private and returned by getRoot. bind casts it to
   * RelativeLayout, so the layout's top element must be a RelativeLayout or one of its subclasses.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is final and set exactly once by the constructor. bind calls the
   * constructor only after all lookups return non-null, so no field is null on a binding obtained
   * through bind or inflate.
   */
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
  public final MaterialCardView cvRemark;

  @NonNull
  public final MaterialCardView cvTuj;

  @NonNull
  public final RelativeLayout cvTuj2;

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
  public final PowerSpinnerView spGame;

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
   * The constructor is private, so instances come only from bind. It stores its arguments as given
   * and does no checks of its own, relying on bind to have already rejected missing views.
   */
  private ActivityGameBinding(@NonNull RelativeLayout rootView, @NonNull LottieAnimationView back,
      @NonNull MaterialButton beli, @NonNull RelativeLayout bottomSheet,
      @NonNull RelativeLayout cekLay, @NonNull ImageButton contact,
      @NonNull MaterialCardView cvRemark, @NonNull MaterialCardView cvTuj,
      @NonNull RelativeLayout cvTuj2, @NonNull FloatingActionButton gridChange,
      @NonNull TextView harga, @NonNull TextView hargaJual, @NonNull RoundImageView icons,
      @NonNull ImageView icons2, @NonNull ImageView ivBackground, @NonNull RelativeLayout list,
      @NonNull LinearLayout ll, @NonNull RecyclerView produkRv, @NonNull TextView remark,
      @NonNull TextView saldo, @NonNull PowerSpinnerView spGame,
      @NonNull GradientRelativeLayout title, @NonNull AppCompatImageView tittle2,
      @NonNull TextView tujCounter, @NonNull AppCompatAutoCompleteTextView tujuan,
      @NonNull TextInputLayout tujuanLay, @NonNull TextView tvTujuan,
      @NonNull AppCompatImageView xmppNtf) {
    this.rootView = rootView;
    this.back = back;
    this.beli = beli;
    this.bottomSheet = bottomSheet;
    this.cekLay = cekLay;
    this.contact = contact;
    this.cvRemark = cvRemark;
    this.cvTuj = cvTuj;
    this.cvTuj2 = cvTuj2;
    this.gridChange = gridChange;
    this.harga = harga;
    this.hargaJual = hargaJual;
    this.icons = icons;
    this.icons2 = icons2;
    this.ivBackground = ivBackground;
    this.list = list;
    this.ll = ll;
    this.produkRv = produkRv;
    this.remark = remark;
    this.saldo = saldo;
    this.spGame = spGame;
    this.title = title;
    this.tittle2 = tittle2;
    this.tujCounter = tujCounter;
    this.tujuan = tujuan;
    this.tujuanLay = tujuanLay;
    this.tvTujuan = tvTujuan;
    this.xmppNtf = xmppNtf;
  }

  /**
   * Returns the same root view that bind received. The child views are reached through the public
   * fields rather than through this root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates to the three-argument overload with no parent and no attachment. The returned root
   * is therefore detached and has no parent from which to take LayoutParams.
   */
  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false even when attachment is requested. The parent
    // is still passed so it can supply LayoutParams. The view is added separately below, so bind
    // receives the inflated root itself rather than the parent that inflate would return with
    // attachToRoot true.
    View root = inflater.inflate(R.layout.activity_game, parent, false);
    // When attachToParent is true, parent must not be null. A null parent is only valid together
    // with false.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown after the root
    // has already been added to the parent.
    return bind(root);
  }

  /**
   * Before each lookup, its id is stored in the variable id, so when the block is left early, id
   * holds exactly the id that failed. Lookups run in the listed order and stop at the first null.
   * For example, if both beli and saldo are absent, the exception names only beli.
   */
  @NonNull
  public static ActivityGameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Control never falls out of this block normally, because its last statement returns. The code
    // after the block is reached only through a break from a failed lookup.
    missingId: {
      id = R.id.back;
      // The generic result is cast to the declared type on assignment. A view with this id but a
      // different class therefore throws ClassCastException rather than being treated as missing.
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

      id = R.id.saldo;
      TextView saldo = ViewBindings.findChildViewById(rootView, id);
      if (saldo == null) {
        break missingId;
      }

      id = R.id.sp_game;
      PowerSpinnerView spGame = ViewBindings.findChildViewById(rootView, id);
      if (spGame == null) {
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

      // This line is reached only when all 27 child lookups have succeeded. The cast throws
      // ClassCastException if the root passed to bind is not a RelativeLayout.
      return new ActivityGameBinding((RelativeLayout) rootView, back, beli, bottomSheet, cekLay,
          contact, cvRemark, cvTuj, cvTuj2, gridChange, harga, hargaJual, icons, icons2,
          ivBackground, list, ll, produkRv, remark, saldo, spGame, title, tittle2, tujCounter,
          tujuan, tujuanLay, tvTujuan, xmppNtf);
    }
    // Converts the failing numeric id into its full resource name, in the form package:type/entry,
    // for the message. This name lookup can itself throw Resources.NotFoundException if the id is
    // not known to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
