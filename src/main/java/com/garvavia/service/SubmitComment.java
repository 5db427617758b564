/*
 * Sends a comment as a GET request and returns the response body as a string, or null on any
 * failure. Seven parameters are URL-encoded and appended to urlAddress, each with a leading "&",
 * so urlAddress must already carry a query string.
 */
package com.garvavia.service;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 提交评论时所调用的类
 */
public class SubmitComment {
	
	/**
	 * 根据传进来的参数构建出新的urlAddress，提交数据
	 * @param type
	 * @param newsId
	 * @param commentId
	 * @param leavrId
	 * @param userId
	 * @param title
	 * @param content
	 * @param urlAddress
	 * @return
	 */
	public String doGet(String type, String newsId, String commentId, String leavrId, String userId, String title, String content, String urlAddress){
		
		try {
			// An exception here stops encoding partway: that value and the ones after it go into
			// the URL unencoded.
			type = URLEncoder.encode(type, "UTF-8");
			newsId = URLEncoder.encode(newsId, "UTF-8");
			commentId = URLEncoder.encode(commentId, "UTF-8");
			leavrId = URLEncoder.encode(leavrId, "UTF-8");
			userId = URLEncoder.encode(userId, "UTF-8");
			title = URLEncoder.encode(title, "UTF-8");
			content = URLEncoder.encode(content, "UTF-8");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String getUrl = urlAddress+"&type="+type+"&newsId="+newsId+"&commentId="+commentId+"&leavrId="+leavrId+"&userId="+userId+"&title="+title+"&content="+content;
		
		System.out.println("getUrl"+getUrl);
		System.out.println("getUrl"+getUrl);
		System.out.println("getUrl"+getUrl);
		
		String code = null;
		if (getUrl != null) {
			
			URL target;

			try {

				target = new URL(getUrl);

				HttpURLConnection httpTarget = (HttpURLConnection) target
						.openConnection();

				httpTarget.setRequestMethod("GET");
				httpTarget.setDoInput(true);
				InputStream is = httpTarget.getInputStream();
				int ch;
				StringBuilder sb2 = new StringBuilder();
				while ((ch = is.read()) != -1) {
					sb2.append((char) ch);
				}
				code = new String(sb2.toString().getBytes("iso8859-1"), "utf-8");
				System.out.println("SubmitComment=="+code);

			} catch (Exception e) {
				e.printStackTrace();				
			}
		}
		// Null when the URL, connection or read throws.
		return code;
	}
	

}
