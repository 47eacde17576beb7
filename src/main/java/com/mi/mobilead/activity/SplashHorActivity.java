package com.mi.mobilead.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.drasadex.ads.SplashAdListener;
import com.drasadex.ads.SplashListenerProxy;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

/**
 * The ad layer's landscape splash screen: shows a Xiaomi splash ad over the whole window and finishes when the
 * ad is dismissed or skipped while the screen is in front, or when the ad fails.
 */
public class SplashHorActivity extends Activity {
    /** Intent extra: the splash ad's position id. */
    public static final String EXTRA_POSITION_ID = "positionId";
    public static int defaultValue;
    /** True while the screen is in front: a dismissed ad may finish it at once; otherwise on the next resume. */
    public boolean wasPaused;
    public MMAdSplash splashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        MMAdConfig config = new MMAdConfig();
        config.setSplashContainer(container);
        splashAd = new MMAdSplash(this, getIntent().getStringExtra(EXTRA_POSITION_ID));
        splashAd.onCreate();
        splashAd.load(config, new SplashListenerProxy(new SplashAdListener(this)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wasPaused) {
            finishSplash();
        }
        wasPaused = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        wasPaused = false;
    }

    public void finishSplash() {
        if (!isFinishing()) {
            finish();
        }
    }
}
