// Stand-in for richlinkpreview (io.github.ponnamkarthik): keeps the application context for the link views.
package io.github.ponnamkarthik.richlinkpreview;

import android.content.Context;

public final class RickLinkPreviewSdk {
    static Context context;

    private RickLinkPreviewSdk() {}

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
