package com.drasadex.ads;

import android.view.View;

public class CountdownClickListener implements View.OnClickListener {
    public final CountdownHost host;
    public CountdownClickListener(CountdownHost host) {
        this.host = host;
    }
    @Override
    public void onClick(View v) {
        if (host.showing) {
            try {
                host.windowManager.removeViewImmediate(host.overlayView);
                host.windowManager.addView(host.contentView, host.layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            host.showing = false;
        }
    }
}
