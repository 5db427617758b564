/*
 * Fetches a URL with HTTP GET and saves the body on external storage. Results come back as an int
 * status or, for httpToTemp, as the File. The three int-returning methods share the static field
 * back: each sets it to a value from 1 to 4 and returns it, with 3 meaning a non-200 response and
 * 4 meaning an exception. These methods write into a temp file first and rename it onto the final
 * path only after the whole body has been read. A target directory is created only when the
 * mounted-media check passes.
 */
package com.garvavia.core.datedeal.network;

import android.os.Environment;

import com.garvavia.core.datedeal.config.Configs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadJsonToLocal {
	
	private static int back;
	/**
	 * Set only by downloadXml from Content-Length, which is -1 when the server sends no length; in
	 * that case the later size check keeps the file.
	 */
	private static int count;//总长度
	
	// 下载xml写到本地
	public static int downloadXml(String urlstr)
	{
		int resCode;
		try {
			
			String mpath = Environment.getExternalStorageDirectory()+Configs.jsonpath;
			//系统媒体状态
			String status = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(status)) {
				//文件夹路径是否存在，不存在则创建
				File dirnes = new File(mpath);
				if (!dirnes.exists()) {
					dirnes.mkdirs();
				}
			}
			//临时文件
			String tempstr = "jwzt" + System.currentTimeMillis() ;
			File file = new File( mpath+ tempstr);
			if (!file.exists()) {
				file.createNewFile();
			}
			//链接
			URL url = new URL(urlstr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			
			conn.setDoInput(true);//允许输入数据
			conn.setDoOutput(false);
			conn.setReadTimeout(8000);//设置读取超时时间8s
			conn.setConnectTimeout(10000);//连接超时时间10s
			conn.setRequestMethod("GET");//请求方式为get
			conn.connect();
			resCode = conn.getResponseCode();
			System.out.println("it"+"=====HttpURLConnection==" + "" + resCode);
			if (resCode == HttpURLConnection.HTTP_OK) {
				//获取总大小
				count = conn.getContentLength();
				InputStream ins =  conn.getInputStream();
				FileOutputStream fos = new FileOutputStream(file);
				int len = -1;
				byte[] bs = new byte[2048];
				// Copies raw bytes in 2048-byte chunks, whereas the other methods re-encode the
				// text line by line.
				while ((len = ins.read(bs)) != -1) {
					fos.write(bs, 0, len);
				}
				fos.close();
				ins.close();
				// A body shorter than Content-Length counts as truncated. For example, with
				// Content-Length 5000 and 4096 bytes saved, 5000 > 4096, so the file is deleted
				// and 2 is returned. With no length header, -1 never exceeds the file size, so the
				// file is kept.
				if (count > file.length()) {
					file.delete();
					back = 2;
				} else {
					// The final name comes from urlstr.hashCode() plus .txt, so the same URL
					// string always maps to the same file name inside mpath.
					File back_file = new File(mpath,String.valueOf(urlstr.hashCode())+".txt");
					file.renameTo(back_file);
					back = 1;
				}
				
			} else {
				// 下载失败，删除file
				if (file.exists()) {
					file.delete();
				}
				back = 3;
			}

		} catch (Exception e)
		{
			e.printStackTrace();
			back = 4;
		}
		return back;
	}

	/** 根据地址生成文件到移动存储卡，返回状态码 */
	public static int httpToLocal(String urlstr,int whichTag)
	{
		FileOutputStream out = null;
		File tempfile = null;
		try
		{
			String keyStr = Configs.getDirPath(urlstr);
			if (android.os.Environment.MEDIA_MOUNTED.equals(Configs.getStorage)) {
				File dirnes = new File(keyStr);
				if (!dirnes.exists()) {
					dirnes.mkdirs();
				}
			}
			String tempstr = "jwzt_" + System.currentTimeMillis();
			tempfile = new File(keyStr + tempstr);
			if (!tempfile.exists()) {
				tempfile.createNewFile();
			}
			// whichTag is appended as text to the URL; for example, 3 adds the character 3 to the
			// end of urlstr. The local directory and target path are still derived from urlstr
			// alone.
			String getUrl = urlstr + whichTag;
			URL url = new URL(getUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(4000);
			conn.connect();
			int length = conn.getContentLength();
			String contentType = conn.getContentType();
			System.out.println("length:" + length + contentType);
			int resCode = conn.getResponseCode();
			if (resCode == HttpURLConnection.HTTP_OK) {// 成功
				InputStream in = conn.getInputStream();
				BufferedReader buffer = new BufferedReader(new InputStreamReader(in));				
				// Only this first line is checked for the NoUpdate marker. Because it has already
				// been consumed, the update branch writes it out first and then copies the
				// remaining lines.
				String strLine = buffer.readLine();
				// A first line containing NoUpdate leaves the existing target untouched: the temp
				// file is removed and the result is 1.
				if (strLine != null &&  strLine.contains("NoUpdate")) {// 不需要更新		
					tempfile.delete();
					back = 1;
				} else {// 有更新
					out = new FileOutputStream(tempfile);					
					// Each line is written with \r\n appended, so the saved file always uses CRLF
					// endings, and getBytes encodes with the platform default charset.
					out.write((strLine + "\r\n").getBytes());
					while ((strLine = buffer.readLine()) != null) {
						out.write((strLine + "\r\n").getBytes());
					}
					// The existing target is deleted and recreated empty before the temp file is
					// renamed onto its path; 2 then reports that new content was stored.
					File newFile = new File(Configs.getFilePath(urlstr));
					if (newFile.exists())
						newFile.delete();
					newFile.createNewFile();
					tempfile.renameTo(newFile);
					back = 2;
				}

				buffer.close();
				// out is still null on the NoUpdate branch, so it is closed only when the update
				// branch opened it.
				if (out != null)
					out.close();
				in.close();
				conn.disconnect();
			} else {
				tempfile.delete();
				back = 3;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (tempfile.exists())
				tempfile.delete();
			back = 4;
		}
		return back;
	}

	/**
	 * Follows the same flow as httpToLocal but has no whichTag and no NoUpdate check. On HTTP 200
	 * the whole body replaces the target file and the result is always 2.
	 */
	public static int httpToLocal_2(String urlstr)
	{
		File tempfile = null;
		
		try
		{
			String keyStr = Configs.getDirPath(urlstr);
			if (android.os.Environment.MEDIA_MOUNTED.equals(Configs.getStorage))
			{
				File dirnes = new File(keyStr);
				if (!dirnes.exists())
				{
					dirnes.mkdirs();
				}

			}
			String tempstr = "jwzt_" + System.currentTimeMillis();
			tempfile = new File(keyStr + tempstr + ".txt");
			if (!tempfile.exists())
			{
				tempfile.createNewFile();
			}
			URL url = new URL(urlstr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(4000);
			conn.connect();

			int resCode = conn.getResponseCode();
			if (resCode == HttpURLConnection.HTTP_OK) {// 成功

				InputStream in = conn.getInputStream();
				BufferedReader buffer = new BufferedReader(new InputStreamReader(in));

				String strLine;

				FileOutputStream out = new FileOutputStream(tempfile);

				while ((strLine = buffer.readLine()) != null)
				{
					out.write((strLine + "\r\n").getBytes());
				}

				File newFile = new File(Configs.getFilePath(urlstr));
				if (newFile.exists())
					newFile.delete();
				newFile.createNewFile();
				tempfile.renameTo(newFile);

				buffer.close();
				out.close();
				in.close();
				conn.disconnect();

				back = 2;

			} else {// 返回状态码不是200
				tempfile.delete();
				back = 3;
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (tempfile.exists())
				tempfile.delete();
			back = 4;
		}
		return back;
	}
	
	/** 写到移动存储卡 */
	public static File httpToTemp(String urlstr) {

		// Stays null if Configs.getDirPath throws, and null is then returned.
		File tempfile = null;

		try {

		
			String keyStr = Configs.getDirPath(urlstr);

			if (android.os.Environment.MEDIA_MOUNTED.equals(Configs.getStorage)) {
				File dirnes = new File(keyStr);
				if (!dirnes.exists()) {
					dirnes.mkdirs();
				}

			}
			// The fixed name means every call whose URL maps to the same directory writes the same
			// file, overwriting the previous download.
			String tempstr = "temp";
			tempfile = new File(keyStr + tempstr);
			if (!tempfile.exists()) {
				tempfile.createNewFile();
			}
			URL url = new URL(urlstr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(4000);
			conn.connect();

			int resCode = conn.getResponseCode();
			if (resCode == HttpURLConnection.HTTP_OK) {// 成功

				InputStream in = conn.getInputStream();
				BufferedReader buffer = new BufferedReader(new InputStreamReader(in));

				String strLine;

				FileOutputStream out = new FileOutputStream(tempfile);

				while ((strLine = buffer.readLine()) != null) {
					out.write((strLine + "\r\n").getBytes());
				}

				buffer.close();
				out.close();
				in.close();
				conn.disconnect();

			} else {// 返回状态码不是200
				// The File object is still returned below after this delete, so after a non-200
				// response callers receive a file whose exists() is false.
				tempfile.delete();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return tempfile;

	}

	
}
