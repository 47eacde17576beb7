/*
 * Copies each animated value into the DotImageView field љ and invalidates the view so it redraws
 * with the new value.
 */
package com.drasadex.ads;

import android.animation.ValueAnimator;

import com.yw.game.floatmenu.DotImageView;

public class DotAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final DotImageView view;

    public DotAnimationUpdater(DotImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes the animator produces Float values; any other value type throws
        // ClassCastException.
        view.љ = (Float) animation.getAnimatedValue();
        view.invalidate();
    }
}
