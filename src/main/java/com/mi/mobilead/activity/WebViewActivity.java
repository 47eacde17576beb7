/*
 * Opens the intent's data URI in a JavaScript-enabled WebView laid out under a horizontal progress
 * bar inside a SwipeRefreshLayout. The chrome client, refresh listener and scroll checker are each
 * handed this activity, which gives them its public progressBar, swipeRefresh and webView fields.
 * Back walks the page history before leaving, and the WebView is destroyed along with the
 * activity.
 */
package com.mi.mobilead.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drasadex.ads.ProgressChromeClient;
import com.drasadex.ads.WebViewRefresher;
import com.drasadex.ads.WebViewScrollChecker;

/** The in-app page of an own ad's link (AdBaseView.openUrl): a WebView under a progress bar, pulled down to reload. */
public class WebViewActivity extends Activity {
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefresh;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        root.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        swipeRefresh = new SwipeRefreshLayout(this);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient(this));
        swipeRefresh.addView(webView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        swipeRefresh.setOnRefreshListener(new WebViewRefresher(this));
        swipeRefresh.setOnChildScrollUpCallback(new WebViewScrollChecker(this));
        // A height of 0 with weight 1 gives the refresh layout all the height left below the
        // progress bar.
        root.addView(swipeRefresh, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        String url = getIntent().getDataString();
        // With no data URI, nothing is loaded and the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through pages opened inside the WebView first; only at the first page does
        // back close the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown runs.
        webView.destroy();
        super.onDestroy();
    }
}
