package com.drasadex.ads;

import android.view.View;

public final class CloseClickListener2 implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        boolean enabled = AdFlags.enabled;
        String tag = AdConstants.tag;
        AdConfigHolder.instance.notifyResult(-1);
    }
}
