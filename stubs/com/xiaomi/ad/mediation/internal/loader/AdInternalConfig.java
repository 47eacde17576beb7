// Stand-in for the Xiaomi mediation SDK: AdInternalConfig, the slot a loaded ad came from.
package com.xiaomi.ad.mediation.internal.loader;

public class AdInternalConfig {
    public String adPositionId;

    public AdInternalConfig(String adPositionId) {
        this.adPositionId = adPositionId;
    }
}
