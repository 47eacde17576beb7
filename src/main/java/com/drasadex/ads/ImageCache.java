/*
 * Declares a bitmap cache keyed by URL, with put, lookup, key listing and removal.
 */
package com.drasadex.ads;

import android.graphics.Bitmap;

import java.util.Collection;

public interface ImageCache {

    boolean put(String url, Bitmap data);

    Bitmap get(String url);

    Collection<String> keys();

    Bitmap remove(String url);
}
