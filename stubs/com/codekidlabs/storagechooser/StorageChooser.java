// Stand-in for storage-chooser (com.codekidlabs.storagechooser): a dialog that walks the storage folders and returns the chosen one.
package com.codekidlabs.storagechooser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StorageChooser {
    public interface OnSelectListener {
        void onSelect(String path);
    }

    /** Colours of the chooser; entry 6 colours its heading. */
    public static class Theme {
        private int[] scheme = {Color.WHITE, Color.BLACK, Color.DKGRAY, Color.WHITE, Color.BLACK, Color.GRAY,
                0xFF2196F3, Color.WHITE};

        public Theme(Context context) {
        }

        public int[] getDefaultScheme() {
            return scheme.clone();
        }

        public void setScheme(int[] scheme) {
            this.scheme = scheme;
        }
    }

    public static class Builder {
        private Activity activity;
        private Theme theme;
        private Content content = new Content();
        private boolean allowAddFolder;

        public Builder withActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder withFragmentManager(FragmentManager manager) {
            return this;
        }

        public Builder withMemoryBar(boolean show) {
            return this;
        }

        public Builder allowCustomPath(boolean allow) {
            return this;
        }

        /** Only "dir" (choose a folder) is offered. */
        public Builder setType(String type) {
            return this;
        }

        public Builder setTheme(Theme theme) {
            this.theme = theme;
            return this;
        }

        public Builder withContent(Content content) {
            this.content = content;
            return this;
        }

        public Builder allowAddFolder(boolean allow) {
            allowAddFolder = allow;
            return this;
        }

        public StorageChooser build() {
            return new StorageChooser(this);
        }
    }

    private final Builder config;
    private OnSelectListener listener;

    private StorageChooser(Builder config) {
        this.config = config;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        open(Environment.getExternalStorageDirectory());
    }

    private void open(File dir) {
        Content c = config.content;
        List<File> subDirs = new ArrayList<>();
        File[] files = dir.listFiles(File::isDirectory);
        if (files != null) subDirs.addAll(Arrays.asList(files));
        subDirs.sort((a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        File root = Environment.getExternalStorageDirectory();
        boolean atRoot = dir.equals(root);
        List<String> names = new ArrayList<>();
        if (!atRoot) names.add("..");
        for (File f : subDirs) names.add(f.getName());

        TextView heading = new TextView(config.activity);
        heading.setPadding(32, 32, 32, 16);
        heading.setText(c.overviewHeading + "\n" + (atRoot ? c.internalStorageText : dir.getAbsolutePath()));
        if (config.theme != null && config.theme.scheme.length > 6) heading.setTextColor(config.theme.scheme[6]);

        AlertDialog.Builder dialog = new AlertDialog.Builder(config.activity)
                .setCustomTitle(heading)
                .setItems(names.toArray(new String[0]), (d, which) -> {
                    if (!atRoot && which == 0) open(dir.getParentFile());
                    else open(subDirs.get(atRoot ? which : which - 1));
                })
                .setPositiveButton(c.selectLabel, (d, w) -> {
                    if (listener != null) listener.onSelect(dir.getAbsolutePath());
                })
                .setNegativeButton(c.cancelLabel, null);
        if (config.allowAddFolder) {
            dialog.setNeutralButton(c.createLabel, (d, w) -> askNewFolder(dir));
        }
        dialog.show();
    }

    private void askNewFolder(File dir) {
        EditText name = new EditText(config.activity);
        new AlertDialog.Builder(config.activity)
                .setTitle(config.content.createLabel)
                .setView(name)
                .setPositiveButton(config.content.createLabel, (d, w) -> {
                    File made = new File(dir, name.getText().toString().trim());
                    open(made.mkdirs() || made.isDirectory() ? made : dir);
                })
                .setNegativeButton(config.content.cancelLabel, (d, w) -> open(dir))
                .show();
    }
}
