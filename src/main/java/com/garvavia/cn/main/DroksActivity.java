package com.garvavia.cn.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

/**
 * 我的爆料：放爆料页（DroksFragment）的界面
 */
public class DroksActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.droks);
		findViewById(R.id.ib_back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (savedInstanceState == null) {
			try {
				// 爆料页按类名取得，它进入构建之前这里只显示标题栏
				Fragment droks = (Fragment) Class.forName("com.garvavia.fragment.DroksFragment").getConstructor(Context.class).newInstance(this);
				getSupportFragmentManager().beginTransaction().add(R.id.fl_droks, droks).commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
