// Stand-in for FancyGifDialog (com.shashank.sony.fancygifdialoglib): a button callback of the dialog.
package com.shashank.sony.fancygifdialoglib;

public interface FancyGifDialogListener {
    void onClick();
}
