/*
 * Animator listener bound to a DotImageView and a position: on end it sets a flag, calls the
 * view's method with the position and zeroes a float field; on cancel it only zeroes that field.
 */
package com.drasadex.ads;

import android.animation.Animator;

import com.yw.game.floatmenu.DotImageView;

public class DotAnimatorListener implements Animator.AnimatorListener {
    public final DotImageView view;
    public final int position;

    public DotAnimatorListener(DotImageView view, int position) {
        this.view = view;
        this.position = position;
    }

    public void onAnimationStart(Animator anim) {
    }

    public void onAnimationEnd(Animator anim) {
        view.oOOo00o0 = true;
        view.љ(position);
        view.љ = 0.0F;
    }

    public void onAnimationCancel(Animator anim) {
        view.љ = 0.0F;
    }

    public void onAnimationRepeat(Animator anim) {
    }
}
