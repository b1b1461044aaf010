/*
 * Inflates the activity_regis layout and gathers its views into one object that holds a typed,
 * non-null reference to each view the layout must contain. Control runs from inflate to bind to
 * the private constructor: inflate builds the view tree, bind looks up each required view by id
 * beneath the root, and the constructor stores the results in final fields. If any lookup fails,
 * bind throws rather than returning a partly filled object, so callers may use every field without
 * null checks. getRoot returns the top scroll view, which a screen passes to setContentView or
 * adds to its own hierarchy.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Instances are immutable: every field is assigned once in the constructor, and the only way to
 * get one is through bind or the inflate methods that call it.
 */
public final class ActivityRegisBinding implements ViewBinding {
    /**
     * Top of the inflated tree; bind passes the same object here and to nsvRegis, so the two
     * fields always refer to one view.
     */
    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final TextInputEditText alamat;
    @NonNull
    public final TextInputEditText alamat2;
    @NonNull
    public final MaterialCardView cvDaftar;
    @NonNull
    public final MaterialCardView cvJabber;
    @NonNull
    public final MaterialCardView cvParalel;
    @NonNull
    public final TextView dataLogin;
    @NonNull
    public final TextInputEditText email;
    @NonNull
    public final MaterialButton jabberDft;
    @NonNull
    public final TextInputEditText nama;
    @NonNull
    public final TextInputEditText nama2;
    @NonNull
    public final TextInputEditText namaPemilik;
    @NonNull
    public final TextInputEditText namaPemilik2;
    @NonNull
    public final TextInputLayout namaTil;
    /**
     * Typed as the TextInputLayout container rather than an edit field, so hint, error and helper
     * text are set through it, while the typed text itself is reached with getEditText.
     */
    @NonNull
    public final TextInputLayout nohp;
    @NonNull
    public final TextInputLayout nohp2;
    @NonNull
    public final TextInputEditText nomorHp;
    @NonNull
    public final TextInputEditText nomorHp2;
    /**
     * Not found by id: bind fills it by casting the root, so it is the same NestedScrollView as
     * rootView and getRoot.
     */
    @NonNull
    public final NestedScrollView nsvRegis;
    @NonNull
    public final TextInputEditText passlogin;
    @NonNull
    public final TextInputLayout passwordTil;
    @NonNull
    public final TextInputLayout pemilik;
    @NonNull
    public final TextInputLayout pemilik2;
    @NonNull
    public final TextInputEditText pin;
    @NonNull
    public final TextInputLayout pinCv;
    @NonNull
    public final TextInputEditText referral;
    @NonNull
    public final TextInputEditText referral2;
    @NonNull
    public final TextInputLayout referralTil;
    @NonNull
    public final TextInputLayout referralTil2;
    @NonNull
    public final TextInputEditText resource;
    /**
     * Its checked state is read with isChecked; bind only confirms the view exists with this type
     * and sets no initial state.
     */
    @NonNull
    public final MaterialCheckBox simpanPin;
    @NonNull
    public final MaterialButton smsDft;
    @NonNull
    public final MaterialButton smsPrl;
    @NonNull
    public final AppCompatImageView tittle2;
    @NonNull
    public final TextInputEditText user;
    @NonNull
    public final TextInputLayout userTil;
    /**
     * Private so that instances come only from bind, after every lookup has returned a view; the
     * arguments are stored as given with no further checks, and their order must match the call at
     * the end of bind.
     */
    private ActivityRegisBinding(@NonNull NestedScrollView rootView, @NonNull TextInputEditText alamat,
            @NonNull TextInputEditText alamat2, @NonNull MaterialCardView cvDaftar,
            @NonNull MaterialCardView cvJabber, @NonNull MaterialCardView cvParalel,
            @NonNull TextView dataLogin, @NonNull TextInputEditText email,
            @NonNull MaterialButton jabberDft, @NonNull TextInputEditText nama,
            @NonNull TextInputEditText nama2, @NonNull TextInputEditText namaPemilik,
            @NonNull TextInputEditText namaPemilik2, @NonNull TextInputLayout namaTil,
            @NonNull TextInputLayout nohp, @NonNull TextInputLayout nohp2,
            @NonNull TextInputEditText nomorHp, @NonNull TextInputEditText nomorHp2,
            @NonNull NestedScrollView nsvRegis, @NonNull TextInputEditText passlogin,
            @NonNull TextInputLayout passwordTil, @NonNull TextInputLayout pemilik,
            @NonNull TextInputLayout pemilik2, @NonNull TextInputEditText pin,
            @NonNull TextInputLayout pinCv, @NonNull TextInputEditText referral,
            @NonNull TextInputEditText referral2, @NonNull TextInputLayout referralTil,
            @NonNull TextInputLayout referralTil2, @NonNull TextInputEditText resource,
            @NonNull MaterialCheckBox simpanPin, @NonNull MaterialButton smsDft,
            @NonNull MaterialButton smsPrl, @NonNull AppCompatImageView tittle2,
            @NonNull TextInputEditText user, @NonNull TextInputLayout userTil) {
        this.rootView = rootView;
        this.alamat = alamat;
        this.alamat2 = alamat2;
        this.cvDaftar = cvDaftar;
        this.cvJabber = cvJabber;
        this.cvParalel = cvParalel;
        this.dataLogin = dataLogin;
        this.email = email;
        this.jabberDft = jabberDft;
        this.nama = nama;
        this.nama2 = nama2;
        this.namaPemilik = namaPemilik;
        this.namaPemilik2 = namaPemilik2;
        this.namaTil = namaTil;
        this.nohp = nohp;
        this.nohp2 = nohp2;
        this.nomorHp = nomorHp;
        this.nomorHp2 = nomorHp2;
        this.nsvRegis = nsvRegis;
        this.passlogin = passlogin;
        this.passwordTil = passwordTil;
        this.pemilik = pemilik;
        this.pemilik2 = pemilik2;
        this.pin = pin;
        this.pinCv = pinCv;
        this.referral = referral;
        this.referral2 = referral2;
        this.referralTil = referralTil;
        this.referralTil2 = referralTil2;
        this.resource = resource;
        this.simpanPin = simpanPin;
        this.smsDft = smsDft;
        this.smsPrl = smsPrl;
        this.tittle2 = tittle2;
        this.user = user;
        this.userTil = userTil;
    }

