/*
 * Sends user feedback as four query parameters through CustomHttpURLConnection and returns its
 * reply.
 */
package com.garvavia.service;

import com.garvavia.cn.main.http.CustomHttpURLConnection;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 提交意见反馈：以 GET 参数 title、content、phone、email 发到 url。
 * 应答正文含 "success" 表示提交成功。
 */
public class SuggestToServer {

	/**
	 * 返回应答正文，网络失败时返回 null
	 */
	public String doGet(String url, String title, String content, String phone, String email) {
		// Insertion-ordered, so the map yields title, content, phone and email in that order.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("title", title);
		params.put("content", content);
		params.put("phone", phone);
		params.put("email", email);
		return CustomHttpURLConnection.GetFromWebByHttpUrlConnection(url, params, "UTF-8");
	}
}
