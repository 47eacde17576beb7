/*
 * Shows a short Toast on the given activity with a fixed text from AdUtils.xorToString, packaged
 * as a Runnable so it can be posted or run later.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.widget.Toast;

/**
 * 展示 Toast 消息。
 */
public final class ToastRunnable implements Runnable {

    public final Activity activity;

    public ToastRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, AdUtils.xorToString(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
    }
}
