/*
 * Adapts ConfigStore.loadFromFile to Runnable, so the file load can be handed to any thread or
 * executor.
 */
package com.drasadex.ads;

public final class ConfigLoadTask implements Runnable {
    public final ConfigStore task;

    public ConfigLoadTask(ConfigStore task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.loadFromFile();
    }
}
