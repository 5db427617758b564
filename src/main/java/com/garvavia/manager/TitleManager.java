/*
 * Keeps the app's title TextView in one eagerly created singleton. init must be called with the
 * activity holding that view before changeTitle shows anything. As an Observer, it shows the
 * toString of any non-null notification data as the title.
 */
package com.garvavia.manager;

import android.app.Activity;
import android.widget.TextView;

import com.garvavia.cn.main.R;

import java.util.Observable;
import java.util.Observer;

/**
 * 标题管理器 保存标题的Observer
 */

public class TitleManager implements Observer {

	protected static final String TAG = "TitleManager";
	private TextView titleContent;

	private static TitleManager instance = new TitleManager();

	private TitleManager() {}

	public static TitleManager getInstance() {
		return instance;
	}

	/**
	 *  初始化标题内容
	 * @param activity
	 */
	public void init(Activity activity) {
		titleContent = (TextView) activity.findViewById(R.id.ivTitleName);
	}

	/**
	 * 改变标题
	 * @param title
	 */
	public void changeTitle(String title) {
		// Calls made before init, or when the activity has no such view, are ignored without
		// error.
		if (titleContent != null) {
			titleContent.setText(title);
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		if (data != null) {
			System.out.println(data.toString());
			changeTitle(data.toString());
		}
	}

}
