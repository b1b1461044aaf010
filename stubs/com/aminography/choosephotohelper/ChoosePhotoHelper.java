// Stand-in for ChoosePhotoHelper (com.aminography.choosephotohelper): starts the system image picker and returns the picked image as a file path.
package com.aminography.choosephotohelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.aminography.choosephotohelper.callback.ChoosePhotoCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ChoosePhotoHelper {
    private static final int REQUEST_PICK = 0x7c01;

    private final Fragment fragment;
    private final boolean alwaysShowRemoveOption;
    private final ChoosePhotoCallback<String> callback;

    private ChoosePhotoHelper(Fragment fragment, boolean alwaysShowRemoveOption, ChoosePhotoCallback<String> callback) {
        this.fragment = fragment;
        this.alwaysShowRemoveOption = alwaysShowRemoveOption;
        this.callback = callback;
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }

    public void showChooser() {
        if (!alwaysShowRemoveOption) {
            pick();
            return;
        }
        new AlertDialog.Builder(fragment.requireContext())
                .setItems(new CharSequence[]{"Pilih dari Galeri", "Hapus Foto"}, (d, which) -> {
                    if (which == 0) pick();
                    else callback.onChoose(null);
                })
                .show();
    }

    private void pick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        fragment.startActivityForResult(intent, REQUEST_PICK);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) return;
        Context context = fragment.requireContext();
        Uri uri = data.getData();
        File file = new File(context.getFilesDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } catch (Exception e) {
            return;
        }
        callback.onChoose(file.getAbsolutePath());
    }

    /** No permission is asked: the system picker needs none. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** Nothing is pending between calls, so there is no state to keep. */
    public void onSaveInstanceState(Bundle outState) {
    }

    public static class Builder {
        private final Fragment fragment;
        private boolean alwaysShowRemoveOption;

        Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        /** Results come back as absolute file paths. */
        public Builder asFilePath() {
            return this;
        }

        public Builder withState(Bundle state) {
            return this;
        }

        public Builder alwaysShowRemoveOption(boolean show) {
            alwaysShowRemoveOption = show;
            return this;
        }

        public ChoosePhotoHelper build(ChoosePhotoCallback<String> callback) {
            return new ChoosePhotoHelper(fragment, alwaysShowRemoveOption, callback);
        }
    }
}
