package com.garvavia.cn.main.interfaces;

import com.garvavia.cn.bean.CodeBean;

/**
 * 传递兑换码信息的接口
 * 
 * 
 */
public interface OnCommiteCodeInter {
	/**
	 * 传递信息的接口
	 * 
	 * @param codeBean
	 * @param state
	 */
	public void setOnCommiteCodeInter(CodeBean codeBean, int state);
}
