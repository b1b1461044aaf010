/*
 * Binds an incoming text message in a list where avatars are never shown. The online indicator
 * appears only on the first message of an author's run and is coloured by the sender's online
 * flag. Link previews are built from URLs found in the text, routed by keyword to a
 * Facebook-style, Telegram or plain preview view, and gated by the "showLinkCs" preference. A
 * failed preview hides the whole preview container, but only if the holder still shows the message
 * that made the request. Dates are shown as a time for today and as date plus time otherwise.
 */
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
import com.stfalcon.chatkit.utils.DateFormatter;

import io.github.ponnamkarthik.richlinkpreview.RichLinkView;
import io.github.ponnamkarthik.richlinkpreview.RichLinkViewFacebook;
import io.github.ponnamkarthik.richlinkpreview.RichLinkViewTelegram;
import io.github.ponnamkarthik.richlinkpreview.ViewListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.regex.Matcher;

public class CustomIncomingTextCs extends MessageHolders.IncomingTextMessageViewHolder<MyMessage> implements DateFormatter.Formatter {
    /**
     * Pattern for dates that are not today: day/month/two-digit year followed by 24-hour time.
     */
    public SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yy HH:mm");
    public SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    private final View onlineIndicator;
    private final RichLinkViewFacebook linkViewFb;
    private final RichLinkView linkView;
    private final RichLinkViewTelegram linkViewTele;
    private final LinearLayout linkViewlay;
    /**
     * Holds the message currently bound to this reused holder. Asynchronous error callbacks check
     * it by reference before touching the layout.
     */
    private MyMessage boundMessage;

    public CustomIncomingTextCs(View itemView, Object payload) {
        super(itemView, payload);
        onlineIndicator = itemView.findViewById(R.id.onlineIndicator);
        linkViewFb = itemView.findViewById(R.id.linkViewFb);
        linkView = itemView.findViewById(R.id.linkView);
        linkViewTele = itemView.findViewById(R.id.linkViewTele);
        linkViewlay = itemView.findViewById(R.id.linkView_lay);

    }

    @Override
    public void onBind(MyMessage message) {
        super.onBind(message);

        // Both the user and, further down, the text must be non-null, or requireNonNull throws.
        if (Objects.requireNonNull(message.getUser()).isOnline()) {
            onlineIndicator.setBackgroundResource(R.drawable.shape_bubble_online);
        } else {
            onlineIndicator.setBackgroundResource(R.drawable.shape_bubble_offline);
        }

        // if message is in the sequence of messages from one author, hide the online indicator of this message
        if (isContinuous()) {
            // The avatar is GONE in both branches. Only the indicator depends on whether this
            // message continues a run.
            userAvatar.setVisibility(View.GONE);
            onlineIndicator.setVisibility(View.GONE);
        } else {
            userAvatar.setVisibility(View.GONE);
            onlineIndicator.setVisibility(View.VISIBLE);
        }

        String text = Objects.requireNonNull(message.getText());

        // The container is made visible and the three previews hidden before any routing. Without
        // this reset, views left visible by a previous message would remain on screen.
        this.linkViewlay.setVisibility(View.VISIBLE);
        boundMessage = message;
        linkViewFb.setVisibility(View.GONE);
        linkViewTele.setVisibility(View.GONE);
        linkView.setVisibility(View.GONE);
        ArrayList<String> urls;
        ArrayList<String> blackwhitelistfb = new ArrayList<>();
        ArrayList<String> blackwhitelisttel = new ArrayList<>();

        urls = extractLinks(text);

        blackwhitelistfb.add("youtube");
        blackwhitelistfb.add("facebook");
        blackwhitelisttel.add("telegram");
        blackwhitelisttel.add("t.me");

        // This key defaults to true and is separate from the one used by other chat rows, so this
        // list can be toggled on its own.
        boolean showlinkprev = PreferenceManager.getDefaultSharedPreferences(itemView.getContext()).getBoolean("showLinkCs", true);
        if (urls.size() > 0 && showlinkprev) {
            for (String s : urls) {
                if (!s.startsWith("http")) {
                    s = "https://" + s;
                }
                // The checks run in order, so the Facebook-style keywords win over the Telegram
                // ones if a URL contains both. A lowercase comparison means "FACEBOOK.com" also
                // matches.
                if (containsKeyword(s, blackwhitelistfb)) {

                    linkViewFb.setVisibility(View.VISIBLE);
                    linkViewFb.setLink(s, new ViewListener() {
                        @Override
                        public void onSuccess(boolean status) {

                        }

                        @Override
                        public void onError(Exception e) {
                            // The error is handled on the main looper, because views may only
                            // change there.
                            new Handler(Looper.getMainLooper()).post(() -> {
                                // If the holder has been rebound since this request, the failure
                                // belongs to an old message and is ignored.
                                if (boundMessage == message) {
                                    linkViewlay.setVisibility(View.GONE);
                                }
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
                                if (boundMessage == message) {
                                    linkViewlay.setVisibility(View.GONE);
                                }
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
                                if (boundMessage == message) {
                                    linkViewlay.setVisibility(View.GONE);
                                }
                            });
                        }
                    });

                }
            }
        } else {
            // Reached with no qualifying URLs or with the preference off, so no preview space is
            // left in the row.
            linkViewlay.setVisibility(View.GONE);
        }

    }

    @Override
    public String format(Date date) {
        // DateFormatter.isToday decides the pattern. A message from today reads like "09:30", and
        // any other day gets the longer sdf1 form.
        if (DateFormatter.isToday(date)) {
            return sdf.format(date);
        } else {
            return sdf1.format(date);
        }
    }

    /**
     * Scans the whole text with Patterns.WEB_URL and keeps each match over 8 characters. Every
     * match, kept or not, is logged.
     */
    private ArrayList<String> extractLinks(String text) {
        ArrayList<String> links = new ArrayList<>();
        Matcher m = Patterns.WEB_URL.matcher(text);
        while (m.find()) {
            String url = m.group();
            if (url.length() > 8) {
                links.add(url);
            }
            AppLog.d(url);
        }
        return links;
    }

    /**
     * Lowercases both sides and returns on the first keyword found as a substring. Null or empty
     * keywords are skipped, and false means none matched.
     */
    private boolean containsKeyword(String line, ArrayList<String> keywords) {
        for (String wd : keywords) {
            if (wd != null && !wd.isEmpty()) {
                if (line.toLowerCase().contains(wd.toLowerCase())) {
                    return true;
                }
            }
        }
        return false;

    }

}
