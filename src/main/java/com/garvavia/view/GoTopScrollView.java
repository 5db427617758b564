/*
 * A ScrollView that shows a supplied "back to top" view once scrolled past one view height, and
 * scrolls smoothly to the top when that view is tapped.
 */
package com.garvavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 滚过一屏后显示“回到顶部”，点它回到顶部
 */
public class GoTopScrollView extends ScrollView {

	private View top;

	public GoTopScrollView(Context context) {
		super(context);
	}

	public GoTopScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollListener(View top) {
		this.top = top;
		top.setVisibility(View.GONE);
		top.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				smoothScrollTo(0, 0);
			}
		});
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (top != null) {
			// With a view 800 pixels tall, the button appears at scroll offset 801 and hides at
			// 800 or less; nothing happens before setScrollListener is called.
			top.setVisibility(t > getHeight() ? View.VISIBLE : View.GONE);
		}
	}
}
