package com.drasadex.ads;

import android.webkit.WebChromeClient;

/** The chrome client of the ad WebViews (cbl.AdUtils.createWebView): the platform's default behaviour. */
public final class AdWebChromeClient extends WebChromeClient {
}
