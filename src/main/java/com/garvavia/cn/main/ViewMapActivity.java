/*
 * Shows a map image that the user can pan and zoom. onCreate reads the "picUrl" extra and binds
 * the header and the ImageControl. It then starts a worker thread that downloads the bitmap and
 * posts message 1 to the handler. The handler calls initView on the main thread, which sizes the
 * image to the area below the status bar and sends touch events to the ImageControl.
 */
package com.garvavia.cn.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.untils.BitmapUtils;
import com.garvavia.view.ImageControl;

/**
 * 加载地图
 * 
 */
public class ViewMapActivity extends Activity {

	private TextView tv_back;
	private RelativeLayout back;
	private String picUrl;
	private ImageControl control;
	/**
	 * Written by the download thread and read in initView only after the handler receives the
	 * message that follows the write.
	 */
	private Bitmap bmp;
	/**
	 * 主线程处理
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				initView();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 返回事件
	 */
	private View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ViewMapActivity.this.finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_map);
		init();
		findView();
		savePic();
	}

	/**
	 * 初始化
	 */
	private void init() {
		picUrl = getIntent().getStringExtra("picUrl");
		System.out.println("ViewMapActivity===" + picUrl);
	}

	/**
	 * 从网络取得图片
	 */
	private void savePic() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The download runs off the main thread; a failed load leaves bmp null.
				bmp = BitmapUtils.returnBitMap(picUrl);
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 根据ID查找控件
	 */
	private void findView() {
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setText("景点地图");
		back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(backClickListener);
		control = (ImageControl) findViewById(R.id.iv_view3);
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		int statusBarHeight;

		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The top of the visible frame is taken as the status bar height. For example, with top 50
		// on a 1920-pixel display, screenH = 1920 - 50 = 1870.
		statusBarHeight = frame.top;
		int screenW = getWindowManager().getDefaultDisplay().getWidth();
		int screenH = getWindowManager().getDefaultDisplay().getHeight()
				- statusBarHeight;
		// With no bitmap the control is not initialised, but the touch listener below is still
		// attached.
		if (bmp != null) {
			control.imageInit(bmp, screenW, screenH, statusBarHeight, null);
		}
		control.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Masking drops the pointer-index bits, so ACTION_POINTER_DOWN matches for any
				// extra finger.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					control.mouseDown(event);
					break;
				// 多点触摸
				case MotionEvent.ACTION_POINTER_DOWN:
					control.mousePointDown(event);
					break;
				case MotionEvent.ACTION_MOVE:
					control.mouseMove(event);
					break;
				case MotionEvent.ACTION_UP:
					control.mouseUp();
					break;
				}
				// Returning true takes the whole gesture, so the later MOVE and UP events are
				// delivered here.
				return true;
			}
		});
	}

}
