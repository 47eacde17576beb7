package com.ads.feed.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.FrameLayout;

import com.drasadex.cbl.AdUtils;
import com.mi.mobilead.activity.WebViewActivity;

/** Base of the self ad views: size helper and the in-app landing page. */
public abstract class AdBaseView extends FrameLayout {

    public AdBaseView(Context context) {
        super(context);
    }

    public int dpToPx(float dp) {
        return AdUtils.dpToPx(getContext(), dp);
    }

    /** Opens a landing page in the app's web page activity. */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.setData(Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openDeepLink(Context context, String url) {
        openUrl(context, url);
    }
}
