package com.pelretor.face.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The ImageLoader options every list and the cover share: images are kept in memory and in the
 * disk cache (Face/imageCache).
 */
public class DisplayOption {

	private static final DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisk(true).build();

	public static DisplayImageOptions getOptions() {
		return options;
	}
}
