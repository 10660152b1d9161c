package com.lb.library.image;

/**
 * Stand-in for the outside utility library's image loader settings (no registry serves it):
 * only the setter this app calls.
 */
public class ImageConfigure {

	private boolean useDiskCacheSize;

	public ImageConfigure setUseDiskCacheSize(boolean useDiskCacheSize) {
		this.useDiskCacheSize = useDiskCacheSize;
		return this;
	}

}
