package com.game.BallBlast;

import android.os.Bundle;
import android.view.Window;

import com.android.boot.Helper;
import com.game.fktjzcjzc.cn.honor.StringFog;
import com.ironsource.unity.androidbridge.AndroidBridge;
import com.unity3d.player.UnityPlayer;

import java.util.Timer;
import java.util.TimerTask;

public class GameActivity extends UnityPlayerActivity {
    private Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        GameSdk.activityOnCreate(this);
        TimerTask timerTask=new TimerTask() {
            public void run() {
                GameActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UnityPlayer.UnitySendMessage(StringFog.decrypt(""), StringFog.decrypt(""), "");
                    }
                });
            }
        };
        timer = new Timer();//实例化Timer类
        timer.schedule(timerTask,5000,100);
        UnitySplashSDK.getInstance().onCreate(this, null);
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    public void showInterstitial(){
        StringFog.decrypt("");
        StringFog.decrypt("");
        GameSdk.showInterstitial();
    }

    public void ShowRewardAd() {
        StringFog.decrypt("");
        StringFog.decrypt("");
        GameSdk.showRewardAd(this, new MyAdCallback() {
            @Override
            public void onSuccess() {
                Helper.setADCallback(true);
                UnityPlayer.UnitySendMessage(StringFog.decrypt(""), StringFog.decrypt(""), "");
            }
            @Override
            public void onFailed() {
                Helper.setADCallback(false);
                UnityPlayer.UnitySendMessage(StringFog.decrypt(""), StringFog.decrypt(""), "");
            }
        });
    }

    public void ShowRewardAd(final AndroidBridge androidBridge, final String placement) {
        StringFog.decrypt("");
        StringFog.decrypt("");
        GameSdk.showRewardAd(this, new MyAdCallback() {
            @Override
            public void onSuccess() {
                androidBridge.adSuccess(placement);
            }
            @Override
            public void onFailed() {
                androidBridge.adFailed();
            }
        });
    }

    @Override
    public void AD_QuitGame(){
        GameSdk.exit(this);
    }
}
