package com.android.mi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fv.ui.FeedView;
import com.game.privacy.PrivacyCallBack;
import com.game.privacy.PrivacyManager;
import com.drasadex.cbl.AdUtils;
import com.drasadex.ads.AdManager;
import com.drasadex.ads.AdConfigHolder;
import com.drasadex.ads.StringUtil;
import com.drasadex.ads.ResultCallback;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class StartActivity extends Activity {

    public static OnlineStartTimeCallback onlineStartTimeCallback;
    public static UserAgreedPrivacyCallback sUserAgreedPrivacyCallback;
    private static boolean isCallPrivacy;
    private static boolean isPrivacyCallback;
    private static Class<?> sAppMainActivity;
    private Activity mActivity;

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private Class<?> getAppMainActivity() {
        try {
            Intent intent = new Intent();
            intent.setAction(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            intent.setPackage(getPackageName());
            for (ResolveInfo resolveInfo : getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL)) {
                return Class.forName(resolveInfo.activityInfo.name);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private GradientDrawable getGradientDrawable() {
        int stroke = dip2px(this, 1);
        int radius = dip2px(this, 5);
        int colorSet = Color.parseColor(AdUtils.xorToString(new byte[]{}, new byte[]{}));
        GradientDrawable gradientDrawable = StringUtil.createColorDrawable(Color.parseColor(AdUtils.xorToString(new byte[]{},
                new byte[]{})));
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setStroke(stroke, colorSet);
        return gradientDrawable;
    }

    private void login() {
        MiAdManager.getInstance().login(this, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                if (code == 0) {
                    toNextActivity();
                }
            }
        });
    }

    private void toNextActivity() {
        try {
            if (sAppMainActivity == null) {
                sAppMainActivity = getAppMainActivity();
            }
            if (sAppMainActivity != null) {
                startActivity(new Intent(this, sAppMainActivity));
                overridePendingTransition(0, 0);
            } else {
                Intent mainIntent = new Intent();
                mainIntent.setAction(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                mainIntent.addCategory(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                startActivity(mainIntent);
                overridePendingTransition(0, 0);
            }
        } catch (Throwable ignored) {
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        try {
            FrameLayout frameLayout = new FrameLayout(this);
            setContentView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            TextView textView = new TextView(this);
            textView.setText(AdUtils.xorToString(new byte[]{},
                    new byte[]{}));
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(15.f);
            textView.setBackground(getGradientDrawable());
            int padding = dip2px(this, 5);
            textView.setPadding(padding, padding, padding, padding);

            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            flp.gravity = Gravity.TOP | Gravity.LEFT;
            flp.topMargin = dip2px(this, 20);
            flp.leftMargin = dip2px(this, 10);
            addContentView(textView, flp);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrivacyManager.getInstance().gotoPrivacyActivity(StartActivity.this);
                }
            });

            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            linearLayout.setBackgroundColor(Color.WHITE);
            frameLayout.addView(linearLayout);
            FeedView feedView = new FeedView(this);
            int w = dip2px(this, 50);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(w, w);
            linearLayout.addView(feedView, lp);


            TextView textView2 = new TextView(this);
            textView2.setText(AdUtils.xorToString(new byte[]{},
                    new byte[]{}));
            textView2.setTextColor(Color.BLACK);
            textView2.setTextSize(20.f);
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            linearLayout.addView(textView2, layoutParams);
        } catch (Throwable ignore) {
        }

        PrivacyCallBack privacyCallBack = new PrivacyCallBack() {
            @Override
            public void result(boolean allow) {
                if (allow) {
                    try {
                        if (!isPrivacyCallback && sUserAgreedPrivacyCallback != null) {
                            isPrivacyCallback = true;
                            sUserAgreedPrivacyCallback.userAgreed();
                        }
                    } catch (Throwable ignore) {
                    }
                    AdManager sdkManager = AdConfigHolder.instance;
                    sdkManager.timedCounterEnabled = true;
                    MiCommplatform.getInstance().onUserAgreed(getApplicationContext());
                    toNextActivity();
                }
            }
        };
        if (PrivacyManager.getInstance().isUserAgreed(mActivity)) {
            AdManager sdkManager = AdConfigHolder.instance;
            sdkManager.timedCounterEnabled = true;
            if (isCallPrivacy) {
                privacyCallBack.result(true);
            } else {
                isCallPrivacy = true;
                sdkManager.requestConfigAndInit(mActivity, false, new ResultCallback() {
                    @Override
                    public void callback(boolean result, String gameUrl, String agreementUrl, int gravity, int btnHeight) {
                        privacyCallBack.result(true);
                    }
                });
            }
        } else {
            isCallPrivacy = true;
            AdConfigHolder.instance.requestConfigAndInit(mActivity, false, new ResultCallback() {
                @Override
                public void callback(boolean result, String gameUrl, String agreementUrl, int gravity, int btnHeight) {
                    try {
                        if (!TextUtils.isEmpty(gameUrl)) {
                            PrivacyManager.getInstance().setGamePrivateUrl(mActivity, gameUrl);
                        }
                        if (!TextUtils.isEmpty(agreementUrl)) {
                            PrivacyManager.getInstance().setAgreementUrl(mActivity, agreementUrl);
                        }
                        if (gravity > 0) {
                            PrivacyManager.getInstance().setDialogGravity(gravity);
                        }
                        if (btnHeight > 0) {
                            PrivacyManager.getInstance().setDialogEnterBtnHeight(btnHeight);
                        }
                    } catch (Throwable ignore) {
                    }
                    AdManager sdkManager = AdConfigHolder.instance;
                    if (AdManager.isRewardAllowed(getApplicationContext())) {
                        PrivacyManager.getInstance().showPrivacyDialog(mActivity, privacyCallBack);
                    } else {
                        privacyCallBack.result(true);
                        sdkManager.debugFlag = true;
                    }
                }
            });
        }
    }

    public interface OnlineStartTimeCallback {
        boolean canOnline();
    }

    public interface UserAgreedPrivacyCallback {
        void userAgreed();
    }

}
