/*
 * Wraps an AdCallback: copies this wrapper's external error code to the delegate, forwards the
 * result, then updates FlagHolder.bannerVerifyCode, a static back-off value shared by every
 * instance.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import com.android.gs.mi.AdCallback;

/**
 * 委托广告回调
 *
 * AdCallback 的包装类，将结果转发给 delegate 后维护冷却时间:
 * 结果为 3 且外部错误码匹配时，冷却时间初始为 30000ms，之后每次增加 5000ms；
 * 其他结果将冷却时间清零。
 */
public final class DelegatingAdCallback extends AdCallback {

    public final AdCallback delegate;

    /** 保存要转发结果的回调 */
    public DelegatingAdCallback(AdCallback src) {
        super();
        this.delegate = src;
    }

    @Override
    public final void result(int resultCode) {
        AdCallback d = this.delegate;
        if (d != null) {
            // Copied before result() so the delegate reads the code set on this wrapper.
            d.mExternalErrorCode = this.mExternalErrorCode;
            d.result(resultCode);
        }
        // Trace: the first matching failure sets 30000; later ones give 35000, 40000 and so on;
        // any other result, or a failure with a different code, resets it to 0.
        boolean failed = (3 == resultCode);
        // 检测外部错误码
        if (failed && AdUtils.xorToString(new byte[]{},
                new byte[]{}).equals(this.mExternalErrorCode)) {
            long code = FlagHolder.bannerVerifyCode;
            if (code > 0) {
                long WAIT_MS = 5000L; // 5 秒递增
                FlagHolder.bannerVerifyCode = code + WAIT_MS;
            } else {
                FlagHolder.bannerVerifyCode = 30000; // 初始 30 秒
            }
        } else {
            FlagHolder.bannerVerifyCode = 0;
        }
    }
}
