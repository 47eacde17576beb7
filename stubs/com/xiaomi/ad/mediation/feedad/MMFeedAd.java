// Stand-in for the Xiaomi mediation SDK: MMFeedAd, a loaded feed (native) ad that the app lays out itself.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.sdk.aa;

import java.util.ArrayList;
import java.util.List;

public class MMFeedAd extends aa {

    public interface FeedAdInteractionListener {
        void onAdClicked(MMFeedAd ad);

        void onAdClosed(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);

        void onAdShown(MMFeedAd ad);
    }

    public interface FeedAdVideoListener {
        void onProgressUpdate(long position, long duration);

        void onVideoCompleted();

        void onVideoError(MMAdError error);

        void onVideoLoaded(int duration);

        void onVideoPause();

        void onVideoResume();

        void onVideoStart();

        void onVolumeChanged(boolean muted);
    }

    public MMFeedAd(String slotId) {
        super(slotId);
    }

    public int getInteractionType() {
        return 0;
    }

    public String getTitle() {
        return "";
    }

    public String getDescription() {
        return "";
    }

    public String getBrand() {
        return "";
    }

    public String getCTAText() {
        return "";
    }

    public MMAdImage getIcon() {
        return null;
    }

    public List<MMAdImage> getImageList() {
        return new ArrayList<>();
    }

    /** 5 is a video ad; the stand-in is a picture ad. */
    public int getPatternType() {
        return 0;
    }

    public View getVideoView(Context context) {
        return new View(context);
    }

    public void destroy() {
    }

    /**
     * Adds a purple 48 dp square to the container (the app's layout params, for the SDK's own logo, go unused),
     * reports the ad shown on the main thread, and reports a click when one of the clickable views is clicked.
     */
    public void registerView(Context context, View adView, ViewGroup container, List<View> clickViews,
                             List<View> creativeViews, FrameLayout.LayoutParams params,
                             final FeedAdInteractionListener listener, FeedAdVideoListener videoListener) {
        View view = new View(context);
        view.setBackgroundColor(0xFF9C27B0);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        container.addView(view, new FrameLayout.LayoutParams(size, size));
        View.OnClickListener click = v -> listener.onAdClicked(this);
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(click);
            }
        }
        if (creativeViews != null) {
            for (View v : creativeViews) {
                v.setOnClickListener(click);
            }
        }
        post(() -> listener.onAdShown(this));
    }
}
