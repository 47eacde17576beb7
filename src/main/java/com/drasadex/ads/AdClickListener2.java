package com.drasadex.ads;

public interface AdClickListener2 {
	public void onAdClick();
}
