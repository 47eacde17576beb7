/*
 * Finishes a pending template-ad request held by an ErrorHolder, at most once, by giving its
 * listener one cached ad or else an error. All work happens under a lock on ErrorHolder.class. It
 * cancels the loader's timeout callback, then walks the cache keys in the order
 * EntryTimeComparator gives and serves the first key that matches a pending request tag and still
 * holds ads. If no key qualifies, the listener gets the stored error, or a new MMAdError(-100)
 * when none was stored.
 */
package com.drasadex.ads;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class AdQueueDispatcher implements Runnable {
    public final ErrorHolder queue;

    public AdQueueDispatcher(ErrorHolder queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        ErrorHolder queue = this.queue;
        synchronized (ErrorHolder.class) {
            // done is checked and set inside the lock, so running this dispatcher twice for the
            // same holder delivers only once.
            if (!queue.done) {
                queue.done = true;
                // Removing the callback keeps the posted timeoutRunnable from running after this
                // dispatch.
                queue.loader.handler.removeCallbacks(queue.timeoutRunnable);
                if (queue.templateListener != null) {
                    boolean dispatched = false;
                    if (queue.loader.cache.size() > 0) {
                        List<Map.Entry<String, List<TemplateAdHolder>>> entries =
                                new ArrayList<>(queue.loader.cache.entrySet());
                        Collections.sort(entries, new EntryTimeComparator());
                        for (Map.Entry<String, List<TemplateAdHolder>> entry : entries) {
                            if (entry == null) {
                                continue;
                            }
                            String key = entry.getKey();
                            // with no pending requests every cached key is eligible
                            boolean matchesPending = true;
                            if (queue.requests.size() > 0) {
                                matchesPending = false;
                                for (AdSlotKey request : queue.requests) {
                                    if (request != null && Objects.equals(key, request.tag)) {
                                        matchesPending = true;
                                        break;
                                    }
                                }
                            }
                            if (!matchesPending) {
                                continue;
                            }
                            if (queue.loader.cache.containsKey(key)) {
                                List<TemplateAdHolder> queued = queue.loader.cache.get(key);
                                // A key with a null or empty list is dropped from the cache, and
                                // the search moves on to the next key.
                                if (queued == null || queued.size() <= 0) {
                                    queue.loader.cache.remove(key);
                                    continue;
                                }
                                if (queue.templateListener != null) {
                                    TemplateAdListenerBase templateListener = queue.templateListener;
                                    templateListener.codeId = key;
                                    // Hands out the first queued ad for this key, so a list of
                                    // three leaves two behind; codeId is set to the key before the
                                    // callback runs.
                                    templateListener.onTemplateAd(queued.remove(0));
                                }
                                // The key is removed once its last ad is handed out, so this path
                                // leaves no empty list in the cache.
                                if (queued.size() <= 0) {
                                    queue.loader.cache.remove(key);
                                }
                                // Only one ad is delivered per dispatch, because the loop stops at
                                // the first key that served one.
                                dispatched = true;
                                break;
                            }
                        }
                    }
                    if (!dispatched) {
                        MMAdTemplate.TemplateAdListener listener = queue.templateListener;
                        if (listener != null) {
                            MMAdError error = queue.error == null ? new MMAdError(-100) : queue.error;
                            listener.onTemplateAdLoadError(error);
                        }
                    }
                }
            }
        }
    }
}
