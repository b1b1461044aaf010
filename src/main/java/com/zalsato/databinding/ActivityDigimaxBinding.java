/*
 * Connects the activity_digimax layout to typed view references. inflate builds the view tree with
 * LayoutInflater and passes its root to bind. bind looks up each required child view by id and
 * hands them, with the root, to the private constructor. Every field is final and set once, so a
 * binding stays tied to the tree it was built from. If any lookup comes back null, bind stops and
 * throws instead of returning a partly filled binding.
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

public final class ActivityDigimaxBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot, which the
   * ViewBinding interface requires. It is the same view bind received, cast to RelativeLayout, so
   * the layout's top element must be a RelativeLayout or bind fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds the child view found under the id of the same name. bind refuses to
   * build the object when any lookup fails, so none of these fields can be null once the binding
   * exists.
   */
  @NonNull
  public final LottieAnimationView back;

  @NonNull
  public final MaterialButton beli;

  @NonNull
  public final RelativeLayout bottomSheet;

  @NonNull
  public final LinearLayout cekLay;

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
  public final PowerSpinnerView digiSwitch;

  @NonNull
  public final FloatingActionButton gridChange;

  @NonNull
  public final TextView harga;

  @NonNull
  public final TextView hargaJual;

  @NonNull
  public final AppCompatImageView icon;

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
  public final ImageButton scan;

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
   * Private, so bind is the only way to create an instance. It only stores the references and does
   * no checks of its own, because bind has already rejected every null.
   */
  private ActivityDigimaxBinding(@NonNull RelativeLayout rootView, @NonNull LottieAnimationView back,
      @NonNull MaterialButton beli, @NonNull RelativeLayout bottomSheet,
      @NonNull LinearLayout cekLay, @NonNull ImageButton contact,
      @NonNull RelativeLayout contactLay, @NonNull MaterialCardView cvRemark,
      @NonNull MaterialCardView cvTuj, @NonNull RelativeLayout cvTuj2,
      @NonNull PowerSpinnerView digiSwitch, @NonNull FloatingActionButton gridChange,
      @NonNull TextView harga, @NonNull TextView hargaJual, @NonNull AppCompatImageView icon,
      @NonNull RoundImageView icons, @NonNull ImageView ivBackground,
      @NonNull RelativeLayout list, @NonNull LinearLayout ll, @NonNull RecyclerView produkRv,
      @NonNull TextView remark, @NonNull TextView saldo, @NonNull ImageButton scan,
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
    this.contactLay = contactLay;
    this.cvRemark = cvRemark;
    this.cvTuj = cvTuj;
    this.cvTuj2 = cvTuj2;
    this.digiSwitch = digiSwitch;
    this.gridChange = gridChange;
    this.harga = harga;
    this.hargaJual = hargaJual;
    this.icon = icon;
    this.icons = icons;
    this.ivBackground = ivBackground;
    this.list = list;
    this.ll = ll;
    this.produkRv = produkRv;
    this.remark = remark;
    this.saldo = saldo;
    this.scan = scan;
    this.title = title;
    this.tittle2 = tittle2;
    this.tujCounter = tujCounter;
    this.tujuan = tujuan;
    this.tujuanLay = tujuanLay;
    this.tvTujuan = tvTujuan;
    this.xmppNtf = xmppNtf;
  }

  /**
   * Returns the stored root without any lookup, so repeated calls are cheap and always give the
   * same view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach. The root's layout_ attributes from the XML are
   * therefore not resolved against a parent, and the caller must add the returned root to a
   * container itself.
   */
  @NonNull
  public static ActivityDigimaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDigimaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is requested, because with true LayoutInflater
    // would return the parent instead of the inflated root, and bind needs the root. Passing
    // parent still lets the root's layout_ attributes become LayoutParams suited to that parent.
    View root = inflater.inflate(R.layout.activity_digimax, parent, false);
    // Attaching happens by hand after inflation. parent must be non-null whenever attachToParent
    // is true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDigimaxBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The labeled block is the single failure exit. Any break skips the constructor call and falls
    // through to the throw below, with id still holding the id that was being looked up.
    missingId: {
      id = R.id.back;
      // findChildViewById searches the root's children for the id. Its generic return type is
      // inferred from the variable, so a view of a different class under this id shows up as a
      // ClassCastException on this assignment, not as a null.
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
      LinearLayout cekLay = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.digi_switch;
      PowerSpinnerView digiSwitch = ViewBindings.findChildViewById(rootView, id);
      if (digiSwitch == null) {
        break missingId;
      }

      id = R.id.grid_change;
      FloatingActionButton gridChange = ViewBindings.findChildViewById(rootView, id);
      if (gridChange == null) {
        break missingId;
      }

      // Lookups run in declaration order and stop at the first miss. If both harga and saldo were
      // absent, the exception would name harga only, and saldo would never be checked.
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

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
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

      id = R.id.scan;
      ImageButton scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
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

      // Reached only when no break fired, so every argument is non-null.
      return new ActivityDigimaxBinding((RelativeLayout) rootView, back, beli, bottomSheet, cekLay,
          contact, contactLay, cvRemark, cvTuj, cvTuj2, digiSwitch, gridChange, harga, hargaJual,
          icon, icons, ivBackground, list, ll, produkRv, remark, saldo, scan, title, tittle2,
          tujCounter, tujuan, tujuanLay, tvTujuan, xmppNtf);
    }
    // Turns the numeric id into its resource name of the form package:id/entry. A missing xmpp_ntf
    // view, for example, is reported with the entry xmpp_ntf instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a binding with empty fields. A layout that lacks a
    // required id fails when bind runs, not later when the view is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
