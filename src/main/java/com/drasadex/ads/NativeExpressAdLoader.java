/*
 * Tracks one native express ad request against the AdLoader's shared nativeCache, with a timeout
 * task posted on the main handler when the object is built. The first call to notifyTimeout claims
 * the request under the lock. It then tries to satisfy the listener with one cached ad: it walks
 * the cached tags and hands over the first ad of the first non-empty list. When loadedAds is not
 * empty, only tags named by an entry in it count. If no cached ad is delivered, the listener gets
 * onError with the inherited status and message.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class NativeExpressAdLoader extends BaseState {
    public final AdLoader cache;
    public AbstractNativeExpressAdListener listener;
    public final StateUpdateTask timeoutTask;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int loadCount = 0;
    public int errorCount = 0;
    public final Object lock = new Object();
    /**
     * Checked and set under lock, so only the first notifyTimeout call does any work.
     */
    public boolean timedOut = false;
    public boolean finished = false;
    public final ArrayList loadedAds = new ArrayList();

    public NativeExpressAdLoader(AdLoader adLoader) {
        this.timeoutTask = new StateUpdateTask(this);
        this.cache = adLoader;
        int timeout = CsjAdManager.getInstance().timeoutMs;
        // The delay has a floor of 100 ms: a configured 50 becomes 100, while 3000 stays 3000.
        handler.postDelayed(this.timeoutTask, timeout <= 100 ? 100 : timeout);
    }

    public final void notifyTimeout() {
        String tag;
        ArrayList keys;
        synchronized (lock) {
            if (timedOut) {
                return;
            }
            timedOut = true;
            // Cancels the scheduled task so a call made before the timeout fires is not followed
            // by a second call.
            handler.removeCallbacks(timeoutTask);
            // With no listener the request is still marked timed out, but no callback of any kind
            // is made.
            if (listener == null) {
                return;
            }
            if (this.cache.nativeCache.size() > 0) {
                keys = new ArrayList();
                // The keys are copied first so tags can be removed from nativeCache during the
                // loop.
                keys.addAll(this.cache.nativeCache.keySet());
                int count = keys.size();
                for (int i = 0; i < count; i++) {
                    Object keyObj = keys.get(i);
                    tag = (String) keyObj;
                    // If loadedAds is empty every cached tag is a candidate; otherwise only tags
                    // equal to some AdSlotKey.tag in loadedAds are.
                    if (this.loadedAds.size() > 0) {
                        boolean matched = false;
                        ArrayList ads = this.loadedAds;
                        int size = ads.size();
                        int adIndex = 0;
                        while (adIndex < size) {
                            Object adObj = ads.get(adIndex);
                            adIndex = adIndex + 1;
                            AdSlotKey adRequest = (AdSlotKey) adObj;
                            if (adRequest != null && Objects.equals(tag, adRequest.tag)) {
                                matched = true;
                                break;
                            }
                        }
                        // Skip cached keys that no loaded request refers to
                        if (!matched) {
                            continue;
                        }
                    }
                    if (this.cache.nativeCache.containsKey(tag)) {
                        List list = (List) this.cache.nativeCache.get(tag);
                        if (list != null && list.size() > 0) {
                            // Takes the oldest ad from this tag's list and delivers it alone,
                            // after setting the listener's codeId to the tag.
                            TTNativeExpressAd ad = (TTNativeExpressAd) list.remove(0);
                            ArrayList<TTNativeExpressAd> result = new ArrayList<>();
                            result.add(ad);
                            if (this.listener != null) {
                                AbstractNativeExpressAdListener listener = this.listener;
                                listener.codeId = tag;
                                listener.onNativeExpressAdLoad(result);
                            }
                            // Returns after one delivery, and drops the tag only once its list is
                            // empty: a list of 2 keeps the tag with 1 left, while a list of 1
                            // removes it.
                            if (list.size() > 0) {
                                return;
                            }
                            this.cache.nativeCache.remove(tag);
                            return;
                        }
                        // A tag whose list is null or empty is dropped, and the scan moves on to
                        // the next tag.
                        this.cache.nativeCache.remove(tag);
                    }
                }
            }

            // Reached only when no cached ad was delivered. It reports status and message from
            // BaseState, using an AdUtils.xorToString result when the message is empty.
            TTAdNative.NativeExpressAdListener listener = this.listener;
            if (listener != null) {
                int code = this.status;
                if (TextUtils.isEmpty(this.message)) {
                    tag = AdUtils.xorToString(new byte[]{}, new byte[]{});
                } else {
                    tag = this.message;
                }
                listener.onError(code, tag);
            }
        }
    }
}
