/*
 * Declares two callbacks: one takes a CommentsBean list, the other a ResultBean, each with an int
 * tag.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.CommentsBean;
import com.garvavia.core.datedeal.bean.ResultBean;

import java.util.List;

public interface All_CommentInterface {
	public void InComment(List<CommentsBean> list, int msgTag);
	public void CommitComment(ResultBean temp, int msgTag);
}
