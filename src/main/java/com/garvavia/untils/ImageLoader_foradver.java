/*
 * Adds nothing to ImageLoader, so it uses the same caches and pool.
 */
package com.garvavia.untils;

import android.content.Context;

/** 侧滑菜单的图标，就是 ImageLoader */
public class ImageLoader_foradver extends ImageLoader {

	public ImageLoader_foradver(Context context) {
		super(context);
	}
}
