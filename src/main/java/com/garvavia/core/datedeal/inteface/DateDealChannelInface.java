/*
 * Declares a callback receiving a list of ChannelAllDetaBean objects and an int tag.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.ChannelAllDetaBean;

import java.util.List;

public interface DateDealChannelInface {
	public void setChannDate(List<ChannelAllDetaBean> mList,int msgtag);
}
