/*
 * Sends the username and password through InteractHttpUntils_3 with Configs.Login. The reply comes
 * back in Login: on status "1" the session fields are stored in JWZT_Configuration and the screen
 * closes, and otherwise the server message is shown. Register is never used here, and the register
 * button hands over to RegisterActivity.
 */
package com.garvavia.cn.main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;

import com.baidu.mobstat.StatService;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.bean.RegisterBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.UserInterface;
import com.garvavia.untils.ShowToast;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 登录：用户名和密码提交到服务器，成功后把登录信息存入 JWZT_Configuration（退出登录时清除的那几项）
 */
public class LoginActivity extends Activity implements UserInterface, OnClickListener {
	private EditText edit_username;
	private EditText edit_password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//去title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		edit_username = (EditText) findViewById(R.id.et_username);
		edit_password = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.ibtn_back).setOnClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.btn_register).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both analytics sessions are started here and ended in onPause.
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_back:
			finish();
			break;
		case R.id.btn_register:
			// 注册页的“去登录”会重新打开登录页，所以这里关闭自己
			startActivity(new Intent(this, RegisterActivity.class));
			finish();
			break;
		case R.id.btn_login:
			// 与注册一样，只对用户名做 URL 编码
			String name = edit_username.getText().toString().trim();
			try {
				// Percent-encodes the name in UTF-8; for example, a space becomes "+". If encoding
				// fails, the trimmed raw name is sent.
				name = URLEncoder.encode(name, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// The password is sent trimmed but not encoded. This activity, as the UserInterface,
			// is passed in with the two fields and the Configs.Login code.
			new InteractHttpUntils_3(this, name, edit_password.getText().toString().trim(), Configs.Login).execute();
			break;
		}
	}

	@Override
	public void Login(LoginBean bean, int loadcode) {
		// A null bean means no usable reply was received.
		if (bean == null) {
			ShowToast.Showtoasts(this, "服务器有点懒，请稍后试试吧");
		} else if ("1".equals(bean.getStatus())) {
			// Saves the session fields under the keys that other screens read. commit writes them
			// before the screen closes.
			SharedPreferences.Editor editor = getSharedPreferences("JWZT_Configuration", MODE_PRIVATE).edit();
			editor.putString("status", bean.getStatus());
			editor.putString("userid", bean.getUserId());
			editor.putString("sessionid", bean.getSessionId());
			editor.putString("auth", bean.getAuth());
			editor.putString("userimg", bean.getUserImg());
			editor.putString("username", bean.getUsername());
			editor.commit();
			ShowToast.Showtoasts(this, bean.getMsg());
			finish();
		} else {
			// On failure the screen stays open so the user can try again.
			ShowToast.Showtoasts(this, bean.getMsg());
		}
	}

	@Override
	public void Register(RegisterBean bean, int loadcode) {
	}
}
