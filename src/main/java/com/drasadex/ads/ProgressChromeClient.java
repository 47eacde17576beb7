/*
 * Mirrors page-load progress onto the activity's progress bar: it is hidden once progress reaches
 * 100, and any lower value shows it again with that value.
 */
package com.drasadex.ads;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mi.mobilead.activity.WebViewActivity;

public final class ProgressChromeClient extends WebChromeClient {
    public final WebViewActivity activity;

    public ProgressChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress == 100) {
            this.activity.progressBar.setVisibility(View.GONE);
        } else {
            this.activity.progressBar.setVisibility(View.VISIBLE);
            this.activity.progressBar.setProgress(newProgress);
        }

    }
}
