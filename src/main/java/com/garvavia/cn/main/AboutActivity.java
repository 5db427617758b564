/*
 * Full-screen page that loads one image from Urls.ABOUTOUR into iv_about and closes when the back
 * button is tapped.
 */
package com.garvavia.cn.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.garvavia.config.Urls;
import com.garvavia.untils.ImageLoader;

/**
 * 关于我们：显示服务器上的介绍图片
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before the content view is set, otherwise the window rejects the feature
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		// A fresh ImageLoader is created just for this single image.
		new ImageLoader(this).DisplayImage(Urls.ABOUTOUR, (ImageView) findViewById(R.id.iv_about));
		findViewById(R.id.ib_back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
