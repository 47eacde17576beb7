/*
 * Handles swipe-to-refresh for the web view activity by hiding the refresh spinner and reloading
 * the page.
 */
package com.drasadex.ads;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mi.mobilead.activity.WebViewActivity;

public final class WebViewRefresher implements SwipeRefreshLayout.OnRefreshListener {

    public final WebViewActivity activity;

    public WebViewRefresher(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // The spinner is stopped before the reload because nothing here clears it once the page
        // finishes loading.
        activity.swipeRefresh.setRefreshing(false);
        activity.webView.reload();
    }
}
