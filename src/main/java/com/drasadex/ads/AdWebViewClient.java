package com.drasadex.ads;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** WebView client of the HTML self ads: a link opened in the ad goes to the system (browser, market) and counts as a click. */
public final class AdWebViewClient extends WebViewClient {
    public final WebView webView;
    public final OnAdClickListener listener;

    public AdWebViewClient(WebView webView, OnAdClickListener listener) {
        this.webView = webView;
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        } catch (Throwable ignored) {
        }
        if (listener != null) {
            listener.onAdClick();
        }
        return true;
    }
}
