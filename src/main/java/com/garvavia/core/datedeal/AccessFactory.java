/*
 * Fetches home-page image data or comment lists from a server and hands the outcome to a callback.
 * Each public method posts the url with a username and token through HttpUntils. A nonempty reply
 * is parsed with MapperJson and reported with status 1, while an empty or null reply is reported
 * with status 2. The constructor used decides which callback is set: the Inject_ClassBean one
 * serves getImgesListJson, and the All_CommentBean one serves the two comment methods. Calling a
 * method whose callback was not set fails with a NullPointerException. Parsed lists are kept in
 * fields.
 */
package com.garvavia.core.datedeal;

import android.content.Context;
import android.util.Log;

import com.garvavia.core.datedeal.bean.CommentsBean;
import com.garvavia.core.datedeal.bean.ImagesBean;
import com.garvavia.core.datedeal.inteface.All_CommentBean;
import com.garvavia.core.datedeal.inteface.Inject_ClassBean;
import com.garvavia.core.datedeal.untils.HttpUntils;

import java.util.List;

public class AccessFactory {
	private Inject_ClassBean inject;
	private All_CommentBean incomment;
	private ImagesBean bean;
	/**
	 * On a status-2 call this still holds the list from the last successful call on this instance,
	 * or null if there was none.
	 */
	private List<ImagesBean>list;
	private CommentsBean commentbean;
	private List<CommentsBean> clist;
	private Context context;
	
	public AccessFactory(Context context,All_CommentBean incomment) {
		super();
		this.context = context;
		this.incomment = incomment;
	}

	public AccessFactory(Context context,Inject_ClassBean inject) {
		super();
		this.context = context;
		this.inject = inject;
	}
	
	
	/**
	 * 获取首页数据
	 * @param url
	 * @param true_status
	 */
	public void getImgesListJson(String url,final int true_status,String username,String token){
		// A fresh, empty bean goes to the callback beside the parsed list.
		bean = new ImagesBean();
		String result = HttpUntils.postByHttpURLConnection(url, username,token);
		if(!"".equals(result)&&result!=null){
			list = MapperJson.mappersubjectlistJson(result);
			inject.Infuse(context, bean, list, true_status, 1);
		}else{
			inject.Infuse(context, bean, list, true_status, 2);
		}
	}
	
	
	/**
	 * 获取评论数据集合
	 * @param url
	 * @param true_status
	 * @param username   参数1
	 * @param token		 参数2 
	 */
	public void getCommentListJson(String url,final int true_status,String username,String token){
		commentbean = new CommentsBean();
		String result = HttpUntils.postByHttpURLConnection(url, username,token);
		if(!"".equals(result)&&result!=null){
			clist = MapperJson.mappeCommentlistJson(result);
			Log.d("huima", clist.toString()+clist.size());
			incomment.InComment(context, commentbean, clist, true_status, 1);
		}else{
			incomment.InComment(context, commentbean, clist, true_status, 2);
		}
	}
	
	/**
	 * 提交评论的方法
	 * @param url
	 * @param true_status
	 * @param username
	 * @param token
	 */
	public void getSubmitComment(String url,final int true_status,String username,String token){
		// Follows the same steps and uses the same callback as getCommentListJson; only the url
		// the caller passes differs.
		commentbean = new CommentsBean();
		String result = HttpUntils.postByHttpURLConnection(url, username,token);
		if(!"".equals(result)&&result!=null){
			clist = MapperJson.mappeCommentlistJson(result);
			Log.d("huima", clist.toString()+clist.size());
			incomment.InComment(context, commentbean, clist, true_status, 1);
		}else{
			incomment.InComment(context, commentbean, clist, true_status, 2);
		}
	}

}
