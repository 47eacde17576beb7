/*
 * Keeps the user's consent flag and the two policy URLs in the application context's "privacy"
 * SharedPreferences, so they survive restarts and are shared by all activities. showPrivacyDialog
 * asks for an answer. Enter stores the agreed flag and then calls back true. Exit calls back false
 * and finishes the activity. The two title rows open PrivacyActivity with the stored game-policy
 * or agreement URL. The gravity and button-height setters affect only dialogs shown after they are
 * called. showFloatPrivacy pins one privacy button to the top end of the activity's content and
 * replaces any earlier one.
 */
package com.game.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drasadex.ads.CsjAdManager;
import com.drasadex.ads.DrawableIds;
import com.drasadex.cbl.AdUtils;
import com.drasadex.ads.ViewIds;
import com.drasadex.ads.R;

/**
 * The privacy consent: the dialog shown at the first start, the agreed state kept across restarts, the policy
 * page, and the floating privacy button on the game screen.
 */
public class PrivacyManager {
    private static final String PREFS = "privacy";
    private static final String KEY_AGREED = "agreed";
    private static final String KEY_GAME_URL = "game_private_url";
    private static final String KEY_AGREEMENT_URL = "agreement_url";
    /**
     * A single instance holds the dialog settings and the floating button for all activities.
     */
    private static final PrivacyManager INSTANCE = new PrivacyManager();

    private int dialogGravity = Gravity.CENTER;
    private int enterBtnHeight;
    private View floatView;

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reading through the application context means every activity reaches the same preference
     * file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isUserAgreed(Context context) {
        // Stays false until Enter is tapped; nothing in this class sets it back to false.
        return prefs(context).getBoolean(KEY_AGREED, false);
    }

    public void setGamePrivateUrl(Context context, String url) {
        prefs(context).edit().putString(KEY_GAME_URL, url).apply();
    }

    public void setAgreementUrl(Context context, String url) {
        prefs(context).edit().putString(KEY_AGREEMENT_URL, url).apply();
    }

    public void setDialogGravity(int gravity) {
        dialogGravity = gravity;
    }

    public void setDialogEnterBtnHeight(int height) {
        enterBtnHeight = height;
    }

    public void showPrivacyDialog(final Activity activity, final PrivacyCallBack callBack) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_privacy);
        // With cancel disabled, neither back nor a touch outside can close the dialog without an
        // answer.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(dialogGravity);
        }
        View enter = dialog.findViewById(ViewIds.btn_enter);
        // A height of 0 (the unset default) keeps the layout's own height; a set value is in dp,
        // so 48 becomes 48 × screen density pixels.
        if (enterBtnHeight > 0) {
            ViewGroup.LayoutParams lp = enter.getLayoutParams();
            lp.height = AdUtils.dpToPx(activity, enterBtnHeight);
            enter.setLayoutParams(lp);
        }
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored before the callback runs, so a caller that checks
                // isUserAgreed inside result already sees true.
                prefs(activity).edit().putBoolean(KEY_AGREED, true).apply();
                dialog.dismiss();
                callBack.result(true);
            }
        });
        dialog.findViewById(ViewIds.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.result(false);
                activity.finish();
            }
        });
        dialog.findViewById(ViewIds.layout_privacy_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPrivacyActivity(activity);
            }
        });
        // The terms row opens the agreement URL, while the privacy row opens the game-policy URL.
        dialog.findViewById(ViewIds.layout_terms_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPolicy(activity, prefs(activity).getString(KEY_AGREEMENT_URL, ""));
            }
        });
        dialog.show();
    }

    public void gotoPrivacyActivity(Activity activity) {
        openPolicy(activity, prefs(activity).getString(KEY_GAME_URL, ""));
    }

    private static void openPolicy(Activity activity, String url) {
        Intent intent = new Intent(activity, PrivacyActivity.class);
        intent.putExtra(PrivacyActivity.EXTRA_URL, url);
        activity.startActivity(intent);
    }

    public void showFloatPrivacy(final Activity activity) {
        // Removing any earlier button first means repeated calls leave only one on screen.
        destroyFloat();
        ImageView button = new ImageView(activity);
        button.setImageResource(DrawableIds.privacyicon);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPrivacyActivity(activity);
            }
        });
        // A 40 dp square at the top end corner of the content.
        int size = AdUtils.dpToPx(activity, 40);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
        activity.addContentView(button, lp);
        floatView = button;
    }

    public void destroyFloat() {
        CsjAdManager.removeFromParent(floatView);
        floatView = null;
    }
}
