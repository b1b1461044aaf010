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

import com.zalsato.R;

import io.github.ponnamkarthik.richlinkpreview.RichLinkView;
import io.github.ponnamkarthik.richlinkpreview.RichLinkViewFacebook;
import io.github.ponnamkarthik.richlinkpreview.RichLinkViewTelegram;

/**
 * Holds typed references to every view in the adapter_berita layout. bind() either finds all of
 * them or throws, so every public field is non-null once an instance exists.
 */
public final class AdapterBeritaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView beritaDel;

  @NonNull
  public final TextView beritaTgl;

  @NonNull
  public final TextView beritaTv;

  @NonNull
  public final LinearLayout historyReview;

  @NonNull
  public final ImageView linkImg;

  @NonNull
  public final RichLinkView linkView;

  @NonNull
  public final RichLinkViewFacebook linkViewFb;

  @NonNull
  public final RichLinkViewTelegram linkViewTele;

  private AdapterBeritaBinding(@NonNull LinearLayout rootView, @NonNull ImageView beritaDel,
      @NonNull TextView beritaTgl, @NonNull TextView beritaTv, @NonNull LinearLayout historyReview,
      @NonNull ImageView linkImg, @NonNull RichLinkView linkView,
      @NonNull RichLinkViewFacebook linkViewFb, @NonNull RichLinkViewTelegram linkViewTele) {
    this.rootView = rootView;
    this.beritaDel = beritaDel;
    this.beritaTgl = beritaTgl;
    this.beritaTv = beritaTv;
    this.historyReview = historyReview;
    this.linkImg = linkImg;
    this.linkView = linkView;
    this.linkViewFb = linkViewFb;
    this.linkViewTele = linkViewTele;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterBeritaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterBeritaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters. Attaching then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_berita, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterBeritaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.berita_del;
      ImageView beritaDel = ViewBindings.findChildViewById(rootView, id);
      if (beritaDel == null) {
        break missingId;
      }

      id = R.id.berita_tgl;
      TextView beritaTgl = ViewBindings.findChildViewById(rootView, id);
      if (beritaTgl == null) {
        break missingId;
      }

      id = R.id.berita_tv;
      TextView beritaTv = ViewBindings.findChildViewById(rootView, id);
      if (beritaTv == null) {
        break missingId;
      }

      id = R.id.history_review;
      LinearLayout historyReview = ViewBindings.findChildViewById(rootView, id);
      if (historyReview == null) {
        break missingId;
      }

      id = R.id.link_img;
      ImageView linkImg = ViewBindings.findChildViewById(rootView, id);
      if (linkImg == null) {
        break missingId;
      }

      id = R.id.linkView;
      RichLinkView linkView = ViewBindings.findChildViewById(rootView, id);
      if (linkView == null) {
        break missingId;
      }

      id = R.id.linkViewFb;
      RichLinkViewFacebook linkViewFb = ViewBindings.findChildViewById(rootView, id);
      if (linkViewFb == null) {
        break missingId;
      }

      id = R.id.linkViewTele;
      RichLinkViewTelegram linkViewTele = ViewBindings.findChildViewById(rootView, id);
      if (linkViewTele == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new AdapterBeritaBinding((LinearLayout) rootView, beritaDel, beritaTgl, beritaTv,
          historyReview, linkImg, linkView, linkViewFb, linkViewTele);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
