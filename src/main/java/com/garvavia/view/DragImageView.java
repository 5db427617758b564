/*
 * Wraps ImageControl so the view handles its own touches. onTouchEvent routes each gesture phase
 * to ImageControl's drag and zoom methods. Every size setter and every new bitmap calls fit again,
 * so the image is rescaled and recentred for the current bounds.
 */
package com.garvavia.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

/**
 * 图集里的大图：自己处理触摸，单指拖动、两指缩放，范围是 setScreen_W/setScreen_H 给的大小
 * （给出之前用 setmActivity 的屏幕大小）。
 */
public class DragImageView extends ImageControl {

	public DragImageView(Context context) {
		super(context);
	}

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setmActivity(Activity activity) {
		// Only fills the size while no width is set, so a width given earlier through setScreen_W
		// or imageInit is not overwritten by the display size.
		if (screenW == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenW = dm.widthPixels;
			screenH = dm.heightPixels;
			fit();
		}
	}

	public void setScreen_W(int screenW) {
		this.screenW = screenW;
		fit();
	}

	public void setScreen_H(int screenH) {
		this.screenH = screenH;
		fit();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		fit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mouseDown(event);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			mousePointDown(event);
			break;
		case MotionEvent.ACTION_MOVE:
			mouseMove(event);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mouseUp();
			break;
		}
		// Returning true for every event, including ACTION_DOWN, keeps the rest of the gesture
		// coming to this view.
		return true;
	}
}
