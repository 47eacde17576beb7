/*
 * Parses a JSON server response for an AdManager and decides whether to preload a reward video. An
 * empty body, or any exception, is reported as event code 3. Otherwise the count goes to
 * AdManager.setMaxCount, a slot is chosen and loaded into the controller's pendingCounter, and the
 * next AdSlotKey from that counter selects the preload mode when the server flag is nonzero.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseParser implements StringCallback {

    public final AdManager controller;
    public final Activity activity;
    public final String fallbackSlot;

    public ResponseParser(AdManager controller, Activity activity, String fallbackSlot) {
        this.controller = controller;
        this.activity = activity;
        this.fallbackSlot = fallbackSlot;
    }

    @Override
    public final void onResult(String body) {
        try {
            if (TextUtils.isEmpty(body)) {
                controller.reportAdEvent(activity, "", "", "",
                        AdUtils.xorToString(new byte[]{}, new byte[]{}), "", 3,
                        AdUtils.xorToString(new byte[]{}, new byte[]{}) + body);
            } else {
                JSONObject json = new JSONObject(body);
                int serverEnabled = json.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                int count = json.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                String serverSlot = json.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                String adAlias = json.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                // value is read but its result is not used
                TextUtils.isEmpty(json.optString(AdUtils.xorToString(new byte[]{}, new byte[]{})));
                String chosen = json.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                // Slot precedence is the later string field if it is non-empty, then the earlier
                // one, then the fallbackSlot given to the constructor; when all three are empty,
                // no config is loaded.
                String slot = !TextUtils.isEmpty(chosen) ? chosen : serverSlot;
                if (TextUtils.isEmpty(slot)) slot = fallbackSlot;
                AdManager.setMaxCount(controller, count);
                if (!TextUtils.isEmpty(slot)) {
                    controller.pendingCounter.loadConfig(slot, AdUtils.xorToString(new byte[]{}, new byte[]{}));
                }
                // nextItem is called even when no config was loaded, so its result then depends
                // only on what the counter already held.
                AdSlotKey req = controller.pendingCounter.nextItem();
                if (serverEnabled != 0 && req != null) {
                    // Slot 4 preloads with the final argument true and slot 6 with false; any
                    // other slot value neither preloads nor reports anything.
                    if (req.slot == 4) {
                        TemplateErrorHandler.getInstance().preloadRewardVideos(activity, slot, null, -1L,
                                AdUtils.xorToString(new byte[]{}, new byte[]{}), true);
                    } else if (req.slot == 6) {
                        TemplateErrorHandler.getInstance().preloadRewardVideos(activity, slot, null, -1L,
                                AdUtils.xorToString(new byte[]{}, new byte[]{}), false);
                    }
                } else if (serverEnabled != 0) {
                    controller.reportAdEvent(activity, "", "", "",
                            AdUtils.xorToString(new byte[]{}, new byte[]{}), adAlias, 3,
                            AdUtils.xorToString(new byte[]{}, new byte[]{}));
                }
            }
        } catch (Throwable t) {
            // A stack trace is attached only when customFlag is set; for a JSONException the raw
            // body is attached instead, so the unparsable text reaches the report.
            String trace = controller.customFlag ? AdSdkUtils.getStackTraceString(t) : "";
            if (controller.customFlag && t instanceof JSONException) {
                trace = body;
            }
            controller.reportAdEvent(activity, "", "", "",
                    AdUtils.xorToString(new byte[]{}, new byte[]{}), "", 3, trace);
        }
    }
}
