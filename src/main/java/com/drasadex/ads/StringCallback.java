/*
 * Callback that receives one String result.
 */
package com.drasadex.ads;

public interface StringCallback {
    void onResult(String result);
}
