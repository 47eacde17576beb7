/*
 * Holds image display settings that are built from a mutable Builder: callers set the Builder's
 * public fields directly, then build() copies each one into the final fields of a new
 * DisplayOptions. The copy is shallow, so the decodingOptions, drawables, processors, displayer
 * and handler objects stay shared between the Builder and every DisplayOptions it builds. Changing
 * one of those objects later changes what each built instance sees.
 */
package com.drasadex.ads;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * Configuration object for displaying images
 */
public final class DisplayOptions {
	public final int imageResOnLoading;
	public final int imageResForEmptyUri;
	public final int imageResOnFail;
	public final Drawable imageOnLoading;
	public final Drawable imageForEmptyUri;
	public final Drawable imageOnFail;
	public final boolean cacheInMemory;
	public final boolean cacheOnDisk;
	public final boolean considerExifParams;
	public final ImageScaleType imageScaleType;
	public final BitmapFactory.Options decodingOptions;
	public final int delayBeforeLoading;
	public final boolean resetViewBeforeLoading;
	public final Object extraForDownloader;
	public final BitmapProcessor preProcessor;
	public final BitmapProcessor postProcessor;
	public final ImageViewDisplayer displayer;
	public final Handler handler;
	public final boolean syncLoading;

	private DisplayOptions(Builder builder) {
		imageResOnLoading = builder.imageResOnLoading;
		imageResForEmptyUri = builder.imageResForEmptyUri;
		imageResOnFail = builder.imageResOnFail;
		imageOnLoading = builder.imageOnLoading;
		imageForEmptyUri = builder.imageForEmptyUri;
		imageOnFail = builder.imageOnFail;
		cacheInMemory = builder.cacheInMemory;
		cacheOnDisk = builder.cacheOnDisk;
		considerExifParams = builder.considerExifParams;
		imageScaleType = builder.imageScaleType;
		decodingOptions = builder.decodingOptions;
		delayBeforeLoading = builder.delayBeforeLoading;
		resetViewBeforeLoading = builder.resetViewBeforeLoading;
		extraForDownloader = builder.extraForDownloader;
		preProcessor = builder.preProcessor;
		postProcessor = builder.postProcessor;
		displayer = builder.displayer;
		handler = builder.handler;
		syncLoading = builder.syncLoading;
	}

	/**
	 * Builder for {@link DisplayOptions}
	 */
	public static class Builder {
		/**
		 * Resource ids default to 0 and drawables to null, so until a caller sets them, no
		 * placeholder of either form is configured for loading, empty-uri or failure.
		 */
		public int imageResOnLoading = 0;
		public int imageResForEmptyUri = 0;
		public int imageResOnFail = 0;
		public Drawable imageOnLoading = null;
		public Drawable imageForEmptyUri = null;
		public Drawable imageOnFail = null;
		public boolean cacheInMemory = false;
		public boolean cacheOnDisk = false;
		public boolean considerExifParams = false;
		public ImageScaleType imageScaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
		/**
		 * Created once per Builder, so repeated build() calls all share this same Options
		 * instance.
		 */
		public BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
		public int delayBeforeLoading = 0;
		public boolean resetViewBeforeLoading = false;
		public Object extraForDownloader = null;
		public BitmapProcessor preProcessor = null;
		public BitmapProcessor postProcessor = null;
		/**
		 * Each Builder gets a fresh ImageViewDisplayer, so displayer is non-null unless a caller
		 * assigns null.
		 */
		public ImageViewDisplayer displayer = new ImageViewDisplayer();
		public Handler handler = null;
		public boolean syncLoading = false;

		/** Builds configured {@link DisplayOptions} object */
		public DisplayOptions build() {
			// Reads the Builder's field values at call time; later Builder changes do not alter
			// primitives already copied into this instance.
			return new DisplayOptions(this);
		}
	}
}
