// Stand-in for richlinkpreview (io.github.ponnamkarthik): fetches a page with jsoup and shows its title, description and address.
package io.github.ponnamkarthik.richlinkpreview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class RichLinkView extends LinearLayout {
    private final TextView title;
    private final TextView description;
    private final TextView address;
    private String link;

    public RichLinkView(Context context) {
        this(context, null);
    }

    public RichLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        description = new TextView(context);
        address = new TextView(context);
        addView(title);
        addView(description);
        addView(address);
        setOnClickListener(v -> {
            if (link != null) {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    public void setLink(String url, ViewListener listener) {
        link = url;
        address.setText(url);
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Document doc = Jsoup.connect(url).timeout(10000).get();
                String t = meta(doc, "og:title", doc.title());
                String d = meta(doc, "og:description", meta(doc, "description", ""));
                main.post(() -> {
                    if (!url.equals(link)) return;
                    title.setText(t);
                    description.setText(d);
                    listener.onSuccess(true);
                });
            } catch (Exception e) {
                main.post(() -> listener.onError(e));
            }
        }).start();
    }

    private static String meta(Document doc, String name, String fallback) {
        Element e = doc.selectFirst("meta[property=" + name + "], meta[name=" + name + "]");
        return e != null ? e.attr("content") : fallback;
    }
}
