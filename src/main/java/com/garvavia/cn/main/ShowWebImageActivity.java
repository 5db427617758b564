/*
 * Opens the single image named by the "image" extra in a draggable, zoomable view. The view is
 * given this activity, and ImageLoader4BigImg, given the screen width and height in pixels, loads
 * the picture into it.
 */
package com.garvavia.cn.main;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;

import com.garvavia.untils.ImageLoader4BigImg;
import com.garvavia.view.DragImageView;

/**
 * 网页正文里点开的图片："image" 地址的大图，可拖动、缩放
 */
public class ShowWebImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.newstuji);
		DragImageView image = (DragImageView) findViewById(R.id.newtujipho);
		image.setmActivity(this);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		new ImageLoader4BigImg(this, dm.widthPixels, dm.heightPixels).DisplayImage(
				getIntent().getStringExtra("image"), image);
	}
}
