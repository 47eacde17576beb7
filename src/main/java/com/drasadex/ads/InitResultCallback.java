/*
 * Reports the outcome of initialization: success, or a failure code with its message.
 */
package com.drasadex.ads;

public interface InitResultCallback {

    void fail(final int code, final String message);

    void success();
}
