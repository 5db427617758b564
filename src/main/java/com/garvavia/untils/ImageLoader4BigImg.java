/*
 * ImageLoader with a target size; the one-argument form keeps 0×0 and decodes at full size.
 */
package com.garvavia.untils;

import android.content.Context;

/** 大图：ImageLoader 按给定的屏幕宽高缩小解码 */
public class ImageLoader4BigImg extends ImageLoader {

	public ImageLoader4BigImg(Context context) {
		super(context);
	}

	public ImageLoader4BigImg(Context context, int screenW, int screenH) {
		super(context);
		this.maxW = screenW;
		this.maxH = screenH;
	}
}
