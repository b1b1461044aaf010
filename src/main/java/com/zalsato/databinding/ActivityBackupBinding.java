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
import com.google.android.material.button.MaterialButton;

/**
 * Typed access to the views of activity_backup. The layout root must be a LinearLayout or the cast
 * in bind fails.
 */
public final class ActivityBackupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton backup;

  @NonNull
  public final LinearLayout backupLl;

  @NonNull
  public final TextView folderSum;

  @NonNull
  public final MaterialButton restore;

  @NonNull
  public final LinearLayout restoreLl;

  @NonNull
  public final MaterialButton selectFolder;

  private ActivityBackupBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton backup,
      @NonNull LinearLayout backupLl, @NonNull TextView folderSum, @NonNull MaterialButton restore,
      @NonNull LinearLayout restoreLl, @NonNull MaterialButton selectFolder) {
    this.rootView = rootView;
    this.backup = backup;
    this.backupLl = backupLl;
    this.folderSum = folderSum;
    this.restore = restore;
    this.restoreLl = restoreLl;
    this.selectFolder = selectFolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters. Attaching then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.backup;
      MaterialButton backup = ViewBindings.findChildViewById(rootView, id);
      if (backup == null) {
        break missingId;
      }

      id = R.id.backup_ll;
      LinearLayout backupLl = ViewBindings.findChildViewById(rootView, id);
      if (backupLl == null) {
        break missingId;
      }

      id = R.id.folder_sum;
      TextView folderSum = ViewBindings.findChildViewById(rootView, id);
      if (folderSum == null) {
        break missingId;
      }

      id = R.id.restore;
      MaterialButton restore = ViewBindings.findChildViewById(rootView, id);
      if (restore == null) {
        break missingId;
      }

      id = R.id.restore_ll;
      LinearLayout restoreLl = ViewBindings.findChildViewById(rootView, id);
      if (restoreLl == null) {
        break missingId;
      }

      id = R.id.select_folder;
      MaterialButton selectFolder = ViewBindings.findChildViewById(rootView, id);
      if (selectFolder == null) {
        break missingId;
      }

      return new ActivityBackupBinding((LinearLayout) rootView, backup, backupLl, folderSum,
          restore, restoreLl, selectFolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
