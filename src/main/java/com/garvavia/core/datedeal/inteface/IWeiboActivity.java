/*
 * Declares init, taking a TaskInfo, and refresh, taking any number of Object arguments.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.TaskInfo;

public interface IWeiboActivity {

	public void init(TaskInfo temp);
	
	public void refresh(Object... param);
	
}
