/*
 * Settings screen that lets the user toggle push notifications, clear cached images and files, and
 * open guide, about, broke, history, scanning and share screens. The push switch is stored as
 * "kai" or "guan" under one key in the "tuisong" preferences. It is read once in initView to draw
 * the button and again on each tap to flip it. Cache clearing shows a LoadingDialog and runs on a
 * worker thread, which signals mHandler when it finishes. mHandler then dismisses the dialog and
 * shows a toast. One onClick, switched on view id, serves every row.
 */
package com.garvavia.cn.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.scanlife.CaptureActivity;
import com.garvavia.untils.ClearDirAndFile;
import com.garvavia.untils.DataCleanManager;
import com.garvavia.untils.ImageLoader4BigImg;
import com.garvavia.untils.ImageLoader_1;
import com.garvavia.untils.LoadingDialog;
import com.garvavia.untils.ShowToast;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class SettingPingActivity extends Activity implements View.OnClickListener {
	private LinearLayout ll_clear;
	private LinearLayout ll_about;
	private LinearLayout ll_broke;
	private LinearLayout ll_history;
	private LinearLayout ll_search;
	private LinearLayout ll_send;
	private ImageButton ib_tuisong;
	private LinearLayout ll_guide;
	private ImageLoader_1 loader;
	private ImageLoader4BigImg loader4BigImg;
	private SharedPreferences sp;

	private ImageButton ib_back;
	/**
	 * Loading dialog for cache clearing; created fresh on each clear tap and dismissed by
	 * mHandler.
	 */
	private LoadingDialog pb;

	/**
	 * Dismisses the dialog for any message but only shows the success toast for what == 0, the one
	 * code the clearing thread sends.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (pb != null) {
				pb.dismiss();
			}
			switch (msg.what) {
			case 0:
				ShowToast
						.Showtoasts(SettingPingActivity.this, "清理缓存成功！");
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title bar must be removed before any content is set, so this runs ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		findView();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	private void findView() {
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		ll_clear = (LinearLayout) findViewById(R.id.ll_clear);
		ll_guide = (LinearLayout) findViewById(R.id.ll_guide);
		ll_about = (LinearLayout) findViewById(R.id.ll_about);
		ll_broke = (LinearLayout) findViewById(R.id.ll_broke);
		ll_history = (LinearLayout) findViewById(R.id.ll_history);
		ll_search = (LinearLayout) findViewById(R.id.ll_search);
		ll_send = (LinearLayout) findViewById(R.id.ll_send);
		ib_tuisong = (ImageButton) findViewById(R.id.ib_tuisong);
	}

	private void initView() {
		sp = getSharedPreferences("tuisong", Context.MODE_PRIVATE);
		String kaiguan = sp.getString("tuisongkaiguan", null);
		// With no stored value the button keeps its layout background; only "kai" or "guan" change
		// it.
		if ("kai".equals(kaiguan)) {
			ib_tuisong.setBackgroundResource(R.drawable.more_open);
		} else if ("guan".equals(kaiguan)) {
			ib_tuisong.setBackgroundResource(R.drawable.more_close);
		}

		ll_clear.setOnClickListener(this);
		ll_guide.setOnClickListener(this);
		ll_about.setOnClickListener(this);
		ll_broke.setOnClickListener(this);
		ll_history.setOnClickListener(this);
		ll_search.setOnClickListener(this);

		ib_tuisong.setOnClickListener(this);
		ll_send.setOnClickListener(this);

		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ib_tuisong:
			String kaiguan = sp.getString("tuisongkaiguan", null);
			SharedPreferences.Editor edit = sp.edit();
			// A never-set switch is treated as off, so the first tap stores "kai" and shows the
			// open image.
			if (kaiguan == null) {
				Set<Integer> days = new HashSet<Integer>();
				days.add(1);
				days.add(2);
				days.add(3);
				days.add(4);
				days.add(5);
				days.add(6);
				days.add(0);
				edit.putString("tuisongkaiguan", "kai");
				edit.commit();
				ib_tuisong.setBackgroundResource(R.drawable.more_open);
			} else {
				// "kai" flips to "guan" and "guan" back to "kai"; the image changes along with the
				// stored value, and commit writes it at once.
				if (kaiguan.equals("kai")) {
					ib_tuisong.setBackgroundResource(R.drawable.more_close);
					edit.putString("tuisongkaiguan", "guan");
					edit.commit();
				} else if (kaiguan.equals("guan")) {
					Set<Integer> days = new HashSet<Integer>();
					days.add(1);
					days.add(2);
					days.add(3);
					days.add(4);
					days.add(5);
					days.add(6);
					days.add(0);
					edit.putString("tuisongkaiguan", "kai");
					edit.commit();
					ib_tuisong.setBackgroundResource(R.drawable.more_open);
				}
			}

			break;
		case R.id.ll_clear:
			pb = new LoadingDialog(SettingPingActivity.this);
			pb.show();
			// Clearing deletes files through two image loaders, the app's external and internal
			// caches and two directories from Configs. This runs off the UI thread so the dialog
			// stays responsive, then posts message 0.
			new Thread(new Runnable() {
				@Override
				public void run() {
					loader = new ImageLoader_1(
							SettingPingActivity.this);
					loader.clearCache();
					loader4BigImg = new ImageLoader4BigImg(
							SettingPingActivity.this);
					loader4BigImg.clearCache();
					DataCleanManager
							.cleanExternalCache(getApplicationContext());
					DataCleanManager
							.cleanInternalCache(getApplicationContext());
					String dir = Configs.getDir;
					ClearDirAndFile.deleteAllFiles(new File(dir));
					String dir1 = Configs.getimgDir;
					ClearDirAndFile.deleteAllFiles(new File(dir1));
					mHandler.sendEmptyMessage(0);
				}
			}).start();
			break;
		case R.id.ll_guide:
			// The remaining rows each start one activity chosen by the tapped view id.
			intent = new Intent();
			intent.setClass(this, NewGuideActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_about:
			intent.setClass(this, AboutActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_broke:
			intent.setClass(this, BrokeSetupActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_history:
			intent.setClass(this, HistoryActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_search:
			intent.setClass(this, CaptureActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_send:
			intent.setClass(this, ShareAPPUrlActivity.class);
			startActivity(intent);
			break;
		}

	}

}
