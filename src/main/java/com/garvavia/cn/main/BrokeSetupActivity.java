/*
 * Settings screen for video display scale, bit rate and screenshot quality, plus a manual
 * programme-list update. onCreate reads the saved choices from a private SharedPreferences file
 * and shows them in labels, then JudgeRadio checks the matching radio buttons. Each radio listener
 * copies the chosen button's text into its label. The update button calls SendRequestManager on
 * the main thread and, on success, shows the modification time of the local programme-list file.
 */
package com.garvavia.cn.main;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.untils.SendRequestManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressLint("NewApi")
@TargetApi(9)
public class BrokeSetupActivity extends Activity{

    /**
     * Name of the preferences file that onCreate reads the keys videoSize, videoCode, savepic and
     * time from.
     */
    public static final String PREFERENCES_NAME = "JWZT_SetUpConfiguration";//SharedPreference名称
    //视频播放画面缩放比例
    private String videoSize;
    //视频码率
    private String videoCode;
    //截图保存
    private String savepic;
    
	private SharedPreferences MyPreferences;
	//标题栏
	private ImageButton back; //后退
	//播放设置
	//视频播放画面缩放比例
	private TextView ratioTextView;
	private RadioButton radioButton0;
	private RadioButton radioButton1;
	//视频码率
	private TextView rateTextView;
	private RadioGroup radioGroup_rate;
	private RadioButton radioButton_rate_0;
	private RadioButton radioButton_rate_1;
	private RadioButton radioButton_rate_2;
	//截屏保存
	private TextView picTextView;
	private RadioGroup radioGroup_pic;
	private RadioButton radioButton_pic_0;
	private RadioButton radioButton_pic_1;
	private RadioButton radioButton_pic_2;

	//升级
	private TextView timeTextView;
	private Button timeButton;

