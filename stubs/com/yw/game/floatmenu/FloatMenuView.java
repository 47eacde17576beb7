// Stand-in for the FloatMenu library (com.yw.game.floatmenu, a JCenter AAR, obfuscated names): the expanded floating menu.
package com.yw.game.floatmenu;

import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.widget.FrameLayout;

public class FloatMenuView extends FrameLayout {
    /** What the menu closes when its close animation ends. */
    public interface Dismissable {
        void dismiss();
    }

    public Dismissable ooO0OoO;

    public FloatMenuView(Context context) {
        super(context);
    }

    /** Base of the menu's animation listeners. */
    public class u433 extends AnimatorListenerAdapter {
        public u433(Object unused) {
        }
    }
}
