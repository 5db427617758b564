package com.garvavia.cn.main.interfaces;

import com.garvavia.core.datedeal.bean.AdBean;

import java.util.List;

/**
 * 广告的接口
 * 
 * 
 */
public interface OnAdvertInterface {

	/**
	 * 获取信息的连接
	 * @param adlist
	 * @param state
	 */
	public void setOnAdvertInterface(List<AdBean> adlist,int state);

}
