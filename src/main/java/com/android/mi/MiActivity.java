package com.android.mi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.game.privacy.PrivacyManager;
import com.drasadex.cbl.AdUtils;
import com.drasadex.ads.AdManager;
import com.drasadex.ads.AdConfigHolder;
import com.drasadex.ads.BannerExpressAdLoader;

public class MiActivity extends Activity {

    public static void NavigationBarStatusBar(Activity activity, boolean full) {
        if (full) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    private void setSystemUIVisible(boolean show) {
        try {
            if (show) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            MiAdManager.getInstance().dispatchTouchEventShowInterstitialAd(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        AdManager sdkManager = AdConfigHolder.instance;
        if (!sdkManager.isAdEnabled() || MiAdManager.getInstance().isAllowExitApp()) {
            super.finish();
            AdUtils.finishAllActivities();
            if (sdkManager.groupCount == 3) {
                System.exit(0);
            }
        } else {
            moveTaskToBack(true);
            Intent i = new Intent(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            startActivity(i);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 保持常亮和全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        if (attributes != null && (WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED & attributes.flags) == 0) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        AdUtils.enableFullscreenCutout(this);
    }

    @Override
    public void onDestroy() {
        try {
            PrivacyManager.getInstance().destroyFloat();
        } catch (Throwable ignored) {
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        BannerExpressAdLoader.onStoragePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        NavigationBarStatusBar(this, hasFocus);
    }
}