    /**
     * Meets the ViewBinding contract with the narrower NestedScrollView return type, so callers
     * get scroll methods without a cast.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * For screens that use the root as their whole content: with no parent, the root gets no
     * layout params from a container and is not attached anywhere.
     */
    @NonNull
    public static ActivityRegisBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true the parent must be non-null, since addView is called on it
     * directly; a null parent with true fails with a NullPointerException.
     */
    @NonNull
    public static ActivityRegisBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attach set to false, even when the caller asked to
        // attach, because LayoutInflater returns the parent rather than the layout root when it
        // attaches; adding the view by hand afterwards keeps root pointing at the inflated
        // NestedScrollView while the parent still supplies layout params.
        View root = inflater.inflate(R.layout.activity_regis, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Delegates to bind, so a view missing from the inflated layout surfaces here as the same
        // exception bind throws.
        return bind(root);
    }

    /**
     * rootView must be a NestedScrollView whose descendants carry every id looked up below; any
     * tree that meets this works, not only one produced by inflate.
     */
    @NonNull
    public static ActivityRegisBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be named in the exception.
        int id;
        // The labeled block lets each failed check leave with a break that skips the return and
        // lands on the exception code after the block; for example, if cv_jabber is absent, the
        // break happens with id still equal to R.id.cv_jabber, and the message names that view.
        missingId: {
            id = R.id.alamat;
            // findChildViewById returns null when no descendant has the id, which sends control to
            // the exception; a view that exists with an incompatible class is not null, so the
            // cast implied by this assignment throws ClassCastException instead.
            TextInputEditText alamat = ViewBindings.findChildViewById(rootView, id);
            if (alamat == null) {
                break missingId;
            }

            id = R.id.alamat2;
            TextInputEditText alamat2 = ViewBindings.findChildViewById(rootView, id);
            if (alamat2 == null) {
                break missingId;
            }

            id = R.id.cv_daftar;
            MaterialCardView cvDaftar = ViewBindings.findChildViewById(rootView, id);
            if (cvDaftar == null) {
                break missingId;
            }

            id = R.id.cv_jabber;
            MaterialCardView cvJabber = ViewBindings.findChildViewById(rootView, id);
            if (cvJabber == null) {
                break missingId;
            }

            id = R.id.cv_paralel;
            MaterialCardView cvParalel = ViewBindings.findChildViewById(rootView, id);
            if (cvParalel == null) {
                break missingId;
            }

            id = R.id.data_login;
            TextView dataLogin = ViewBindings.findChildViewById(rootView, id);
            if (dataLogin == null) {
                break missingId;
            }

            id = R.id.email;
            TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
            if (email == null) {
                break missingId;
            }

            id = R.id.jabber_dft;
            MaterialButton jabberDft = ViewBindings.findChildViewById(rootView, id);
            if (jabberDft == null) {
                break missingId;
            }

            id = R.id.nama;
            TextInputEditText nama = ViewBindings.findChildViewById(rootView, id);
            if (nama == null) {
                break missingId;
            }

            id = R.id.nama2;
            TextInputEditText nama2 = ViewBindings.findChildViewById(rootView, id);
            if (nama2 == null) {
                break missingId;
            }

            id = R.id.nama_pemilik;
            TextInputEditText namaPemilik = ViewBindings.findChildViewById(rootView, id);
            if (namaPemilik == null) {
                break missingId;
            }

            id = R.id.nama_pemilik2;
            TextInputEditText namaPemilik2 = ViewBindings.findChildViewById(rootView, id);
            if (namaPemilik2 == null) {
                break missingId;
            }

            id = R.id.nama_til;
            TextInputLayout namaTil = ViewBindings.findChildViewById(rootView, id);
            if (namaTil == null) {
                break missingId;
            }

            id = R.id.nohp;
            TextInputLayout nohp = ViewBindings.findChildViewById(rootView, id);
            if (nohp == null) {
                break missingId;
            }

            id = R.id.nohp2;
            TextInputLayout nohp2 = ViewBindings.findChildViewById(rootView, id);
            if (nohp2 == null) {
                break missingId;
            }

            id = R.id.nomor_hp;
            TextInputEditText nomorHp = ViewBindings.findChildViewById(rootView, id);
            if (nomorHp == null) {
                break missingId;
            }

            id = R.id.nomor_hp2;
            TextInputEditText nomorHp2 = ViewBindings.findChildViewById(rootView, id);
            if (nomorHp2 == null) {
                break missingId;
            }

            // The root is cast rather than looked up, and only after the lookups above succeed; if
            // rootView is some other class, bind fails here with ClassCastException instead of the
            // missing-view exception.
            NestedScrollView nsvRegis = (NestedScrollView) rootView;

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

            id = R.id.pemilik;
            TextInputLayout pemilik = ViewBindings.findChildViewById(rootView, id);
            if (pemilik == null) {
                break missingId;
            }

            id = R.id.pemilik2;
            TextInputLayout pemilik2 = ViewBindings.findChildViewById(rootView, id);
            if (pemilik2 == null) {
                break missingId;
            }

            id = R.id.pin;
            TextInputEditText pin = ViewBindings.findChildViewById(rootView, id);
            if (pin == null) {
                break missingId;
            }

            id = R.id.pin_cv;
            TextInputLayout pinCv = ViewBindings.findChildViewById(rootView, id);
            if (pinCv == null) {
                break missingId;
            }

            id = R.id.referral;
            TextInputEditText referral = ViewBindings.findChildViewById(rootView, id);
            if (referral == null) {
                break missingId;
            }

            id = R.id.referral2;
            TextInputEditText referral2 = ViewBindings.findChildViewById(rootView, id);
            if (referral2 == null) {
                break missingId;
            }

            id = R.id.referral_til;
            TextInputLayout referralTil = ViewBindings.findChildViewById(rootView, id);
            if (referralTil == null) {
                break missingId;
            }

            id = R.id.referral_til2;
            TextInputLayout referralTil2 = ViewBindings.findChildViewById(rootView, id);
            if (referralTil2 == null) {
                break missingId;
            }

            id = R.id.resource;
            TextInputEditText resource = ViewBindings.findChildViewById(rootView, id);
            if (resource == null) {
                break missingId;
            }

            id = R.id.simpan_pin;
            MaterialCheckBox simpanPin = ViewBindings.findChildViewById(rootView, id);
            if (simpanPin == null) {
                break missingId;
            }

            id = R.id.sms_dft;
            MaterialButton smsDft = ViewBindings.findChildViewById(rootView, id);
            if (smsDft == null) {
                break missingId;
            }

            id = R.id.sms_prl;
            MaterialButton smsPrl = ViewBindings.findChildViewById(rootView, id);
            if (smsPrl == null) {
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

            // Last required lookup; only when it also succeeds does control reach the constructor,
            // so a returned binding never holds a null field.
            id = R.id.user_til;
            TextInputLayout userTil = ViewBindings.findChildViewById(rootView, id);
            if (userTil == null) {
                break missingId;
            }

            // rootView appears twice in this call, once as the root and once as nsvRegis, which
            // keeps the two fields identical.
            return new ActivityRegisBinding((NestedScrollView) rootView, alamat, alamat2, cvDaftar,
                    cvJabber, cvParalel, dataLogin, email, jabberDft, nama, nama2, namaPemilik,
                    namaPemilik2, namaTil, nohp, nohp2, nomorHp, nomorHp2, nsvRegis, passlogin,
                    passwordTil, pemilik, pemilik2, pin, pinCv, referral, referral2, referralTil,
                    referralTil2, resource, simpanPin, smsDft, smsPrl, tittle2, user, userTil);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full name of
        // the form package:id/entry, so the message shows the entry name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers that want to catch a lookup failure must catch NullPointerException; nothing is
        // returned, so no partial binding escapes.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
