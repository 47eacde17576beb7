/*
 * Handles the outcome of a feed ad load. On failure it posts an error result and reports event 3.
 * On success it takes the first ad, resolves the position id, title and package details, and
 * releases whatever ad the AdManager owner was showing. It then binds the new ad into a
 * DraggableFeedAdView and shows it in an ActivityPopupWindow placed from the top-left corner. The
 * owner holds the current ad, window and placement between loads, which is why releaseAd must run
 * before they are replaced.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.android.gs.mi.AdCallback;
import com.ads.feed.ui.DraggableFeedAdView;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.List;

public final class FeedAdLoadListener extends FeedAdListenerBase {

    /**
     * Shared holder of the displayed feed ad, its popup window and its placement view, which are
     * replaced on each successful load.
     */
    public final AdManager owner;
    public final String slotId;
    public final String slotName;
    public final int width;
    public final int height;
    public final AdCallback callback;
    public final Activity activity;
    /**
     * True when the package id read from the ad's details is installed on the device.
     */
    public boolean appInstalled = false;
    public String title;
    public String adId;
    /**
     * Starts as the constructor's tag. A successful load overwrites it with codeId, or with the ad
     * config's position id.
     */
    public String positionId;
    public boolean reported;
    public boolean exposed;
    public boolean selectedReported;
    public boolean splashScheduled;

    public FeedAdLoadListener(AdManager owner, String tag, AdCallback callback,
                              Activity activity, String slotId, String slotName,
                              int width, int height) {
        this.owner = owner;
        this.callback = callback;
        this.activity = activity;
        this.slotId = slotId;
        this.slotName = slotName;
        this.width = width;
        this.height = height;
        this.positionId = tag;
        this.reported = false;
        this.exposed = false;
        this.selectedReported = false;
        this.splashScheduled = false;
    }

    @Override
    public final void onFeedAdLoadError(MMAdError error) {
        AdUtils.postResultWithMessage(callback, error.externalErrorCode, 3, owner.mainHandler);
        owner.reportAdEvent(activity, codeId, "", "", slotId, slotName,
                3, AdUtils.formatAdError(error, ""));
    }

    @Override
    public final void onFeedAdLoaded(List<MMFeedAd> ads) {
        // Only the first ad is used. A null or empty list is handled as a load failure.
        MMFeedAd ad = (ads != null && ads.size() > 0) ? ads.get(0) : null;

        // An expired ad is rejected only while owner.pausedFlag is set. The failure report carries
        // whatever title and adId earlier loads left in the fields.
        if (ad == null || (owner.pausedFlag && ad.isExpired())) {
            owner.notifyCallbackFailure(callback, 3);
            owner.reportAdEvent(activity, codeId, title, adId, slotId, slotName, 3, "");
            return;
        }

        positionId = codeId;
        // With nativeFlag on and a config present, the config's position id replaces codeId.
        if (owner.nativeFlag && ad.getConfig() != null) {
            positionId = ad.getConfig().adPositionId;
        }

        // Read title and app info from the loaded ad
        Object feedDetail = AdHelper.getFeedAdInfo(ad);
        if (feedDetail != null) {
            title = AdHelper.stringOrEmpty(feedDetail);
            adId = AdHelper.stringOf(feedDetail);
            appInstalled = AdSdkUtils.isPackageInstalled(activity, adId);
            // The detail object is reported only when ads are enabled and frequency rule 9 passes
            // for the owner's userKey.
            if (owner.isAdEnabled() && owner.checkFrequencyRule(9, owner.userKey, true)) {
                AdManager.reportObjectEvent(owner, feedDetail);
            }
        }

        String info = ad.getDspName()
                + AdUtils.xorToString(new byte[0], new byte[0])
                + ad.getWeight();
        int interactionType = ad.getInteractionType();

        // Falls back to the ad's own title when the detail was missing or gave an empty title.
        if (TextUtils.isEmpty(title)) {
            title = ad.getTitle();
        }

        // Passing true destroys the previous feed ad as well as its window and placement, before
        // owner.feedAdA is overwritten below.
        releaseAd(true);

        DraggableFeedAdView placement = new DraggableFeedAdView(activity);
        // The interaction listener gets this load listener, plus the DSP name and weight info and
        // the interaction type.
        placement.bindFeedAd(ad, new FeedAdListenerProxy(new FeedAdListener(this, info, interactionType)),
                new FeedAdBindCallback(this));

        owner.feedAdA = ad;
        owner.feedIconWindow = new ActivityPopupWindow(activity, width, height);
        ActivityPopupWindow pw = owner.feedIconWindow;
        pw.dialogHolder = placement;
        // Dragging the placement runs the window's dismiss runnable.
        placement.setDragListener(pw.dismissRunnable);
        pw.setContentView(pw.dialogHolder);

        // The position is computed only while either coordinate is still negative. The vertical
        // offset is a quarter of the visible height. The horizontal position is the width minus 14
        // dp and 65 dp: a 1080 px frame where these come to 42 and 195 px gives x = 843.
        if (pw.gravity < 0 || pw.offset < 0) {
            Rect rect = new Rect();
            pw.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int screenWidth = rect.width();
            int statusBarHeight = rect.height();
            DisplayMetrics metrics = new DisplayMetrics();
            pw.activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            // An empty visible frame, for example before layout, falls back to the display's real
            // metrics.
            if (screenWidth <= 0) {
                screenWidth = metrics.widthPixels;
            }
            if (statusBarHeight <= 0) {
                statusBarHeight = metrics.heightPixels;
            }
            pw.offset = statusBarHeight / 4;
            pw.gravity = screenWidth - AdUtils.dpToPx(pw.activity, 14.0f)
                    - AdUtils.dpToPx(pw.activity, 65.0f);
        }

        // 51 is Gravity.TOP | Gravity.LEFT (48 | 3), so gravity and offset act as x and y from the
        // top-left corner.
        pw.showAtLocation(pw.activity.getWindow().getDecorView(), 51, pw.gravity, pw.offset);
        // Kept on the owner so the next releaseAd can detach it.
        owner.adPlacement = placement;
    }

    /**
     * Window and placement teardown share one try block, so a throw while dismissing skips the
     * placement removal. A field is nulled only after its own teardown succeeds. When
     * destroyFeedAd is false, the loaded ad stays alive.
     */
    public final void releaseAd(boolean destroyFeedAd) {
        try {
            if (owner.feedIconWindow != null) {
                owner.feedIconWindow.dismissAndUnregister();
                owner.feedIconWindow = null;
            }
            if (owner.adPlacement != null) {
                AdManager.removeFromParent(owner.adPlacement);
                owner.adPlacement = null;
            }
        } catch (Throwable t) {
            // suppress
        }
        if (destroyFeedAd) {
            try {
                if (owner.feedAdA != null) {
                    owner.feedAdA.destroy();
                    owner.feedAdA = null;
                }
            } catch (Throwable t) {
                // suppress
            }
        }
    }
}
