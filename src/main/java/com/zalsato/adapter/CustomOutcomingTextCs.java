package com.zalsato.adapter;

import android.os.Handler;
import android.os.Looper;
import android.util.Patterns;
import android.view.View;
import android.widget.LinearLayout;

import androidx.preference.PreferenceManager;

import com.zalsato.R;
import com.zalsato.base.MyMessage;
import com.kantek.xmppsdk.utils.AppLog;
import com.stfalcon.chatkit.messages.MessageHolders;

import io.github.ponnamkarthik.richlinkpreview.RichLinkView;
import io.github.ponnamkarthik.richlinkpreview.RichLinkViewFacebook;
import io.github.ponnamkarthik.richlinkpreview.RichLinkViewTelegram;
import io.github.ponnamkarthik.richlinkpreview.ViewListener;

import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Matcher;

/**
 * View holder for outgoing customer-service text, with the same link-preview rules as incoming Cs rows.
 */
public class CustomOutcomingTextCs extends MessageHolders.OutcomingTextMessageViewHolder<MyMessage> {

    private final RichLinkViewFacebook linkViewFb;
    private final RichLinkView linkView;
    private final RichLinkViewTelegram linkViewTele;
    private final LinearLayout linkViewlay;
    private int bindGeneration;

    public CustomOutcomingTextCs(View itemView, Object payload) {
        super(itemView, payload);
        linkViewFb = itemView.findViewById(R.id.linkViewFb);
        linkView = itemView.findViewById(R.id.linkView);
        linkViewTele = itemView.findViewById(R.id.linkViewTele);
        linkViewlay = itemView.findViewById(R.id.linkView_lay);
    }

    @Override
    public void onBind(MyMessage message) {
        super.onBind(message);

        time.setText(time.getText());

        // Throws NullPointerException if the message has no text.
        String text = Objects.requireNonNull(message.getText());

        // Holders are reused, so the container is shown again here because an earlier bind may
        // have hidden it.
        linkViewlay.setVisibility(View.VISIBLE);
        linkViewFb.setVisibility(View.GONE);
        linkViewTele.setVisibility(View.GONE);
        linkView.setVisibility(View.GONE);
        final int bind = ++bindGeneration;
        ArrayList<String> urls;
        ArrayList<String> blackwhitelistfb = new ArrayList<>();
        ArrayList<String> blackwhitelisttel = new ArrayList<>();

        urls = extractLinks(text);

        blackwhitelistfb.add("youtube");
        blackwhitelistfb.add("facebook");
        blackwhitelisttel.add("telegram");
        blackwhitelisttel.add("t.me");

        // This shares the "showLinkCs" key with incoming Cs rows, so one setting controls
        // previews in both directions.
        boolean showlinkprev = PreferenceManager.getDefaultSharedPreferences(itemView.getContext()).getBoolean("showLinkCs", true);
        if (urls.size() > 0 && showlinkprev) {
            for (String s : urls) {
                if (!s.startsWith("http")) {
                    s = "https://" + s;
                }
                // The Facebook-style list is checked before the Telegram list. A later URL of the
                // same kind calls setLink again on the same view.
                if (containsKeyword(s, blackwhitelistfb)) {

                    linkViewFb.setVisibility(View.VISIBLE);
                    linkViewFb.setLink(s, new ViewListener() {
                        @Override
                        public void onSuccess(boolean status) {

                        }

                        @Override
                        public void onError(Exception e) {
                            // Posting to the main looper keeps the view change on the UI thread.
                            // One failed URL hides the whole container.
                            new Handler(Looper.getMainLooper()).post(() -> {
                                if (bind == bindGeneration) linkViewlay.setVisibility(View.GONE);
                            });
                        }
                    });

                } else if (containsKeyword(s, blackwhitelisttel)) {

                    linkViewTele.setVisibility(View.VISIBLE);
                    linkViewTele.setLink(s, new ViewListener() {
                        @Override
                        public void onSuccess(boolean status) {

                        }

                        @Override
                        public void onError(Exception e) {
                            new Handler(Looper.getMainLooper()).post(() -> {
                                if (bind == bindGeneration) linkViewlay.setVisibility(View.GONE);
                            });
                        }
                    });

                } else {

                    linkView.setVisibility(View.VISIBLE);
                    linkView.setLink(s, new ViewListener() {
                        @Override
                        public void onSuccess(boolean status) {

                        }

                        @Override
                        public void onError(Exception e) {
                            new Handler(Looper.getMainLooper()).post(() -> {
                                if (bind == bindGeneration) linkViewlay.setVisibility(View.GONE);
                            });
                        }
                    });

                }
            }
        } else {
            linkViewlay.setVisibility(View.GONE);
        }

    }


    private ArrayList<String> extractLinks(String text) {
        ArrayList<String> links = new ArrayList<>();
        Matcher m = Patterns.WEB_URL.matcher(text);
        while (m.find()) {
            String url = m.group();
            // Matches of 8 characters or fewer, such as "t.me/abc", are dropped but still logged.
            if (url.length() > 8) {
                links.add(url);
            }
            AppLog.d(url);
        }
        return links;
    }

    private boolean containsKeyword(String line, ArrayList<String> keywords) {
        for (String wd : keywords) {
            if (wd != null && !wd.isEmpty()) {
                // Case-insensitive substring test over the whole URL, skipping null or empty
                // keywords.
                if (line.toLowerCase().contains(wd.toLowerCase())) {
                    return true;
                }
            }
        }
        return false;

    }

}
