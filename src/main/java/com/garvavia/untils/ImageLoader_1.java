/*
 * Adds nothing to ImageLoader and shares its caches and thread pool.
 */
package com.garvavia.untils;

import android.content.Context;

/** 列表和详情页的图片，就是 ImageLoader */
public class ImageLoader_1 extends ImageLoader {

	public ImageLoader_1(Context context) {
		super(context);
	}
}
