/*
 * Wraps the activity's content view in a SlidingMenu, so each setContentView call places the given
 * view as the sliding content and makes the SlidingMenu the window's content.
 */
package com.garvavia.core.opensorce.sligingmenu;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * 带侧滑菜单的 FragmentActivity：setContentView 的内容放在 SlidingMenu 上，
 * 左菜单由 setBehindContentView 给出，右菜单由 getSlidingMenu().setSecondaryMenu 给出；
 * 它们和内容在同一个窗口里，所以菜单布局里的 id（fl_left、fl_right）可以用 findViewById 找到。
 */
public class BaseSlidingFragmentActivity extends FragmentActivity {

	private SlidingMenu mSlidingMenu;

	/** 这里不设置内容，子类之后还可以 requestWindowFeature */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SlidingMenu exists only after this runs, so setContentView and setBehindContentView
		// must be called after super.onCreate.
		mSlidingMenu = new SlidingMenu(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflating with a null parent drops the root's XML layout parameters. setContent then
		// gives the view MATCH_PARENT in both directions.
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		mSlidingMenu.setContent(view);
		// The window content becomes the SlidingMenu itself, with the supplied view inside its
		// content layer.
		super.setContentView(mSlidingMenu);
	}

	/** 左菜单的布局 */
	public void setBehindContentView(int layoutResID) {
		mSlidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, null));
	}

	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}
}
