/*
 * Forwards each ad result to the wrapped callback after copying this wrapper's external error code
 * onto it. It then updates the shared FlagHolder.fullScreenVerifyCode: any other outcome resets it
 * to zero, and code 3 with a matching error code grows it.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import com.android.gs.mi.AdCallback;

public final class AdCallbackWrapper extends AdCallback {
    public final AdCallback delegate;

    public AdCallbackWrapper(AdCallback callback) {
        this.delegate = callback;
    }

    @Override
    public final void result(int code) {
        this.delegate.mExternalErrorCode = this.mExternalErrorCode;
        this.delegate.result(code);
        // Only code 3 whose mExternalErrorCode equals the string from AdUtils.xorToString grows
        // the value. Every other code, or code 3 with a different error code, clears it.
        if (code != 3 || !AdUtils.xorToString(new byte[]{}, new byte[]{}).equals(this.mExternalErrorCode)) {
            FlagHolder.fullScreenVerifyCode = 0L;
            return;
        }
        // 30 s after the first such failure, 5 s more after each further one.
        if (FlagHolder.fullScreenVerifyCode > 0)
            FlagHolder.fullScreenVerifyCode += 5000L;
        else FlagHolder.fullScreenVerifyCode = 30000L;
    }
}
