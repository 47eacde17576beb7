package com.drasadex.ads;

import android.animation.ValueAnimator;

public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CountdownHost host;

    public ProgressUpdateListener(CountdownHost host) {
        this.host = host;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        host.progressValue = ((Integer) animation.getAnimatedValue()).intValue();
        host.handler.post(host.updateRunnable);
    }
}
