// Stand-in for the FloatMenu library (com.yw.game.floatmenu, a JCenter AAR, obfuscated names): the round logo view of the floating menu.
package com.yw.game.floatmenu;

import android.content.Context;
import android.view.View;

public class DotImageView extends View {
    /** Progress of the running dot animation. */
    public float љ;
    /** Set once the dot animation has ended. */
    public boolean oOOo00o0;
    public int lastValue;
    public int status;
    public boolean drawDarkBg;

    public DotImageView(Context context) {
        super(context);
    }

    public void љ(int value) {
        lastValue = value;
        invalidate();
    }

    public void setStatus(int status) {
        this.status = status;
        invalidate();
    }

    public void setDrawDarkBg(boolean drawDarkBg) {
        this.drawDarkBg = drawDarkBg;
        invalidate();
    }
}
