package com.drasadex.ads;

import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;

public abstract class FullScreenAdListenerBase extends BaseConfig implements MMAdFullScreenInterstitial.FullScreenInterstitialAdListener {
}
