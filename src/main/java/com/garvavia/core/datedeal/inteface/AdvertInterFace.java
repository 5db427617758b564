/*
 * Declares a callback receiving a list of AdBean objects and an int flag.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.AdBean;

import java.util.List;

public interface AdvertInterFace {
	public void setAdvert(List<AdBean> adBeans, int flag);
}
