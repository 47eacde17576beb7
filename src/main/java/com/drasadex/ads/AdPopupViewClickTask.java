/*
 * Routes a click on a popup ad to a single action, chosen by which of the view's fields are
 * filled, in this order. Both bannerUrl and appPackage set launches a mini program. Otherwise
 * videoUrl is opened, then mediaUrl starts an ApkVerifyTask on AdDownloader's executor, and
 * finally a view intent is built from actionUrl or adTitle. After the chosen action, the ad's
 * click callback fires if adInfo is set. Any Throwable from the whole sequence, including a failed
 * activity start, is swallowed, so a click never propagates an exception.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ads.feed.ui.AdBaseView;
import com.ads.feed.ui.AdPopupView;

import java.util.ArrayList;

/**
 * Processes the click action on an ad popup view.
 */
public final class AdPopupViewClickTask implements Runnable {

    public final AdPopupView view;

    public AdPopupViewClickTask(AdPopupView view) {
        this.view = view;
    }

    @Override
    public void run() {
        AdPopupView v = view;
        int zeroCode = AdPopupView.ZERO_CODE;
        try {
            if (!TextUtils.isEmpty(v.bannerUrl) && !TextUtils.isEmpty(v.appPackage)) {
                AdUtils.launchMiniProgram(v.getContext(), v.bannerUrl, v.appPackage, v.downloadText);
            } else if (!TextUtils.isEmpty(v.videoUrl)) {
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the view's context is not an
                // Activity.
                if (v.skipEnabled) {
                    Intent intent = new Intent(AdUtils.xorToString(new byte[]{}, new byte[]{}),
                            Uri.parse(v.videoUrl));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    v.getContext().startActivity(intent);
                } else {
                    AdBaseView.openUrl(v.getContext(), v.videoUrl);
                }
            } else if (!TextUtils.isEmpty(v.mediaUrl)) {
                Context context = v.getContext();
                String mediaUrl = v.mediaUrl;
                String adTitle = v.adTitle;
                long adId = v.adId;
                // The key is the ad title, not mediaUrl, so two ads with the same title but
                // different URLs count as one download.
                ArrayList activeDownloads = AdDownloader.pendingDownloads;
                // A download already running for the same key is not started twice.
                synchronized (activeDownloads) {
                    if (activeDownloads.contains(adTitle)) {
                        // A repeated click only posts a NoOpRunnable to the main handler and
                        // queues nothing.
                        AdDownloader.mainHandler.post(new NoOpRunnable());
                    } else {
                        // Adding the title under the same lock as the check keeps two concurrent
                        // clicks from both queuing a task for one title.
                        activeDownloads.add(adTitle);
                        AdDownloader.executor.execute(new ApkVerifyTask(context, mediaUrl, adTitle, adId));
                    }
                }
            } else {
                String url = v.actionUrl;
                // adTitle is appended to a fixed prefix only when actionUrl is empty. If both are
                // empty, no intent is started.
                if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(v.adTitle)) {
                    url = AdUtils.xorToString(new byte[]{}, new byte[]{}) + v.adTitle;
                }
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(AdUtils.xorToString(new byte[]{}, new byte[]{}), uri);
                    // clickUrl is used as the target package name, which limits the intent to that
                    // app. When it is empty, the system picks the handler.
                    if (!TextUtils.isEmpty(v.clickUrl)) {
                        intent.setPackage(v.clickUrl);
                    }
                    v.getContext().startActivity(intent);
                }
            }
            // This runs after every branch, even when nothing was opened. It is skipped if an
            // earlier step threw, because the catch covers the whole block.
            if (v.adInfo != null) {
                v.adInfo.onAdClick();
            }
        } catch (Throwable ignored) {
        }
    }
}
