/*
 * Sends an account registration request built from the static fields, passing it to
 * SendRequestManager.askInThread together with the listeners and the status code.
 */
package com.garvavia.untils;

import com.garvavia.cn.main.EnrollAccActivity;
import com.garvavia.core.datedeal.inteface.IWeiboActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 爆料服务器的注册：GET http://serverAddress/tip/register?username=&password=&email=，回答 "1" 成功、"10" 用户已存在、
 * "11" 邮箱已使用、"0" 失败；连不上时是 "3"。结果在主线程上以 refresh(UI_ENROLLACC_STATUS, 结果) 交给 allActivity。
 */
public class EnrollAccService {

	public static List<IWeiboActivity> allActivity = new ArrayList<IWeiboActivity>();
	/**
	 * All four fields must be set before startThread, which reads them when it is called. The
	 * three user values go through SendRequestManager.encode before they join the query.
	 */
	public static String username;
	public static String password;
	public static String emailStr;
	public static String serverAddress;

	public static void startThread() {
		SendRequestManager.askInThread("http://" + serverAddress + "/tip/register?username=" + SendRequestManager.encode(username)
				+ "&password=" + SendRequestManager.encode(password) + "&email=" + SendRequestManager.encode(emailStr), allActivity,
				EnrollAccActivity.UI_ENROLLACC_STATUS);
	}
}
