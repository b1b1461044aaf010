package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsato.R;
import com.google.android.material.button.MaterialButton;

import xyz.sangcomz.stickytimelineview.TimeLineRecyclerView;

/**
 * Wraps the activity_buku layout under a LinearLayout root. Callers read the fields below instead
 * of calling findViewById on the inflated tree.
 */
public final class ActivityBukuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView back;

  @NonNull
  public final TimeLineRecyclerView bukuRv;

  @NonNull
  public final MaterialButton edit;

  @NonNull
  public final LinearLayout gagal;

  @NonNull
  public final LottieAnimationView gifLoad;

  @NonNull
  public final TextView laba;

  @NonNull
  public final TextView periode;

  @NonNull
  public final ImageView reload;

  @NonNull
  public final TextView remark;

  @NonNull
  public final TextView totalKeluar;

  @NonNull
  public final TextView totalMasuk;

  @NonNull
  public final TextView tvKet;

  private ActivityBukuBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView back,
      @NonNull TimeLineRecyclerView bukuRv, @NonNull MaterialButton edit,
      @NonNull LinearLayout gagal, @NonNull LottieAnimationView gifLoad, @NonNull TextView laba,
      @NonNull TextView periode, @NonNull ImageView reload, @NonNull TextView remark,
      @NonNull TextView totalKeluar, @NonNull TextView totalMasuk, @NonNull TextView tvKet) {
    this.rootView = rootView;
    this.back = back;
    this.bukuRv = bukuRv;
    this.edit = edit;
    this.gagal = gagal;
    this.gifLoad = gifLoad;
    this.laba = laba;
    this.periode = periode;
    this.reload = reload;
    this.remark = remark;
    this.totalKeluar = totalKeluar;
    this.totalMasuk = totalMasuk;
    this.tvKet = tvKet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBukuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBukuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_buku, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBukuBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Views are looked up in this fixed order, so when several are missing only the first one here
    // is named in the exception.
    missingId: {
      id = R.id.back;
      LottieAnimationView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.buku_rv;
      TimeLineRecyclerView bukuRv = ViewBindings.findChildViewById(rootView, id);
      if (bukuRv == null) {
        break missingId;
      }

      id = R.id.edit;
      MaterialButton edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.gagal;
      LinearLayout gagal = ViewBindings.findChildViewById(rootView, id);
      if (gagal == null) {
        break missingId;
      }

      id = R.id.gif_load;
      LottieAnimationView gifLoad = ViewBindings.findChildViewById(rootView, id);
      if (gifLoad == null) {
        break missingId;
      }

      id = R.id.laba;
      TextView laba = ViewBindings.findChildViewById(rootView, id);
      if (laba == null) {
        break missingId;
      }

      id = R.id.periode;
      TextView periode = ViewBindings.findChildViewById(rootView, id);
      if (periode == null) {
        break missingId;
      }

      id = R.id.reload;
      ImageView reload = ViewBindings.findChildViewById(rootView, id);
      if (reload == null) {
        break missingId;
      }

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.total_keluar;
      TextView totalKeluar = ViewBindings.findChildViewById(rootView, id);
      if (totalKeluar == null) {
        break missingId;
      }

      id = R.id.total_masuk;
      TextView totalMasuk = ViewBindings.findChildViewById(rootView, id);
      if (totalMasuk == null) {
        break missingId;
      }

      id = R.id.tv_ket;
      TextView tvKet = ViewBindings.findChildViewById(rootView, id);
      if (tvKet == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root type throws
      // ClassCastException here even when every child was found.
      return new ActivityBukuBinding((LinearLayout) rootView, back, bukuRv, edit, gagal, gifLoad,
          laba, periode, reload, remark, totalKeluar, totalMasuk, tvKet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
