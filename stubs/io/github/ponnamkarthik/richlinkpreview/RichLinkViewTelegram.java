// Stand-in for richlinkpreview (io.github.ponnamkarthik): link preview used for Telegram links.
package io.github.ponnamkarthik.richlinkpreview;

import android.content.Context;
import android.util.AttributeSet;

public class RichLinkViewTelegram extends RichLinkView {
    public RichLinkViewTelegram(Context context) {
        super(context);
    }

    public RichLinkViewTelegram(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
