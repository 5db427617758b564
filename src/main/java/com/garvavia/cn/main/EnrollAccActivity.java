/*
 * Registers a new account from four text fields. Submit shows a progress dialog and validates the
 * input. If it passes, it puts the account, password, email and stored server address into
 * EnrollAccService's static fields and starts that service's thread. The outcome arrives later
 * through refresh as a status code: code 1 saves the login to preferences and closes the screen,
 * and other codes show a message. The progress dialog pd is shared state: checkingPro creates it
 * before validation, and both proving and refresh cancel it.
 */
package com.garvavia.cn.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.garvavia.core.datedeal.bean.TaskInfo;
import com.garvavia.core.datedeal.inteface.IWeiboActivity;
import com.garvavia.untils.EnrollAccService;
import com.garvavia.untils.SendRequestManager;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EnrollAccActivity extends Activity implements IWeiboActivity,View.OnClickListener{

	public static final int UI_ENROLLACC_STATUS = 1;
	
	private ImageView backImg,submitBut;
	
	private EditText accountId,emailBox,passWordEdi,passWordEdiT;
	
	private InputMethodManager imm;
	
	/**
	 * Reset to true at the start of each proving call; any failed check sets it false without
	 * returning early, so every check still runs.
	 */
	private boolean state = true;
	
	private String address;
	
	/**
	 * Assigned by LoginThread.run inside checkingPro, so it exists before proving or refresh
	 * cancels it.
	 */
	public ProgressDialog pd ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enrollacc);
		findView();
		
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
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
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			System.out.println("down");
			// Hides the soft keyboard on a touch-down only when some view has focus and is
			// attached to a window.
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}
	private void findView() {
		accountId = (EditText) findViewById(R.id.bankAcc);
		passWordEdi = (EditText) findViewById(R.id.passW);
		passWordEdiT = (EditText) findViewById(R.id.passWr);
		emailBox = (EditText) findViewById(R.id.mailBox);


		backImg = (ImageView) findViewById( R.id.backRing);
		submitBut = (ImageView) findViewById(R.id.submit);
		
		backImg.setOnClickListener(this);
		submitBut.setOnClickListener(this);
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backRing:
			finish();
			break;
		case R.id.submit:
			checkingPro();
			break;
		}
	}
	
	private void checkingPro(){
		// run is called directly rather than on a new Thread, so the dialog is created and shown
		// on the current thread before validation starts.
		LoginThread lThread = new LoginThread();
		lThread.run();
		String accNumber = accountId.getText().toString();
		String passWord = passWordEdi.getText().toString();
		String passWordStr = passWordEdiT.getText().toString();
		String email = emailBox.getText().toString();

		// Reads the server address from the same preferences file that refresh writes to after a
		// successful registration; it defaults to empty if never saved.
		address = getSharedPreferences("JWZT_Configuration", MODE_PRIVATE).getString("mobileServerIpAddress", "");
		boolean sta = proving(accNumber,passWord,passWordStr,email);
		if(sta){
			// The service receives its inputs through static fields, so these assignments must
			// happen before startThread.
			EnrollAccService.allActivity.add(this);
			EnrollAccService.username = accNumber;
			EnrollAccService.password = passWord;
			EnrollAccService.emailStr = email;
			EnrollAccService.serverAddress = address;
			EnrollAccService.startThread();
		}
	
	}
		
	/**
	 * Each failed check cancels the progress dialog and opens its own alert, so several invalid
	 * fields produce several stacked alerts.
	 */
	public boolean proving(String accNumber,String  passWord,String passWordStr,String email){
		state = true;
		if(accNumber == ""||"".equals(accNumber)){
			pd.cancel();
			showDialog("提示","账号不能为空!");
			state = false;	
		}else {
			System.out.println(accNumber.length()+"-------");
			// Length bounds are inclusive: "ab" (2) is rejected, "abc" (3) and a 15-character name
			// pass.
			if(accNumber.length()<3||accNumber.length()>15){
				pd.cancel();
				showDialog("提示","账号只能由3到15个字符组成");
				state = false;	
			}	
		}
		// The password must match its confirmation and be non-empty; an empty pair also shows the
		// mismatch message.
		if(passWord.equals(passWordStr)&&passWord!=""&&!"".equals(passWord)&&passWordStr!=""&&!"".equals(passWordStr)){
			
		}else{
			pd.cancel();
			showDialog("提示","两次输入密码不同!");
			state = false;	
		}
		if(email != ""&&!"".equals(email)){
			if(isEmail(email)){
				
			}else{
				pd.cancel();
				showDialog("提示","邮箱格式不正确!");
				state = false;		
			}	
		}else {
			pd.cancel();
			showDialog("提示","邮箱不能为空!");
			state = false;
		}
		return state;
	}
	
	public boolean isEmail(String email) {
		String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(email);
		return m.matches();
	}
	
	public  void showDialog(String title ,String mess){
	
		// Both buttons have empty handlers, so either one just dismisses the alert.
		new AlertDialog.Builder(this).setTitle(title).setMessage(mess).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {	


			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				
			}
		}).create().show();
	}
	
	@Override
	public void init(TaskInfo taskInfo) { }

	@Override
	public void refresh(Object... param) {
		// The status code is the second argument, so callers must pass at least two values.
		String result = param[1]+"";
		System.out.println("#登录认证返回的结果为："+result);
		if("1".equals(result)){
			SharedPreferences ferences = getSharedPreferences("JWZT_Configuration", MODE_PRIVATE);
			SharedPreferences.Editor editor = ferences.edit();
			editor.putString("mobileServerIpAddress", address);
			editor.putString("username", accountId.getText().toString());
			// 只存密码的 SHA-256 摘要，不存明文
			editor.putString("password", RingUpActivity.hash(passWordEdi.getText().toString()));
			boolean ss = editor.commit();
			System.out.println("XML 生成的结果为："+ss);
			// The program request is sent only after the preferences commit, so it runs with the
			// saved address and username.
			SendRequestManager.sendProgramRequest();
			pd.cancel();
			finish();
		}else if("3".equals(result)){
			pd.cancel();
			showDialog("提示", "服务器连接失败,请检查您的网络.");
		}else if("10".equals(result)){
			pd.cancel();
			showDialog("提示","用户已经存在。换个用户名吧！");
		}else if("11".equals(result)){
			pd.cancel();
			showDialog("提示","邮箱已经使用啦。换个邮箱吧！");
		}else{
			System.out.println("redult"+result);
			pd.cancel();
			showDialog("提示","注册失败");
		}
		
	}
	
	public class LoginThread implements Runnable{
		@Override
		public void run() {
			pd = new ProgressDialog(EnrollAccActivity.this);
			pd.setMessage("正在注册...");
			pd.show();
		}		
	}
}
