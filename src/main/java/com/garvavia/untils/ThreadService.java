/*
 * Holds the login credentials and the list of screens waiting for the answer in static fields
 * shared across the app, and starts a login request through SendRequestManager.askInThread.
 * username, password and serverAddress must be set before startThread. The list is emptied once
 * the answer is delivered, so a screen must add itself again before each login.
 */
package com.garvavia.untils;

import com.garvavia.cn.main.RingUpActivity;
import com.garvavia.core.datedeal.inteface.IWeiboActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 爆料服务器的登录：GET http://serverAddress/tip/login?username=&password=，回答 "1" 成功，其他为用户名或密码不对；
 * 连不上时是 "3"。结果在主线程上以 refresh(UI_REFRESH_STATUS, 结果) 交给 allActivity。
 */
public class ThreadService {

	public static List<IWeiboActivity> allActivity = new ArrayList<IWeiboActivity>();
	public static String username;
	public static String password;
	public static String serverAddress;

	public static void startThread() {
		SendRequestManager.askInThread("http://" + serverAddress + "/tip/login?username=" + SendRequestManager.encode(username)
				+ "&password=" + SendRequestManager.encode(password), allActivity, RingUpActivity.UI_REFRESH_STATUS);
	}
}
