/*
 * Declares two callbacks with an int flag: setMain takes a SubjectBean list and setTitle takes a
 * MainJsonBean list.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.bean.SubjectBean;

import java.util.List;

public interface SubjectInterFace {

	public void setMain(List<SubjectBean> sujectList, int flag);

	public	void setTitle(List<MainJsonBean> title, int flag);
}
