/*
 * Declares setMainJsonBean, which takes a MainJsonBean list, a code and a tag and returns nothing.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.MainJsonBean;

import java.util.List;

public interface SearchInterFace {


	public void setMainJsonBean(List<MainJsonBean> MainJsonBean,int code,
			int msgTag);
	
}
