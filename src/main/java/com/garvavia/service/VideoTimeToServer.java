/*
 * Reports a playback position as three insertion-ordered query parameters through
 * CustomHttpURLConnection and returns its reply.
 */
package com.garvavia.service;

import com.garvavia.cn.main.http.CustomHttpURLConnection;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 上传观看位置：以 GET 参数 newsId、userId、reviewLong（毫秒）发到 url，应答不读。
 */
public class VideoTimeToServer {

	public String doGet(String url, String newsId, String userId, int reviewLong) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("newsId", newsId);
		params.put("userId", userId);
		// The int position is sent as decimal text, e.g. 90000 for 90 seconds.
		params.put("reviewLong", String.valueOf(reviewLong));
		return CustomHttpURLConnection.GetFromWebByHttpUrlConnection(url, params, "UTF-8");
	}
}
