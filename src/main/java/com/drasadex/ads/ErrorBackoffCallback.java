/*
 * Wraps another ad callback: it copies the external error code to the wrapped callback and passes
 * the result on first. Then it updates the shared video backoff value in
 * FlagHolder.videoVerifyCode from that result.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import com.android.gs.mi.AdCallback;

public final class ErrorBackoffCallback extends AdCallback {

    public final AdCallback delegate;

    public ErrorBackoffCallback(AdCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void result(int resultCode) {

        this.delegate.mExternalErrorCode = this.mExternalErrorCode;
        this.delegate.result(resultCode);

        // A result of 3 whose error code equals the string built from the two byte arrays grows
        // the value: 0 or below becomes 30000, otherwise it adds 5000, so 30000, 35000, 40000. Any
        // other outcome resets it to 0.
        if (3 == resultCode) {

            byte[] salt1 = new byte[]{};
            byte[] salt2 = new byte[]{};

            String targetTag = AdUtils.xorToString(salt1, salt2);
            String errorCode = this.mExternalErrorCode;

            boolean matches = targetTag.equals(errorCode);

            if (matches) {
                long current = FlagHolder.videoVerifyCode;
                if (current > 0L) {
                    FlagHolder.videoVerifyCode = current + 5000L;
                } else {
                    FlagHolder.videoVerifyCode = 30000L;
                }

            } else {
                FlagHolder.videoVerifyCode = 0L;
            }
        } else {
            FlagHolder.videoVerifyCode = 0L;
        }
    }
}
