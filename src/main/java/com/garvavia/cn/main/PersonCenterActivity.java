/*
 * Shows the signed-in user's profile from the SharedPreferences file "JWZT_Configuration". setInfo
 * fills the nickname and avatar from the "username" and "photopath" keys. Logout clears the stored
 * login keys, refreshes the views and opens LoginActivity with FLAG_ACTIVITY_CLEAR_TOP before
 * closing this screen. jumpMyInfo opens PersonDetailActivity for a result, and onActivityResult
 * reloads the name, plus the photo when the result code is INFOMODIFY. A third row opens
 * DroksActivity.
 */
package com.garvavia.cn.main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

public class PersonCenterActivity extends Activity {
	/**
	 * Used both as the request code and as the result code that makes onActivityResult reload the
	 * photo.
	 */
	private static final int INFOMODIFY = 1;

	private TextView nickname;
	private ImageView avatar;
	private ImageButton ib_logout;
	private ImageView view_top_back;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature and window flags are set before setContentView; the flags keep the
		// screen on and hide the status bar.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		// sp must be assigned before findviews and setInfo, which both read it.
		sp = getSharedPreferences("JWZT_Configuration", MODE_PRIVATE);
		setContentView(R.layout.uitemp);
		findviews();
		setInfo();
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

	private void findviews() {
		nickname = (TextView) findViewById(R.id.tv_name);
		avatar = (ImageView) findViewById(R.id.iv_avatar);
		ib_logout = (ImageButton) findViewById(R.id.ib_logout);
		ib_logout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				reset();
				setInfo();
				Intent intent = new Intent(PersonCenterActivity.this,LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				PersonCenterActivity.this.finish();
			}
		});

		view_top_back = (ImageView) findViewById(R.id.top_back);
		view_top_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				PersonCenterActivity.this.finish();
			}
		});
		RelativeLayout relative_baoliao = (RelativeLayout) findViewById(R.id.wodebaoliao_relative);
		relative_baoliao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent istent = new Intent(PersonCenterActivity.this,
						DroksActivity.class);
				startActivity(istent);
			}
		});
	}

	public void jumpMyInfo(View view) {
		Intent intent = new Intent();
		intent.setClass(this, PersonDetailActivity.class);
		startActivityForResult(intent, INFOMODIFY);
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}

	private void setInfo() {
		String nickStr = sp.getString("username", "");

		// A stored photo path gives a 119x120 thumbnail with corners rounded by 5; an empty or
		// missing path falls back to the default avatar.
		if (!TextUtils.isEmpty(sp.getString("photopath", ""))) {
			avatar.setImageBitmap(PersonDetailActivity.toRoundCorner(
					PersonDetailActivity.getImageThumbnail(
							sp.getString("photopath", ""), 119, 120), 5));

		} else {
			avatar.setImageResource(R.drawable.avatar);
		}
		nickname.setText(nickStr);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == INFOMODIFY) {
			// Result INFOMODIFY decodes the photo at full size from the trimmed path; any other
			// result refreshes only the nickname.
			if (resultCode == INFOMODIFY) {
				String photopath = sp.getString("photopath", "").trim();
				Bitmap decodeFile = BitmapFactory.decodeFile(photopath);
				avatar.setImageBitmap(decodeFile);
				nickname.setText(sp.getString("username", ""));
			} else {
				nickname.setText(sp.getString("username", ""));
			}
		}
	}

	private void reset() {
		SharedPreferences.Editor editor = sp.edit();
		// Putting null removes each key, so later getString calls return their defaults;
		// "photopath" is not among the keys cleared here.
		editor.putString("status", null);
		editor.putString("userid", null);
		editor.putString("sessionid", null);
		editor.putString("auth", null);
		editor.putString("userimg", null);
		editor.putString("username", null);
		// commit writes to storage synchronously before setInfo reads the preferences again.
		editor.commit();
	}

}
