/*
 * When a floating menu's animation ends, removes the menu view from its parent and calls dismiss
 * on ooO0OoO; it does nothing if that field is null.
 */
package com.drasadex.ads;

import android.animation.Animator;
import android.view.ViewGroup;

import com.yw.game.floatmenu.FloatMenuView;

public class MenuAnimatorListener extends FloatMenuView.u433 {
    public final FloatMenuView menuView;

    public MenuAnimatorListener(FloatMenuView floatMenuView) {
        // Qualified superclass construction binds the inner class u433 to this menu instance.
        floatMenuView.super(null);
        this.menuView = floatMenuView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        FloatMenuView menuView = this.menuView;
        if (menuView.ooO0OoO != null) {
            ViewGroup viewGroup = (ViewGroup) menuView.getParent();
            // The null check lets dismiss still run for a menu that is already detached.
            if (viewGroup != null) {
                viewGroup.removeView(menuView);
            }
            this.menuView.ooO0OoO.dismiss();
        }
    }
}
