/*
 * Fetches channel lists, redemption-code results, headline news and adverts over HTTP, parses each
 * reply through Parse, and reports the outcome to a listener as a result object plus an integer
 * state code. Each public method uses one HTTP call, one Parse method and one listener field. The
 * listener is called directly on the thread that called the method. The state codes differ per
 * method and are listed on each method.
 */
package com.garvavia.cn.main.factory;

import android.content.Context;

import com.garvavia.cn.bean.ChannelItem;
import com.garvavia.cn.bean.CodeBean;
import com.garvavia.cn.main.http.CustomHttpURLConnection;
import com.garvavia.cn.main.interfaces.OnAdvertInterface;
import com.garvavia.cn.main.interfaces.OnCodeCheckInter;
import com.garvavia.cn.main.interfaces.OnCommiteCodeInter;
import com.garvavia.cn.main.interfaces.OnNewsHeaderInterface;
import com.garvavia.cn.main.interfaces.OnUnchangeNewsProgramInter;
import com.garvavia.cn.main.parse.Parse;
import com.garvavia.core.datedeal.bean.AdBean;
import com.garvavia.core.datedeal.bean.MainJsonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Each constructor stores only one listener and leaves the others null, so build the instance
 * with the constructor that matches the method you call.
 */
public class AccessFactory {
	/**
	 * The context is stored by every constructor but not read by any method here; each listener
	 * field is set by one constructor only.
	 */
	private Context mContext;
	private OnUnchangeNewsProgramInter mOUnchangeNewsProgramInter;
	private OnCodeCheckInter mOnCodeCheckInter;
	private OnAdvertInterface mOnAdvertInterface;
	private OnNewsHeaderInterface mOnNewsHeaderInterface;
	private OnCommiteCodeInter mOnCommiteCodeInter;

	/**
	 * Suitable only for getNewsProgremList, the one method that reads this listener.
	 */
	public AccessFactory(Context context,
			OnUnchangeNewsProgramInter oUnchangeNewsProgramInter) {
		this.mContext = context;
		this.mOUnchangeNewsProgramInter = oUnchangeNewsProgramInter;
	}

	/**
	 * Suitable only for checkCode.
	 */
	public AccessFactory(Context context, OnCodeCheckInter onCodeCheckInter) {
		this.mContext = context;
		this.mOnCodeCheckInter = onCodeCheckInter;
	}
	/**
	 * Suitable only for checkCode_1, which reports through this listener with the bean first and
	 * the state second.
	 */
	public AccessFactory(Context context, OnCommiteCodeInter onCommiteCodeInter) {
		this.mContext = context;
		this.mOnCommiteCodeInter = onCommiteCodeInter;
	}
	/**
	 * Suitable only for getAdvertInfo.
	 */
	public AccessFactory(Context context, OnAdvertInterface onAdvertInterface) {
		this.mContext = context;
		this.mOnAdvertInterface = onAdvertInterface;
	}
	/**
	 * Suitable only for getNewsHeaderInfo.
	 */
	public AccessFactory(Context context, OnNewsHeaderInterface onNewsHeaderInterface) {
		this.mContext = context;
		this.mOnNewsHeaderInterface = onNewsHeaderInterface;
	}

	/**
	 * Posts to the url and reports channels with state 3 for a null or empty reply, 0 for a
	 * non-empty parsed list and 1 for an empty one. For example, a reply holding a two-element
	 * JSON array yields two items with state 0.
	 */
	public void getNewsProgremList(String url) {
		List<ChannelItem> list = new ArrayList<ChannelItem>();
		String result = CustomHttpURLConnection
				.PostFromWebByHttpURLConnection(url, null, null);
		// On this path the listener gets the freshly made empty list, never null.
		if (result == null || "".equals(result)) {
			mOUnchangeNewsProgramInter.setOnUnchangeNewsProgramInter(list, 3);// 网络错误
			return;
		}
		// getNewsProgram_1 returns an empty list rather than null on bad JSON, so the size check
		// below is enough to tell the cases apart.
		list = Parse.getNewsProgram_1(result);
		if (list.size() > 0) {
			mOUnchangeNewsProgramInter.setOnUnchangeNewsProgramInter(list, 0);
		} else {
			mOUnchangeNewsProgramInter.setOnUnchangeNewsProgramInter(list, 1);// 暂无数据
		}
	}

