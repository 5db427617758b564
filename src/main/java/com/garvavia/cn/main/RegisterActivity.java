/*
 * Collects a user name, password and email, sends them as a registration request, and reacts to
 * the reply. The request task's result reaches Register, which keeps the reply bean and posts a
 * message to mHandler one second later. mHandler shows a toast chosen by the reply's message text
 * and closes the screen on success. The back button closes the screen, and the other button
 * replaces it with the login screen.
 */
package com.garvavia.cn.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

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

public class RegisterActivity extends Activity implements UserInterface {
	private ImageButton ibtn_back;
	private EditText edit_username;
	private EditText edit_password;
	private EditText edit_email;
	//跳转登录按钮
	private Button but_send;
	//注册按钮
	private Button btn_register;
	private InteractHttpUntils_3 httpUntils;
	/**
	 * Set by Register before the delayed message is posted, and read by mHandler when that message
	 * runs.
	 */
	private RegisterBean bean;
	 /**
	  * The no-title feature is requested before setContentView, as Android requires; findView must
	  * precede initView, which attaches listeners to the views it looks up.
	  */
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	    	//去title
	    	requestWindowFeature(Window.FEATURE_NO_TITLE);
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.register);
	        findView();
	        initView();
	    }
	 	
	 	/**
		 * 百度统计SDK
		 */
		@Override protected void onResume() {
		    super.onResume();
		    StatService.onResume(this);
		    // 统计Activity的启动和停止
			MobclickAgent.onResume(this);
		} 
		protected void onPause() {
		    super.onPause();
		    StatService.onPause(this);
		  	// 统计Activity的启动和停止
			MobclickAgent.onPause(this);
		}
		 
	    private void findView() {
	    	but_send = (Button) findViewById(R.id.but_send);
	    	btn_register = (Button) findViewById(R.id.register);
	    	ibtn_back = (ImageButton) findViewById(R.id.ibtn_back);
	    	edit_username = (EditText) findViewById(R.id.et_username);
	    	edit_password = (EditText) findViewById(R.id.et_password);
	    	edit_email = (EditText) findViewById(R.id.et_email);
	    }
	    private void initView() {
	    	ibtn_back.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
	    	but_send.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The login screen is started and this one finished, so going back from login
					// does not return here.
					Intent itnet = new Intent(RegisterActivity.this, LoginActivity.class);
					startActivity(itnet);
					finish();
				}
			});
	    	btn_register.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					initRegister();
				}
			});
	    }
	    
	    /**
	     * 提交注册请求
	     */
	    private void initRegister() {
	    	// Fields are trimmed, so surrounding spaces never reach the server; empty fields are
	    	// still sent.
	    	String name = edit_username.getText().toString().trim();
	    	String pwd = edit_password.getText().toString().trim();
	    	String email = edit_email.getText().toString().trim();
	    	try {
				// Only the user name is URL-encoded here; the request task encodes password and email.
				name = URLEncoder.encode(name, "utf-8");
			} catch (UnsupportedEncodingException e) {
				// Every Java platform supports UTF-8, so this branch is not expected to run; if it
				// did, the raw name would be sent.
				e.printStackTrace();
			}
	    	httpUntils = new InteractHttpUntils_3(RegisterActivity.this,name,pwd,email, Configs.Register);
	    	httpUntils.execute();
	    }
	    
	    /**
	     * Runs on the main thread, so the toasts and finish happen there wherever Register is
	     * called from.
	     */
	    private Handler mHandler = new Handler() {
	        //接收到消息后处理
	    	@Override
			public void handleMessage(android.os.Message msg) {
	    		switch (msg.what) {
				case 0:
					// equals is called on the constant, so a null message matches no branch; any
					// unrecognised text shows nothing and leaves the screen open.
					if ("\u6ce8\u518c\u6210\u529f".equals(bean.getMsg())) {
						ShowToast.Showtoasts(RegisterActivity.this, "\u6ce8\u518c\u6210\u529f");
						// Only a successful registration closes the screen; otherwise the typed data
						// stays so the user can correct it and retry.
						finish();
					} else if("\u7528\u6237\u540d\u5df2\u7ecf\u5b58\u5728".equals(bean.getMsg())) {
						ShowToast.Showtoasts(RegisterActivity.this, "\u7528\u6237\u540d\u5df2\u7ecf\u5b58\u5728");
					} else if("\u6ce8\u518c\u5931\u8d25".equals(bean.getMsg())) {
						ShowToast.Showtoasts(RegisterActivity.this, "\u6ce8\u518c\u5931\u8d25");
					}
					break;
				case 1:
					ShowToast.Showtoasts(RegisterActivity.this, "\u670d\u52a1\u5668\u6709\u70b9\u61d2\uff0c\u8bf7\u7a0d\u540e\u8bd5\u8bd5\u5427");
					break;
				}
				super.handleMessage(msg);
			};
	    };

		@Override
		public void Login(LoginBean bean, int loadcode) {
		}

		@Override
		public void Register(RegisterBean bean, int loadcode) {
			// Replies with any other load code are ignored; a null bean becomes message 1, and
			// both outcomes reach the handler after one second.
			if(loadcode == Configs.Register) {
				if(bean != null) {
					this.bean = bean;
					Message message = mHandler.obtainMessage();
					message.what = 0;
					mHandler.sendMessageDelayed(message, 1000);
				}else{
					Message message = mHandler.obtainMessage();
					message.what = 1;
					mHandler.sendMessageDelayed(message, 1000);
				}
			}
		}

		
}
