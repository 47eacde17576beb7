package com.drasadex.ads;

import com.android.gs.mi.AdCallback;

public final class TouchAdState extends AdCallback {
    @Override
    public final void result(int code) {
    }
}
