// Stand-in for the Xiaomi mediation SDK: AdLoadAndShowInteractionListener, events of an ad shown on load (splash, template).
package com.xiaomi.ad.mediation.internal.loader.loadandshow;

import com.xiaomi.ad.mediation.MMAdError;

public interface AdLoadAndShowInteractionListener {
    void onAdClicked();

    void onAdDismissed();

    void onAdShow();

    void onError(MMAdError error);
}
