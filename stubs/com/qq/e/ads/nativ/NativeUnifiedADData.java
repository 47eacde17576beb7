// Stand-in for the Tencent GDT ad SDK (NativeUnifiedADData): one image ad (pattern 1, no app); binding to a view
// reports it exposed and makes the clickable views report clicks; binding a media view adds a purple view to it.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedADData {
    public String title = "";
    public String desc = "";
    public String iconUrl = "";
    public String imgUrl = "";
    public List<String> imgList = new ArrayList<>();
    public int adPatternType = 1;
    public boolean appAd;
    public int appStatus;
    public int progress;
    private NativeADEventListener listener;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickableViews) {
        if (clickableViews != null) {
            for (View v : clickableViews) {
                v.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onADClicked();
                    }
                });
            }
        }
        // Exposure fires on the next main-thread turn whether or not the ad is on screen; the GDT
        // SDK waits until it is seen.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onADExposed();
            }
        });
    }

    /**
     * The video option and media listener are ignored and no video plays, unlike the GDT SDK.
     */
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener mediaListener) {
        mediaView.removeAllViews();
        View view = new View(mediaView.getContext());
        view.setBackgroundColor(0xFF9C27B0);
        mediaView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void destroy() {
        listener = null;
    }
}
