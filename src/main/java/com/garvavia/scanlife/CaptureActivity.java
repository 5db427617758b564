/*
 * Reads QR codes from the camera preview, shows the text and opens web links in a browser. The
 * camera is opened in onResume and released in onPause, while the surface callbacks flip
 * hasSurface. startPreview is called from both sides and runs only once the camera and the surface
 * both exist, whichever comes last. Preview frames are decoded one by one until one succeeds.
 */
package com.garvavia.scanlife;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.garvavia.cn.main.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * 扫一扫：在相机预览帧（NV21）里识别二维码，显示读到的内容；内容是网址时用浏览器打开
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera camera;
	private SurfaceHolder holder;
	/**
	 * True between surfaceCreated and surfaceDestroyed.
	 */
	private boolean hasSurface;
	private TextView tv_result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		tv_result = (TextView) findViewById(R.id.tv_result);
		holder = ((SurfaceView) findViewById(R.id.sv_preview)).getHolder();
		holder.addCallback(this);
		findViewById(R.id.ib_back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 授权后回到本界面时 onResume 再打开相机
		if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			// checkSelfPermission exists only from API 23, hence the version test; older versions
			// grant the camera at install.
			requestPermissions(new String[] { Manifest.permission.CAMERA }, 0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			camera = Camera.open();
			// Turns only the on-screen preview to portrait; frames handed to onPreviewFrame stay
			// in the sensor's orientation.
			camera.setDisplayOrientation(90);
			// Set anew on each resume, so scanning restarts after returning from the browser or
			// after a code was read.
			camera.setPreviewCallback(this);
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			// The callback is cleared before release, so no frame reaches onPreviewFrame on a
			// released camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private void startPreview() {
		if (camera != null && hasSurface) {
			try {
				camera.setPreviewDisplay(holder);
				camera.startPreview();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/**
	 * 每一帧的亮度平面就是 NV21 数据的前 宽×高 个字节
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		String text;
		try {
			// Crops nothing: the window is the full frame at offset 0,0, and it is not mirrored.
			text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(data,
					size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
		} catch (ReaderException e) {
			// 这一帧没有二维码，等下一帧
			return;
		}
		// 读到一次就停止识别
		camera.setPreviewCallback(null);
		tv_result.setText(text);
		if (text.startsWith("http://") || text.startsWith("https://")) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(text)));
		}
	}
}
