/*
 * Wraps the view tree of the fragment_history layout in typed final fields so callers reach each
 * child without repeated lookups. Both inflate overloads build the tree from the layout and then
 * hand its root to bind. bind looks up every required child by id, stops at the first missing one
 * with a NullPointerException, and passes the found views to the private constructor. The include
 * field holds a nested ListHistoryBinding rather than a view, so that block's children are reached
 * through it. getRoot returns the root that bind cast to RelativeLayout.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.skydoves.powerspinner.PowerSpinnerView;

import net.colindodd.gradientlayout.GradientRelativeLayout;

public final class FragmentHistoryBinding implements ViewBinding {
  /**
   * Holds the exact view passed to bind. The cast in bind throws ClassCastException if the layout
   * root is not a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton add;

  @NonNull
  public final ImageButton buku;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView filter;

  @NonNull
  public final ConstraintLayout filterCl;

  @NonNull
  public final TextView filterHistory;

  @NonNull
  public final MaterialCardView historyRl;

  @NonNull
  public final PowerSpinnerView historySp;

  /**
   * A binding over the included sub-layout. Its own required children were already checked when
   * bind built it.
   */
  @NonNull
  public final ListHistoryBinding include;

  @NonNull
  public final RelativeLayout list;

  @NonNull
  public final RelativeLayout lllll;

  @NonNull
  public final ImageButton menu;

  @NonNull
  public final TextView remark;

  @NonNull
  public final ImageView reset;

  @NonNull
  public final ImageView resetFilter;

  @NonNull
  public final ImageView resetSelect;

  @NonNull
  public final ConstraintLayout searchCl;

  @NonNull
  public final TextInputEditText searchHistory;

  @NonNull
  public final TextView selectAll;

  @NonNull
  public final RelativeLayout selectLay;

  @NonNull
  public final TextView selectTv;

  @NonNull
  public final ImageButton settt;

  @NonNull
  public final GradientRelativeLayout title;

  @NonNull
  public final RelativeLayout titleLay;

  @NonNull
  public final AppCompatImageView tittle2;

  @NonNull
  public final View v;

  /**
   * Private, so the only way to get an instance is through bind, which reaches this call only
   * after every lookup returned non-null.
   */
  private FragmentHistoryBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton add,
      @NonNull ImageButton buku, @NonNull ImageView delete, @NonNull ImageView filter,
      @NonNull ConstraintLayout filterCl, @NonNull TextView filterHistory,
      @NonNull MaterialCardView historyRl, @NonNull PowerSpinnerView historySp,
      @NonNull ListHistoryBinding include, @NonNull RelativeLayout list,
      @NonNull RelativeLayout lllll, @NonNull ImageButton menu, @NonNull TextView remark,
      @NonNull ImageView reset, @NonNull ImageView resetFilter, @NonNull ImageView resetSelect,
      @NonNull ConstraintLayout searchCl, @NonNull TextInputEditText searchHistory,
      @NonNull TextView selectAll, @NonNull RelativeLayout selectLay, @NonNull TextView selectTv,
      @NonNull ImageButton settt, @NonNull GradientRelativeLayout title,
      @NonNull RelativeLayout titleLay, @NonNull AppCompatImageView tittle2, @NonNull View v) {
    this.rootView = rootView;
    this.add = add;
    this.buku = buku;
    this.delete = delete;
    this.filter = filter;
    this.filterCl = filterCl;
    this.filterHistory = filterHistory;
    this.historyRl = historyRl;
    this.historySp = historySp;
    this.include = include;
    this.list = list;
    this.lllll = lllll;
    this.menu = menu;
    this.remark = remark;
    this.reset = reset;
    this.resetFilter = resetFilter;
    this.resetSelect = resetSelect;
    this.searchCl = searchCl;
    this.searchHistory = searchHistory;
    this.selectAll = selectAll;
    this.selectLay = selectLay;
    this.selectTv = selectTv;
    this.settt = settt;
    this.title = title;
    this.titleLay = titleLay;
    this.tittle2 = tittle2;
    this.v = v;
  }

  /**
   * Returns the same root object on every call; no new view is created.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root's layout_width and layout_height attributes have no parent to be
   * resolved against, so the caller must set layout params if it adds the root somewhere later.
   */
  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true with a null parent ends in a NullPointerException at addView,
   * because the parent is not checked.
   */
  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it. The false keeps
    // inflate returning the layout root instead of the parent, which bind needs as its starting
    // point.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    // Attaching by hand after inflating gives the same result as letting the inflater attach, but
    // keeps root pointing at the layout's own top view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first missing view, so a layout missing several
   * ids reports only the earliest one. For example, if buku and menu are both absent, the message
   * names buku and menu is never looked up.
   */
  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.add;
      ImageButton add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.buku;
      ImageButton buku = ViewBindings.findChildViewById(rootView, id);
      if (buku == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.filter;
      ImageView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.filterCl;
      ConstraintLayout filterCl = ViewBindings.findChildViewById(rootView, id);
      if (filterCl == null) {
        break missingId;
      }

      id = R.id.filter_history;
      TextView filterHistory = ViewBindings.findChildViewById(rootView, id);
      if (filterHistory == null) {
        break missingId;
      }

      id = R.id.history_rl;
      MaterialCardView historyRl = ViewBindings.findChildViewById(rootView, id);
      if (historyRl == null) {
        break missingId;
      }

      id = R.id.history_sp;
      PowerSpinnerView historySp = ViewBindings.findChildViewById(rootView, id);
      if (historySp == null) {
        break missingId;
      }

      id = R.id.include;
      // Fetched as a plain View because it is handed on whole to the nested binding instead of
      // being stored directly.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The nested bind runs before list and the later ids are checked. A missing child inside the
      // included layout therefore throws from ListHistoryBinding with that child's id, even if
      // later ids here are also missing.
      ListHistoryBinding binding_include = ListHistoryBinding.bind(include);

      id = R.id.list;
      RelativeLayout list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.lllll;
      RelativeLayout lllll = ViewBindings.findChildViewById(rootView, id);
      if (lllll == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageButton menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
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

      id = R.id.reset_filter;
      ImageView resetFilter = ViewBindings.findChildViewById(rootView, id);
      if (resetFilter == null) {
        break missingId;
      }

      id = R.id.reset_select;
      ImageView resetSelect = ViewBindings.findChildViewById(rootView, id);
      if (resetSelect == null) {
        break missingId;
      }

      id = R.id.searchCl;
      ConstraintLayout searchCl = ViewBindings.findChildViewById(rootView, id);
      if (searchCl == null) {
        break missingId;
      }

      id = R.id.search_history;
      TextInputEditText searchHistory = ViewBindings.findChildViewById(rootView, id);
      if (searchHistory == null) {
        break missingId;
      }

      id = R.id.select_all;
      TextView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.select_lay;
      RelativeLayout selectLay = ViewBindings.findChildViewById(rootView, id);
      if (selectLay == null) {
        break missingId;
      }

      id = R.id.select_tv;
      TextView selectTv = ViewBindings.findChildViewById(rootView, id);
      if (selectTv == null) {
        break missingId;
      }

      id = R.id.settt;
      ImageButton settt = ViewBindings.findChildViewById(rootView, id);
      if (settt == null) {
        break missingId;
      }

      id = R.id.title;
      GradientRelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_lay;
      RelativeLayout titleLay = ViewBindings.findChildViewById(rootView, id);
      if (titleLay == null) {
        break missingId;
      }

      id = R.id.tittle2;
      AppCompatImageView tittle2 = ViewBindings.findChildViewById(rootView, id);
      if (tittle2 == null) {
        break missingId;
      }

      id = R.id.v;
      View v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      // Every local is non-null here, since each lookup above either succeeded or left the block.
      return new FragmentHistoryBinding((RelativeLayout) rootView, add, buku, delete, filter,
          filterCl, filterHistory, historyRl, historySp, binding_include, list, lllll, menu, remark,
          reset, resetFilter, resetSelect, searchCl, searchHistory, selectAll, selectLay, selectTv,
          settt, title, titleLay, tittle2, v);
    }
    // Reached only through a break, so id still holds the id whose lookup failed. getResourceName
    // gives the package:type/entry form, such as a name ending in id/add.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown from bind itself, so the stack trace shows bind, not the later field
    // access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
