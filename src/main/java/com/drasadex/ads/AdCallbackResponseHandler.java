/*
 * Handles the text response to a banner-queue ad request and turns it into a load or a failure
 * code 3 on the AdCallback. It reads JSON fields and stores one status on the loader. It chooses a
 * key and feeds it to queueBanner, then takes the next queued AdSlotKey. A rate check can swap
 * that entry for the following one. It releases current ads and dispatches by slot number to a
 * banner load or a cached load.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ads.feed.ui.NativeAdLayout;
import com.android.gs.mi.AdCallback;

import org.json.JSONObject;

public final class AdCallbackResponseHandler implements StringCallback {
  public final CsjAdManager loader;
  public final AdCallback callback;
  public final Activity activity;
  public final ViewGroup container;
  public AdCallbackResponseHandler(CsjAdManager loader, AdCallback callback, Activity activity, ViewGroup contentView) {
    this.loader = loader;
    this.callback = callback;
    this.activity = activity;
    this.container = contentView;
  }

  @Override
  public final void onResult(String jsonStr) {
    try {
      if(TextUtils.isEmpty(jsonStr)) {
        this.callback.result(3);
        return;
      }

      JSONObject json = new JSONObject("" + jsonStr);
      // A zero here routes the whole response to failure code 3 at the final else, whatever the
      // queue holds.
      int configResult = json.optInt(AdUtils.xorToString(new byte[0], new byte[0]));
      json.optInt(AdUtils.xorToString(new byte[0], new byte[0]));
      json.optInt(AdUtils.xorToString(new byte[0], new byte[0]));
      // The value is stored on the loader before any slot is chosen, so it is kept even when the
      // response later fails.
      this.loader.adStatus = json.optInt(AdUtils.xorToString(new byte[0], new byte[0]), 0);
      String key = json.optString(AdUtils.xorToString(new byte[0], new byte[0]));
      String extra = json.optString(AdUtils.xorToString(new byte[0], new byte[0]));
      if(TextUtils.isEmpty(extra) && !TextUtils.isEmpty("") && "".contains(AdUtils.xorToString(new byte[0], new byte[0]))) {
        extra = "";
      }

      // A non-empty lookup result, built from the device token and the extra field, replaces the
      // key read from the JSON.
      String newKey = CsjAdManager.lookupConfig(this.loader, AdUtils.deviceToken, extra);
      if (!TextUtils.isEmpty(newKey)) {
        key = newKey;
      }

      if (TextUtils.isEmpty(key)) {
        key = "";
      }

      // With an empty key the queue keeps its earlier configuration, and nextItem reads from that.
      if (!TextUtils.isEmpty(key)) {
        this.loader.queueBanner.loadConfig(key, "");
      }

      // nextItem can be called a second time below, so one response may use up two queue entries.
      AdSlotKey request = this.loader.queueBanner.nextItem();
      if(configResult != 0 && request != null) {
        switch (request.slot) {
         case 2:
         case 3:
         case 8:
         case 5:
         case 4:
          // Rate-limited slot types: fall back to the next request when not acquired.
          if(!RateLimiter.tryAcquire(AdUtils.xorToString(new byte[0], new byte[0]), 30000L)) {
            request = this.loader.queueBanner.nextItem();
            if(request == null) {
              this.callback.result(3);
              return;
            }
          }
          break;
        }

        // Current ads are released before dispatch, even when the slot matches neither case and
        // nothing new is loaded. In that case no result reaches the callback.
        this.loader.releaseAds();
        switch (request.slot) {
         case 0:
          // The entry's subtype sets the design width before the banner is built.
          NativeAdLayout.applyDesignWidth(this.activity, request.subtype);
          this.loader.loadBannerAd(this.activity, request.tag, key, this.container, this.callback);
          break;
         case 2:
         case 3:
         case 8:
         case 5:
         case 4:
          // The category joins tag, a separator string and the slot number. For example, tag "t"
          // and slot 3 give "t", the separator and "3".
          String category = request.tag + AdUtils.xorToString(new byte[0], new byte[0]) + request.slot;
          String pathPattern = CsjAdManager.TAG_1;
          this.loader.loadCachedAd(this.activity, pathPattern, new AdLoadTask(this.loader, this.callback, category, pathPattern, this.activity));
          break;
        }
      } else {
        this.callback.result(3);
      }

    } catch (Throwable throwable) {
      // Any parse or load exception becomes the same failure code 3 as an empty response.
      this.callback.result(3);
    }
  }
}
