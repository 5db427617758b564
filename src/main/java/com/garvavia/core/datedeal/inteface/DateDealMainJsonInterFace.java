/*
 * Declares two methods returning MainJsonBean: one takes a MainJsonBean list with a code and tag,
 * the other a String list with a tag.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.MainJsonBean;

import java.util.List;

public interface DateDealMainJsonInterFace {
	public  MainJsonBean  setMainJsonBean(List<MainJsonBean> MainJsonBean,int code,int msgTag);
	public  MainJsonBean  setBaseJsonBean(List<String>  baseEntityList,int msgTag);
}
