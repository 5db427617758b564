/*
 * Declares InComment, which takes a Context, one CommentsBean, a CommentsBean list and two int
 * tags.
 */
package com.garvavia.core.datedeal.inteface;

import android.content.Context;

import com.garvavia.core.datedeal.bean.CommentsBean;

import java.util.List;

public interface All_CommentBean {
	public void InComment(Context ctx,CommentsBean temp,List<CommentsBean> modCommentList, int msgTag,int msgTag1);
}
