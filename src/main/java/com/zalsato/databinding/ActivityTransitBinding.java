/*
 * Gives typed access to the views of the activity_transit layout: inflate builds the tree, and
 * bind checks for each required ID in a fixed order and, only when all are present, hands them to
 * the private constructor. A missing ID ends the lookups and is reported as a NullPointerException
 * naming that resource, so a partly filled binding is never returned.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsato.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

import net.colindodd.gradientlayout.GradientRelativeLayout;

import org.raphets.roundimageview.RoundImageView;

public final class ActivityTransitBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, cast to RelativeLayout; a root of another type fails with a
   * ClassCastException after the lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView back;

  @NonNull
  public final MaterialCardView cvRemark;

  @NonNull
  public final RoundImageView icons;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final RelativeLayout list;

  @NonNull
  public final RecyclerView produkRv;

  @NonNull
  public final TextView remark;

  @NonNull
  public final ImageView reset;

  @NonNull
  public final TextView saldo;

  @NonNull
  public final ConstraintLayout searchCl;

  @NonNull
  public final TextInputEditText searchNama;

  @NonNull
  public final GradientRelativeLayout title;

  @NonNull
  public final AppCompatImageView tittle2;

  /**
   * Only bind calls this, once all 13 lookups have returned non-null views; the parameter order
   * matches that call.
   */
  private ActivityTransitBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView back, @NonNull MaterialCardView cvRemark,
      @NonNull RoundImageView icons, @NonNull ImageView ivBackground,
      @NonNull RelativeLayout list, @NonNull RecyclerView produkRv, @NonNull TextView remark,
      @NonNull ImageView reset, @NonNull TextView saldo, @NonNull ConstraintLayout searchCl,
      @NonNull TextInputEditText searchNama, @NonNull GradientRelativeLayout title,
      @NonNull AppCompatImageView tittle2) {
    this.rootView = rootView;
    this.back = back;
    this.cvRemark = cvRemark;
    this.icons = icons;
    this.ivBackground = ivBackground;
    this.list = list;
    this.produkRv = produkRv;
    this.remark = remark;
    this.reset = reset;
    this.saldo = saldo;
    this.searchCl = searchCl;
    this.searchNama = searchNama;
    this.title = title;
    this.tittle2 = tittle2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransitBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root is inflated detached, without layout parameters from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the inflated root rather than parent;
    // parent, when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_transit, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id lives outside the labeled block so that after any break it still holds the ID whose
    // lookup returned null, which the code after the block turns into a message.
    missingId: {
      // Each lookup searches beneath rootView and is cast to the declared type on assignment, so a
      // view of the wrong type raises a ClassCastException here instead of yielding null.
      id = R.id.back;
      LottieAnimationView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cv_remark;
      MaterialCardView cvRemark = ViewBindings.findChildViewById(rootView, id);
      if (cvRemark == null) {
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

      id = R.id.reset;
      ImageView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.saldo;
      TextView saldo = ViewBindings.findChildViewById(rootView, id);
      if (saldo == null) {
        break missingId;
      }

      id = R.id.searchCl;
      ConstraintLayout searchCl = ViewBindings.findChildViewById(rootView, id);
      if (searchCl == null) {
        break missingId;
      }

      id = R.id.search_nama;
      TextInputEditText searchNama = ViewBindings.findChildViewById(rootView, id);
      if (searchNama == null) {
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

      // Only reached when no lookup broke out. Example: if search_nama were absent, the ten
      // lookups before it would succeed, the eleventh would break with id equal to
      // R.id.search_nama, and this constructor call would be skipped.
      return new ActivityTransitBinding((RelativeLayout) rootView, back, cvRemark, icons,
          ivBackground, list, produkRv, remark, reset, saldo, searchCl, searchNama, title, tittle2);
    }
    // Converts the numeric ID to its resource name, such as com.zalsato:id/search_nama, so the
    // exception names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps every public field non-null for any binding that bind does return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
