package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

/**
 * Reached through an <include> in its parent layout, so bind(View) is the usual way in. The include
 * tag's id replaces the root id of content_kios_laporan, and the root must be a LinearLayout.
 */
public final class ContentKiosLaporanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cashInMonth;

  @NonNull
  public final TextView cashInMonth2;

  @NonNull
  public final TextView cashInToday;

  @NonNull
  public final TextView cashInToday2;

  @NonNull
  public final TextView cashInYear;

  @NonNull
  public final TextView cashInYear2;

  @NonNull
  public final TextView cashOutMonth;

  @NonNull
  public final TextView cashOutMonth2;

  @NonNull
  public final TextView cashOutToday;

  @NonNull
  public final TextView cashOutToday2;

  @NonNull
  public final TextView cashOutYear;

  @NonNull
  public final TextView cashOutYear2;

  @NonNull
  public final TextView labaMonth;

  @NonNull
  public final TextView labaMonth2;

  @NonNull
  public final TextView labaToday;

  @NonNull
  public final TextView labaToday2;

  @NonNull
  public final TextView labaYear;

  @NonNull
  public final TextView labaYear2;

  /**
   * Private, so instances only come from inflate or bind, and both have already checked every view
   * for null.
   */
  private ContentKiosLaporanBinding(@NonNull LinearLayout rootView, @NonNull TextView cashInMonth,
      @NonNull TextView cashInMonth2, @NonNull TextView cashInToday, @NonNull TextView cashInToday2,
      @NonNull TextView cashInYear, @NonNull TextView cashInYear2, @NonNull TextView cashOutMonth,
      @NonNull TextView cashOutMonth2, @NonNull TextView cashOutToday,
      @NonNull TextView cashOutToday2, @NonNull TextView cashOutYear,
      @NonNull TextView cashOutYear2, @NonNull TextView labaMonth, @NonNull TextView labaMonth2,
      @NonNull TextView labaToday, @NonNull TextView labaToday2, @NonNull TextView labaYear,
      @NonNull TextView labaYear2) {
    this.rootView = rootView;
    this.cashInMonth = cashInMonth;
    this.cashInMonth2 = cashInMonth2;
    this.cashInToday = cashInToday;
    this.cashInToday2 = cashInToday2;
    this.cashInYear = cashInYear;
    this.cashInYear2 = cashInYear2;
    this.cashOutMonth = cashOutMonth;
    this.cashOutMonth2 = cashOutMonth2;
    this.cashOutToday = cashOutToday;
    this.cashOutToday2 = cashOutToday2;
    this.cashOutYear = cashOutYear;
    this.cashOutYear2 = cashOutYear2;
    this.labaMonth = labaMonth;
    this.labaMonth2 = labaMonth2;
    this.labaToday = labaToday;
    this.labaToday2 = labaToday2;
    this.labaYear = labaYear;
    this.labaYear2 = labaYear2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentKiosLaporanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentKiosLaporanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_kios_laporan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentKiosLaporanBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Views are looked up in this fixed order, so when several are missing only the first one here
    // is named in the exception.
    missingId: {
      id = R.id.cash_in_month;
      TextView cashInMonth = ViewBindings.findChildViewById(rootView, id);
      if (cashInMonth == null) {
        break missingId;
      }

      id = R.id.cash_in_month2;
      TextView cashInMonth2 = ViewBindings.findChildViewById(rootView, id);
      if (cashInMonth2 == null) {
        break missingId;
      }

      id = R.id.cash_in_today;
      TextView cashInToday = ViewBindings.findChildViewById(rootView, id);
      if (cashInToday == null) {
        break missingId;
      }

      id = R.id.cash_in_today2;
      TextView cashInToday2 = ViewBindings.findChildViewById(rootView, id);
      if (cashInToday2 == null) {
        break missingId;
      }

      id = R.id.cash_in_year;
      TextView cashInYear = ViewBindings.findChildViewById(rootView, id);
      if (cashInYear == null) {
        break missingId;
      }

      id = R.id.cash_in_year2;
      TextView cashInYear2 = ViewBindings.findChildViewById(rootView, id);
      if (cashInYear2 == null) {
        break missingId;
      }

      id = R.id.cash_out_month;
      TextView cashOutMonth = ViewBindings.findChildViewById(rootView, id);
      if (cashOutMonth == null) {
        break missingId;
      }

      id = R.id.cash_out_month2;
      TextView cashOutMonth2 = ViewBindings.findChildViewById(rootView, id);
      if (cashOutMonth2 == null) {
        break missingId;
      }

      id = R.id.cash_out_today;
      TextView cashOutToday = ViewBindings.findChildViewById(rootView, id);
      if (cashOutToday == null) {
        break missingId;
      }

      id = R.id.cash_out_today2;
      TextView cashOutToday2 = ViewBindings.findChildViewById(rootView, id);
      if (cashOutToday2 == null) {
        break missingId;
      }

      id = R.id.cash_out_year;
      TextView cashOutYear = ViewBindings.findChildViewById(rootView, id);
      if (cashOutYear == null) {
        break missingId;
      }

      id = R.id.cash_out_year2;
      TextView cashOutYear2 = ViewBindings.findChildViewById(rootView, id);
      if (cashOutYear2 == null) {
        break missingId;
      }

      id = R.id.laba_month;
      TextView labaMonth = ViewBindings.findChildViewById(rootView, id);
      if (labaMonth == null) {
        break missingId;
      }

      id = R.id.laba_month2;
      TextView labaMonth2 = ViewBindings.findChildViewById(rootView, id);
      if (labaMonth2 == null) {
        break missingId;
      }

      id = R.id.laba_today;
      TextView labaToday = ViewBindings.findChildViewById(rootView, id);
      if (labaToday == null) {
        break missingId;
      }

      id = R.id.laba_today2;
      TextView labaToday2 = ViewBindings.findChildViewById(rootView, id);
      if (labaToday2 == null) {
        break missingId;
      }

      id = R.id.laba_year;
      TextView labaYear = ViewBindings.findChildViewById(rootView, id);
      if (labaYear == null) {
        break missingId;
      }

      id = R.id.laba_year2;
      TextView labaYear2 = ViewBindings.findChildViewById(rootView, id);
      if (labaYear2 == null) {
        break missingId;
      }

      return new ContentKiosLaporanBinding((LinearLayout) rootView, cashInMonth, cashInMonth2,
          cashInToday, cashInToday2, cashInYear, cashInYear2, cashOutMonth, cashOutMonth2,
          cashOutToday, cashOutToday2, cashOutYear, cashOutYear2, labaMonth, labaMonth2, labaToday,
          labaToday2, labaYear, labaYear2);
    }
    // This is reached only through a break, so id still holds the resource that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
