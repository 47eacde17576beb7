// Stand-in for the Xiaomi mediation SDK: MMAdConfig, the load request; a template or splash ad is shown in its container.
package com.xiaomi.ad.mediation;

import android.view.ViewGroup;

public class MMAdConfig {
    public ViewGroup container;

    public void setTemplateContainer(ViewGroup container) {
        this.container = container;
    }

    public void setSplashContainer(ViewGroup container) {
        this.container = container;
    }
}
