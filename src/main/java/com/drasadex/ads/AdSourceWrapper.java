/*
 * Wraps an ActivityPopupWindow as a TargetSource, exposing it through the final source field.
 */
package com.drasadex.ads;

public final class AdSourceWrapper implements TargetSource {
    public final ActivityPopupWindow source;

    public AdSourceWrapper(ActivityPopupWindow source) {
        this.source = source;
    }
}
