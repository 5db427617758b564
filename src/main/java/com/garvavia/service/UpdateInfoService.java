/*
 * Posts the given form to the update endpoint and turns the JSON reply into an UpdateInfo.
 */
package com.garvavia.service;

import com.garvavia.cn.main.http.CustomHttpURLConnection;
import com.garvavia.core.datedeal.bean.UpdateInfo;

import org.json.JSONObject;

import java.util.Map;

/**
 * 检查更新：把 params 以表单 POST 到 url。
 * 应答形式：{"version":"x.y.z","description":"...","url":"apk 的地址"}
 */
public class UpdateInfoService {

	/**
	 * 返回服务器上的版本信息，请求或解析失败时返回 null
	 */
	public static UpdateInfo getInputStreamByPost(String url, Map<String, String> params, String encoding) {
		String result = CustomHttpURLConnection.PostFromWebByHttpURLConnection(url, params, encoding);
		if (result == null) {
			return null;
		}
		try {
			JSONObject object = new JSONObject(result);
			UpdateInfo info = new UpdateInfo();
			// version and url are required: getString throws when either is absent, and the catch
			// then returns null. description is optional.
			info.setVersion(object.getString("version"));
			info.setDescription(object.optString("description"));
			info.setUrl(object.getString("url"));
			return info;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
