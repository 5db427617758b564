/*
 * Declares a callback receiving a list of ViewBean objects and an int flag.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.ViewBean;

import java.util.List;

public interface ViewInterFace {
	public void setView(List<ViewBean>  view, int flag);

}
