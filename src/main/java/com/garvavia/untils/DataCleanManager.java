/*
 * Empties the app's internal and external cache directories through ClearDirAndFile and keeps the
 * directories themselves.
 */
package com.garvavia.untils;

import android.content.Context;
import android.os.Environment;

/**
 * 清除应用的缓存目录
 */
public class DataCleanManager {

	/** 清除 /data/data/<包名>/cache */
	public static void cleanInternalCache(Context context) {
		ClearDirAndFile.deleteAllFiles(context.getCacheDir());
	}

	/** 清除外部存储上的 Android/data/<包名>/cache */
	public static void cleanExternalCache(Context context) {
		// getExternalCacheDir gives null when external storage is unavailable, so both checks
		// guard the call.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& context.getExternalCacheDir() != null) {
			ClearDirAndFile.deleteAllFiles(context.getExternalCacheDir());
		}
	}
}
