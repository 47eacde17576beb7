// Stand-in for the Xiaomi game center SDK: MiCommplatform, account sign-in; a login answers code 0 with an account on the main thread.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

public class MiCommplatform {
    private static final MiCommplatform INSTANCE = new MiCommplatform();

    public boolean userAgreed;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void onUserAgreed(Context context) {
        userAgreed = true;
    }

    /** Signs in as the app's own user: uid from the app's uid, a fresh session id. */
    public void login(Activity activity, OnLoginProcessListener listener) {
        MiAccountInfo account = new MiAccountInfo(String.valueOf(activity.getApplicationInfo().uid),
                UUID.randomUUID().toString());
        new Handler(Looper.getMainLooper()).post(() -> listener.finishLoginProcess(0, account));
    }
}
