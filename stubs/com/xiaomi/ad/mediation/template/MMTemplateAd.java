// Stand-in for the Xiaomi mediation SDK: MMTemplateAd, a loaded template ad that the SDK renders into the load's container.
package com.xiaomi.ad.mediation.template;

import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowInteractionListener;
import com.xiaomi.ad.mediation.sdk.aa;

public class MMTemplateAd extends aa {

    public interface TemplateAdInteractionListener extends AdLoadAndShowInteractionListener {
    }

    private final ViewGroup container;

    public MMTemplateAd(String slotId, ViewGroup container) {
        super(slotId);
        this.container = container;
    }

    /** Adds a green view to the container and reports it shown; a click on it is reported as a click. */
    public void showAd(TemplateAdInteractionListener listener) {
        if (container != null) {
            View view = new View(container.getContext());
            view.setBackgroundColor(0xFF4CAF50);
            view.setOnClickListener(v -> listener.onAdClicked());
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        post(listener::onAdShow);
    }

    public void destroy() {
    }
}
