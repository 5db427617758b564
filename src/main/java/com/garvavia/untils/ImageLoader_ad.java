/*
 * Adds nothing to ImageLoader; its caches and thread pool are shared.
 */
package com.garvavia.untils;

import android.content.Context;

/** 广告页的图片，就是 ImageLoader */
public class ImageLoader_ad extends ImageLoader {

	public ImageLoader_ad(Context context) {
		super(context);
	}
}
