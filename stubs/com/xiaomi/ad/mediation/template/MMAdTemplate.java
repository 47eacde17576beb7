// Stand-in for the Xiaomi mediation SDK: MMAdTemplate, the template ad loader (answers on the main thread).
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.sdk.aa;

import java.util.ArrayList;
import java.util.List;

public class MMAdTemplate {

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }

    private final String slotId;

    public MMAdTemplate(Context context, String slotId) {
        this.slotId = slotId;
    }

    public void onCreate() {
    }

    /**
     * Always answers one ad, never an error; the Xiaomi SDK can report onTemplateAdLoadError
     * instead.
     */
    public void load(MMAdConfig config, TemplateAdListener listener) {
        List<MMTemplateAd> ads = new ArrayList<>();
        ads.add(new MMTemplateAd(slotId, config != null ? config.container : null));
        aa.post(() -> listener.onTemplateAdLoaded(ads));
    }
}
