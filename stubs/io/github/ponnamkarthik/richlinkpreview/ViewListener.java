// Stand-in for richlinkpreview (io.github.ponnamkarthik): result of loading a link preview.
package io.github.ponnamkarthik.richlinkpreview;

public interface ViewListener {
    void onSuccess(boolean status);

    void onError(Exception e);
}
