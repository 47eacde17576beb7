package com.drasadex.ads;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        boolean initialized = FlagHolder.initialized;
    }
}
