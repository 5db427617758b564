/*
 * Both public methods build a form-encoded query from params and pass it to request. GET appends
 * the query to the URL and POST sends it as the body. request opens the connection with a 10 s
 * connect timeout and an 8 s read timeout. It reads the body through HttpUntils.readStream,
 * decodes it with the same charset used for encoding, and disconnects in finally.
 */
package com.garvavia.cn.main.http;

import com.garvavia.core.datedeal.untils.HttpUntils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 用 HttpURLConnection 发 GET 或 POST，返回应答正文；出错或应答不是 200 时返回 null。
 * params 可以为 null，encoding 为 null 时用 UTF-8。
 */
public class CustomHttpURLConnection {

	public static String GetFromWebByHttpUrlConnection(String url, Map<String, String> params, String encoding) {
		String query = toQuery(params, encoding);
		if (query != null && query.length() > 0) {
			// Chooses the joiner: nothing if the URL already ends in ? or &, & if it already has a
			// query, otherwise ?. For example, "a?x=1" with query "y=2" becomes "a?x=1&y=2".
			url += (url.endsWith("?") || url.endsWith("&") ? "" : url.contains("?") ? "&" : "?") + query;
		}
		return request(url, "GET", null, encoding);
	}

	public static String PostFromWebByHttpURLConnection(String url, Map<String, String> params, String encoding) {
		return request(url, "POST", toQuery(params, encoding), encoding);
	}

	private static String toQuery(Map<String, String> params, String encoding) {
		if (params == null) {
			return null;
		}
		StringBuilder query = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (query.length() > 0) {
					query.append('&');
				}
				// Only values are URL-encoded and keys are appended as given. A null value is sent
				// as an empty string, and {q: "a b"} gives "q=a+b".
				query.append(entry.getKey()).append('=')
						.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), charset(encoding)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return query.toString();
	}

	private static String charset(String encoding) {
		return encoding == null ? "UTF-8" : encoding;
	}

	private static String request(String url, String method, String body, String encoding) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(8000);
			conn.setRequestMethod(method);
			// Only a non-empty body switches the connection to output and sets the form content
			// type, so a POST with no params sends no body.
			if (body != null && body.length() > 0) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes(charset(encoding)));
				out.close();
			}
			// Any status other than 200, including other 2xx codes such as 201, yields null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return new String(HttpUntils.readStream(conn.getInputStream()), charset(encoding));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
