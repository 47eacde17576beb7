/*
 * Performs the click action of a NativeAdView by choosing the first kind of target the view
 * carries. The order is a mini program (secondaryUrl with fallbackUrl), a deep link, a download
 * URL, and then a view intent built from bodyHtml or the subtitle. Afterwards the view's
 * AdClickListener gets onAdClick, or notifyFailed if any step throws.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ads.feed.ui.AdBaseView;
import com.ads.feed.ui.NativeAdView;

import java.util.ArrayList;

public final class NativeAdViewClickTask implements Runnable {

    public final NativeAdView adHolder;

    public NativeAdViewClickTask(NativeAdView owner) {
        adHolder = owner;
    }

    @Override
    public final void run() {
        NativeAdView owner = this.adHolder;
        int currentState = NativeAdView.defaultState;
        try {
            // Both URLs must be non-empty for the mini program path; otherwise the deep link is
            // tried next.
            if (!TextUtils.isEmpty(owner.secondaryUrl) && !TextUtils.isEmpty(owner.fallbackUrl)) {
                AdUtils.launchMiniProgram(owner.getContext(), owner.secondaryUrl, owner.fallbackUrl, "");
            } else if (!TextUtils.isEmpty(owner.deepLink)) {
                // With skipEnabled, the deep link is started directly as a new-task, single-top
                // intent. Otherwise AdBaseView.openDeepLink handles it.
                if (owner.skipEnabled) {
                    Intent intent = new Intent(AdUtils.xorToString(new byte[]{}, new byte[]{}), Uri.parse(owner.deepLink));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    owner.getContext().startActivity(intent);
                } else {
                    AdBaseView.openDeepLink(owner.getContext(), owner.deepLink);
                }
            } else if (!TextUtils.isEmpty(owner.clickUrl)) {
                Context ctx = owner.getContext();
                String dynamicUrl = owner.clickUrl;
                String pkgName = owner.subtitle;
                long dur = owner.duration;

                // pendingDownloads is locked during the check and the add, so each package name
                // gets one download task. A second click for a package already listed only queues
                // a no-op on the main handler.
                ArrayList<String> sync = AdDownloader.pendingDownloads;
                synchronized (sync) {
                    if (!sync.contains(pkgName)) {
                        sync.add(pkgName);
                        AdDownloader.executor.execute(new ApkVerifyTask(ctx, dynamicUrl, pkgName, dur));
                    } else {
                        AdDownloader.mainHandler.post(new NoOpRunnable());
                    }
                }
            } else {
                String deeplink = owner.bodyHtml;

                if (TextUtils.isEmpty(deeplink) && !TextUtils.isEmpty(owner.subtitle)) {
                    // Without bodyHtml, the URI is the subtitle placed after a decoded prefix.
                    deeplink = AdUtils.xorToString(new byte[]{}, new byte[]{}) + owner.subtitle;
                }
                if (!TextUtils.isEmpty(deeplink)) {

                    Uri deepLinkUri = Uri.parse(deeplink);
                    Intent updateIntent = new Intent(AdUtils.xorToString(new byte[]{}, new byte[]{}), deepLinkUri);

                    // A non-empty extraText restricts the intent to that package.
                    if (!TextUtils.isEmpty(owner.extraText)) {
                        updateIntent.setPackage(owner.extraText);
                    }

                    owner.getContext().startActivity(updateIntent);

                }
            }
            // onAdClick runs after every path that did not throw, including the last branch when
            // it found no URI.
            AdClickListener listener = owner.adInfo;
            if (listener != null) {
                listener.onAdClick();
            }

        } catch (Throwable t) {
            // Any failure, such as startActivity finding no matching activity, is answered with
            // notifyFailed instead of onAdClick.
            AdClickListener listener = owner.adInfo;
            if (listener != null) {
                t.getMessage();
                listener.notifyFailed();
            }
        }
    }
}
