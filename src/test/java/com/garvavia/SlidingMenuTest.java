package com.garvavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import com.garvavia.cn.main.R;
import com.garvavia.core.opensorce.sligingmenu.BaseSlidingFragmentActivity;
import com.garvavia.core.opensorce.sligingmenu.SlidingMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SlidingMenuTest {

	/** 按 RecommendActivity 的顺序装好内容和左右菜单 */
	public static class MenuActivity extends BaseSlidingFragmentActivity {
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity4fragment);
			setBehindContentView(R.layout.main_left_layout);
			SlidingMenu menu = getSlidingMenu();
			menu.setParam(menu, getResources().getDisplayMetrics().widthPixels);
			menu.setFadeDegree(0.35f);
			menu.setFadeEnabled(true);
			menu.setBehindScrollScale(0.33f);
			menu.setSecondaryMenu(R.layout.main_right_layout);
		}
	}

	private static int x(View view) {
		int[] location = new int[2];
		view.getLocationInWindow(location);
		return location[0];
	}

	@Test
	public void showsAndHidesTheLeftAndTheRightMenu() {
		MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
		SlidingMenu menu = activity.getSlidingMenu();
		// 菜单的容器和内容在同一个窗口里，延迟提交的 Fragment 能找到它们
		View left = activity.findViewById(R.id.fl_left);
		View right = activity.findViewById(R.id.fl_right);
		View content = activity.findViewById(R.id.main);
		assertTrue(content.isShown());
		assertFalse(menu.isMenuShowing());
		assertFalse(left.isShown());
		assertFalse(right.isShown());

		menu.toggle();
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertTrue(menu.isMenuShowing());
		assertTrue(left.isShown());
		assertFalse(right.isShown());
		assertEquals(left.getWidth(), x(content));

		menu.toggle();
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertFalse(menu.isMenuShowing());
		assertFalse(left.isShown());
		assertEquals(0, x(content));

		menu.showSecondaryMenu(false);
		assertTrue(menu.isMenuShowing());
		assertTrue(right.isShown());
		assertFalse(left.isShown());
		menu.showContent(false);
		assertFalse(right.isShown());
	}
}
