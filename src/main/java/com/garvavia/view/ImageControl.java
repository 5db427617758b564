/*
 * Shows an image that can be dragged and pinch-zoomed by keeping one Matrix and applying it as the
 * image matrix. imageInit or a subclass supplies the bounds in screenW and screenH, and fit resets
 * the matrix to the fitting scale. The mouse methods then update the matrix from touch events.
 * Every change ends in keepInScreen, which recentres the image or snaps it to the edges before
 * applying it.
 */
package com.garvavia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可拖动、两指缩放的图片（景点地图）。触摸事件由使用者转交给 mouseDown/mousePointDown/mouseMove/mouseUp
 */
public class ImageControl extends ImageView {

	private static final int NONE = 0, DRAG = 1, ZOOM = 2;
	/** 最大放大到适配大小的倍数 */
	private static final float MAX_ZOOM = 4f;

	protected int screenW, screenH;
	private final Matrix matrix = new Matrix();
	private float fitScale = 1f;
	private int mode = NONE;
	private float lastX, lastY, lastDist;
	/** 每次手指抬起后回调，可为 null */
	private Runnable callback;

	public ImageControl(Context context) {
		super(context);
	}

	public ImageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param statusBarHeight 已从 screenH 中扣除
	 */
	public void imageInit(Bitmap bitmap, int screenW, int screenH, int statusBarHeight, Runnable callback) {
		this.screenW = screenW;
		this.screenH = screenH;
		this.callback = callback;
		setImageBitmap(bitmap);
		fit();
	}

	/** 图片等比缩放到屏幕内并居中 */
	protected void fit() {
		Drawable d = getDrawable();
		if (d == null || screenW <= 0 || screenH <= 0 || d.getIntrinsicWidth() <= 0) {
			return;
		}
		// Example: bounds of 1080 x 1920 and an image of 2000 x 1000 give min(0.54, 1.92) = 0.54,
		// so the image shows at 1080 x 540.
		fitScale = Math.min((float) screenW / d.getIntrinsicWidth(), (float) screenH / d.getIntrinsicHeight());
		setScaleType(ScaleType.MATRIX);
		// setScale discards any earlier drag or zoom.
		matrix.setScale(fitScale, fitScale);
		keepInScreen();
	}

	public void mouseDown(MotionEvent event) {
		mode = DRAG;
		lastX = event.getX();
		lastY = event.getY();
	}

	public void mousePointDown(MotionEvent event) {
		if (event.getPointerCount() > 1) {
			mode = ZOOM;
			lastDist = spacing(event);
		}
	}

	public void mouseMove(MotionEvent event) {
		if (mode == DRAG) {
			matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
			lastX = event.getX();
			lastY = event.getY();
		} else if (mode == ZOOM && event.getPointerCount() > 1) {
			float dist = spacing(event);
			float[] v = new float[9];
			matrix.getValues(v);
			float scale = dist / lastDist;
			// 不小于适配大小，不大于它的 MAX_ZOOM 倍
			scale = Math.max(fitScale / v[Matrix.MSCALE_X], Math.min(scale, fitScale * MAX_ZOOM / v[Matrix.MSCALE_X]));
			// The zoom is centred on the midpoint of the first two fingers.
			matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
			lastDist = dist;
		}
		keepInScreen();
	}

	public void mouseUp() {
		mode = NONE;
		if (callback != null) {
			callback.run();
		}
	}

	/** 图片在这个方向还有没露出的部分：放大后的图先拖动，不让外面的 ViewPager 翻页 */
	@Override
	public boolean canScrollHorizontally(int direction) {
		Drawable d = getDrawable();
		if (d == null || getScaleType() != ScaleType.MATRIX) {
			return false;
		}
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(r);
		// The 1-pixel margin absorbs rounding, so a fully shown edge does not report that it can
		// scroll.
		return direction < 0 ? r.left < -1 : r.right > screenW + 1;
	}

	/** 比屏幕小的方向居中，比屏幕大的方向不留空边 */
	private void keepInScreen() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(r);
		// Continuing the fit example, the 540-pixel-high image gets (1920 - 540) / 2 = 690 added
		// to its top.
		matrix.postTranslate(offset(r.left, r.right, screenW), offset(r.top, r.bottom, screenH));
		setImageMatrix(matrix);
	}

	private static float offset(float start, float end, int size) {
		if (end - start <= size) {
			return (size - (end - start)) / 2 - start;
		}
		// A larger image is snapped back to the edge it has left: a 2000-pixel-wide image starting
		// at x = 100 moves by -100.
		return start > 0 ? -start : (end < size ? size - end : 0);
	}

	private static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
