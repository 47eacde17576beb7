/*
 * Wraps an AdCallback and relays result codes to it, while turning codes 6 and 1 into a single 6
 * and codes 3 and 7 into at most one extra 8. Two flags persist across calls and record whether a
 * 6 or 8 has already gone out. Together they keep a repeated or late code from reaching the
 * delegate twice.
 */
package com.drasadex.ads;

import com.android.gs.mi.AdCallback;

public final class AdResultForwarder extends AdCallback {
    /**
     * Set when a 6 is forwarded or synthesized, or when a 3 or 7 arrives; once true, later codes 6
     * and 1 send nothing more.
     */
    public boolean finished = false;
    /**
     * Set with every 6 or 8 this class sends; once true, codes 3 and 7 no longer produce an 8.
     */
    public boolean sentFinal = false;
    public final AdCallback delegate;

    public AdResultForwarder(AdCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void result(int code) {
        // Every Throwable, including one thrown by the delegate, is swallowed, so the caller of
        // result never sees a failure.
        try {
            AdCallback cb = this.delegate;
            int call = 6;
            if (call == code) {
                if (!this.finished) {
                    this.finished = true;
                    this.sentFinal = true;
                    cb.result(code);
                }
            }
            else {
                cb.result(code);
            }

            // Example: code 1 reaches the delegate first as 1 and then as 6 if finished was false;
            // a later 6 is then dropped.
            call = 1;
            if (call == code) {
                if (!this.finished) {
                    this.finished = true;
                    this.sentFinal = true;
                    this.delegate.result(6);
                }
            }
            else {

                call = 4;
                if (call != code) {
                    call = 3;
                    if (call == code) {
                        // Unlike the 6 path, finished is set even when the 8 is suppressed, so a
                        // later 1 or 6 stays blocked.
                        this.finished = true;
                        if (!this.sentFinal) {
                            this.sentFinal = true;
                            this.delegate.result(8);
                        }
                    } else {
                        call = 7;

                        if (call == code) {
                            this.finished = true;
                            if (!this.sentFinal) {
                                this.sentFinal = true;
                                this.delegate.result(8);

                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }
    }
}
