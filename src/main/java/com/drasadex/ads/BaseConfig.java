package com.drasadex.ads;

/**
 * Base of the ad load listeners: the code id (cache key or placement) the ad was requested or served for.
 * Callers also write it currentKey, placementId, baseSlotId, basePositionId and tag: one field.
 */
public abstract class BaseConfig {
    public String codeId = "";
}
