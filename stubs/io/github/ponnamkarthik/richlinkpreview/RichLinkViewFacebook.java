// Stand-in for richlinkpreview (io.github.ponnamkarthik): link preview used for Facebook/YouTube links.
package io.github.ponnamkarthik.richlinkpreview;

import android.content.Context;
import android.util.AttributeSet;

public class RichLinkViewFacebook extends RichLinkView {
    public RichLinkViewFacebook(Context context) {
        super(context);
    }

    public RichLinkViewFacebook(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
