/*
 * Robolectric tests of GameActivity, which is built, set up and run to its due tasks before each
 * test. The tests check what onCreate leaves behind: the UnityPlayer and float button, the
 * foreground tracker, the splash intent and a delayed Unity message. Others check the timed config
 * login and the reward and interstitial calls. The rest check the touch rule that gates
 * interstitials, the background music's player states and the difference between finish() and
 * AD_QuitGame(). AdConfigHolder.instance is static and shared, so tests that change it set it back
 * or clear it first.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.boot.Helper;
import com.drasadex.ads.AdConfigHolder;
import com.drasadex.ads.ActivityTracker;
import com.ironsource.unity.androidbridge.AndroidBridge;
import com.mi.mobilead.activity.SplashHorActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameShellTest {
    private ActivityController<GameActivity> controller;
    private GameActivity game;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, and the idle that follows
        // runs the tasks onCreate posted.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
        idle();
    }

    private static void idle() {
        // Runs only tasks due at the current shadow time; delayed ones wait until a test moves the
        // clock with idleMainLooper(duration).
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onCreateShowsPrivacyButtonAndSplashAndMessagesUnity() throws Exception {
        ViewGroup content = game.findViewById(android.R.id.content);
        // The UnityPlayer is the first child of the content view and the float button is the last.
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertTrue("float privacy button", content.getChildAt(content.getChildCount() - 1) instanceof ImageView);
        assertTrue("the app's activity tracker sees the game in front", ActivityTracker.getInstance().inForeground);
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The first activity started by onCreate is the splash screen.
        assertEquals(SplashHorActivity.class.getName(), splash.getComponent().getClassName());

        int before = UnityPlayer.sentMessages.size();
        // Waits in real time for at most 80 x 100 ms = 8 s, running due tasks each round, and
        // stops as soon as the count grows.
        for (int i = 0; i < 80 && UnityPlayer.sentMessages.size() == before; i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue("timed Unity message", UnityPlayer.sentMessages.size() > before);
    }

    @Test
    public void onCreateSendsTheConfigLogin() {
        // the login waits for its reflective id (hidden names, so it stays empty here), asking again every 500 ms
        // ten times; then it sends its request (that starts the ad SDK and the sign-in)
        AdConfigHolder.instance.appContext = null;
        Robolectric.buildActivity(GameActivity.class).setup();
        idle();
        // Right after setup, before any clock move, the request has not been sent.
        assertNull("no request while the id may still come", AdConfigHolder.instance.appContext);
        // 4500 ms covers nine of the ten 500 ms retries, so nothing is sent yet.
        ShadowLooper.idleMainLooper(4500, TimeUnit.MILLISECONDS);
        assertNull(AdConfigHolder.instance.appContext);
        // The tenth retry, at 4500 + 500 = 5000 ms, gives up waiting and sends the request, which
        // sets appContext.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNotNull(AdConfigHolder.instance.appContext);
    }

    @Test
    public void unitySplashListenerHearsTheShow() {
        boolean[] shown = {false};
        UnitySplashSDK.getInstance().onCreate(game, new SplashScreen.SplashListener() {
            @Override
            public void onSplashHide() {
            }

            @Override
            public void onSplashShow() {
                shown[0] = true;
            }
        });
        // Read with no idle, so onSplashShow runs within onCreate itself.
        assertTrue(shown[0]);
    }

    @Test
    public void rewardAdRewardsTheGameInBothForms() {
        // Cleared first so that TRUE can only come from this call.
        Helper.lastAdResult = null;
        game.ShowRewardAd();
        idle();
        assertEquals(Boolean.TRUE, Helper.lastAdResult);

        AndroidBridge bridge = new AndroidBridge();
        game.ShowRewardAd(bridge, "level_end");
        idle();
        // The bridge form reports "adSuccess:" followed by the tag it was given.
        assertEquals("adSuccess:level_end", bridge.calls.get(0));
    }

    @Test
    public void interstitialIsLoadedAndShown() {
        // Cleared first so that a non-null value proves this call loaded the ad.
        AdConfigHolder.instance.fullscreenAd = null;
        game.showInterstitial();
        idle();
        assertNotNull(AdConfigHolder.instance.fullscreenAd);
    }

    @Test
    public void touchShowsAnInterstitialOnlyWhenTheRuleAllowsIt() {
        AdConfigHolder.instance.fullscreenAd = null;
        // An empty rule makes a touch show nothing, while rule "2" loads an interstitial on a
        // touch.
        AdConfigHolder.instance.typeRule = "";
        game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        assertNull(AdConfigHolder.instance.fullscreenAd);

        AdConfigHolder.instance.typeRule = "2";
        game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        assertNotNull(AdConfigHolder.instance.fullscreenAd);
        // Set back because the holder is shared with later tests.
        AdConfigHolder.instance.typeRule = "";
    }

    @Test
    public void backgroundMusicPlaysTheAssetClipAndFollowsUnitysCalls() {
        // Gives the shadow player media info for any data source, so setting the asset's source
        // does not fail.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo());
        MediaPlayer[] player = new MediaPlayer[1];
        // Keeps the player that BackgroundMusic creates, so its shadow state can be read.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        BackgroundMusic music = BackgroundMusic.getInstance(game);

        music.playBackgroundMusic("bgm.wav", true);
        assertTrue(player[0].isPlaying());
        assertTrue(player[0].isLooping());
        music.pauseBackgroundMusic();
        assertEquals(State.PAUSED, shadowOf(player[0]).getState());
        music.resumeBackgroundMusic();
        assertTrue(player[0].isPlaying());
        music.setBackgroundVolume(0.2f);
        // The volume reaches the left channel exactly, with a delta of 0.
        assertEquals(0.2f, shadowOf(player[0]).getLeftVolume(), 0f);
        music.stopBackgroundMusic();
        assertEquals(State.STOPPED, shadowOf(player[0]).getState());

        // the game comes back while its music is stopped: the player, as a real one, errs on a start when stopped;
        // the music stays stopped and plays again when asked
        shadowOf(player[0]).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
        music.resumeBackgroundMusic();
        // The failed start leaves the player stopped and does not crash the music object.
        assertEquals(State.STOPPED, shadowOf(player[0]).getState());
        music.playBackgroundMusic("bgm.wav", true);
        // A new play call starts the player again after the stop.
        assertTrue(player[0].isPlaying());
    }

    @Test
    public void backMovesTheGameAwayButQuitEndsIt() {
        // Clears the queue so the next started intent is the one from finish().
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        game.finish();
        // finish() does not end the activity; it starts another activity instead.
        assertFalse(game.isFinishing());
        // the home screen's intent (its action is hidden)
        assertEquals("", shadowOf(game).getNextStartedActivity().getAction());

        game.AD_QuitGame();
        // AD_QuitGame() is the call that really finishes the activity.
        assertTrue(game.isFinishing());
    }
}
