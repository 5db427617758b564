/*
 * Adds nothing to ImageLoader, so it shares its caches and thread pool.
 */
package com.garvavia.untils;

import android.content.Context;

/** 本地浏览页的图片，就是 ImageLoader */
public class AsyncImageLoader extends ImageLoader {

	public AsyncImageLoader(Context context) {
		super(context);
	}
}
