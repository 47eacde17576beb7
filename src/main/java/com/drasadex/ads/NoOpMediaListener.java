package com.drasadex.ads;

import com.qq.e.ads.nativ.NativeADMediaListener;

/** The media listener bound with a native video: nothing to do. */
public final class NoOpMediaListener implements NativeADMediaListener {
}
