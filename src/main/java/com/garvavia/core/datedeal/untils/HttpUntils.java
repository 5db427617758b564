/*
 * Reads a stream fully into bytes, and sends a form POST with optional username and token fields
 * through CustomHttpURLConnection in UTF-8.
 */
package com.garvavia.core.datedeal.untils;

import com.garvavia.cn.main.http.CustomHttpURLConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 读流和带用户信息的 POST 请求
 */
public class HttpUntils {

	/**
	 * 读完输入流并关闭它
	 */
	public static byte[] readStream(InputStream inStream) throws IOException {
		try {
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[2048];
			int len;
			// The stream is copied in 2048-byte chunks until read returns -1. An empty stream
			// gives a zero-length array.
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			return outStream.toByteArray();
		} finally {
			// The stream is closed here even when read throws, so callers must not reuse it
			// afterwards.
			inStream.close();
		}
	}

	/**
	 * POST 到 url，username 和 token 不为 null 时作为表单参数发送。
	 * 返回应答正文，失败时返回 null。
	 */
	public static String postByHttpURLConnection(String url, String username, String token) {
		// A null argument is simply left out of the form. With both null, an empty parameter map
		// is posted.
		Map<String, String> params = new HashMap<String, String>();
		if (username != null) {
			params.put("username", username);
		}
		if (token != null) {
			params.put("token", token);
		}
		return CustomHttpURLConnection.PostFromWebByHttpURLConnection(url, params, "UTF-8");
	}
}
