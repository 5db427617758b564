/*
 * Downloads a URL with GET into a timestamped file under AnQing/XML1 on external storage. If the
 * byte count meets the server's stated length, the file is renamed to the hash of the URL plus
 * ".xml". It returns a status from 1 to 4. The status and length are held in static fields shared
 * by every call.
 */
package com.garvavia.service;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把服务器端的XML文件下载到本地
 */
public class DownloadXmlTOLocal {
	private static int count;
	private static int back;

	public static int downloadXml(String path) {
		try {
			// The folder is created only when storage is mounted; if it is missing, createNewFile
			// throws IOException and the method returns 4.
			String fileLocationPath =""+Environment.getExternalStorageDirectory()+"/AnQing/XML1";
			/**
			 * mkdirs()： mkdir(); mkdir 与 mkdirs 之前的区别是：如果你创建文件夹之后
			 * ，上一级文件目录不存在的话，那么mkdir创建不成功，二mkdirs可以。
			 */
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				final File fileLocation = new File(fileLocationPath);
				if (!fileLocation.exists()) {
					// 创建文件夹
					fileLocation.mkdirs();
				}
			}
			// The timestamped name keeps an unfinished download apart from the final file.
			String fileName = "jwzt"+ System.currentTimeMillis();
			File mFile = new File(fileLocationPath + "/" + fileName);
			if (!mFile.exists()) {
				mFile.createNewFile();
			}
			URL url = new URL(path);
			
			System.out.println("  paht: " + path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setReadTimeout(5000);// 设置超时时间
			conn.setConnectTimeout(6000);
			conn.setRequestMethod("GET");
			conn.connect();
			int responseCode = conn.getResponseCode();
			System.out.println(responseCode);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// getContentLength gives -1 when the server sends no length, so the completeness
				// check below then always passes.
				count = conn.getContentLength();
				System.out.println(" ----------  count: " + count);
				InputStream in = conn.getInputStream();
				FileOutputStream fos = new FileOutputStream(mFile);
				byte b[] = new byte[1024 * 4];

				int temp = 0;
				while ((temp = in.read(b)) != -1) {

					fos.write(b, 0, temp);

				}
				fos.close();
				in.close();
				if (count <= mFile.length()) {
					// The name comes from path.hashCode(), so the same URL always maps to the same
					// file name.
					File newsFile = new File(fileLocationPath,String.valueOf(path.hashCode())+".xml");
					mFile.renameTo(newsFile);
					back = 1;//返回1代表成功的把文件下载到sd卡上了
				} else {
					mFile.delete();
					back = 2;//返回2文件下载不完整
				}
			} else {
				if (mFile.exists()) {
					mFile.delete();
				}
				// Any status other than 200 gives 3.
				back = 3;//返回3服务器异常、文件不存在
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("....."+"IOException");
			// Any exception in this method gives 4, including failures to create the folder or
			// file.
			back = 4;//返回4代表客户端异常，比如网络出现问题
		}
		return back;
	}
}
