package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;
import com.drasadex.cbl.ConfigParseCallback;

import android.app.Activity;
import android.text.TextUtils;

import java.lang.reflect.Method;

import org.json.JSONObject;

public final class LoginController implements Runnable {

    public final AdManager loader;
    public final Activity activity;
    public final LoginListener callback;
    public int retriesLeft;

    public LoginController(
            final AdManager loader,
            final Activity activity,
            final LoginListener callback
    ) {
        this.loader = loader;
        this.activity = activity;
        this.callback = callback;
        this.retriesLeft = 10;
    }

    @Override
    public final void run() {
        final Activity activity = this.activity;
        final Method primaryMethod = ReflectionHelper.primaryMethod;
        String value = ReflectionHelper.invokeStringMethod(activity, primaryMethod);
        if (TextUtils.isEmpty(value) && this.retriesLeft > 0) {
            this.loader.mainHandler.postDelayed(this, 500L);
        } else {
            final AdManager loader = this.loader;
            final LoginCallbackWrapper wrapper = new LoginCallbackWrapper(this, this);
            final JSONObject params = new JSONObject();
            try {
                final String primaryValue = ReflectionHelper.invokeStringMethod(activity, primaryMethod);
                if (!TextUtils.isEmpty(primaryValue)) {
                    params.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), primaryValue);
                }
                final String secondaryValue = ReflectionHelper.invokeStringMethod(activity, ReflectionHelper.secondaryMethod);
                if (!TextUtils.isEmpty(secondaryValue)) {
                    params.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), secondaryValue);
                }
                final String activityInfo = AdUtils.getReferrerPackage(activity);
                if (!TextUtils.isEmpty(activityInfo)) {
                    params.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), activityInfo);
                }
                params.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), 825);
                params.put(AdUtils.xorToString(new byte[]{}, new byte[]{}),
                        AdUtils.xorToString(new byte[]{}, new byte[]{}));
                params.put(AdUtils.xorToString(new byte[]{}, new byte[]{}),
                        loader.getClientInfo(activity));
            } catch (Throwable ignored) {
            }
            final String body = params.length() > 0 ? params.toString() : "";
            loader.appContext = activity.getApplicationContext();
            AdConfigHelper.fetchConfigAsync(activity,
                    AdUtils.xorToString(new byte[]{}, new byte[]{}), body,
                    new ConfigParseCallback(loader, wrapper, activity));

            this.loader.lastLoadTime = 0L;
        }

        --this.retriesLeft;
    }
}