	/**
	 * Sends a GET and reports state 3 when url is null or empty, 2 when the reply does not parse
	 * into a code bean, and 1 with the parsed bean otherwise. The request is made before the url
	 * check runs.
	 */
	public void checkCode(String url) {
		CodeBean codeBean = new CodeBean();
		String result = CustomHttpURLConnection
				.GetFromWebByHttpUrlConnection(url, null, null);

		System.out.println("????????????????" + result);
		if (url == null || "".equals(url)) {
			mOnCodeCheckInter.setOnCodeCheckInter(3, codeBean);// 网络错误
			return;
		}
		// getCodeInfo returns null on a JSON error, and that null is what is passed on with state
		// 2.
		codeBean = Parse.getCodeInfo(result);
		if (codeBean == null || "".equals(codeBean)) {
			mOnCodeCheckInter.setOnCodeCheckInter(2, codeBean);
			return;
		}
		mOnCodeCheckInter.setOnCodeCheckInter(1, codeBean);
	}
	/**
	 * Follows the same flow and state codes as checkCode but reports through the commit listener.
	 */
	public void checkCode_1(String url) {
		CodeBean codeBean = new CodeBean();
		String result = CustomHttpURLConnection
				.GetFromWebByHttpUrlConnection(url, null, null);

		System.out.println("????????????????" + result);
		if (url == null || "".equals(url)) {
			mOnCommiteCodeInter.setOnCommiteCodeInter(codeBean, 3);// 网络错误
			return;
		}
		codeBean = Parse.getCodeInfo(result);
		if (codeBean == null || "".equals(codeBean)) {
			mOnCommiteCodeInter.setOnCommiteCodeInter(codeBean, 2);
			return;
		}
		mOnCommiteCodeInter.setOnCommiteCodeInter(codeBean, 1);
	}
	/**
	 * Reports headline items with state 2 for an empty url or a null parse result, and 1
	 * otherwise. State 1 can come with an empty list.
	 */
	public void getNewsHeaderInfo(String url){
		List<MainJsonBean> mainJsonBean = new ArrayList<MainJsonBean>();
		String result = CustomHttpURLConnection
				.PostFromWebByHttpURLConnection(url,null,null);
		if (url == null || "".equals(url)) {
			mOnNewsHeaderInterface.setOnNewsHeaderInterface(mainJsonBean, 2);// 没有数据
			return;
		}
		// getNewsHeaderBean returns null when the file last set by Parse.getNewsProgram does not
		// exist, which lands in state 2 below.
		mainJsonBean = Parse.getNewsHeaderBean(result);
		if(mainJsonBean == null || "".equals(mainJsonBean)){
			mOnNewsHeaderInterface.setOnNewsHeaderInterface(mainJsonBean, 2);// 没有数据
			return;
		}
		mOnNewsHeaderInterface.setOnNewsHeaderInterface(mainJsonBean, 1);// 成功获取数据
	}
	
	/**
	 * Reports adverts with state 2 only for an empty url and 1 otherwise. State 1 is sent even for
	 * an empty list, because getAdvert returns an empty list, not null, on failure.
	 */
	public void getAdvertInfo(String url){
		List<AdBean> adList = new ArrayList<AdBean>();
		String result = CustomHttpURLConnection
				.PostFromWebByHttpURLConnection(url,null,null);
		if (url == null || "".equals(url)) {
			mOnAdvertInterface.setOnAdvertInterface(adList, 2);// 没有数据
			return;
		}
		adList = Parse.getAdvert(result);
		if(adList == null || "".equals(adList)){
			mOnAdvertInterface.setOnAdvertInterface(adList, 2);// 没有数据
			return;
		}
		mOnAdvertInterface.setOnAdvertInterface(adList, 1);// 成功获取数据
	}
}
