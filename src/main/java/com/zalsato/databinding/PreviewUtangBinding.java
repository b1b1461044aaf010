/*
 * Binds the views of the preview_utang layout into one object of typed, final references. inflate
 * builds the layout and delegates to bind, and bind can also be called directly on a tree that is
 * already inflated. bind resolves each required ID in a fixed sequence and stops at the first one
 * that is absent, turning that ID into a readable name for the exception. When every ID resolves,
 * the private constructor stores the references, and getRoot exposes the RelativeLayout root. The
 * layout has no included sub-layouts, so every field is a plain view, among them a ScrollView and
 * a RecyclerView.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsato.R;
import com.google.android.material.button.MaterialButton;

/**
 * Every field is set once by the constructor and never reassigned, so a binding stays tied to the
 * single view tree passed to bind.
 */
public final class PreviewUtangBinding implements ViewBinding {
  /**
   * Private and read only through getRoot, whose return type is narrowed from View to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alamat;

  @NonNull
  public final TextView alamatTv;

  @NonNull
  public final LinearLayout awal;

  @NonNull
  public final TextView awal1;

  @NonNull
  public final TextView awal2;

  @NonNull
  public final LottieAnimationView back;

  @NonNull
  public final MaterialButton buttonConnect;

  @NonNull
  public final MaterialButton buttonPrint;

  @NonNull
  public final LinearLayout fbutton;

  @NonNull
  public final LinearLayout head;

  @NonNull
  public final ImageView logoInput;

  @NonNull
  public final TextView nama;

  @NonNull
  public final TextView namaTv;

  @NonNull
  public final TextView periode;

  @NonNull
  public final LinearLayout periodeLay;

  @NonNull
  public final TextView periodeTv;

  @NonNull
  public final LinearLayout previewLl;

  /**
   * Here the view with ID previewPrint is a ScrollView, so code that takes its children or
   * measures it must go through the ScrollView's single child.
   */
  @NonNull
  public final ScrollView previewPrint;

  @NonNull
  public final MaterialButton shared;

  @NonNull
  public final TextView tanggal;

  @NonNull
  public final TextView tanggalTv;

  @NonNull
  public final TextView tcHarga;

  @NonNull
  public final TextView tcNama;

  @NonNull
  public final TextView totalBayar;

  @NonNull
  public final TextView totalBayarTv;

  @NonNull
  public final TextView totalTagihan;

  @NonNull
  public final TextView totalTagihanTv;

  @NonNull
  public final TextView totalUtang;

  @NonNull
  public final TextView totalUtangTv;

  @NonNull
  public final TextView txtPrinterStatus;

  /**
   * A RecyclerView whose adapter and layout manager are not set here; callers must supply both
   * before it shows anything.
   */
  @NonNull
  public final RecyclerView utangRv;

