package com.drasadex.ads;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/** A close cross's fallback listener: removes the given view from its parent (also written RemoveViewOnClick2). */
public final class RemoveViewOnClick implements View.OnClickListener {
    public final View target;

    public RemoveViewOnClick(View target) {
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        ViewParent parent = this.target.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this.target);
        }
    }
}
