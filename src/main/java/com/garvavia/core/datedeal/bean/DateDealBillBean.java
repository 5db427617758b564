/*
 * Wraps a list of DateDealBillChild; serializing it needs that list and each of its elements to be
 * serializable.
 */
package com.garvavia.core.datedeal.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播节目单集合子集bean
 */
public class DateDealBillBean implements Serializable{
	private List<DateDealBillChild> childs;

	public List<DateDealBillChild> getChilds() {
		return childs;
	}

	public void setChilds(List<DateDealBillChild> childs) {
		this.childs = childs;
	} 
 
}
