// Stand-in for ChoosePhotoHelper (com.aminography.choosephotohelper): receives the chosen photo (null when removed).
package com.aminography.choosephotohelper.callback;

public interface ChoosePhotoCallback<T> {
    void onChoose(T photo);
}
