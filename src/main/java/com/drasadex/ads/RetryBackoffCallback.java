/*
 * Wraps another ad callback for banners. It first copies the external error code to the wrapped
 * callback and passes the result on. Then it updates the shared FlagHolder.bannerVerifyCode value.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import com.android.gs.mi.AdCallback;

public final class RetryBackoffCallback extends AdCallback {

    public final AdCallback delegate;

    public RetryBackoffCallback(AdCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void result(int resultCode) {
        this.delegate.mExternalErrorCode = this.mExternalErrorCode;
        this.delegate.result(resultCode);

        // Result 3 with an error code equal to the built string grows the value: 0 or below
        // becomes 30000, otherwise it adds 5000, so 30000, 35000, 40000. Anything else resets it
        // to 0.
        if (3 == resultCode) {
            byte[] maskA = new byte[]{};
            byte[] maskB = new byte[]{};
            String compare = AdUtils.xorToString(maskA, maskB);
            String external = this.mExternalErrorCode;

            boolean match = compare.equals(external);
            if (match) {
                long current = FlagHolder.bannerVerifyCode;
                if (current > 0L) {
                    FlagHolder.bannerVerifyCode = current + 5000L;
                } else {
                    FlagHolder.bannerVerifyCode = 30000L;
                }
            } else {
                FlagHolder.bannerVerifyCode = 0L;
            }
        } else {
            FlagHolder.bannerVerifyCode = 0L;
        }
    }
}
