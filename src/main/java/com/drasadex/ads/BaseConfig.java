package com.drasadex.ads;

/**
 * Base of the ad load listeners: the code id (cache key or placement) the ad was requested or served for.
 * (The first commit's callers also named it currentKey, placementId, baseSlotId, basePositionId and tag.)
 */
public abstract class BaseConfig {
    public String codeId = "";
}
