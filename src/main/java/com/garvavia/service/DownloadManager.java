/*
 * Downloads a file over HTTP into the external storage root and drives the dialog's progress as
 * bytes arrive. The file is named after the last path segment, so a path ending in /app.apk is
 * saved as app.apk.
 */
package com.garvavia.service;

import android.app.ProgressDialog;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本的 apk 到存储卡，进度显示在 pd 上
 */
public class DownloadManager {

	public static File downloadApk(String path, ProgressDialog pd) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(8000);
		// Any status other than 200 aborts with an IOException before a file is created.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			throw new IOException("apk download failed: " + conn.getResponseCode());
		}
		pd.setMax(conn.getContentLength());
		File file = new File(Environment.getExternalStorageDirectory(), path.substring(path.lastIndexOf('/') + 1));
		InputStream in = conn.getInputStream();
		FileOutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[4096];
			int len;
			int total = 0;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				total += len;
				// Progress is the running byte total, on the same scale as the max set from the
				// content length.
				pd.setProgress(total);
			}
		} finally {
			out.close();
			in.close();
			conn.disconnect();
		}
		return file;
	}
}
