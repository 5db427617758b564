/*
 * Declares a callback receiving a list of DemendAllBean objects and an int tag.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.DemendAllBean;

import java.util.List;

public interface DatedealDemenInface {
	public void setDateOfDemend(List<DemendAllBean> demendAllBean,int tag);
}
