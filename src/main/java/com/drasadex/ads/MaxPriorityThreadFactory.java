/*
 * A thread factory that gives each new thread the name it was built with and the highest priority,
 * Thread.MAX_PRIORITY (10).
 */
package com.drasadex.ads;

import java.util.concurrent.ThreadFactory;

public final class MaxPriorityThreadFactory implements ThreadFactory {

    public final String threadName;

    public MaxPriorityThreadFactory(String slotId) {
        String temp = slotId;
        this.threadName = temp;
    }

    @Override
    public final Thread newThread(Runnable r) {
        String name = this.threadName;
        // Every thread from one factory gets the same name, so names do not tell its threads
        // apart.
        Thread t = new Thread(r, name);
        t.setPriority(Thread.MAX_PRIORITY);
        return t;
    }
}
