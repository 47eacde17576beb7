/*
 * Tells a SwipeRefreshLayout whether the WebViewActivity's webView can still scroll up, so
 * pull-to-refresh starts only when the page is at its top.
 */
package com.drasadex.ads;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mi.mobilead.activity.WebViewActivity;

public final class WebViewScrollChecker implements SwipeRefreshLayout.OnChildScrollUpCallback {
    public final WebViewActivity activity;

    public WebViewScrollChecker(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean canChildScrollUp(SwipeRefreshLayout swipeRefreshLayout, View view) {
        // Any positive vertical scroll offset counts as scrollable; an offset of 0 means the page
        // is at its top.
        return this.activity.webView.getScrollY() > 0;
    }
}
