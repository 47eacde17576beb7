package com.drasadex.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import com.drasadex.cbl.AdUtils;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import java.util.HashMap;
import java.util.Random;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.mi.StartActivity;

/**
 * The ad layer's orchestrator (written AdManager and AdManager3 by its callers): the Xiaomi mediation jobs and
 * the global remote config. One instance, held by AdConfigHolder.instance.
 */
public class AdManager {
    public static final String TAG = "";
    public static final String EMPTY_TAG = TAG;
    public static final String LABEL = TAG;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** 3: the app group whose finish() ends the process. */
    public int groupCount;
    public boolean timedCounterEnabled;
    public boolean debugFlag;
    public boolean loadingNative;
    public boolean adEnabled = true;

    public boolean isAdEnabled() {
        return adEnabled && !debugFlag;
    }

    /**
     * Whether the app runs with its online behaviour (ads, consent dialog): the app's start time gate
     * (StartActivity.onlineStartTimeCallback) is its reader.
     */
    public static boolean isRewardAllowed(Context context) {
        StartActivity.OnlineStartTimeCallback gate = StartActivity.onlineStartTimeCallback;
        return gate == null || gate.canOnline();
    }

    // --- Xiaomi mediation jobs: state the listeners read and write ---
    /** The click-to-splash delay in ms (a click schedules a splash when it is above 2000). */
    public int currentState;
    /** Drop loaded ads that are already expired. */
    public boolean pausedFlag;
    /** Report the position id the mediation served instead of the requested one. */
    public boolean nativeFlag;
    public boolean hasUpdate;
    public boolean templateAllowed;
    public boolean skipFlag;
    public boolean splashVisible;
    public boolean customText;
    /** Keep collecting preloaded reward videos until every request has answered. */
    public boolean reuseCache;
    // Rule strings of checkFrequencyRule ("type[sep]percent" entries), filled from the remote config.
    public String userKey;
    public String noteText;
    public String secondaryKey;
    public String textKeyB;
    public String extraKey;
    public String lastPlacement;
    public String orientationKey;
    public String orientationCache;
    public String sessionCount;
    public String requestKey;
    public String rawKey;
    public String displayText;
    public String deviceNote;
    public String sessionKey;
    public String typeRule;
    public MMRewardVideoAd rewardVideoAd;
    public MMFullScreenInterstitialAd interstitialAd;
    public MMFullScreenInterstitialAd fullscreenAd;
    public MMFeedAd feedAdA;
    public MMFeedAd feedAdB;
    public View containerView;
    public AdSlotState interstitialSlotState;
    public AdSlotState bannerSlotState;
    public long splashLoadTime;
    public long feedLoadTime;
    public final HashMap<String, Integer> adCounters = new HashMap<>();

    /**
     * Whether the rule string lists this ad type; with {@code sample} an entry's percent is rolled
     * (the twin of AdManager2.shouldShow).
     */
    public final boolean checkFrequencyRule(int adType, String rules, boolean sample) {
        if (TextUtils.isEmpty(rules)) {
            return false;
        }
        try {
            for (String rule : rules.split(AdUtils.xorToString(new byte[]{}, new byte[]{}))) {
                String[] parts = rule.split(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                if (parts.length >= 1 && ("" + adType).equals(parts[0])) {
                    return !sample || parts.length < 2 || rollPercent(Integer.parseInt(parts[1].trim()));
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /** Whether loaded ads of this type go through the screening of shouldSkipTemplate. */
    public final boolean isTypeAllowed(int adType) {
        return isAdEnabled() && checkFrequencyRule(adType, typeRule, false);
    }

    public static boolean rollPercent(int percent) {
        return percent > 0 && new Random().nextInt(100) <= percent;
    }

    public static void removeFromParent(View view) {
        if (view != null) {
            try {
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /** Counts the loads reported under a key; returns the count including this one. */
    public static int getAdCounterValue(AdManager manager, String key) {
        synchronized (manager.adCounters) {
            Integer count = manager.adCounters.get(key);
            int next = count == null ? 1 : count + 1;
            manager.adCounters.put(key, next);
            return next;
        }
    }
}
