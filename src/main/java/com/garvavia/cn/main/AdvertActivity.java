/*
 * Shows the launch advert before moving on to RecommendActivity. onCreate starts a background
 * fetch through AccessFactory, and the result comes back through setOnAdvertInterface, which posts
 * message 2 (show the advert) or 5 (go home) to the main-thread handler. findView shows the stored
 * "ad" picture and starts the countdown thread, whose Timer posts message 4 every second until the
 * counter reaches zero. The activity is left through goHome or, after a tap on the advert, through
 * AdvertShowActivity; both finish it, and onPause cancels the Timer.
 */
package com.garvavia.cn.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.cn.main.factory.AccessFactory;
import com.garvavia.cn.main.interfaces.OnAdvertInterface;
import com.garvavia.core.datedeal.bean.AdBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.untils.BitmapUtils;
import com.garvavia.untils.ImageLoader_ad;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 开机广告页界面
 */
public class AdvertActivity extends Activity implements OnAdvertInterface {
	private ImageView image;// 广告页引用
	private Button jump;// 广告页Button
	/**
	 * Both tap handlers clear this, but only message 3 reads it; the countdown in message 4 goes
	 * home at zero regardless.
	 */
	private boolean isJump = true;// True跳转，False不跳转
	private Intent intent;
	private AccessFactory mFactory;
	private ImageLoader_ad load;// ImageLoader的包装引用
	private TextView timeCounter;// 计时器显示文本
	/**
	 * The first tick runs at once, so the label shows 4, 3, 2 and 1, and goHome runs when the
	 * value reaches 0, about four seconds after the countdown starts.
	 */
	private int mTimeCounter = 5;// 计时器显示文本值
	/**
	 * Replaced by the list passed to setOnAdvertInterface; only its first element is ever read.
	 */
	private List<AdBean> list = new ArrayList<AdBean>();// 广告数据容器
	private Timer timer_speed;// 计时器
	private Bitmap bitmap;
	private Context context;
	private DisplayMetrics dm;
	/**
	 * Created in a field initializer on the main thread, so it is bound to the main looper, and
	 * messages sent from the fetch thread or the Timer thread do their UI work here.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2: // 加载广告图
				findView();
				break;
			case 3: // 允许跳转时进入首页
				if (isJump) {
					goHome();
				}
				break;
			case 4: // 更新计时器
				// The Timer thread decrements before sending, so this check sees the value already
				// lowered for the current tick.
				if(mTimeCounter == 0){
					goHome();
				}else{
					timeCounter.setText(mTimeCounter+"\u79d2");
				}
				break;
			case 5: // 没有广告，直接进入首页
				goHome();
				break;
			}
		};
	};

	/**
	 * 计时器线程
	 */
	private Thread mThred1 = new Thread(new Runnable() {
		public void run() {
			try {
				TimerTask timerTask_speed = new TimerTask() {
					public void run() {
						--mTimeCounter;
						handler.sendEmptyMessage(4);
					}
				};
				// Created lazily; onPause sets the field back to null after cancelling it.
				if (timer_speed == null)
					timer_speed = new Timer();
				// Zero delay and a period of 1000 ms, so the first decrement happens immediately
				// and later ones once a second.
				timer_speed.schedule(timerTask_speed, 0, 1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//不显示标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advert);
		// The view fields must be set before initData, because its result ends in handler code
		// that uses them.
		initView();
		load = new ImageLoader_ad(this);
		mFactory = new AccessFactory(this, this);
		initData();
	}

	/**
	 * 在后台线程获取广告数据；setOnAdvertInterface 收到广告时经 handler 显示广告图(findView)，没有广告时进入首页
	 */
	private void initData() {
		new Thread(new Runnable() {
			public void run() {
				// Runs off the main thread; the reply arrives through setOnAdvertInterface rather
				// than as a return value.
				mFactory.getAdvertInfo(Configs.getAdvert);
			}
		}).start();
	}

	public void findView() {
		context = getApplicationContext();
		//停止跳转，直接进入首页
		jump.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isJump = false;
				goHome();
			}
		});
		//判断广告图是否存在
		boolean isExist = BitmapUtils.isPicExist("ad");
		if (isExist) {
			image.setImageBitmap(BitmapUtils.showAdPic("ad"));
			jump.setVisibility(View.VISIBLE);
			timeCounter.setVisibility(View.VISIBLE);
			//有广告显示，并且还是跳转界面
			image.setOnClickListener(new View.OnClickListener() {
				private List<String> adurl;//广告的链接
				private String ad_url;
				@Override
				public void onClick(View v) {
					//点击图片本身跳转到AdvertShowActivity显示网页
					isJump = false;
					// Takes the first URL of the first advert; if there is none, a toast is shown
					// and the activity stays, while the countdown keeps running.
					if(list.size() > 0){
						adurl = list.get(0).getAdurl();
					}
					if(adurl != null && !"".equals(adurl)){
						if(adurl.size() > 0){
							ad_url = adurl.get(0);
						}
					}
					if(ad_url != null){
						Intent intent = new Intent(AdvertActivity.this,
								AdvertShowActivity.class);
						intent.putExtra("ad_url", ad_url);
						startActivity(intent);
						finish();
					}else{
						Toast.makeText(AdvertActivity.this, "\u6682\u672a\u5f00\u653e", Toast.LENGTH_SHORT).show();
					}
				}
			});
			mThred1.start();
		} else {
			//没有广告图时使用默认图片
			bitmap = BitmapUtils.readBitMap(context, R.drawable.sp_1);
			image.setImageBitmap(bitmap);
			goHome();
		}
	}

	/**
	 * 初始化UI
	 */
	private void initView() {
		image = (ImageView) findViewById(R.id.iv_image);
		jump = (Button) findViewById(R.id.btn_jump);
		timeCounter = (TextView) findViewById(R.id.tv_time_count);
	}

	/**
	 * 进入首页
	 */
	private void goHome() {
		intent = new Intent(this, RecommendActivity.class);
		startActivity(intent);
		// The transition override must follow startActivity to apply to this switch.
		overridePendingTransition(R.anim.top_enter, R.anim.top_disappear);
		finish();
	}

	@Override
	public void setOnAdvertInterface(List<AdBean> datas, int tag) {
		// Only tag 1 is handled; other tags are ignored and the screen waits with no advert and no
		// countdown.
		switch (tag) {
		case 1:
			// Both a null list and an empty list go straight home through message 5.
			if(datas != null && datas.size() >0){
				list = datas;
				//显示广告
				handler.sendEmptyMessage(2);
			}else{
				//没有广告显示，进入首页
				handler.sendEmptyMessage(5);
			}
			break;
		}
	}
	
	protected void onPause() {
		if (timer_speed != null) {
			// A cancelled Timer cannot schedule tasks again, so the field is cleared instead of
			// being kept.
			timer_speed.cancel();
			timer_speed = null;
		}
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
