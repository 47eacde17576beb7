/*
 * Increments a per-key counter held in a DailyCounterStore, under the store's lock.
 */
package com.drasadex.ads;

public final class CounterIncrementer {
    public final DailyCounterStore owner;

    public CounterIncrementer(DailyCounterStore owner) {
        this.owner = owner;
    }

    public final void increment(String key) {
        DailyCounterStore store = this.owner;
        // Restores the store's entries for its current dayOfYear before updating, outside the
        // lock.
        store.restoreFromDisk(store.dayOfYear);
        synchronized (this.owner.lock) {
            // A new key starts at 1; an existing count of 4 becomes 5.
            if (this.owner.entries.containsKey(key)) {
                int oldValue = (Integer) this.owner.entries.get(key);
                this.owner.entries.put(key, oldValue + 1);
            } else {
                this.owner.entries.put(key, 1);
            }
        }
    }

}
