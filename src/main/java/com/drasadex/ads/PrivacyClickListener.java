package com.drasadex.ads;

import android.app.Activity;
import android.view.View;

import com.game.privacy.PrivacyManager;

// The mask dialog's privacy link: opens the privacy page, as the start screen's link does
public final class PrivacyClickListener implements View.OnClickListener {
    public final Activity activity;

    public PrivacyClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PrivacyManager.getInstance().gotoPrivacyActivity(activity);
    }
}
