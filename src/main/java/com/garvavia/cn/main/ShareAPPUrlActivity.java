/*
 * Shows a screen for sharing the app's download address. Its back button closes the screen, and
 * two text links open CheckCodeActivity and GetShareActivity; onCreate lays it out and initView
 * routes all four views' clicks to this activity's onClick.
 */
package com.garvavia.cn.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

public class ShareAPPUrlActivity extends Activity implements OnClickListener {

	private ImageButton back;
	private ImageButton share;
	private TextView input_code;
	private TextView to_code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView; Android rejects a window
		// feature request once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_share_down_url);
		initView();
	}

	private void initView() {
		back = (ImageButton) findViewById(R.id.ib_back);
		share = (ImageButton) findViewById(R.id.ib_share);
		input_code = (TextView) findViewById(R.id.tv_input_code);
		to_code = (TextView) findViewById(R.id.tv_to_code);
		back.setOnClickListener(this);
		share.setOnClickListener(this);
		input_code.setOnClickListener(this);
		to_code.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Picks the action from the id of the clicked view; ids with no case reach default and do
		// nothing.
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.tv_input_code:
			Intent intent = new Intent(ShareAPPUrlActivity.this, CheckCodeActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_to_code:
			Intent intent1 = new Intent(ShareAPPUrlActivity.this, GetShareActivity.class);
			startActivity(intent1);
			break;
		default:
			break;
		}
	}

}
