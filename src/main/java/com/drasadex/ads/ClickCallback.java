package com.drasadex.ads;

/** Click callback of the star view (ShapeSelectView.setClickCallBack ignores it). */
public interface ClickCallback {
}
