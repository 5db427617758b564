/*
 * Plays a video from a position handed in by the launching Intent and, when the user confirms
 * leaving, reports the reached position to a server. onCreate runs getData, findView and initView
 * in that order, because initView needs both the parsed URL and start offset and the found views.
 * A spinner dialog stays up until the player is prepared or fails. The prepared callback then
 * seeks to start. The exit dialog from onKeyDown reads the current position into reviewLong, and
 * CommitData sends it on a background thread.
 */
package com.garvavia.cn.main;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.service.VideoTimeToServer;

/**
 * 续播：从传入的位置开始播放，退出时上报播放位置
 */
public class Rtsp_xubo_Activity extends Activity {

	private VideoView videoView;
	private ImageView imageview;
	private ProgressDialog dialog;
	/**
	 * Message shown in the spinner dialog while the video loads.
	 */
	private static final String DIALOG_TITILE = "奋力加载中，请稍后...";
	private String rtspUrl = "";
	private String userId = "";
	private String newsId = "";
	private String newsSource = "";
	/**
	 * Position in milliseconds reported on exit; only set by the confirm button of the exit
	 * dialog.
	 */
	private int reviewLong = 0;
	/**
	 * Milliseconds taken back from the reported position, so a resumed playback replays the last
	 * two seconds.
	 */
	private static final int PLAY_RETURN = 2000;
	private VideoTimeToServer server;
	/**
	 * Seek offset in milliseconds applied once the player is prepared; stays 0 when newsSource is
	 * missing or not a plain number.
	 */
	private int start = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.play_move);
		getData();
		findView();
		initView(rtspUrl);
	}

	private void getData() {
		Intent intent = getIntent();
		rtspUrl = intent.getStringExtra("playUrl");
		userId = intent.getStringExtra("userId");
		newsId = intent.getStringExtra("newsId");
		newsSource = intent.getStringExtra("newsSource");
		System.out.println("rtspUrl===="+rtspUrl);
		// All non-digit runs are stripped first, so "12,345 ms" becomes "12345" and start becomes
		// 12345.
		if (newsSource != null) {
			newsSource = newsSource.replaceAll("\\D+", "").replaceAll("\r", "")
					.replaceAll("\n", "").trim();
		}
		if (newsSource != null && (!"".equals(newsSource))) {
			// After stripping, only digits remain, so this rejects an empty result and leading
			// zeros: "007" fails and start falls back to 0.
			boolean ma = newsSource.matches("^(0|[1-9][0-9]*)$");
			if (ma) {
				start = Integer.parseInt(newsSource, 10);
				System.out.println("ss====="+ start);
			} else {
				start = 0;
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Guarded because onDestroy nulls videoView.
		if (null != videoView) {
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

	private void initView(String url) {
		initDialog();
		// http and rtmp addresses go through setVideoURI; anything else, such as a local path,
		// goes through setVideoPath.
		if (url.startsWith("http:") || url.startsWith("rtmp:")) {
			videoView.setVideoURI(Uri.parse(url));
		} else {
			videoView.setVideoPath(url);
		}
		videoView.requestFocus();
		final MediaController controller = new MediaController(this);
		controller.setAnchorView(videoView);
		controller.setKeepScreenOn(true);
		videoView.setMediaController(controller);
		// Seeking waits until the media is prepared, because the player cannot seek before that;
		// the cover image and background are cleared at the same time.
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				dialog.cancel();
				videoView.seekTo(start);
				System.out.println("seekTo====="+start);
				videoView.setBackgroundDrawable(null);
				imageview.setVisibility(View.GONE);
			}
		});
		// Reaching the end closes the activity without calling CommitData, so no position is
		// reported.
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
		videoView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				return false;
			}
		});
		// Returning true marks the error as handled, so the framework's own error dialog does not
		// appear; the spinner is dismissed so the screen is not left blocked.
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				videoView.setBackgroundDrawable(null);
				imageview.setVisibility(View.GONE);
				dialog.cancel();
				return true;
			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (null != videoView) {
			videoView.pause();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != videoView) {
			videoView = null;
		}
	}

	private void initDialog() {
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage(DIALOG_TITILE);
		// Cancelable, so the user can dismiss the spinner before loading finishes.
		dialog.setCancelable(true);
		dialog.show();
	}

	@TargetApi(8)
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Only the first back press, with repeat count 0, opens the exit dialog; held-key repeats are
	 * ignored.
	 */
	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		if ((keyCoder == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("是否退出播放");
			dialog.setIcon(R.drawable.icon_jn);
			dialog.setNeutralButton("确认", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					reviewLong = videoView.getCurrentPosition();
					// Example: at 65000 ms the report is 63000 ms; at 1500 ms nothing is
					// subtracted, so the value never goes negative.
					if (reviewLong > PLAY_RETURN) {
						reviewLong = reviewLong - PLAY_RETURN;
					}
					System.out.println("reviewLong===="+reviewLong);
					CommitData();
					onPause();
					onStop();
					onDestroy();
					finish();
				}
			});
			dialog.setNegativeButton("取消", null);
			dialog.show();
		}
		return false;
	}

	private void CommitData() {
		// Skips the report when either id is an empty string.
		if ((!("".equals(newsId))) && (!("".equals(userId)))) {
			server = new VideoTimeToServer();
			// The request runs on its own thread so the network call does not block the UI thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					server.doGet(Configs.VideoTimeUrl, newsId, userId,
							reviewLong);
				}
			}).start();
		}
	}
}
