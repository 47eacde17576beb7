package com.drasadex.ads;

import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayList;
import java.util.List;

/**
 * State of one template ad request of the preload cache: AdErrorTask is its timeout, AdQueueDispatcher its answer.
 */
public final class ErrorHolder {
    public final TemplateErrorHandler loader;
    public final List<AdSlotKey> requests = new ArrayList<>();
    public final AdErrorTask timeoutRunnable = new AdErrorTask(this);
    public TemplateAdListenerBase templateListener;
    public MMAdError error;
    /** Loads expected and answered. */
    public int total;
    public int count;
    /** Set by the timeout: answer with what is there. */
    public boolean finished;
    /** Set once the answer has been given. */
    public boolean done;

    public ErrorHolder(TemplateErrorHandler loader) {
        this.loader = loader;
    }

    public final void finish() {
        loader.handler.post(new AdQueueDispatcher(this));
    }
}
