/*
 * Handles the text response to a full-screen/native ad request. It parses JSON into a status, an
 * ad id and a unit id, using a splash field or the fallback key when those are present. It
 * configures fullscreenCounter with that unit id and takes the next AdSlotKey from it. Slot 9
 * loads a native feed, first rescaling AdUtils.timeoutSeconds when the entry's subtype changes.
 * Slot 91 loads a native ad. Every other outcome notifies the callback with code 3 and may report
 * an event through the owner.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdJsonResponseHandler implements StringCallback {
  public final int width;
  public final Activity activity;
  public final String fallbackKey;
  public final AdManager owner;
  public final ErrorBackoffCallback callback;
  public final int requestId;
  public final int height;
  public AdJsonResponseHandler(AdManager owner, ErrorBackoffCallback callback, String fallbackKey, Activity activity, int requestId, int width, int height) {
    this.owner = owner;
    this.callback = callback;
    this.fallbackKey = fallbackKey;
    this.activity = activity;
    this.requestId = requestId;
    this.width = width;
    this.height = height;
  }

  @Override
  public final void onResult(String response) {
    try {
      if(TextUtils.isEmpty(response)) {
        this.owner.notifyCallbackFailure(this.callback, 3);
        return;
      }

      JSONObject config = new JSONObject(response);
      int nativeAdStatus = config.optInt(AdUtils.xorToString(new byte[0], new byte[0]));
      String nativeAdId = config.optString(AdUtils.xorToString(new byte[0], new byte[0]));
      String nativeAdUnitId = config.optString(AdUtils.xorToString(new byte[0], new byte[0]));
      String splashAdId = config.optString(AdUtils.xorToString(new byte[0], new byte[0]));
      // A non-empty splash id always wins over the unit id. The fallback key is used only when
      // both are empty.
      if (!TextUtils.isEmpty(splashAdId)) {
        nativeAdUnitId = splashAdId;
      }

      if (TextUtils.isEmpty(nativeAdUnitId)) {
        nativeAdUnitId = this.fallbackKey;
      }

      if (!TextUtils.isEmpty(nativeAdUnitId)) {
        this.owner.fullscreenCounter.loadConfig(nativeAdUnitId, AdUtils.xorToString(new byte[0], new byte[0]));
      }

      AdSlotKey currentRequest = this.owner.fullscreenCounter.nextItem();
      if(nativeAdStatus != 0 && currentRequest != null) {
        AdManager owner = this.owner;
        // The key is read back from the counter after loadConfig, so it reflects the unit id just
        // applied.
        String key = owner.fullscreenCounter.config;
        switch (currentRequest.slot) {
          case 9:
            Activity activity = this.activity;
            int requestedCount = currentRequest.subtype;
            // AdUtils.retryCount stores the last subtype scaled. A repeated subtype skips the
            // rescale, and zero or a negative value leaves the timeout untouched.
            if (requestedCount > 0 && AdUtils.retryCount != requestedCount) {
              try {
                int height = AdUtils.screenHeightDp(activity);
                int width = AdUtils.screenWidthDp(activity);
                if (height > width) {
                  width = height;
                }

                // Scale the requested value by the longer screen side relative to 755.
                float scale = 1.0F * (float) width / 755.0F;
                // For example, a 400x800 screen and subtype 10 give scale 800/755 ≈ 1.0596. The
                // timeout is then (int)10.596, which is 10.
                AdUtils.timeoutSeconds = (int) ((float) requestedCount * scale);
                AdUtils.retryCount = requestedCount;
              } catch (Throwable throwable) {
                // On failure the unscaled subtype is used and retryCount is not updated. The next
                // response with the same subtype therefore tries scaling again.
                AdUtils.timeoutSeconds = requestedCount;
              }
            }

            this.owner.loadNativeFeed(this.activity, currentRequest.tag, key, this.callback, nativeAdId, this.requestId, this.width, this.height, AdUtils.xorToString(new byte[0], new byte[0]));
            return;
          case 91:
            // Unlike slot 9, the subtype is passed straight to the loader here rather than used
            // for timeout scaling.
            owner.loadNativeAd(this.activity, currentRequest.tag, key, this.requestId, this.width, this.height, currentRequest.subtype, this.callback, nativeAdId, AdUtils.xorToString(new byte[0], new byte[0]));
            return;
          default:
            owner.notifyCallbackFailure(this.callback, 3);
            return;
        }
      }

      this.owner.notifyCallbackFailure(this.callback, 3);
      // Reaching here with a non-zero status means the queue gave no entry. Only that case is
      // reported, with the parsed ad id.
      if(nativeAdStatus != 0) {
        this.owner.reportAdEvent(this.activity, "", "", "", AdUtils.xorToString(new byte[0], new byte[0]), nativeAdId, 3, AdUtils.xorToString(new byte[0], new byte[0]));
      }
    } catch (Throwable throwable) {
      this.owner.notifyCallbackFailure(this.callback, 3);
      String errorDetails = "";
      // Error detail is collected only when customFlag is set: the raw response for a JSON parse
      // error, otherwise the stack trace.
      if(this.owner.customFlag) {
        errorDetails = AdSdkUtils.getStackTraceString(throwable);
        if(throwable instanceof JSONException) {
          errorDetails = response;
        }
      }

      this.owner.reportAdEvent(this.activity, "", "", "", AdUtils.xorToString(new byte[0], new byte[0]), "", 3, errorDetails);
    }
  }
}
