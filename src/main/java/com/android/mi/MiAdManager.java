package com.android.mi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.android.gs.mi.AdCallback;
import com.drasadex.ads.AdConfigHolder;
import com.drasadex.ads.AdManager;
import com.drasadex.ads.LoginListener;
import com.drasadex.ads.TouchAdState;
import com.game.BallBlast.MiAdCallback;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;

/**
 * The game's ad entry point: it hands each call of the game shell to the ad layer's orchestrator (AdManager)
 * with the position ids that GameSdk set in Constans.
 */
public class MiAdManager {
    private static final MiAdManager INSTANCE = new MiAdManager();

    private Activity activity;
    private boolean allowExit;

    public static MiAdManager getInstance() {
        return INSTANCE;
    }

    private static AdManager manager() {
        return AdConfigHolder.instance;
    }

    public void initApp(Application application, String appId, String appKey, String appToken, String channel) {
        manager().appKey = appId;
        manager().appSecret = appKey;
        manager().splashPositionId = Constans.SPLASH_POSITION_ID;
    }

    /**
     * The game's activity is up: the remote config and the Xiaomi sign-in (AdManager.login, whose reply starts the
     * ad SDK and may ask for a notice dialog), and its floating feed icon in a popup placed at x gravity, y offset
     * from the top left (80, 75).
     */
    public void init(final Activity activity, int gravity, int offset) {
        this.activity = activity;
        manager().login(activity, new LoginListener() {
            @Override
            public void callback(boolean ok, boolean showDialog, String title, String message, String neutral, String negative) {
                if (showDialog && !activity.isFinishing()) {
                    new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                            .setNeutralButton(neutral, null).setNegativeButton(negative, null).show();
                }
            }

            @Override
            public void onLoginFinished(int code) {
            }
        });
        manager().loadNativeAd(activity, Constans.DEFAULT_BANNER_POSITION_ID, "", 1, gravity, offset, 0, new AdCallback() {
            @Override
            public void result(int code) {
            }
        }, "", "");
    }

    public void showAdSplash(Activity activity) {
        manager().showSplashScreen(activity);
    }

    public void showInsert() {
        if (activity == null || !manager().isAdEnabled()) {
            return;
        }
        manager().loadInterstitialAd(activity, Constans.DEFAULT_INTERSTIAL_POSITION_ID, "", new AdCallback() {
            @Override
            public void result(int code) {
            }
        }, "", 0, "");
    }

    /** A rewarded video: the game is told onSuccess when the reward is earned, onFailed on an error or a close before it. */
    public void displayRewardVideoAd(Activity activity, final MiAdCallback callback) {
        manager().loadRewardVideo(0, SystemClock.elapsedRealtime(), activity, new AdCallback() {
            private boolean done;

            @Override
            public void result(int code) {
                if (done) {
                    return;
                }
                if (code == 5) {
                    done = true;
                    callback.onSuccess();
                } else if (code == 2 || code == 3) {
                    done = true;
                    callback.onFailed();
                }
            }
        }, Constans.DEFAULT_RewardVideo_POSITION_ID, "", "", "", false, false);
    }

    /** The game quits: the base activity's finish() may then end the app instead of moving it to the back. */
    public void exit(Activity activity) {
        allowExit = true;
        activity.finish();
    }

    public void login(Activity activity, OnLoginProcessListener listener) {
        MiCommplatform.getInstance().login(activity, listener);
    }

    /** A touch on the game screen may show an interstitial, as the remote config's touch rule says. */
    public void dispatchTouchEventShowInterstitialAd(MotionEvent event) {
        if (activity != null && manager().isTypeAllowed(2)) {
            manager().loadInterstitialAd(activity, Constans.SUPPLY_INTERSTIAL_POSITION_ID, "", new TouchAdState(), "", 0, "");
        }
    }

    public boolean isAllowExitApp() {
        return allowExit;
    }
}
