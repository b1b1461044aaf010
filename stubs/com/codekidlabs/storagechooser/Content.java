// Stand-in for storage-chooser (com.codekidlabs.storagechooser): the texts the folder chooser shows.
package com.codekidlabs.storagechooser;

public class Content {
    String createLabel = "Create";
    String internalStorageText = "Internal Storage";
    String cancelLabel = "Cancel";
    String selectLabel = "Select";
    String overviewHeading = "Choose Storage";

    public void setCreateLabel(String text) {
        createLabel = text;
    }

    public void setInternalStorageText(String text) {
        internalStorageText = text;
    }

    public void setCancelLabel(String text) {
        cancelLabel = text;
    }

    public void setSelectLabel(String text) {
        selectLabel = text;
    }

    public void setOverviewHeading(String text) {
        overviewHeading = text;
    }
}
