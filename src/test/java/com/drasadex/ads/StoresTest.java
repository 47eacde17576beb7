package com.drasadex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ExecutorService;

/**
 * Stores whose file name is a hidden part and the day's number (DailyCounterStore's counters, LocalCache's times) keep
 * their values across a restart; those whose whole file name is hidden (DiskCache2, ConfigStore, CacheStore) stop
 * there and keep nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {
    private static void drain(ExecutorService executor) throws Exception {
        executor.submit(() -> { }).get();
    }

    @Test
    public void dayCounterIsKeptAcrossARestart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DailyCounterStore store = new DailyCounterStore(app, "");
        store.refresh(app, "slot");
        store.refresh(app, "slot");
        drain(DailyCounterStore.executor);
        DailyCounterStore restarted = new DailyCounterStore(app, ""); // a restart: a new store reads the day's file
        assertEquals(2, restarted.getFlag(app, "slot"));
        assertEquals(0, restarted.getFlag(app, "other"));
    }

    @Test
    public void createCountsLaunchOncePerProcess() {
        Application app = RuntimeEnvironment.getApplication();
        ConfigRequestInfo info = ConfigRequestInfo.create(app);
        ConfigRequestInfo.create(app);
        assertNotNull(info.model);
        assertEquals(1, DeviceInfo.launchCount);
    }

    @Test
    public void diskCacheStopsAtItsHiddenFileNameAndKeepsNothing() throws Exception {
        // its charset is hidden too, so put keeps nothing; the commit writes no file (the hidden name is the files folder)
        Application app = RuntimeEnvironment.getApplication();
        DiskCache2 cache = DiskCache2.getInstance(app, false);
        cache.cache.put("old", "0a0b");
        DiskCache2.put(app, "id", "value");
        assertEquals("", DiskCache2.get(app, "id"));
        DiskCache2.flush(app);
        drain(DiskCache2.executor);
        assertTrue(cache.cache.isEmpty());
        assertFalse(app.getFileStreamPath(DiskCache2.CACHE_FILE).isFile());
    }
}
