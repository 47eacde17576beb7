/*
 * A thread factory that names threads from the given name, a pool number and a thread number. The
 * pool number comes from a static counter shared by every factory, and the thread number from a
 * per-factory counter. Both counters start at 1.
 */
package com.drasadex.ads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    public final ThreadGroup group;
    public static final AtomicInteger poolNumber = new AtomicInteger(1);
    public final AtomicInteger threadNumber = new AtomicInteger(1);
    public final String namePrefix;
    public final int priority;

    public NamedThreadFactory(int priority, String name) {
        this.priority = priority;
        this.group = Thread.currentThread().getThreadGroup();
        this.namePrefix = StringUtil.prefixBuilder(name)
                .append(NamedThreadFactory.poolNumber.getAndIncrement()).append("-thread-").toString();
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // A stack size of 0 leaves the choice to the VM. Threads join the group of the thread that
        // constructed the factory.
        Thread thread = new Thread(this.group, runnable,
                this.namePrefix + this.threadNumber.getAndIncrement(), 0);
        // Threads are forced to be non-daemon, so they can keep the process alive, and all get the
        // factory's fixed priority.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        thread.setPriority(this.priority);
        return thread;
    }
}
