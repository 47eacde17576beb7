package com.drasadex.ads;

import android.view.View;

public final class CloseClickListener2 implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        boolean enabled = FlagHolder.initialized;
        String tag = AdManager.TAG;
        AdConfigHolder.instance.destroyViewsByType(-1);
    }
}
