/*
 * Declares a callback receiving a list of MainJsonBean objects and an int flag.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.MainJsonBean;

import java.util.List;

public interface PhotoInterFace {

	public void setPhoto(List<MainJsonBean> photo, int flag);
}
