package com.drasadex.ads;

import com.android.gs.mi.AdCallback;

import java.util.ArrayList;
import java.util.List;

/** The result codes an ad callback receives, in order (the ad tests' caller). */
final class Codes extends AdCallback {
    final List<Integer> codes = new ArrayList<>();

    @Override
    public void result(int code) {
        codes.add(code);
    }
}
