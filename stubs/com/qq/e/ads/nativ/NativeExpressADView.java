// Stand-in for the Tencent GDT ad SDK (NativeExpressADView): render fills it with a green view, reports it rendered, then exposed.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    private NativeExpressAD.NativeExpressADListener listener;

    public NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Always reports success here; the GDT SDK can call onRenderFail instead.
     */
    public void render() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            removeAllViews();
            View view = new View(getContext());
            view.setBackgroundColor(0xFF4CAF50);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.onRenderSuccess(this);
            handler.post(() -> {
                if (listener != null) {
                    listener.onADExposure(this);
                }
            });
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
