package com.game.BallBlast;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.game.fktjzcjzc.cn.honor.StringFog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Objects;

public class Loading {

    @SuppressLint("StaticFieldLeak")
    private static Loading instance;
    private static final Object LOCKER = new Object();

    private final Handler handler;
    private final Runnable delayTask;
    private UnityPlayer mUnityPlayer;
    private FrameLayout loadingView;

    public Loading() {
        handler = new Handler(Looper.getMainLooper());
        delayTask = new Runnable() {
            @Override
            public void run() {
                hideLoadingView(true);
            }
        };
        Class activityClass = UnityPlayer.currentActivity.getClass();
        try {
            Field f = activityClass.getSuperclass().getDeclaredField(StringFog.decrypt(""));
            f.setAccessible(true);
            mUnityPlayer = (UnityPlayer) f.get(UnityPlayer.currentActivity);
        }catch (NoSuchFieldException | IllegalAccessException e){
        }
    }

    public static Loading getInstance() {
        if (Objects.isNull(instance)) {
            synchronized (LOCKER) {
                if (Objects.isNull(instance)) {
                    instance = new Loading();
                }
            }
        }
        return instance;
    }

    private void createLoadingView() {
        mUnityPlayer.pause();
        loadingView = new FrameLayout(UnityPlayer.currentActivity);
        loadingView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT)
        );
        loadingView.setBackgroundColor(UnityPlayer.currentActivity.getResources().getColor(android.R.color.transparent));
        ProgressBar progressBar = new ProgressBar(UnityPlayer.currentActivity, null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(true);
        FrameLayout.LayoutParams progressBarParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        progressBarParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(progressBarParams);
        loadingView.addView(progressBar);
        TextView textView = new TextView(UnityPlayer.currentActivity);
        textView.setText(StringFog.decrypt(""));
        textView.setTextColor(UnityPlayer.currentActivity.getResources().getColor(android.R.color.white));
        textView.setTextSize(18);
        FrameLayout.LayoutParams textViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textViewParams.gravity = Gravity.CENTER;
        textViewParams.setMargins(0, 80, 0, 0);
        textView.setLayoutParams(textViewParams);
        loadingView.addView(textView);
        loadingView.setClickable(true);
        mUnityPlayer.addView(loadingView);
        loadingView.setVisibility(View.VISIBLE);
    }

    private synchronized void hideLoadingView(boolean resume) {
        if (loadingView == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        if (mUnityPlayer != null) {
            if (resume) {
                mUnityPlayer.resume();
            }
            mUnityPlayer.removeView(loadingView);
        }
        loadingView = null;
    }

    public void hide() {
        hide(true);
    }

    public boolean observe(){
        ViewGroup rootView = (ViewGroup) UnityPlayer.currentActivity.getWindow().getDecorView();
        if (rootView == null){
            return false;
        }
        rootView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                StringFog.decrypt("");
                String rtmsg = StringFog.decrypt("") + child.getClass();
                rootView.setOnHierarchyChangeListener(null);
                hide(true);
            }
            @Override
            public void onChildViewRemoved(View parent, View child) {
                StringFog.decrypt("");
                String rtmsg = StringFog.decrypt("") + child.getClass();
            }
        });
        return true;
    }


    public Loading show() {
        if (mUnityPlayer == null) {
            return this;
        }
        if (loadingView != null) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoadingView(false);
                    createLoadingView();
                }
            });
            return this;
        }
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                createLoadingView();
            }
        });
        timeout(5000);
        return this;
    }

    public Loading timeout(int delayMillis) {
        handler.removeCallbacks(delayTask);
        handler.postDelayed(delayTask, delayMillis);
        return this;
    }

    public void hide(final boolean  resume) {
        if (loadingView == null) {
            return;
        }
        handler.removeCallbacks(delayTask);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingView(resume);
            }
        });
    }
}
