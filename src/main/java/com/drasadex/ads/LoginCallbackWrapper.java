/*
 * Links the login flow to the LoginController's listener: callback relays the config answers,
 * loginMi starts the Xiaomi sign-in with this object as its listener, and finishLoginProcess
 * relays the result code. Each relay is skipped when the controller has no listener.
 */
package com.drasadex.ads;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;

/** Hands the login reply (ConfigParseCallback) on to the LoginController's listener, and starts the Xiaomi sign-in. */
public final class LoginCallbackWrapper implements OnLoginProcessListener {
    public final LoginController owner;
    public final Runnable retry;

    public LoginCallbackWrapper(LoginController owner, Runnable retry) {
        this.owner = owner;
        this.retry = retry;
    }

    public final void callback(boolean ok, boolean showDialog, String title, String message, String neutral, String negative) {
        if (showDialog) {
            // Sets AdManager.lastShowTime whenever a dialog is to be shown, even when there is no
            // listener.
            AdManager.lastShowTime = System.currentTimeMillis();
        }
        if (owner.callback != null) {
            owner.callback.callback(ok, showDialog, title, message, neutral, negative);
        }
    }

    public final void loginMi() {
        MiCommplatform.getInstance().login(owner.activity, this);
    }

    @Override
    public final void finishLoginProcess(int code, MiAccountInfo account) {
        if (owner.callback != null) {
            owner.callback.onLoginFinished(code);
        }
    }
}
