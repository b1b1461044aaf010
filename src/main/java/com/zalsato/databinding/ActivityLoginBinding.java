/*
 * Gives typed access to the views of the activity_login layout: text fields with their
 * TextInputLayout wrappers, buttons, a checkbox, a spinner and containers. Either inflate overload
 * inflates the layout and hands the root to bind, and bind can also be called on a root inflated
 * elsewhere. bind looks up each required child id in a fixed order and treats nsvLogin as the root
 * itself rather than a child. It calls the private constructor only when every lookup succeeded;
 * otherwise it throws a NullPointerException naming the first missing id, so a caller never sees a
 * partial binding.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.skydoves.powerspinner.PowerSpinnerView;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The layout root. bind casts the given view to NestedScrollView, so the layout's top element
   * must be one.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialCardView cvLogin;

  @NonNull
  public final LinearLayout daftar;

  @NonNull
  public final MaterialButton daftarBaru;

  @NonNull
  public final LinearLayout loginForm;

  /**
   * The same object as rootView; bind takes it from the root instead of searching for it.
   */
  @NonNull
  public final NestedScrollView nsvLogin;

  @NonNull
  public final MaterialButton pararelAkun;

  @NonNull
  public final TextInputEditText passlogin;

  @NonNull
  public final TextInputLayout passwordTil;

  @NonNull
  public final TextInputEditText pin;

  @NonNull
  public final TextInputLayout pinTil;

  @NonNull
  public final TextView resetIp;

  @NonNull
  public final MaterialButton signInButton;

  @NonNull
  public final MaterialButton signUpButton;

  @NonNull
  public final MaterialCheckBox simpanEmail;

  @NonNull
  public final PowerSpinnerView spDomain;

  @NonNull
  public final AppCompatImageView tittle2;

  @NonNull
  public final TextInputEditText user;

  @NonNull
  public final TextInputLayout userTil;

  /**
   * Private, so bind is the only way to build an instance, and only after all lookups succeed. It
   * stores its arguments without checks.
   */
  private ActivityLoginBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialCardView cvLogin, @NonNull LinearLayout daftar,
      @NonNull MaterialButton daftarBaru, @NonNull LinearLayout loginForm,
      @NonNull NestedScrollView nsvLogin, @NonNull MaterialButton pararelAkun,
      @NonNull TextInputEditText passlogin, @NonNull TextInputLayout passwordTil,
      @NonNull TextInputEditText pin, @NonNull TextInputLayout pinTil, @NonNull TextView resetIp,
      @NonNull MaterialButton signInButton, @NonNull MaterialButton signUpButton,
      @NonNull MaterialCheckBox simpanEmail, @NonNull PowerSpinnerView spDomain,
      @NonNull AppCompatImageView tittle2, @NonNull TextInputEditText user,
      @NonNull TextInputLayout userTil) {
    this.rootView = rootView;
    this.cvLogin = cvLogin;
    this.daftar = daftar;
    this.daftarBaru = daftarBaru;
    this.loginForm = loginForm;
    this.nsvLogin = nsvLogin;
    this.pararelAkun = pararelAkun;
    this.passlogin = passlogin;
    this.passwordTil = passwordTil;
    this.pin = pin;
    this.pinTil = pinTil;
    this.resetIp = resetIp;
    this.signInButton = signInButton;
    this.signUpButton = signUpButton;
    this.simpanEmail = simpanEmail;
    this.spDomain = spDomain;
    this.tittle2 = tittle2;
    this.user = user;
    this.userTil = userTil;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the root by hand, so bind is always given the
    // layout's own root and not the parent. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // Any failed lookup breaks out of this block to the error code below. id is assigned before
    // each lookup, so after a break it holds the failing id: for example R.id.daftar when cv_login
    // was found but daftar was not.
    missingId: {
      id = R.id.cv_login;
      MaterialCardView cvLogin = ViewBindings.findChildViewById(rootView, id);
      if (cvLogin == null) {
        break missingId;
      }

      id = R.id.daftar;
      LinearLayout daftar = ViewBindings.findChildViewById(rootView, id);
      if (daftar == null) {
        break missingId;
      }

      id = R.id.daftar_baru;
      MaterialButton daftarBaru = ViewBindings.findChildViewById(rootView, id);
      if (daftarBaru == null) {
        break missingId;
      }

      id = R.id.login_form;
      LinearLayout loginForm = ViewBindings.findChildViewById(rootView, id);
      if (loginForm == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root itself is taken by a cast
      // here. If rootView is not a NestedScrollView, a ClassCastException is thrown at this point,
      // after the first four lookups and before the rest.
      NestedScrollView nsvLogin = (NestedScrollView) rootView;

      id = R.id.pararel_akun;
      MaterialButton pararelAkun = ViewBindings.findChildViewById(rootView, id);
      if (pararelAkun == null) {
        break missingId;
      }

      id = R.id.passlogin;
      TextInputEditText passlogin = ViewBindings.findChildViewById(rootView, id);
      if (passlogin == null) {
        break missingId;
      }

      id = R.id.password_til;
      TextInputLayout passwordTil = ViewBindings.findChildViewById(rootView, id);
      if (passwordTil == null) {
        break missingId;
      }

      id = R.id.pin;
      TextInputEditText pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.pin_til;
      TextInputLayout pinTil = ViewBindings.findChildViewById(rootView, id);
      if (pinTil == null) {
        break missingId;
      }

      id = R.id.reset_ip;
      TextView resetIp = ViewBindings.findChildViewById(rootView, id);
      if (resetIp == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      MaterialButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.sign_up_button;
      MaterialButton signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.simpan_email;
      MaterialCheckBox simpanEmail = ViewBindings.findChildViewById(rootView, id);
      if (simpanEmail == null) {
        break missingId;
      }

      id = R.id.sp_domain;
      PowerSpinnerView spDomain = ViewBindings.findChildViewById(rootView, id);
      if (spDomain == null) {
        break missingId;
      }

      id = R.id.tittle2;
      AppCompatImageView tittle2 = ViewBindings.findChildViewById(rootView, id);
      if (tittle2 == null) {
        break missingId;
      }

      id = R.id.user;
      TextInputEditText user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      id = R.id.user_til;
      TextInputLayout userTil = ViewBindings.findChildViewById(rootView, id);
      if (userTil == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is passed twice, once as the root and
      // once as nsvLogin.
      return new ActivityLoginBinding((NestedScrollView) rootView, cvLogin, daftar, daftarBaru,
          loginForm, nsvLogin, pararelAkun, passlogin, passwordTil, pin, pinTil, resetIp,
          signInButton, signUpButton, simpanEmail, spDomain, tittle2, user, userTil);
    }
    // getResourceName turns the id into a full name of the form package:id/entry for the message.
    // With several views missing, only the first in this order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
