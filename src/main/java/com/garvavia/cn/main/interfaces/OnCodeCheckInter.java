package com.garvavia.cn.main.interfaces;

import com.garvavia.cn.bean.CodeBean;

/**
 * 提交兑换码的接口
 * 
 * 
 */
public interface OnCodeCheckInter {
	/**
	 * 获取提交兑换码的方法
	 * 
	 * @param state
	 * @param codeBean
	 */
	public void setOnCodeCheckInter(int state, CodeBean codeBean);
}
