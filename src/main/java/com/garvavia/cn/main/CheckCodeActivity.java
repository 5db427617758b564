/*
 * Checks a friend's invitation code. The typed code and the Wi-Fi MAC address are put into the
 * NewConfigs.FriendCode template, and AccessFactory.checkCode_1 is called on a new thread. The
 * result comes back through setOnCommiteCodeInter, which stores the CodeBean and posts the state
 * to mHandler; the handler then updates the labels on the UI thread. Analytics sessions follow
 * onResume and onPause.
 */
package com.garvavia.cn.main;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.cn.bean.CodeBean;
import com.garvavia.cn.main.factory.AccessFactory;
import com.garvavia.cn.main.interfaces.OnCommiteCodeInter;
import com.garvavia.cn.main.parse.NewConfigs;
import com.umeng.analytics.MobclickAgent;

/**
 * 填写好友的邀请码：邀请码和本机 MAC 地址一起提交验证，服务器为该邀请码记一次推广
 */
public class CheckCodeActivity extends Activity implements OnClickListener, OnCommiteCodeInter {

	private EditText code;
	private TextView check_code;
	private TextView name_tip;

	private AccessFactory mFactory;
	private CodeBean mCodeBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_code);
		// This activity serves as both the Context and the result callback for the factory.
		mFactory = new AccessFactory(this, this);
		code = (EditText) findViewById(R.id.et_code);
		check_code = (TextView) findViewById(R.id.tv_code_check);
		name_tip = (TextView) findViewById(R.id.tv_name_tip);
		findViewById(R.id.ib_back).setOnClickListener(this);
		findViewById(R.id.btn_commit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.btn_commit:
			String code_content = code.getText().toString().trim();
			// 邀请码为四位
			if (code_content.length() < 4) {
				Toast.makeText(this, "验证码格式不正确！", Toast.LENGTH_SHORT).show();
				break;
			}
			WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			// Fills the template's two format slots in order: the code first, then the MAC
			// address.
			final String path = String.format(NewConfigs.FriendCode, code_content, wifi.getConnectionInfo().getMacAddress());
			// The network call runs off the main thread, which is why the result has to come back
			// through the handler.
			new Thread(new Runnable() {

				@Override
				public void run() {
					mFactory.checkCode_1(path);
				}
			}).start();
			break;
		}
	}

	/**
	 * 在后台线程回调，界面交给 mHandler 更新
	 */
	@Override
	public void setOnCommiteCodeInter(CodeBean codeBean, int state) {
		// The bean is stored before the message is sent, so the handler reads the bean that
		// belongs to this state.
		mCodeBean = codeBean;
		mHandler.sendEmptyMessage(state);
	}

	/**
	 * Created as a field during construction on the main thread, so it handles messages there.
	 * State 1 means a reply arrived and its status decides the labels. States 2 and 3 show a
	 * failure toast. Other values are ignored.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Only status "1" counts as accepted. Any other status clears the inviter name.
				if ("1".equals(mCodeBean.getStatus())) {
					check_code.setText("验证码正确");
					name_tip.setText("您已接受" + mCodeBean.getUser_name() + "的邀请");
				} else {
					check_code.setText("验证码错误");
					name_tip.setText("");
				}
				break;
			case 2:
			case 3:
				Toast.makeText(CheckCodeActivity.this, "验证码验证失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
