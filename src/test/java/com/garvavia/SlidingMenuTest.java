package com.garvavia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.garvavia.core.opensorce.sligingmenu.BaseSlidingFragmentActivity;
import com.garvavia.core.opensorce.sligingmenu.SlidingMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlidingMenuTest {

	/** 按 RecommendActivity 的顺序装好内容和左右菜单 */
	public static class MenuActivity extends BaseSlidingFragmentActivity {
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(android.R.layout.simple_list_item_1);
			setBehindContentView(android.R.layout.simple_list_item_2);
			SlidingMenu menu = getSlidingMenu();
			menu.setParam(menu, getResources().getDisplayMetrics().widthPixels);
			menu.setFadeDegree(0.35f);
			menu.setFadeEnabled(true);
			menu.setBehindScrollScale(0.33f);
			menu.setSecondaryMenu(android.R.layout.simple_list_item_checked);
		}
	}

	@Test
	public void showsAndHidesTheLeftAndTheRightMenu() {
		MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
		SlidingMenu menu = activity.getSlidingMenu();
		View left = activity.findViewById(android.R.id.text2);
		View right = activity.findViewById(android.R.id.checkbox) != null
				? activity.findViewById(android.R.id.checkbox) : activity.findViewById(android.R.id.text1).getRootView();
		View content = activity.findViewById(android.R.id.text1);
		assertFalse(menu.isMenuShowing());
		assertFalse(left.isShown());

		menu.toggle();
		menu.showMenu(false);
		assertTrue(menu.isMenuShowing());
		assertTrue(left.isShown());
		assertTrue(content.isShown());

		menu.showContent(false);
		assertFalse(menu.isMenuShowing());
		assertFalse(left.isShown());

		menu.showSecondaryMenu(false);
		assertTrue(menu.isMenuShowing());
		assertFalse(left.isShown());
	}
}
