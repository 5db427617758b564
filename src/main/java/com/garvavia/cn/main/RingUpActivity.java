/*
 * Handles the login screen: it validates the account and password fields, passes them to
 * ThreadService's background work and handles the reply through refresh. checkLogin shows a
 * progress dialog first, reads the server address that onCreate stored in JWZT_Configuration, and
 * then either prompts about an empty field or registers this activity in ThreadService.allActivity
 * and starts the thread. refresh takes the result code from its second argument, cancels the
 * dialog and, on code "1", saves the address, the user name and a SHA-256 hash of the password.
 * The SETTING extra decides where control goes after a successful login.
 */
package com.garvavia.cn.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.garvavia.core.datedeal.bean.TaskInfo;
import com.garvavia.core.datedeal.inteface.IWeiboActivity;
import com.garvavia.untils.ThreadService;
import com.umeng.analytics.MobclickAgent;

import java.math.BigInteger;
import java.security.MessageDigest;

public class RingUpActivity extends Activity implements IWeiboActivity,
		OnClickListener {
	/** 注册按钮 */
	private Button register;
	/** 登陆按钮 */
	private Button ringUp;
	/** 返回按钮 */
	private ImageView back;
	/** 输入法 */
	private InputMethodManager imm;
	/** 账号输入框 */
	private EditText accountEdi;
	/** 密码输入框 */
	private EditText passWordEdi;
	/** 地址 */
	private String address;
	/** 进度条 */
	public ProgressDialog pd;
	public static final int UI_REFRESH_STATUS = 1;
	/**
	 * Holds the SETTING intent extra. In refresh, "JWZT" returns RESULT_OK to the caller, "JWZT_Y"
	 * just closes the screen, and any other value, including null, opens EditActivity.
	 */
	private String setting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ringup);
		setting = getIntent().getStringExtra("SETTING");
		System.out.println("RingUpActivity SETTING:" + setting);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		SharedPreferences preferences = getSharedPreferences("JWZT_Configuration",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		/**
		 * 存储服务器ip地址
		 */
		editor.putString("mobileServerIpAddress", "203.0.113.10:8080");
		// checkLogin reads this key back, so it has to be written before any login attempt can
		// run.
		editor.commit();
		// 初始化控件
		findView();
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

	 @Override
	 public boolean onTouchEvent(MotionEvent event) {
		 // Activity.onTouchEvent only receives touches that no view consumed, so tapping empty
		 // space hides the soft keyboard for whichever view has focus.
		 if(event.getAction() == MotionEvent.ACTION_DOWN){
			 System.out.println("down");
		 if (getCurrentFocus() != null && 
		 getCurrentFocus().getWindowToken() != null) {
			 imm.hideSoftInputFromWindow(
					 getCurrentFocus().getWindowToken(),
			 InputMethodManager.HIDE_NOT_ALWAYS); 
		 }
		 }
		 return super.onTouchEvent(event);
	 }

	/**
	 * 获得页面的所有控件
	 */
	private void findView() {
		accountEdi = (EditText) findViewById(R.id.login_edit_account);
		passWordEdi = (EditText) findViewById(R.id.login_edit_pwd);
		ringUp = (Button) findViewById(R.id.login_btn_login);
		register = (Button) findViewById(R.id.login_btn_reg);
		back = (ImageView) findViewById(R.id.backBut);
		back.setOnClickListener(this);
		ringUp.setOnClickListener(this);
		register.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn_login:
			// 验证用户是否登陆成功
			checkLogin();
			break;
		case R.id.login_btn_reg:
			// 页面跳转到注册页面
			Intent intent = new Intent(this, EnrollAccActivity.class);
			startActivity(intent);
			break;
		case R.id.backBut:
			// 点击返回按钮，跳回到上个页面
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 校验输入并发起登录
	 */
	public void checkLogin() {
		// 创建进度条
		RingUpActivity.LoginThread lThread = new RingUpActivity.LoginThread();
		// 开启进度条
		lThread.run();
		// 读取本地存储的服务器地址
		address = getSharedPreferences("JWZT_Configuration", Context.MODE_PRIVATE)
				.getString("mobileServerIpAddress", "");
		String userName = accountEdi.getText().toString();// 获得用户名
		String password = passWordEdi.getText().toString();// 获得密码
		System.out.println("登录地址:" + address + "用户名:" + userName);

		// The checks run in order: address, then user name, then password. The progress dialog is
		// already showing, so the user-name and password branches cancel it before showing their
		// prompt.
		if (address == "" || "".equals(address)) {
			return;
		} else if (userName == "" || "".equals(userName)) {
			pd.cancel();
			showDialog("提示", "对不起，请输入用户名！");
		} else if (password == "" || "".equals(password)) {
			pd.cancel();
			showDialog("提示", "对不起，请输入密码！");
		} else {
			// Adding this activity to allActivity is how the background work finds it to call
			// refresh. The static ThreadService fields have to be set before startThread reads
			// them.
			ThreadService.allActivity.add(this);// 将本类添加到需要返回结果的动作类中
			// 传递用户信息到业务类中
			ThreadService.username = userName;
			ThreadService.password = password;
			ThreadService.serverAddress = address;
			ThreadService.startThread();

		}
	}

	/**
	 * 提示用户类
	 * @param title
	 * @param mess
	 */
	public void showDialog(String title, String mess) {
		// Both buttons have empty handlers, so either one only closes the dialog through
		// AlertDialog's default dismissal.
		new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(mess)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}

						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();
	}

	/**
	 * 进度条类
	 */
	public class LoginThread implements Runnable {
		/**
		 * checkLogin calls run() directly instead of starting a thread, so the dialog is created
		 * and shown on the calling thread before validation begins, and pd is set by the time
		 * refresh or a validation branch cancels it.
		 */
		public void run() {
			// 创建进度条
			pd = new ProgressDialog(RingUpActivity.this);
			pd.setMessage("正在登录...");
			pd.show();
		}
	}

	@Override
	public void init(TaskInfo taskInfo) {
	}

	@Override
	public void refresh(Object... param) {
		// The code is read from the second argument and turned into a string by concatenation. For
		// example, Integer 1 becomes "1", and null becomes "null", which falls through to the
		// final else branch.
		String result = param[1] + "";
		System.out.println("#登录认证返回的结果为：" + result);
		pd.cancel();
		// Only code "1" saves anything. The password entered is stored as its hash, and commit
		// writes synchronously and returns whether the write succeeded.
		if ("1".equals(result)) { // 登陆成功
			SharedPreferences ferences = getSharedPreferences(
					"JWZT_Configuration", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = ferences.edit();
			// 存储登陆信息到本地
			editor.putString("mobileServerIpAddress", address);
			editor.putString("username", accountEdi.getText().toString());
			// 只存密码的 SHA-256 摘要，不存明文
			editor.putString("password", hash(passWordEdi.getText().toString()));
			boolean ss = editor.commit();
			System.out.println("XML 生成的结果为：" + ss);
			// Each of the three SETTING cases ends in the shared finish() below.
			if ("JWZT".equals(setting)) {
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
			} else if ("JWZT_Y".equals(setting)) {
			} else {
				Intent intent = new Intent();
				intent.setClass(this, EditActivity.class);
				startActivity(intent);
			}
			finish();
		} else if ("3".equals(result)) {
			// Codes 3, 7 and 8 each have their own prompt, and any other code gets the
			// wrong-user-name-or-password prompt.
			showDialog("提示", "服务器连接失败,请检查您的网络.");
		} else if ("7".equals(result)) {
			showDialog("提示", "该用户已经存在.");
		} else if ("8".equals(result)) {
			showDialog("提示", "该邮箱已被注册.");
		} else {
			showDialog("提示", "您输入的用户名或密码不正确，请重新输入.");
		}
	}

	/**
	 * 密码的 SHA-256 摘要（十六进制），本地只存它
	 */
	static String hash(String password) {
		try {
			// BigInteger(1, …) treats the 32-byte digest as positive, and %064x pads the hex to 64
			// digits. A digest starting with byte 0x0f would otherwise print as only 63 digits.
			return String.format("%064x", new BigInteger(1,
					MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8"))));
		} catch (Exception e) {
			// Checked exceptions, such as an unsupported encoding or a missing algorithm, are
			// rethrown unchecked, so callers never get a partial or empty hash.
			throw new IllegalStateException(e);
		}
	}
}
