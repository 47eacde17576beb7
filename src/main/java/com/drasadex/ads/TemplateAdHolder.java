/*
 * Holds a container and a list of template ads, and reports the weight of the first ad.
 */
package com.drasadex.ads;

import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

public final class TemplateAdHolder {
    public FrameLayout container;
    public List ads;

    /**
     * Returns "" when the list is null or empty; the first element must be an MMTemplateAd, or the
     * cast throws.
     */
    public final String getWeight2() {
        if (ads != null && ads.size() > 0) {
            return ((MMTemplateAd)ads.get(0)).getWeight();
        }
        return "";
    }
}
