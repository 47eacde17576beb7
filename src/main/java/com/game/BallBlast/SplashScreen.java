package com.game.BallBlast;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.game.fktjzcjzc.cn.honor.StringFog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Objects;

public class SplashScreen {
    private static SplashScreen instance;
    private static final Object LOCKER = new Object();
    private SplashListener splashListener;

    public static SplashScreen attach(Activity activity) {
        try {
            Field f = activity.getClass().getSuperclass().getDeclaredField(StringFog.decrypt(""));
            f.setAccessible(true);
            UnityPlayer player = (UnityPlayer) f.get(activity);
            f = player.getClass().getDeclaredField(StringFog.decrypt(""));
            f.setAccessible(true);
            View splashView = (View) f.get(player);
            if (splashView == null){
                throw new IllegalAccessException();
            }
            splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    onShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    onHide();
                }
            });
        } catch (NoSuchFieldException | IllegalAccessException e) {
            onShow();
            new Handler(UnityPlayer.currentActivity.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    SplashScreen.onHide();
                }
            }, 3000);
        }
        return getInstance();
    }

    public static SplashScreen getInstance() {
        if (Objects.isNull(instance)) {
            synchronized (LOCKER) {
                if (Objects.isNull(instance)) {
                    instance = new SplashScreen();
                }
            }
        }
        return instance;
    }

    private static void onHide() {
        SplashScreen.SplashListener splashListener = getInstance().splashListener;
        if (splashListener != null) {
            splashListener.onSplashHide();
        }
    }

    private static void onShow() {
        SplashScreen.SplashListener splashListener = getInstance().splashListener;
        if (splashListener != null) {
            splashListener.onSplashShow();
        }
    }

    public void setSplashListener(SplashListener splashListener) {
        this.splashListener = splashListener;
    }

    public interface SplashListener {

        void onSplashHide();

        default void onSplashShow(){}
    }
}
