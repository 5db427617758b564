package com.garvavia.cn.main.interfaces;

import com.garvavia.core.datedeal.bean.MainJsonBean;

import java.util.List;

/**
 * 头条新闻的接口
 * 
 * 
 */
public interface OnNewsHeaderInterface {

	/**
	 * 获取头条新闻 连接
	 * 
	 * @param mainJsonBean
	 * @param state
	 */
	public void setOnNewsHeaderInterface(List<MainJsonBean> mainJsonBean,
			int state);

}