	@Override
	@SuppressLint("NewApi")
	@TargetApi(9)
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);//不显示标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brokesetup);
		
		String ver=android.os.Build.VERSION.SDK;
		// VERSION.SDK is the API level as a string; a value above 8 means API 9 or later, where
		// StrictMode is available, and a non-numeric value would throw NumberFormatException.
		if(new Integer(ver.trim()).intValue()>8){//>=2.3
	        // Replaces this thread's policy so that disk reads, disk writes and network use on the
	        // main thread are written to the log.
	        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
	        .detectDiskReads()
	        .detectDiskWrites()
	        .detectNetwork()
	        .penaltyLog()
	        .build();
	        StrictMode.setThreadPolicy(policy);
	        // penaltyDeath ends the process when a SQLite object is found leaked, after logging
	        // it.
	        StrictMode.VmPolicy vmPolicy=new StrictMode.VmPolicy.Builder()
            .detectLeakedSqlLiteObjects()
            .penaltyLog()              //在Logcat 中打印违规异常信息
            .penaltyDeath()
            .build();
            StrictMode.setVmPolicy(vmPolicy);
		}
		// Views must be found before the preference values below are written into them.
		findView();
	
		MyPreferences = getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		// Each key defaults to an empty string when it is absent, so none of these values is null.
		videoSize = MyPreferences.getString("videoSize", "");
		videoCode = MyPreferences.getString("videoCode", "");
		savepic = MyPreferences.getString("savepic", "");
		
		// An empty stored scale shows a fixed default label instead of nothing.
		if(videoSize.equals("")){
			ratioTextView.setText("\u9ad8\u6e05");
		}else{
			ratioTextView.setText(videoSize);
		}
		// These two labels can be overwritten by JudgeRadio, because their group listeners are
		// already attached.
		rateTextView.setText(videoCode);
		picTextView.setText(savepic);
		timeTextView.setText(MyPreferences.getString("time", ""));
		
		// For example, with an empty videoCode JudgeRadio checks radio_rate_2, rateListener fires,
		// and rateTextView changes from empty to that button's text.
		JudgeRadio();
	}

	private void findView() {
		back = (ImageButton)findViewById(R.id.title_back);
		back.setOnClickListener(backClickListener);
		
		ratioTextView = (TextView)findViewById(R.id.ratioText);
		radioButton0 = (RadioButton)findViewById(R.id.radio0);
		radioButton1 = (RadioButton)findViewById(R.id.radio1);
		//视频播放缩放比例
		radioButton0.setOnClickListener(ratioClikListener);
		radioButton1.setOnClickListener(ratioClikListener);
		
		rateTextView = (TextView)findViewById(R.id.rateText);
		radioGroup_rate = (RadioGroup)findViewById(R.id.radioGroup2);
		radioGroup_rate.setOnCheckedChangeListener(rateListener);
		radioButton_rate_0 = (RadioButton)findViewById(R.id.radio_rate_0);
		radioButton_rate_1 = (RadioButton)findViewById(R.id.radio_rate_1);
		radioButton_rate_2 = (RadioButton)findViewById(R.id.radio_rate_2);
		
		picTextView = (TextView)findViewById(R.id.pictureText);
		radioGroup_pic = (RadioGroup)findViewById(R.id.radioGroup3);
		radioGroup_pic.setOnCheckedChangeListener(picListener);
		radioButton_pic_0 = (RadioButton)findViewById(R.id.radio_pic_0);
		radioButton_pic_1 = (RadioButton)findViewById(R.id.radio_pic_1);
		radioButton_pic_2 = (RadioButton)findViewById(R.id.radio_pic_2);
		
		timeTextView = (TextView)findViewById(R.id.timeText);
		timeButton = (Button)findViewById(R.id.updateTime);
		timeButton.setOnClickListener(updateListener);
	}
	
	//后退按钮
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
	};
	
	//视频播放设置,缩放比例
	private View.OnClickListener ratioClikListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Keeps the two buttons mutually exclusive by hand and copies the chosen text into the
			// label.
			switch(v.getId()){
			case R.id.radio0:
				radioButton0.setChecked(true);
				ratioTextView.setText(radioButton0.getText());
				radioButton1.setChecked(false);
				break;
			case R.id.radio1:
				radioButton1.setChecked(true);
				ratioTextView.setText(radioButton1.getText());
				radioButton0.setChecked(false);
				
				break;
				default:
					break;
			}
			
		}
	};
	
	//视频播放设置,码率
	private RadioGroup.OnCheckedChangeListener rateListener = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Three separate checks, of which at most one matches; a cleared group reports -1,
			// matches none, and leaves the label unchanged.
			if(checkedId == R.id.radio_rate_0){
				rateTextView.setText(radioButton_rate_0.getText());
			}
			if(checkedId == R.id.radio_rate_1){
				rateTextView.setText(radioButton_rate_1.getText());
			}
			if(checkedId == R.id.radio_rate_2){
				rateTextView.setText(radioButton_rate_2.getText());
			}
		}
	};
	
	//视频截图保存
	private RadioGroup.OnCheckedChangeListener picListener = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if(checkedId == R.id.radio_pic_0){
				picTextView.setText(radioButton_pic_0.getText());
			}
			if(checkedId == R.id.radio_pic_1){
				picTextView.setText(radioButton_pic_1.getText());
			}
			if(checkedId == R.id.radio_pic_2){
				picTextView.setText(radioButton_pic_2.getText());
			}
		}
	};
	
	//栏目更新
	private View.OnClickListener updateListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Runs synchronously on the UI thread, so the screen blocks until the request returns.
			boolean result = SendRequestManager.sendProgramRequest();
			if(result){
				// If the programme file is missing, getModifiedTime returns an empty string and
				// only the two brackets are shown.
				timeTextView.setText("\u3010"+getModifiedTime()+"\u3011");
				DisplayToast("\u680f\u76ee\u66f4\u65b0\u6210\u529f");
			}else{
				DisplayToast("\u680f\u76ee\u66f4\u65b0\u5931\u8d25");
			}
		}
	};
	
	//从本地获取栏目修改时间
	public String getModifiedTime(){
		File file = Environment.getExternalStorageDirectory();
		// A fixed path under the external storage root; no check is made that the storage is
		// mounted.
		String program_RealPath = file.getAbsolutePath() + "/Anyang/program/programList.xml";
		File program = new File(program_RealPath);
		String lastTime = "";
		if (program.exists()) {
			Calendar cal = Calendar.getInstance();
			long time = program.lastModified();
			// The pattern is formatted in the device's default locale and time zone.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			cal.setTimeInMillis(time);
			lastTime = lastTime + formatter.format(cal.getTime());
		}
		return lastTime;
	}
	
	public void DisplayToast(String str) {
        Toast toast = Toast.makeText(this,str,
                Toast.LENGTH_SHORT);
        // Shown near the top of the screen, shifted 220 pixels down.
        toast.setGravity(Gravity.TOP, 0, 220);
        toast.show();
    }
	
	private void JudgeRadio(){
		// A scale value matching neither string leaves both buttons as the layout set them.
		if("\u6807\u6e05".equals(videoSize)){
			radioButton0.setChecked(true);
			radioButton1.setChecked(false);
		}else if("\u9ad8\u6e05".equals(videoSize)){
			radioButton0.setChecked(false);
			radioButton1.setChecked(true);
		}
		
		// Any other bit rate, including an empty one, selects the third button.
		if("300 K".equals(videoCode)){
			radioButton_rate_0.setChecked(true);
		}else if("500 K".equals(videoCode)){
			radioButton_rate_1.setChecked(true);
		}else{
			radioButton_rate_2.setChecked(true);
		}
		
		// Any other screenshot setting, including an empty one, selects the middle button.
		if("\u4f4e\u6e05".equals(savepic)){
			radioButton_pic_0.setChecked(true);
		}else if("\u9ad8\u6e05".equals(savepic)){
			radioButton_pic_2.setChecked(true);
		}else{
			radioButton_pic_1.setChecked(true);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Finishes with the slide animation and still passes the event on to super.
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
			
		return super.onKeyDown(keyCode, event);
	}
	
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
