/*
 * Declares two callbacks with an int flag: one receives a HistoryBean list, the other a single
 * MainJsonBean.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.HistoryBean;
import com.garvavia.core.datedeal.bean.MainJsonBean;

import java.util.List;

public interface HistoryInterFace {


	public void setHistory(List<HistoryBean> history, int flag);


	public void setNewsContent(MainJsonBean json, int flag);
	
}