  /**
   * Private so that only bind, after confirming that each view exists, can create an instance; the
   * arguments are stored without further checks.
   */
  private PreviewUtangBinding(@NonNull RelativeLayout rootView, @NonNull TextView alamat,
      @NonNull TextView alamatTv, @NonNull LinearLayout awal, @NonNull TextView awal1,
      @NonNull TextView awal2, @NonNull LottieAnimationView back,
      @NonNull MaterialButton buttonConnect, @NonNull MaterialButton buttonPrint,
      @NonNull LinearLayout fbutton, @NonNull LinearLayout head, @NonNull ImageView logoInput,
      @NonNull TextView nama, @NonNull TextView namaTv, @NonNull TextView periode,
      @NonNull LinearLayout periodeLay, @NonNull TextView periodeTv,
      @NonNull LinearLayout previewLl, @NonNull ScrollView previewPrint,
      @NonNull MaterialButton shared, @NonNull TextView tanggal, @NonNull TextView tanggalTv,
      @NonNull TextView tcHarga, @NonNull TextView tcNama, @NonNull TextView totalBayar,
      @NonNull TextView totalBayarTv, @NonNull TextView totalTagihan,
      @NonNull TextView totalTagihanTv, @NonNull TextView totalUtang,
      @NonNull TextView totalUtangTv, @NonNull TextView txtPrinterStatus,
      @NonNull RecyclerView utangRv) {
    this.rootView = rootView;
    this.alamat = alamat;
    this.alamatTv = alamatTv;
    this.awal = awal;
    this.awal1 = awal1;
    this.awal2 = awal2;
    this.back = back;
    this.buttonConnect = buttonConnect;
    this.buttonPrint = buttonPrint;
    this.fbutton = fbutton;
    this.head = head;
    this.logoInput = logoInput;
    this.nama = nama;
    this.namaTv = namaTv;
    this.periode = periode;
    this.periodeLay = periodeLay;
    this.periodeTv = periodeTv;
    this.previewLl = previewLl;
    this.previewPrint = previewPrint;
    this.shared = shared;
    this.tanggal = tanggal;
    this.tanggalTv = tanggalTv;
    this.tcHarga = tcHarga;
    this.tcNama = tcNama;
    this.totalBayar = totalBayar;
    this.totalBayarTv = totalBayarTv;
    this.totalTagihan = totalTagihan;
    this.totalTagihanTv = totalTagihanTv;
    this.totalUtang = totalUtang;
    this.totalUtangTv = totalUtangTv;
    this.txtPrinterStatus = txtPrinterStatus;
    this.utangRv = utangRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewUtangBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater drops the root's layout_ attributes, and the returned
    // binding is not attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewUtangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left false here so that inflate returns the layout's own root instead of
    // the parent; the parent is still passed so the root's layout parameters come from it.
    View root = inflater.inflate(R.layout.preview_utang, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then needs a non-null parent; a null parent
      // with true fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewUtangBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when a lookup fails the break leaves id naming exactly
    // the view that was missing. For example, if alamat is found but alamat_tv is not, id equals
    // R.id.alamat_tv and nothing after it is looked up.
    missingId: {
      id = R.id.alamat;
      // The search covers all descendants of rootView. Assigning the generic result to a TextView
      // means a view with this ID of another class throws ClassCastException at this line.
      TextView alamat = ViewBindings.findChildViewById(rootView, id);
      if (alamat == null) {
        break missingId;
      }

      id = R.id.alamat_tv;
      // Resource IDs use underscores while the fields are camel case, so R.id.alamat_tv fills
      // alamatTv; the ID string here must match the layout exactly, or the view is reported
      // missing.
      TextView alamatTv = ViewBindings.findChildViewById(rootView, id);
      if (alamatTv == null) {
        break missingId;
      }

      id = R.id.awal;
      LinearLayout awal = ViewBindings.findChildViewById(rootView, id);
      if (awal == null) {
        break missingId;
      }

      id = R.id.awal1;
      TextView awal1 = ViewBindings.findChildViewById(rootView, id);
      if (awal1 == null) {
        break missingId;
      }

      id = R.id.awal2;
      TextView awal2 = ViewBindings.findChildViewById(rootView, id);
      if (awal2 == null) {
        break missingId;
      }

      id = R.id.back;
      LottieAnimationView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.button_connect;
      MaterialButton buttonConnect = ViewBindings.findChildViewById(rootView, id);
      if (buttonConnect == null) {
        break missingId;
      }

      id = R.id.button_print;
      MaterialButton buttonPrint = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrint == null) {
        break missingId;
      }

      id = R.id.fbutton;
      LinearLayout fbutton = ViewBindings.findChildViewById(rootView, id);
      if (fbutton == null) {
        break missingId;
      }

      id = R.id.head;
      LinearLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.logo_input;
      ImageView logoInput = ViewBindings.findChildViewById(rootView, id);
      if (logoInput == null) {
        break missingId;
      }

      id = R.id.nama;
      TextView nama = ViewBindings.findChildViewById(rootView, id);
      if (nama == null) {
        break missingId;
      }

      id = R.id.nama_tv;
      TextView namaTv = ViewBindings.findChildViewById(rootView, id);
      if (namaTv == null) {
        break missingId;
      }

      id = R.id.periode;
      TextView periode = ViewBindings.findChildViewById(rootView, id);
      if (periode == null) {
        break missingId;
      }

      id = R.id.periode_lay;
      LinearLayout periodeLay = ViewBindings.findChildViewById(rootView, id);
      if (periodeLay == null) {
        break missingId;
      }

      id = R.id.periode_tv;
      TextView periodeTv = ViewBindings.findChildViewById(rootView, id);
      if (periodeTv == null) {
        break missingId;
      }

      id = R.id.previewLl;
      LinearLayout previewLl = ViewBindings.findChildViewById(rootView, id);
      if (previewLl == null) {
        break missingId;
      }

      id = R.id.previewPrint;
      // Looked up as a ScrollView; if the layout used another type under previewPrint, the
      // assignment throws ClassCastException instead of taking the missing-ID path.
      ScrollView previewPrint = ViewBindings.findChildViewById(rootView, id);
      if (previewPrint == null) {
        break missingId;
      }

      id = R.id.shared;
      MaterialButton shared = ViewBindings.findChildViewById(rootView, id);
      if (shared == null) {
        break missingId;
      }

      id = R.id.tanggal;
      TextView tanggal = ViewBindings.findChildViewById(rootView, id);
      if (tanggal == null) {
        break missingId;
      }

      id = R.id.tanggal_tv;
      TextView tanggalTv = ViewBindings.findChildViewById(rootView, id);
      if (tanggalTv == null) {
        break missingId;
      }

      id = R.id.tc_harga;
      TextView tcHarga = ViewBindings.findChildViewById(rootView, id);
      if (tcHarga == null) {
        break missingId;
      }

      id = R.id.tc_nama;
      TextView tcNama = ViewBindings.findChildViewById(rootView, id);
      if (tcNama == null) {
        break missingId;
      }

      id = R.id.total_bayar;
      TextView totalBayar = ViewBindings.findChildViewById(rootView, id);
      if (totalBayar == null) {
        break missingId;
      }

      id = R.id.total_bayar_tv;
      TextView totalBayarTv = ViewBindings.findChildViewById(rootView, id);
      if (totalBayarTv == null) {
        break missingId;
      }

      id = R.id.total_tagihan;
      TextView totalTagihan = ViewBindings.findChildViewById(rootView, id);
      if (totalTagihan == null) {
        break missingId;
      }

      id = R.id.total_tagihan_tv;
      TextView totalTagihanTv = ViewBindings.findChildViewById(rootView, id);
      if (totalTagihanTv == null) {
        break missingId;
      }

      id = R.id.total_utang;
      TextView totalUtang = ViewBindings.findChildViewById(rootView, id);
      if (totalUtang == null) {
        break missingId;
      }

      id = R.id.total_utang_tv;
      TextView totalUtangTv = ViewBindings.findChildViewById(rootView, id);
      if (totalUtangTv == null) {
        break missingId;
      }

      id = R.id.txtPrinterStatus;
      TextView txtPrinterStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtPrinterStatus == null) {
        break missingId;
      }

      id = R.id.utang_rv;
      // The last lookup; because the checks run in this order, when several views are absent only
      // the first of them in this sequence is reported.
      RecyclerView utangRv = ViewBindings.findChildViewById(rootView, id);
      if (utangRv == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the cast needs rootView itself to be a
      // RelativeLayout, and any other root type throws ClassCastException.
      return new PreviewUtangBinding((RelativeLayout) rootView, alamat, alamatTv, awal, awal1,
          awal2, back, buttonConnect, buttonPrint, fbutton, head, logoInput, nama, namaTv, periode,
          periodeLay, periodeTv, previewLl, previewPrint, shared, tanggal, tanggalTv, tcHarga,
          tcNama, totalBayar, totalBayarTv, totalTagihan, totalTagihanTv, totalUtang, totalUtangTv,
          txtPrinterStatus, utangRv);
    }
    // Converts the numeric ID into a readable resource name such as "com.zalsato:id/alamat" for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here guarantees that no binding with absent views is ever returned to a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
