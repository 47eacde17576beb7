/*
 * Runnable that hides a ContentLoadingProgressBar. It clears the pending-hide flag and resets the
 * start time to -1 before setting the view to GONE, so the bar's timing state starts over.
 */
package com.drasadex.ads;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

public final class HideProgressTask implements Runnable {
    public final ContentLoadingProgressBar progressBar;

    public HideProgressTask(ContentLoadingProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void run() {
        ContentLoadingProgressBar p = this.progressBar;
        p.mPostedHide = false;
        p.mStartTime = -1;
        p.setVisibility(View.GONE);
    }
}
