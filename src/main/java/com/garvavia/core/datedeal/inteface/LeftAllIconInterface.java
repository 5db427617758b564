/*
 * Declares InIcon, which takes a Context, a list of IconBean objects and an int tag.
 */
package com.garvavia.core.datedeal.inteface;

import android.content.Context;

import com.garvavia.core.datedeal.bean.IconBean;

import java.util.List;

public interface LeftAllIconInterface {
	public void InIcon(Context ctx,List<IconBean> IconBeanList, int msgTag);
}
