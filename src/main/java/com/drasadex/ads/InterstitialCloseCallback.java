/*
 * AdCallback that calls destroy on the CsjAdManager singleton when it receives result code 2 and
 * ignores every other code.
 */
package com.drasadex.ads;

import com.android.gs.mi.AdCallback;

public final class InterstitialCloseCallback extends AdCallback {
    @Override
    public final void result(int code) {
        if (2 == code) {
            CsjAdManager.getInstance().destroy();
        }
    }
}
