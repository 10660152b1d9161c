package com.lb.library.image;

import android.content.Context;

/**
 * Stand-in for the outside utility library's image loader (no registry serves it): only init,
 * which keeps what it is given. Nothing in this app loads an image through it.
 */
public class ImageLoader {

	private static final ImageLoader INSTANCE = new ImageLoader();

	private Context context;
	private ImageConfigure configure;

	public static ImageLoader getInstance() {
		return INSTANCE;
	}

	public void init(Context context, ImageConfigure configure) {
		this.context = context;
		this.configure = configure;
	}

}
