/*
 * A Gallery that moves one item per fling and, while attached to a window, advances one item every
 * INTERVAL milliseconds by simulating a right D-pad press. The Runnable reposts itself on the
 * main-thread Handler. Attaching starts it, while detaching and destroy remove it.
 */
package com.garvavia.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 首页轮播图：一次滑动只翻一张，显示在窗口里时每隔几秒自动翻到下一张，destroy 后停止
 */
public class MyGallery1 extends Gallery {

	private static final long INTERVAL = 4000;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean destroyed;
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (getCount() > 1) {
				// The step is skipped when there is at most one item, but the task still reposts
				// itself.
				onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			}
			handler.postDelayed(this, INTERVAL);
		}
	};

	public MyGallery1(Context context) {
		super(context);
	}

	public MyGallery1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A drag to the right (end x greater than start x) steps back one item, and any other
		// fling steps forward, whatever the velocity.
		onKeyDown(e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Removing first keeps a reattach from queuing a second copy of the loop.
		handler.removeCallbacks(next);
		if (!destroyed) {
			handler.postDelayed(next, INTERVAL);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(next);
		super.onDetachedFromWindow();
	}

	/** 停止自动翻页 */
	public void destroy() {
		destroyed = true;
		handler.removeCallbacks(next);
	}
}
