/*
 * Holds the mutable state of one feed ad load (listener, collected ads, counters, retry count,
 * last error, and cancel and finish flags) shared between the owning TemplateErrorHandler and its
 * tasks. The constructor builds a LoadTimeoutTask bound to this state, and dispatchResult hands
 * delivery to the owner's Handler.
 */
package com.drasadex.ads;

import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayList;

/**
 * 加载状态数据持有者
 */
public final class AdLoadState {

    public FeedAdListenerBase listener;
    public boolean cancelled;

    public final TemplateErrorHandler handler;
    public final ArrayList pendingAds;
    public MMAdError lastError;
    public final LoadTimeoutTask timeoutHandler;
    public int retryCount;
    public boolean loading;
    public int loadedCount;
    public int pendingCount;
    public boolean finished;

    /**
     * 构造状态持有者
     *
     * @param h 所属加载器
     * 初始化内部组件和默认状态
     */
    public AdLoadState(TemplateErrorHandler h) {
        this.handler = h;
        this.loading = false;
        this.loadedCount = 0;
        this.pendingCount = 0;
        this.finished = false;
        this.pendingAds = new ArrayList();
        this.cancelled = false;
        // The timeout task keeps a reference to this object, so it is built last, after the
        // counters and list have their defaults.
        this.timeoutHandler = new LoadTimeoutTask(this);
    }

    /**
     * 通过加载器的 Handler 派发加载结果
     */
    public final void dispatchResult() {
        // Posting instead of calling directly runs DispatchResultTask on the thread the owner's
        // Handler serves, not on the caller's thread.
        this.handler.handler.post(new DispatchResultTask(this));
    }
}
