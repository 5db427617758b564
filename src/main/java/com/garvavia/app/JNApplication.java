/*
 * Keeps a static reference to the running application and four bottom-bar RadioButtons. Screens
 * store these buttons here and read them back elsewhere to switch the main screen.
 */
package com.garvavia.app;

import android.app.Application;
import android.widget.RadioButton;

/**
 * 应用：保存自身和主界面底部的四个按钮，侧滑菜单选中栏目时用它们切换主界面
 */
public class JNApplication extends Application {

	/**
	 * Set only in onCreate, so getContext returns null before the application has been created.
	 */
	private static JNApplication instance;
	/**
	 * All four buttons stay null until a screen calls the matching setter.
	 */
	private RadioButton rb_news, rb_living, rb_vedio, rb_topic;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static JNApplication getContext() {
		return instance;
	}

	public RadioButton getRb_news() {
		return rb_news;
	}

	public void setRb_news(RadioButton rb_news) {
		this.rb_news = rb_news;
	}

	public RadioButton getRb_living() {
		return rb_living;
	}

	public void setRb_living(RadioButton rb_living) {
		this.rb_living = rb_living;
	}

	public RadioButton getRb_vedio() {
		return rb_vedio;
	}

	public void setRb_vedio(RadioButton rb_vedio) {
		this.rb_vedio = rb_vedio;
	}

	public RadioButton getRb_topic() {
		return rb_topic;
	}

	public void setRb_topic(RadioButton rb_topic) {
		this.rb_topic = rb_topic;
	}
}
