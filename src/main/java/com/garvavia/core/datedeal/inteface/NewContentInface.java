/*
 * Declares a callback receiving one NewContentJsonBean and an int tag.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.NewContentJsonBean;

public interface NewContentInface {
	public void setNewsContents(NewContentJsonBean content,int msgTag);
}
