/*
 * Callback that receives the unselected channels, the number of selected channels and a choice
 * number.
 */
package com.garvavia.cn.main.interfaces;

import com.garvavia.cn.bean.ChannelItem;

import java.util.List;

/**
 * 处理频道管理中的接口
 * 
 * 
 */
public interface DateDealNewsProgram {
	public void setNewsPrograms(List<ChannelItem> unSelectedNewsPrograms,
			int selectedNewsProgramSize, int chooseNupmber);
}
