/*
 * A single callback used to report that an ad was clicked.
 */
package com.drasadex.ads;

public interface OnAdClickListener {
	public void onAdClick();
}
