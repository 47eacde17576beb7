/*
 * Handles the server's slot config response for a placement. It reads a status, a max count, a
 * template id and two config strings, loads the chosen config into one of the manager's queues,
 * and dispatches the queue's next item to the loader for its slot type. Slots 0, 1 and 7 load
 * regardless of the enabled state. Types 2, 3, 4, 5, 6, 8 and 12 load only when isAdEnabled is
 * true, and are removed from the queue beforehand when it is false. Every path that loads nothing
 * answers code 3, and exceptions are caught, answered with 3 and reported.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.gs.mi.AdCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class MimoSlotConfigHandler implements StringCallback {

    public final AdCallback callback;
    public final Activity activity;
    public final String defaultConfig;
    public final long startTime;
    public final String adType;
    public final AdManager manager;
    public final ViewGroup container;

    public MimoSlotConfigHandler(AdManager manager, AdCallback callback, String defaultConfig, String adType, Activity activity, ViewGroup container, long loadTime) {
        this.manager = manager;
        this.callback = callback;
        this.defaultConfig = defaultConfig;
        this.adType = adType;
        this.activity = activity;
        this.container = container;
        this.startTime = loadTime;
    }

    @Override
    public void onResult(String response) {
        // status stays 0 for an empty response. A zero status from the server means no ad and
        // leads to destroyViewsByType(-1) below.
        int status = 0;
        try {
            if (!TextUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                status = json.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                int maxCount = json.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                String templateId = json.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                // The max count is applied before any other check, even when no ad ends up loaded.
                AdManager.setMaxCount(this.manager, maxCount);
                String cfg1 = json.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                String cfg2 = json.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                // Used when the queue is empty after removing the disabled ad types
                String fallbackCfg = TextUtils.isEmpty(cfg2) ? this.defaultConfig : cfg1;
                // cfg2 falls back to cfg1, then to the default config. For example, cfg1 = A with
                // cfg2 empty gives cfg2 = A and fallbackCfg = defaultConfig, while cfg2 = B gives
                // fallbackCfg = A.
                cfg2 = TextUtils.isEmpty(cfg2) ? cfg1 : cfg2;
                cfg2 = TextUtils.isEmpty(cfg2) ? this.defaultConfig : cfg2;

                // The feed queue is the default. For the decoded ad type it is kept only when the
                // config equals the feed queue's current one; otherwise the template queue takes
                // the new config.
                AdConfigQueue counter = manager.feedCounter;
                if (AdUtils.xorToString(new byte[]{}, new byte[]{}).equals(this.adType)) {
                    if (TextUtils.isEmpty(cfg2) || !cfg2.equals(this.manager.feedCounter.config)) {
                        counter = this.manager.templateCounter;
                    } else {
                        counter = this.manager.feedCounter;
                    }
                }
                // With no config at all the queue is not reloaded, and for the decoded feed type
                // the feed queue is used as it stands.
                if (!TextUtils.isEmpty(cfg2)) {
                    counter.loadConfig(cfg2, this.adType);
                } else {
                    String feedLabel = AdUtils.xorToString(new byte[]{}, new byte[]{});
                    if (feedLabel.equals(this.adType)) {
                        counter = this.manager.feedCounter;
                    }
                }

                if (!this.manager.isAdEnabled()) {
                    // With ads disabled these seven types are dropped. If nothing is left, the
                    // queue is reloaded from fallbackCfg, which is the default config when the
                    // response had no second config and cfg1 otherwise.
                    counter.removeTypes(2, 3, 8, 5, 4, 6, 12);
                    if (counter.copyItems().size() <= 0) {
                        counter.loadConfig(fallbackCfg, this.adType);
                    }
                }
                AdSlotKey nextItem = counter.nextItem();
                // Dispatch needs a non-zero status and an item. cfg is read from the counter after
                // loading, so the loader gets the config actually in use.
                if (status != 0 && nextItem != null) {
                    String cfg = counter.config;
                    int slot = nextItem.slot;
                    // Slots 1, 0 and 7 use the container and load whatever isAdEnabled says.
                    if (slot == 1) {
                        this.manager.loadBannerAd(this.activity, nextItem.tag, cfg, this.container, this.callback, templateId, nextItem.subtype, nextItem.flags, this.startTime, this.adType);
                        return;
                    }
                    if (slot == 0) {
                        this.manager.loadBannerView(this.activity, nextItem.tag, cfg, this.container, this.callback, templateId, nextItem.subtype, nextItem.flags);
                        return;
                    }
                    if (slot == 7) {
                        this.manager.loadViewAd(nextItem.flags, this.startTime, this.activity, this.container, this.callback, nextItem.tag, cfg, templateId, this.adType);
                        return;
                    }
                    if (this.manager.isAdEnabled()) {
                        int slotType = nextItem.slot;
                        if (slotType == 3) {
                            // isAdEnabled was already true at the check above, so the subtype
                            // decides. A subtype of -1 picks the custom loader, and anything else
                            // picks the feed loader.
                            if (!this.manager.isAdEnabled() || nextItem.subtype != -1) {
                                this.manager.loadFeedAd(this.activity, nextItem.tag, cfg, this.callback, templateId, nextItem.flags, this.startTime, this.adType);
                                return;
                            } else {
                                this.manager.loadCustomAd(this.activity, nextItem.tag, cfg, this.callback, templateId, nextItem.flags, this.startTime, this.adType);
                                return;
                            }
                        }
                        if (slotType == 2) {
                            this.manager.loadFeedVideo(nextItem.flags, this.startTime, this.activity, this.callback, nextItem.tag, cfg, templateId, this.adType, false, false);
                            return;
                        }
                        if (slotType == 8) {
                            this.manager.loadTemplateView(nextItem.flags, this.startTime, this.activity, null, this.callback, nextItem.tag, cfg, templateId, this.adType);
                            return;
                        }
                        if (slotType == 5) {
                            this.manager.loadRewardAd(nextItem.flags, this.startTime, this.activity, this.callback, nextItem.tag, cfg, templateId, this.adType, false, false);
                            return;
                        }
                        // Slot 12 loads nothing; it hands code 15 and then 3.
                        if (slotType == 12) {
                            this.manager.notifyCallbackFailure(this.callback, 15);
                            this.manager.notifyCallbackFailure(this.callback, 3);
                            return;
                        }
                        if (slotType == 4) {
                            this.manager.loadRewardVideo(nextItem.flags, this.startTime, this.activity, this.callback, nextItem.tag, cfg, templateId, this.adType, false, false);
                            return;
                        }
                        if (slotType == 6) {
                            this.manager.loadRewardVideoSecondary(nextItem.flags, this.startTime, this.activity, this.callback, nextItem.tag, cfg, templateId, this.adType, false, false);
                            return;
                        }
                        // Any slot type not matched above answers 3.
                        this.manager.notifyCallbackFailure(this.callback, 3);
                        return;
                    } else {
                        // Reached for slot types other than 0, 1 and 7 when ads are disabled.
                        this.manager.notifyCallbackFailure(this.callback, 3);
                        return;
                    }
                }
                // With no item or a zero status, this answers 3. It reports only when the server
                // said there is an ad, and clears views of type -1 when the server said there is
                // none.
                this.manager.notifyCallbackFailure(this.callback, 3);
                if (status != 0) {
                    this.manager.reportAdEvent(this.activity, "", "", "", this.adType, templateId, 3, AdUtils.xorToString(new byte[]{}, new byte[]{}));
                }
                if (status == 0) {
                    this.manager.destroyViewsByType(-1);
                }
                return;
            }
            // An empty response answers 3 without sending a report.
            this.manager.notifyCallbackFailure(this.callback, 3);
        } catch (Throwable e) {
            this.manager.notifyCallbackFailure(this.callback, 3);
            String errorDetail = "";
            // The detail is the raw response for JSON errors and the stack trace otherwise. Both
            // are used only when customFlag is set.
            if (this.manager.customFlag) {
                errorDetail = AdSdkUtils.getStackTraceString(e);
                if (e instanceof JSONException) {
                    errorDetail = response;
                }
            }
            this.manager.reportAdEvent(this.activity, "", "", "", this.adType, "", 3, errorDetail);
        }
    }
}
