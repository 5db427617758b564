/*
 * A ViewPager that stops intercepting once a second finger is down, so a pinch reaches the
 * zoomable page.
 */
package com.garvavia.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图集的 ViewPager：两指操作留给里面缩放的图片，不翻页
 */
public class GestorViewPager extends ViewPager {

	public GestorViewPager(Context context) {
		super(context);
	}

	public GestorViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false lets the child page handle the multi-finger event instead of the pager
		// treating it as a swipe.
		if (ev.getPointerCount() > 1) {
			return false;
		}
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// 多指抬起后 ViewPager 可能找不到原来的手指
			return false;
		}
	}
}
