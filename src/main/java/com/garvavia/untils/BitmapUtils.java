/*
 * Decodes resource and network images and stores bitmaps as JPEG files under PIC_DIR.
 * saveAdPicFile, isPicExist, showAdPic and saveImageToGallery all build the same path from a name;
 * for name ad1 that is PIC_DIR + ad1.jpg.
 */
package com.garvavia.untils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片的读取、下载和保存。保存的图片（广告图、下载的图集图片）都在 PIC_DIR 下，文件名为 name + ".jpg"
 */
public class BitmapUtils {

	/**
	 * Evaluated once, when the class loads.
	 */
	public static final String PIC_DIR = Environment.getExternalStorageDirectory() + "/GarvaviaTV/pic/";

	/** 以省内存的方式读取本地资源图片 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 takes two bytes per pixel instead of four, at the cost of the alpha channel.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream is = context.getResources().openRawResource(resId);
		return BitmapFactory.decodeStream(is, null, opt);
	}

	public static Drawable readBitMap2Drawable(Context context, int resId) {
		return new BitmapDrawable(context.getResources(), readBitMap(context, resId));
	}

	/** 下载网络图片，失败返回 null */
	public static Bitmap returnBitMap(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream is = conn.getInputStream();
			// decodeStream also gives null when the bytes are not an image, so callers see null
			// for both kinds of failure.
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			conn.disconnect();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 保存广告图 */
	public static void saveAdPicFile(Bitmap bitmap, String name) throws IOException {
		if (bitmap == null) {
			throw new IOException("no picture to save");
		}
		File dir = new File(PIC_DIR);
		// Fails only if the folder is missing and cannot be made; an existing folder passes.
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("cannot create " + PIC_DIR);
		}
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".jpg"));
		try {
			// JPEG at quality 100; a file with the same name is overwritten.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} finally {
			out.close();
		}
	}

	public static boolean isPicExist(String name) {
		return new File(PIC_DIR, name + ".jpg").exists();
	}

	/** 读出保存的广告图 */
	public static Bitmap showAdPic(String name) {
		// decodeFile gives null when the file is absent.
		return BitmapFactory.decodeFile(PIC_DIR + name + ".jpg");
	}

	/** 保存图片并通知图库扫描 */
	public static void saveImageToGallery(Context context, Bitmap bitmap, String fileName) throws IOException {
		saveAdPicFile(bitmap, fileName);
		File file = new File(PIC_DIR, fileName + ".jpg");
		// Asks the media scanner to index the new file so that gallery apps can list it.
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
	}
}
