/*
 * Shows the stored user name and avatar, and lets the user replace the avatar with a picture
 * picked from the gallery. onCreate reads username and photopath from the JWZT_Configuration
 * preferences. A tap on the avatar starts ACTION_PICK. onActivityResult copies the chosen image
 * into the app's files directory, saves that path and redraws the avatar. Both drawing paths run
 * getImageThumbnail and then toRoundCorner, and a null bitmap passes straight through both.
 */
package com.garvavia.cn.main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 我的资料：显示用户名，头像从相册选取，复制到应用目录后路径存为 photopath，并以结果码 1 返回个人中心
 */
public class PersonDetailActivity extends Activity implements OnClickListener {
	/**
	 * Request code that onActivityResult checks to recognise the gallery pick.
	 */
	private static final int PICK_PHOTO = 2;

	private ImageView avatar;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, or the window rejects the
		// feature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		sp = getSharedPreferences("JWZT_Configuration", MODE_PRIVATE);
		setContentView(R.layout.person_detail);
		avatar = (ImageView) findViewById(R.id.iv_avatar);
		((TextView) findViewById(R.id.tv_name)).setText("用户名：" + sp.getString("username", ""));
		// This is empty until a photo has been picked, so the bundled avatar drawable is shown
		// instead.
		String photopath = sp.getString("photopath", "");
		if (!TextUtils.isEmpty(photopath)) {
			// The thumbnail is 119×120 with a corner radius of 5 px; onActivityResult uses the
			// same sizes after a new pick.
			avatar.setImageBitmap(toRoundCorner(getImageThumbnail(photopath, 119, 120), 5));
		} else {
			avatar.setImageResource(R.drawable.avatar);
		}
		avatar.setOnClickListener(this);
		findViewById(R.id.ib_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.iv_avatar:
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes, a cancelled pick and a missing intent are all ignored.
		if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null) {
			return;
		}
		// The file name never changes, so each new pick overwrites the copy from the previous
		// pick.
		File photo = new File(getFilesDir(), "photo");
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			OutputStream out = new FileOutputStream(photo);
			byte[] buffer = new byte[4096];
			// Copies in chunks of up to 4096 bytes until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			// If the copy fails, photopath is not updated, the avatar is not redrawn and no result
			// code is set.
			return;
		}
		// commit writes synchronously, so the new path is already stored before the result code is
		// set.
		sp.edit().putString("photopath", photo.getAbsolutePath()).commit();
		avatar.setImageBitmap(toRoundCorner(getImageThumbnail(photo.getAbsolutePath(), 119, 120), 5));
		// 个人中心收到结果码 1 才重新读取头像
		setResult(1);
	}

	/**
	 * 按宽高取图片的缩略图，图片读不出时返回 null
	 */
	public static Bitmap getImageThumbnail(String imagePath, int width, int height) {
		// The first pass with inJustDecodeBounds only fills outWidth and outHeight and allocates
		// no pixels.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		// 先按较小的缩小倍数取样，省内存
		options.inSampleSize = Math.max(1, Math.min(options.outWidth / width, options.outHeight / height));
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
		// extractThumbnail scales and centre-crops to exactly width×height. With
		// OPTIONS_RECYCLE_INPUT it recycles the intermediate decoded bitmap.
		return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}

	/**
	 * 圆角图片，pixels 为圆角半径
	 */
	public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
		if (bitmap == null) {
			return null;
		}
		// ARGB_8888 keeps an alpha channel, so the cut-off corners stay transparent.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		// The rounded rectangle is drawn first as a mask. SRC_IN then keeps the bitmap's pixels
		// only where that mask is opaque.
		canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
