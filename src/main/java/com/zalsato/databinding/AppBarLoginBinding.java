/*
 * Binds the app_bar_login layout, rooted in a CoordinatorLayout, including a nested binding for
 * the view with ID include. inflate creates the view tree, optionally attaches it, and delegates
 * to bind. bind resolves each ID in order, hands the included subtree to
 * ActivityLoginBinding.bind, and constructs the instance only when every lookup succeeds. Callers
 * use the include field to reach the views inside the included layout without searching for them
 * again.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;

public final class AppBarLoginBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton bantuan;

  /**
   * Holds a binding object rather than a view; that binding was built from the view found under
   * R.id.include in this layout.
   */
  @NonNull
  public final ActivityLoginBinding include;

  @NonNull
  public final TextView petunjuk;

  @NonNull
  public final TextView petunjuk1;

  @NonNull
  public final TextView petunjuk2;

  @NonNull
  public final TextView petunjuk3;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  private AppBarLoginBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton bantuan, @NonNull ActivityLoginBinding include,
      @NonNull TextView petunjuk, @NonNull TextView petunjuk1, @NonNull TextView petunjuk2,
      @NonNull TextView petunjuk3, @NonNull Toolbar toolbar,
      @NonNull CollapsingToolbarLayout toolbarLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bantuan = bantuan;
    this.include = include;
    this.petunjuk = petunjuk;
    this.petunjuk1 = petunjuk1;
    this.petunjuk2 = petunjuk2;
    this.petunjuk3 = petunjuk3;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the CoordinatorLayout root is returned, with parent used
    // only for layout parameters.
    View root = inflater.inflate(R.layout.app_bar_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out with id set to the failing ID; the null check on the included
    // view goes through this same path.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bantuan;
      MaterialButton bantuan = ViewBindings.findChildViewById(rootView, id);
      if (bantuan == null) {
        break missingId;
      }

      id = R.id.include;
      // Looked up as a plain View because it is only handed to the nested bind call, which takes
      // the subtree root.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Binds the views inside the included subtree. An exception from this call leaves the method
      // directly and never reaches the missing-ID message below. It runs before petunjuk and the
      // later IDs are checked, so its failure is raised before any later missing ID here could be
      // reported.
      ActivityLoginBinding binding_include = ActivityLoginBinding.bind(include);

      id = R.id.petunjuk;
      TextView petunjuk = ViewBindings.findChildViewById(rootView, id);
      if (petunjuk == null) {
        break missingId;
      }

      id = R.id.petunjuk1;
      TextView petunjuk1 = ViewBindings.findChildViewById(rootView, id);
      if (petunjuk1 == null) {
        break missingId;
      }

      id = R.id.petunjuk2;
      TextView petunjuk2 = ViewBindings.findChildViewById(rootView, id);
      if (petunjuk2 == null) {
        break missingId;
      }

      id = R.id.petunjuk3;
      TextView petunjuk3 = ViewBindings.findChildViewById(rootView, id);
      if (petunjuk3 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, matching the return type of getRoot.
      return new AppBarLoginBinding((CoordinatorLayout) rootView, appBar, bantuan,
          binding_include, petunjuk, petunjuk1, petunjuk2, petunjuk3, toolbar, toolbarLayout);
    }
    // Builds the message from the name of the ID that broke out of the block, for example
    // R.id.toolbar if only the toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
