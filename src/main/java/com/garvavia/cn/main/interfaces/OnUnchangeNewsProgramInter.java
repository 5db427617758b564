package com.garvavia.cn.main.interfaces;

import com.garvavia.cn.bean.ChannelItem;

import java.util.List;

/**
 * 频道管理的接口
 * 
 * 
 */
public interface OnUnchangeNewsProgramInter {
	/**
	 * 频道管理的接口
	 * 
	 * @param unChange
	 * @param state
	 */
	public void setOnUnchangeNewsProgramInter(List<ChannelItem> unChange,
			int state);
}
