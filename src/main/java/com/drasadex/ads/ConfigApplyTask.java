package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.text.TextUtils;

import org.json.JSONObject;

// Stores a fetched CSJ config reply: in the timed cache when the reply asks for it (with its expiry),
// else in the long-lived fallback cache; then syncs it to the disk cache.
public final class ConfigApplyTask implements Runnable {
    public final AdResultRelay relay;
    public final String json;

    public ConfigApplyTask(AdResultRelay relay, String json) {
        this.relay = relay;
        this.json = json;
    }

    @Override
    public final void run() {
        try {
            if (!TextUtils.isEmpty(json)) {
                CsjAdManager manager = relay.manager;
                JSONObject reply = new JSONObject(json);
                boolean defaultFlag = reply.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), 0) == 1;
                if (reply.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), defaultFlag ? 1 : 0) == 1) {
                    long expiry = reply.optLong(AdUtils.xorToString(new byte[]{}, new byte[]{}), 0);
                    if (expiry > 0) {
                        manager.timedCache.timeoutMillis = expiry;
                    }
                    reply.remove(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                    reply.remove(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                    manager.timedCache.putValue(relay.slotId, reply.toString());
                } else {
                    manager.longCache.putValue(relay.slotId, json);
                }
                CsjAdManager.syncConfig(manager, relay.context, relay.slotId, json);
            }
        } catch (Throwable ignored) {
        }
    }
}
