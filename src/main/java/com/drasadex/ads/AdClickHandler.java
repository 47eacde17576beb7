/*
 * Runs the click action for a native ad card and picks one route from the card's fields. If both
 * landingUrl and deepLink are set, it launches a mini program. If clickUrl is empty, it either
 * queues an app download keyed by category (when appId is set) or starts an intent for a video or
 * category URL. Otherwise it opens clickUrl, either through a direct intent or through
 * AdBaseView.openUrl, depending on muted. A route that returns normally reports a click to adInfo,
 * and any Throwable reports a failure instead.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ads.feed.ui.AdBaseView;
import com.ads.feed.ui.NativeAdCard;

import java.util.ArrayList;

public final class AdClickHandler implements Runnable {
    public final NativeAdCard adView;

    public AdClickHandler(NativeAdCard adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        Intent intent;
        NativeAdCard card = this.adView;
        int mode = NativeAdCard.DEFAULT_MODE;
        try {
            if (!TextUtils.isEmpty(card.landingUrl) && !TextUtils.isEmpty(card.deepLink)) {
                AdUtils.launchMiniProgram(card.getContext(), card.landingUrl, card.deepLink, card.trackingUrl);
            } else if (TextUtils.isEmpty(card.clickUrl)) {
                if (!TextUtils.isEmpty(card.appId)) {
                    Context context = card.getContext();
                    String appId = card.appId;
                    String category = card.category;
                    long timestamp = card.timestamp;
                    ArrayList<String> pending = AdDownloader.pendingDownloads;
                    // skip when the same entry is already being handled
                    synchronized (pending) {
                        if (pending.contains(category)) {
                            AdDownloader.mainHandler.post(new NoOpRunnable());
                        } else {
                            // The category is added before the task is queued, so a second click
                            // that arrives while verification runs takes the NoOpRunnable branch.
                            pending.add(category);
                            AdDownloader.executor.execute(new ApkVerifyTask(context, appId, category, timestamp));
                        }
                    }
                } else {
                    String url = card.videoUrl;
                    // When videoUrl is empty, a fallback URL is built by appending category to a
                    // prefix from AdUtils; if both are empty, no activity starts, yet onAdClick
                    // still fires below.
                    if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(card.category)) {
                        url = AdUtils.xorToString(new byte[]{}, new byte[]{}) + card.category;
                    }
                    if (!TextUtils.isEmpty(url)) {
                        Uri uri = Uri.parse(url);
                        intent = new Intent(AdUtils.xorToString(new byte[]{}, new byte[]{}), uri);
                        // When actionText is present, it pins the intent to that package.
                        if (!TextUtils.isEmpty(card.actionText)) {
                            intent.setPackage(card.actionText);
                        }
                        card.getContext().startActivity(intent);
                    }
                }
            } else if (card.muted) {
                intent = new Intent(AdUtils.xorToString(new byte[]{}, new byte[]{}), Uri.parse(card.clickUrl));
                // NEW_TASK lets startActivity work from a non-Activity context; SINGLE_TOP reuses
                // an instance already on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                card.getContext().startActivity(intent);
            } else {
                AdBaseView.openUrl(card.getContext(), card.clickUrl);
            }
            // This is reached by every route that did not throw, including the download branch,
            // whose work runs later on the executor.
            AdClickAction adInfo = card.adInfo;
            if (adInfo != null) {
                adInfo.onAdClick();
            }
        } catch (Throwable e) {
            // startActivity throws when no activity can handle the intent, so an unresolvable URL
            // also ends here.
            if (card.adInfo != null) {
                card.adInfo.onAdFailed();
            }
        }
    }
}
