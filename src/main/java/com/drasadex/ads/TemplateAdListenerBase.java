package com.drasadex.ads;

import com.xiaomi.ad.mediation.template.MMAdTemplate;

public abstract class TemplateAdListenerBase extends BaseConfig implements MMAdTemplate.TemplateAdListener {
    /** Receives a template ad taken from the preload cache. */
    public abstract void onTemplateAd(TemplateAdHolder holder);
}
