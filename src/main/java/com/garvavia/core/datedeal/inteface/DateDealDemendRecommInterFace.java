/*
 * Declares setDemendList, which takes a MainJsonBean list, a code and a tag and returns a
 * MainJsonBean.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.MainJsonBean;

import java.util.List;

public interface DateDealDemendRecommInterFace {
		public MainJsonBean setDemendList(List<MainJsonBean> List,int code,int msgTag);
}
