/*
 * Shows the guide images in a ViewPager that makes one ImageView per page. The start button is
 * shown only on the last page and calls next.
 */
package com.garvavia.cn.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

/**
 * 引导页：首次安装时由 SplaActivity 打开，翻到最后一页点“开始体验”进入广告页。
 * 设置里的引导（NewGuideActivity）是同一个引导，翻完只关闭自己。
 */
public class GuideActivity extends Activity {
	/**
	 * The page count comes from this array, so adding a drawable adds a page.
	 */
	private static final int[] PAGES = { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		final View start = findViewById(R.id.btn_guide_start);
		start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				next();
			}
		});
		ViewPager pager = (ViewPager) findViewById(R.id.vp_guide);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return PAGES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's view is also the key returned by instantiateItem, so the two are
				// compared directly.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// A new view is made each time a page comes into range and is removed again in
				// destroyItem.
				ImageView page = new ImageView(GuideActivity.this);
				page.setScaleType(ImageView.ScaleType.FIT_XY);
				page.setImageResource(PAGES[position]);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// 只有最后一页显示“开始体验”
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// With three pages the button is visible only at position 2. Before any page
				// change, its visibility comes from the layout.
				start.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
	}

	/**
	 * 引导结束：进入广告页，广告页再进入首页
	 */
	protected void next() {
		startActivity(new Intent(this, AdvertActivity.class));
		// The incoming screen uses the appear animation, and the closing one gets no animation.
		overridePendingTransition(R.anim.appear, 0);
		finish();
	}
}
