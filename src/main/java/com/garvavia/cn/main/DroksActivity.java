/*
 * Hosts a DroksFragment in the fl_droks container and closes when the back button is tapped.
 */
package com.garvavia.cn.main;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.garvavia.fragment.DroksFragment;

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
		// After a recreation the fragment manager restores the old fragment itself, so a new one
		// is added only on a first start.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.fl_droks, new DroksFragment(this)).commit();
		}
	}
}
