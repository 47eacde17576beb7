// Stand-in for the Tencent GDT ad SDK (RewardVideoAD): a load reports loaded and cached; showing runs shown, exposed, reward, complete, closed.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class RewardVideoAD {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(() -> {
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD(Activity activity) {
        handler.post(() -> {
            listener.onADShow();
            listener.onADExpose();
        });
        handler.post(() -> listener.onReward(new HashMap()));
        handler.post(listener::onVideoComplete);
        handler.post(listener::onADClose);
    }
}
