/*
 * Binds the fragment_chat layout to a holder of twenty-two public view fields plus the root. The
 * root RelativeLayout is exposed twice, as rootView and as activityDownline, while the other
 * twenty-one fields are required descendants found by ID. inflate always delegates to bind, which
 * resolves these in declaration order and throws on the first one missing, naming its resource. As
 * a result, the private constructor only ever receives non-null views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.card.MaterialCardView;

import net.colindodd.gradientlayout.GradientLinearLayout;
import net.colindodd.gradientlayout.GradientRelativeLayout;

public final class FragmentChatBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as activityDownline, so changes made through either
   * field affect one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Assigned from the root itself in bind rather than found by an ID lookup, so no child with this
   * ID is required.
   */
  @NonNull
  public final RelativeLayout activityDownline;

  @NonNull
  public final TextView badge;

  @NonNull
  public final MaterialCardView chat;

  /**
   * Typed with a third-party gradient layout class. The view with this ID in the layout must be of
   * that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final GradientRelativeLayout chatGrad;

  @NonNull
  public final TextView chatTitle;

  @NonNull
  public final TextView chatTv;

  @NonNull
  public final RelativeLayout iv;

  @NonNull
  public final ImageView ivChat;

  @NonNull
  public final ImageView ivNgobrol;

  @NonNull
  public final ImageButton menu;

  @NonNull
  public final GradientLinearLayout namaGrad;

  @NonNull
  public final TextView namaTv1;

  @NonNull
  public final TextView namaTv2;

  /**
   * Typed as plain View, so any view class carrying this ID satisfies bind.
   */
  @NonNull
  public final View namaV;

  @NonNull
  public final TextView namaagen;

  @NonNull
  public final MaterialCardView ngobrol;

  @NonNull
  public final GradientRelativeLayout ngobrolGrad;

  @NonNull
  public final TextView ngobrolTitle;

  @NonNull
  public final TextView ngobrolTv;

  @NonNull
  public final MaterialCardView service;

  @NonNull
  public final GradientRelativeLayout title;

  @NonNull
  public final AppCompatImageView tittle2;

  /**
   * Private, so instances exist only after bind has found every required view.
   */
  private FragmentChatBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityDownline, @NonNull TextView badge,
      @NonNull MaterialCardView chat, @NonNull GradientRelativeLayout chatGrad,
      @NonNull TextView chatTitle, @NonNull TextView chatTv, @NonNull RelativeLayout iv,
      @NonNull ImageView ivChat, @NonNull ImageView ivNgobrol, @NonNull ImageButton menu,
      @NonNull GradientLinearLayout namaGrad, @NonNull TextView namaTv1,
      @NonNull TextView namaTv2, @NonNull View namaV, @NonNull TextView namaagen,
      @NonNull MaterialCardView ngobrol, @NonNull GradientRelativeLayout ngobrolGrad,
      @NonNull TextView ngobrolTitle, @NonNull TextView ngobrolTv,
      @NonNull MaterialCardView service, @NonNull GradientRelativeLayout title,
      @NonNull AppCompatImageView tittle2) {
    this.rootView = rootView;
    this.activityDownline = activityDownline;
    this.badge = badge;
    this.chat = chat;
    this.chatGrad = chatGrad;
    this.chatTitle = chatTitle;
    this.chatTv = chatTv;
    this.iv = iv;
    this.ivChat = ivChat;
    this.ivNgobrol = ivNgobrol;
    this.menu = menu;
    this.namaGrad = namaGrad;
    this.namaTv1 = namaTv1;
    this.namaTv2 = namaTv2;
    this.namaV = namaV;
    this.namaagen = namaagen;
    this.ngobrol = ngobrol;
    this.ngobrolGrad = ngobrolGrad;
    this.ngobrolTitle = ngobrolTitle;
    this.ngobrolTv = ngobrolTv;
    this.service = service;
    this.title = title;
    this.tittle2 = tittle2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent or attachment, so the root has no container layout params until a
   * caller adds it somewhere.
   */
  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here even when a parent is given, because attaching through the inflater
    // would return the parent instead of the fragment's own RelativeLayout root.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    // Attaches manually after inflation. A null parent combined with attachToParent true makes
    // addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // Holds the ID being searched, so the throw after the labeled block can name it.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type throws ClassCastException
      // before the missing-ID path can run.
      RelativeLayout activityDownline = (RelativeLayout) rootView;

      id = R.id.badge;
      // This is the first of twenty-one lookups, and each sets id before searching. For example,
      // if only menu is absent, badge through ivNgobrol succeed, the break leaves id equal to
      // R.id.menu, and the message names menu.
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.chat;
      MaterialCardView chat = ViewBindings.findChildViewById(rootView, id);
      if (chat == null) {
        break missingId;
      }

      id = R.id.chatGrad;
      GradientRelativeLayout chatGrad = ViewBindings.findChildViewById(rootView, id);
      if (chatGrad == null) {
        break missingId;
      }

      id = R.id.chatTitle;
      TextView chatTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatTitle == null) {
        break missingId;
      }

      id = R.id.chatTv;
      TextView chatTv = ViewBindings.findChildViewById(rootView, id);
      if (chatTv == null) {
        break missingId;
      }

      id = R.id.iv;
      RelativeLayout iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_chat;
      ImageView ivChat = ViewBindings.findChildViewById(rootView, id);
      if (ivChat == null) {
        break missingId;
      }

      id = R.id.iv_ngobrol;
      ImageView ivNgobrol = ViewBindings.findChildViewById(rootView, id);
      if (ivNgobrol == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageButton menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.namaGrad;
      // The gradient types are enforced by the cast on assignment, as with chatGrad, ngobrolGrad
      // and title.
      GradientLinearLayout namaGrad = ViewBindings.findChildViewById(rootView, id);
      if (namaGrad == null) {
        break missingId;
      }

      id = R.id.namaTv1;
      TextView namaTv1 = ViewBindings.findChildViewById(rootView, id);
      if (namaTv1 == null) {
        break missingId;
      }

      id = R.id.namaTv2;
      TextView namaTv2 = ViewBindings.findChildViewById(rootView, id);
      if (namaTv2 == null) {
        break missingId;
      }

      id = R.id.namaV;
      // The result is checked only for null, since the field type is View and accepts any class.
      View namaV = ViewBindings.findChildViewById(rootView, id);
      if (namaV == null) {
        break missingId;
      }

      id = R.id.namaagen;
      TextView namaagen = ViewBindings.findChildViewById(rootView, id);
      if (namaagen == null) {
        break missingId;
      }

      id = R.id.ngobrol;
      MaterialCardView ngobrol = ViewBindings.findChildViewById(rootView, id);
      if (ngobrol == null) {
        break missingId;
      }

      id = R.id.ngobrolGrad;
      GradientRelativeLayout ngobrolGrad = ViewBindings.findChildViewById(rootView, id);
      if (ngobrolGrad == null) {
        break missingId;
      }

      id = R.id.ngobrolTitle;
      TextView ngobrolTitle = ViewBindings.findChildViewById(rootView, id);
      if (ngobrolTitle == null) {
        break missingId;
      }

      id = R.id.ngobrolTv;
      TextView ngobrolTv = ViewBindings.findChildViewById(rootView, id);
      if (ngobrolTv == null) {
        break missingId;
      }

      id = R.id.service;
      MaterialCardView service = ViewBindings.findChildViewById(rootView, id);
      if (service == null) {
        break missingId;
      }

      id = R.id.title;
      GradientRelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This is the last lookup. Falling through it without a break means every required
      // descendant exists.
      id = R.id.tittle2;
      AppCompatImageView tittle2 = ViewBindings.findChildViewById(rootView, id);
      if (tittle2 == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as activityDownline, followed by the
      // twenty-one looked-up views in field order.
      return new FragmentChatBinding((RelativeLayout) rootView, activityDownline, badge, chat,
          chatGrad, chatTitle, chatTv, iv, ivChat, ivNgobrol, menu, namaGrad, namaTv1, namaTv2,
          namaV, namaagen, ngobrol, ngobrolGrad, ngobrolTitle, ngobrolTv, service, title, tittle2);
    }
    // Runs only after a break, and converts the ID left in id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
