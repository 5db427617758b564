/*
 * Loads an image for an ImageView in three tiers: a shared in-memory LRU, then a file cache, then
 * the network. Disk and network work runs on a shared pool of three threads. DisplayImage records
 * the request key in views first. The main-thread callback sets the bitmap only if that key is
 * still the view's latest, so a recycled row never shows an older image. maxW and maxH feed both
 * the key and decode, so one address at two target sizes gives two memory entries but one file.
 */
package com.garvavia.untils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.garvavia.core.datedeal.config.Configs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载网络图片：先查内存缓存，再查文件缓存（Configs.getimgDir，文件名是地址的 hashCode），
 * 都没有就用 HttpURLConnection 下载。图片在主线程设置；同一个 ImageView（列表复用的行）以最后一次请求为准。
 * ImageLoader_1、ImageLoader_ad、ImageLoader_foradver、AsyncImageLoader、ImageLoader4BigImg 都是它。
 */
public class ImageLoader {

	/** 所有加载器共用的内存缓存，clearCache 一次清空 */
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		// Counts bytes, to match the capacity of one eighth of the heap limit in bytes.
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	/** 每个 ImageView 最后请求的图片 */
	private static final Map<ImageView, String> views = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());

	protected Context context;
	/** 解码时的目标宽高，0 表示原图 */
	protected int maxW, maxH;
	/** 可以在没有 Looper 的线程上创建 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		this.context = context;
	}

	/** 地址为空时什么都不做，并作废这个 ImageView 之前的请求 */
	public void DisplayImage(final String url, final ImageView imageView) {
		// Must run on the main thread, because a memory hit sets the bitmap directly. An empty
		// address also removes the view's entry, so a load still in flight for that view is
		// dropped.
		if (url == null || "".equals(url.trim())) {
			views.remove(imageView);
			return;
		}
		final String key = url.trim() + "#" + maxW + "x" + maxH;
		views.put(imageView, key);
		Bitmap bitmap = memoryCache.get(key);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bmp = getBitmap(url.trim());
				if (bmp == null) {
					return;
				}
				// Cached even if the view has moved on, so the next request for the same key is a
				// memory hit.
				memoryCache.put(key, bmp);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (key.equals(views.get(imageView))) {
							imageView.setImageBitmap(bmp);
						}
					}
				});
			}
		});
	}

	/** 清空内存缓存和文件缓存 */
	public void clearCache() {
		memoryCache.evictAll();
		ClearDirAndFile.deleteAllFiles(new File(Configs.getimgDir));
	}

	private Bitmap getBitmap(String url) {
		// Named by the hash of the trimmed address, without the size, so all size variants share
		// one file.
		File file = new File(Configs.getimgDir, String.valueOf(url.hashCode()));
		try {
			byte[] data;
			if (file.exists()) {
				data = read(new FileInputStream(file));
			} else {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				data = read(conn.getInputStream());
				conn.disconnect();
				// Writing the file is best-effort; the downloaded bytes are decoded either way.
				try {
					file.getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(file);
					out.write(data);
					out.close();
				} catch (Exception e) {
					// 存不下文件时只用内存缓存
				}
			}
			return decode(data);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 有目标宽高时按 2 的倍数缩小，但不小于目标 */
	private Bitmap decode(byte[] data) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		if (maxW > 0 && maxH > 0) {
			opt.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, opt);
			int scale = 1;
			// Doubles while a further halving stays at or above both targets. For 1920×1080 with a
			// 480×270 target, scale goes to 2, then to 4 (480×270), then stops, since 8 would give
			// 240×135.
			while (opt.outWidth / (scale * 2) >= maxW && opt.outHeight / (scale * 2) >= maxH) {
				scale *= 2;
			}
			opt.inSampleSize = scale;
			opt.inJustDecodeBounds = false;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length, opt);
	}

	private static byte[] read(InputStream is) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int len;
		while ((len = is.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
		is.close();
		return out.toByteArray();
	}
}
