package com.drasadex.ads;

/** The start's config callback: the policy URLs, the consent dialog's gravity and button height. */
public interface ResultCallback {
    void callback(boolean result, String gameUrl, String agreementUrl, int gravity, int btnHeight);
}
