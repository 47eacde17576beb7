/*
 * Reacts to splash ad events for a SplashHorActivity. A show, the first click and an error are
 * reported through AdConfigHolder.instance with event codes 1, 4 and 3. Dismiss and skip share the
 * activity's wasPaused flag: a call that finds it false only sets it, and a call that finds it
 * true finishes the splash. An error finishes the splash at once.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.content.Context;

import com.mi.mobilead.activity.SplashHorActivity;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

/**
 * 开屏广告交互监听器
 */
public final class SplashAdListener implements MMAdSplash.SplashAdInteractionListener {
    public final SplashHorActivity activity;
    /**
     * Set on the first click so only one click event is ever reported per listener.
     */
    public boolean clicked;

    public SplashAdListener(SplashHorActivity a) {
        this.activity = a;
        this.clicked = false;
    }

    @Override
    public final void onAdClicked() {
        if (!this.clicked) {
            this.clicked = true;
            String emptyTag = AdManager.EMPTY_TAG;
            AdManager manager = AdConfigHolder.instance;
            Context context = this.activity.getApplicationContext();
            int value = SplashHorActivity.defaultValue;
            manager.reportAdEvent(context,
                "", "", "",
                AdUtils.xorToString(new byte[]{},
                new byte[]{}), "", 4, "");
        }
        int value = SplashHorActivity.defaultValue;
    }

    @Override
    public final void onAdDismissed() {
        SplashHorActivity a = this.activity;
        // Trace: dismiss then skip sets the flag on dismiss and finishes on skip; if the flag was
        // already set elsewhere, the first call finishes.
        if (a.wasPaused) {
            a.finishSplash();
        } else {
            a.wasPaused = true;
        }
        int value = SplashHorActivity.defaultValue;
    }

    @Override
    public final void onAdShow() {
        String emptyTag = AdManager.EMPTY_TAG;
        AdManager manager = AdConfigHolder.instance;
        Context context = this.activity.getApplicationContext();
        int value = SplashHorActivity.defaultValue;
        manager.reportAdEvent(
            context,
            "", "", "",
            AdUtils.xorToString(new byte[]{},
            new byte[]{}), "", 1, "");
    }

    @Override
    public final void onAdSkip() {
        SplashHorActivity a = this.activity;
        if (a.wasPaused) {
            a.finishSplash();
        } else {
            a.wasPaused = true;
        }
    }

    @Override
    public final void onError(MMAdError error) {
        SplashHorActivity a = this.activity;
        int value = SplashHorActivity.defaultValue;
        // The splash is finished before reporting, and the error text from formatAdError goes in
        // the last argument.
        a.finishSplash();
        String emptyTag = AdManager.EMPTY_TAG;
        AdConfigHolder.instance.reportAdEvent(
            this.activity.getApplicationContext(),
            "", "", "",
            AdUtils.xorToString(new byte[]{},
            new byte[]{}), "", 3, AdUtils.formatAdError(error, ""));
    }
}
