/*
 * Declares two callbacks for DateDealBillBean data, one taking a list and one a single bean, each
 * with a tag.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.DateDealBillBean;

import java.util.List;

public interface DateDealLiveBill {
	public void setDealLiveBill(List<DateDealBillBean> MainJsonBean,int msgTag);
	public void setDealLiveChildBill(DateDealBillBean MainJsonBean,int msgTag);
}
