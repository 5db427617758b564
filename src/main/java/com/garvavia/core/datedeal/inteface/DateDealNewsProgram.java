package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.NewsProgramBean;

import java.util.List;

/**
 * Receives NewsProgramBean results with the request code and a message type.
 */
public interface DateDealNewsProgram {
	public void setNewsPrograms(List<NewsProgramBean> programBean,int code,int msgType);	
}
