/*
 * A horizontal strip that toggles left and right arrow views on each scroll, depending on whether
 * content lies off either side. setSomeParam must be called first to supply the content view, the
 * arrows and the activity. The activity's display width serves as the visible width.
 */
package com.garvavia.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * 频道导航条：随 ViewPager 滚动（使用者调用 smoothScrollTo）；左右还有没露出的频道时显示左右箭头（箭头可为 null）
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

	private View view;
	private ImageView leftImage, rightImage;
	private int windowWidth;
	private Activity mContext;

	public SyncHorizontalScrollView(Context context) {
		super(context);
	}

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param view 导航条的内容
	 */
	public void setSomeParam(View view, ImageView leftImage, ImageView rightImage, Activity context) {
		this.mContext = context;
		this.view = view;
		this.leftImage = leftImage;
		this.rightImage = rightImage;
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		windowWidth = dm.widthPixels;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// No arrow changes before setSomeParam is called or while the activity is finishing.
		if (mContext == null || mContext.isFinishing() || view == null) {
			return;
		}
		if (leftImage != null) {
			leftImage.setVisibility(l > 0 ? View.VISIBLE : View.GONE);
		}
		if (rightImage != null) {
			// Example: content 1500 wide on a 1080-pixel display shows the right arrow at l = 0
			// and hides it at l = 420, where 1500 is no longer greater than 420 + 1080.
			rightImage.setVisibility(view.getWidth() > l + windowWidth ? View.VISIBLE : View.GONE);
		}
	}
}
