/*
 * Runs the inherited guide, but when the guide calls next() this subclass just finishes and
 * returns to the caller.
 */
package com.garvavia.cn.main;

/**
 * 设置里的“引导页”：同一个引导，翻完回到设置
 */
public class NewGuideActivity extends GuideActivity {
	@Override
	protected void next() {
		finish();
	}
}
