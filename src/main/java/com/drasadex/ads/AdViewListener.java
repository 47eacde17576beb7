/*
 * Callback for a named view event, carrying the view and an x, y position.
 */
package com.drasadex.ads;

import android.view.View;

public interface AdViewListener {
    void onViewEvent(String event, View view, int x, int y);
}
