package com.game.BallBlast;

import android.os.Bundle;

import com.android.mi.MiActivity;
import com.unity3d.player.UnityPlayer;

/** The activity that hosts the Unity player; the game's activity extends it. */
public class UnityPlayerActivity extends MiActivity {
    protected UnityPlayer mUnityPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }

    /** The game asks to quit; GameActivity hands it to the ad layer. */
    public void AD_QuitGame() {
        finish();
    }
}
