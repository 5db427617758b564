/*
 * Plays a video full screen from the "playUrl" intent extra in a VideoView with a MediaController.
 * onCreate records the screen size, picks the URL variant, binds the views, starts the source with
 * a loading dialog, and starts a one-second timer that logs the duration. The prepared, error and
 * completion listeners close the loading dialog and hide the cover image, or close the screen.
 * onResume and onPause resume and pause playback, and onDestroy stops the timer and dismisses the
 * dialog. Pressing back asks for confirmation before finishing.
 */
package com.garvavia.cn.main;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

public class RtspActivity extends Activity {
	private VideoView videoView;
	private MediaController controller;

	private static final String DIALOG_TITILE = "努力加载中，请稍后...";
	private ProgressDialog dialog;

	private String Url = "";
	private ImageView imageview;

	/**
	 * Runs the one-second logging loop on the main thread; onDestroy removes its callbacks and
	 * then sets it to null.
	 */
	private Handler handler = new Handler();
	private int myWidth;
	private int myHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView, so this call must stay ahead
		// of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		DisplayMetrics dm = RtspActivity.this.getResources().getDisplayMetrics();
		// The screen size is read before getData because getData uses it to choose the stream.
		myWidth = dm.widthPixels;
		myHeight = dm.heightPixels;
		
		// 保持显示。
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.play_move);
		getData();
		findView();
		initView();
		initTimer();
	}

	/**
	 * 初始化timer
	 */
	private void initTimer() {
		// Removing any pending run first means calling this again leaves a single loop rather than
		// two.
		handler.removeCallbacks(runnable);
		handler.postDelayed(runnable, 1000);

	}

	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			update();
			// Each run schedules the next one, so the loop runs once a second until onDestroy
			// removes it.
			handler.postDelayed(this, 1000);
		}
	};

	private void update() {
		int time = videoView.getDuration();
		System.out.println("getDuration===" + time);
	}

	private void getData() {
		Intent intent = getIntent();
		// 如果宽高大于某个值就播放500K的节目。
		if (myWidth > 1000 && myHeight > 700) {
			// Large screens get the "500K" variant. For example, 1280×720 passes both checks,
			// while 800×480 or a portrait 720×1280 keeps the URL unchanged.
			Url = intent.getStringExtra("playUrl").replace("300K", "500K");
		} else {
			Url = intent.getStringExtra("playUrl");
		}
		
	}

	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
		// findView sets videoView in onCreate, so on the first resume this restarts the source
		// that initView set, and later resumes continue after onPause.
		if (videoView != null) {
			videoView.resume();
			play();
		}
	}

	private void play() {
		videoView.start();
	}

	private void findView() {
		videoView = (VideoView) findViewById(R.id.rtsp_player);
		imageview = (ImageView) findViewById(R.id.videoimageview);
	}

	private void initView() {
		initDialog();
		if (!Url.startsWith("http:") && !Url.startsWith("rtmp:")) {
			videoView.setVideoPath(Url);
		} else {
			videoView.setVideoURI(Uri.parse(Url));
		}
		videoView.requestFocus();
		controller = new MediaController(this);
		controller.setAnchorView(videoView);
		controller.setKeepScreenOn(true);
		videoView.setMediaController(controller);

		/**
		 * 视频准备完成时调用
		 */
		videoView.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// The loading dialog stays up until the player is prepared; clearing the
				// background and hiding the cover image then lets the video show.
				dialog.cancel();
				System.out.println("Url====onPrepared" + Url);
				videoView.setBackgroundDrawable(null);
				imageview.setVisibility(View.GONE);
			}
		});

		/**
		 * 电影播放完毕时调用
		 */
		videoView.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				
				finish();
			}
		});

		videoView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {

				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				// Returning false leaves the touch unconsumed, so the VideoView can still show its
				// MediaController.
				return false;
			}
		});

		/**
		 * 视频播放中出现某种错误时被调用
		 */
		videoView.setOnErrorListener(new OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				videoView.setBackgroundDrawable(null);
				imageview.setVisibility(View.GONE);
				dialog.cancel();
				// Returning true marks the error as handled, so MediaPlayer neither shows its
				// default error dialog nor calls the completion listener; the screen therefore
				// stays open instead of finishing.
				return true;
			}
		});
	}

	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
		if (videoView != null) {
			// 暂停播放
			videoView.pause();
		}
		
	}
	
	
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	protected void onDestroy() {
		super.onDestroy();
		if (videoView != null) {
			videoView = null;
		}
		if (handler != null) {
			
			// Removing the callbacks before setting the handler to null stops the
			// self-rescheduling runnable from running after destruction.
			handler.removeCallbacks(runnable);
			handler = null;
		}
		if (dialog != null) {
			// Dismissing here keeps the dialog from outliving its window once the activity is
			// gone.
			dialog.dismiss();

		}
	}

	/**
	 * 加载
	 */
	private void initDialog() {
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage(DIALOG_TITILE);
		dialog.setCancelable(true);
		dialog.show();
	}

	@TargetApi(8)
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	// 返回键弹出退出播放确认框
	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		// A repeat count of 0 limits this to the first key-down, so holding the back key does not
		// open more than one confirmation dialog.
		if (keyCoder == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(
					RtspActivity.this);
			dialog.setTitle("是否退出播放");
			// 设置提示图标
			dialog.setIcon(R.drawable.show_top_zyq_s);
			dialog.setNeutralButton("确认",
					new OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							onPause();
							onStop();
							onDestroy();
							
							finish();
						}

					});
			// 添加一个取消按钮
			dialog.setNegativeButton("取消", null);
			dialog.show();

		}
		return false;

	}
}
